/*
 * Robolectric tests that drive the site-enrolment screens and check what ends up on the server
 * reached through http() and in the local MyDataBase. setUp prepares the phone, and each test logs
 * a farmer in, optionally goes offline with setOnline(false), and walks the screens with click,
 * type and pick. next() follows each Intent the app fires into the next Activity. Results are read
 * from the server through serverSite, from the phone through db(), and from toasts and dialogs.
 * The public static helpers let other tests reuse these steps.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import static com.fenretro.uat.tamilnadu.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** J15-J17: enrolling a site online and offline, and the sites list on the Create tab. */
@RunWith(RobolectricTestRunner.class)
public class SiteEnrolmentTest {

    /**
     * The shadowed location manager, kept so that position() can feed GPS positions and so tests
     * can switch the provider off or inspect its listeners.
     */
    private LocationManager gps;

    @Before
    public void setUp() {
        gps = phone();
    }

    /** The phone as the jobs find it: permissions granted, English chosen, GPS on. */
    public static LocationManager phone() {
        // Granting these permissions up front means the screens' permission checks pass without a
        // runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The screens read the language from the Settings preferences under MYLang; commit writes
        // it before the first Activity is built.
        context().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("MYLang", "en").commit();
        LocationManager gps = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    /** A farmer logged in, HomeDrawer's one-off upload of the phone's metadata done already. */
    public static LoginResponse farmer(String phone) {
        LoginResponse f = loggedInFarmer(phone);
        // Setting the metadata flag before any screen opens means opening HomeDrawer does not send
        // that upload during the test.
        db().update_MetaDataFlag(f.getFarmerID());
        return f;
    }

    /** Waits for the app to start the screen, then starts it with the Intent it was given. */
    public static <T extends Activity> T next(Class<T> screen) {
        // A one-element array lets the lambda hand back the Intent it finds, since a lambda can
        // only capture effectively final locals.
        Intent[] got = new Intent[1];
        waitFor(() -> {
            // Drains the queue of started activities and drops Intents for other screens, until
            // one names the requested class. waitFor retries while background work has not yet
            // started it, and a dropped Intent cannot be found by a later next().
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    got[0] = i;
                    return true;
                }
            }
            return false;
        });
        // setup() takes the screen through create, start and resume with the Intent the app built,
        // so the extras set by the previous screen reach it.
        return Robolectric.buildActivity(screen, got[0]).setup().get();
    }

    public static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Idling the main looper runs the selection listener, which the spinner posts rather than
        // calling during setSelection.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int box, String text) {
        ((EditText) a.findViewById(box)).setText(text);
    }

    public static void click(Activity a, int view) {
        a.findViewById(view).performClick();
        // Idling after the click runs any work the click handler posted to the main thread before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // simulateLocation hands the position to the listeners registered for GPS, and idling lets
        // the screens handle it on the main thread.
        shadowOf(gps).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeDrawer createTab() {
        // Selecting the Create item in the bottom navigation shows the tab that holds the add-site
        // button and the site list.
        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_create);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Runs the enrolment screens from the Create tab to SoilType's submit. */
    private void enrol(String name) {
        HomeDrawer home = createTab();
        click(home, R.id.AddSite1);
        SiteCreation creation = next(SiteCreation.class);
        // The position is sent after SiteCreation has started listening, and MapActivity later
        // shows it as the latitude checked below.
        fix(10.7905, 79.1378);
        type(creation, R.id.etPlotCreationName, name);
        pick(creation, R.id.choosecrop, 1);
        click(creation, R.id.btnSiteProceed);
        SowingDate sowing = next(SowingDate.class);
        ((DatePicker) sowing.findViewById(R.id.sowingDate)).updateDate(2026, 5, 10);
        click(sowing, R.id.btnSowingNext);
        SeedVariety variety = next(SeedVariety.class);
        // The positions picked in this method come back on the server as ids: variety 3,
        // irrigation 2, soil type 3, fertility 3, erosion 2. Unit position 1 reads back as
        // Quintals/Acre and unit position 4 as Bags/Acre.
        pick(variety, R.id.spcroptypeseedvariety, 3);
        type(variety, R.id.etcropyield, "18");
        pick(variety, R.id.sptypiunits, 1);
        type(variety, R.id.etcropexpectedyield, "45");
        pick(variety, R.id.spexpunits, 4);
        click(variety, R.id.btnSubmitCropCompletion);
        MapActivity map = next(MapActivity.class);
        assertTrue(((TextView) map.findViewById(R.id.Latitude)).getText().toString().contains("10.7905"));
        click(map, R.id.btnMapNext);
        SiteInitialImage initial = next(SiteInitialImage.class);
        // The camera button refuses to open until the instruction is watched, so the flow visits
        // Instruction1 and returns to a new SiteInitialImage.
        click(initial, R.id.btnInstruction);
        Instruction1 instruction = next(Instruction1.class);
        click(instruction, R.id.btnInstructionDone);
        initial = next(SiteInitialImage.class);
        click(initial, R.id.siteinitial);
        // The camera screen is started for a result, so its Intent comes from the
        // started-for-result queue, which next() does not read.
        SiteIntialSurface camera = Robolectric.buildActivity(SiteIntialSurface.class,
                shadowOf(initial).getNextStartedActivityForResult().intent).setup().get();
        takePhoto(camera);
        SiteInitialImageNew preview = next(SiteInitialImageNew.class);
        click(preview, R.id.btnLoginScreen5Submit);
        SoilType soil = next(SoilType.class);
        pick(soil, R.id.spSoilTypeScreenIrrigation, 2);
        pick(soil, R.id.spSoilTypeScreentypes, 3);
        pick(soil, R.id.spSoilTypeScreenDrainage, 1);
        pick(soil, R.id.spSoilTypeScreenFertility, 3);
        pick(soil, R.id.spSoilTypeScreenErosion, 2);
        click(soil, R.id.btnSubmit);
    }

    /**
     * Searches the server's Sites array by exact name and returns null when none matches, which
     * the offline and refusal tests assert.
     */
    private static JsonObject serverSite(String name) {
        for (JsonElement e : state().getAsJsonArray("Sites")) {
            if (e.getAsJsonObject().get("SiteName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Row pos of a list as laid out on the screen. */
    public static View row(RecyclerView rv, int pos) {
        // A RecyclerView creates no view holders until it is measured and laid out, so it is given
        // a 1080x1920 size first. A row beyond what fits still has no holder, and itemView then
        // throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A site as the server holds it after an enrolment, its picture served under pictures/. */
    public static String serverSiteWithPicture(LoginResponse f, String name, String picture) {
        // Creates the site through the same InsertCropSites request the app sends, with crop 2
        // named Tomato, and reads the new SiteId from the reply.
        JsonObject s = new Gson().fromJson(http("POST", "api/InsertCropSites", "{\"FarmerId\":\"" + f.getFarmerID()
                + "\",\"SiteName\":\"" + name + "\",\"CropId\":\"2\",\"CropName\":\"Tomato\",\"SeasonCode\":\""
                + f.getSeasonCode() + "\",\"InitialImagePath\":\"" + picture + "\",\"CreatedOn\":\"2026-12-01 10:00:00\"}"), JsonObject.class);
        // A picture name without a leading slash is taken as a server file and uploaded under that
        // name; a phone path is stored without any upload.
        if (!picture.startsWith("/")) {
            http("POST", "admin/file?Name=" + picture, "jpeg");
        }
        return s.get("SiteId").getAsString();
    }

    @Test
    public void enrolSiteOnline() {
        LoginResponse farmer = farmer("9088015001");
        enrol("J8 North Field");
        // The enrolment ends by returning to HomeDrawer, and waiting for that Intent lets the
        // uploads finish before the server is read.
        next(HomeDrawer.class);

        JsonObject s = serverSite("J8 North Field");
        assertEquals(farmer.getFarmerID(), s.get("FarmerId").getAsString());
        assertEquals("Paddy", s.get("CropName").getAsString());
        assertEquals("2026-06-10", s.get("SowingDate").getAsString());
        assertEquals("3", s.get("SeedVarietyId").getAsString());
        assertEquals("18", s.get("TypicalYield").getAsString());
        assertEquals("Quintals/Acre", s.get("TypicalYieldUnits").getAsString());
        assertEquals("Bags/Acre", s.get("ExpectedYieldUnits").getAsString());
        assertEquals("3", s.get("SoilTypeId").getAsString());
        assertEquals("2", s.get("IrrigationTypeId").getAsString());
        assertEquals("3", s.get("SoilFertilityTypeId").getAsString());
        assertEquals("2", s.get("ErosionTypeId").getAsString());
        assertEquals("10.7905", s.get("Latitude").getAsString());
        String siteId = s.get("SiteId").getAsString();
        // The expected name joins the farmer id, 1 and the new site id, so farmer 17 with site 5
        // gives 17_1_5_initial.JPG.
        String image = farmer.getFarmerID() + "_1_" + siteId + "_initial.JPG";
        assertEquals(image, s.get("InitialImagePath").getAsString());
        // http() takes paths relative to the host, so Config.HOST is cut from the picture URL. A
        // body longer than 100 characters shows that image data came back.
        assertTrue(http("GET", Config.SiteImagePath.substring(Config.HOST.length()) + image, null).length() > 100);
        SiteInsertResponse local = db().getSiteListNameList().get(0);
        assertEquals(siteId, local.getSiteId());
        assertTrue(local.getInitialImagePath().endsWith("/TamilNaduImages/" + image));
        // The due date is stored as two digits, two digits and four digits with slashes, like the
        // 12/20/2026 used in the list test.
        assertTrue(local.getDueDate().matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("0", db().getAdviceCheck(Integer.parseInt(siteId)));
        // An online enrolment leaves the offline site queue empty.
        assertEquals(0, db().getTotalSiteCount());
    }

    @Test
    public void enrolSiteOffline() {
        LoginResponse farmer = farmer("9088015002");
        setOnline(false);
        enrol("J8 Dry Field");
        next(HomeDrawer.class);

        // Offline, nothing reaches the server, and the site waits in the sync queue with its local
        // picture path.
        assertNull(serverSite("J8 Dry Field"));
        SiteInsertResponse queued = db().getAllsiteDetailsforSync().get(0);
        assertEquals("J8 Dry Field", queued.getSiteName());
        assertEquals(farmer.getFarmerID(), queued.getFarmerId());
        assertEquals("3", queued.getSeedVarietyId());
        assertTrue(queued.getInitialImagePath().contains("/TamilNaduImages/Site"));
        SiteInsertResponse local = db().getSiteListNameList().get(0);
        // The queued row and the listed row share the local id, so the Create tab lists the site
        // before any sync.
        assertEquals(queued.getSiteId(), local.getSiteId());
        assertEquals("0", local.getDirection());
        RecyclerView list = createTab().findViewById(R.id.RvSiteList);
        assertEquals("J8 Dry Field", ((TextView) row(list, 0).findViewById(R.id.tvSiteName)).getText().toString());
    }

    @Test
    public void sitesListOnlineFromServerAndOfflineFromPhone() {
        LoginResponse farmer = farmer("9088015003");
        String siteId = serverSiteWithPicture(farmer, "J8 Tomato Plot", "j8-tomato.JPG");
        RecyclerView list = createTab().findViewById(R.id.RvSiteList);
        // The online list is filled after the server replies, so the adapter is awaited before the
        // row is read.
        waitFor(() -> list.getAdapter() != null);
        View r = row(list, 0);
        assertEquals("J8 Tomato Plot", ((TextView) r.findViewById(R.id.tvSiteName)).getText().toString());
        assertEquals("Tomato", ((TextView) r.findViewById(R.id.cropType)).getText().toString());
        // The picture loads asynchronously from the server, so the test waits for a drawable
        // instead of checking at once.
        waitFor(() -> ((ImageView) r.findViewById(R.id.SiteImage)).getDrawable() != null);

        SiteInsertResponse site = new SiteInsertResponse();
        site.setSiteId(siteId);
        site.setSiteName("J8 Tomato Plot");
        site.setCropId("2");
        site.setCropName("Tomato");
        site.setDueDate("12/20/2026");
        site.setInitialImagePath("j8-tomato.JPG");
        db().insertSiteName(site);
        // Offline, the list reads the picture from TamilNaduImages under external storage, named
        // from the farmer id, 2 and the site id. The file is therefore written before the tab
        // opens.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "TamilNaduImages/" + farmer.getFarmerID() + "_2_" + siteId + "_initial.JPG"));
        setOnline(false);
        RecyclerView offline = createTab().findViewById(R.id.RvSiteList);
        View o = row(offline, 0);
        assertEquals("J8 Tomato Plot", ((TextView) o.findViewById(R.id.tvSiteName)).getText().toString());
        waitFor(() -> ((ImageView) o.findViewById(R.id.SiteImage)).getDrawable() != null);
    }

    private static void toast(int message) {
        // Toasts can follow background work, so this waits until the latest toast equals the
        // string resource rather than checking once.
        waitFor(() -> context().getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Carries the extras the later screens expect from the ones before, so a test can open any
     * screen directly. lat fills both Latitude and Longitude, and the tests pass 0.0 where no
     * position is known.
     */
    private static Intent site(Class<?> screen, String lat) {
        return new Intent(context(), screen).putExtra("SiteName", "J8 Plot").putExtra("CropName", "Paddy").putExtra("CropId", "1")
                .putExtra("SowDate", "2026-06-10").putExtra("VarietySeed", "IR 20").putExtra("VarietySeedId", "1")
                .putExtra("TypicalYield", "18").putExtra("ExpectedYield", "40").putExtra("TypicalYieldUnit", "Kg/Acre")
                .putExtra("ExpYieldUnit", "Kg/Acre").putExtra("VideoFlag", "").putExtra("SitePhotoPath", "/storage/x/Site1.JPG")
                .putExtra("Latitude", lat).putExtra("Longitude", lat);
    }

    @Test
    public void siteNameThatExistsIsRefusedOnlineAndOffline() {
        LoginResponse f = farmer("9088015004");
        serverSiteWithPicture(f, "J8 Old Field", "j8-old.JPG");
        // Online, the name is checked against the server's sites. Offline, it is checked against
        // the sites kept on the phone, so J8 Kept Field is inserted locally only.
        SiteCreation c = Robolectric.buildActivity(SiteCreation.class).setup().get();
        type(c, R.id.etPlotCreationName, "J8 Old Field");
        pick(c, R.id.choosecrop, 2);
        click(c, R.id.btnSiteProceed);
        toast(R.string.Sitealreadyexist);

        SiteInsertResponse kept = new SiteInsertResponse();
        kept.setSiteName("J8 Kept Field");
        db().insertSiteName(kept);
        setOnline(false);
        // Clearing the last toast makes the wait below require a new refusal rather than matching
        // the first one.
        ShadowToast.reset();
        type(c, R.id.etPlotCreationName, "J8 Kept Field");
        click(c, R.id.btnSiteProceed);
        toast(R.string.Sitealreadyexist);
        // No Activity was started, so the duplicate name stopped the enrolment.
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void missingFieldsAreRefusedWithTheirMessages() {
        farmer("9088015005");
        SiteCreation c = Robolectric.buildActivity(SiteCreation.class).setup().get();
        type(c, R.id.etPlotCreationName, "");
        click(c, R.id.btnSiteProceed);
        toast(R.string.SiteNameVal);
        type(c, R.id.etPlotCreationName, "J8 Plot");
        click(c, R.id.btnSiteProceed);
        toast(R.string.cropval);
        // Crop position 24 makes the free-text crop box required, and its text becomes the
        // CropName passed on to SowingDate.
        pick(c, R.id.choosecrop, 24);
        click(c, R.id.btnSiteProceed);
        toast(R.string.othercropval);
        type(c, R.id.othercrop, "Millet");
        click(c, R.id.btnSiteProceed);
        assertEquals("Millet", next(SowingDate.class).getIntent().getStringExtra("CropName"));
        // Clearing the box after a successful proceed must be refused again; the reset keeps the
        // earlier identical toast from satisfying the wait.
        ShadowToast.reset();
        type(c, R.id.othercrop, "");
        click(c, R.id.btnSiteProceed);
        toast(R.string.othercropval);

        SeedVariety v = Robolectric.buildActivity(SeedVariety.class, site(SeedVariety.class, "10.79")).setup().get();
        // Variety position 7 shows the free-text variety box, which must be filled before the
        // yield checks run.
        pick(v, R.id.spcroptypeseedvariety, 7);
        assertEquals(View.VISIBLE, v.findViewById(R.id.editVariety).getVisibility());
        click(v, R.id.btnSubmitCropCompletion);
        toast(R.string.specifyseed);
        type(v, R.id.editVariety, "Kichili samba");
        click(v, R.id.btnSubmitCropCompletion);
        toast(R.string.tyvalue);

        SoilType t = Robolectric.buildActivity(SoilType.class, site(SoilType.class, "10.79")).setup().get();
        click(t, R.id.btnSubmit);
        // The soil checks report irrigation first. With fertility at position 4 and erosion unset,
        // the erosion message comes next.
        toast(R.string.selectirrigation);
        pick(t, R.id.spSoilTypeScreenIrrigation, 1);
        pick(t, R.id.spSoilTypeScreentypes, 1);
        pick(t, R.id.spSoilTypeScreenDrainage, 1);
        pick(t, R.id.spSoilTypeScreenFertility, 4);
        click(t, R.id.btnSubmit);
        toast(R.string.selecterosion);
        // None of the refused steps stored a site.
        assertTrue(db().getSiteListNameList().isEmpty());
    }

    @Test
    public void gpsOffOrNoFixStopsTheEnrolment() {
        farmer("9088015006");
        // With the GPS provider off, SiteCreation shows a dialog as it opens, and its positive
        // button opens the location settings.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SiteCreation c = Robolectric.buildActivity(SiteCreation.class).setup().get();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Turn ON your GPS Connection", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(c).getNextStartedActivity().getAction());

        // Without VideoFlag Y the camera button asks for the instruction first; once VideoFlag is
        // Y, GPS being off gives the plain "Turn On GPS" toast.
        SiteInitialImage first = Robolectric.buildActivity(SiteInitialImage.class, site(SiteInitialImage.class, "10.79")).setup().get();
        click(first, R.id.siteinitial);
        toast(R.string.watchinstruction);
        Intent watched = site(SiteInitialImage.class, "10.79").putExtra("VideoFlag", "Y");
        SiteInitialImage s = Robolectric.buildActivity(SiteInitialImage.class, watched).setup().get();
        click(s, R.id.siteinitial);
        assertEquals("Turn On GPS", ShadowToast.getTextOfLatestToast());

        // A latitude of 0.0 with no position arriving makes submit refuse with the latlong
        // message, and nothing is stored locally or on the server.
        SoilType t = Robolectric.buildActivity(SoilType.class, site(SoilType.class, "0.0")).setup().get();
        pick(t, R.id.spSoilTypeScreenIrrigation, 1);
        pick(t, R.id.spSoilTypeScreentypes, 1);
        pick(t, R.id.spSoilTypeScreenDrainage, 1);
        pick(t, R.id.spSoilTypeScreenFertility, 1);
        click(t, R.id.btnSubmit);
        toast(R.string.latlong);
        assertTrue(db().getSiteListNameList().isEmpty());
        assertNull(serverSite("J8 Plot"));
    }

    @Test
    public void noLanguageSavedStillListsTheCropsVarieties() {
        farmer("9088015007");
        // An empty language must still load the varieties: crop 2 gives the spinner 4 items.
        context().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("MYLang", "").commit();
        SeedVariety v = Robolectric.buildActivity(SeedVariety.class, site(SeedVariety.class, "10.79").putExtra("CropId", "2")).setup().get();
        assertEquals(4, ((Spinner) v.findViewById(R.id.spcroptypeseedvariety)).getAdapter().getCount());
    }

    @Test
    public void closedScreensStopAskingForTheLocation() {
        farmer("9088015008");
        // Four screens that request the location stay open for 12 seconds of main-looper time and
        // are then destroyed. After 25 more seconds no GPS listener may remain registered.
        ActivityController<?>[] screens = {Robolectric.buildActivity(SiteCreation.class).setup(),
                Robolectric.buildActivity(SeedVariety.class, site(SeedVariety.class, "0.0")).setup(),
                Robolectric.buildActivity(SiteInitialImage.class, site(SiteInitialImage.class, "0.0")).setup(),
                Robolectric.buildActivity(SoilType.class, site(SoilType.class, "0.0")).setup()};
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    /**
     * Fills four soil spinners with position 1 and leaves erosion unset. Submit accepts this with
     * fertility at position 1, unlike position 4 in the missing-fields test.
     */
    private static SoilType soil(Intent intent) {
        SoilType t = Robolectric.buildActivity(SoilType.class, intent).setup().get();
        pick(t, R.id.spSoilTypeScreenIrrigation, 1);
        pick(t, R.id.spSoilTypeScreentypes, 1);
        pick(t, R.id.spSoilTypeScreenDrainage, 1);
        pick(t, R.id.spSoilTypeScreenFertility, 1);
        return t;
    }

    @Test
    public void soilTypeStoresTheFixItFoundAndShowsAFailedSubmitOrUpload() {
        LoginResponse f = farmer("9088015009");
        setOnline(false);
        SoilType t = soil(site(SoilType.class, "0.0"));
        // Offline and opened with latitude 0.0, the screen takes the position that arrives before
        // submit and queues it with the site.
        fix(10.7905, 79.1378);
        click(t, R.id.btnSubmit);
        assertEquals("10.7905", db().getAllsiteDetailsforSync().get(0).getLatitude());

        setOnline(true);
        File photo = new File(context().getCacheDir(), "Site1.JPG");
        writeJpeg(photo);
        SoilType u = soil(site(SoilType.class, "10.79").putExtra("SiteName", "J8 Wet Field").putExtra("SitePhotoPath", photo.getPath()));
        try {
            // admin/fail makes the server answer 500 to requests matching the text, first the site
            // insert and then an api/ request named after the season code. The app shows the
            // status in a toast, keeps submit enabled and closes its progress dialog, and the
            // finally block clears the failure for later tests.
            http("POST", "admin/fail?Match=InsertCropSites", null);
            click(u, R.id.btnSubmit);
            waitFor(() -> "Error occurred! Http Status Code: 500".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(u.findViewById(R.id.btnSubmit).isEnabled());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
            http("POST", "admin/fail?Match=api/" + f.getSeasonCode(), null);
            click(u, R.id.btnSubmit);
            waitFor(() -> "Error occurred! Http Status Code: 500".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            http("POST", "admin/fail", null);
        }
        // The second submit inserted the site before the season-code request failed. So the photo
        // stays on disk, and both the server and the phone hold its path as the picture.
        assertTrue(photo.exists());
        assertEquals(photo.getPath(), serverSite("J8 Wet Field").get("InitialImagePath").getAsString());
        assertTrue(db().getSiteListNameList().stream().anyMatch(x -> photo.getPath().equals(x.getInitialImagePath())));
    }
}
