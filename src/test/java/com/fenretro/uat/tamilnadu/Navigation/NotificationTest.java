/*
 * Checks the farmer's notification list as it is reached from the home drawer. The first test
 * opens the screen with nothing stored and expects only a toast. It then adds one notification
 * through the test server and opens a fresh screen from the same intent. It lays out the list,
 * reads the row's title, text and date, and taps the row to open a dialog. The second test makes
 * the list request slow and hides and shows the screen while it waits, expecting no wait dialog
 * left open.
 */
package com.fenretro.uat.tamilnadu.Navigation;

import static com.fenretro.uat.tamilnadu.Home.HomeDrawerTest.logIn;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** J9: the farmer's notifications, entered on the stand-in, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void noneUntilOneIsEnteredThenItIsListed() {
        LoginResponse farmer = loggedInFarmer("9700070021");
        HomeDrawer home = logIn(farmer);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        Notification screen = Robolectric.buildActivity(Notification.class, open).setup().get();
        // An empty reply shows only a toast, and it arrives asynchronously, so the test polls for
        // the toast text instead of asserting at once.
        waitFor(() -> screen.getString(R.string.no_notification_found).equals(ShadowToast.getTextOfLatestToast()));
        // A null adapter shows that the empty reply put no list in place, not even an empty one.
        assertNull(((RecyclerView) screen.findViewById(R.id.RvDisplayPlotList)).getAdapter());

        // The notification is stored under this farmer's id. The first screen has already fetched,
        // so a new activity is built on the next line to load it.
        http("POST", "admin/notification", "{\"FarmerId\":\"" + farmer.getFarmerID() + "\",\"Title\":\"Rain alert\",\"Message\":\"Heavy rain on Friday\"}");
        RecyclerView list = Robolectric.buildActivity(Notification.class, open).setup().get().findViewById(R.id.RvDisplayPlotList);
        waitFor(() -> list.getAdapter() != null);
        // A RecyclerView creates no child rows until it is measured and laid out; the 1000 by 2000
        // bounds leave room for the single row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getChildCount());
        assertEquals("Rain alert", ((TextView) list.getChildAt(0).findViewById(R.id.MessageTitle)).getText().toString());
        assertEquals("Heavy rain on Friday", ((TextView) list.getChildAt(0).findViewById(R.id.MessageContent)).getText().toString());
        // The time column is expected to hold the day the notification was added, in yyyy-MM-dd
        // form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) list.getChildAt(0).findViewById(R.id.MessageTime)).getText().toString());
        // The tap goes to the row's inner layout view; the dialog it opens is expected to repeat
        // the full message text.
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Heavy rain on Friday", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** Hidden and shown again while the list is still coming: each wait dialog closes with its own reply. */
    @Test
    public void shownAgainBeforeTheReplyLeavesNoWaitDialog() {
        loggedInFarmer("9700070022");
        // Requests matching GetNotificationDetails are held back, so the lifecycle steps below
        // happen while the reply is still pending.
        http("POST", "admin/slow?Match=GetNotificationDetails", null);
        try {
            // Each resume can open another wait dialog while the first request has not answered
            // yet.
            Robolectric.buildActivity(Notification.class).setup().pause().stop().restart().resume();
            // Passes only once every dialog shown during the test has closed.
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        } finally {
            // The slow rule is cleared in finally so it cannot hold back requests in later tests,
            // even when the wait fails.
            http("POST", "admin/slow", null);
        }
    }
}
