/*
 * Robolectric test of retaking a site's initial picture from the site hub, which is reached
 * through the site's row on HomeDrawer's home tab. The retake helper inserts a local site row,
 * then walks from home to hub, retake screen and camera, submits, and expects to land on
 * HomeDrawer again. Run online for a site the server knows, the test checks the server's record
 * and that the new file is served. Run again offline for a site that exists only in the local
 * database, it checks the offline toast and the queued retake row with its file path.
 */
package com.fenretro.uat.tamilnadu.UploadImage;

import static com.fenretro.uat.tamilnadu.EndrollSites.SiteEnrolmentTest.*;
import static com.fenretro.uat.tamilnadu.TestSupport.*;
import static com.fenretro.uat.tamilnadu.UploadImage.ImageUploadTest.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Model.RetakeIntialImage;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RepeatPicture.Repeat_Advice;
import com.fenretro.uat.tamilnadu.RepeatPicture.RetakeInitialPic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** J20: retaking a site's initial picture from the site hub, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class RetakeTest {

    @Before
    public void setUp() {
        phone();
    }

    /** The site's hub, reached from the site's row on the home tab. */
    private static RetakeInitialPic retake(String siteId) {
        // A local site row, so the home tab lists the site without asking the server; siteId is
        // the one the retake will upload under.
        SiteInsertResponse site = new SiteInsertResponse();
        site.setSiteId(siteId);
        site.setSiteName("J8 Hub Field");
        site.setCropId("2");
        site.setCropName("Tomato");
        site.setIsApproved("-1");
        // Today's date with a fixed time, in the yyyy-MM-ddTHH:mm:ss form.
        site.setCreatedOn(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "T10:00:00");
        site.setDueDate("12/30/2026");
        site.setInitialImagePath("j8-hub.JPG");
        db().insertSiteName(site);
        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        // Assumes the inserted site is the first row of the home tab's site list.
        row(home.findViewById(R.id.RvRepeatSiteList), 0).performClick();
        Repeat_Advice hub = next(Repeat_Advice.class);
        // The retake button becomes visible only some time after the hub opens, so the helper
        // waits before clicking it.
        waitFor(() -> hub.findViewById(R.id.btnretake).getVisibility() == View.VISIBLE);
        click(hub, R.id.btnretake);
        RetakeInitialPic retake = next(RetakeInitialPic.class);
        click(retake, R.id.btnRetakeCapture);
        // Consumes the camera start made by the capture click and returns the photo to the retake
        // screen.
        photoFor(retake);
        click(retake, R.id.btnRetakeSubmit);
        // The helper requires Submit to lead back to HomeDrawer, both online and offline.
        next(HomeDrawer.class);
        return retake;
    }

    @Test
    public void retakeInitialPictureOnlineAndOffline() {
        LoginResponse f = farmer("9088015030");
        // The server's site id is then used for the local row, so the uploaded name carries an id
        // the server can match.
        String siteId = serverSiteWithPicture(f, "J8 Hub Field", "j8-hub.JPG");
        retake(siteId);
        // For farmer 5 and site 3 the name is 5_initial_1_3_3.JPG, the same form the bell's
        // re-upload uses.
        String file = f.getFarmerID() + "_initial_1_" + siteId + "_" + siteId + ".JPG";
        assertEquals(file, serverRow("Sites", "SiteId", siteId).get("InitialImagePath").getAsString());
        assertEquals("1", serverRow("Sites", "SiteId", siteId).get("IsInitialImageRetaken").getAsString());
        served(file);

        db().deleteSite();
        setOnline(false);
        // Site 77 exists only in the local database; no server site was made for it.
        retake("77");
        // Offline, the retake is kept on the phone and a toast says so, instead of an upload.
        assertEquals(context().getString(R.string.rep_retake_saved_offline), ShadowToast.getTextOfLatestToast());
        // Row 0 must be site 77, so the online retake above must not have left a row in this
        // queue.
        RetakeIntialImage queued = db().getAllRetakeIntialImageforSync().get(0);
        assertEquals("77", queued.getSiteId());
        // The queued file already carries the upload's name under the device's TamilNaduImages
        // folder; for farmer 5 that is 5_initial_1_77_77.JPG.
        assertTrue(queued.getImagePath().endsWith("/TamilNaduImages/" + f.getFarmerID() + "_initial_1_77_77.JPG"));
    }
}
