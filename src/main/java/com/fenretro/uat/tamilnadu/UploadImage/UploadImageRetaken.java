/*
 * Lets the user capture a replacement initial picture for one site and upload it. Tapping the
 * image opens SiteUploadImageMissing_Surface for a result, and onActivityResult stores the
 * returned path in SitePhotoPath and shows a preview. Submit needs that path and a network
 * connection, then runs uploadSiteImage. That task renames the file to a name built from the
 * farmer id and site id, posts it as multipart field "img" while a horizontal dialog shows
 * progress, and on HTTP 200 returns to HomeDrawer. The saved language is applied before the layout
 * is inflated.
 */
package com.fenretro.uat.tamilnadu.UploadImage;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.MissingImage.SiteUploadImageMissing_Surface;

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

public class UploadImageRetaken extends AppCompatActivity {
    private ImageView InitialCapture;
    private ProgressDialog pDialog;
    /**
     * Byte length of the multipart body. It is set just before the request so the progress
     * listener can turn bytes sent into a percentage.
     */
    long totalSize = 0;
    private Button btnLoginScreen5Submit;
    /**
     * Null means no usable photo yet, and Submit refuses to upload while it is null.
     */
    private String SitePhotoPath = null;
    private MyDataBase myDataBase;
    private String language;
    /**
     * Site id from the intent, used twice in the uploaded file name.
     */
    private String SiteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView so the inflated layout picks up its
        // strings. An empty default is passed to LocaleHelper as is.
        SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
        language = pref.getString("MYLang", "");
        setLocale(language);
        setContentView(R.layout.enrollscreen2);
        Intent intent = getIntent();
        String title = intent.getStringExtra("Title");
        SiteId = intent.getStringExtra("SiteId");
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        TextView IntialPicTitle = findViewById(R.id.IntialPicTitle);
        btnLoginScreen5Submit = findViewById(R.id.btnLoginScreen5Submit);
        InitialCapture = findViewById(R.id.ivInitialCapture);
        IntialPicTitle.setText(title);
        InitialCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadImageRetaken.this, SiteUploadImageMissing_Surface.class);
                intent.putExtra("language", language);
                // Request code 1 is not checked in onActivityResult, so any returned result
                // replaces the current path.
                startActivityForResult(intent, 1);
            }
        });

        btnLoginScreen5Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SitePhotoPath == null) {
                    Toast.makeText(UploadImageRetaken.this, getResources().getString(R.string.TakeIntPic), Toast.LENGTH_SHORT).show();
                } else {

                    //upload the image in the server
                    if (!NetworkUtil.getConnectivityStatusString(UploadImageRetaken.this).equals("Not connected to Internet")) {
                        // A new task is created on every tap, because an AsyncTask instance can
                        // execute only once.
                        new uploadSiteImage().execute();
                    } else {
                        Toast.makeText(UploadImageRetaken.this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen returns its path in "filepath". A missing or empty path resets this to
        // null, so Submit keeps asking for a picture.
        SitePhotoPath = data == null ? null : data.getStringExtra("filepath");
        if (SitePhotoPath != null && !SitePhotoPath.equals("")) {
            Bitmap bitmap = BitmapFactory.decodeFile(SitePhotoPath);
            InitialCapture.setImageBitmap(bitmap);
        } else {
            SitePhotoPath = null;
        }
    }

    /**
     * Applies the language, then writes it back under "MYLang", so the stored value is always the
     * one last applied.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }

    private class uploadSiteImage extends AsyncTask<Void, Integer, String> {
        /**
         * Stays false unless the server answers 200. onPostExecute uses it to choose between a
         * toast and navigation.
         */
        private boolean uploaded;

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(UploadImageRetaken.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            // Back cannot dismiss the dialog. Cancel only closes the dialog, while the upload
            // keeps running and onPostExecute still runs.
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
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
        protected String doInBackground(Void... params) {
            // Runs on a background thread, and its return value reaches onPostExecute on the main
            // thread.
            return Create_Album_uploadFile();
        }


        @SuppressWarnings("deprecation")
        private String Create_Album_uploadFile() {

            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();

            // The endpoint is Config.MAINAPI followed by "UploadImageFiles".
            HttpPost httppost = new HttpPost(Config.MAINAPI + "UploadImageFiles");

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Turns bytes written into a percentage. For example, num 50000 of
                                // a totalSize of 200000 gives 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                // Rename the captured photo to the server's expected file name
                File photoFile = new File(SitePhotoPath);
                // Keeps the directory part of the path, so "/storage/emulated/0/Pictures/a.jpg"
                // gives "/storage/emulated/0/Pictures". The path must contain a '/' for this to
                // succeed.
                String photoDirectory = SitePhotoPath.subSequence(0, SitePhotoPath.lastIndexOf('/')).toString();
                String UniqueId = myDataBase.getUniqueId();
                // For example, UniqueId "F12" and SiteId "7" give "F12_initial_1_7_7.JPG" in the
                // same directory as the photo.
                File renamedFile = new File(photoDirectory + "/" + UniqueId + "_initial_1_" + SiteId + "_" + SiteId + ".JPG");
                System.out.println("## testFile1:" + renamedFile);
                photoFile.renameTo(renamedFile);
                String filename = renamedFile.getAbsolutePath();
                // SitePhotoPath now holds the new name, so a second Submit renames the file to
                // that same name again.
                SitePhotoPath = filename;

                File sourceFile = new File("" + filename);

                // Adding file data to http body
                entity.addPart("img", new FileBody(sourceFile));

                // Read after addPart so the length includes the file. transferred() divides by
                // this value.
                totalSize = entity.getContentLength();

                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status becomes an error string, not an exception. onPostExecute shows
                // it.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    uploaded = true;
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                // Protocol and I/O failures also come back as text and leave uploaded false, so
                // the toast shows the exception text.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }


        @Override
        protected void onPostExecute(String result) {
            // Cancel may already have closed the dialog, which is why it is checked before
            // dismissing.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onPostExecute(result);
            if (!uploaded) {
                Toast.makeText(UploadImageRetaken.this, result, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(UploadImageRetaken.this, HomeDrawer.class);
            // CLEAR_TOP removes the activities above an existing HomeDrawer in the task, so Back
            // does not return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }


    /**
     * The home item finishes the screen, and other items fall through to the default handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
    /**
     * Back finishes the screen. Every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
