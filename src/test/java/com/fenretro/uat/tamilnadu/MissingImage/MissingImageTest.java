package com.fenretro.uat.tamilnadu.MissingImage;

import static com.fenretro.uat.tamilnadu.EndrollSites.SiteEnrolmentTest.*;
import static com.fenretro.uat.tamilnadu.TestSupport.*;
import static com.fenretro.uat.tamilnadu.UploadImage.ImageUploadTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Path;

/** J19: the drawer's missing pictures, taken anew or sent from the file still on the phone. */
@RunWith(RobolectricTestRunner.class)
public class MissingImageTest {

    private Path storage;

    @Before
    public void setUp() {
        phone();
        storage = sdcard();
    }

    @After
    public void tearDown() {
        wipe(storage);
    }

    private static RecyclerView list(MissingImageActivity m, int rows) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = m.findViewById(R.id.RvfriendList);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    @Test
    public void uploadMissingSiteAndRepeatPictures() {
        LoginResponse f = farmer("9088015020");
        String pictures = storage + "/TamilNaduImages/";
        String lost = serverSiteWithPicture(f, "J8 Lost Field", pictures + "Site_lost.JPG");
        String kept = serverSiteWithPicture(f, "J8 Kept Field", pictures + "Site_kept.JPG");
        writeJpeg(new File(pictures + "Site_kept.JPG"));
        String report = new Gson().fromJson(http("POST", "api/InsertReports", "{\"FarmerId\":\"" + f.getFarmerID() + "\",\"SiteId\":\""
                + lost + "\",\"RepeatId\":\"1\",\"Image\":\"" + pictures + "Repeat_lost.JPG\",\"CreatedOn\":\"2026-12-05 09:00:00\"}"),
                JsonObject.class).get("UniqueId").getAsString();

        HomeDrawer home = Robolectric.buildActivity(HomeDrawer.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Image, 0);
        MissingImageActivity m = next(MissingImageActivity.class);
        RecyclerView sites = list(m, 2);
        assertEquals("J8 Lost Field", ((TextView) row(sites, 0).findViewById(R.id.SiteName)).getText().toString());
        row(sites, 0).performClick();
        SiteImageUploader uploader = next(SiteImageUploader.class);
        click(uploader, R.id.siteinitial);
        photoFor(uploader);
        click(uploader, R.id.btnLoginScreen5Submit);
        next(HomeDrawer.class);

        row(sites, 1).performClick();
        AlertDialog existing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Upload the existing Image", ((TextView) existing.findViewById(android.R.id.message)).getText().toString());
        existing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(HomeDrawer.class);

        click(m, R.id.btnRepeatMissing);
        row(list(m, 1), 0).performClick();
        RepeatImageUploader repeat = next(RepeatImageUploader.class);
        click(repeat, R.id.siteinitial);
        photoFor(repeat);
        click(repeat, R.id.btnLoginScreen5Submit);
        next(HomeDrawer.class);

        String id = f.getFarmerID() + "_2_";
        assertEquals(id + lost + "_initial.JPG", serverRow("Sites", "SiteId", lost).get("InitialImagePath").getAsString());
        assertEquals(id + kept + "_initial.JPG", serverRow("Sites", "SiteId", kept).get("InitialImagePath").getAsString());
        assertEquals(id + lost + "_" + report + "_repeat.JPG", serverRow("Reports", "UniqueId", report).get("Image").getAsString());
        served(id + kept + "_initial.JPG");
        assertTrue(new File(pictures + id + kept + "_initial.JPG").exists());
    }
}
