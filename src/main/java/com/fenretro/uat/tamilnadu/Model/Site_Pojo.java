/*
 * Holds one site record as a Serializable value: a name and numeric ids, latitude and longitude
 * kept as text, photo paths, an active flag and an initial-picture approval flag, record
 * timestamps, server-side ids and a sync flag. The active flag and the approval flag each come
 * with a comment, a display text and a user id. An instance is either built empty and filled
 * through setters, or built in one step with the positional constructor. The getters and setters
 * only read and write the matching field, with no checks or conversion. Java serialization takes
 * its version id from the class shape here, so adding, removing or renaming fields makes copies
 * serialized before the change unreadable.
 */
package com.fenretro.uat.tamilnadu.Model;

import java.io.Serializable;

public class Site_Pojo implements Serializable {

    private String site_name;
    private  int siteId;
    private int idplot;
    /**
     * Coordinates stay as the text they were given; nothing here parses or range-checks them, so
     * code that converts them to numbers must handle null and malformed values itself.
     */
    private String SiteLat;
    private String SiteLong;
    private String sitePhotoPath;
    /**
     * The active group and the initial-picture group each keep a flag, a comment, a display text
     * and a user id as four independent strings, and nothing here keeps them consistent with each
     * other.
     */
    private String IsActive;
    private String IsActiveComment;
    private String IsActiveDisplay;
    private String IsActiveUserID;
    private String InitialPictureApproved;
    private String InitialPictureApprovedComment;
    private String InitialPictureApprovedDisplay;
    private String InitialPictureApprovedUserID;

    private String rcdCreatedDateTime;
    private String rcdModifiedDateTime;
    private String ServerID;
    private String Server_siteid;

    private String isSynch;
    private String OriginalImagePath;


    /**
     * Numeric ids start at 0 and every String field starts at null until a setter runs, because
     * this constructor supplies no defaults.
     */
    public Site_Pojo()
    {

    }
    /**
     * All twenty arguments are positional and most are String, so swapping two adjacent strings
     * still compiles; callers must follow the parameter order exactly.
     */
    public Site_Pojo(String site_name, int siteId,
                     int idplot, String siteLat, String siteLong,
                     String sitePhotoPath ,   String IsActive,
                     String IsActiveComment  ,   String IsActiveDisplay ,   String IsActiveUserID    ,
                     String InitialPictureApproved  ,   String InitialPictureApprovedComment  ,   String InitialPictureApprovedDisplay ,
                     String InitialPictureApprovedUserID ,


                      String rcdCreatedDateTime,
                      String rcdModifiedDateTime,
                      String ServerID,
                      String Server_siteid,
                      String isSynch,
                      String OriginalImagePath
                    ){
        this.site_name = site_name;
        this.siteId = siteId;
        this.idplot = idplot;
        // The parameter is siteLat and the field is SiteLat, which differ only in case, so the
        // unqualified name here already refers to the field.
        SiteLat = siteLat;
        SiteLong = siteLong;
        this.sitePhotoPath = sitePhotoPath;

        // From here on the parameters have the fields' exact names and shadow them, so the this.
        // prefix is what makes each line write the field. Without it, the parameter would be
        // assigned to itself and the field would stay null.
        this.IsActive=IsActive;
        this.IsActiveComment=IsActiveComment;
        this.IsActiveDisplay=IsActiveDisplay;
        this.IsActiveUserID=IsActiveUserID;

        this.InitialPictureApproved=InitialPictureApproved;
        this.InitialPictureApprovedComment=InitialPictureApprovedComment;
        this.InitialPictureApprovedDisplay=InitialPictureApprovedDisplay;
        this.InitialPictureApprovedUserID=InitialPictureApprovedUserID;

        this.rcdCreatedDateTime = rcdCreatedDateTime;
        this.rcdModifiedDateTime = rcdModifiedDateTime;
        this.ServerID = ServerID;
        this.Server_siteid =Server_siteid ;
        this.isSynch = isSynch;
        this.OriginalImagePath =OriginalImagePath ;




    }

    public String getOriginalImagePath() {
        return OriginalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        OriginalImagePath = originalImagePath;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getIdplot() {
        return idplot;
    }

    public void setIdplot(int idplot) {
        this.idplot = idplot;
    }

    public String getSiteLat() {
        return SiteLat;
    }

    public void setSiteLat(String siteLat) {
        SiteLat = siteLat;
    }

    public String getSiteLong() {
        return SiteLong;
    }

    public void setSiteLong(String siteLong) {
        SiteLong = siteLong;
    }


    public String getSitePhotoPath() {
        return sitePhotoPath;
    }

    public void setSitePhotoPath(String sitePhotoPath) {
        this.sitePhotoPath = sitePhotoPath;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getIsActiveComment() {
        return IsActiveComment;
    }

    public void setIsActiveComment(String isActiveComment) {
        IsActiveComment = isActiveComment;
    }

    public String getIsActiveDisplay() {
        return IsActiveDisplay;
    }

    public void setIsActiveDisplay(String isActiveDisplay) {
        IsActiveDisplay = isActiveDisplay;
    }

    public String getIsActiveUserID() {
        return IsActiveUserID;
    }

    public void setIsActiveUserID(String isActiveUserID) {
        IsActiveUserID = isActiveUserID;
    }

    public String getInitialPictureApproved() {
        return InitialPictureApproved;
    }

    public void setInitialPictureApproved(String initialPictureApproved) {
        InitialPictureApproved = initialPictureApproved;
    }

    public String getInitialPictureApprovedComment() {
        return InitialPictureApprovedComment;
    }

    public void setInitialPictureApprovedComment(String initialPictureApprovedComment) {
        InitialPictureApprovedComment = initialPictureApprovedComment;
    }

    public String getInitialPictureApprovedDisplay() {
        return InitialPictureApprovedDisplay;
    }

    public void setInitialPictureApprovedDisplay(String initialPictureApprovedDisplay) {
        InitialPictureApprovedDisplay = initialPictureApprovedDisplay;
    }

    public String getInitialPictureApprovedUserID() {
        return InitialPictureApprovedUserID;
    }

    public void setInitialPictureApprovedUserID(String initialPictureApprovedUserID) {
        InitialPictureApprovedUserID = initialPictureApprovedUserID;
    }

    public String getRcdCreatedDateTime() {
        return rcdCreatedDateTime;
    }

    public void setRcdCreatedDateTime(String rcdCreatedDateTime) {
        this.rcdCreatedDateTime = rcdCreatedDateTime;
    }

    public String getRcdModifiedDateTime() {
        return rcdModifiedDateTime;
    }

    public void setRcdModifiedDateTime(String rcdModifiedDateTime) {
        this.rcdModifiedDateTime = rcdModifiedDateTime;
    }

    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String serverID) {
        ServerID = serverID;
    }

    public String getServer_siteid() {
        return Server_siteid;
    }

    public void setServer_siteid(String server_siteid) {
        Server_siteid = server_siteid;
    }

    /**
     * The sync flag is stored as a String, not a boolean, so any check on it is a string
     * comparison and the value may be null.
     */
    public String getIsSynch() {
        return isSynch;
    }

    public void setIsSynch(String isSynch) {
        this.isSynch = isSynch;
    }
    private String AgentId;
}
