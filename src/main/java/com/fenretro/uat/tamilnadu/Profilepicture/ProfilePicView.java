/*
 * Displays one image, captures a new photo with the camera app, saves it as a JPEG under the
 * external storage root, and uploads it in the background as a multipart POST. onCreate reads the
 * image path, picks the Glide source by connectivity and wires the button. onActivityResult writes
 * the captured bitmap to disk and records its path in the static SelectedProfileImage.
 * UpdateProfilePicture then renames that file, streams it with a progress dialog fed through
 * totalSize, and reports success or error text on the UI thread. The path must be recorded before
 * the task starts, because the task reads that field rather than taking an argument.
 */
package com.fenretro.uat.tamilnadu.Profilepicture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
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

/**
 * Shows the image passed in the "ImageURI" extra and lets the user take a new photo. The new photo
 * is uploaded as the profile picture; once it is uploaded, the activity returns to HomeDrawer.
 */
public class ProfilePicView extends AppCompatActivity {
    private static final int MAX_HEIGHT = 768;
    private static final int MAX_WIDTH = 1024;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    ImageView imageView;
    private Uri fileUri;
    private Bitmap bitmap;
    private ProgressDialog pDialog;
    Resources res;
    /**
     * Byte length of the multipart body, set just before the request runs and read by the progress
     * listener as the divisor for percentages.
     */
    long totalSize = 0;
     MyDataBase myDataBase;
    private String filePath = null;
    /**
     * Request code sent with the camera intent and matched in onActivityResult; results with other
     * codes are ignored.
     */
    private static final int CAMERA_REQUEST = 1888;
    static int  userIdImage;
    public File newImage;
    /**
     * Static, so SelectedProfileImage is shared by every instance in the process: onActivityResult
     * writes the captured file path here and the upload task reads it.
     */
    static String SelectedProfileImage,UniqueId="";
    FloatingActionButton fab;
    static String ImageURI;
    String fullScreenInd;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_pic_view);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent i = getIntent();
        res = getResources();
         myDataBase = new MyDataBase(ProfilePicView.this, "db_data", null, 1);

        // A missing ImageURI extra leaves this null, and new File(null) below then throws
        // NullPointerException, so callers must always pass it.
        ImageURI = i.getStringExtra("ImageURI");

        imageView = findViewById(R.id.imageViewid);
        fab = findViewById(R.id.fab);

        fullScreenInd = getIntent().getStringExtra("fullScreenIndicator");
        // Calling equals on the literal keeps a missing extra from throwing. Only the exact value
        // "y" hides the action bar and stretches the image to fill the parent with FIT_XY, which
        // ignores aspect ratio.
        if("y".equals(fullScreenInd)) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
            imageView.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            imageView.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        File file = new File(ImageURI);
        Math.ceil(Math.sqrt(MAX_HEIGHT * MAX_WIDTH));
        String result = NetworkUtil.getConnectivityStatusString(getApplicationContext());
        // Compares against the exact offline text. When offline, the image is loaded as a local
        // File; otherwise the raw string is handed to Glide, which can resolve it as a URL or
        // path. Any other returned text counts as connected.
        if(result.equals("Not connected to Internet")){

            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this).asBitmap()
                    .apply(options).load(file).into(imageView);
        }else{
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this).asBitmap()
                    .apply(options).load(ImageURI).into(imageView);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again at tap time because the captured photo is uploaded
                // right away; when offline, the camera is never opened.
                String result = NetworkUtil.getConnectivityStatusString(getApplicationContext());
                if (result.equals("Not connected to Internet")) {
                    Toast.makeText(ProfilePicView.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG).show();
                }else {
                    // No EXTRA_OUTPUT is passed, so the camera app returns only a small thumbnail
                    // Bitmap in the "data" extra, which is what onActivityResult saves.
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and other request codes fall through, so nothing is saved or
        // uploaded.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            userIdImage=userIdImage+1;

            File folder = Environment.getExternalStorageDirectory();
            File imagesFolder = new File(folder, "TamilNaduImages");

            // mkdir creates only this one level, directly under the external storage root.
            if (!imagesFolder.exists()) {
                imagesFolder.mkdir();
            }

            // The name is the stored unique id followed by the current time in milliseconds, e.g.
            // id "U12" at 123456 ms gives "U12123456.jpg". Repeated captures therefore get
            // distinct names until the upload step renames them.
            newImage = new File(imagesFolder, myDataBase.getUniqueId()+System.currentTimeMillis()+".jpg");

            SelectedProfileImage=newImage.getAbsolutePath();
            try {
                FileOutputStream out = new FileOutputStream(newImage);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                Log.d("File Download", "Successful");
            } catch (IOException e) {
                // A write failure is only printed; control still reaches the upload below, which
                // uses the same path.
                e.printStackTrace();
            }
            // A fresh task is created per capture, since an AsyncTask instance can be executed
            // only once.
            new UpdateProfilePicture().execute();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow reports android.R.id.home and closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Runs the upload off the UI thread. uploaded is set only in the background step on an HTTP
     * 200 response, and onPostExecute reads it to choose between the error toast and navigation.
     */
    private class UpdateProfilePicture extends AsyncTask<Void, Integer, String> {
        private boolean uploaded;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ProfilePicView.this);
            pDialog.setMessage(getResources().getString(R.string.uploading));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancel only dismisses the dialog; the background upload keeps running and
            // onPostExecute still fires.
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
            // progress[0] is a whole percent from 0 to 100, matching setMax(100).
            pDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return Create_Album_uploadFile();
        }

        private String Create_Album_uploadFile() {

            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Config.MAINAPI + "UploadImageFiles");


            try {

                String selectedImage = SelectedProfileImage;

                // Splits the path at its last '/': "/x/TamilNaduImages/U12123456.jpg" gives folder
                // "/x/TamilNaduImages" and name "U12123456.jpg".
                String folderPath = selectedImage.subSequence(0, selectedImage.lastIndexOf('/')).toString();
                String fileName = selectedImage.substring(selectedImage.lastIndexOf('/') + 1);
                System.out.println("## firstlink:" + folderPath);
                System.out.println("## fileName:" + fileName);
                File file = new File(selectedImage);

                String uniqueId = myDataBase.getUniqueId();

                // Renames the capture to the trimmed unique id plus "_profile.JPG", e.g. " U12 "
                // gives "U12_profile.JPG", so every upload for one id uses the same file name.
                File newName = new File(folderPath + "/" + uniqueId.trim() + "_profile.JPG");
                file.renameTo(newName);
                selectedImage = newName.getAbsolutePath();
                System.out.println("SelectedImage2 after:" + selectedImage);
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Converts bytes sent to a percent: 51200 of 204800 bytes gives
                                // 0.25 × 100 = 25. The float cast avoids integer division, which
                                // would report 0 until the transfer ends.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                File sourceFile = new File(selectedImage);
                entity.addPart("img", new FileBody(sourceFile));
                // Set here, before execute, so percentages are computed against the real body size
                // rather than the initial 0.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only HTTP 200 counts as success; any other code, e.g. 500, yields "Error
                // occurred! Http Status Code: 500".
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    uploaded = true;
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }


            } catch (ClientProtocolException e) {
                // Protocol and I/O failures become their exception text, which onPostExecute shows
                // in a toast.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            // Guarded because the Cancel button may already have dismissed the dialog.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // A failed upload shows its error text and stays here, so the photo can be taken again.
            if (!uploaded) {
                Toast.makeText(ProfilePicView.this, result, Toast.LENGTH_LONG).show();
                return;
            }
            // On success HomeDrawer is started; this activity is not finished, so it stays on the
            // back stack.
            Intent intent = new Intent(ProfilePicView.this, HomeDrawer.class);
            Toast.makeText(ProfilePicView.this, getResources().getString(R.string.uploadcomplete), Toast.LENGTH_LONG).show();
            startActivity(intent);

            super.onPostExecute(result);
        }

    }
}
