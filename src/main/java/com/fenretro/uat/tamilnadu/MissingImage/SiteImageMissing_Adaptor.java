/*
 * Lists the records it is given, one row per record with site name, crop name and creation time,
 * and handles a tap on a row. If the record's image path starts with "/storage" and that file
 * exists, the row's values are copied into the adapter's fields and a dialog asks whether to
 * upload that picture; otherwise, or on the dialog's Cancel, SiteImageUploader is opened to take a
 * new one. The upload task reads SiteId, CropId and SitePhotoPath from those shared fields rather
 * than from a row, so they must be set by a tap before OpenDialog runs. The task renames the
 * photo, posts it, and on success opens HomeDrawer; on failure it moves the file back and shows
 * the error text.
 */
package com.fenretro.uat.tamilnadu.MissingImage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Pojo.RepeatMissingResponse;
import com.fenretro.uat.tamilnadu.R;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SiteImageMissing_Adaptor extends RecyclerView.Adapter<SiteImageMissing_Adaptor.MyHolder> {

    private Context context;
    private ArrayList<RepeatMissingResponse> site_pojoArrayList;
    private MyDataBase myDataBase;
    /**
     * SiteId, SiteName, CropId and SitePhotoPath hold the row last tapped whose local file exists;
     * the dialog callbacks and the upload task run later and read these instead of the list.
     */
    private int SiteId;
    private String SiteName;
    private int CropId;
    private String SitePhotoPath;
    private ProgressDialog pDialog;
    private File path;
    private String InitalImagePath;
    /**
     * Byte length of the multipart body; it is set only after the image part is added and is the
     * divisor for the progress percent.
     */
    long totalSize = 0;

    /**
     * The caller's list itself is stored, so the row count and row contents follow whatever that
     * list holds.
     */
    public SiteImageMissing_Adaptor(Context context, ArrayList<RepeatMissingResponse> site_pojoArrayList) {
        this.context = context;
        this.site_pojoArrayList = site_pojoArrayList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.siteimage_missing_view, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // A new database helper is assigned on every bind; the upload task later uses whichever
        // instance this field holds for the season code and unique id.
        myDataBase = new MyDataBase(context, "db_data", null, 1);
        final RepeatMissingResponse dto = site_pojoArrayList.get(position);
        holder.SiteName.setText(dto.getSiteName());
        holder.cropType.setText(dto.getCropName());
        holder.SiteCreatedTime.setText(dto.getCreatedDateTime());

        holder.itemView.setOnClickListener(v -> {
           // The position is read when the click happens, not the one captured at bind time, so
           // the right record is used after rows move.
           int pos = holder.getAdapterPosition();
            // Only paths starting with "/storage" are looked for on this device; a path such as
            // "Images/a.jpg" goes straight to the uploader screen.
            if(site_pojoArrayList.get(pos).getImagePath().startsWith("/storage")){
                 path = new File(site_pojoArrayList.get(pos).getImagePath());
                if (path.exists()) {
                    // Values are copied before the dialog opens because its buttons act after this
                    // listener returns.
                    SiteId = site_pojoArrayList.get(pos).getSiteId();
                    CropId = site_pojoArrayList.get(pos).getCropId();
                    SitePhotoPath = site_pojoArrayList.get(pos).getImagePath();
                    SiteName = site_pojoArrayList.get(pos).getSiteName();
                    OpenDialog();

                } else {
                    Intent intent = new Intent(context, SiteImageUploader.class);
                    // The ids are turned into strings with + "" because SiteImageUploader reads
                    // them with getStringExtra.
                    intent.putExtra("SiteId", site_pojoArrayList.get(pos).getSiteId() + "");
                    intent.putExtra("SiteName", site_pojoArrayList.get(pos).getSiteName());
                    intent.putExtra("CropId", site_pojoArrayList.get(pos).getCropId() + "");
                    context.startActivity(intent);
                }
            }else{
                Intent intent = new Intent(context, SiteImageUploader.class);
                intent.putExtra("SiteId", site_pojoArrayList.get(pos).getSiteId() + "");
                intent.putExtra("SiteName", site_pojoArrayList.get(pos).getSiteName());
                intent.putExtra("CropId", site_pojoArrayList.get(pos).getCropId() + "");
                context.startActivity(intent);
            }

        });

    }

    @Override
    public int getItemCount() {
        return site_pojoArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView SiteName, cropType, SiteCreatedTime;

        public MyHolder(View view) {
            super(view);
            SiteName = view.findViewById(R.id.SiteName);
            cropType = view.findViewById(R.id.cropType);
            SiteCreatedTime = view.findViewById(R.id.SiteCreatedTime);
        }
    }

    /**
     * The dialog has two actions: OK uploads the existing file, and the neutral Cancel opens
     * SiteImageUploader with the same stored values so a new picture can be taken.
     */
    private void OpenDialog() {

        new LovelyStandardDialog(context, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorPrimary)
                .setTitle("Upload Image")
                .setMessage("Upload the existing Image")
                .setPositiveButton(android.R.string.ok, LovelyDialogCompat.wrap((dialog, which) -> {
                    // A SiteId of 0 starts no upload; the dialog just closes.
                    if (SiteId != 0) {
                        new SiteImageMissing_Adaptor.uploadSiteImage().execute();
                    }
                }))
                .setNeutralButton("Cancel", LovelyDialogCompat.wrap((dialog, which) -> {
                    Intent intent = new Intent(context, SiteImageUploader.class);
                    intent.putExtra("SiteId", SiteId + "");
                    intent.putExtra("SiteName", SiteName);
                    intent.putExtra("CropId", CropId + "");
                    context.startActivity(intent);
                })).show();
    }

    // upload the image into the server

    private class uploadSiteImage extends AsyncTask<Void, Integer, String> {
        /**
         * Starts false and is set true only on an HTTP 200, and onPostExecute branches on it.
         */
        private boolean uploaded;
        /**
         * The new name of the photo, kept so a failed upload can move the file back to
         * SitePhotoPath.
         */
        private File renamed;

        @Override
        protected void onPreExecute() {
            // Built on the UI thread before doInBackground runs; horizontal style with max 100
            // matches the percent sent by the progress listener.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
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
            // The target URL is Config.MAINAPI followed directly by the season code stored in the
            // database.
            HttpPost httppost = new HttpPost(Config.MAINAPI + myDataBase.getSeasonCode());
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        // Percent sent so far: with 51200 of 204800 bytes written, 51200 / 204800
                        // = 0.25, times 100 gives 25.
                        publishProgress((int) ((num / (float) totalSize) * 100));
                    }
                });

                File photoFile = new File(SitePhotoPath);
                // Keeps everything before the last '/', so "/storage/x/Pics/a.jpg" gives the
                // folder "/storage/x/Pics".
                String photoDirectory = SitePhotoPath.subSequence(0, SitePhotoPath.lastIndexOf('/')).toString();
                String FId = myDataBase.getUniqueId();
                // The new name joins unique id, CropId and SiteId: id "U7", CropId 3, SiteId 12
                // give "U7_3_12_initial.JPG" in the same folder.
                File renamedFile = new File(photoDirectory + "/" + FId + "_" + CropId + "_" + SiteId + "_initial" + ".JPG");
                System.out.println("## testFile1:" + renamedFile);
                // The photo is moved, not copied, so from here the old path no longer names it
                // unless onPostExecute moves it back.
                photoFile.renameTo(renamedFile);
                renamed = renamedFile;
                String localPath = renamedFile.getAbsolutePath();
                File sourceFile = new File(localPath + "");

                FileBody fileBody = new FileBody(sourceFile);
                entity.addPart("img", fileBody);
                // Measured after the part is added and before execute, so the progress callbacks
                // divide by the full body size.
                totalSize = entity.getContentLength();

                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpClient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                // Only a 200 response returns the server body. Other codes and caught exceptions
                // become text, which onPostExecute shows.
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
            // A failed upload puts the file back at the path the record still holds, to be sent
            // again; only a sent one goes to HomeDrawer.
            if (!uploaded) {
                renamed.renameTo(new File(SitePhotoPath));
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, HomeDrawer.class);
            context.startActivity(intent);

        }

    }
}
