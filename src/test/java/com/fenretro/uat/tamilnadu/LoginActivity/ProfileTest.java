/*
 * Exercises the profile screens reached from the home drawer's header photo. It covers editing the
 * farmer's names and photo, replacing the photo alone, and logging out either from the menu or by
 * a "Session Expire" push message. Edits are checked on both sides: in the server's farmer row via
 * farmer() and in the local tables via db(). Server failures are injected per request with
 * admin/fail and always cleared in finally, so one failing step cannot leak into the next.
 */
package com.fenretro.uat.tamilnadu.LoginActivity;

import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.click;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.farmer;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.next;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.open;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.photo;
import static com.fenretro.uat.tamilnadu.Register.RegistrationTest.type;
import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenretro.uat.tamilnadu.FireBase.MyFirebaseMessagingService;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.Profilepicture.ProfilePicView;
import com.fenretro.uat.tamilnadu.Profilepicture.ProfilePicture;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.Register.LangSelectionActivity;
import com.fenretro.uat.tamilnadu.Register.RegistrationTest;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** J5 to J7, from HomeDrawer: update the farmer's details, replace the photo, log out (and "Session Expire"). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        new RegistrationTest().setUp();
    }

    /**
     * Opens HomeDrawer and discards the first activity it started, so that next() finds the
     * ProfilePicture started by the header photo click.
     */
    private ProfilePicture profileFromHome() {
        HomeDrawer home = open(HomeDrawer.class, new Intent());
        shadowOf(home).getNextStartedActivity();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.Profileimage).performClick();
        return open(ProfilePicture.class, next(home, ProfilePicture.class));
    }

    @Test
    public void farmerUpdatesNamesAndPhotoFromHeaderPhoto() {
        LoginResponse farmer = loggedInFarmer("9876006621");
        String id = farmer.getFarmerID();
        // Creates the site on the server and also stores the response locally, giving one site
        // that the update must still report as online.
        db().insertSiteName(new Gson().fromJson(http("POST", "api/InsertCropSites", "{\"FarmerId\":\"" + id
                + "\",\"SiteName\":\"Kulam\",\"CropId\":\"1\",\"DueDate\":\"2026-12-24\",\"SeasonCode\":\"" + farmer.getSeasonCode() + "\"}"), SiteInsertResponse.class));
        ProfilePicture profile = profileFromHome();
        click(profile, R.id.btnUpdateDetails);
        UpdateFarmerDetail update = open(UpdateFarmerDetail.class, next(profile, UpdateFarmerDetail.class));
        // An empty first name is refused with nameError on the field.
        type(update, R.id.FarmerFirstName, "");
        click(update, R.id.btnNext);
        assertEquals(update.getString(R.string.nameError), RegistrationTest.error(update, R.id.FarmerFirstName));
        type(update, R.id.FarmerFirstName, "Muthu");
        type(update, R.id.FarmerLastName, "Vel");
        type(update, R.id.FatherFirstName, "Velan");
        type(update, R.id.FatherLastName, "P");
        click(update, R.id.FarmerImage);
        photo(update);
        // The requests are failed one at a time, and every click must end with the server error
        // toast and the dialog closed.
        for (String step : new String[]{"UpdateFarmerDetails", "GetAllCropSitesByFarmerId", "GetAdviceEligibilityForVillage", "GetRepeatImagesCountBySiteId"}) {
            http("POST", "admin/fail?Match=" + step, null); // a server error at each step of the chain
            try {
                // Clears earlier toasts, so the wait passes only on this click's error.
                ShadowToast.reset();
                click(update, R.id.btnNext);
                waitFor(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
            } finally {
                http("POST", "admin/fail", null);
            }
        }
        // With no failures set, the whole chain runs and returns to HomeDrawer.
        click(update, R.id.btnNext);
        next(update, HomeDrawer.class);

        JsonObject f = farmer("9876006621");
        // The server keeps the new names and a photo name built from the farmer id plus
        // _profile.JPG.
        assertEquals("Muthu Vel Velan P " + id + "_profile.JPG", f.get("FirstName").getAsString() + " " + f.get("LastName").getAsString() + " "
                + f.get("FatherFirstName").getAsString() + " " + f.get("FatherLastName").getAsString() + " " + f.get("Farmer_photographPath").getAsString());
        assertEquals("Muthu Vel", db().getFirstName() + " " + db().getLastName());
        // The site stored before the update is still counted as one online site.
        assertEquals(1, db().getTotalSiteCountOnline());
    }

    @Test
    public void farmerReplacesPhotoFromHeaderPhoto() {
        String id = loggedInFarmer("9876006622").getFarmerID();
        ProfilePicture profile = profileFromHome();
        click(profile, R.id.btnViewPhoto);
        ProfilePicView view = open(ProfilePicView.class, next(profile, ProfilePicView.class));
        // The first upload fails, showing the error toast and starting no screen; the retry below
        // succeeds.
        http("POST", "admin/fail?Match=UploadImageFiles", null);
        try {
            click(view, R.id.fab);
            photo(view);
            waitFor(() -> "Error occurred! Http Status Code: 500".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(view).getNextStartedActivity());
        } finally {
            http("POST", "admin/fail", null);
        }
        click(view, R.id.fab);
        photo(view);
        next(view, HomeDrawer.class);
        // The successful retry ends in HomeDrawer with the uploadcomplete toast, and the server
        // records the new photo name.
        assertEquals(view.getString(R.string.uploadcomplete), ShadowToast.getTextOfLatestToast());
        assertEquals(id + "_profile.JPG", farmer("9876006622").get("Farmer_photographPath").getAsString());
        // More than 100 bytes back shows that the picture itself is served, not an empty reply.
        assertTrue(http("GET", "pictures/farmer/" + id + "_profile.JPG", null).length() > 100);
    }

    @Test
    public void logoutAndSessionExpireWipeTablesAndOpenLanguageChoiceOnce() {
        loggedInFarmer("9876006623");
        HomeDrawer home = open(HomeDrawer.class, new Intent());
        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_Logout));
        // Logout empties the stored unique id and opens language choice exactly once.
        assertEquals("", db().getUniqueId());
        next(home, LangSelectionActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());

        loggedInFarmer("9876006624");
        // A push message titled "Session Expire" must empty the farmer table and start language
        // choice once, from the application context.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new HashMap<>(), "Session Expire", ""));
        assertEquals(0, db().getTotalFarmer());
        assertEquals(LangSelectionActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
