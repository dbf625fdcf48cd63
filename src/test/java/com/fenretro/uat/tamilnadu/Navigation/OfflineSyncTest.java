/*
 * Fills each of the app's offline queues in the local database, then opens the sync screen and
 * checks what reached the test server and what stays queued locally. The helpers build sites,
 * repeat pictures and advice with the shared timestamp and write their image and audio files, so
 * the uploads find real files. rows() reads the server's tables back as JSON. waitForHome() treats
 * the sync screen starting HomeDrawer as the sign that the whole chain of requests has ended.
 * Failure and delay rules posted to admin endpoints steer single requests, and they are always
 * cleared in finally.
 */
package com.fenretro.uat.tamilnadu.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Model.Advice_offlineInsert;
import com.fenretro.uat.tamilnadu.Model.RepeatCountSync;
import com.fenretro.uat.tamilnadu.Model.Repeat_Sync;
import com.fenretro.uat.tamilnadu.Model.RetakeIntialImage;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.TestSupport;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {

    /**
     * Shared value for every created and modified field, so the queued records all carry the same
     * time.
     */
    private static final String NOW = "2026-12-16 08:30:00.000";
    /**
     * Folder for the queued pictures; each path given to a record lies here, and the helpers write
     * a JPEG at that path.
     */
    private final String dir = Environment.getExternalStorageDirectory() + "/TamilNaduImages/";

    /** J29: queues of J16, J22, J24 and J20 filled offline, then drawer -> Offline_Sync online. */
    @Test
    public void drawerSyncSendsEveryQueueUnderTheNewSiteId() {
        LoginResponse farmer = TestSupport.loggedInFarmer("9711290001");
        String f = farmer.getFarmerID();
        // Created directly on the server, so this site already has a server id; it holds the
        // retaken picture further down.
        String old = serverSite(farmer, "J29 Old field");
        MyDataBase db = TestSupport.db();
        db.update_MetaDataFlag(f);
        // Offline from here, so the records below are only queued and nothing is sent yet.
        TestSupport.setOnline(false);

        // J16 (SoilType offline): queue row, then the local site and its count row under the queue's rowid
        SiteInsertResponse s = site(f, "J29 New field", dir + "Site20261216.JPG");
        // The queue row's id is used as the site's local id. The count row, the repeat and the
        // advice all point at it until the sync swaps in the server id.
        String local = String.valueOf(db.insertSiteSynch(s));
        s.setSiteId(local);
        s.setDueDate("12/23/2026");
        s.setDirection("0");
        s.setTotalPoints(0);
        db.insertSiteName(s);
        db.insertRepeatcountSync(new RepeatCountSync(local, "0", "", "", ""));
        // J22 (Repeat_Pic_Final_Submit_yes offline): the repeat picture and one damage picture
        db.insertRepeat_Sync(repeat(f, local, dir + "Repeat20261216.JPG", dir + "Damage20261216.JPG"));
        db.updateAdvice(local);
        // J24 (Site_Advice1 offline): one damage image and a recording
        db.insertAdvice_OfflineSync(advice(f, local, dir + "AdviceImage20261216.JPG", "Leaves turn yellow"));
        // J20 (RetakeInitialPic offline): the renamed new picture of the site already on the server
        RetakeIntialImage t = new RetakeIntialImage();
        t.setSiteId(old);
        t.setImagePath(dir + f + "_initial_1_" + old + "_" + old + ".JPG");
        TestSupport.writeJpeg(new File(t.getImagePath()));
        db.insertRetakeIntialImage(t);

        // Back online before the drawer opens, so the sync screen finds a network and starts
        // sending at once.
        TestSupport.setOnline(true);
        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sync, 0);
        Offline_Sync sync = Robolectric.buildActivity(Offline_Sync.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The screen counts the one queued site before it sends anything.
        assertEquals("1", ((TextView) sync.findViewById(R.id.SiteCount)).getText().toString());

        // Once the site is in, the queued rows carry its server id as it is, for the bodies to come.
        TestSupport.waitFor(() -> !local.equals(db.getAllrepeatpicDetailsforSync().get(0).getSiteId()));
        String sid = rows("Sites", "SiteName", "J29 New field").get(0).get("SiteId").getAsString();
        assertEquals(sid, db.getAllrepeatpicDetailsforSync().get(0).getSiteId());
        assertEquals(sid, db.getAllAdviceDetailsforSync().get(0).getSiteId());
        assertEquals("1", db.getAdviceCheck(Integer.parseInt(sid)));

        // The audio file is awaited first because its name holds the advice id the server gives
        // out; the home intent comes after it.
        TestSupport.waitFor(() -> rows("AdviceRequests", "SiteId", sid).stream()
                .anyMatch(a -> a.get("ReceivedAudioPath").getAsString().endsWith("_audio.mp3")));
        Intent next = waitForHome(sync);
        JsonObject site = rows("Sites", "SiteId", sid).get(0);
        assertEquals(f, site.get("FarmerId").getAsString());
        // The crop id is always "3" from site(), so for farmer F and server site 57 the expected
        // name is F_3_57_initial.JPG.
        assertEquals(f + "_3_" + sid + "_initial.JPG", site.get("InitialImagePath").getAsString());
        JsonObject rp = rows("RepeatPictures", "SiteId", sid).get(0);
        assertEquals("Spray neem", rp.get("FinalAnswer").getAsString());
        Set<String> kinds = new HashSet<>();
        for (JsonObject r : rows("Reports", "RepeatId", rp.get("RepeatId").getAsString())) {
            // Each report image must start with farmer_3_site_uniqueId_; the rest of the name is
            // its kind, and the kinds are gathered for the set check below.
            String image = r.get("Image").getAsString(), own = f + "_3_" + sid + "_" + r.get("UniqueId").getAsString() + "_";
            assertTrue(image, r.get("SiteId").getAsString().equals(sid) && image.startsWith(own));
            kinds.add(image.substring(own.length()));
        }
        // Exactly one repeat picture and one damage picture, matching the two files the queued
        // repeat held.
        assertEquals(Set.of("repeat.JPG", "damage.JPG"), kinds);
        JsonObject ad = rows("AdviceRequests", "SiteId", sid).get(0);
        String adId = ad.get("ImageAdviceId").getAsString();
        assertEquals("Leaves turn yellow", ad.get("ReceivedComment").getAsString());
        // The audio name repeats the site id twice and ends with the advice id, as in
        // F_57_57_12_audio.mp3.
        assertEquals(f + "_" + sid + "_" + sid + "_" + adId + "_audio.mp3", ad.get("ReceivedAudioPath").getAsString());
        JsonObject pic = rows("ProblemPictures", "ImageAdviceId", adId).get(0);
        assertEquals(f + "_3_" + sid + "_" + pic.get("ProblemImageId").getAsString() + "_problem.JPG", pic.get("ImagePath").getAsString());
        JsonObject oldSite = rows("Sites", "SiteId", old).get(0);
        // The retaken picture keeps the local file name that was queued for the existing site.
        assertEquals(f + "_initial_1_" + old + "_" + old + ".JPG", oldSite.get("InitialImagePath").getAsString());
        assertEquals("1", oldSite.get("IsInitialImageRetaken").getAsString());

        // All four queues are empty once the chain ends.
        assertEquals(0, db.getTotalSiteCount() + db.getTotalRepeatCount() + db.getTotalAdviceCount() + db.getTotalRetakeIntialCount());
        Set<String> reloaded = new HashSet<>();
        for (SiteInsertResponse l : db.getSiteListNameList()) reloaded.add(l.getSiteId());
        // The reloaded local site list holds the old site and the new server id; the local id is
        // gone.
        assertEquals(Set.of(old, sid), reloaded);
        // Building HomeDrawer from the intent the sync screen started checks that this hand-off
        // opens.
        Robolectric.buildActivity(HomeDrawer.class, next).setup();
    }

    /** A queued repeat with no picture and advice without images (one with a recording) still let the chain end. */
    @Test
    public void repeatAndAdviceWithoutImagesDoNotStopTheChain() {
        LoginResponse farmer = TestSupport.loggedInFarmer("9711290002");
        String f = farmer.getFarmerID();
        String old = serverSite(farmer, "J29 Bare field");
        MyDataBase db = TestSupport.db();
        // Null paths make the helper write no picture files for this repeat.
        db.insertRepeat_Sync(repeat(f, old, null, null));
        db.insertAdvice_OfflineSync(advice(f, old, null, "Only a recording"));
        Advice_offlineInsert silent = advice(f, old, null, "Only words");
        // Without an audio path this advice has words only, unlike the one queued before it.
        silent.setReceivedAudioPath(null);
        db.insertAdvice_OfflineSync(silent);

        waitForHome(Robolectric.buildActivity(Offline_Sync.class).setup().get());
        assertEquals(1, rows("RepeatPictures", "SiteId", old).size());
        // No pictures were queued, so the repeat arrives with no report rows.
        assertEquals(0, rows("Reports", "SiteId", old).size());
        List<JsonObject> asked = rows("AdviceRequests", "SiteId", old);
        assertEquals(2, asked.size());
        // The first advice row read back is expected to be the one queued with a recording.
        assertEquals(f + "_" + old + "_" + old + "_" + asked.get(0).get("ImageAdviceId").getAsString() + "_audio.mp3",
                asked.get(0).get("ReceivedAudioPath").getAsString());
        assertEquals(0, db.getTotalRepeatCount() + db.getTotalAdviceCount());
    }

    /**
     * A picture the server does not take (a retaken one, then a new site's) stays queued and is sent at a later sync;
     * each site's repeat flag comes from its own count, though the first site's count comes back last.
     */
    @Test
    public void picturesTheServerRefusesStayQueuedForTheNextSync() {
        LoginResponse farmer = TestSupport.loggedInFarmer("9711290004");
        String f = farmer.getFarmerID();
        String old = serverSite(farmer, "J29 Retaken field");
        MyDataBase db = TestSupport.db();
        RetakeIntialImage t = new RetakeIntialImage();
        t.setSiteId(old);
        t.setImagePath(dir + f + "_initial_1_" + old + "_" + old + ".JPG");
        TestSupport.writeJpeg(new File(t.getImagePath()));
        db.insertRetakeIntialImage(t);
        // The old site already holds a repeat picture on the server; this is why its flag is
        // expected to be "1" in the last check.
        TestSupport.http("POST", "api/InsertRepeatPicture", "{\"SiteId\":\"" + old + "\",\"FarmerId\":\"" + f + "\"}");
        try {
            // Every image upload fails on this first sync, so the retaken picture must stay
            // queued, as the next check requires.
            TestSupport.http("POST", "admin/fail?Match=UploadImageFiles", null);
            waitForHome(Robolectric.buildActivity(Offline_Sync.class).setup().get());
            assertEquals(1, db.getTotalRetakeIntialCount());
            db.insertSiteSynch(site(f, "J29 Refused field", dir + "Refused20261216.JPG"));
            // On the second sync, requests whose path holds "api/" followed by the season code
            // fail, and the new site's queue row is sent under this rule.
            TestSupport.http("POST", "admin/fail?Match=api/" + db.getSeasonCode(), null);
            // The encoded match is "SiteId=<old>&", so only the old site's request is slowed and
            // its count reply comes back after the new site's.
            TestSupport.http("POST", "admin/slow?Match=SiteId%3D" + old + "%26", null);
            waitForHome(Robolectric.buildActivity(Offline_Sync.class).setup().get());
        } finally {
            // Both rules are posted with no Match to clear them, in finally so later tests run
            // without failures or delays.
            TestSupport.http("POST", "admin/fail", null);
            TestSupport.http("POST", "admin/slow", null);
        }
        String sid = rows("Sites", "SiteName", "J29 Refused field").get(0).get("SiteId").getAsString();
        assertEquals(f + "_3_" + sid + "_initial.JPG", rows("Sites", "SiteId", sid).get(0).get("InitialImagePath").getAsString());
        assertEquals("1", rows("Sites", "SiteId", old).get(0).get("IsInitialImageRetaken").getAsString());
        assertEquals(0, db.getTotalRetakeIntialCount());
        // Joining the two flags checks them in one assert: "1" for the old site with its repeat
        // picture, "0" for the new site.
        assertEquals("1|0", db.getAdviceCheck(Integer.parseInt(old)) + "|" + db.getAdviceCheck(Integer.parseInt(sid)));
    }

    /** Nothing queued: a toast. Network off: the queue stays, and the button leads to the Wi-Fi settings. */
    @Test
    public void nothingQueuedOrNetworkStillOff() {
        String f = TestSupport.loggedInFarmer("9711290003").getFarmerID();
        Offline_Sync empty = Robolectric.buildActivity(Offline_Sync.class).setup().get();
        // With nothing queued, the screen only shows this toast.
        assertEquals(empty.getString(R.string.no_offline_date), ShadowToast.getTextOfLatestToast());

        MyDataBase db = TestSupport.db();
        db.insertAdvice_OfflineSync(advice(f, "7", dir + "AdviceImageOff.JPG", "No network here"));
        // The queued advice is added first and the network is then turned off, so the screen opens
        // with one pending row and no connection.
        TestSupport.setOnline(false);
        Offline_Sync off = Robolectric.buildActivity(Offline_Sync.class).setup().get();
        assertEquals("1", ((TextView) off.findViewById(R.id.AdviceCount)).getText().toString());
        View on = off.findViewById(R.id.InternetOn);
        assertEquals(View.VISIBLE, on.getVisibility());
        on.performClick();
        // The dialog opened by the InternetOn button leads to the Wi-Fi settings through its
        // positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted to the main looper runs here before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
        assertEquals(1, db.getTotalAdviceCount());
        // The comment never reached the server, and the queue row is still there.
        assertEquals(0, rows("AdviceRequests", "ReceivedComment", "No network here").size());
    }

    /**
     * Polls until the sync screen starts an activity. The one-element array lets the lambda store
     * the intent it took, since getNextStartedActivity consumes it. The intent must point at
     * HomeDrawer and is returned for callers that open it.
     */
    private static Intent waitForHome(Offline_Sync sync) {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(sync).getNextStartedActivity()) != null);
        assertEquals(HomeDrawer.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Posts a full site as JSON to InsertCropSites and returns the SiteId from the reply. The
     * empty photo means site() writes no file.
     */
    private static String serverSite(LoginResponse farmer, String name) {
        SiteInsertResponse s = site(farmer.getFarmerID(), name, "");
        s.setSeasonCode(farmer.getSeasonCode());
        String body = TestSupport.http("POST", "api/InsertCropSites", new Gson().toJson(s));
        return new Gson().fromJson(body, JsonObject.class).get("SiteId").getAsString();
    }

    /**
     * Builds a site with fixed crop, soil, place and flags, and the season code of the local
     * database. The photo must not be null; a non-empty path gets a JPEG written there.
     */
    private static SiteInsertResponse site(String f, String name, String photo) {
        SiteInsertResponse s = new SiteInsertResponse();
        s.setFarmerId(f);
        s.setSiteName(name);
        s.setCropId("3");
        s.setCropName("Paddy");
        s.setSowingDate("2026-12-01");
        s.setSoilTypeId("1");
        s.setLatitude("10.78");
        s.setLongitude("79.13");
        s.setCreatedOn(NOW);
        s.setModifiedOn(NOW);
        s.setInitialImagePath(photo);
        s.setIsInitialImageRetaken("0");
        s.setIsActive("1");
        s.setIsApproved("0");
        s.setDueDate("2026-12-23");
        s.setDirection("");
        s.setSeasonCode(TestSupport.db().getSeasonCode());
        s.setIsCCE("1");
        s.setIsCEE("1");
        if (!photo.isEmpty()) TestSupport.writeJpeg(new File(photo));
        return s;
    }

    private static Repeat_Sync repeat(String f, String siteId, String picture, String damage) {
        Repeat_Sync r = new Repeat_Sync();
        r.setFarmerId(f);
        r.setSiteId(siteId);
        r.setGrowthAnswer1("");
        r.setInputAnswer1("3");
        r.setInputAnswer2("Bags");
        r.setDamageAnswer1("Urea");
        r.setDamageAnswer2("20");
        r.setCreatedDateTime(NOW);
        r.setLastModifiedDate(NOW);
        r.setNextDueOn("2026-12-23 08:30:00.000");
        r.setImagePath1(picture);
        r.setImagePath2(damage);
        // The agent id "Spray neem" is the value the sync test reads back as the server's
        // FinalAnswer.
        r.setAgentId("Spray neem");
        r.setIsSynch("0");
        r.setLatitude("10.78");
        r.setLongitude("79.13");
        // Only non-null paths get a file, so a repeat with no pictures leaves the folder
        // untouched.
        for (String p : new String[]{picture, damage}) if (p != null) TestSupport.writeJpeg(new File(p));
        return r;
    }

    private static Advice_offlineInsert advice(String f, String siteId, String image, String comment) {
        Advice_offlineInsert a = new Advice_offlineInsert();
        a.setFarmerId(f);
        a.setSiteId(siteId);
        a.setRepeatId("0");
        // Every advice gets a three-byte recording named by the comment's hash code, so advice
        // with different comments mostly gets separate files.
        File audio = new File(Environment.getExternalStorageDirectory(), "KisanCamTN Recording/" + comment.hashCode() + ".mp3");
        audio.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(audio)) {
            o.write(new byte[]{1, 2, 3});
        } catch (IOException e) {
            // A write failure ends the test at once, instead of leaving advice that points at a
            // missing recording.
            throw new AssertionError(e);
        }
        a.setReceivedAudioPath(audio.getPath());
        a.setRecievedComment(comment);
        a.setCreatedDate(NOW);
        a.setModifiedDate(NOW);
        a.setDamageImage1(image);
        a.setIsSynch("3");
        a.setLatitude("10.78");
        a.setLongitude("79.13");
        if (image != null) TestSupport.writeJpeg(new File(image));
        return a;
    }

    /** Rows of a stand-in table whose field has this value. */
    private static List<JsonObject> rows(String table, String key, String value) {
        // Scans the server's table array and keeps rows whose field, compared as a string, equals
        // the value. Missing and JSON-null fields never match, so numeric ids can be passed as
        // text.
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : TestSupport.state().getAsJsonArray(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) r.add(e.getAsJsonObject());
        }
        return r;
    }
}
