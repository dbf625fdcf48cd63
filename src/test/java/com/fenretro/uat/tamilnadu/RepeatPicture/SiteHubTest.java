/*
 * Tests for the site hub (Repeat_Advice): which views it shows and how it uses GPS. Each test
 * first calls site(), which registers a farmer on the server at Config.HOST and stores it on the
 * phone. site() also uploads a JPEG as the site's initial image, inserts the site, sets its
 * approval, reads the site back, and stores it locally with a repeat count row and an advice
 * eligibility row. It then grants permissions and gives GPS a last known fix. The hub is then
 * reached through HomeDrawer (openHub) or built directly from the stored site list, and its views
 * are checked. The site is read back only after approve, so the phone's copy carries the approval
 * passed in. A later approve call changes only the server's value, which the first test relies on.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Model.AdviceEligable;
import com.fenretro.uat.tamilnadu.Model.RepeatCountSync;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.TestSupport;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** J21: a site on the Home tab opens its hub, which shows the initial image and the actions the approval allows. */
@RunWith(RobolectricTestRunner.class)
public class SiteHubTest {

    /** A farmer with one site on the stand-in (its initial image uploaded), approved as given, stored on the phone as log-in stores it. */
    static SiteInsertResponse site(String phone, String cropId, String approved, String eligible) {
        LoginResponse farmer = loggedInFarmer(phone);
        // The flag is set again because the farmer is stored a second time below, after
        // deleteFarmer, so the stored row matches what loggedInFarmer stores.
        farmer.setFlag("0");
        db().deleteFarmer();
        db().insertFARMER(farmer);
        // One name serves both the upload and the site's InitialImagePath, e.g. phone "9400021001"
        // gives "9400021001_site.JPG", so the hub can load the image the site points to.
        String image = phone + "_site.JPG";
        try {
            File jpeg = File.createTempFile("site", ".JPG");
            TestSupport.writeJpeg(jpeg);
            // The raw JPEG bytes go in the POST body with the file name in the query string and no
            // content type set.
            HttpURLConnection c = (HttpURLConnection) new URL(Config.HOST + "admin/file?Name=" + image).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(Files.readAllBytes(jpeg.toPath()));
            }
            // Reading the response code makes the request complete before the site is inserted.
            // Its value is not checked, and any exception fails the test as an AssertionError.
            c.getResponseCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // CreatedOn and ModifiedOn get the full timestamp; DueDate keeps only the first ten
        // characters, the yyyy-MM-dd part.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        // The JSON is built by concatenation, so SiteName becomes "Field " plus the phone, which
        // the first test compares. Only SiteId is taken from the reply.
        String id = new Gson().fromJson(http("POST", "api/InsertCropSites", "{\"FarmerId\":\"" + farmer.getFarmerID()
                + "\",\"SiteName\":\"Field " + phone + "\",\"CropId\":\"" + cropId + "\",\"CropName\":\"Paddy\",\"CreatedOn\":\"" + now
                + "\",\"ModifiedOn\":\"" + now + "\",\"DueDate\":\"" + now.substring(0, 10) + "\",\"InitialImagePath\":\"" + image
                + "\",\"SeasonCode\":\"" + farmer.getSeasonCode() + "\"}"), JsonObject.class).get("SiteId").getAsString();
        approve(id, approved);
        // The site is fetched back from the server after approve so the stored copy holds the
        // approval value passed in.
        SiteInsertResponse site = new Gson().fromJson(http("GET", "api/GetAllCropSitesBySiteId?SiteId=" + id + "&SeasonCode=-1", null),
                SiteInsertResponse.class);
        db().insertSiteName(site);
        // The repeat count row for this site starts at "0", with its other fields empty.
        db().insertRepeatcountSync(new RepeatCountSync(id, "0", "", "", ""));
        // Stores the eligibility flag given by the caller: the tests pass "1" to show advice and
        // "0" to hide it.
        db().insertAdviceEligableDetails(new AdviceEligable(farmer.getFarmerID(), eligible));
        // Fixes the language at "en" so literal English texts such as "Turn On GPS" can be
        // compared.
        context().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("MYLang", "en").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last known fix here. Tests that need GPS off or a live fix
        // change this later.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        return site;
    }

    /**
     * The tests send IsApproved values "1", "0" and "-1". This call sets the server's value only,
     * not the phone's stored site.
     */
    static void approve(String siteId, String approved) {
        http("POST", "admin/approve", "{\"SiteId\":\"" + siteId + "\",\"IsApproved\":\"" + approved + "\"}");
    }

    static Location fix() {
        // The fix is stamped with the current time each time it is built.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(11.02);
        l.setLongitude(76.96);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** The screen the last one started (of the class expected), started as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Pops every started intent whose component is missing or is not class c, so one aimed at
        // c ends up at the head. For example, if home started X and then Repeat_Advice, X is
        // discarded and the next poll finds Repeat_Advice. The wait fails after the waitFor
        // timeout if none arrives.
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(c.getName()))) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        // The matching intent is taken off the queue and the activity is built from it and set up,
        // so it gets the extras the caller put in.
        return Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** HomeDrawer's Home tab, a tap on the first site, and the hub once the server's approval is in. */
    static Repeat_Advice openHub() {
        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        // The short idle lets the list lay out, since position 0 must have a view holder or the
        // click below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = home.findViewById(R.id.RvRepeatSiteList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Repeat_Advice hub = next(home, Repeat_Advice.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the hub has had a second to start, the same fix is pushed to its location
        // listeners and the looper is run to deliver it.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix());
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    @Test
    public void hubShowsInitialImageAndActionsByServerApproval() {
        SiteInsertResponse site = site("9400021001", "1", "1", "1");
        approve(site.getSiteId(), "0");
        Repeat_Advice hub = openHub();

        assertEquals("Field 9400021001", ((android.widget.TextView) hub.findViewById(R.id.SiteName)).getText().toString());
        waitFor(() -> ((ImageView) hub.findViewById(R.id.ImageId)).getDrawable() != null);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.repeat).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.advice).getVisibility());
        // approved on the phone (retake hidden), but the server says "0" within 30 days: retake shows
        waitFor(() -> hub.findViewById(R.id.btnretake).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rejectedSiteHasNoRepeatAndIneligibleFarmerNoAdvice() {
        // Approval "-1" and eligibility "0" must hide repeat, advice and its text, and retake. A
        // HomeDrawer started afterwards must have no advice item in its bottom navigation.
        site("9400021002", "1", "-1", "0");
        Repeat_Advice hub = openHub();
        assertEquals(View.GONE, hub.findViewById(R.id.repeat).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.advice).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.AdviceIdText).getVisibility());
        waitFor(() -> hub.findViewById(R.id.btnretake).getVisibility() == View.GONE);
        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        assertNull(((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu().findItem(R.id.navigation_advice));
    }

    @Test
    public void repeatNeedsGpsOnAndAFix() {
        site("9400021003", "1", "1", "1");
        // The hub is built directly from the stored site list with position passed as the string
        // "0". No fix is simulated, so the last known location set in site() does not count as a
        // fix here.
        Repeat_Advice hub = Robolectric.buildActivity(Repeat_Advice.class, new Intent()
                .putExtra("site_pojoArrayList", db().getSiteListNameList()).putExtra("position", "0")).setup().get();
        hub.findViewById(R.id.repeat).performClick();
        assertEquals(hub.getString(R.string.latlong), ShadowToast.getTextOfLatestToast());
        // With the provider now off, the same click gives the GPS toast instead. Neither click may
        // start an activity.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        hub.findViewById(R.id.repeat).performClick();
        assertEquals("Turn On GPS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void hubListensOnceAndStopsWhenClosed() {
        site("9400021004", "1", "1", "1");
        ActivityController<Repeat_Advice> hub = Robolectric.buildActivity(Repeat_Advice.class, new Intent()
                .putExtra("site_pojoArrayList", db().getSiteListNameList()).putExtra("position", "0")).setup();
        ShadowLocationManager lm = shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        hub.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }
}
