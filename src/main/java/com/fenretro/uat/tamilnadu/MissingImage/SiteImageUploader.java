/*
 * Lets the user take a picture for one site and upload it. SiteId, SiteName and CropId arrive as
 * string extras; tapping the image opens SiteUploadImageMissing_Surface, whose result gives a
 * "filepath" extra that is previewed and stored. Submit starts the upload only once a path is
 * held. The upload task renames the photo to a name built from the unique id, CropId and SiteId,
 * posts it as the multipart part "img" with a progress dialog, and opens HomeDrawer on an HTTP 200
 * or shows the error text otherwise.
 */
package com.fenretro.uat.tamilnadu.MissingImage;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SiteImageUploader extends AppCompatActivity {

    Button btnLoginScreen5Submit;
    ImageView siteinitial;
    private MyDataBase myDataBase;
    /**
     * Stays null until a non-empty path comes back from the camera screen; Submit checks it.
     */
    private String SitePhotoPath = null;
    /**
     * Kept as the strings passed in the intent and joined into the uploaded file's name.
     */
    private String CropId, SiteId;
    private ProgressDialog pDialog;
    /**
     * Byte length of the multipart body, used as the divisor for the progress percent.
     */
    long totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siteimage_upload);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar is set for these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        siteinitial = findViewById(R.id.siteinitial);
        btnLoginScreen5Submit = findViewById(R.id.btnLoginScreen5Submit);
        myDataBase = new MyDataBase(this, "db_data", null, 1);

        Intent intent = getIntent();
        String SitName = intent.getStringExtra("SiteName");
        SiteId = intent.getStringExtra("SiteId");
        CropId = intent.getStringExtra("CropId");

        TextView IntialPicTitle = findViewById(R.id.IntialPicTitle);
        IntialPicTitle.setText(SitName);

        siteinitial.setOnClickListener(view -> {
            Intent sitephotoactivity = new Intent(SiteImageUploader.this, SiteUploadImageMissing_Surface.class);
            // Request code 1; onActivityResult checks neither this nor the result code, so any
            // return is handled the same way.
            startActivityForResult(sitephotoactivity, 1);
        });
        btnLoginScreen5Submit.setOnClickListener(v -> {
            if (SitePhotoPath != null) {
                // Each press while a path is held starts a new upload task.
                new uploadSiteImage().execute();
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No returned intent, for example after leaving the camera screen with back, gives null
        // here.
        SitePhotoPath = data == null ? null : data.getStringExtra("filepath");
        // A missing or empty path is turned back into null, so Submit stays inactive.
        if (SitePhotoPath != null && !SitePhotoPath.equals("")) {
            // decodeFile gives null for a file it cannot read, and setImageBitmap(null) then
            // clears the preview.
            Bitmap bitmap = BitmapFactory.decodeFile(SitePhotoPath);
            siteinitial.setImageBitmap(bitmap);
        } else {
            SitePhotoPath = null;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * Back only finishes the activity. Every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private class uploadSiteImage extends AsyncTask<Void, Integer, String> {
        /**
         * Starts false and is set true only on an HTTP 200, and onPostExecute branches on it.
         */
        private boolean uploaded;

        @Override
        protected void onPreExecute() {
            // Built on the UI thread before doInBackground; max 100 matches the percent the
            // progress listener sends.
            pDialog = new ProgressDialog(SiteImageUploader.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
            pDialog.show();
            super.onPreExecute();
        }

        protected void onProgressUpdate(Integer... progress) {
            pDialog.setProgress(progress[0]);
        }


        @Override
        protected String doInBackground(Void... voids) {
            return Create_Album_uploadFile();
        }
        private String Create_Album_uploadFile() {

            String responseString = null;
            HttpClient httpClient = new DefaultHttpClient();
            // The target URL is Config.MAINAPI followed directly by the season code from the
            // database.
            HttpPost httppost = new HttpPost(Config.MAINAPI + myDataBase.getSeasonCode());
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        // Percent sent so far: 102400 of 409600 bytes gives 0.25, times 100 gives
                        // 25.
                        publishProgress((int) ((num / (float) totalSize) * 100));
                    }
                });

                File photoFile = new File(SitePhotoPath);
                // Keeps everything before the last '/', so "/storage/x/Pics/a.jpg" gives
                // "/storage/x/Pics".
                String photoDirectory = SitePhotoPath.subSequence(0, SitePhotoPath.lastIndexOf('/')).toString();
                String FId = myDataBase.getUniqueId();
                // Unique id "U7", CropId "3" and SiteId "12" give "U7_3_12_initial.JPG" in the
                // photo's folder.
                File renamedFile = new File(photoDirectory + "/" + FId + "_" + CropId + "_" + SiteId + "_initial" + ".JPG");
                System.out.println("## testFile1:" + renamedFile);
                // The photo is moved, not copied; the upload reads the file from its new name.
                photoFile.renameTo(renamedFile);
                String localPath = renamedFile.getAbsolutePath();
                File sourceFile = new File(localPath + "");

                FileBody fileBody = new FileBody(sourceFile);
                entity.addPart("img", fileBody);
                // Measured after the image part is added and before execute, so progress divides
                // by the full body size.
                totalSize = entity.getContentLength();

                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpClient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                // Only a 200 returns the server body; other codes and caught exceptions become
                // text that onPostExecute shows.
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    uploaded = true;
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog after the file uploaded
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onPostExecute(result);
            // Opens HomeDrawer once uploaded; an error text is shown and the screen stays.
            if (!uploaded) {
                Toast.makeText(SiteImageUploader.this, result, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(SiteImageUploader.this, HomeDrawer.class);
            startActivity(intent);

        }

    }

}
