/*
 * Builds the app's messaging service and hands it push messages directly, reading back what it
 * posts through the shadow notification manager. push() puts Title and message in the data map
 * only when a data title is given, sends the message, checks the posted text and returns the
 * intent behind the notification's tap. The test checks which screen each kind of push opens, and
 * that pushes the service does not route leave the last notification as it was.
 */
package com.fenretro.uat.tamilnadu.Navigation;

import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.fenretro.uat.tamilnadu.FireBase.MyFirebaseMessagingService;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** J14: push messages handed to the app's messaging service as the push service hands them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final NotificationManager manager = context().getSystemService(NotificationManager.class);

    /**
     * Always reads notification id 0, so each push is checked against the one it just posted.
     */
    private Intent push(String dataTitle, String title, String body) {
        Map<String, String> data = new HashMap<>();
        if (dataTitle != null) {
            data.put("Title", dataTitle);
            // The body goes both into the data map and into the notification part of the message.
            data.put("message", body);
        }
        service.onMessageReceived(new RemoteMessage(data, title, body));
        android.app.Notification posted = shadowOf(manager).getNotification(0);
        assertEquals(body, shadowOf(posted).getContentText().toString());
        // The saved intent is the one the notification's tap would launch, so its component names
        // the screen.
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    @Test
    public void eachPushPostsANotificationThatOpensItsScreen() {
        // The data title decides the screen: "General Notification" opens the notification list,
        // and "Advisory Notification" opens the home drawer.
        assertEquals(Notification.class.getName(), push("General Notification", null, "Meeting at 10").getComponent().getClassName());
        assertEquals(HomeDrawer.class.getName(), push("Advisory Notification", null, "Advice on Vayal").getComponent().getClassName());
        // With no data, the notification title "Update" leads to the update check screen.
        Intent update = push(null, "Update", "Version 1.1 is out");
        Update_Check screen = Robolectric.buildActivity(Update_Check.class, update).setup().get();
        // The update screen is expected to show the installed version as 1.0.
        assertEquals("Installed version: 1.0", ((TextView) screen.findViewById(R.id.CurrentVersion)).getText().toString());

        Map<String, String> other = new HashMap<>();
        other.put("Title", "Weather");
        other.put("message", "Sunny");
        // Three pushes that post nothing: an unknown data title, an unknown notification title,
        // and a body with no title.
        service.onMessageReceived(new RemoteMessage(other, null, null));
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), "Offer", "Seeds"));
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), null, "No title"));
        assertEquals("Version 1.1 is out", shadowOf(shadowOf(manager).getNotification(0)).getContentText().toString());
        // One notification in total, because every routed push reused id 0 and the last three
        // posted none.
        assertEquals(1, shadowOf(manager).size());
    }
}
