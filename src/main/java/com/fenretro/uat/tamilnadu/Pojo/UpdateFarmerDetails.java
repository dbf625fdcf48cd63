/*
 * Carries a farmer's and father's names, a token, the current season, an app version and season
 * details as Strings. Each field is mapped to a JSON key through Gson annotations and has a plain
 * getter and setter.
 */
package com.fenretro.uat.tamilnadu.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateFarmerDetails {

@SerializedName("FarmerID")
@Expose
private String FarmerID;
@SerializedName("FirstName")
@Expose
private String FirstName;
@SerializedName("LastName")
@Expose
private String LastName;
@SerializedName("FatherFirstName")
@Expose
private String FatherFirstName;
@SerializedName("FatherLastName")
@Expose
private String FatherLastName;
@SerializedName("TokenId")
@Expose
private String TokenId;
    @SerializedName("CurrentSeason")
    @Expose
    private String CurrentSeason;
    @SerializedName("ApkVersion")
    @Expose
    private String ApkVersion;
    /**
     * SeasonDetails is a single String, so if the JSON holds an object or array under this key
     * instead of a string, Gson fails to parse it.
     */
    @SerializedName("SeasonDetails")
    @Expose
    private String SeasonDetails;


    public String getFarmerID() {
        return FarmerID;
    }

    public void setFarmerID(String farmerID) {
        FarmerID = farmerID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getFatherFirstName() {
        return FatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        FatherFirstName = fatherFirstName;
    }

    public String getFatherLastName() {
        return FatherLastName;
    }

    public void setFatherLastName(String fatherLastName) {
        FatherLastName = fatherLastName;
    }

    public String getTokenId() {
        return TokenId;
    }

    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    public String getCurrentSeason() {
        return CurrentSeason;
    }

    public void setCurrentSeason(String currentSeason) {
        CurrentSeason = currentSeason;
    }

    public String getApkVersion() {
        return ApkVersion;
    }

    public void setApkVersion(String apkVersion) {
        ApkVersion = apkVersion;
    }

    public String getSeasonDetails() {
        return SeasonDetails;
    }

    public void setSeasonDetails(String seasonDetails) {
        SeasonDetails = seasonDetails;
    }

}
