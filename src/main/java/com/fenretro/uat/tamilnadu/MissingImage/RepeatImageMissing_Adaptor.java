/*
 * Lists repeat-visit records whose picture is missing and lets the user deal with one by tapping
 * its row. If the row's image path resolves under /storage and the file still exists, a confirm
 * dialog offers to upload that file. Any other row opens RepeatImageUploader, passing the record's
 * ids as string extras. A tap copies that record's ids and path into adapter fields, which
 * OpenDialog and the upload task read later, so the upload always uses the row tapped last. The
 * upload task renames the file to a name built from a unique id and the record ids, posts it as
 * multipart data, and moves it back to its old path if the upload fails.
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

import androidx.annotation.NonNull;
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

@SuppressWarnings("deprecation")
public class RepeatImageMissing_Adaptor extends RecyclerView.Adapter<RepeatImageMissing_Adaptor.MyHolder> {

    private Context context;
    private ArrayList<RepeatMissingResponse> repeatMissingArrayList;
    private ProgressDialog pDialog;
    /**
     * Byte length of the whole multipart body. It is set just before the request is sent and is
     * the divisor for each progress percentage.
     */
    long totalSize = 0;

    /**
     * Replaced on every bind. The upload task reads the season code and the unique id from
     * whichever instance was set last.
     */
    private MyDataBase myDataBase;
    /**
     * Ids of the row tapped last, copied in onClick so that the dialog buttons and the background
     * upload can still read them after the click has returned.
     */
    private int SiteId,RepeatId,ReportId,CropId;
    private String SitePhotoPath,SiteName;
    private File path;

    /**
     * Keeps a reference to the caller's list, and the click handler looks rows up in it again by
     * position when a tap happens.
     */
    public RepeatImageMissing_Adaptor(Context context, ArrayList<RepeatMissingResponse> repeatMissingArrayList) {
        this.context=context;
        this.repeatMissingArrayList=repeatMissingArrayList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.siteimage_missing_view, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int i) {
        // A new database helper is created each time a row is bound.
        myDataBase = new MyDataBase(context,"db_data",null,1);

        final RepeatMissingResponse response=repeatMissingArrayList.get(i);
        holder.SiteName.setText(response.getSiteName());
        holder.cropType.setText(response.getCropName());
        holder.SiteCreatedTime.setText(response.getCreatedDateTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position at tap time rather than the bound index i, so the correct
                // record is read even if rows have moved since binding.
                int position= holder.getAdapterPosition();

                // A locally stored image that still exists can be uploaded directly
                if(isStoragePath(repeatMissingArrayList.get(position).getImagePath())) {
                    String SdcardPath = repeatMissingArrayList.get(position).getImagePath();

                    path = new File(SdcardPath);
                    // Example: /storage/emulated/0/Pics/a.jpg whose file has since been deleted
                    // falls to the else branch, and the user must take a new picture.
                    if(path.exists()) {

                        // These fields must be filled before OpenDialog, because its buttons and
                        // the upload task read them only later.
                        SiteId = repeatMissingArrayList.get(position).getSiteId();
                        RepeatId = repeatMissingArrayList.get(position).getRepeatId();
                        ReportId = repeatMissingArrayList.get(position).getReportId();
                        SitePhotoPath = repeatMissingArrayList.get(position).getImagePath();
                        CropId = repeatMissingArrayList.get(position).getCropId();
                        SiteName = repeatMissingArrayList.get(position).getSiteName();

                        OpenDialog();

                    }else {
                        // Ids are sent as strings (int + "") because RepeatImageUploader reads
                        // every one of them with getStringExtra.
                        Intent intent= new Intent(context, RepeatImageUploader.class);
                        intent.putExtra("SiteId",repeatMissingArrayList.get(position).getSiteId()+"");
                        intent.putExtra("SiteName",repeatMissingArrayList.get(position).getSiteName());
                        intent.putExtra("RepeatId",repeatMissingArrayList.get(position).getRepeatId()+"");
                        intent.putExtra("ReportId",repeatMissingArrayList.get(position).getReportId()+"");
                        intent.putExtra("CropId",repeatMissingArrayList.get(position).getCropId()+"");
                        context.startActivity(intent);
                    }

                }else {

                    // A null path, or one outside /storage, always goes to the screen where a new
                    // picture is taken.
                    Intent intent= new Intent(context, RepeatImageUploader.class);
                    intent.putExtra("SiteId",repeatMissingArrayList.get(position).getSiteId()+"");
                    intent.putExtra("SiteName",repeatMissingArrayList.get(position).getSiteName());
                    intent.putExtra("RepeatId",repeatMissingArrayList.get(position).getRepeatId()+"");
                    intent.putExtra("ReportId",repeatMissingArrayList.get(position).getReportId()+"");
                    intent.putExtra("CropId",repeatMissingArrayList.get(position).getCropId()+"");
                    context.startActivity(intent);
                }
            }


        });
    }

    @Override
    public int getItemCount() {
        return repeatMissingArrayList.size();
    }

    /**
     * Accepts a path only when it starts with /storage and its canonical form, with .. removed and
     * links followed, still lies under /storage/. Example: /storage/../data/x.jpg passes the first
     * test, resolves to /data/x.jpg and is rejected. An IOException while resolving also gives
     * false.
     */
    private static boolean isStoragePath(String imagePath) {
        if (imagePath == null || !imagePath.startsWith("/storage")) {
            return false;
        }
        try {
            String canonical = new File(imagePath).getCanonicalPath();
            return canonical.startsWith("/storage/");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Holds the three text views of one row, so binding does not have to look them up again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView SiteName;
        TextView cropType;
        TextView SiteCreatedTime;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            SiteName = itemView.findViewById(R.id.SiteName);
            cropType = itemView.findViewById(R.id.cropType);
            SiteCreatedTime = itemView.findViewById(R.id.SiteCreatedTime);

        }
    }
    /**
     * Asks whether to send the image already on the device. OK starts the upload only when SiteId
     * is not 0. Cancel opens the picture screen with the stored ids so a new picture can be taken
     * instead.
     */
    private void OpenDialog() {
        new LovelyStandardDialog(context, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorPrimary)
                .setTitle("Upload Image")
                .setMessage("Upload the existing Image")

                .setPositiveButton(android.R.string.ok, LovelyDialogCompat.wrap((dialogInterface, which) ->
                {
                    if(SiteId != 0) {
                        new uploadSiteImage().execute();
                    }
                }))
                .setNeutralButton("Cancel",  LovelyDialogCompat.wrap((dialogInterface, which) ->
                {
                    Intent intent= new Intent(context, RepeatImageUploader.class);
                    intent.putExtra("SiteId",SiteId+"");
                    intent.putExtra("SiteName",SiteName);
                    intent.putExtra("RepeatId",RepeatId+"");
                    intent.putExtra("ReportId",ReportId+"");
                    intent.putExtra("CropId",CropId+"");
                    context.startActivity(intent);
                } ))

                .show();

    }

    /**
     * Renames the chosen file, posts it to MAINAPI plus the season code, and then returns to
     * HomeDrawer. A failed upload names the file back and shows the error instead.
     */
    private class uploadSiteImage extends AsyncTask<Void, Integer, String> {
        /**
         * True only after an HTTP 200 reply. onPostExecute uses it to choose between going home
         * and undoing the rename.
         */
        private boolean uploaded;
        /**
         * The file under its new name, kept so that a failed upload can move it back to
         * SitePhotoPath.
         */
        private File renamed;

        @Override
        protected void onPreExecute() {
            // A horizontal bar with max 100 that cannot be dismissed by back or an outside tap;
            // its range matches the percentages sent by the progress listener.
            pDialog = new ProgressDialog(context);


            pDialog.setMessage(context.getResources().getString(R.string.wait));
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
            // Runs on a worker thread; the text it returns is passed to onPostExecute on the main
            // thread.
            return Create_Album_uploadFile();
        }
        private String Create_Album_uploadFile() {
            String responseString ;

            HttpClient httpClient = new DefaultHttpClient();
            // The endpoint is Config.MAINAPI with the season code appended directly, with no
            // separator added.
            HttpPost httpPost = new HttpPost(Config.MAINAPI + myDataBase.getSeasonCode());
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Example: 250000 of 1000000 bytes sent gives (250000 / 1000000f)
                                // * 100 = 25. The float cast stops the division from truncating to
                                // 0.
                                publishProgress((int) ((num / (float) totalSize) * 100));


                            }
                        });


                File sourceFile = new File(SitePhotoPath);
                // Directory part of the path, up to but not including the last slash. Example:
                // /storage/emulated/0/Pics/a.jpg gives /storage/emulated/0/Pics.
                String photoDirectory = SitePhotoPath.subSequence(0,SitePhotoPath.lastIndexOf('/')).toString();
                String FId = myDataBase.getUniqueId();
                // The new name in the same directory is
                // uniqueId_CropId_SiteId_ReportId_repeat.JPG. Example: unique id U with crop 7,
                // site 12 and report 30 gives U_7_12_30_repeat.JPG.
                File renamedFile = new File(photoDirectory+ "/" +FId+"_"+ CropId + "_" +SiteId+ "_" +ReportId+"_"+"repeat"+".JPG");
                System.out.println("## testFile1:" + renamedFile);
                sourceFile.renameTo(renamedFile);
                renamed = renamedFile;


                String imgfilepath = renamedFile.getAbsolutePath();
                File imageFile = new File(imgfilepath + "");

                // Adding image
                entity.addPart("img", new FileBody(imageFile));

                // Measured after the image part has been added, so it covers the whole body that
                // the listener reports against.
                totalSize = entity.getContentLength();
                httpPost.setEntity(entity);

                // Making server call
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity r_entity = httpResponse.getEntity();

                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Any status other than 200 gives an error text instead of the body, which
                // onPostExecute shows.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    uploaded = true;
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                // Protocol and I/O failures return the exception text, and that text becomes the
                // toast message.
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

            // The record still holds the old path, so the file goes back there to be sent again.
            if (!uploaded) {
                renamed.renameTo(new File(SitePhotoPath));
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                return;
            }

            // A successful upload goes back to the home screen.
            Intent intent = new Intent(context, HomeDrawer.class);
            context.startActivity(intent);
        }


    }

}
