/*
 * Drives the insurance screens through Robolectric and checks that each screen refuses to move on
 * until its inputs are complete, both by a toast and by starting no activity. It also checks that
 * the signed-claim screen keeps one photo path per camera slot. The helper refused clicks a
 * button, then asserts the exact toast text and that nothing was started. Server sites, online
 * state, typing and photos come from the static helpers of InsuranceEnrolmentTest and TestSupport.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import static com.fenretro.uat.tamilnadu.Insurance.InsuranceEnrolmentTest.serverSite;
import static com.fenretro.uat.tamilnadu.Insurance.InsuranceEnrolmentTest.siteBox;
import static com.fenretro.uat.tamilnadu.Insurance.InsuranceEnrolmentTest.type;
import static com.fenretro.uat.tamilnadu.TestSupport.context;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.setOnline;
import static com.fenretro.uat.tamilnadu.TestSupport.takePhoto;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static com.fenretro.uat.tamilnadu.TestSupport.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;

import com.fenretro.uat.tamilnadu.AppPreference.AppPreference;
import com.fenretro.uat.tamilnadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;

/** The refusals of the enrolment screens with their messages, and the claim photo slots. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceRulesTest {

    /**
     * Forgets activities started earlier, so that only this click can make the assertNull fail.
     */
    private static void refused(Activity a, int button, String message) {
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(button).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Reads expected messages from the app's own string resources rather than hard-coding them.
     */
    private static String text(int id) {
        return context().getString(id);
    }

    @Test
    public void holderChoiceAndDetailsAreRefusedUntilComplete() {
        // Stores "en" under MYLang in the Settings preferences before any screen is built, so
        // every screen starts with that language choice.
        context().getSharedPreferences("Settings", 0).edit().putString("MYLang", "en").commit();
        Insurance_Selection selection = Robolectric.buildActivity(Insurance_Selection.class).setup().get();
        refused(selection, R.id.btnNext, text(R.string.choosevalue));

        secondaryHolderDetails holder = Robolectric.buildActivity(secondaryHolderDetails.class).setup().get();
        // Waits for the caste id to settle at "0", the unselected value that the caste check
        // further down refuses.
        waitFor(() -> "0".equals(holder.CasteCategoryId));
        refused(holder, R.id.btnNext, text(R.string.nameError));
        type(holder, R.id.FirstNamee, "Kavitha");
        refused(holder, R.id.btnNext, text(R.string.lastnameError));
        type(holder, R.id.lastNamee, "Raman");
        refused(holder, R.id.btnNext, text(R.string.chooseGender));
        holder.findViewById(R.id.rbLoginScreen2Female).performClick();
        refused(holder, R.id.btnNext, text(R.string.ageError));
        // Both ends get the same refusal: 18 and 100 fail, while 19 below gets past the age check
        // to the caste check.
        for (String age : new String[]{"18", "100"}) {
            type(holder, R.id.age, age);
            refused(holder, R.id.btnNext, text(R.string.ageError));
        }
        type(holder, R.id.age, "19");
        refused(holder, R.id.btnNext, text(R.string.selectcaste));
        ((Spinner) holder.findViewById(R.id.spLoginScreen4CasteCategory)).setSelection(4);
        // Spinner position 4 gives caste id "4", and the last assertion shows it is saved as the
        // secondary caste "SC".
        waitFor(() -> "4".equals(holder.CasteCategoryId));
        refused(holder, R.id.btnNext, text(R.string.mobileLength));
        // Nine digits get a different message from an empty field; the ten digits below pass.
        type(holder, R.id.mbl, "900002602");
        refused(holder, R.id.btnNext, "Enter the complete number");
        type(holder, R.id.mbl, "9000026021");
        holder.findViewById(R.id.btnNext).performClick();
        // With every field valid, the click starts Insurance_Details instead of showing a toast.
        assertEquals(Insurance_Details.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SC", new AppPreference(context()).getSecondaryCaste());
    }

    @Test
    public void documentsAndClaimPhotoAreRefusedUntilEachStepIsComplete() {
        Insurance_Details details = Robolectric.buildActivity(Insurance_Details.class).setup().get();
        refused(details, R.id.btnNext, text(R.string.nv_aadhaar_error));
        // The Aadhaar number has eleven digits here, so the screen still refuses it even after all
        // three photos are taken; the twelve digits below pass.
        type(details, R.id.AadhaarNo, "12341234123");
        type(details, R.id.PanNo, "ABCDE1234F");
        type(details, R.id.AccNo, "55501234567");
        // This code has ten characters; the bank refusal further down clears only once it has
        // eleven.
        type(details, R.id.IFSC, "SBIN000123");
        for (int image : new int[]{R.id.AadhaarImage, R.id.PanImage, R.id.PassImage}) {
            details.findViewById(image).performClick();
            takePhoto(details);
        }
        refused(details, R.id.btnNext, text(R.string.nv_aadhaar_error));
        type(details, R.id.AadhaarNo, "123412341234");
        refused(details, R.id.btnNext, text(R.string.nv_bank_error));
        type(details, R.id.IFSC, "SBIN0001234");
        // With the documents valid, the last refusal on this screen is the signed-claim image
        // message.
        refused(details, R.id.btnNext, text(R.string.signedcaimImg));

        SignedClaims claims = Robolectric.buildActivity(SignedClaims.class).setup().get();
        type(claims, R.id.SignedClaims, "PRP-26-0021");
        // A claim number alone is refused until a claim photo is taken.
        refused(claims, R.id.InsuranceSubmit, text(R.string.signedcaimImg));
        // Pointing external storage under /dev/null makes the photo file impossible to create, so
        // the camera click ends in the failure toast and starts no camera.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/dev/null/sdcard"));
        refused(claims, R.id.cam1, "Sorry! Failed to capture image");
    }

    @Test
    public void retakenClaimPhotoReplacesItsSlot() throws InterruptedException {
        SignedClaims claims = Robolectric.buildActivity(SignedClaims.class).setup().get();
        // Fills all five slots once before slot 1 is retaken.
        for (int cam : new int[]{R.id.cam1, R.id.cam2, R.id.cam3, R.id.cam4, R.id.cam5}) {
            claims.findViewById(cam).performClick();
            takePhoto(claims);
        }
        Thread.sleep(1100); // the file names count seconds
        claims.findViewById(R.id.cam1).performClick();
        // Peeks without consuming, so takePhoto can still answer this camera request; this output
        // path is what slot 1 must hold after submit.
        Uri retaken = shadowOf(claims).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        takePhoto(claims);
        type(claims, R.id.SignedClaims, "PRP-26-0031");
        claims.findViewById(R.id.InsuranceSubmit).performClick();

        AppPreference preference = new AppPreference(context());
        // Slot 1 takes the retaken path, while slot 2 keeps a different, earlier photo and slot 5
        // is still filled.
        assertEquals("1", preference.getClaimCheck());
        assertEquals(retaken.getPath(), preference.getClaimImage1());
        assertNotEquals(retaken.getPath(), preference.getClaimImage2());
        assertNotEquals("", preference.getClaimImage5());
    }

    @Test
    public void claimPhotosOutliveRecreationWhileTheCameraIsOpen() {
        ActivityController<SignedClaims> controller = Robolectric.buildActivity(SignedClaims.class).setup();
        SignedClaims claims = controller.get();
        claims.findViewById(R.id.cam1).performClick();
        Uri first = shadowOf(claims).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        takePhoto(claims);
        claims.findViewById(R.id.cam2).performClick();
        // Takes the camera request off the queue so that its Intent can be replayed to the
        // recreated screen.
        Intent camera = shadowOf(claims).getNextStartedActivityForResult().intent;
        Uri second = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen is rebuilt while the camera is still out. The file is then written at the
        // requested output path, as a camera would, and the result goes to the new instance.
        SignedClaims again = controller.recreate().get();
        writeJpeg(new File(second.getPath()));
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, new Intent());
        type(again, R.id.SignedClaims, "PRP-26-0041");
        again.findViewById(R.id.InsuranceSubmit).performClick();

        AppPreference preference = new AppPreference(context());
        // Both slots survive: the photo taken before recreation and the one returned after it.
        assertEquals(first.getPath(), preference.getClaimImage1());
        assertEquals(second.getPath(), preference.getClaimImage2());
    }

    @Test
    public void sitesAreRefusedOfflineWithoutPaddyAndBeyondTwo() {
        String id = loggedInFarmer("9000026031").getFarmerID();
        // The only site is registered with "2" as its last value, which the screen reports as
        // having no paddy sites.
        serverSite(id, "Rule Banana", "2");
        setOnline(false);
        Robolectric.buildActivity(Site_InsuranceSelection.class).setup();
        // Offline, the screen refuses at setup with the internet toast.
        assertEquals("Please turn on Internet Connection", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        Robolectric.buildActivity(Site_InsuranceSelection.class).setup();
        waitFor(() -> "No Paddy Sites found".equals(ShadowToast.getTextOfLatestToast()));

        for (String name : new String[]{"Rule A", "Rule B", "Rule C"}) {
            // Three sites registered with "1" are listed as boxes that siteBox finds by name.
            serverSite(id, name, "1");
        }
        Site_InsuranceSelection sites = Robolectric.buildActivity(Site_InsuranceSelection.class).setup().get();
        waitFor(() -> siteBox(sites, "Rule C") != null);
        // With none ticked the refusal is choosesite; with all three ticked it is the two-site
        // limit.
        refused(sites, R.id.btnapplyNext, text(R.string.choosesite));
        for (String name : new String[]{"Rule A", "Rule B", "Rule C"}) {
            siteBox(sites, name).performClick();
        }
        refused(sites, R.id.btnapplyNext, "Select only two sites");
    }
}
