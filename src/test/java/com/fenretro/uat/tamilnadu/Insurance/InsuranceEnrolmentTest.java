/*
 * Walks insurance enrolment from the Insurance fragment's button through each screen to
 * Insured_SiteFinal, then checks the rows the server stored. Helpers move from screen to screen by
 * taking the intent the last click started and building that activity with Robolectric, so each
 * screen receives exactly the extras its predecessor set. The first test enrols a secondary holder
 * through the whole UI. The second enrols the logged-in farmer himself by writing the saved
 * documents and sites straight into AppPreference and the local db, and it also covers a failed
 * image upload. serverSite, row and the server state read through state() tie what the app sent to
 * what the server recorded.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.state;
import static com.fenretro.uat.tamilnadu.TestSupport.takePhoto;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static com.fenretro.uat.tamilnadu.TestSupport.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenretro.uat.tamilnadu.AppPreference.AppPreference;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J26 insurance enrolment, from the Insurance fragment's button to Insured_SiteFinal, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceEnrolmentTest {

    /** A site on the stand-in as InsertCropSites stores it; returns its SiteId. */
    static String serverSite(String farmerId, String name, String cropId) {
        // CropName is Paddy only for CropId "1" and Banana for any other id. Every site is put in
        // season S1.
        String body = "{\"FarmerId\":\"" + farmerId + "\",\"SiteName\":\"" + name + "\",\"CropId\":\"" + cropId
                + "\",\"CropName\":\"" + ("1".equals(cropId) ? "Paddy" : "Banana") + "\",\"SeasonCode\":\"S1\"}";
        return new com.google.gson.Gson().fromJson(http("POST", "api/InsertCropSites", body), JsonObject.class)
                .get("SiteId").getAsString();
    }

    /** The activity the last click started, as the system would start it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Asserts that the last click started the expected screen before building it, so a wrong
        // step fails here and not at a later findViewById.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Looks through the site list for the row whose first child's text equals name and returns
     * that child as a CheckBox. Returns null when no row matches, for example while the list is
     * still loading.
     */
    static CheckBox siteBox(Activity a, String name) {
        ViewGroup list = a.findViewById(R.id.enrollmentDetails);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0
                    && name.contentEquals(((CheckBox) ((ViewGroup) row).getChildAt(0)).getText())) {
                return (CheckBox) ((ViewGroup) row).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Unlike HomeDrawerTest.find, this returns the first matching row, or null if none matches.
     */
    static JsonObject row(String table, String key, String value) {
        for (JsonElement e : state().getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Fails if any dialog shown so far in the test is still open.
     */
    static void noDialogLeft() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void tamilFarmerEnrolsSecondaryHolderWithOnePaddySite() {
        LoginResponse farmer = loggedInFarmer("9000026001");
        String id = farmer.getFarmerID();
        String north = serverSite(id, "Ins North", "1");
        serverSite(id, "Ins South", "1");
        serverSite(id, "Ins Banana", "2");
        context().getSharedPreferences("Settings", 0).edit().putString("MYLang", "ta").commit();

        // Insurance is a fragment, so it is hosted in a bare AppCompatActivity. commitNow adds it
        // at once, so its button can be found on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.fenretro.uat.tamilnadu.Fragment.Insurance()).commitNow();
        host.findViewById(R.id.btnInsuranceEnroll).performClick();
        Insurance_Selection selection = next(host, Insurance_Selection.class);
        selection.findViewById(R.id.radioSecondary).performClick();
        selection.findViewById(R.id.btnNext).performClick();

        secondaryHolderDetails holder = next(selection, secondaryHolderDetails.class);
        type(holder, R.id.FirstNamee, "Lakshmi");
        type(holder, R.id.lastNamee, "Selvam");
        holder.findViewById(R.id.rbLoginScreen2Female).performClick();
        type(holder, R.id.age, "45");
        Spinner caste = holder.findViewById(R.id.spLoginScreen4CasteCategory);
        caste.setSelection(2);
        // The spinner's listener sets CasteCategoryId after the selection is delivered, so the
        // test waits for it. On the server, selection 2 is stored as "Obc".
        waitFor(() -> "2".equals(holder.CasteCategoryId));
        type(holder, R.id.mbl, "9000026002");
        holder.findViewById(R.id.btnNext).performClick();

        Insurance_Details details = next(holder, Insurance_Details.class);
        type(details, R.id.AadhaarNo, "123412341234");
        type(details, R.id.PanNo, "ABCDE1234F");
        type(details, R.id.AccNo, "55501234567");
        type(details, R.id.IFSC, "SBIN0001234");
        // Each document image is captured with the camera in turn: a click, then a simulated photo
        // result.
        for (int image : new int[]{R.id.AadhaarImage, R.id.PanImage, R.id.PassImage}) {
            details.findViewById(image).performClick();
            takePhoto(details);
        }
        details.findViewById(R.id.btnSignedClaim).performClick();

        SignedClaims claims = next(details, SignedClaims.class);
        claims.findViewById(R.id.cam1).performClick();
        takePhoto(claims);
        type(claims, R.id.SignedClaims, "PRP-26-0001");
        claims.findViewById(R.id.InsuranceSubmit).performClick();

        // Submitting the signed claim returns to Insurance_Details, whose ClaimStatus then shows
        // nv_claim_done.
        Insurance_Details back = next(claims, Insurance_Details.class);
        assertEquals(context().getString(R.string.nv_claim_done), ((TextView) back.findViewById(R.id.ClaimStatus)).getText().toString());
        back.findViewById(R.id.btnNext).performClick();

        Site_InsuranceSelection sites = next(back, Site_InsuranceSelection.class);
        // The site list loads in the background, and waiting for the second paddy site means both
        // paddy rows are in.
        waitFor(() -> siteBox(sites, "Ins South") != null);
        assertEquals(null, siteBox(sites, "Ins Banana"));
        // North is ticked once and South is ticked then unticked, so North must be the only site
        // sent.
        siteBox(sites, "Ins North").performClick();
        siteBox(sites, "Ins South").performClick();
        siteBox(sites, "Ins South").performClick();
        sites.findViewById(R.id.btnapplyNext).performClick();

        Insurance_FinalSubmit submit = next(sites, Insurance_FinalSubmit.class);
        // Earlier started intents are cleared so the wait below sees only the activity started
        // after Agree.
        shadowOf(submit).clearNextStartedActivities();
        submit.findViewById(R.id.btnStatusAgree).performClick();
        Intent[] end = new Intent[1];
        waitFor(() -> (end[0] = shadowOf(submit).getNextStartedActivity()) != null);
        assertEquals(Insured_SiteFinal.class.getName(), end[0].getComponent().getClassName());
        Insured_SiteFinal done = Robolectric.buildActivity(Insured_SiteFinal.class, end[0]).setup().get();
        // The final screen lists each insured site on its own bullet line.
        assertEquals("\u2022 Ins North\n", ((TextView) done.findViewById(R.id.InsuredSites)).getText().toString());

        JsonObject enrolment = row("Insurances", "FarmerId", id);
        assertEquals("1", enrolment.get("IsSecondaryFarmer").getAsString());
        assertEquals("Lakshmi", enrolment.get("SecondaryFarmerFirstName").getAsString());
        assertEquals("Selvam", enrolment.get("SecondaryFarmerLastName").getAsString());
        assertEquals("Female", enrolment.get("Gender").getAsString());
        assertEquals("45", enrolment.get("Age").getAsString());
        // The caste is sent as its name, not as the selected position 2.
        assertEquals("Obc", enrolment.get("Caste").getAsString());
        assertEquals("9000026002", enrolment.get("RegisteredPhoneNumber").getAsString());
        assertEquals("123412341234", enrolment.get("AadharNo").getAsString());
        assertEquals("ABCDE1234F", enrolment.get("PANNo").getAsString());
        assertEquals("55501234567", enrolment.get("AccountNo").getAsString());
        assertEquals("SBIN0001234", enrolment.get("IFSC").getAsString());
        assertEquals("PRP-26-0001", enrolment.get("HDFCPropasal").getAsString());
        // Only this farmer's insured-site rows are kept, because other tests may add rows to the
        // same server table.
        JsonArray insured = new JsonArray();
        for (JsonElement e : state().getAsJsonArray("InsuredSites")) {
            if (id.equals(e.getAsJsonObject().get("FarmerId").getAsString())) {
                insured.add(e);
            }
        }
        assertEquals(1, insured.size());
        assertEquals(north, insured.get(0).getAsJsonObject().get("SiteId").getAsString());
        // Each stored image path must match the name of a file that reached the server's upload
        // list.
        for (String file : new String[]{"AadharImagePath", "PANImagePath", "PassbookImagePath", "HDFCPropasalPath"}) {
            assertTrue(file, row("Uploads", "Name", enrolment.get(file).getAsString()) != null);
        }
    }

    @Test
    public void farmerEnrollingHimselfSendsHisOwnRecord() {
        LoginResponse farmer = loggedInFarmer("9000026011");
        // Gender "1" is expected on the server as Male, while caste "4" is sent unchanged as "4".
        farmer.setGender("1");
        farmer.setCasteID("4");
        // The farmer is replaced in the local db so the enrolment screens read the changed gender
        // and caste.
        db().deleteFarmer();
        db().insertFARMER(farmer);
        Insurance_Selection selection = Robolectric.buildActivity(Insurance_Selection.class).setup().get();
        selection.findViewById(R.id.radioMyself).performClick();
        selection.findViewById(R.id.btnNext).performClick();
        assertEquals(Insurance_Details.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());

        // the documents as Insurance_Details and SignedClaims store them, the sites as Site_InsuranceSelection does
        File dir = new File(Environment.getExternalStorageDirectory(), "TamilNaduImages");
        // Four real JPEG files are written because the submit step uploads each saved image path.
        String[] photos = new String[4];
        for (int i = 0; i < 4; i++) {
            photos[i] = new File(dir, farmer.getFarmerID() + "_self" + i + ".jpg").getPath();
            writeJpeg(new File(photos[i]));
        }
        AppPreference preference = new AppPreference(context());
        preference.setAadhaarDetails("432143214321", photos[0]);
        preference.setPanDetails("FGHIJ5678K", photos[1]);
        preference.setBankDetails("66601234567", "IOBA0004321", photos[2]);
        preference.setSignedClaim("PRP-26-0011", photos[3], null, null, null, null);
        // Both sites are saved as the site selection screen saves them, with their server SiteIds,
        // so submit has sites to insure.
        db().insertInsuranceSites("0", 0, serverSite(farmer.getFarmerID(), "Ins Own", "1"), "Ins Own");
        db().insertInsuranceSites("1", 0, serverSite(farmer.getFarmerID(), "Ins Own East", "1"), "Ins Own East");

        // images the server refuses: the failure is shown, not the next screen
        Insurance_FinalSubmit refused = Robolectric.buildActivity(Insurance_FinalSubmit.class).setup().get();
        // With UploadImageFiles failing, Agree must end on the nv_enrol_failed toast, start no
        // screen and close its progress dialog.
        http("POST", "admin/fail?Match=UploadImageFiles", null);
        try {
            refused.findViewById(R.id.btnStatusAgree).performClick();
            waitFor(() -> context().getString(R.string.nv_enrol_failed).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            http("POST", "admin/fail", null);
        }
        assertNull(shadowOf(refused).getNextStartedActivity());
        noDialogLeft();

        // A fresh submit screen is used after the failure is cleared, so the retry starts from a
        // clean screen.
        Insurance_FinalSubmit submit = Robolectric.buildActivity(Insurance_FinalSubmit.class).setup().get();
        submit.findViewById(R.id.btnStatusAgree).performClick();
        waitFor(() -> shadowOf(submit).getNextStartedActivity() != null);
        noDialogLeft();
        JsonObject enrolment = row("Insurances", "FarmerId", farmer.getFarmerID());
        assertEquals("0", enrolment.get("IsSecondaryFarmer").getAsString());
        assertEquals("4", enrolment.get("Caste").getAsString());
        assertEquals("Male", enrolment.get("Gender").getAsString());
        assertEquals("40", enrolment.get("Age").getAsString());
        // The farmer's own number is sent both as the registered number and as the mobile number.
        assertEquals("9000026011", enrolment.get("RegisteredPhoneNumber").getAsString());
        assertEquals("9000026011", enrolment.get("MobileNo").getAsString());
    }
}
