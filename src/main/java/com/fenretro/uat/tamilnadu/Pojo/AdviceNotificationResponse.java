/*
 * Holds one advice or notification record as a plain mutable object, with all eighteen values kept
 * as unparsed strings, including the dates and the read marker. Values get in either through the
 * setters or through the fifteen-argument constructor, and the getters return them unchanged.
 * Nothing here validates or converts a value, or links one field to another.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class AdviceNotificationResponse {
    /**
     * ReceiveOn and ReceivedOn, AdviceOn and AdvicedOn, and NotifyDate and NotificationDate are
     * separate fields with no link between them, so a value set through one is not visible through
     * the other.
     */
    private String ReceiveOn;
    private String Error;
    private String CurrentSeason;
    private String SeasonDetails;
    private String FarmerId;
    private String Title;
    private String ReceivedOn;
    private String NotifyDate;
    private String AdviceAudioPath;
    private String AdvicedOn;
    private String ImageType;
    /**
     * Kept as text, so a caller must compare strings rather than test a boolean, and a null means
     * it was never set.
     */
    private String AdviceRead;
    private String NotificationDate;
    private String NotificationMessage;
    private String ImageId;
    private String ImagePath;
    private String AdviceOn;
    private String AdviceId;

    public String getReceiveOn() {
        return ReceiveOn;
    }

    public void setReceiveOn(String value) {
        this.ReceiveOn = value;
    }

    /**
     * Error sits beside the data fields, so one object can carry both an error text and record
     * values; setting one does not clear the other.
     */
    public String getError() {
        return Error;
    }

    public void setError(String value) {
        this.Error = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public String getReceivedOn() {
        return ReceivedOn;
    }

    public void setReceivedOn(String value) {
        this.ReceivedOn = value;
    }

    public String getNotifyDate() {
        return NotifyDate;
    }

    public void setNotifyDate(String value) {
        this.NotifyDate = value;
    }

    public String getAdviceAudioPath() {
        return AdviceAudioPath;
    }

    public void setAdviceAudioPath(String value) {
        this.AdviceAudioPath = value;
    }

    public String getAdvicedOn() {
        return AdvicedOn;
    }

    public void setAdvicedOn(String value) {
        this.AdvicedOn = value;
    }

    public String getImageType() {
        return ImageType;
    }

    public void setImageType(String value) {
        this.ImageType = value;
    }

    public String getAdviceRead() {
        return AdviceRead;
    }

    public void setAdviceRead(String value) {
        this.AdviceRead = value;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public void setNotificationDate(String value) {
        this.NotificationDate = value;
    }

    public String getNotificationMessage() {
        return NotificationMessage;
    }

    public void setNotificationMessage(String value) {
        this.NotificationMessage = value;
    }

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String value) {
        this.ImageId = value;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String value) {
        this.ImagePath = value;
    }

    public String getAdviceOn() {
        return AdviceOn;
    }

    public void setAdviceOn(String value) {
        this.AdviceOn = value;
    }

    public String getAdviceId() {
        return AdviceId;
    }

    public void setAdviceId(String value) {
        this.AdviceId = value;
    }

    /**
     * This accessor and the next five cover the three fields that the constructor does not set, so
     * they are the only way to fill them.
     */
    public String getCurrentSeason() {
        return CurrentSeason;
    }

    public void setCurrentSeason(String value) {
        this.CurrentSeason = value;
    }

    public String getSeasonDetails() {
        return SeasonDetails;
    }

    public void setSeasonDetails(String value) {
        this.SeasonDetails = value;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String value) {
        this.FarmerId = value;
    }


    /**
     * Leaves every field null until a setter assigns it.
     */
    public AdviceNotificationResponse() {
    }

    /**
     * Sets fifteen of the eighteen fields; CurrentSeason, SeasonDetails and FarmerId stay null
     * unless their setters are called afterwards. Every parameter is a String in a fixed order
     * that differs from the field order, so swapped arguments still compile and land in the wrong
     * fields.
     */
    public AdviceNotificationResponse(String ReceiveOn, String Error, String Title,
                                      String ReceivedOn, String NotifyDate, String AdviceAudioPath,
                                      String AdvicedOn, String ImageType, String AdviceRead, String NotificationDate,
                                      String NotificationMessage, String ImageId, String ImagePath, String AdviceOn, String AdviceId) {
        this.ReceiveOn = ReceiveOn;
        this.Error = Error;
        this.Title = Title;
        this.ReceivedOn = ReceivedOn;
        this.NotifyDate = NotifyDate;
        this.AdviceAudioPath = AdviceAudioPath;
        this.AdvicedOn = AdvicedOn;
        this.ImageType = ImageType;
        this.AdviceRead = AdviceRead;
        this.NotificationDate = NotificationDate;
        this.NotificationMessage = NotificationMessage;
        this.ImageId = ImageId;
        this.ImagePath = ImagePath;
        this.AdviceOn = AdviceOn;
        this.AdviceId = AdviceId;

    }

}
