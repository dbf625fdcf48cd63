/*
 * Filled one column at a time through setters and read through getters, every value stored as
 * given with no checks; a field not yet set reads as null, and AdviceId as 0. AdviceId has a
 * setter but no getter.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A row of table AdviceInsert: an advice request kept offline until Offline_Sync sends it.
 */
public class Advice_offlineInsert {

    private int AdviceId;
    private String FarmerId;
    private String SiteId;
    private String RepeatId;
    /**
     * The two received fields differ in spelling, and each accessor follows its own field:
     * getReceivedAudioPath but getRecievedComment.
     */
    private String ReceivedAudioPath;
    private String RecievedComment;
    /**
     * Both dates are free text; the class fills in neither, so ModifiedDate changes only when
     * setModifiedDate is called.
     */
    private String CreatedDate;
    private String ModifiedDate;
    /**
     * Five separate damage slots; nothing forces them to fill in order, so slot 4 can be set while
     * slot 2 stays null.
     */
    private String DamageImage1;
    private String DamageImage2;
    private String DamageImage3;
    private String DamageImage4;
    private String DamageImage5;
    /**
     * Sync marker held as text, so a check must compare with equals rather than ==.
     */
    private String IsSynch;
    /**
     * One position for the whole request; setting Latitude leaves Longitude as it was.
     */
    private String Latitude;
    private String Longitude;

    public void setAdviceId(int adviceId) {
        AdviceId = adviceId;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String farmerId) {
        FarmerId = farmerId;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getRepeatId() {
        return RepeatId;
    }

    public void setRepeatId(String repeatId) {
        RepeatId = repeatId;
    }

    public String getReceivedAudioPath() {
        return ReceivedAudioPath;
    }

    public void setReceivedAudioPath(String receivedAudioPath) {
        ReceivedAudioPath = receivedAudioPath;
    }

    public String getRecievedComment() {
        return RecievedComment;
    }

    public void setRecievedComment(String recievedComment) {
        RecievedComment = recievedComment;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getDamageImage1() {
        return DamageImage1;
    }

    public void setDamageImage1(String damageImage1) {
        DamageImage1 = damageImage1;
    }

    public String getDamageImage2() {
        return DamageImage2;
    }

    public void setDamageImage2(String damageImage2) {
        DamageImage2 = damageImage2;
    }

    public String getDamageImage3() {
        return DamageImage3;
    }

    public void setDamageImage3(String damageImage3) {
        DamageImage3 = damageImage3;
    }

    public String getDamageImage4() {
        return DamageImage4;
    }

    public void setDamageImage4(String damageImage4) {
        DamageImage4 = damageImage4;
    }

    public String getDamageImage5() {
        return DamageImage5;
    }

    public void setDamageImage5(String damageImage5) {
        DamageImage5 = damageImage5;
    }

    public String getIsSynch() {
        return IsSynch;
    }

    public void setIsSynch(String isSynch) {
        IsSynch = isSynch;
    }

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
     * Like every setter here, replaces any earlier value, accepting null or "" as is.
     */
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
