/*
 * Drives the advice flow under Robolectric. advice() uses http() to put a site, a help request, a
 * problem picture, an uploaded photo and an expert answer with a voice note on the server. It also
 * registers the note's URL with ShadowMediaPlayer so that playback can be simulated. The tests log
 * in through HomeDrawerTest.logIn and open the Advice tab with adviceTab(). They check the screen
 * and the local db against the server rows that read() inspects. setOnline and admin/fail switch
 * between online, offline and failing requests, and every failure is cleared in a finally block so
 * that later steps see a working server.
 */
package com.fenretro.uat.tamilnadu.Home;

import static com.fenretro.uat.tamilnadu.Home.HomeDrawerTest.logIn;
import static com.fenretro.uat.tamilnadu.Home.HomeDrawerTest.site;
import static com.fenretro.uat.tamilnadu.Home.HomeDrawerTest.upload;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.setOnline;
import static com.fenretro.uat.tamilnadu.TestSupport.state;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** J10: advice entered on the stand-in for the farmer's problem picture, on the Advice tab. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    /** The farmer asks for advice on a site (as Site_Advice posts it), an expert answers with a voice note. */
    private static JsonObject advice(LoginResponse farmer, String audio) {
        // The request has to name an existing site of this farmer, so a site approved with 10
        // points is created first.
        String site = site(farmer, "Vayal", "1", 10);
        // The server answers with the new request's ImageAdviceId, which links the picture row
        // posted next to this request.
        String request = new Gson().fromJson(http("POST", "api/InsertProblemImageAdviceDetails", "{\"FarmerId\":\"" + farmer.getFarmerID()
                + "\",\"SiteId\":\"" + site + "\",\"RepeatId\":\"0\",\"ReceivedComment\":\"Leaves turn yellow\",\"CreatedOn\":\"2026-12-10 09:00:00\"}"),
                JsonObject.class).get("ImageAdviceId").getAsString();
        String picture = new Gson().fromJson(http("POST", "api/InsertProblemPictureDetails", "{\"ImageAdviceId\":\"" + request
                + "\",\"ImagePath\":\"/storage/emulated/0/TamilNaduImages/AdviceImage1.JPG\",\"Latitude\":\"10.9\",\"Longitude\":\"79.3\"}"),
                JsonObject.class).get("ProblemImageId").getAsString();
        // The uploaded file name carries the farmer id, a 1, the site id and the picture id,
        // separated by underscores, so the server can match the JPEG to the picture row just
        // created.
        upload(farmer.getFarmerID() + "_1_" + site + "_" + picture + "_problem.JPG");
        // The voice note body is the 14-character text posted here, so the downloaded mp3 is later
        // expected to be exactly 14 bytes long.
        String url = new Gson().fromJson(http("POST", "admin/file?Name=" + audio, "ID3-voice-note"), JsonObject.class).get("Url").getAsString();
        // Without this registration ShadowMediaPlayer cannot prepare the URL. MediaInfo(3000, 0)
        // gives a 3000 ms track that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The returned advice object carries AdviceId, ImagePath and AdviceAudioPath, which the
        // tests compare with what the app shows and plays.
        return new Gson().fromJson(http("POST", "admin/advice", "{\"ProblemImageId\":\"" + picture
                + "\",\"Title\":\"Yellow leaves\",\"Message\":\"Spray neem oil\",\"AudioPath\":\"" + url + "\"}"), JsonObject.class);
    }

    /**
     * Switches HomeDrawer to the Advice tab and returns its list once it is loaded and laid out.
     * It asserts that exactly one advice row is present.
     */
    private static RecyclerView adviceTab(HomeDrawer home) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_advice);
        // The tab's view and adapter appear only after the fetch finishes, so the wait covers both
        // the inflated view and an attached adapter.
        waitFor(() -> home.findViewById(R.id.RvAdviceView) != null
                && ((RecyclerView) home.findViewById(R.id.RvAdviceView)).getAdapter() != null);
        RecyclerView list = home.findViewById(R.id.RvAdviceView);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no child rows until it is measured and laid out, so without these
        // two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Returns the server's AdviceRead value for the given advice, or null when no row has that
     * AdviceId.
     */
    private static String read(String adviceId) {
        for (JsonElement e : state().getAsJsonArray("Advices")) {
            if (e.getAsJsonObject().get("AdviceId").getAsString().equals(adviceId)) {
                return e.getAsJsonObject().get("AdviceRead").getAsString();
            }
        }
        return null;
    }

    /**
     * Reads the text of a view in the first row only, which is enough because adviceTab asserts a
     * single item.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void adviceIsListedDownloadedOpenedPlayedAndMarkedRead() {
        LoginResponse farmer = loggedInFarmer("9700070011");
        JsonObject advice = advice(farmer, "advice9700070011.mp3");
        String id = advice.get("AdviceId").getAsString();
        HomeDrawer home = logIn(farmer);

        RecyclerView list = adviceTab(home);
        // Title and message come from the expert's answer posted in advice().
        assertEquals("Yellow leaves", text(list, R.id.DamageTitle));
        assertEquals("Spray neem oil", text(list, R.id.DamageMessage));
        String image = advice.get("ImagePath").getAsString();
        // Both the picture and the voice note are expected to be downloaded into UzhavarCamAdvice
        // under their original file names. The picture must be over 100 bytes, so it is a real
        // image, and the note must be the 14 bytes posted.
        File folder = new File(Environment.getExternalStorageDirectory(), "UzhavarCamAdvice");
        waitFor(() -> new File(folder, image.substring(image.lastIndexOf('/') + 1)).length() > 100
                && new File(folder, "advice9700070011.mp3").length() == 14);

        // Opening the row both starts the enlarge screen and sends the read status, so the
        // server's AdviceRead goes from "0" to "1" and the local table follows.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(image, open.getStringExtra("ImagePath"));
        waitFor(() -> "1".equals(read(id)));
        assertEquals("1", db().getAllAdviceNotification().get(0).getAdviceRead());

        // The enlarge screen is built from the exact intent the row click started, so it gets the
        // same ImagePath extra.
        AdviceImage_Enlarge enlarge = Robolectric.buildActivity(AdviceImage_Enlarge.class, open).setup().get();
        assertEquals("Spray neem oil", ((TextView) enlarge.findViewById(R.id.AdviceText)).getText().toString());
        waitFor(() -> ((ImageView) enlarge.findViewById(R.id.AdivceImage)).getDrawable() != null);
        enlarge.findViewById(R.id.Play).performClick();
        // Play turns itself off while audio is preparing or playing, which is the sign that the
        // click was handled.
        waitFor(() -> !enlarge.findViewById(R.id.Play).isEnabled());
        // The player is read from the private audioPlayer field because the screen offers no other
        // way to reach it.
        MediaPlayer player = ReflectionHelpers.getField(enlarge, "audioPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        DataSource audio = DataSource.toDataSource(advice.get("AdviceAudioPath").getAsString());
        assertEquals(audio, shadowOf(player).getDataSource());
        // A volume key is not consumed, so the system can still change the volume.
        assertFalse(enlarge.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // The stream fails on the network while it is being prepared; the next Play builds a new player.
        enlarge.findViewById(R.id.stop).performClick();
        // A negative preparation delay keeps preparation from ever finishing on its own, so the
        // player stays in the preparing state until the error is injected.
        ShadowMediaPlayer.getMediaInfo(audio).setPreparationDelay(-1);
        enlarge.findViewById(R.id.Play).performClick();
        waitFor(() -> !enlarge.findViewById(R.id.Play).isEnabled());
        MediaPlayer failed = ReflectionHelpers.getField(enlarge, "audioPlayer");
        // An IO error during preparation must turn Play back on. Otherwise the farmer could not
        // retry.
        shadowOf(failed).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertTrue(enlarge.findViewById(R.id.Play).isEnabled());
        // With the delay back to 0 the retry prepares at once. The STARTED check below reads
        // audioPlayer again because the retry builds a new player.
        ShadowMediaPlayer.getMediaInfo(audio).setPreparationDelay(0);
        enlarge.findViewById(R.id.Play).performClick();
        waitFor(() -> !enlarge.findViewById(R.id.Play).isEnabled());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) ReflectionHelpers.getField(enlarge, "audioPlayer")).getState());
    }

    @Test
    public void noneFirstThenOfflineListFromTheTableAndReadStatusQueuedUntilOnline() {
        LoginResponse farmer = loggedInFarmer("9700070012");
        HomeDrawer home = logIn(farmer);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_advice);
        // With no advice on the server yet, opening the tab shows the advicenotierror toast
        // instead of a list.
        waitFor(() -> home.getString(R.string.advicenotierror).equals(ShadowToast.getTextOfLatestToast()));

        String id = advice(farmer, "advice9700070012.mp3").get("AdviceId").getAsString();
        // A fresh HomeDrawer fetches the new advice and stores it locally, and the offline steps
        // below depend on that.
        adviceTab(Robolectric.buildActivity(HomeDrawer.class).setup().get());
        // admin/fail with Match makes the server fail requests whose path contains
        // GetAdviceNotificationDetails until a plain admin/fail clears it.
        http("POST", "admin/fail?Match=GetAdviceNotificationDetails", null);
        try { // a failed fetch keeps the stored list
            HomeDrawer failing = Robolectric.buildActivity(HomeDrawer.class).setup().get();
            // The dialog count is captured before switching tabs, so the wait can tell that a new
            // progress dialog was shown and then dismissed after the failure.
            int shown = ShadowDialog.getShownDialogs().size();
            ((BottomNavigationView) failing.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_advice);
            waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            http("POST", "admin/fail", null);
        }
        // Offline, the tab must be filled from the table stored by the earlier fetch. adviceTab
        // still asserts exactly one row.
        setOnline(false);
        HomeDrawer offline = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        RecyclerView list = adviceTab(offline);
        assertEquals("Spray neem oil", text(list, R.id.DamageMessage));
        // The received date is shown after the misspelt label as a four-digit year starting with
        // 20, then month and day.
        assertTrue(text(list, R.id.RecievedDate).matches("Recieved: 20\\d\\d-\\d\\d-\\d\\d"));
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick(); // opened twice: two statuses queued
        // Each click offline adds one queued status, with no de-duplication, and the server's
        // value stays "0" until they are sent.
        assertEquals(2, db().getTotalReadStatusCount());
        assertEquals("0", read(id));

        setOnline(true);
        // The read-status update fails while the list fetch still succeeds. adviceTab's one-row
        // assertion shows that the failed update does not block loading the list.
        http("POST", "admin/fail?Match=UpdateAdviceReadStatus", null);
        try { // a status the server did not take stays queued, and the list is fetched still
            adviceTab(Robolectric.buildActivity(HomeDrawer.class).setup().get());
        } finally {
            http("POST", "admin/fail", null);
        }
        // Nothing reached the server, so both queued statuses are kept.
        assertEquals("0", read(id));
        assertEquals(2, db().getTotalReadStatusCount());
        // With the server working, the queue is sent on load: AdviceRead becomes "1", the queue
        // empties and the stored advice list is kept.
        adviceTab(Robolectric.buildActivity(HomeDrawer.class).setup().get());
        assertEquals("1", read(id));
        assertEquals(0, db().getTotalReadStatusCount());
        assertFalse(db().getAllAdviceNotification().isEmpty());
        // Each dialog shown during the test must have been dismissed, including the ones from the
        // failed requests.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }
}
