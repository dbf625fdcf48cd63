/*
 * Holds a submitted report for a farmer, a site and a repeat: the image, its location and
 * direction, an approval state with its approver, comment and time, two flag fields, timestamps, a
 * season code and an error string. It offers an empty constructor and a full one, plus a getter
 * and a setter per field that store values unchanged.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class ReportInsertResponse {
    /**
     * SeasonCode is not a parameter of the full constructor, so an object built that way keeps
     * SeasonCode null until setSeasonCode is called.
     */
    private String SeasonCode;
    private String FarmerId;
    private String SiteId;
    private String RepeatId;
    /**
     * Image is kept as a single string; the class never reads or checks its content, so its form
     * is whatever the caller supplied.
     */
    private String Image;
    private String Latitude;
    private String Longitude;
    /**
     * IsApproved is text rather than a boolean, so it can hold any string, and it is null when
     * never set.
     */
    private String IsApproved;
    private String Comment;
    private String CreatedOn;
    private String ModifiedOn;
    private String ApproveComment;
    private String ApproverId;
    private String ApprovedOn;
    private String Direction;
    /**
     * Flag1 and Flag2 are plain strings that the class gives no meaning and no default value.
     */
    private String Flag1;
    private String Flag2;
    private String Error;

    /**
     * Leaves all eighteen fields null, for step-by-step filling through the setters.
     */
    public ReportInsertResponse(){

    }

    /**
     * Takes seventeen strings by position, with farmerId first and error last. Since every
     * parameter is a String, misplaced arguments compile and are stored as given; latitude and
     * longitude swapped, for example, land in each other's fields. Error can be supplied here
     * directly, unlike SeasonCode.
     */
    public ReportInsertResponse(String farmerId, String siteId, String repeatId, String image, String latitude, String longitude, String isApproved, String comment, String createdOn, String modifiedOn, String approveComment, String approverId, String approvedOn, String direction, String flag1, String flag2,String error) {
        FarmerId = farmerId;
        SiteId = siteId;
        RepeatId = repeatId;
        Image = image;
        Latitude = latitude;
        Longitude = longitude;
        IsApproved = isApproved;
        Comment = comment;
        CreatedOn = createdOn;
        ModifiedOn = modifiedOn;
        ApproveComment = approveComment;
        ApproverId = approverId;
        ApprovedOn = approvedOn;
        Direction = direction;
        Flag1 =  flag1;
        Flag2 =  flag2;
        Error = error;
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

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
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

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(String isApproved) {
        IsApproved = isApproved;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getApproveComment() {
        return ApproveComment;
    }

    public void setApproveComment(String approveComment) {
        ApproveComment = approveComment;
    }

    public String getApproverId() {
        return ApproverId;
    }

    public void setApproverId(String approverId) {
        ApproverId = approverId;
    }

    public String getApprovedOn() {
        return ApprovedOn;
    }

    public void setApprovedOn(String approvedOn) {
        ApprovedOn = approvedOn;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getSeasonCode() {
        return SeasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        SeasonCode = seasonCode;
    }

    public String getFlag1() {
        return Flag1;
    }

    public void setFlag1(String flag1) {
        Flag1 = flag1;
    }

    public String getFlag2() {
        return Flag2;
    }

    public void setFlag2(String flag2) {
        Flag2 = flag2;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }
}
