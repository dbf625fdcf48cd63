/*
 * Describes one repeat entry for a farmer's site, pairing int identifiers for farmer, site,
 * repeat, report and crop with text for site name, image path, crop name and creation time. The
 * only constructor takes all nine values, so an instance cannot be created empty; the setters then
 * replace single fields afterwards.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class RepeatMissingResponse {
    private int FarmerId;
    private int SiteId;
    private int RepeatId;

    public int getReportId() {
        return ReportId;
    }

    public void setReportId(int reportId) {
        ReportId = reportId;
    }

    private int ReportId;

    /**
     * Arguments bind by position: farmerId, siteId, repeatId and reportId, then four strings, then
     * cropId last. Five of the arguments are int, so passing for example a report id of 7 in the
     * repeatId slot compiles and stores 7 as RepeatId without any error.
     */
    public RepeatMissingResponse(int farmerId, int siteId, int repeatId, int reportId, String siteName, String imagePath, String cropName, String createdDateTime, int cropId) {
        FarmerId = farmerId;
        SiteId = siteId;
        RepeatId = repeatId;
        ReportId =  reportId;
        SiteName = siteName;
        ImagePath = imagePath;
        CropName = cropName;
        CreatedDateTime = createdDateTime;
        CropId = cropId;
    }

    public int getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(int farmerId) {
        FarmerId = farmerId;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public int getRepeatId() {
        return RepeatId;
    }

    public void setRepeatId(int repeatId) {
        RepeatId = repeatId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

    public int getCropId() {
        return CropId;
    }

    public void setCropId(int cropId) {
        CropId = cropId;
    }

    private String SiteName;
    private String ImagePath;
    private String CropName;
    /**
     * CreatedDateTime is plain text and is neither parsed nor checked, so its format is whatever
     * the caller supplied.
     */
    private String CreatedDateTime;
    private int CropId;

}
