/*
 * Covers advice requests from two screens: Site_Advice1, reached after a repeat picture through
 * repeat_advice_check, and Site_Advice, reached from the Repeat_Advice hub. ask fills either
 * screen the same way, and assertAdviceSent reads the server's AdviceRequests and ProblemPictures
 * tables through rows. Offline, the request must go to the local sync queue instead, and the hub
 * gives advice only once a repeat exists on the server or locally. Sites are created with
 * SiteHubTest.site, and every screen change is followed with SiteHubTest.next.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import static com.fenretro.uat.tamilnadu.RepeatPicture.RepeatPictureTest.click;
import static com.fenretro.uat.tamilnadu.RepeatPicture.RepeatPictureTest.failing;
import static com.fenretro.uat.tamilnadu.RepeatPicture.RepeatPictureTest.repeatToDamage;
import static com.fenretro.uat.tamilnadu.RepeatPicture.RepeatPictureTest.rows;
import static com.fenretro.uat.tamilnadu.RepeatPicture.RepeatPictureTest.submitWithDamage;
import static com.fenretro.uat.tamilnadu.RepeatPicture.RepeatPictureTest.type;
import static com.fenretro.uat.tamilnadu.RepeatPicture.SiteHubTest.next;
import static com.fenretro.uat.tamilnadu.RepeatPicture.SiteHubTest.openHub;
import static com.fenretro.uat.tamilnadu.RepeatPicture.SiteHubTest.site;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.setOnline;
import static com.fenretro.uat.tamilnadu.TestSupport.takePhoto;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static com.fenretro.uat.tamilnadu.TestSupport.writeJpeg;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Model.Advice_offlineInsert;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

/** J24 advice asked right after a repeat (Site_Advice1), J25 advice asked from the hub (Site_Advice). */
@RunWith(RobolectricTestRunner.class)
public class AdviceRequestTest {

    /** Two photos, a voice note (the recorder's file written as a device would), a comment, then submit. */
    static void ask(Activity advice, Supplier<String> audio, String comment) {
        // Each photo slot has its own button, and takePhoto answers the camera request that button
        // started.
        click(advice, R.id.camera);
        takePhoto(advice);
        try {
            Thread.sleep(1100); // photos are named by the second
            click(advice, R.id.camera1);
            takePhoto(advice);
            click(advice, R.id.record);
            click(advice, R.id.stop);
            // The recorder's output path is read through the supplier only after record and stop,
            // so it is read after both presses on this screen, and the screen then finds a file at
            // that path.
            try (FileOutputStream o = new FileOutputStream(audio.get())) {
                o.write("3gp-audio".getBytes());
            }
        } catch (InterruptedException | IOException e) {
            // An interrupted sleep or a failed write becomes a test failure, not a checked
            // exception.
            throw new AssertionError(e);
        }
        type(advice, R.id.Comments, comment);
        click(advice, R.id.AdviceSubmit);
    }

    static void assertAdviceSent(String siteId, String comment, String audioEnd) {
        // The first request stored for the site; every test makes a new site, so there is only
        // one.
        JsonObject request = rows("AdviceRequests", "SiteId", siteId).get(0);
        assertEquals(comment, request.get("ReceivedComment").getAsString());
        String audio = request.get("ReceivedAudioPath").getAsString();
        // Worked example for site 7 and advice 3 on Site_Advice1: the path must end in
        // "_1_7_3_audio.mp3". The suffix differs by screen and is passed in.
        assertTrue(audio, audio.endsWith("_1_" + siteId + "_" + request.get("ImageAdviceId").getAsString() + audioEnd));
        List<JsonObject> pictures = rows("ProblemPictures", "ImageAdviceId", request.get("ImageAdviceId").getAsString());
        assertEquals(2, pictures.size());
        assertTrue(pictures.get(1).get("ImagePath").getAsString().endsWith("_problem.JPG"));
        // Two pictures are stored per request. The second ends in "_problem.JPG", and the first
        // carries the latitude "11.02".
        assertEquals("11.02", pictures.get(0).get("Latitude").getAsString());
    }

    @Test
    public void adviceAfterRepeatIsSentWithPhotosAndVoice() {
        SiteInsertResponse site = site("9400024001", "1", "1", "1");
        // A full repeat with damage, submitted online, must lead to repeat_advice_check, where Yes
        // and Next open Site_Advice1.
        repeat_advice_check check = next(submitWithDamage(repeatToDamage()), repeat_advice_check.class);
        click(check, R.id.Yes);
        click(check, R.id.Next);
        Site_Advice1 advice = next(check, Site_Advice1.class);
        ask(advice, () -> advice.OutputFile, "Brown spots after the rain");
        next(advice, HomeDrawer.class);
        // Site_Advice1 names its audio "_audio.mp3", while the hub's Site_Advice uses
        // "_audio_.mp3" below.
        assertAdviceSent(site.getSiteId(), "Brown spots after the rain", "_audio.mp3");
    }

    @Test
    public void adviceFromHubOnlyAfterARepeatOnTheServer() {
        SiteInsertResponse site = site("9400025001", "1", "1", "1");
        Repeat_Advice hub = openHub();
        click(hub, R.id.advice);
        // An effectively final copy for the lambda, because hub is reassigned further down.
        Repeat_Advice first = hub;
        // With no repeat on the server, pressing advice disables the button and shows
        // Repeat_First.
        waitFor(() -> !first.findViewById(R.id.advice).isEnabled());
        assertEquals(hub.getString(R.string.Repeat_First), ShadowToast.getTextOfLatestToast());

        // Records a repeat straight through the server API, so only the server state changes
        // before the hub is opened again.
        http("POST", "api/InsertRepeatPicture", "{\"FarmerId\":\"" + site.getFarmerId() + "\",\"SiteId\":\"" + site.getSiteId()
                + "\",\"SeasonCode\":\"" + site.getSeasonCode() + "\"}");
        hub = openHub();
        click(hub, R.id.advice);
        Site_Advice advice = next(hub, Site_Advice.class);
        ask(advice, () -> advice.OutputFile, "Stems falling over");
        next(advice, HomeDrawer.class);
        assertAdviceSent(site.getSiteId(), "Stems falling over", "_audio_.mp3");
    }

    @Test
    public void offlineHubAdviceWaitsForALocalRepeatThenIsQueued() {
        SiteInsertResponse site = site("9400025002", "1", "1", "1");
        setOnline(false);
        Repeat_Advice hub = openHub();
        click(hub, R.id.advice);
        // Offline, the hub checks the local database instead, and with no local repeat it refuses
        // with this message.
        assertEquals("Complete the Repeat First", ShadowToast.getTextOfLatestToast());

        // Marks the site as having a local repeat, which is what lets the offline hub open
        // Site_Advice.
        db().updateAdvice(site.getSiteId());
        hub = openHub();
        click(hub, R.id.advice);
        Site_Advice advice = next(hub, Site_Advice.class);
        ask(advice, () -> advice.OutputFile, "Yellow tips");
        next(advice, HomeDrawer.class);
        // Offline the advice is queued with IsSynch "1", the comment and both image paths, and
        // nothing reaches the server's AdviceRequests.
        Advice_offlineInsert queued = db().getAllAdviceDetailsforSync().get(0);
        assertEquals(site.getSiteId(), queued.getSiteId());
        assertEquals("1", queued.getIsSynch());
        assertEquals("Yellow tips", queued.getRecievedComment());
        assertTrue(queued.getDamageImage1().contains("AdviceImage") && queued.getDamageImage2().contains("AdviceImage"));
        assertTrue(queued.getReceivedAudioPath().endsWith(".mp3"));
        assertEquals(0, rows("AdviceRequests", "SiteId", site.getSiteId()).size());
    }

    @Test
    public void adviceNeedsAChoiceAPhotoAndARecording() {
        site("9400024002", "1", "1", "1");
        Intent start = new Intent().putExtra("SiteId", db().getSiteListNameList().get(0).getSiteId()).putExtra("Title", "F").putExtra("CropId", "1");
        repeat_advice_check check = Robolectric.buildActivity(repeat_advice_check.class, start).setup().get();
        // Next with neither Yes nor No chosen gives "Select one option"; No then goes straight to
        // HomeDrawer.
        click(check, R.id.Next);
        assertEquals("Select one option", ShadowToast.getTextOfLatestToast());
        click(check, R.id.No);
        click(check, R.id.Next);
        next(check, HomeDrawer.class);

        Site_Advice1 advice = Robolectric.buildActivity(Site_Advice1.class, start).setup().get();
        // Submitting with no photo gives adviceimage; with one photo but no comment or recording
        // it gives advicecomment.
        click(advice, R.id.AdviceSubmit);
        assertEquals(advice.getString(R.string.adviceimage), ShadowToast.getTextOfLatestToast());
        click(advice, R.id.camera);
        takePhoto(advice);
        click(advice, R.id.AdviceSubmit);
        assertEquals(advice.getString(R.string.advicecomment), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAdviceSaysSoAndIsSentOnRetry() {
        SiteInsertResponse site = site("9400025003", "1", "1", "1");
        Intent start = new Intent().putExtra("site_pojoArrayList", db().getSiteListNameList()).putExtra("position", "0")
                .putExtra("SiteId", site.getSiteId()).putExtra("Title", "F").putExtra("CropId", "1");
        Site_Advice hub = Robolectric.buildActivity(Site_Advice.class, start).setup().get();
        Site_Advice1 after = Robolectric.buildActivity(Site_Advice1.class, start).setup().get();
        for (Activity advice : new Activity[]{hub, after}) {
            // Picks the OutputFile of the screen being driven in this round of the loop.
            Supplier<String> audio = () -> advice == hub ? hub.OutputFile : after.OutputFile;
            // The first request fails, and the button must stay enabled for a retry.
            failing("InsertProblemImageAdviceDetails", () -> ask(advice, audio, "Stems falling over"));
            assertTrue(advice.findViewById(R.id.AdviceSubmit).isEnabled());
            failing("InsertProblemPictureDetails", () -> click(advice, R.id.AdviceSubmit));
            // Each later server step is then failed once, in turn, before a clean retry that must
            // reach HomeDrawer.
            failing("api/" + db().getSeasonCode(), () -> click(advice, R.id.AdviceSubmit));
            click(advice, R.id.AdviceSubmit);
            next(advice, HomeDrawer.class);
            shadowOf(advice).getNextStartedActivityForResult(); // the home screen's record, before the next screen's camera
            List<JsonObject> requests = rows("AdviceRequests", "SiteId", site.getSiteId());
            // Both screens post for the same site, so the latest row is the one this round
            // created.
            JsonObject request = requests.get(requests.size() - 1);
            assertTrue(request.get("ReceivedAudioPath").getAsString().contains("_" + request.get("ImageAdviceId").getAsString() + "_audio"));
            List<JsonObject> pictures = rows("ProblemPictures", "ImageAdviceId", request.get("ImageAdviceId").getAsString());
            assertEquals(2, pictures.size());
            assertTrue(pictures.get(0).get("ImagePath").getAsString().endsWith("_problem.JPG"));
        }
    }

    @Test
    public void photoTakenWhileTheScreenIsRecreatedKeepsItsSlot() {
        site("9400025004", "1", "1", "1");
        ActivityController<Site_Advice> screen = Robolectric.buildActivity(Site_Advice.class, new Intent()
                .putExtra("site_pojoArrayList", db().getSiteListNameList()).putExtra("position", "0")).setup();
        click(screen.get(), R.id.camera);
        // Keeps the camera request so its EXTRA_OUTPUT path can be filled after the screen is
        // recreated.
        Intent request = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // Recreating between the camera launch and its result checks that the new instance still
        // knows which photo slot was asked for.
        screen.recreate();
        writeJpeg(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        screen.get().onActivityResult(1888, Activity.RESULT_OK, new Intent());
        // The photo written at the requested path must land as one entry in the new instance's
        // ImageDetails.
        assertEquals(1, screen.get().ImageDetails.size());
    }
}
