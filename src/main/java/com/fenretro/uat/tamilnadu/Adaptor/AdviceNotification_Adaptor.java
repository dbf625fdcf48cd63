/*
 * Shows advice notifications as cards with a title, a message, two dates and an image, and opens
 * AdviceImage_Enlarge when a card is tapped. Each bind picks the image source from connectivity:
 * the remote path when online, or a file of the same name under the external storage folder
 * UzhavarCamAdvice when offline. Tapping an unread item ("0") marks it read in the local database.
 * It then either reports the item to the server through UpdateReadStatus or, while offline,
 * records it in the local database. The database helper, the tapped item's ids and ImageLocalPath
 * live in fields shared by all rows, so the latest bind or tap overwrites them.
 */
package com.fenretro.uat.tamilnadu.Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.AdviceImage_Enlarge;
import com.fenretro.uat.tamilnadu.Pojo.AdviceNotificationResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdviceNotification_Adaptor extends RecyclerView.Adapter<AdviceNotification_Adaptor.MyHolder> {

    private Context context;
    private View view;
    private ArrayList<AdviceNotificationResponse> adviceNotifications;
    private MyDataBase myDataBase;
    /**
     * These are scratch values for whichever row was handled last; ImageLocalPath must be assigned
     * before extractFilename reads it.
     */
    private String ImageId, ImageType, AdviceId, ReadStatus, ImageLocalPath;
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * A new dialog is created for each server update and is dismissed in either Retrofit callback.
     */
    private ProgressDialog pDialog;
    Resources res;


    /**
     * Keeps a reference to the caller's list, so getItemCount and the click handler see later
     * changes to it.
     */
    public AdviceNotification_Adaptor(Context mContext, ArrayList<AdviceNotificationResponse> adviceNotifications) {
        this.context = mContext;
        this.adviceNotifications = adviceNotifications;

    }

    @Override
    public AdviceNotification_Adaptor.MyHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.advisory_notifaction_view, null);
        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final AdviceNotification_Adaptor.MyHolder holder, int position) {

        // A fresh helper is made on every bind and stored in the field, so the click listener of
        // any row uses the helper from the most recent bind.
        myDataBase = new MyDataBase(context, "db_data", null, 1);
        myDataBase.getUniqueId();
        AdviceNotificationResponse adviceNotificationResponse = adviceNotifications.get(position);
        String ImagePath = adviceNotificationResponse.getImagePath();
        // Keeps only the first ten characters of each value; a string shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        String SendDate = adviceNotificationResponse.getNotificationDate().substring(0, 10);
        String RecievedDate = adviceNotificationResponse.getReceivedOn().substring(0, 10);
        String DamageTitle = adviceNotificationResponse.getTitle();
        String DamageMessage = adviceNotificationResponse.getNotificationMessage();


        // Only the exact string "1" gives a grey card, and "0" or any other value gives white.
        // Both branches set a colour because a recycled holder keeps the previous row's colour.
        if (adviceNotificationResponse.getAdviceRead().equals("1"))
            holder.CardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorGrey));
        else
            holder.CardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));

        holder.DamageTitle.setText(DamageTitle);
        holder.DamageMessage.setText(DamageMessage);
        holder.SendDate.setText("Sent: " + RecievedDate);
        holder.RecievedDate.setText("Recieved: " + SendDate);

        Math.ceil(Math.sqrt(MAX_HEIGHT * MAX_WIDTH));
        RequestOptions options = new RequestOptions().centerCrop();

        // Offline is detected by an exact match on this status text, so any other returned string
        // takes the network branch.
        if (NetworkUtil.getConnectivityStatusString(context).equals("Not connected to Internet")) {
            // extractFilename reads this field, so it must be set first. For example,
            // "uploads/2/leaf.jpg" gives "leaf.jpg", and the file checked is <external
            // storage>/UzhavarCamAdvice/leaf.jpg.
            ImageLocalPath = ImagePath;
            String file_name = extractFilename();

            File file = new File(Environment.getExternalStorageDirectory() + "/UzhavarCamAdvice/" + file_name);

            // When the cached file is missing, only a toast is shown and Glide is not called for
            // this holder.
            if (file.exists()) {
                Glide.with(context)
                        .asBitmap()
                        .apply(options)
                        .load(file)
                        .into(holder.DamageImage);
            } else
                Toast.makeText(context, "No Image file in the local", Toast.LENGTH_LONG).show();

        } else {

            // When online, Glide loads the path directly from the network, centre-cropped like the
            // cached file.
            Glide.with(context)
                    .asBitmap()
                    .apply(options)
                    .load(ImagePath)
                    .into(holder.DamageImage);

        }
        // The position is read through getAdapterPosition at tap time rather than taken from the
        // bound position, so it follows later inserts and removals.
        holder.itemView.setOnClickListener((view) -> {

            int adapterPosition = holder.getAdapterPosition();

            Intent intent = new Intent(context, AdviceImage_Enlarge.class);
            intent.putExtra("ImagePath", adviceNotifications.get(adapterPosition).getImagePath());
            intent.putExtra("Title", adviceNotifications.get(adapterPosition).getNotificationMessage());
            intent.putExtra("AudioPath", adviceNotifications.get(adapterPosition).getAdviceAudioPath());
            ImageId = adviceNotifications.get(adapterPosition).getImageId();
            ImageType = adviceNotifications.get(adapterPosition).getImageType();
            ReadStatus = adviceNotifications.get(adapterPosition).getAdviceRead();
            AdviceId = adviceNotifications.get(adapterPosition).getAdviceId();

            // Only unread items ("0") are handled. The local flag is set first; then the server is
            // told when online, or the id and type are saved in the local database when offline.
            if (ReadStatus.equals("0")) {

                myDataBase.updateReadStatus(AdviceId);
                if (!NetworkUtil.getConnectivityStatusString(context).equals("Not connected to Internet")) {

                    UpdateReadStatus(AdviceId, ImageType);

                } else
                    myDataBase.insertAdviceNotificationOffline(AdviceId, ImageType);
            }

            // The enlarged view opens whether or not the read status changed.
            context.startActivity(intent);

        });

    }


    /**
     * Sends the advice id, the image type and the stored season code to the server while a
     * progress dialog is shown. The dialog is closed on both success and failure, and the response
     * body is not read.
     */
    private void UpdateReadStatus(String AdviceId, String ImageType) {

        Api apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<String> result = apiInterface.UpdateAdviceReadStatus(AdviceId, ImageType, myDataBase.getSeasonCode());
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getResources().getString(R.string.wait));
        pDialog.show();
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return adviceNotifications.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that later binds reuse them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView DamageImage;
        TextView DamageTitle, DamageMessage, SendDate, RecievedDate;
        CardView CardView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            DamageImage = itemView.findViewById(R.id.DamageImage);
            DamageTitle = itemView.findViewById(R.id.DamageTitle);
            DamageMessage = itemView.findViewById(R.id.DamageMessage);
            SendDate = itemView.findViewById(R.id.SendDate);
            RecievedDate = itemView.findViewById(R.id.RecievedDate);
            CardView = itemView.findViewById(R.id.CardViewAdvice);
        }
    }


    /**
     * Returns the text after the last "/" in ImageLocalPath, the whole string when it has no
     * slash, and "" for an empty string; a path ending in "/" also yields "".
     */
    private String extractFilename() {

        if (ImageLocalPath.equals(""))
            return "";

        String filename;
        if (ImageLocalPath.contains("/")) {
            int pos = ImageLocalPath.lastIndexOf("/");
            filename = ImageLocalPath.substring(pos + 1);
        } else
            filename = ImageLocalPath;

        return filename;
    }


}
