/*
 * Exercises the two payment screens with one shared order intent carrying counts, a total and a
 * list of sites. The login screen is filled with blank and then with the handed credentials, and
 * after each press it must refuse with a toast and start nothing. The status screen is built from
 * the same order and must show each extra in its own text field, with no agree button.
 */
package com.fenretro.uat.tamilnadu.Payment;

import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenretro.uat.tamilnadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** J28 the payment screens: paymentLogin's fixed credential check refuses, PaymentStatus shows the order it is handed. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Both screens read the same extras, so one builder serves both; the screen class only sets
     * the intent's target.
     */
    private static Intent order(Class<?> screen) {
        return new Intent(context(), screen).putExtra("WheatCount", "2").putExtra("TomatoCount", "3")
                .putExtra("TotalAmount", "1450").putStringArrayListExtra("siteDetails",
                        new ArrayList<>(Arrays.asList("Pay North - Paddy", "Pay South - Tomato")));
    }

    @Test
    public void loginRefusesTheFarmersOwnAndHandedCredentials() {
        // The credentials are handed in as extras and then typed as well; the screen is still
        // expected to refuse them.
        Intent start = order(paymentLogin.class).putExtra("Username", "murugan").putExtra("Password", "4321");
        paymentLogin login = Robolectric.buildActivity(paymentLogin.class, start).setup().get();
        // First blank fields, then the handed pair; each press must give the same toast and start
        // no activity.
        for (String[] typed : new String[][]{{"", ""}, {"murugan", "4321"}}) {
            ((EditText) login.findViewById(R.id.etLoginScreen1UserName)).setText(typed[0]);
            ((EditText) login.findViewById(R.id.etLoginScreen1Password)).setText(typed[1]);
            login.findViewById(R.id.btnLoginScreen1Next).performClick();
            assertEquals("Invalid Username or Password", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void statusShowsTheOrderItIsHanded() {
        PaymentStatus status = Robolectric.buildActivity(PaymentStatus.class, order(PaymentStatus.class)).setup().get();
        assertEquals("Wheat: 2", ((TextView) status.findViewById(R.id.tvWheatCount)).getText().toString());
        assertEquals("Tomato: 3", ((TextView) status.findViewById(R.id.tvTomatoCount)).getText().toString());
        assertEquals("Total amount: 1450", ((TextView) status.findViewById(R.id.tvTotalAmount)).getText().toString());
        // The site list is shown one entry per line, joined with newlines.
        assertEquals("Pay North - Paddy\nPay South - Tomato", ((TextView) status.findViewById(R.id.tvSiteDetails)).getText().toString());
        // The status layout has no agree button at all, so the lookup returns null.
        assertNull(status.findViewById(R.id.btnStatusAgree));
    }
}
