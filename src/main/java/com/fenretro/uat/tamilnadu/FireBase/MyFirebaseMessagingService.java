/*
 * Handles push messages from Firebase Cloud Messaging. When the data map has entries, its Title
 * and message go to sendNotification, which shows a notification only for two known titles.
 * Otherwise a notification block titled "Update" posts a notification that opens Update_Check. A
 * "Session Expire" title instead clears the local farmer tables and opens language selection. Both
 * notification paths post on the "Default" channel, creating it first on Android O and later.
 */
package com.fenretro.uat.tamilnadu.FireBase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Navigation.Notification;
import com.fenretro.uat.tamilnadu.Navigation.Update_Check;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.Register.LangSelectionActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Assigned only in the "Session Expire" branch; no other method here reads it.
     */
    MyDataBase myDataBase;
    /**
     * Runs once for each message delivered to this service. Nothing is returned, and every failure
     * on the data path ends in a log line.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Any data entry sends the message down this path, even if it also carries a notification
        // block. The else branch runs only when the data map is empty and a notification block
        // came.
        if (remoteMessage.getData().size() > 0) {

            // The whole data map is logged at error level, whichever title it carries.
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                // Each data map value is a string, so both later getString reads get text.
                JSONObject json = new JSONObject(remoteMessage.getData());
                // A missing Title or message key makes getString throw inside sendNotification,
                // which catches and logs it, so no notification appears.
                sendNotification(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }else if (remoteMessage.getNotification() != null) {
              // Titles are compared exactly and case-sensitively. Any other title, or none, falls
              // through, and nothing is shown or cleared.
              if("Update".equals(remoteMessage.getNotification().getTitle())) {
                  Intent intent = new Intent(MyFirebaseMessagingService.this, Update_Check.class);
                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  // Request code 0 with FLAG_ONE_SHOT gives a pending intent that can be sent only
                  // once.
                  PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent,
                          PendingIntent.FLAG_ONE_SHOT);

                  NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "Default")
                          .setSmallIcon(R.mipmap.ic_launcher_round)
                          .setContentTitle(remoteMessage.getNotification().getTitle())
                          .setContentText(remoteMessage.getNotification().getBody())
                          .setAutoCancel(true)
                          .setContentIntent(pendingIntent)
                          .setAutoCancel(true)
                          .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                  // From Android O on, a notification is shown only on a channel that exists, so
                  // the channel is registered before notify.
                  NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                      String channelId = "Default";
                      NotificationChannel channel = new NotificationChannel(
                              channelId,
                              "Default channel",
                              NotificationManager.IMPORTANCE_DEFAULT);
                      // Registering a channel id that already exists does not add a second
                      // channel, so this can run for every message.
                      notificationManager.createNotificationChannel(channel);
                  }
                  // The fixed id 0 makes a later notification with the same id replace this one
                  // instead of stacking beside it.
                  notificationManager.notify(0, builder.build());
              } else if("Session Expire".equals(remoteMessage.getNotification().getTitle()))  {
                  myDataBase = new MyDataBase(MyFirebaseMessagingService.this, "db_data", null, 1);
                  // The tables are cleared and the app sent to language selection only when a
                  // farmer row exists; with no farmer the message has no effect.
                  if (myDataBase.getTotalFarmer() > 0) {
                      myDataBase = new MyDataBase(getBaseContext(), "db_data", null, 1);
                      myDataBase.deleteFarmer();
                      myDataBase.deleteSite();
                      myDataBase.deleteSiteDetails();
                      myDataBase.deleteRepeatDetails();
                      myDataBase.deleteAdviceDetails();
                      myDataBase.deleteAdviceEligableDetails();
                      myDataBase.deleteRetakeIntialOffline();
                      myDataBase.deleteAdviceNotification();
                      myDataBase.deleteRepeatAdvicedetail();
                      myDataBase.deleteAdviceNotificationOffline();
                      Intent logout = new Intent(MyFirebaseMessagingService.this, LangSelectionActivity.class);
                      // Starting an activity from a service context requires
                      // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                      logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      startActivity(logout);
                  }

              }
        }
    }

    /**
     * Builds a notification from the parsed data payload. Only the titles "General Notification"
     * (opens Notification) and "Advisory Notification" (opens HomeDrawer) produce one; any other
     * title is dropped without a log line.
     */
    private void sendNotification(JSONObject data) {

        try {
            // Count stays 0, so each data notification reuses id 0 and replaces the one shown
            // before it, including an "Update" notification.
            int Count = 0;
            String Title = data.getString("Title");
            String Body = data.getString("message");
            // Title comes from getString and is never null, so equals can be called on it
            // directly.
            if (Title.equals("General Notification")) {
                Intent intent = new Intent(MyFirebaseMessagingService.this, Notification.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "Default")
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setContentTitle(Title)
                        .setContentText(Body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    String channelId = "Default";
                    NotificationChannel channel = new NotificationChannel(
                            channelId,
                            "Default channel",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                // Posts on the "Default" channel registered just above; on versions before O the
                // channel id is ignored.
                notificationManager.notify(Count, builder.build());
            } else if(Title.equals("Advisory Notification")) {
                Intent intent = new Intent(MyFirebaseMessagingService.this, HomeDrawer.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "Default")
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setContentTitle(Title)
                        .setContentText(Body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    String channelId = "Default";
                    NotificationChannel channel = new NotificationChannel(
                            channelId,
                            "Default channel",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                // Same id 0 as the general branch, so an advisory notification replaces a general
                // one still on screen.
                notificationManager.notify(Count, builder.build());
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * The new token goes only to the superclass; nothing here stores it or sends it to the server.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

    }
}
