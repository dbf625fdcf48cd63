/*
 * Lists notifications with their title, the first ten characters of the notification date and the
 * message. A tap shows the full title and message in an alert with a single Ok button. delete
 * removes one entry from the list shared with the caller and tells the RecyclerView to update only
 * that row.
 */
package com.fenretro.uat.tamilnadu.Adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Pojo.NotificationResponse;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.MyCustomAdapter> {

    private Context context;
    View view;
    Activity activity;
    MyDataBase myDataBase;

    private ArrayList<NotificationResponse> notificationArrayList;

    public Notification_Adapter(Context mContext, ArrayList<NotificationResponse> notifications) {

        activity = (Activity) context;
        this.context = mContext;
        notificationArrayList = notifications;
    }

    @NonNull
    @Override
    public MyCustomAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.notification_adapter, null);
        myDataBase = new MyDataBase(context, "db_data", null, 1);
        return new MyCustomAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCustomAdapter holder, int position) {

        // The click listener captures this final local, so the dialog shows the item that was
        // bound to this holder.
        final NotificationResponse notification = notificationArrayList.get(position);
        holder.MessageTitle.setText(notification.getTitle());
        // The date string must have at least ten characters, or substring throws
        // StringIndexOutOfBoundsException.
        holder.MessageTime.setText(notification.getNotificationDate().substring(0, 10));
        holder.MessageContent.setText(notification.getNotificationMessage());



        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buildAlertMessage(notification.getTitle(), notification.getNotificationMessage());

            }
        });


    }

    /**
     * position must be a valid index: remove throws IndexOutOfBoundsException otherwise, and
     * notifyItemRemoved shifts the later rows without rebinding the whole list.
     */
    public void delete(int position) {
        notificationArrayList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return notificationArrayList.size();
    }


    /**
     * Holds the title, time and content views plus the clickable layout of one notification row.
     */
    class MyCustomAdapter extends RecyclerView.ViewHolder {

        TextView MessageContent, MessageTime, MessageTitle;
        LinearLayout layout;


        MyCustomAdapter(@NonNull View itemView) {
            super(itemView);

            MessageContent = itemView.findViewById(R.id.MessageContent);
            MessageTime = itemView.findViewById(R.id.MessageTime);
            MessageTitle = itemView.findViewById(R.id.MessageTitle);
            layout = itemView.findViewById(R.id.layout);

        }
    }

    /**
     * The dialog is not cancelable, so the back key and taps outside it do not close it; only Ok
     * dismisses it. The builder needs a context that can show a window, such as an Activity.
     */
    private void buildAlertMessage(String Title, String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();

    }

}
