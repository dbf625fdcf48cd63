/*
 * Covers the repeat picture flow from the Repeat_Advice hub through MapActivityRepeat,
 * RepeatPic_home, the growth, input-use and damage steps, and the final submit, both online and
 * queued offline, along with each step's refusal messages. repeatToDamage and submitWithDamage run
 * the common path and return the screen they end on, so tests can continue from it;
 * AdviceRequestTest reuses them along with click, type, rows and failing. Each step hands its
 * answers back to RepeatPic_home in extras, and the final screen sends everything to the server,
 * or to the local sync table when offline. failing makes chosen server calls fail for one step and
 * waits until every call is answered.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import static com.fenretro.uat.tamilnadu.RepeatPicture.SiteHubTest.next;
import static com.fenretro.uat.tamilnadu.RepeatPicture.SiteHubTest.openHub;
import static com.fenretro.uat.tamilnadu.RepeatPicture.SiteHubTest.site;
import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.setOnline;
import static com.fenretro.uat.tamilnadu.TestSupport.state;
import static com.fenretro.uat.tamilnadu.TestSupport.takePhoto;
import static com.fenretro.uat.tamilnadu.UploadImage.ImageUploadTest.photoFor;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Model.Repeat_Sync;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J22 the repeat picture (online, offline), J23 the damage-report variant, and the steps they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RepeatPictureTest {

    /**
     * Unlike the registration helper, this click idles the main looper afterwards, so handlers and
     * callbacks posted by the click run before the next step.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** From the Home tab: repeat photo, paddy stage nine, seed and labour for 1500, then the damage screen. */
    static RepeatPic_home repeatToDamage() {
        Repeat_Advice hub = openHub();
        click(hub, R.id.repeat);
        MapActivityRepeat map = next(hub, MapActivityRepeat.class);
        click(map, R.id.btnRepeatCapture);
        photoFor(map);
        RepeatPic_home home = next(map, RepeatPic_home.class);
        click(home, R.id.btngrowthstage);
        GrowthStage_paddy growth = next(home, GrowthStage_paddy.class);
        // Stage nine here is stored as GrowthAnswer1 "9" on the server.
        click(growth, R.id.radio_stagenine_wheat);
        click(growth, R.id.btnLoginScreen2Next);
        home = next(growth, RepeatPic_home.class);
        click(home, R.id.btninputtuse);
        InputUsePic input = next(home, InputUsePic.class);
        click(input, R.id.seedcheck);
        click(input, R.id.labourcheck);
        // Seed and labour are sent as InputAnswer1 "[1, 6]", and 1500 as InputAnswer2.
        type(input, R.id.rupees, "1500");
        click(input, R.id.btnLoginScreen2Next);
        home = next(input, RepeatPic_home.class);
        // Both checkboxes on RepeatPic_home must be ticked, showing the growth and input answers
        // came back to it.
        assertTrue(((CheckBox) home.findViewById(R.id.growthcheck)).isChecked() && ((CheckBox) home.findViewById(R.id.inputcheck)).isChecked());
        return home;
    }

    /** ...rain and pest damage, 12 Kg/Acre, then the final screen with one damage photo and a comment, submitted. */
    static Repeat_Pic_Final_Submit_yes submitWithDamage(RepeatPic_home home) {
        click(home, R.id.btnreportdam);
        DamageReport damage = next(home, DamageReport.class);
        click(damage, R.id.Yescheck);
        // Rain and pest are sent as DamageAnswer1 "[1, 9]".
        click(damage, R.id.raincheck);
        click(damage, R.id.pestcheck);
        type(damage, R.id.yield, "12");
        ((Spinner) damage.findViewById(R.id.sptypiunits)).setSelection(2);
        // Idling lets the spinner's selection listener run; index 2 is sent as the unit "Kg/Acre".
        shadowOf(Looper.getMainLooper()).idle();
        click(damage, R.id.btnLoginScreen2Next);
        Repeat_Pic_Final_Submit_yes fin = next(damage, Repeat_Pic_Final_Submit_yes.class);
        // One damage photo and a comment are the least the final screen accepts when damage was
        // reported.
        click(fin, R.id.camera1);
        takePhoto(fin);
        type(fin, R.id.adviceedittextid, "Leaves turning yellow");
        click(fin, R.id.repeatpicfinalsub);
        return fin;
    }

    /** Yes, hail, the fourth unit and a yield of 20, as a farmer answers ReportDamage. */
    static void answerHail(ReportDamage report) {
        // Hail is sent as "[2]", unit index 3 as "Tonnes/Acre", and the typed 20 as the yield.
        click(report, R.id.btnyes);
        click(report, R.id.hailcheck);
        ((Spinner) report.findViewById(R.id.spexpunits)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        type(report, R.id.messageEt, "20");
        click(report, R.id.sendBtn);
    }

    /**
     * Runs a step with the stand-in failing what matches, and waits for the screen to say it was not sent
     * and for the step's other requests to be answered, so none of them reaches the next step.
     */
    static void failing(String match, Runnable step) {
        // Reset first, so a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        // The dispatcher of the app's own Retrofit client; its running-call count shows when every
        // request of the step is answered.
        Dispatcher calls = ((OkHttpClient) ApiClient.getApiClient().callFactory()).dispatcher();
        try {
            http("POST", "admin/fail?Match=" + match, null);
            step.run();
            // Both conditions are needed: the failure toast can come before the step's other calls
            // finish, and a late answer would otherwise reach the next step.
            waitFor(() -> context().getString(R.string.rep_send_failed).equals(ShadowToast.getTextOfLatestToast())
                    && calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Runs even if the step or the wait throws, so later steps and tests get normal
            // answers.
            http("POST", "admin/fail", null);
        }
    }

    /** What RepeatPic_home hands each step for the first site, nothing answered yet. */
    static Intent stepsStart() {
        // Every answer is empty and every check flag "0", so a step screen opened with these
        // extras sees nothing answered yet.
        return new Intent().putExtra("site_pojoArrayList", db().getSiteListNameList()).putExtra("Position", "0")
                .putExtra("ImageNew", "/none.JPG").putExtra("Growthcheck", "0").putExtra("reportcheck", "0").putExtra("inputcheck", "0")
                .putExtra("ValidCheck", "No").putExtra("GrowthId", "").putExtra("DamageId", "").putExtra("Yield", "")
                .putExtra("InputUse", "").putExtra("Totalamount", "");
    }

    static List<JsonObject> rows(String table, String key, String value) {
        // Collects the rows of a server table whose key equals the value as a string. Rows without
        // the key are skipped, and table order is kept, so the last element is the newest.
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : state().getAsJsonArray(table)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    @Test
    public void repeatPictureWithAnswersReachesServerAndLeadsToAdvice() {
        SiteInsertResponse site = site("9400022001", "1", "1", "1");
        Repeat_Pic_Final_Submit_yes fin = submitWithDamage(repeatToDamage());
        repeat_advice_check check = next(fin, repeat_advice_check.class);
        // The advice check screen must receive the site and crop it will hand on to Site_Advice1.
        assertEquals(site.getSiteId(), check.getIntent().getStringExtra("SiteId"));
        assertEquals("1", check.getIntent().getStringExtra("CropId"));

        JsonObject repeat = rows("RepeatPictures", "SiteId", site.getSiteId()).get(0);
        assertEquals("9", repeat.get("GrowthAnswer1").getAsString());
        assertEquals("[1, 6]", repeat.get("InputAnswer1").getAsString());
        assertEquals("1500", repeat.get("InputAnswer2").getAsString());
        assertEquals("[1, 9]", repeat.get("DamageAnswer1").getAsString());
        assertEquals("12", repeat.get("YieldFinal").getAsString());
        assertEquals("Kg/Acre", repeat.get("ExpectedYieldUnit").getAsString());
        assertEquals("Leaves turning yellow", repeat.get("FinalAnswer").getAsString());
        List<JsonObject> reports = rows("Reports", "RepeatId", repeat.get("RepeatId").getAsString());
        // One report image is stored for the repeat photo and one for the damage photo, both named
        // with "_1_" and the site id.
        assertEquals(2, reports.size());
        String images = reports.get(0).get("Image").getAsString() + " " + reports.get(1).get("Image").getAsString();
        assertTrue(images, images.contains("_1_" + site.getSiteId() + "_") && images.contains("_repeat.JPG") && images.contains("_damage.JPG"));
    }

    @Test
    public void offlineRepeatIsQueuedAndAdviceAfterItKeepsTheCrop() {
        SiteInsertResponse site = site("9400022002", "1", "1", "1");
        setOnline(false);
        Repeat_Pic_Final_Submit_yes fin = submitWithDamage(repeatToDamage());
        repeat_advice_check check = next(fin, repeat_advice_check.class);
        // Offline the whole repeat is queued locally: the damage answers, the yield "12", the unit
        // and both image paths, and nothing is sent to the server.
        Repeat_Sync queued = db().getAllrepeatpicDetailsforSync().get(0);
        assertEquals(site.getSiteId(), queued.getSiteId());
        assertEquals("[1, 9]", queued.getDamageAnswer1());
        assertEquals("12", queued.getDamageAnswer2());
        assertEquals("Kg/Acre", queued.getInputAnswer2());
        assertEquals("Leaves turning yellow", queued.getAgentId());
        assertTrue(queued.getImagePath1().contains("Repeat") && queued.getImagePath2().contains("Damage"));
        // The queued repeat also marks the site locally, so advice is allowed straight after it.
        assertEquals("1", db().getAdviceCheck(Integer.parseInt(site.getSiteId())));
        assertEquals(0, rows("RepeatPictures", "SiteId", site.getSiteId()).size());

        click(check, R.id.Yes);
        click(check, R.id.Next);
        Site_Advice1 advice = next(check, Site_Advice1.class);
        click(advice, R.id.camera);
        takePhoto(advice);
        click(advice, R.id.record);
        click(advice, R.id.stop);
        // With a photo and a recording but no typed comment, the offline submit still reaches home
        // and queues the advice for sync.
        click(advice, R.id.AdviceSubmit);
        next(advice, HomeDrawer.class);
        assertEquals("1", db().getAllAdviceDetailsforSync().get(0).getIsSynch());
    }

    @Test
    public void damageReportVariantSendsDamageYieldAndUnitThenHomeWhenNotEligible() {
        // The last value here is "0", and with it the final submit goes to HomeDrawer instead of
        // repeat_advice_check.
        SiteInsertResponse site = site("9400022003", "1", "1", "0");
        Repeat_Advice hub = openHub();
        click(hub, R.id.repeat);
        MapActivityRepeat map = next(hub, MapActivityRepeat.class);
        click(map, R.id.btnRepeatCapture);
        photoFor(map);
        // nothing in the app starts ReportDamage: it gets what MapActivityRepeat hands the repeat screens
        Intent handOver = next(map, RepeatPic_home.class).getIntent();
        // Reuses MapActivityRepeat's extras with only the target class changed.
        ReportDamage report = Robolectric.buildActivity(ReportDamage.class, handOver.setClass(map, ReportDamage.class)).setup().get();
        answerHail(report);
        click(report, R.id.btnsubmit);
        Repeat_Pic_Final_Submit_yes fin = next(report, Repeat_Pic_Final_Submit_yes.class);
        click(fin, R.id.camera1);
        takePhoto(fin);
        type(fin, R.id.adviceedittextid, "Hail broke the stems");
        click(fin, R.id.repeatpicfinalsub);
        next(fin, HomeDrawer.class);

        JsonObject repeat = rows("RepeatPictures", "SiteId", site.getSiteId()).get(0);
        // The hail answer, the yield 20 and the unit at index 3 are sent, again with two report
        // images.
        assertEquals("[2]", repeat.get("DamageAnswer1").getAsString());
        assertEquals("20", repeat.get("YieldFinal").getAsString());
        assertEquals("Tonnes/Acre", repeat.get("ExpectedYieldUnit").getAsString());
        assertEquals(2, rows("Reports", "RepeatId", repeat.get("RepeatId").getAsString()).size());
    }

    @Test
    public void stepsNotDoneAreRefusedWithTheirMessages() {
        site("9400022004", "1", "1", "1");
        Intent start = stepsStart();
        RepeatPic_home home = Robolectric.buildActivity(RepeatPic_home.class, start).setup().get();
        // Next on RepeatPic_home with no growth stage recorded gives recordgrowth.
        click(home, R.id.repeatnewhomenext);
        assertEquals(home.getString(R.string.recordgrowth), ShadowToast.getTextOfLatestToast());
        GrowthStage_paddy growth = Robolectric.buildActivity(GrowthStage_paddy.class, start).setup().get();
        click(growth, R.id.btnLoginScreen2Next);
        assertEquals(home.getString(R.string.choosegrowth), ShadowToast.getTextOfLatestToast());
        InputUsePic input = Robolectric.buildActivity(InputUsePic.class, start).setup().get();
        click(input, R.id.btnLoginScreen2Next);
        assertEquals(home.getString(R.string.Inputuse), ShadowToast.getTextOfLatestToast());
        click(input, R.id.seedcheck);
        click(input, R.id.btnLoginScreen2Next);
        // No input chosen gives Inputuse; seed chosen but no amount gives inputvalue.
        assertEquals(home.getString(R.string.inputvalue), ShadowToast.getTextOfLatestToast());

        DamageReport damage = Robolectric.buildActivity(DamageReport.class, start).setup().get();
        String[] expected = {"choosevalue", "neweyvalue", "enteryield", "unittype"};
        // Each step adds one answer, so the message names the next one missing: nothing gives
        // choosevalue, Yes gives neweyvalue, fire gives enteryield, and the yield 5 gives
        // unittype.
        Runnable[] steps = {() -> { }, () -> click(damage, R.id.Yescheck), () -> click(damage, R.id.firecheck),
            () -> type(damage, R.id.yield, "5")};
        for (int i = 0; i < steps.length; i++) {
            steps[i].run();
            click(damage, R.id.btnLoginScreen2Next);
            // Turns each message name into its string id at run time, so the list above can be
            // compared in a loop.
            assertEquals(home.getResources().getString(home.getResources().getIdentifier(expected[i], "string", home.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }

        Repeat_Pic_Final_Submit_yes fin = Robolectric.buildActivity(Repeat_Pic_Final_Submit_yes.class,
                new Intent(start).putExtra("ValidCheck", "Yes")).setup().get();
        click(fin, R.id.repeatpicfinalsub);
        assertEquals(home.getString(R.string.TakeatleastOneDamagePicture), ShadowToast.getTextOfLatestToast());
        click(fin, R.id.camera1);
        takePhoto(fin);
        click(fin, R.id.repeatpicfinalsub);
        assertEquals(home.getString(R.string.advicecomment1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRepeatSubmitSaysSoAndIsSentOnceOnRetry() {
        SiteInsertResponse site = site("9400022005", "1", "1", "1");
        Repeat_Pic_Final_Submit_yes[] fin = new Repeat_Pic_Final_Submit_yes[1];
        RepeatPic_home home = repeatToDamage();
        // The first submit fails at InsertRepeatPicture. The array returns the final screen out of
        // the lambda so it can be retried.
        failing("InsertRepeatPicture", () -> fin[0] = submitWithDamage(home));
        // The retry fails at the season-code call, and only the third submit goes through.
        failing("api/" + db().getSeasonCode(), () -> click(fin[0], R.id.repeatpicfinalsub));
        click(fin[0], R.id.repeatpicfinalsub);
        next(fin[0], repeat_advice_check.class);
        List<JsonObject> repeats = rows("RepeatPictures", "SiteId", site.getSiteId());
        List<JsonObject> reports = rows("Reports", "RepeatId", repeats.get(repeats.size() - 1).get("RepeatId").getAsString());
        // The newest repeat has exactly two reports, so the failed attempts left no extra images
        // on it.
        assertEquals(2, reports.size());
        String images = reports.get(0).get("Image").getAsString() + " " + reports.get(1).get("Image").getAsString();
        assertTrue(images, images.contains("_repeat.JPG") && images.contains("_damage.JPG"));
    }

    @Test
    public void answersTakenBackAndGivenAgainStillGoOn() {
        SiteInsertResponse site = site("9400022006", "1", "1", "1");
        // a stored answer with no stage struck: stage one is preselected and Next takes it
        ContentValues row = new ContentValues();
        row.put("siteId", site.getSiteId());
        row.put("userid", db().getUniqueId());
        row.put("answerstrike", "");
        // A stored answer row with an empty answerstrike: stage one is preselected, so both growth
        // screens send GrowthId "1" without a tap.
        db().getWritableDatabase().insert("GrowthAnswerNew", null, row);
        Activity[] growth = {Robolectric.buildActivity(GrowthStage_paddy.class, stepsStart()).setup().get(),
            Robolectric.buildActivity(GrowthStage_Others.class, stepsStart()).setup().get()};
        for (Activity g : growth) {
            click(g, R.id.btnLoginScreen2Next);
            assertEquals("1", shadowOf(g).getNextStartedActivity().getStringExtra("GrowthId"));
        }

        InputUsePic input = Robolectric.buildActivity(InputUsePic.class, stepsStart()).setup().get();
        click(input, R.id.seedcheck);
        click(input, R.id.Noinputusecheck);
        // No-input is ticked and then unticked again, so seed stays chosen and the screen sends
        // "[1]".
        click(input, R.id.Noinputusecheck);
        type(input, R.id.rupees, "300");
        click(input, R.id.btnLoginScreen2Next);
        assertEquals("[1]", shadowOf(input).getNextStartedActivity().getStringExtra("InputUse"));

        ReportDamage report = Robolectric.buildActivity(ReportDamage.class, stepsStart()).setup().get();
        answerHail(report);
        click(report, R.id.btnno);
        // Answering No and then Yes again must show the submit button, which sends the hail
        // answers "[2]" and "20" that were kept.
        click(report, R.id.btnyes);
        assertEquals(View.VISIBLE, report.findViewById(R.id.btnsubmit).getVisibility());
        click(report, R.id.btnsubmit);
        Intent damage = shadowOf(report).getNextStartedActivity();
        assertEquals("[2]", damage.getStringExtra("DamageId"));
        assertEquals("20", damage.getStringExtra("Yield"));
    }
}
