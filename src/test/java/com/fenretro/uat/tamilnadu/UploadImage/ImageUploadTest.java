/*
 * Robolectric tests of re-uploading a site's initial picture from the HomeDrawer notification
 * bell, plus static helpers that RetakeTest also imports. Before each test, phone() runs and
 * Environment's external storage is pointed at a new folder under /storage, which tearDown
 * deletes. The first test seeds three server sites and expects only the one whose picture is an
 * absolute device path to be listed. It retakes that picture through the camera screen, then reads
 * the server state to check the new file name, the retaken flag and that the file is served. The
 * second drives the upload screen directly and expects a toast, and no move to HomeDrawer, when
 * there is no photo, no network or a server error.
 */
package com.fenretro.uat.tamilnadu.UploadImage;

import static com.fenretro.uat.tamilnadu.EndrollSites.SiteEnrolmentTest.*;
import static com.fenretro.uat.tamilnadu.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.MissingImage.SiteUploadImageMissing_Surface;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;

/** J18: the bell on HomeDrawer re-uploads initial pictures the server knows only by their place on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    /**
     * Root of this test's external storage; set in setUp and deleted in tearDown, so each test
     * starts with an empty folder.
     */
    private Path storage;

    @Before
    public void setUp() {
        phone();
        // Runs after phone(), so device paths such as the one built in the first test fall under
        // this test's own folder.
        storage = sdcard();
    }

    @After
    public void tearDown() {
        wipe(storage);
    }

    /** External storage under /storage, as on a phone. */
    public static Path sdcard() {
        // The nanoTime suffix gives a new folder name on each call, so pictures written by one
        // test are not found by the next.
        Path p = Paths.get("/storage/j8-" + System.nanoTime());
        // From here on, Environment.getExternalStorageDirectory() returns p, which is how the
        // first test builds its device path.
        ShadowEnvironment.setExternalStorageDirectory(p);
        return p;
    }

    public static void wipe(Path p) {
        try {
            if (Files.exists(p)) {
                // Reverse order puts every path after its own children, so each folder is already
                // empty when it is deleted. For /storage/j8-1/TamilNaduImages/a.JPG the order is
                // a.JPG, then TamilNaduImages, then j8-1; File.delete would fail on a folder that
                // still had files in it.
                Files.walk(p).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        } catch (IOException e) {
            // A failed walk fails the test instead of leaving files behind unnoticed.
            throw new AssertionError(e);
        }
    }

    /** The camera screen the caller opened takes a photo and hands its "filepath" back. */
    public static void photoFor(Activity caller) {
        // The caller must already have started the camera for result. Starts whose class name does
        // not end in "Surface" are consumed and skipped; if none is left,
        // getNextStartedActivityForResult gives null and reading r.intent throws.
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(caller).getNextStartedActivityForResult();
        } while (!r.intent.getComponent().getClassName().endsWith("Surface"));
        SiteUploadImageMissing_Surface camera = (SiteUploadImageMissing_Surface) Robolectric
                .buildActivity(SiteUploadImageMissing_Surface.class, r.intent).setup().get();
        takePhoto(camera);
        // Hands the camera's result code and data back to the caller under the original intent, so
        // the caller's request code matches, as if the camera had finished.
        shadowOf(caller).receiveResult(r.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /**
     * Linear scan of one table in the server state, comparing the key's value as a string; gives
     * the first matching row, or null when none matches. Every row scanned must carry the key,
     * since a row without it makes get return null.
     */
    public static JsonObject serverRow(String table, String key, String id) {
        for (JsonElement e : state().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static void served(String file) {
        // More than 100 characters rules out a short text answer, such as a not-found message, so
        // the file itself must have come back.
        assertTrue(http("GET", "pictures/site/" + file, null).length() > 100);
    }

    @Test
    public void bellReuploadsInitialPictureStillOnThePhone() {
        LoginResponse f = farmer("9088015010");
        // An absolute path under this test's storage folder, the form of a picture known only by
        // its place on the phone.
        String devicePath = Environment.getExternalStorageDirectory() + "/TamilNaduImages/Site20261201_100000.JPG";
        String siteId = serverSiteWithPicture(f, "J8 Bell Field", devicePath);
        // Control case: a bare file name, not a device path, so this site is not expected in the
        // bell's list.
        serverSiteWithPicture(f, "J8 Done Field", "j8-done.JPG");
        // Second control case: a site posted with an empty InitialImagePath.
        http("POST", "api/InsertCropSites", "{\"FarmerId\":\"" + f.getFarmerID() + "\",\"SiteName\":\"J8 Bare Field\",\"SeasonCode\":\""
                + f.getSeasonCode() + "\",\"InitialImagePath\":\"\"}");
        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        click(home, R.id.Notification);
        ImageRetaken list = next(ImageRetaken.class);
        RecyclerView rv = list.findViewById(R.id.ImageNonUpload);
        // The list's adapter is set some time after the screen opens, so the test polls for it
        // before counting rows.
        waitFor(() -> rv.getAdapter() != null);
        // Exactly one row: only the first site's picture path starts with the device's storage
        // folder.
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        UploadImageRetaken upload = next(UploadImageRetaken.class);
        click(upload, R.id.ivInitialCapture);
        // Consumes the camera start made by the capture click and returns the taken photo to the
        // upload screen.
        photoFor(upload);
        click(upload, R.id.btnLoginScreen5Submit);
        // A successful submit must open HomeDrawer again; next fails otherwise.
        next(HomeDrawer.class);

        JsonObject s = serverRow("Sites", "SiteId", siteId);
        // For farmer 5 and site 3 this is 5_initial_1_3_3.JPG. Split on "_" it gives 5, initial,
        // 1, 3, 3, so the site id appears twice, fourth and fifth.
        String file = f.getFarmerID() + "_initial_1_" + siteId + "_" + siteId + ".JPG";
        assertEquals(file, s.get("InitialImagePath").getAsString());
        // The server keeps the flag as the string "1", so it is compared as text.
        assertEquals("1", s.get("IsInitialImageRetaken").getAsString());
        served(file);
    }

    @Test
    public void reuploadNeedsAPhotoAndANetwork() {
        LoginResponse f = farmer("9088015011");
        // Opened directly with a Title and a SiteId of 99, without going through the bell or any
        // server site.
        UploadImageRetaken upload = Robolectric.buildActivity(UploadImageRetaken.class,
                new Intent(context(), UploadImageRetaken.class).putExtra("Title", "J8 Plot").putExtra("SiteId", "99")).setup().get();
        click(upload, R.id.ivInitialCapture);
        // Cancels the camera (RESULT_CANCELED, no data), so the screen still has no photo when
        // Submit is clicked.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(upload, R.id.btnLoginScreen5Submit);
        assertEquals(context().getString(R.string.TakeIntPic), ShadowToast.getTextOfLatestToast());
        click(upload, R.id.ivInitialCapture);
        photoFor(upload);
        // With a photo now taken, only the missing network should stop the upload.
        setOnline(false);
        click(upload, R.id.btnLoginScreen5Submit);
        assertEquals(context().getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        // No Uploads row under the name the upload would use proves nothing was sent while
        // offline.
        assertNull(serverRow("Uploads", "Name", f.getFarmerID() + "_initial_1_99_99.JPG"));
        setOnline(true);
        try {
            // From here, every request whose path or query contains UploadImageFiles is answered
            // with 500; the test expects that code in the toast.
            http("POST", "admin/fail?Match=UploadImageFiles", null);
            click(upload, R.id.btnLoginScreen5Submit);
            // The answer arrives after the click returns, so the toast is polled for rather than
            // read at once.
            waitFor(() -> "Error occurred! Http Status Code: 500".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs even when the wait fails: posting without Match clears the failure, so later
            // tests get normal answers.
            http("POST", "admin/fail", null);
        }
        // Drains every activity the upload screen started: none may be HomeDrawer after the
        // cancel, the offline click or the 500.
        for (Intent i; (i = shadowOf(upload).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(context(), HomeDrawer.class), i.getComponent());
        }
    }
}
