/*
 * Holds one repeat entry as a mutable bean, built either empty and filled through the setters, or
 * in one step through the long constructor. That constructor fills everything from UniqueUserId to
 * isSynch but none of the RepeatPicOffline fields from FarmerId to Longitude, which stay null
 * until their own setters run. Getters hand back exactly what was stored and nothing is derived,
 * so a getter read before its setter returns null. With only String and int fields, Java
 * serialization can write a whole entry and read it back as a separate object.
 */
package com.fenretro.uat.tamilnadu.Model;

import java.io.Serializable;

/**
 * A flat record of one repeat entry for a site. It holds answers, timestamps, and a photo with
 * coordinates for the centre, each compass direction and up to five damage images. Every value is
 * kept as a String with no parsing or checking, including coordinates and dates, so any field may
 * be null or hold any text. Callers that need numbers or dates must convert them and handle
 * failures themselves.
 */
public class Repeat_Sync implements Serializable {
    private String UniqueUserId;
    /**
     * SiteId and SiteName are stored side by side; changing one through its setter leaves the
     * other as it was.
     */
    private String SiteId;
    private String SiteName;
    /**
     * Each answer is a single numbered slot holding whatever text the caller gave; there is only
     * one growth and one final answer slot, against two for input and damage.
     */
    private String GrowthAnswer1;
    private String InputAnswer1;
    private String InputAnswer2;
    private String DamageAnswer1;
    private String DamageAnswer2;
    private String FinalAnswer1;
    /**
     * Dates are text in whatever format the caller used, so ordering them as strings only works
     * when every value shares one zero-padded, largest-unit-first format; with a day-first format
     * the 10th sorts before the 9th.
     */
    private String CreatedDateTime;
    private String LastModifiedDate;
    private String DueDate;
    /**
     * Paths are stored as given; nothing here checks that the file exists, so a path can outlive
     * the photo it names.
     */
    private String CenterImagePath;
    /**
     * Latitude and longitude are stored as separate strings for each image, so a pair is only
     * consistent if both are set together. Nothing here checks that an image path has coordinates,
     * or that coordinates have a path.
     */
    private String CenterLat;
    private String CenterLong;
    /**
     * Each compass direction repeats the centre's layout of path, Lat, Long.
     */
    private String EastImagePath;
    private String EastLat;
    private String EastLong;
    private String SouthImagePath;
    private String SouthLat;
    private String SouthLong;
    private String WestImagePath;
    private String WestLat;
    private String WestLong;
    private String NorthImagePath;
    private String NorthLat;
    private String NorthLong;
    /**
     * Damage images use numbered slots 1 to 5 rather than a list. A sixth image has nowhere to go,
     * and an unused slot simply stays null.
     */
    private String DamageImagePath1;
    private String DamageImagePath1Lat;
    private String DamageImagePath1Long;
    private String DamageImagePath2;
    private String DamageImagePath2Lat;
    private String DamageImagePath2Long;
    private String DamageImagePath3;
    private String DamageImagePath3Lat;
    private String DamageImagePath3Lon;
    private String DamageImagePath4;
    private String DamageImagePath4Lat;
    private String DamageImagePath4Long;
    private String DamageImagePath5;
    private String DamageImagePath5Lat;
    private String DamageImagePath5Long;
    /**
     * Lower-case unlike the other fields, so its setter and the full constructor need this. to
     * reach the field.
     */
    private String isSynch;
    // The columns of table RepeatPicOffline (the offline repeat queue) that the fields above lack.
    private String FarmerId;
    /**
     * NextDueOn sits beside DueDate; each has its own setter and neither is worked out from the
     * other.
     */
    private String NextDueOn;
    /**
     * Six ImagePath slots against five damage slots, and these carry no coordinates of their own,
     * only the single Latitude and Longitude below.
     */
    private String ImagePath1;
    private String ImagePath2;
    private String ImagePath3;
    private String ImagePath4;
    private String ImagePath5;
    private String ImagePath6;
    private String AgentId;
    /**
     * One position for the whole entry; setting it changes none of the per-photo pairs such as
     * CenterLat or EastLat.
     */
    private String Latitude;
    private String Longitude;

    /**
     * Returns the stored reference; Strings are immutable, so a caller cannot change the entry
     * through it.
     */
    public String getUniqueUserId() {
        return UniqueUserId;
    }

    /**
     * Fields start with a capital letter and parameters with a lower-case one, so plain assignment
     * reaches the field. If a field were renamed to lower-case, this line would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setUniqueUserId(String uniqueUserId) {
        UniqueUserId = uniqueUserId;
    }

    public String getSiteId() {
        return SiteId;
    }

    /**
     * Like every setter here, accepts null or "" without complaint and overwrites any earlier
     * value.
     */
    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getGrowthAnswer1() {
        return GrowthAnswer1;
    }

    public void setGrowthAnswer1(String growthAnswer1) {
        GrowthAnswer1 = growthAnswer1;
    }

    public String getInputAnswer1() {
        return InputAnswer1;
    }

    public void setInputAnswer1(String inputAnswer1) {
        InputAnswer1 = inputAnswer1;
    }

    public String getInputAnswer2() {
        return InputAnswer2;
    }

    public void setInputAnswer2(String inputAnswer2) {
        InputAnswer2 = inputAnswer2;
    }

    public String getDamageAnswer1() {
        return DamageAnswer1;
    }

    public void setDamageAnswer1(String damageAnswer1) {
        DamageAnswer1 = damageAnswer1;
    }

    public String getDamageAnswer2() {
        return DamageAnswer2;
    }

    /**
     * The damage answers are text on their own; nothing here ties them to whether any damage photo
     * slot is filled.
     */
    public void setDamageAnswer2(String damageAnswer2) {
        DamageAnswer2 = damageAnswer2;
    }

    public String getFinalAnswer1() {
        return FinalAnswer1;
    }

    public void setFinalAnswer1(String finalAnswer1) {
        FinalAnswer1 = finalAnswer1;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    /**
     * No creation time is filled in automatically, so an entry built with the empty constructor
     * has none until this runs.
     */
    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    /**
     * No other setter touches this, so changing any field leaves LastModifiedDate as it was unless
     * this is also called.
     */
    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    /**
     * Not compared with CreatedDateTime, so a due date earlier than the creation time is stored as
     * given.
     */
    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getCenterImagePath() {
        return CenterImagePath;
    }

    /**
     * Leaves CenterLat and CenterLong as they were, so replacing the photo means setting its
     * coordinates again too.
     */
    public void setCenterImagePath(String centerImagePath) {
        CenterImagePath = centerImagePath;
    }

    /**
     * Returns text such as "12.5"; Double.parseDouble turns that into 12.5, while "" throws
     * NumberFormatException and null throws NullPointerException.
     */
    public String getCenterLat() {
        return CenterLat;
    }

    public void setCenterLat(String centerLat) {
        CenterLat = centerLat;
    }

    public String getCenterLong() {
        return CenterLong;
    }

    public void setCenterLong(String centerLong) {
        CenterLong = centerLong;
    }

    public String getEastImagePath() {
        return EastImagePath;
    }

    /**
     * Same contract as the centre: the direction's path and its coordinates change only through
     * their own setters.
     */
    public void setEastImagePath(String eastImagePath) {
        EastImagePath = eastImagePath;
    }

    public String getEastLat() {
        return EastLat;
    }

    public void setEastLat(String eastLat) {
        EastLat = eastLat;
    }

    public String getEastLong() {
        return EastLong;
    }

    public void setEastLong(String eastLong) {
        EastLong = eastLong;
    }

    public String getSouthImagePath() {
        return SouthImagePath;
    }

    /**
     * South follows the same layout; a missing South photo simply leaves all three South fields
     * null.
     */
    public void setSouthImagePath(String southImagePath) {
        SouthImagePath = southImagePath;
    }

    public String getSouthLat() {
        return SouthLat;
    }

    public void setSouthLat(String southLat) {
        SouthLat = southLat;
    }

    public String getSouthLong() {
        return SouthLong;
    }

    public void setSouthLong(String southLong) {
        SouthLong = southLong;
    }

    public String getWestImagePath() {
        return WestImagePath;
    }

    public void setWestImagePath(String westImagePath) {
        WestImagePath = westImagePath;
    }

    public String getWestLat() {
        return WestLat;
    }

    public void setWestLat(String westLat) {
        WestLat = westLat;
    }

    public String getWestLong() {
        return WestLong;
    }

    public void setWestLong(String westLong) {
        WestLong = westLong;
    }

    public String getNorthImagePath() {
        return NorthImagePath;
    }

    /**
     * North is the last direction in the constructor's order, after East, South and West.
     */
    public void setNorthImagePath(String northImagePath) {
        NorthImagePath = northImagePath;
    }

    public String getNorthLat() {
        return NorthLat;
    }

    public void setNorthLat(String northLat) {
        NorthLat = northLat;
    }

    public String getNorthLong() {
        return NorthLong;
    }

    public void setNorthLong(String northLong) {
        NorthLong = northLong;
    }

    /**
     * Counting damage photos means checking all five getters for null or "", e.g. slots 1 and 3
     * filled with 2 empty gives two.
     */
    public String getDamageImagePath1() {
        return DamageImagePath1;
    }

    /**
     * Nothing forces slots to fill in order; setting slot 3 while 1 and 2 stay null is accepted.
     */
    public void setDamageImagePath1(String damageImagePath1) {
        DamageImagePath1 = damageImagePath1;
    }

    public String getDamageImagePath1Lat() {
        return DamageImagePath1Lat;
    }

    public void setDamageImagePath1Lat(String damageImagePath1Lat) {
        DamageImagePath1Lat = damageImagePath1Lat;
    }

    public String getDamageImagePath1Long() {
        return DamageImagePath1Long;
    }

    public void setDamageImagePath1Long(String damageImagePath1Long) {
        DamageImagePath1Long = damageImagePath1Long;
    }

    public String getDamageImagePath2() {
        return DamageImagePath2;
    }

    public void setDamageImagePath2(String damageImagePath2) {
        DamageImagePath2 = damageImagePath2;
    }

    public String getDamageImagePath2Lat() {
        return DamageImagePath2Lat;
    }

    public void setDamageImagePath2Lat(String damageImagePath2Lat) {
        DamageImagePath2Lat = damageImagePath2Lat;
    }

    public String getDamageImagePath2Long() {
        return DamageImagePath2Long;
    }

    public void setDamageImagePath2Long(String damageImagePath2Long) {
        DamageImagePath2Long = damageImagePath2Long;
    }

    public String getDamageImagePath3() {
        return DamageImagePath3;
    }

    public void setDamageImagePath3(String damageImagePath3) {
        DamageImagePath3 = damageImagePath3;
    }

    public String getDamageImagePath3Lat() {
        return DamageImagePath3Lat;
    }

    public void setDamageImagePath3Lat(String damageImagePath3Lat) {
        DamageImagePath3Lat = damageImagePath3Lat;
    }

    /**
     * Slot 3's longitude is spelled Lon, so its accessors are getDamageImagePath3Lon and
     * setDamageImagePath3Lon, unlike the Long of the other slots.
     */
    public String getDamageImagePath3Lon() {
        return DamageImagePath3Lon;
    }

    public void setDamageImagePath3Lon(String damageImagePath3Lon) {
        DamageImagePath3Lon = damageImagePath3Lon;
    }

    public String getDamageImagePath4() {
        return DamageImagePath4;
    }

    public void setDamageImagePath4(String damageImagePath4) {
        DamageImagePath4 = damageImagePath4;
    }

    public String getDamageImagePath4Lat() {
        return DamageImagePath4Lat;
    }

    public void setDamageImagePath4Lat(String damageImagePath4Lat) {
        DamageImagePath4Lat = damageImagePath4Lat;
    }

    public String getDamageImagePath4Long() {
        return DamageImagePath4Long;
    }

    public void setDamageImagePath4Long(String damageImagePath4Long) {
        DamageImagePath4Long = damageImagePath4Long;
    }

    /**
     * Slot 5 is the last; its Lat and Long follow the same path-then-coordinates layout as slots 1
     * to 4.
     */
    public String getDamageImagePath5() {
        return DamageImagePath5;
    }

    public void setDamageImagePath5(String damageImagePath5) {
        DamageImagePath5 = damageImagePath5;
    }

    public String getDamageImagePath5Lat() {
        return DamageImagePath5Lat;
    }

    public void setDamageImagePath5Lat(String damageImagePath5Lat) {
        DamageImagePath5Lat = damageImagePath5Lat;
    }

    public String getDamageImagePath5Long() {
        return DamageImagePath5Long;
    }

    public void setDamageImagePath5Long(String damageImagePath5Long) {
        DamageImagePath5Long = damageImagePath5Long;
    }

    /**
     * Returns the marker as stored; nothing here limits its values, so a check must compare with
     * equals, not ==.
     */
    public String getIsSynch() {
        return isSynch;
    }

    /**
     * The parameter has the same name as the field. Dropping this. would assign the parameter to
     * itself and the field would keep its old value.
     */
    public void setIsSynch(String isSynch) {
        this.isSynch = isSynch;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    /**
     * FarmerId, unlike UniqueUserId, comes only through this setter.
     */
    public void setFarmerId(String farmerId) {
        FarmerId = farmerId;
    }

    public String getNextDueOn() {
        return NextDueOn;
    }

    public void setNextDueOn(String nextDueOn) {
        NextDueOn = nextDueOn;
    }

    public String getImagePath1() {
        return ImagePath1;
    }

    /**
     * Each ImagePath setter fills one slot independently; no slot is shifted when another is
     * empty.
     */
    public void setImagePath1(String imagePath1) {
        ImagePath1 = imagePath1;
    }

    public String getImagePath2() {
        return ImagePath2;
    }

    public void setImagePath2(String imagePath2) {
        ImagePath2 = imagePath2;
    }

    public String getImagePath3() {
        return ImagePath3;
    }

    public void setImagePath3(String imagePath3) {
        ImagePath3 = imagePath3;
    }

    public String getImagePath4() {
        return ImagePath4;
    }

    public void setImagePath4(String imagePath4) {
        ImagePath4 = imagePath4;
    }

    public String getImagePath5() {
        return ImagePath5;
    }

    public void setImagePath5(String imagePath5) {
        ImagePath5 = imagePath5;
    }

    public String getImagePath6() {
        return ImagePath6;
    }

    /**
     * ImagePath6 is the last slot; a seventh image has nowhere to go.
     */
    public void setImagePath6(String imagePath6) {
        ImagePath6 = imagePath6;
    }

    public String getAgentId() {
        return AgentId;
    }

    /**
     * AgentId is free text like the rest and is not compared with UniqueUserId.
     */
    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    /**
     * Not a fallback for the per-photo coordinates; getCenterLat and the rest return their own
     * fields even when this is set.
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * Changes only Longitude; Latitude keeps its old value until setLatitude is called.
     */
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    /**
     * An int, so 0 stands both for never set and for a real id of 0; the two cannot be told apart
     * here.
     */
    public int getRepeatId() {
        return RepeatId;
    }

    /**
     * Takes an int, unlike the String ids around it, so a text id must be parsed first, e.g.
     * Integer.parseInt("12") gives 12.
     */
    public void setRepeatId(int repeatId) {
        RepeatId = repeatId;
    }

    /**
     * Neither constructor sets it, so it is 0 until setRepeatId is called.
     */
    private int RepeatId;

    /**
     * Leaves every String field null and RepeatId 0; values are then filled in one by one through
     * the setters.
     */
    public Repeat_Sync() {

    }
    /**
     * Takes 43 String arguments in the same order as the field declarations. Because they all
     * share one type, swapping two of them still compiles and silently stores values in the wrong
     * fields, so callers must match this order exactly. RepeatId is not among the arguments.
     */
    public Repeat_Sync(String uniqueUserId, String siteId, String siteName, String growthAnswer1,
                            String inputAnswer1, String inputAnswer2, String damageAnswer1,
                            String damageAnswer2, String finalAnswer1, String createdDateTime,
                            String lastModifiedDate, String dueDate, String centerImagePath,
                            String centerLat, String centerLong, String eastImagePath, String eastLat,
                            String eastLong, String southImagePath, String southLat, String southLong,
                            String westImagePath, String westLat, String westLong, String northImagePath,
                            String northLat, String northLong, String damageImagePath1, String damageImagePath1Lat,
                            String damageImagePath1Long, String damageImagePath2, String damageImagePath2Lat,
                            String damageImagePath2Long, String damageImagePath3, String damageImagePath3Lat,
                            String damageImagePath3Lon, String damageImagePath4, String damageImagePath4Lat,
                            String damageImagePath4Long, String damageImagePath5, String damageImagePath5Lat,
                            String damageImagePath5Long, String isSynch) {
        // Assigned in declaration order, so each parameter can be checked against its field line
        // by line; apart from isSynch, parameter names differ from the fields only in their first
        // letter's case.
        UniqueUserId = uniqueUserId;
        SiteId = siteId;
        SiteName = siteName;
        GrowthAnswer1 = growthAnswer1;
        InputAnswer1 = inputAnswer1;
        InputAnswer2 = inputAnswer2;
        DamageAnswer1 = damageAnswer1;
        DamageAnswer2 = damageAnswer2;
        FinalAnswer1 = finalAnswer1;
        CreatedDateTime = createdDateTime;
        LastModifiedDate = lastModifiedDate;
        DueDate = dueDate;
        CenterImagePath = centerImagePath;
        // Each place follows path, Lat, Long, and the directions come in the order centre, East,
        // South, West, North, matching the parameter list.
        CenterLat = centerLat;
        CenterLong = centerLong;
        EastImagePath = eastImagePath;
        EastLat = eastLat;
        EastLong = eastLong;
        SouthImagePath = southImagePath;
        SouthLat = southLat;
        SouthLong = southLong;
        WestImagePath = westImagePath;
        WestLat = westLat;
        WestLong = westLong;
        NorthImagePath = northImagePath;
        NorthLat = northLat;
        NorthLong = northLong;
        // Damage slots run 1 to 5, each as path, Lat, then Long, with Lon for slot 3.
        DamageImagePath1 = damageImagePath1;
        DamageImagePath1Lat = damageImagePath1Lat;
        DamageImagePath1Long = damageImagePath1Long;
        DamageImagePath2 = damageImagePath2;
        DamageImagePath2Lat = damageImagePath2Lat;
        DamageImagePath2Long = damageImagePath2Long;
        DamageImagePath3 = damageImagePath3;
        DamageImagePath3Lat = damageImagePath3Lat;
        DamageImagePath3Lon = damageImagePath3Lon;
        DamageImagePath4 = damageImagePath4;
        DamageImagePath4Lat = damageImagePath4Lat;
        DamageImagePath4Long = damageImagePath4Long;
        DamageImagePath5 = damageImagePath5;
        DamageImagePath5Lat = damageImagePath5Lat;
        DamageImagePath5Long = damageImagePath5Long;
        // The only assignment here that needs this., since this field name matches its parameter
        // exactly.
        this.isSynch=isSynch;

    }
}
