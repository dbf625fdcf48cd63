/*
 * Helpers and tests for the screen reached after log-in. logIn, upload and site are shared with
 * other test classes, which build server data and log farmers in the way the app does. Each test
 * seeds the server through http() and the local db through db(), builds HomeDrawer under
 * Robolectric, and checks the drawer header, the site lists, the bottom tabs and the drawer menu's
 * screens. storage() fixes the file system sizes through ShadowStatFs so that the reported storage
 * figures are predictable. Failures and slow replies are switched on with admin/fail or admin/slow
 * and are always cleared in finally.
 */
package com.fenretro.uat.tamilnadu.Home;

import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.setOnline;
import static com.fenretro.uat.tamilnadu.TestSupport.state;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static com.fenretro.uat.tamilnadu.TestSupport.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.LoginActivity.LoginActivity_OTPCheck;
import com.fenretro.uat.tamilnadu.MissingImage.MissingImageActivity;
import com.fenretro.uat.tamilnadu.Navigation.HelpLine;
import com.fenretro.uat.tamilnadu.Navigation.Notification;
import com.fenretro.uat.tamilnadu.Navigation.Offline_Sync;
import com.fenretro.uat.tamilnadu.Navigation.Storage;
import com.fenretro.uat.tamilnadu.Navigation.Update_Check;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.Register.LangSelectionActivity;
import com.fenretro.uat.tamilnadu.RepeatPicture.Repeat_Advice;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** J8 the home screen, J11 Storage, J12 HelpLine, J13 Update_Check, reached by log-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    /** Logs the farmer in at LoginActivity_OTPCheck as LoginActivity_OTP hands over, and opens the HomeDrawer it starts. */
    public static HomeDrawer logIn(LoginResponse farmer) {
        // The extras mirror what the previous log-in step passes, and the OTP typed below must
        // equal the OTP extra for submit to go on.
        Intent otp = new Intent(context(), LoginActivity_OTPCheck.class).putExtra("MobileNumber", farmer.getMainPhoneNumber())
                .putExtra("OTP", "4321").putExtra("UniqueId", farmer.getFarmerID()).putExtra("SeasonCode", farmer.getSeasonCode());
        LoginActivity_OTPCheck check = Robolectric.buildActivity(LoginActivity_OTPCheck.class, otp).setup().get();
        ((EditText) check.findViewById(R.id.edtOtp)).setText("4321");
        check.findViewById(R.id.btnSubmit).performClick();
        // A one-element array holds the captured intent because the lambda passed to waitFor can
        // only reference effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        assertEquals(HomeDrawer.class.getName(), next[0].getComponent().getClassName());
        // The HomeDrawer is built from the intent the OTP screen started, so it receives whatever
        // extras that screen put on it.
        return Robolectric.buildActivity(HomeDrawer.class, next[0]).setup().get();
    }

    /** A file posted to the stand-in as the app's uploads post it (part img, ids in the name). */
    public static void upload(String name) {
        // The body is written by hand as multipart/form-data with boundary b0 and a single part
        // named img. The file name carries the ids the server matches the file by.
        try {
            File jpeg = File.createTempFile("upload", ".JPG");
            writeJpeg(jpeg);
            HttpURLConnection c = (HttpURLConnection) new URL(Config.MAINAPI + "UploadImageFiles").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
            try (OutputStream o = c.getOutputStream()) {
                o.write(("--b0\r\nContent-Disposition: form-data; name=\"img\"; filename=\"" + name + "\"\r\n\r\n").getBytes());
                o.write(Files.readAllBytes(jpeg.toPath()));
                o.write("\r\n--b0--\r\n".getBytes());
            }
            // Anything other than HTTP 200 fails the calling test at this point, instead of later
            // when the app looks for the file.
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            // IOException is rethrown as AssertionError so callers need no throws clause and a
            // network problem shows up as a test failure.
            throw new AssertionError(e);
        }
    }

    /** A site of the farmer on the stand-in, approved with the given points. */
    static String site(LoginResponse farmer, String name, String approved, int points) {
        // The site is always created unapproved with zero points. The admin/approve call then sets
        // the requested approval flag and points, as an expert would.
        String body = "{\"FarmerId\":\"" + farmer.getFarmerID() + "\",\"SiteName\":\"" + name + "\",\"CropId\":\"1\",\"CropName\":\"Paddy\","
                + "\"SeasonCode\":\"" + farmer.getSeasonCode() + "\",\"DueDate\":\"2026-12-24\",\"IsApproved\":\"0\",\"TotalPoints\":0,"
                + "\"InitialImagePath\":\"/storage/emulated/0/TamilNaduImages/x.JPG\"}";
        String id = new Gson().fromJson(http("POST", "api/InsertCropSites", body), JsonObject.class).get("SiteId").getAsString();
        http("POST", "admin/approve", "{\"SiteId\":\"" + id + "\",\"IsApproved\":\"" + approved + "\",\"TotalPoints\":\"" + points + "\"}");
        return id;
    }

    /**
     * Returns the last row of the table whose key equals value, or null if none does. Because a
     * later match replaces an earlier one, a row added a second time would be the one seen.
     */
    private static JsonObject find(String table, String key, String value) {
        JsonObject found = null;
        for (JsonElement e : state().getAsJsonArray(table)) {
            found = e.getAsJsonObject().get(key).getAsString().equals(value) ? e.getAsJsonObject() : found;
        }
        return found;
    }

    /** A phone of 5 GB with 1 GB free. */
    private static void storage() {
        // Uses ShadowStatFs's default 4096-byte block. 1310720 blocks × 4096 = 5120 MB in total,
        // and 262144 free and available blocks × 4096 = 1024 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1310720, 262144, 262144);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1310720, 262144, 262144);
    }

    /**
     * Measures and lays out the home site list so its rows exist as children before a test reads
     * them.
     */
    private static RecyclerView sites(HomeDrawer home) {
        RecyclerView sites = home.findViewById(R.id.RvRepeatSiteList);
        sites.measure(0, 0);
        sites.layout(0, 0, 1000, 2000);
        return sites;
    }

    /**
     * Fires a drawer menu item and returns the activity it started, or null if it started none.
     */
    private static Intent drawer(HomeDrawer home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheFarmerHisSitesAndSendsMetadataOnce() {
        LoginResponse farmer = loggedInFarmer("9700070001");
        // The profile photo is uploaded under FarmerId_profile.JPG so HomeDrawer can download it
        // into TamilNaduImages.
        upload(farmer.getFarmerID() + "_profile.JPG");
        site(farmer, "Kulam", "1", 35);
        // The language starts as "en" so the settings action below can be seen switching it to
        // "ta".
        context().getSharedPreferences("Settings", 0).edit().putString("MYLang", "en").commit();
        storage();

        HomeDrawer home = logIn(farmer);
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Murugan K", ((TextView) nav.getHeaderView(0).findViewById(R.id.UserName)).getText().toString());
        assertEquals("9700070001", ((TextView) nav.getHeaderView(0).findViewById(R.id.MainPhono)).getText().toString());
        File photo = new File(Environment.getExternalStorageDirectory(), "TamilNaduImages/" + farmer.getFarmerID() + "_profile.JPG");
        // The metadata row is posted in the background, so the test waits for it together with the
        // photo download.
        waitFor(() -> photo.length() > 100 && find("MetaData", "FarmerId", farmer.getFarmerID()) != null);
        JsonObject meta = find("MetaData", "FarmerId", farmer.getFarmerID());
        // With storage() in place, AvailableStorage carries the 5120 MB total with a thousands
        // separator and DeviceStorage the 1024 MB free figure in lower case.
        assertEquals("5,120 MB", meta.get("AvailableStorage").getAsString());
        assertEquals("1024mb", meta.get("DeviceStorage").getAsString());
        assertEquals(Build.MODEL, meta.get("Model").getAsString());
        // A flag of "1" in the local db marks the metadata as sent.
        assertEquals("1", db().getMetaDataFlag());

        RecyclerView sites = sites(home);
        // A row shows site name and crop joined by a hyphen, the due date ending in weekday,
        // month, day and year, and the approved points.
        assertEquals("Kulam-Paddy", ((TextView) sites.getChildAt(0).findViewById(R.id.SiteName)).getText().toString());
        assertTrue(((TextView) sites.getChildAt(0).findViewById(R.id.DueDate)).getText().toString().endsWith("Thu, Dec 24 2026"));
        assertEquals("35", ((TextView) sites.getChildAt(0).findViewById(R.id.percentage)).getText().toString());
        assertEquals("1", db().getSiteListNameList().get(0).getIsApproved());
        sites.getChildAt(0).performClick();
        assertEquals(Repeat_Advice.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        BottomNavigationView tabs = home.findViewById(R.id.navigation);
        // An eligible farmer gets all three bottom tabs, Advice among them.
        assertEquals(3, tabs.getMenu().size());
        assertNotNull(tabs.getMenu().findItem(R.id.navigation_advice));
        tabs.setSelectedItemId(R.id.navigation_create);
        waitFor(() -> home.findViewById(R.id.RvSiteList) != null && ((RecyclerView) home.findViewById(R.id.RvSiteList)).getAdapter() != null);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.RvSiteList)).getAdapter().getItemCount());

        // The two arrays are parallel: each drawer item at index i must open the screen at the
        // same index, so both must change together.
        Class<?>[] screens = {Notification.class, Offline_Sync.class, MissingImageActivity.class, Storage.class, Update_Check.class, HelpLine.class};
        int[] items = {R.id.nav_notification, R.id.nav_sync, R.id.nav_Image, R.id.nav_Storage, R.id.nav_update, R.id.nav_help};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), drawer(home, items[i]).getComponent().getClassName());
        }

        // The settings action switches the language and restarts HomeDrawer through a new intent.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals("ta", context().getSharedPreferences("Settings", 0).getString("MYLang", ""));
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeDrawer.class.getName(), again.getComponent().getClassName());
        Robolectric.buildActivity(HomeDrawer.class, again).setup();
        // An always-true waitFor just gives pending background work of the restarted screen a
        // chance to run before the check.
        waitFor(() -> true);
        // find returns the last MetaData row for the farmer, so an unchanged MetaDataId shows that
        // the restart posted no second row.
        assertEquals(meta.get("MetaDataId"), find("MetaData", "FarmerId", farmer.getFarmerID()).get("MetaDataId"));
    }

    @Test
    public void adviceTabOnlyForEligibleFarmersAndPendingSitesStayClosedOffline() {
        LoginResponse farmer = loggedInFarmer("9700070002");
        site(farmer, "Eri", "0", 0);
        HomeDrawer home = logIn(farmer);
        sites(home);
        assertEquals("0", db().getSiteListNameList().get(0).getIsApproved());

        // Eligibility is replaced directly in the local table because offline the screen can only
        // read it from there.
        db().deleteAdviceEligableDetails();
        db().insertAdviceEligableDetails(new com.fenretro.uat.tamilnadu.Model.AdviceEligable(farmer.getFarmerID(), "0"));
        setOnline(false);
        home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        assertNull(((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu().findItem(R.id.navigation_advice));
        sites(home).getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.expert_arroved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledSiteRowsShowOnlyTheirOwnSite() {
        LoginResponse farmer = loggedInFarmer("9700070006");
        String kulam = site(farmer, "Kulam", "1", 35);
        logIn(farmer);
        // A second approved site is stored only locally, so the list has a position 1 for
        // rebound() to bind into the first row.
        db().insertSiteName(new Gson().fromJson("{\"SiteId\":\"9\",\"SiteName\":\"Eri\",\"CropId\":\"1\",\"CropName\":\"Paddy\","
                + "\"IsApproved\":\"1\",\"DueDate\":\"2026-12-24T00:00:00\",\"InitialImagePath\":\"Eri.JPG\"}", SiteInsertResponse.class));
        // Only the first site gets an initial picture, so the first row has a drawable to lose
        // when it is rebound.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "TamilNaduImages/" + farmer.getFarmerID() + "_1_" + kulam + "_initial.JPG"));
        setOnline(false);
        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        RecyclerView.ViewHolder row = rebound(sites(home));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.percentage).getVisibility());
        // The locally stored due date includes a time part, and the row shows only its date part.
        assertTrue(((TextView) row.itemView.findViewById(R.id.DueDate)).getText().toString().endsWith("2026-12-24"));

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_create);
        waitFor(() -> home.findViewById(R.id.RvSiteList) != null);
        RecyclerView created = home.findViewById(R.id.RvSiteList);
        created.measure(0, 0);
        created.layout(0, 0, 1000, 2000);
        rebound(created);
    }

    /** Binds the second site to the row that shows the first site's picture, as scrolling reuses a row. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder rebound(RecyclerView list) {
        // The wait ensures the first site's picture has loaded before the rebind. The null check
        // afterwards then proves the rebind cleared it rather than the picture never loading.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        ImageView image = row.itemView.findViewById(R.id.SiteImage);
        waitFor(() -> image.getDrawable() != null);
        list.getAdapter().bindViewHolder(row, 1);
        assertNull(image.getDrawable());
        return row;
    }

    @Test
    public void siteListReplyAfterLeavingTheTabIsDropped() {
        HomeDrawer home = logIn(loggedInFarmer("9700070007"));
        BottomNavigationView tabs = home.findViewById(R.id.navigation);
        // admin/slow with Match delays GetAllCropSitesByFarmerId replies, so the tab switch
        // happens while the request is still pending.
        http("POST", "admin/slow?Match=GetAllCropSitesByFarmerId", null);
        try {
            int shown = ShadowDialog.getShownDialogs().size();
            tabs.setSelectedItemId(R.id.navigation_create);
            waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
            tabs.setSelectedItemId(R.id.navigation_home);
            // The progress dialog still has to close once the late reply arrives.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            http("POST", "admin/slow", null);
        }
        // The home tab's list is still present, so the late reply did not swap in the create tab's
        // view.
        assertNotNull(home.findViewById(R.id.RvRepeatSiteList));
    }

    @Test
    public void logoutOpensLanguageSelectionOnceAndOtherKeysPassThrough() {
        LoginResponse farmer = loggedInFarmer("9700070008");
        HomeDrawer home = logIn(farmer);
        // Volume keys are not consumed by HomeDrawer.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(LangSelectionActivity.class.getName(), drawer(home, R.id.nav_Logout).getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
        assertEquals("", db().getUniqueId());

        // Storing the farmer again with a null last name makes the next HomeDrawer send the user
        // to language selection instead of showing the home screen.
        farmer.setLastName(null);
        db().insertFARMER(farmer);
        HomeDrawer unnamed = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        assertEquals(LangSelectionActivity.class.getName(), shadowOf(unnamed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unnamed.isFinishing());
        assertEquals("", db().getUniqueId());
        NavigationView nav = unnamed.findViewById(R.id.nav_view);
        // The header name stays empty rather than showing a partial name.
        assertEquals("", ((TextView) nav.getHeaderView(0).findViewById(R.id.UserName)).getText().toString());
    }

    @Test
    public void storageShowsThePhone() {
        storage();
        HomeDrawer home = logIn(loggedInFarmer("9700070003"));
        Storage storage = Robolectric.buildActivity(Storage.class, drawer(home, R.id.nav_Storage)).setup().get();
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), ((TextView) storage.findViewById(R.id.tvversion)).getText().toString());
        assertEquals(Build.MODEL, ((TextView) storage.findViewById(R.id.tvModel)).getText().toString());
        assertEquals(Build.MANUFACTURER, ((TextView) storage.findViewById(R.id.tvManufacture)).getText().toString());
        assertEquals("1024 MB", ((TextView) storage.findViewById(R.id.tvfreespace)).getText().toString());
        assertEquals("5,120 MB", ((TextView) storage.findViewById(R.id.tvstorage)).getText().toString());
        storage.findViewById(R.id.back).performClick();
        assertEquals(HomeDrawer.class.getName(), shadowOf(storage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpLineShowsWhomToAsk() {
        HomeDrawer home = logIn(loggedInFarmer("9700070004"));
        HelpLine help = Robolectric.buildActivity(HelpLine.class, drawer(home, R.id.nav_help)).setup().get();
        assertTrue(shadowOf(help.getWindow().getDecorView()).innerText().contains(help.getString(R.string.rep_helpline_text)));
    }

    @Test
    public void updateCheckShowsTheVersionAndOpensTheStore() {
        HomeDrawer home = logIn(loggedInFarmer("9700070005"));
        Update_Check update = Robolectric.buildActivity(Update_Check.class, drawer(home, R.id.nav_update)).setup().get();
        assertEquals("Installed version: 1.0", ((TextView) update.findViewById(R.id.CurrentVersion)).getText().toString());
        update.findViewById(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=com.fenretro.uat.tamilnadu", shadowOf(update).getNextStartedActivity().getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, which is how the missing store is simulated.
        shadowOf(update.getApplication()).checkActivities(true);
        update.findViewById(R.id.btnUpdate).performClick();
        assertEquals(update.getString(R.string.rep_no_store), ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
    }
}
