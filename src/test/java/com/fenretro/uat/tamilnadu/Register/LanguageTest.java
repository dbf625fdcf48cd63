/*
 * Checks that the app launches into LangSelectionActivity, and that the language picked there is
 * stored under "MYLang" in the "Settings" preferences. Each later screen is built directly from a
 * blank intent rather than from the intent that was started, so the stored preference alone
 * carries the language forward. loginScreen1MobileLabel reads the mobile-number hint, and the
 * spinner rows on LoginScreen3 and LoginScreen4 are compared, to show which language a freshly
 * created screen uses.
 */
package com.fenretro.uat.tamilnadu.Register;

import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static com.fenretro.uat.tamilnadu.TestSupport.setOnline;
import static com.fenretro.uat.tamilnadu.TestSupport.startServer;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenretro.uat.tamilnadu.LoginActivity.LoginActivity_OTP;
import com.fenretro.uat.tamilnadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the app starts at LangSelectionActivity; the chosen language is stored and the screens follow it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void tamilChosenAtStartOpensRegistrationInTamil() {
        // The Tamil path needs the server running and the device online, because LoginScreen3
        // fills its state spinner from a request.
        startServer();
        setOnline(true);
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The launcher intent resolved from the package must name LangSelectionActivity, so it is
        // the screen the app opens first.
        assertEquals(LangSelectionActivity.class.getName(), launch.getComponent().getClassName());

        LangSelectionActivity start = Robolectric.buildActivity(LangSelectionActivity.class, launch).setup().get();
        start.findViewById(R.id.rbTamil).performClick();
        start.findViewById(R.id.btnRegister).performClick();
        // The choice is stored as soon as btnRegister is pressed, before the next screen exists,
        // so the Tamil hint below comes from the preference alone.
        assertEquals("ta", context().getSharedPreferences("Settings", 0).getString("MYLang", ""));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginScreen1.class.getName(), next.getComponent().getClassName());
        assertEquals("கைபேசி எண்", loginScreen1MobileLabel());

        Spinner state = Robolectric.buildActivity(LoginScreen3.class, new Intent()).setup().get().findViewById(R.id.spinner);
        // The state list arrives asynchronously, so the test polls until more than one row is
        // present before it reads row 1.
        waitFor(() -> state.getCount() > 1);
        assertEquals("தமிழ்நாடு", state.getItemAtPosition(1));
        LoginScreen4 s4 = Robolectric.buildActivity(LoginScreen4.class, new Intent()).setup().get();
        // Position 1 is compared in both tests, so the same caste row shows the Tamil label here
        // and "Open" in the English test.
        assertEquals("பொதுப்பிரிவு", ((Spinner) s4.findViewById(R.id.spLoginScreen4CasteCategory)).getItemAtPosition(1));
        assertEquals("தொடக்க கல்வி", ((Spinner) s4.findViewById(R.id.spLoginScreen3EducationCompleted)).getItemAtPosition(1));
    }

    @Test
    public void englishChosenAtStartOpensLogInInEnglish() {
        // No radio button is clicked: pressing btnLogin alone must store "en" and route to
        // LoginActivity_OTP instead of LoginScreen1.
        LangSelectionActivity start = Robolectric.buildActivity(LangSelectionActivity.class).setup().get();
        start.findViewById(R.id.btnLogin).performClick();
        assertEquals("en", context().getSharedPreferences("Settings", 0).getString("MYLang", ""));
        assertEquals(LoginActivity_OTP.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Mobile number", loginScreen1MobileLabel());
        LoginScreen4 s4 = Robolectric.buildActivity(LoginScreen4.class, new Intent()).setup().get();
        assertEquals("Open", ((Spinner) s4.findViewById(R.id.spLoginScreen4CasteCategory)).getItemAtPosition(1));
    }

    private static String loginScreen1MobileLabel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The hint is read right after setup, so it shows whichever language the preference held
        // when this LoginScreen1 was created.
        EditText mobile = Robolectric.buildActivity(LoginScreen1.class, new Intent()).setup().get().findViewById(R.id.etLoginScreen1MobileNo);
        return mobile.getHint().toString();
    }
}
