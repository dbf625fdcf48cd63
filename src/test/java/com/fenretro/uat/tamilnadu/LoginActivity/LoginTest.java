/*
 * Runs the log-in screens against the test server, from language choice through phone entry and
 * OTP to the home drawer. It covers the prompt that moves a farmer onto the current season and the
 * refusals for bad phones, server errors and wrong OTPs. Server state is set with http calls to
 * api and admin endpoints. Every admin change is undone in a finally block so that later tests see
 * a normal server, and local state is read through db().
 */
package com.fenretro.uat.tamilnadu.LoginActivity;

import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.click;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.error;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.farmer;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.next;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.open;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.sms;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.type;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.Register.Forget_pasword;
import com.fenretro.uat.tamilnadu.Register.LangSelectionActivity;
import com.fenretro.uat.tamilnadu.Register.RegistrationTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** J3 and J4: log-in by phone and OTP, the new-season prompt, forgot password; the refusals on the way. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Reuses RegistrationTest's setup so these tests start from the same state as the
        // registration journeys.
        new RegistrationTest().setUp();
    }

    @Test
    public void farmerOnOldSeasonLogsInAndAcceptsTheNewSeason() throws Exception {
        String phone = "9876006611";
        String id = loggedInFarmer(phone).getFarmerID();
        // Removes the local farmer row, so the log-in has to rebuild it from the server.
        db().deleteFarmer();
        // The regular expression keeps only the digits of SiteId from the response text.
        String site = http("POST", "api/InsertCropSites", "{\"FarmerId\":\"" + id + "\",\"SiteName\":\"East field\",\"SeasonCode\":\"Samba2026\","
                + "\"CropName\":\"Paddy\",\"CropId\":\"1\"}").replaceAll(".*\"SiteId\":\"(\\d+)\".*", "$1");
        // Only the east site gets a repeat picture, so its advice check should come back 1 and the
        // west site's 0.
        http("POST", "api/InsertRepeatPicture", "{\"SiteId\":\"" + site + "\",\"FarmerId\":\"" + id + "\"}");
        String west = http("POST", "api/InsertCropSites", "{\"FarmerId\":\"" + id + "\",\"SiteName\":\"West field\",\"SeasonCode\":\"Samba2026\","
                + "\"CropName\":\"Paddy\",\"CropId\":\"1\"}").replaceAll(".*\"SiteId\":\"(\\d+)\".*", "$1");
        // Because only east's response is slowed, the counts arrive out of order, and the checks
        // below prove that each count lands on its own site id.
        http("POST", "admin/slow?Match=SiteId%3D" + site + "%26", null); // East's count comes back after West's
        // Moves the farmer on the server to another season code, so the app meets a farmer whose
        // season differs from the one the sites were made under.
        http("POST", "api/UpdateSeasonCode?FarmerId=" + id + "&SeasonId=2&SeasonCode=Kuruvai2026", null);

        // Keeps the current end date so the finally block can put it back.
        String endDate = new Gson().fromJson(http("GET", "api/GetCurrentSeason", null), JsonObject.class).get("EndDate").getAsString();
        http("POST", "admin/season?EndDate=2026-12-01%2000:00:00", null); // the season's end has passed
        try {
            LangSelectionActivity lang = open(LangSelectionActivity.class, new Intent());
            click(lang, R.id.btnLogin);
            LoginActivity_OTP login = open(LoginActivity_OTP.class, next(lang, LoginActivity_OTP.class));
            type(login, R.id.etPhoneNumber, phone);
            click(login, R.id.btnUserValidationSignIn);
            LoginActivity_OTPCheck check = open(LoginActivity_OTPCheck.class, next(login, LoginActivity_OTPCheck.class));
            // The OTP is read from the SMS that the server recorded for this phone.
            type(check, R.id.edtOtp, sms(phone).get("Otp").getAsString());
            click(check, R.id.btnSubmit);
            // The new-season prompt shows up asynchronously; accepting it continues to HomeDrawer.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            next(check, HomeDrawer.class);
        } finally {
            // Restores the season end date, encoding its space as %20, and clears the slow rule,
            // even if the flow above failed.
            http("POST", "admin/season?EndDate=" + endDate.replace(" ", "%20"), null);
            http("POST", "admin/slow", null);
        }
        assertEquals(id, db().getUniqueId());
        // Expected: the sites' season code, two sites, advice check 1 for east and 0 for west.
        assertEquals("Samba2026|2|1|0", db().getSeasonCode() + "|" + db().getTotalSite() + "|" + db().getAdviceCheck(Integer.parseInt(site))
                + "|" + db().getAdviceCheck(Integer.parseInt(west)));
        JsonObject f = farmer(phone);
        assertEquals("Samba2026", f.get("SeasonCode").getAsString());
        // After log-in the server's token is no longer "t".
        assertNotEquals("t", f.get("TokenId").getAsString());
    }

    @Test
    public void shortOrUnknownPhoneAndWrongOtpRefused() {
        LoginActivity_OTP login = open(LoginActivity_OTP.class, new Intent());
        // Five digits fail the length check, shown as an error on the field itself.
        type(login, R.id.etPhoneNumber, "98760");
        click(login, R.id.btnUserValidationSignIn);
        assertEquals(login.getString(R.string.mobileLength), error(login, R.id.etPhoneNumber));
        type(login, R.id.etPhoneNumber, "9876006619");
        click(login, R.id.btnUserValidationSignIn);
        // An unknown number gets the no_farmers toast, and the empty SMS log below shows that no
        // OTP was sent.
        waitFor(() -> login.getString(R.string.no_farmers).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", http("GET", "SMS/9876006619", null).replaceAll("\\s", ""));
        // When the phone lookup fails, the screen must show the server's error text and close its
        // progress dialog.
        http("POST", "admin/fail?Match=AppLoginByPhoneNumber", null);
        try {
            click(login, R.id.btnUserValidationSignIn);
            waitFor(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            http("POST", "admin/fail", null);
        }

        // The expected OTP comes in the Intent extra; typing a different one gives the otpempty
        // toast and opens nothing.
        LoginActivity_OTPCheck check = open(LoginActivity_OTPCheck.class, new Intent().putExtra("OTP", "4321").putExtra("UniqueId", "1"));
        type(check, R.id.edtOtp, "1234");
        click(check, R.id.btnSubmit);
        assertEquals(check.getString(R.string.otpempty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordOpensFromLogInAndLeadsBack() {
        LoginActivity_OTP login = open(LoginActivity_OTP.class, new Intent());
        click(login, R.id.textviewForgotpaswword);
        Forget_pasword forgot = open(Forget_pasword.class, next(login, Forget_pasword.class));
        click(forgot, R.id.btnLogin);
        assertTrue(forgot.isFinishing());
        // Only the back key is handled: volume returns false, while back returns true, opens
        // language choice and finishes the log-in screen.
        assertFalse(login.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        next(login, LangSelectionActivity.class);
        assertTrue(login.isFinishing());
    }
}
