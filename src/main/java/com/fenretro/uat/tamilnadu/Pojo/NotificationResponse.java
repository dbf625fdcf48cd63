/*
 * Holds one notification or advice record entirely as strings, including every date and id,
 * through paired getters and setters that store whatever they are given, null or empty text
 * included. Field declarations sit between the accessors rather than in one block, and several
 * fields with near-identical names are separate storage. Each setter assigns the capitalized field
 * without this., which works because the parameter name differs from the field only in the case of
 * its first letter.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class NotificationResponse {
    private String ReceiveOn;
    private String CurrentSeason;
    /**
     * Error is never assigned inside the class, and only the implicit no-argument constructor
     * exists, so it reads back as null until setError is called.
     */
    private String Error;

    public String getReceiveOn() {
        return ReceiveOn;
    }

    public void setReceiveOn(String receiveOn) {
        ReceiveOn = receiveOn;
    }

    public String getCurrentSeason() {
        return CurrentSeason;
    }

    public void setCurrentSeason(String currentSeason) {
        CurrentSeason = currentSeason;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * ReceivedOn is a different field from ReceiveOn above: writing one leaves the other
     * unchanged, so code reading the received time must use the same accessor pair that wrote it.
     */
    public String getReceivedOn() {
        return ReceivedOn;
    }

    public void setReceivedOn(String receivedOn) {
        ReceivedOn = receivedOn;
    }

    public String getSeasonDetails() {
        return SeasonDetails;
    }

    public void setSeasonDetails(String seasonDetails) {
        SeasonDetails = seasonDetails;
    }

    private String Title;
    private String SeasonDetails;

    public String getNotifyDate() {
        return NotifyDate;
    }

    public void setNotifyDate(String notifyDate) {
        NotifyDate = notifyDate;
    }

    /**
     * NotifyDate and NotificationDate are likewise independent; setting either one does not fill
     * the other.
     */
    private String NotifyDate;

    public String getAdviceAudioPath() {
        return AdviceAudioPath;
    }

    public void setAdviceAudioPath(String adviceAudioPath) {
        AdviceAudioPath = adviceAudioPath;
    }

    private String AdviceAudioPath;

    private String ReceivedOn;

    public String getAdvicedOn() {
        return AdvicedOn;
    }

    public void setAdvicedOn(String advicedOn) {
        AdvicedOn = advicedOn;
    }

    /**
     * AdvicedOn and AdviceOn, declared further down, are also two unrelated fields with their own
     * accessors.
     */
    private String AdvicedOn;

    public String getImageType() {
        return ImageType;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    private String ImageType;

    public String getAdviceRead() {
        return AdviceRead;
    }

    public void setAdviceRead(String adviceRead) {
        AdviceRead = adviceRead;
    }

    private String AdviceRead;

    public String getNotificationDate() {
        return NotificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    private String NotificationDate;

    public String getNotificationMessage() {
        return NotificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        NotificationMessage = notificationMessage;
    }

    private String NotificationMessage;

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String imageId) {
        ImageId = imageId;
    }

    private String ImageId;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    private String ImagePath;

    public String getAdviceOn() {
        return AdviceOn;
    }

    public void setAdviceOn(String adviceOn) {
        AdviceOn = adviceOn;
    }

    private String AdviceOn;

    public String getAdviceId() {
        return AdviceId;
    }

    public void setAdviceId(String adviceId) {
        AdviceId = adviceId;
    }

    private String AdviceId;
}
