/*
 * Stores an uploaded problem picture's advice id, image path, location, season fields and
 * timestamps as strings, with one getter and setter per field and no other behaviour. Only the
 * implicit no-argument constructor exists, so each field starts null until its setter is called.
 */
package com.fenretro.uat.tamilnadu.Pojo;

public class ProblemPictureResponse {
    private  String ImageAdviceId;

    public String getImageAdviceId() {
        return ImageAdviceId;
    }

    public void setImageAdviceId(String imageAdviceId) {
        ImageAdviceId = imageAdviceId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    private  String ImagePath;
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    /**
     * Latitude and Longitude are strings, so no range or number check happens here; a value such
     * as "12.97" is kept exactly as text, and any arithmetic needs a parse first.
     */
    private  String Latitude;
    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    private  String Longitude;

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    private  String CreatedOn;

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    private  String ModifiedOn;

    public String getCurrentSeason() {
        return CurrentSeason;
    }

    public void setCurrentSeason(String currentSeason) {
        CurrentSeason = currentSeason;
    }

    /**
     * CurrentSeason and SeasonCode are kept separately; setting one never derives or changes the
     * other.
     */
    private  String CurrentSeason;

    public String getSeasonCode() {
        return SeasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        SeasonCode = seasonCode;
    }

    private  String SeasonCode;

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    private  String Error;
}
