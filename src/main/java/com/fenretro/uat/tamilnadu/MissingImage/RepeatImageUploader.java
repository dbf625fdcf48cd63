/*
 * Screen for supplying a new picture for one repeat record. It reads the record ids from the
 * launching intent and opens SiteUploadImageMissing_Surface when the image view is tapped. The
 * returned file is shown as a preview and uploaded on submit. SitePhotoPath is set only from the
 * picture screen's result, and submit does nothing while it is null. The upload renames the file
 * from a unique id and the ids, posts it as multipart data to Config.MAINAPI plus the season code,
 * then goes home on HTTP 200 or shows the error text as a toast.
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
import android.view.View;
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

public class RepeatImageUploader extends AppCompatActivity {

    Button btnLoginScreen5Submit;

    ImageView siteinitial;

    /**
     * Path of the picked picture. Null means no picture has been returned yet, and submit stays
     * inactive until it is set.
     */
    private String SitePhotoPath= null;
    private ProgressDialog pDialog;
    /**
     * Byte length of the multipart body, set before sending and used as the divisor for progress.
     */
    long totalSize = 0;

    private MyDataBase myDataBase;
    /**
     * Ids are kept as the strings that came in the intent and are inserted unchanged into the
     * upload file name.
     */
    private String SiteId,RepeatId,ReportId,CropId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siteimage_upload);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);


        siteinitial = findViewById(R.id.siteinitial);

        btnLoginScreen5Submit = findViewById(R.id.btnLoginScreen5Submit);

        myDataBase = new MyDataBase(this,"db_data",null,1);

        // The list adapter sets these extras; any extra that is absent reads as null here.
        Intent intent= getIntent();
        String SiteName=intent.getStringExtra("SiteName");
        SiteId = intent.getStringExtra("SiteId");
        RepeatId = intent.getStringExtra("RepeatId");
        ReportId = intent.getStringExtra("ReportId");
        CropId = intent.getStringExtra("CropId");

        TextView IntialPicTitle=findViewById(R.id.IntialPicTitle);
        IntialPicTitle.setText(SiteName);


        siteinitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 1; onActivityResult does not check the code or the result status,
                // so any returned path replaces the preview.
                Intent intent = new Intent(RepeatImageUploader.this,SiteUploadImageMissing_Surface.class);
                startActivityForResult(intent,1);
            }
        });


        btnLoginScreen5Submit.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // Uploads only after a picture path has come back from the picture screen.
                if(siteinitial != null && SitePhotoPath != null) {

                    new uploadSiteImage().execute();

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A picture screen that returns no intent is treated the same as one that returns no path.
        SitePhotoPath=data == null ? null : data.getStringExtra("filepath");

        // A missing or empty path is turned into null so the submit check treats it as no picture.
        if(SitePhotoPath != null && !SitePhotoPath.equals("")){



            // Decodes the full file into a bitmap for the preview.
            Bitmap bitmapimg = BitmapFactory.decodeFile(SitePhotoPath);
            siteinitial.setImageBitmap(bitmapimg);
        }else {
            SitePhotoPath=null;
        }

    }

    /**
     * The toolbar's up arrow closes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back closes the screen. Every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the picked picture in the background and reports the outcome on the main thread.
     * Unlike the list adapter's task, it takes its ids from the intent.
     */
    private class uploadSiteImage extends AsyncTask<Void, Integer, String> {
        /**
         * True only after an HTTP 200 reply; onPostExecute checks it to decide whether to go home.
         */
        private boolean uploaded;

        @Override
        protected void onPreExecute() {
            // Non-cancellable horizontal bar with max 100, matching the listener's percentages.
            pDialog = new ProgressDialog(RepeatImageUploader.this);


            pDialog.setMessage("Uploading Image ..Please Wait...");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            pDialog.show();

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // updating progress bar value
            pDialog.setProgress(progress[0]);

        }


        @Override
        protected String doInBackground(Void... a) {
            return Create_Album_uploadFile();
        }
        private String Create_Album_uploadFile() {
            String responseString ;

            HttpClient httpClient = new DefaultHttpClient();
            // Endpoint is Config.MAINAPI with the season code appended directly.
            HttpPost httpPost = new HttpPost(Config.MAINAPI + myDataBase.getSeasonCode());
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Example: 500 of 2000 bytes gives (500 / 2000f) * 100 = 25. The
                                // float cast stops integer truncation.
                                publishProgress((int) ((num / (float) totalSize) * 100));


                            }
                        });


                File sourceFile = new File(SitePhotoPath);
                // Directory of the picture, without the trailing slash.
                String photoDirectory = SitePhotoPath.subSequence(0,SitePhotoPath.lastIndexOf('/')).toString();
                String FId = myDataBase.getUniqueId();
                // Name format is uniqueId_CropId_SiteId_ReportId_repeat.JPG, in the picture's own
                // directory.
                File renamedFile = new File(photoDirectory+ "/" +FId+"_"+ CropId + "_" +SiteId+ "_" +ReportId+"_"+"repeat"+".JPG");
                System.out.println("## testFile1:" + renamedFile);
                sourceFile.renameTo(renamedFile);


                String imgfilepath = renamedFile.getAbsolutePath();
                File imageFile = new File(imgfilepath + "");

                // Adding image
                entity.addPart("img", new FileBody(imageFile));

                // Taken after the image part has been added, so the percentages cover the whole
                // body.
                totalSize = entity.getContentLength();
                httpPost.setEntity(entity);

                // Making server call
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity r_entity = httpResponse.getEntity();

                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    uploaded = true;
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                // Failures return the exception text, which onPostExecute shows as a toast.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            // Dismiss the progress bar
            if (pDialog.isShowing())
                pDialog.dismiss();

            super.onPostExecute(result);



            // Returns home once the upload succeeded; otherwise shows the error and stays.
            if (!uploaded) {
                Toast.makeText(RepeatImageUploader.this, result, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(RepeatImageUploader.this, HomeDrawer.class);
            startActivity(intent);
        }


    }
}
