/*
 * Drives the farmer registration screens one by one under Robolectric, then checks the server
 * state and the local database the flow leaves behind. The small static helpers wrap a click,
 * typing, spinner choice, photo or screen hand-over; RegistrationTest's sibling tests import some
 * of them. next waits for the started intent, checks its target and returns it, and the test
 * builds the following screen from that intent, so extras pass between screens as they do on a
 * device. sms, farmer and error read back what the test server recorded and what a view shows.
 * Each test uses its own phone number, because all tests share server state.
 */
package com.fenretro.uat.tamilnadu.Register;

import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.setOnline;
import static com.fenretro.uat.tamilnadu.TestSupport.startServer;
import static com.fenretro.uat.tamilnadu.TestSupport.state;
import static com.fenretro.uat.tamilnadu.TestSupport.takePhoto;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static com.fenretro.uat.tamilnadu.TestSupport.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J2 and J2b: a farmer registers through the app's screens; the rules those screens enforce. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Every test starts with the server up and the device online. All the permissions the screens
     * ask for are granted first, so no screen stops at a permission request.
     */
    @Before
    public void setUp() {
        startServer();
        setOnline(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    public static Intent next(Activity a, Class<?> expected) {
        Intent[] n = new Intent[1];
        // Polls until the shadow has a started activity. The one-element array lets the lambda
        // hand that intent out of the wait.
        waitFor(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        // An intent with no component is compared as its own string, so a wrong hand-over fails
        // with the intent printed instead of a NullPointerException.
        assertEquals(expected.getName(), String.valueOf(n[0].getComponent() == null ? n[0] : n[0].getComponent().getClassName()));
        return n[0];
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Picks a row once its list has arrived and stopped changing (Robolectric fires a selection twice). */
    public static void choose(Activity a, int id, int position) {
        Spinner s = a.findViewById(id);
        // seen[0] holds the adapter count from the last poll, and seen[1] counts how many polls in
        // a row saw that same count.
        int[] seen = {-1, 0};
        waitFor(() -> {
            int n = s.getAdapter() == null ? 0 : s.getAdapter().getCount();
            // Example for position 2 and a list that grows to 3 rows: the first poll at 3 resets
            // the counter to 0, and the next six polls raise it to 6. Only then is the selection
            // made. A change in the count at any point starts the run again.
            seen[1] = n == seen[0] ? seen[1] + 1 : 0;
            seen[0] = n;
            return n > position && seen[1] >= 6;
        });
        // The selection is made only on a settled list, so a late refill of the adapter cannot
        // replace the chosen row.
        s.setSelection(position);
    }

    /** Answers the camera and drops its request from the started list (shared by all activities). */
    public static void photo(Activity a) {
        takePhoto(a);
        // takePhoto leaves the camera request in the shadow's started list; removing it here makes
        // the next call to next() see the screen that follows, not the camera.
        shadowOf(a).getNextStartedActivity();
        waitFor(() -> true);
    }

    /** The last OTP message the gateway sent to this number. */
    public static JsonObject sms(String phone) {
        // The SMS endpoint returns a JSON array of the messages sent to the number, oldest first,
        // so the last element is the newest.
        com.google.gson.JsonArray a = new com.google.gson.Gson().fromJson(http("GET", "SMS/" + phone, null), com.google.gson.JsonArray.class);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    public static JsonObject farmer(String phone) {
        // Linear scan of the server's Farmers table, matched on MainPhoneNumber; returns null when
        // no row matches.
        for (JsonElement e : state().getAsJsonArray("Farmers"))
            if (e.getAsJsonObject().get("MainPhoneNumber").getAsString().equals(phone)) return e.getAsJsonObject();
        return null;
    }

    public static String error(Activity a, int id) {
        // Reads the error a screen set on the field with setError; null means the field was
        // accepted.
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void farmerRegistersFromLanguageChoiceToHome() {
        // A number used by no other test, so farmer(phone) and sms(phone) find only this run's
        // rows.
        String phone = "9876006601";
        LangSelectionActivity lang = open(LangSelectionActivity.class, new Intent());
        click(lang, R.id.btnRegister);

        LoginScreen1 s1 = open(LoginScreen1.class, next(lang, LoginScreen1.class));
        type(s1, R.id.etLoginScreen1UserName, "selvam");
        type(s1, R.id.etLoginScreen1MobileNo, phone);
        click(s1, R.id.btnLoginScreen1Next);
        Intent toOtp = next(s1, OTP_Activity.class);
        JsonObject sms = sms(phone);
        // The OTP LoginScreen1 hands OTP_Activity must equal the one the gateway recorded, so the
        // code the farmer types matches the check the screen makes.
        assertEquals(toOtp.getIntExtra("OTP", 0), sms.get("Otp").getAsInt());

        OTP_Activity otp = open(OTP_Activity.class, toOtp);
        type(otp, R.id.edtOtp, sms.get("Otp").getAsString());
        click(otp, R.id.btnSubmit);

        LoginScreen2 s2 = open(LoginScreen2.class, next(otp, LoginScreen2.class));
        type(s2, R.id.FarmerFirstName, "Selvam");
        type(s2, R.id.FarmerLastName, "Raja");
        type(s2, R.id.FatherFirstName, "Raja");
        type(s2, R.id.FatherLastName, "M");
        click(s2, R.id.rbLoginScreen2Male);
        click(s2, R.id.FarmerImage);
        // The photo is taken before Age and Next, because LoginScreen2 refuses Next with
        // capturError while no photo is saved.
        photo(s2);
        type(s2, R.id.Age, "45");
        click(s2, R.id.btnNext);

        LoginScreen3 s3 = open(LoginScreen3.class, next(s2, LoginScreen3.class));
        // Each spinner's list loads only after the one before it is chosen, which is why choose
        // waits on each in turn. These positions give the village stored below as Kabisthalam with
        // VillageID 1121.
        choose(s3, R.id.spinner, 1);
        choose(s3, R.id.spinnerDistrict, 1);
        choose(s3, R.id.spinnerTaluk, 2);
        choose(s3, R.id.spinnerVillage, 1);
        click(s3, R.id.btnNext);

        Intent toS4 = next(s3, LoginScreen4.class);
        // LoginScreen3 must add an IMEINumber extra for LoginScreen4.
        assertTrue(toS4.hasExtra("IMEINumber"));
        LoginScreen4 s4 = open(LoginScreen4.class, toS4);
        // Caste position 2 and education position 5 come back in the server row as CasteID 2 and
        // EducationID 5.
        choose(s4, R.id.spLoginScreen4CasteCategory, 2);
        choose(s4, R.id.spLoginScreen3EducationCompleted, 5);
        click(s4, R.id.btnLoginScreen4newNext);

        LoginScreen5 s5 = open(LoginScreen5.class, next(s4, LoginScreen5.class));
        type(s5, R.id.LandInAcres, "3");
        click(s5, R.id.btnOrder);
        AlertDialog crops = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the first crop in the dialog and confirms it; that crop's label is
        // shopping_item[0], which the stored Crop must equal.
        crops.getListView().performItemClick(null, 0, 0);
        crops.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((TextView) s5.findViewById(R.id.tvItemSelected)).length() > 0);
        click(s5, R.id.btnNext);
        // Next on LoginScreen5 opens a confirmation alert; only its positive button leads to
        // LoginScreen8.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LoginScreen8 s8 = open(LoginScreen8.class, next(s5, LoginScreen8.class));
        click(s8, R.id.PromocodeYes);
        type(s8, R.id.etLoginScreen8MobileNo, "9876006699");
        click(s8, R.id.btnCompleteRegistration);
        next(s8, HomeDrawer.class);
        assertEquals(s8.getString(R.string.registersuccess), ShadowToast.getTextOfLatestToast());
        // No dialog belonging to LoginScreen8 may still be showing once HomeDrawer has started, so
        // its progress dialog was closed on success.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == s8));

        JsonObject f = farmer(phone);
        String crop = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.shopping_item)[0];
        // Worked order of the stored fields: the four names, Gender 1 for the male button, Age 45,
        // village and id, CasteID 2, EducationID 5, acres "3" stored as 3.0, the crop label, the
        // promo number, the user name from LoginScreen1, and IsAdviceEligible 1.
        assertEquals("Selvam|Raja|Raja|M|1|45|Kabisthalam|1121|2|5|3.0|" + crop + "|9876006699|selvam|1",
                String.join("|", new String[]{f.get("FirstName").getAsString(), f.get("LastName").getAsString(),
                        f.get("FatherFirstName").getAsString(), f.get("FatherLastName").getAsString(), f.get("Gender").getAsString(),
                        f.get("Age").getAsString(), f.get("Village").getAsString(), f.get("VillageID").getAsString(),
                        f.get("CasteID").getAsString(), f.get("EducationID").getAsString(), f.get("TotalAcres").getAsString(),
                        f.get("Crop").getAsString(), f.get("PromoCode").getAsString(), f.get("UserName").getAsString(),
                        f.get("IsAdviceEligible").getAsString()}));
        String id = f.get("FarmerID").getAsString();
        // The profile photo is stored as FarmerID plus "_profile.JPG", and the upload is checked
        // by fetching it back and requiring more than 100 characters.
        assertEquals(id + "_profile.JPG", f.get("Farmer_photographPath").getAsString());
        assertTrue(http("GET", "pictures/farmer/" + id + "_profile.JPG", null).length() > 100);
        // After registration the local database keeps the new FarmerID and the advice-eligibility
        // flag "1".
        assertEquals(id, db().getUniqueId());
        assertEquals("1", db().getAdviceEligableCheck());
    }

    @Test
    public void registrationFieldsRefusedWithTheirMessages() throws Exception {
        LoginScreen1 s1 = open(LoginScreen1.class, new Intent());
        click(s1, R.id.btnLoginScreen1Next);
        // An empty number gives mobileError; the five digits typed next give mobileLength.
        assertEquals(s1.getString(R.string.mobileError), error(s1, R.id.etLoginScreen1MobileNo));
        type(s1, R.id.etLoginScreen1MobileNo, "98765");
        click(s1, R.id.btnLoginScreen1Next);
        assertEquals(s1.getString(R.string.mobileLength), error(s1, R.id.etLoginScreen1MobileNo));

        LoginScreen2 s2 = open(LoginScreen2.class, new Intent());
        click(s2, R.id.btnNext);
        assertEquals(s2.getString(R.string.nameError), error(s2, R.id.FarmerFirstName));
        for (int id : new int[]{R.id.FarmerFirstName, R.id.FarmerLastName, R.id.FatherFirstName, R.id.FatherLastName}) type(s2, id, "Kumar");
        click(s2, R.id.rbLoginScreen2Male);
        click(s2, R.id.btnNext);
        // Names and gender are filled but no photo exists yet, so Next gives capturError.
        assertEquals(s2.getString(R.string.capturError), ShadowToast.getTextOfLatestToast());
        File images = new File(Environment.getExternalStorageDirectory(), "TamilNaduImages");
        assertTrue(images.createNewFile()); // a file where the photo folder should be: the photo cannot be written
        click(s2, R.id.FarmerImage);
        photo(s2);
        type(s2, R.id.Age, "45");
        click(s2, R.id.btnNext);
        assertEquals(s2.getString(R.string.capturError), ShadowToast.getTextOfLatestToast());
        // The blocked photo folder must stop the screen at capturError without starting
        // LoginScreen3.
        assertNull(shadowOf(s2).getNextStartedActivity());
        assertTrue(images.delete());
        click(s2, R.id.FarmerImage);
        photo(s2);
        // Once the folder is deleted the photo is saved, and the age 9 gives ageError where 45
        // passed in the full flow.
        type(s2, R.id.Age, "9");
        click(s2, R.id.btnNext);
        assertEquals(s2.getString(R.string.ageError), ShadowToast.getTextOfLatestToast());

        // The language is stored as "en" before LoginScreen3 is created, so its lists load in
        // English.
        context().getSharedPreferences("Settings", 0).edit().putString("MYLang", "en").commit();
        LoginScreen3 s3 = open(LoginScreen3.class, new Intent());
        choose(s3, R.id.spinner, 1);
        choose(s3, R.id.spinnerDistrict, 1);
        choose(s3, R.id.spinnerTaluk, 2);
        choose(s3, R.id.spinnerVillage, 1);
        // The server fails every request matching GetAllDistrictMaster until the bare admin/fail
        // call in the finally block clears it, so later tests get normal answers even if the wait
        // throws.
        http("POST", "admin/fail?Match=GetAllDistrictMaster", null);
        try {
            choose(s3, R.id.spinner, 2); // another state, whose districts fail to come
            // Waits for the loading dialog to close after the failed district request, so Next
            // runs against the failed state.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            http("POST", "admin/fail", null);
        }
        click(s3, R.id.btnNext);
        // The districts for the new state never arrived, so Next gives districtError and starts no
        // screen.
        assertEquals(s3.getString(R.string.districtError), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s3).getNextStartedActivity());

        LoginScreen5 s5 = open(LoginScreen5.class, new Intent());
        // "." gives landacres, "0" gives landerror, and "2" with no crop chosen gives choosecrop.
        type(s5, R.id.LandInAcres, ".");
        click(s5, R.id.btnNext);
        assertEquals(s5.getString(R.string.landacres), ShadowToast.getTextOfLatestToast());
        type(s5, R.id.LandInAcres, "0");
        click(s5, R.id.btnNext);
        assertEquals(s5.getString(R.string.landerror), ShadowToast.getTextOfLatestToast());
        type(s5, R.id.LandInAcres, "2");
        click(s5, R.id.btnNext);
        assertEquals(s5.getString(R.string.choosecrop), ShadowToast.getTextOfLatestToast());

        LoginScreen8 s8 = open(LoginScreen8.class, new Intent());
        // Neither promo option chosen gives chooseany; Yes with no number gives PromoCode.
        click(s8, R.id.btnCompleteRegistration);
        assertEquals(s8.getString(R.string.chooseany), ShadowToast.getTextOfLatestToast());
        click(s8, R.id.PromocodeYes);
        click(s8, R.id.btnCompleteRegistration);
        assertEquals(s8.getString(R.string.PromoCode), ShadowToast.getTextOfLatestToast());
        // None of the refused Next presses on LoginScreen1 or LoginScreen8 started a screen.
        assertNull(shadowOf(s1).getNextStartedActivity());
        assertNull(shadowOf(s8).getNextStartedActivity());
        // Volume-up is not consumed, but Back is consumed, returns to LangSelectionActivity and
        // finishes LoginScreen1.
        assertFalse(s1.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(s1.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        next(s1, LangSelectionActivity.class);
        assertTrue(s1.isFinishing());
    }

    @Test
    public void registeredPhoneAndWrongOtpRefused() {
        // Creates a farmer already registered on this number, so LoginScreen1 must refuse it.
        loggedInFarmer("9876006602");
        LoginScreen1 s1 = open(LoginScreen1.class, new Intent());
        type(s1, R.id.etLoginScreen1MobileNo, "9876006602");
        click(s1, R.id.btnLoginScreen1Next);
        waitFor(() -> s1.getString(R.string.phoneRegistered).equals(ShadowToast.getTextOfLatestToast()));
        // The refusal happens before any OTP is sent; whitespace is removed so the empty array
        // compares as "[]".
        assertEquals("[]", http("GET", "SMS/9876006602", null).replaceAll("\\s", ""));

        // The expected OTP 4321 is handed in directly, so typing 1234 checks the mismatch alone
        // and gives otpempty with no next screen.
        OTP_Activity otp = open(OTP_Activity.class, new Intent().putExtra("MobileNo", "9876006603").putExtra("OTP", 4321));
        type(otp, R.id.edtOtp, "1234");
        click(otp, R.id.btnSubmit);
        assertEquals(otp.getString(R.string.otpempty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void serverErrorsOnLastScreenLeaveAWayOn() {
        File photo = new File(context().getCacheDir(), "s8.jpg");
        writeJpeg(photo);
        LoginScreen8 s8 = open(LoginScreen8.class, new Intent().putExtra("UserName", "arun").putExtra("MobileNo", "9876006605")
                .putExtra("VillageId", "1121").putExtra("SelectedProfileImage", photo.getPath()));
        click(s8, R.id.PromocodeNo);
        // Fails each server step once, in order. After the first failure the second click gets
        // past InsertFarmerDetails and fails only at the eligibility check.
        for (String step : new String[]{"InsertFarmerDetails", "GetAdviceEligibilityForVillage"}) {
            http("POST", "admin/fail?Match=" + step, null);
            try {
                ShadowToast.reset();
                click(s8, R.id.btnCompleteRegistration);
                // The toast is reset before each click, so the text awaited here can only come
                // from this attempt.
                waitFor(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                http("POST", "admin/fail", null);
            }
            // A failed insert must leave the submit button enabled so the farmer can try again.
            if (step.equals("InsertFarmerDetails")) assertTrue(s8.findViewById(R.id.btnCompleteRegistration).isEnabled());
        }
        // A failed eligibility check still lets the screen go on to HomeDrawer, with the new
        // FarmerID saved locally.
        next(s8, HomeDrawer.class);
        assertEquals(farmer("9876006605").get("FarmerID").getAsString(), db().getUniqueId());
    }

    @Test
    public void olderWayThroughScreens6And7HandsLoginScreen8ItsNames() {
        // The extras LoginScreen6 receives from the older path, including a 4x3 bitmap as the
        // AadharPhoto.
        Intent start = new Intent().putExtra("Name", "kavin").putExtra("FarmerName", "Kavin").putExtra("FarmerLastName", "S")
                .putExtra("MobileNo", "9876006604").putExtra("VillageId", "1121").putExtra("LandsInAcres", "2.0")
                .putExtra("Language", "ta").putExtra("AadharPhoto", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        LoginScreen6 s6 = open(LoginScreen6.class, start);
        click(s6, R.id.btnNext);
        Intent to7 = next(s6, LoginScreen7.class);
        // LoginScreen6 must forward the language and the bitmap; width 4 shows it is the bitmap
        // that was passed in.
        assertEquals("ta|4", to7.getStringExtra("Language") + "|" + ((Bitmap) to7.getParcelableExtra("AadharPhoto")).getWidth());
        LoginScreen7 s7 = open(LoginScreen7.class, to7);
        click(s7, R.id.btnNext);
        Intent to8 = next(s7, LoginScreen8.class);
        // LoginScreen7 renames what it passes on: Name becomes UserName and FarmerName becomes
        // FarmerFirstName; the rest keep their keys.
        assertEquals("kavin|Kavin|S|9876006604|1121|2.0", String.join("|", to8.getStringExtra("UserName"),
                to8.getStringExtra("FarmerFirstName"), to8.getStringExtra("FarmerLastName"), to8.getStringExtra("MobileNo"),
                to8.getStringExtra("VillageId"), to8.getStringExtra("LandsInAcres")));
    }
}
