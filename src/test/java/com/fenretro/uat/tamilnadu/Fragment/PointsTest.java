/*
 * Robolectric test of the Points fragment, which lists the sites kept on the phone with
 * repeat-picture counts from the server. Two sites are created on the server and stored locally,
 * and two repeat pictures are posted for one of them. The fragment is then hosted in a bare
 * AppCompatActivity, and each row's crop name, count text and approval marker are checked. Both
 * the local rows and the server pictures must exist before the fragment is added, since it reads
 * them when it loads.
 */
package com.fenretro.uat.tamilnadu.Fragment;

import static com.fenretro.uat.tamilnadu.TestSupport.db;
import static com.fenretro.uat.tamilnadu.TestSupport.http;
import static com.fenretro.uat.tamilnadu.TestSupport.loggedInFarmer;
import static com.fenretro.uat.tamilnadu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27 the points list: the phone's sites with their repeat-picture counts from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /** A site entered on the stand-in and kept on the phone, as site enrolment and log-in leave it. */
    private static String site(LoginResponse farmer, String name, String crop) {
        // IsApproved is sent as 1, and the server's reply is parsed and stored as it is, so the
        // phone row carries the server's SiteId.
        String body = "{\"FarmerId\":\"" + farmer.getFarmerID() + "\",\"SiteName\":\"" + name + "\",\"CropId\":\"1\",\"CropName\":\""
                + crop + "\",\"SeasonCode\":\"" + farmer.getSeasonCode() + "\",\"IsApproved\":\"1\"}";
        SiteInsertResponse site = new Gson().fromJson(http("POST", "api/InsertCropSites", body), SiteInsertResponse.class);
        db().insertSiteName(site);
        return site.getSiteId();
    }

    /**
     * Finds a row by its site name because the row order is not fixed, and searches only rows
     * already laid out as children.
     */
    private static View row(RecyclerView list, String site) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (site.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.SiteName)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + site);
    }

    @Test
    public void rowsShowEachSiteWithItsRepeatPictureCount() {
        LoginResponse farmer = loggedInFarmer("9000027001");
        String pictured = site(farmer, "Points East", "Paddy");
        site(farmer, "Points West", "Maize");
        // Posts two final-submitted pictures for the east site and none for the west, giving the
        // counts 2 and 0 checked below.
        for (int i = 0; i < 2; i++) {
            http("POST", "api/InsertRepeatPicture", "{\"FarmerId\":\"" + farmer.getFarmerID() + "\",\"SiteId\":\"" + pictured
                    + "\",\"SeasonCode\":\"" + farmer.getSeasonCode() + "\",\"FinalSubmitStatus\":\"1\"}");
        }

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list exists before findViewById runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Points()).commitNow();
        RecyclerView list = host.findViewById(R.id.RvLeaderBoard);
        // Rows appear only after the server replies, so the test waits until both children are
        // laid out.
        waitFor(() -> list.getChildCount() == 2);

        View east = row(list, "Points East");
        assertEquals("( Paddy )", ((TextView) east.findViewById(R.id.CropName)).getText().toString());
        // The count follows a leading dash. ValidApproved is visible for the east site with 2
        // pictures and gone for the west site with 0.
        assertEquals("-2 Repeat Picture Approved", ((TextView) east.findViewById(R.id.RepeatApproved)).getText().toString());
        assertEquals(View.VISIBLE, east.findViewById(R.id.ValidApproved).getVisibility());
        View west = row(list, "Points West");
        assertEquals("( Maize )", ((TextView) west.findViewById(R.id.CropName)).getText().toString());
        assertEquals("-0 Repeat Picture Approved", ((TextView) west.findViewById(R.id.RepeatApproved)).getText().toString());
        assertEquals(View.GONE, west.findViewById(R.id.ValidApproved).getVisibility());
    }
}
