/*
 * Carries an advice record tied to a farmer, a site and a repeat: a received audio path, a
 * comment, a season code and timestamps, all as strings set and read through plain accessors.
 * Nothing is validated or converted, so identifiers that look numeric stay text, and null is kept
 * as given.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class ProblemPictureAdviceResponse {

    /**
     * FarmerId is a String here, whereas RepeatMissingResponse stores the same identifier as an
     * int, so comparing the two needs an explicit parse.
     */
    private String FarmerId;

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

    private String SiteId;

    public String getReceivedAudioPath() {
        return ReceivedAudioPath;
    }

    public void setReceivedAudioPath(String receivedAudioPath) {
        ReceivedAudioPath = receivedAudioPath;
    }

    private String ReceivedAudioPath;

    public String getReceivedComment() {
        return ReceivedComment;
    }

    public void setReceivedComment(String receivedComment) {
        ReceivedComment = receivedComment;
    }

    private String ReceivedComment;

    public String getRepeatId() {
        return RepeatId;
    }

    public void setRepeatId(String repeatId) {
        RepeatId = repeatId;
    }

    private String RepeatId;

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    private String CreatedOn;

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    private String ModifiedOn;

    public String getSeasonCode() {
        return SeasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        SeasonCode = seasonCode;
    }

    private String SeasonCode;

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    /**
     * Only the implicit no-argument constructor exists, so Error and every other field start null
     * until their setters run.
     */
    private String Error;
}
