/*
 * Retakes one site's initial picture. The camera screen (Prefix "Retake") returns a file path,
 * which is previewed and kept in SitePhotoPath. Submit renames that file to
 * <FarmerId>_initial_1_<SiteId>_<SiteId>.JPG in the same folder. Offline, the renamed file is
 * queued through MyDataBase.insertRetakeIntialImage. Online, the uploadRetakeImage AsyncTask posts
 * it as a multipart part to UploadImageFiles while showing percentage progress. Both branches end
 * by opening HomeDrawer.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.MissingImage.SiteUploadImageMissing_Surface;
import com.fenretro.uat.tamilnadu.Model.RetakeIntialImage;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Retakes one site's initial picture with the camera. Online it is uploaded to UploadImageFiles as
 * <FarmerId>_initial_1_<SiteId>_<SiteId>.JPG; offline it is queued in RetakeIntialImage.
 */
@SuppressWarnings("deprecation")
public class RetakeInitialPic extends AppCompatActivity {
    private static final int CAMERA_REQUEST = 1888;
    private MyDataBase myDataBase;
    private ImageView ivInitialCapture;
    private ProgressDialog pDialog;
    /**
     * SitePhotoPath stays null until a capture succeeds; after Submit it holds the renamed file's
     * path.
     */
    private String SitePhotoPath, SiteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences shared = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // The locale is applied before setContentView so that the layout uses the stored language.
        LocaleHelper.setLocale(this, shared.getString("MYLang", ""));
        setContentView(R.layout.retake_initial_pic);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        myDataBase = new MyDataBase(this, "db_data", null, 1);
        ArrayList<SiteInsertResponse> site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");
        // position is a string index into the serialized site list; only that site's id and name
        // are used.
        SiteInsertResponse site = site_pojoArrayList.get(Integer.parseInt(getIntent().getStringExtra("position")));
        SiteId = site.getSiteId();

        TextView SiteName = findViewById(R.id.SiteName);
        SiteName.setText(site.getSiteName());
        ivInitialCapture = findViewById(R.id.ivInitialCapture);
        Button btnRetakeCapture = findViewById(R.id.btnRetakeCapture);
        Button btnRetakeSubmit = findViewById(R.id.btnRetakeSubmit);

        btnRetakeCapture.setOnClickListener(v -> startActivityForResult(
                new Intent(RetakeInitialPic.this, SiteUploadImageMissing_Surface.class).putExtra("Prefix", "Retake"), CAMERA_REQUEST));
        btnRetakeSubmit.setOnClickListener(v -> {
            // Submit does nothing but warn until at least one capture has succeeded.
            if (SitePhotoPath == null) {
                Toast.makeText(RetakeInitialPic.this, getResources().getString(R.string.rep_retake_no_picture), Toast.LENGTH_SHORT).show();
                return;
            }
            // Builds the new name in the photo's own folder; for example, unique id F12 and site 7
            // give F12_initial_1_7_7.JPG.
            File to = new File(new File(SitePhotoPath).getParent(), myDataBase.getUniqueId() + "_initial_1_" + SiteId + "_" + SiteId + ".JPG");
            new File(SitePhotoPath).renameTo(to);
            // From here on, both the offline queue and the upload use the renamed path.
            SitePhotoPath = to.getAbsolutePath();
            if (NetworkUtil.getConnectivityStatusString(RetakeInitialPic.this).equals("Not connected to Internet")) {
                RetakeIntialImage retakeIntialImage = new RetakeIntialImage();
                retakeIntialImage.setSiteId(SiteId);
                retakeIntialImage.setImagePath(SitePhotoPath);
                // Flag1 and Flag2 are left null on the queued row.
                myDataBase.insertRetakeIntialImage(retakeIntialImage);
                Toast.makeText(RetakeInitialPic.this, getResources().getString(R.string.rep_retake_saved_offline), Toast.LENGTH_SHORT).show();
                goHome();
            } else {
                new uploadRetakeImage().execute();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture replaces the path, so cancelling keeps the earlier picture and
        // its preview.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            SitePhotoPath = data.getStringExtra("filepath");
            // The full-size file is decoded on the main thread for the preview.
            ivInitialCapture.setImageBitmap(BitmapFactory.decodeFile(SitePhotoPath));
        }
    }

    private void goHome() {
        Intent intent = new Intent(RetakeInitialPic.this, HomeDrawer.class);
        // With CLEAR_TOP, an existing HomeDrawer in the task is brought forward and the activities
        // above it, this one included, are closed; NEW_TASK has no further effect when started
        // from an activity in the same task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private class uploadRetakeImage extends AsyncTask<Void, Integer, String> {
        /**
         * Read by the progress callback; it is set from the entity's length before execute, which
         * is when bytes begin to be written.
         */
        long totalSize = 0;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(RetakeInitialPic.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            // Max 100 matches the percentages published by the upload: 512 of 2048 bytes gives 25.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            pDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Config.MAINAPI + "UploadImageFiles");
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        num -> publishProgress((int) ((num / (float) totalSize) * 100)));
                // The file is sent as the multipart part named img, under its renamed file name.
                entity.addPart("img", new FileBody(new File(SitePhotoPath)));
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                int statusCode = response.getStatusLine().getStatusCode();
                // Only HTTP 200 returns the response body; any other status returns an error text
                // instead.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    return EntityUtils.toString(response.getEntity());
                }
                return "Error occurred! Http Status Code: " + statusCode;
            } catch (IOException e) {
                // IO failures are caught and turned into the returned string rather than thrown.
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed only if it is still showing, which avoids dismissing it
            // twice.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The result is not inspected, so home opens after success, an HTTP error or an
            // exception alike, and nothing is queued here when the upload fails.
            goHome();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
