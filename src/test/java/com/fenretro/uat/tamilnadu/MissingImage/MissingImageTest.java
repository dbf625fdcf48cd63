/*
 * Checks the drawer's missing-image screen, which lists site and repeat pictures the server knows
 * about. Pictures the phone lacks are retaken, while those whose file is still on the phone are
 * offered for upload as they are. Each test gets a phone and a scratch sdcard in setUp and wipes
 * it in tearDown. Sites, reports and pictures are seeded through the server helpers, and list
 * waits for the adapter to hold the expected number of rows before any row is touched.
 */
package com.fenretro.uat.tamilnadu.MissingImage;

import static com.fenretro.uat.tamilnadu.EndrollSites.SiteEnrolmentTest.*;
import static com.fenretro.uat.tamilnadu.TestSupport.*;
import static com.fenretro.uat.tamilnadu.UploadImage.ImageUploadTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Path;

/** J19: the drawer's missing pictures, taken anew or sent from the file still on the phone. */
@RunWith(RobolectricTestRunner.class)
public class MissingImageTest {

    private Path storage;

    /**
     * The sdcard path is kept so tearDown can delete what each test wrote.
     */
    @Before
    public void setUp() {
        phone();
        storage = sdcard();
    }

    @After
    public void tearDown() {
        wipe(storage);
    }

    private static RecyclerView list(MissingImageActivity m, int rows) {
        // Runs pending main-thread work so the fragment's view exists, then polls until the
        // adapter holds exactly the expected number of rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = m.findViewById(R.id.RvfriendList);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    @Test
    public void uploadMissingSiteAndRepeatPictures() {
        LoginResponse f = farmer("9088015020");
        String pictures = storage + "/TamilNaduImages/";
        // Both sites point at files under TamilNaduImages, but only the kept one is written below,
        // so the lost site's picture is missing from the phone.
        String lost = serverSiteWithPicture(f, "J8 Lost Field", pictures + "Site_lost.JPG");
        String kept = serverSiteWithPicture(f, "J8 Kept Field", pictures + "Site_kept.JPG");
        writeJpeg(new File(pictures + "Site_kept.JPG"));
        // A repeat report on the lost site whose image file is never written, so it appears in the
        // repeat list; its UniqueId is used in the name check at the end.
        String report = new Gson().fromJson(http("POST", "api/InsertReports", "{\"FarmerId\":\"" + f.getFarmerID() + "\",\"SiteId\":\""
                + lost + "\",\"RepeatId\":\"1\",\"Image\":\"" + pictures + "Repeat_lost.JPG\",\"CreatedOn\":\"2026-12-05 09:00:00\"}"),
                JsonObject.class).get("UniqueId").getAsString();

        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Image, 0);
        MissingImageActivity m = next(MissingImageActivity.class);
        RecyclerView sites = list(m, 2);
        assertEquals("J8 Lost Field", ((TextView) row(sites, 0).findViewById(R.id.SiteName)).getText().toString());
        // A site with no file opens SiteImageUploader, where a new photo is taken and submitted
        // before returning home.
        row(sites, 0).performClick();
        SiteImageUploader uploader = next(SiteImageUploader.class);
        click(uploader, R.id.siteinitial);
        photoFor(uploader);
        click(uploader, R.id.btnLoginScreen5Submit);
        next(HomeDrawer.class);

        // A site whose file is still on the phone instead asks whether to upload that file.
        row(sites, 1).performClick();
        AlertDialog existing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Upload the existing Image", ((TextView) existing.findViewById(android.R.id.message)).getText().toString());
        existing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(HomeDrawer.class);

        // Switches the list to repeat pictures, where the single report appears.
        click(m, R.id.btnRepeatMissing);
        row(list(m, 1), 0).performClick();
        RepeatImageUploader repeat = next(RepeatImageUploader.class);
        click(repeat, R.id.siteinitial);
        photoFor(repeat);
        click(repeat, R.id.btnLoginScreen5Submit);
        next(HomeDrawer.class);

        // Expected names start with the farmer id and "_2_", then the site id, and for the repeat
        // picture also the report id.
        String id = f.getFarmerID() + "_2_";
        assertEquals(id + lost + "_initial.JPG", serverRow("Sites", "SiteId", lost).get("InitialImagePath").getAsString());
        assertEquals(id + kept + "_initial.JPG", serverRow("Sites", "SiteId", kept).get("InitialImagePath").getAsString());
        assertEquals(id + lost + "_" + report + "_repeat.JPG", serverRow("Reports", "UniqueId", report).get("Image").getAsString());
        // The kept file was sent under its new name: the server serves it, and a copy with that
        // name now exists on the phone.
        served(id + kept + "_initial.JPG");
        assertTrue(new File(pictures + id + kept + "_initial.JPG").exists());
    }

    /** The list's view made anew on the same fragment, as on return from the back stack. */
    private static void reshow(MissingImageActivity m) {
        Fragment f = m.getSupportFragmentManager().findFragmentById(R.id.missingFrame);
        m.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        m.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
    }

    /** The camera screen left without a picture: a cancelled result with no Intent. */
    private static void backOut(Activity uploader) {
        click(uploader, R.id.siteinitial);
        shadowOf(uploader).receiveResult(shadowOf(uploader).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    /** The server's error is shown and no screen goes home. */
    private static void failed() {
        waitFor(() -> "Error occurred! Http Status Code: 500".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(context(), HomeDrawer.class), i.getComponent());
        }
    }

    @Test
    public void listsShownAgainAndFailedUploadsKeepTheirRowsAndFiles() {
        LoginResponse f = farmer("9088015021");
        String pictures = storage + "/TamilNaduImages/";
        // Here the kept site is inserted first and has both its site file and its repeat file on
        // the phone, while the lost site has none.
        String kept = serverSiteWithPicture(f, "J8 Kept Field", pictures + "Site_kept.JPG");
        serverSiteWithPicture(f, "J8 Lost Field", pictures + "Site_lost.JPG");
        writeJpeg(new File(pictures + "Site_kept.JPG"));
        writeJpeg(new File(pictures + "Repeat_kept.JPG"));
        http("POST", "api/InsertReports", "{\"FarmerId\":\"" + f.getFarmerID() + "\",\"SiteId\":\"" + kept
                + "\",\"RepeatId\":\"1\",\"Image\":\"" + pictures + "Repeat_kept.JPG\",\"CreatedOn\":\"2026-12-05 09:00:00\"}");
        MissingImageActivity m = Robolectric.buildActivity(MissingImageActivity.class).setup().get();
        list(m, 2);
        // The list must still hold both rows after its view is rebuilt.
        reshow(m);
        RecyclerView sites = list(m, 2);
        try {
            // Fails every request whose path contains "api/" followed by the farmer's season code,
            // so each upload below gets the 500 error.
            http("POST", "admin/fail?Match=api/" + f.getSeasonCode(), null);
            // Sending the existing file fails with the error toast and no return home.
            row(sites, 0).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            failed();
            row(sites, 1).performClick();
            SiteImageUploader uploader = next(SiteImageUploader.class);
            // A cancelled camera result with no Intent comes first, then a real photo whose upload
            // also fails.
            backOut(uploader);
            click(uploader, R.id.siteinitial);
            photoFor(uploader);
            click(uploader, R.id.btnLoginScreen5Submit);
            failed();

            click(m, R.id.btnRepeatMissing);
            list(m, 1);
            // The repeat list is rebuilt too and must still show its one row before its
            // existing-file upload fails.
            reshow(m);
            row(list(m, 1), 0).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            failed();
        } finally {
            http("POST", "admin/fail", null);
        }
        // After the failures, the files on the phone are still in place.
        assertTrue(new File(pictures + "Site_kept.JPG").exists());
        assertTrue(new File(pictures + "Repeat_kept.JPG").exists());
        // A fresh RepeatImageUploader must also accept a cancelled result with no Intent.
        backOut(Robolectric.buildActivity(RepeatImageUploader.class).setup().get());
    }
}
