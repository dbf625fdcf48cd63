/*
 * Robolectric tests of MyDataBase, the phone's SQLite store, opened as db_data at version 1 on the
 * test application. Each test writes rows through the insert methods the app uses and reads them
 * back through the getters the screens call. It then deletes them and checks that the counts drop
 * to zero. The tests cover the logged-in farmer row, the site list from the server, updates keyed
 * by site id, and the three offline queues (sites, repeat pictures, advice) that sync empties.
 */
package com.fenretro.uat.tamilnadu.DataBase;

import static org.junit.Assert.assertEquals;

import com.fenretro.uat.tamilnadu.Model.Advice_offlineInsert;
import com.fenretro.uat.tamilnadu.Model.Repeat_Sync;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store as the screens use it: the farmer, the site list and the offline queues. */
@RunWith(RobolectricTestRunner.class)
public class MyDataBaseTest {

    /**
     * Built as a field, so each test instance opens its own helper on the application Robolectric
     * provides for that test.
     */
    private final MyDataBase db = new MyDataBase(RuntimeEnvironment.getApplication(), "db_data", null, 1);

    @Test
    public void farmerStoredAtLogInIsReadBackAndWipedAtLogOut() {
        LoginResponse farmer = new LoginResponse();
        farmer.setFarmerID("17");
        farmer.setFirstName("Murugan");
        farmer.setSeasonCode("Kharif2020");
        farmer.setTotalAcres("2");
        db.insertFARMER(farmer);

        assertEquals(1, db.getTotalFarmer());
        assertEquals("17", db.getUniqueId());
        assertEquals("Murugan", db.getFirstName());
        assertEquals("Kharif2020", db.getSeasonCode());
        assertEquals("2", db.getTotalAcres());

        db.deleteFarmer();
        assertEquals(0, db.getTotalFarmer());
        // After deleteFarmer the id getter returns an empty string rather than null, so callers
        // can compare it without a null check.
        assertEquals("", db.getUniqueId());
    }

    @Test
    public void siteFromServerIsListedAndCounted() {
        SiteInsertResponse site = new SiteInsertResponse();
        site.setSiteId("5");
        site.setSiteName("North field");
        site.setCropName("Paddy");
        site.setIsApproved("0");
        site.setTotalPoints(30);
        db.insertSiteName(site);

        assertEquals(1, db.getTotalSite());
        assertEquals(1, db.checkSiteNameAlreadyExisit("North field"));
        SiteInsertResponse listed = db.getSiteListNameList().get(0);
        assertEquals("5", listed.getSiteId());
        assertEquals("North field", listed.getSiteName());
        assertEquals("Paddy", listed.getCropName());
        assertEquals(30, listed.getTotalPoints());

        db.deleteSite();
        assertEquals(0, db.getTotalSite());
    }

    @Test
    public void rowsAreUpdatedAndReadInTheColumnsTheirTablesHave() {
        SiteInsertResponse site = new SiteInsertResponse();
        site.setSiteId("6");
        site.setTotalPoints(40);
        db.insertSiteName(site);
        db.update_IntialImagePathSiteId("6", "/sdcard/TamilNaduImages/17_3_6_initial.JPG");
        db.UpdateIsApproved(1, "6");
        SiteInsertResponse listed = db.getSiteListNameList().get(0);
        assertEquals("/sdcard/TamilNaduImages/17_3_6_initial.JPG", listed.getInitialImagePath());
        assertEquals("1", listed.getIsApproved());
        // getCurrentCount takes the site id as an int and returns the points stored with it, here
        // the 40 set above.
        assertEquals(40, db.getCurrentCount(6));

        // This row goes into Site through raw SQL with no site id given, and it gets id 1 although
        // site 6 was inserted above. So insertSiteName wrote to another table, and getSiteID,
        // getSiteId(name) and getSiteListName read this table's own local id.
        db.getWritableDatabase().execSQL("insert into Site(site_name, site_lat) values('West field', '10.7905')");
        assertEquals(1, db.getSiteID());
        assertEquals(1, db.getSiteId("West field"));
        assertEquals(1, db.getSiteListName().get(0).getSiteId());
        assertEquals("10.7905", db.getSiteListName().get(0).getSiteLat());

        Repeat_Sync repeat = new Repeat_Sync();
        repeat.setIsSynch("0");
        db.insertRepeat_Sync(repeat);
        // The repeat id is taken from the row as read back, not from the object inserted, before
        // the synch flag is updated from "0" to "1".
        db.updateRepeatSynch(db.getAllrepeatpicDetailsforSync().get(0).getRepeatId());
        assertEquals("1", db.getAllrepeatpicDetailsforSync().get(0).getIsSynch());
    }

    @Test
    public void offlineQueuesHoldTheirRowsUntilSyncDeletesThem() {
        SiteInsertResponse site = new SiteInsertResponse();
        site.setSiteName("East field");
        // insertSiteSynch returns the local row id, and the repeat and advice rows below store it
        // as their site id, linking them to a site that has no server id yet.
        long localSiteId = db.insertSiteSynch(site);

        Repeat_Sync repeat = new Repeat_Sync();
        repeat.setFarmerId("17");
        repeat.setSiteId(String.valueOf(localSiteId));
        repeat.setImagePath1("/sdcard/TamilNaduImages/a.JPG");
        // The agent id column carries free text here, and the assertion below checks that it comes
        // back unchanged.
        repeat.setAgentId("advice text");
        db.insertRepeat_Sync(repeat);

        Advice_offlineInsert advice = new Advice_offlineInsert();
        advice.setFarmerId("17");
        advice.setSiteId(String.valueOf(localSiteId));
        advice.setRecievedComment("leaves turn yellow");
        db.insertAdvice_OfflineSync(advice);

        assertEquals(1, db.getTotalSiteCount());
        assertEquals(1, db.getTotalRepeatCount());
        assertEquals(1, db.getTotalAdviceCount());
        assertEquals("East field", db.getAllsiteDetailsforSync().get(0).getSiteName());
        Repeat_Sync queued = db.getAllrepeatpicDetailsforSync().get(0);
        assertEquals("/sdcard/TamilNaduImages/a.JPG", queued.getImagePath1());
        assertEquals("advice text", queued.getAgentId());
        assertEquals("leaves turn yellow", db.getAllAdviceDetailsforSync().get(0).getRecievedComment());

        // Sync clears each queue with its own delete call, so all three are called before any
        // count is checked.
        db.deleteSiteDetails();
        db.deleteRepeatDetails();
        db.deleteAdviceDetails();
        assertEquals(0, db.getTotalSiteCount());
        assertEquals(0, db.getTotalRepeatCount());
        assertEquals(0, db.getTotalAdviceCount());
    }
}
