/*
 * Holds one season's details as a mutable object with fourteen values, all stored as strings,
 * including the start, end and harvest-close dates and the status and current-season markers. No
 * constructor is declared, so only the implicit no-argument one exists, and every field starts
 * null until a setter fills it.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class CurrentSeasonResponse {
    private String CreatedBy;
    private String SeasonPictureFolder;
    private String ModifiedOn;
    private String Error;
    /**
     * Dates are held as given and never parsed, so ordering or comparing them needs the caller to
     * parse a known format first.
     */
    private String HarvestCloseDate;
    private String SeasonDetails;
    private String EndDate;
    private String EndNotificationStatus;
    private String StartDate;
    private String StartNotificationStatus;
    private String SeasonCode;
    private String CreatedOn;
    private String SeasonId;
    /**
     * A String, not a boolean: callers compare its text, and a null means it was never set.
     */
    private String IsCurrentSeason;

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String value) {
        this.CreatedBy = value;
    }

    public String getSeasonPictureFolder() {
        return SeasonPictureFolder;
    }

    public void setSeasonPictureFolder(String value) {
        this.SeasonPictureFolder = value;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String value) {
        this.ModifiedOn = value;
    }

    /**
     * Error travels in the same object as the season data, and its presence does not clear or
     * block the other fields.
     */
    public String getError() {
        return Error;
    }

    public void setError(String value) {
        this.Error = value;
    }

    public String getHarvestCloseDate() {
        return HarvestCloseDate;
    }

    public void setHarvestCloseDate(String value) {
        this.HarvestCloseDate = value;
    }

    public String getSeasonDetails() {
        return SeasonDetails;
    }

    public void setSeasonDetails(String value) {
        this.SeasonDetails = value;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String value) {
        this.EndDate = value;
    }

    public String getEndNotificationStatus() {
        return EndNotificationStatus;
    }

    public void setEndNotificationStatus(String value) {
        this.EndNotificationStatus = value;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String value) {
        this.StartDate = value;
    }

    public String getStartNotificationStatus() {
        return StartNotificationStatus;
    }

    public void setStartNotificationStatus(String value) {
        this.StartNotificationStatus = value;
    }

    public String getSeasonCode() {
        return SeasonCode;
    }

    public void setSeasonCode(String value) {
        this.SeasonCode = value;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public String getSeasonId() {
        return SeasonId;
    }

    public void setSeasonId(String value) {
        this.SeasonId = value;
    }

    public String getIsCurrentSeason() {
        return IsCurrentSeason;
    }

    public void setIsCurrentSeason(String value) {
        this.IsCurrentSeason = value;
    }


}
