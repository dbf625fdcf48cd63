/*
 * Holds one site record as plain mutable fields: crop, sowing, yield, soil, location, image,
 * approval and season values. Nearly all are Strings, plus one int point total. Values go in
 * through the 35-argument constructor or the per-field setters and come out through the matching
 * getters. No method validates, converts or derives anything.
 */
package com.fenretro.uat.tamilnadu.Pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes it, and instances serialized under the old shape then fail to
 * deserialize.
 */
public class SiteInsertResponse implements Serializable {

    /**
     * Every identifier here is a String, so numeric ids and yields are stored exactly as supplied,
     * without parsing. A malformed number is only noticed by code that later converts it.
     */
    private String SiteId ;
    private String FarmerId ;
    private String SiteName ;
    private String CropId ;
    private String CropName ;
    private String SowingDate ;
    private String SeedVarietyId ;
    private String TypicalYield ;
    private String TypicalYieldUnits ;
    private String ExpectedYield ;
    private String ExpectedYieldUnits ;
    private String SoilTypeId ;
    private String SoilTypeOthers ;
    private String IrrigationTypeId ;
    private String DrainageTypeId ;
    private String SoilFertilityTypeId ;
    private String ErosionTypeId ;

    /**
     * The Is* flags (IsActive, IsApproved, IsCCE, IsCEE, IsInitialImageRetaken) are Strings, not
     * booleans. Whatever text is supplied is kept verbatim, and null is a possible value.
     */
    private String IsActive ;
    private String IsApproved ;
    private String DueDate ;
    private String ApproveComment ;
    private String ApproverId ;
    private String ApprovedOn ;
    private String Direction ;
    private String SeasonCode ;
    private String IsCCE ;
    private String IsCEE ;
    /**
     * Error is not a constructor parameter, so it stays null unless setError is called.
     */
    private String Error ;
    /**
     * TotalPoints is the only primitive field. It defaults to 0 and is never null, so 0 cannot be
     * told apart from a value that was never set.
     */
    private int TotalPoints;
    /**
     * SiteDetailId, like Error, is left out of the full constructor and is filled only through
     * setSiteDetailId.
     */
    private String SiteDetailId ;

    /**
     * Leaves every String field null and TotalPoints at 0; callers using this form must fill the
     * record through the setters.
     */
    public SiteInsertResponse() {
    }

    /**
     * Latitude and Longitude are text, so any coordinate arithmetic has to parse them first; a
     * null or non-numeric value passes through untouched.
     */
    private String Latitude ;

    private String Longitude ;

    private String CreatedOn ;

    private String ModifiedOn ;

    private String InitialImagePath ;

    private String IsInitialImageRetaken ;

    /**
     * Parameter order does not follow field declaration order: the location, timestamp and image
     * arguments (latitude through initialImageRetakenOn) sit between erosionTypeId and isActive.
     * Since 34 of the 35 parameters are Strings, swapping two of them still compiles and silently
     * stores values in the wrong fields. Check positions carefully when adding or moving a
     * parameter.
     */
    public SiteInsertResponse(String siteId, String farmerId, String siteName, String cropId, String cropName, String sowingDate, String seedVarietyId, String typicalYield, String typicalYieldUnits, String expectedYield, String expectedYieldUnits, String soilTypeId, String soilTypeOthers, String irrigationTypeId, String drainageTypeId, String soilFertilityTypeId, String erosionTypeId, String latitude, String longitude, String createdOn, String modifiedOn, String initialImagePath, String isInitialImageRetaken, String initialImageRetakenOn, String isActive, String isApproved, String dueDate, String approveComment, String approverId, String approvedOn, String direction, String seasonCode, String isCCE, String isCEE, int totalPoints) {
        this.SiteId = siteId;
        this.FarmerId = farmerId;
        this.SiteName = siteName;
        this.CropId = cropId;
        this.CropName = cropName;
        this.SowingDate = sowingDate;
        this.SeedVarietyId = seedVarietyId;
        this.TypicalYield = typicalYield;
        this.TypicalYieldUnits = typicalYieldUnits;
        this.ExpectedYield = expectedYield;
        this.ExpectedYieldUnits = expectedYieldUnits;
        this.SoilTypeId = soilTypeId;
        this.SoilTypeOthers = soilTypeOthers;
        this.IrrigationTypeId = irrigationTypeId;
        this.DrainageTypeId = drainageTypeId;
        this.SoilFertilityTypeId = soilFertilityTypeId;
        this.ErosionTypeId = erosionTypeId;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.CreatedOn = createdOn;
        this.ModifiedOn = modifiedOn;
        this.InitialImagePath = initialImagePath;
        this.IsInitialImageRetaken = isInitialImageRetaken;
        // InitialImageRetakenOn is declared below the constructor, but Java field order does not
        // affect this assignment because the field has no initializer.
        this.InitialImageRetakenOn = initialImageRetakenOn;
        this.IsActive = isActive;
        this.IsApproved = isApproved;
        this.DueDate = dueDate;
        this.ApproveComment = approveComment;
        this.ApproverId = approverId;
        this.ApprovedOn = approvedOn;
        this.Direction = direction;
        this.SeasonCode = seasonCode;
        this.IsCCE = isCCE;
        this.IsCEE = isCEE;
        this.TotalPoints = totalPoints;
    }

    private String InitialImageRetakenOn ;

    public String getSiteDetailId() {
        return SiteDetailId;
    }

    /**
     * Setters assign the argument directly with no checks, so null or empty strings are stored as
     * given; the same holds for every setter below.
     */
    public void setSiteDetailId(String siteDetailId) {
        SiteDetailId = siteDetailId;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String farmerId) {
        FarmerId = farmerId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getCropId() {
        return CropId;
    }

    public void setCropId(String cropId) {
        CropId = cropId;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getSowingDate() {
        return SowingDate;
    }

    public void setSowingDate(String sowingDate) {
        SowingDate = sowingDate;
    }

    public String getSeedVarietyId() {
        return SeedVarietyId;
    }

    public void setSeedVarietyId(String seedVarietyId) {
        SeedVarietyId = seedVarietyId;
    }

    public String getTypicalYield() {
        return TypicalYield;
    }

    public void setTypicalYield(String typicalYield) {
        TypicalYield = typicalYield;
    }

    public String getTypicalYieldUnits() {
        return TypicalYieldUnits;
    }

    public void setTypicalYieldUnits(String typicalYieldUnits) {
        TypicalYieldUnits = typicalYieldUnits;
    }

    public String getExpectedYield() {
        return ExpectedYield;
    }

    public void setExpectedYield(String expectedYield) {
        ExpectedYield = expectedYield;
    }

    public String getExpectedYieldUnits() {
        return ExpectedYieldUnits;
    }

    public void setExpectedYieldUnits(String expectedYieldUnits) {
        ExpectedYieldUnits = expectedYieldUnits;
    }

    public String getSoilTypeId() {
        return SoilTypeId;
    }

    public void setSoilTypeId(String soilTypeId) {
        SoilTypeId = soilTypeId;
    }

    public String getSoilTypeOthers() {
        return SoilTypeOthers;
    }

    public void setSoilTypeOthers(String soilTypeOthers) {
        SoilTypeOthers = soilTypeOthers;
    }

    public String getIrrigationTypeId() {
        return IrrigationTypeId;
    }

    public void setIrrigationTypeId(String irrigationTypeId) {
        IrrigationTypeId = irrigationTypeId;
    }

    public String getDrainageTypeId() {
        return DrainageTypeId;
    }

    public void setDrainageTypeId(String drainageTypeId) {
        DrainageTypeId = drainageTypeId;
    }

    public String getSoilFertilityTypeId() {
        return SoilFertilityTypeId;
    }

    public void setSoilFertilityTypeId(String soilFertilityTypeId) {
        SoilFertilityTypeId = soilFertilityTypeId;
    }

    public String getErosionTypeId() {
        return ErosionTypeId;
    }

    public void setErosionTypeId(String erosionTypeId) {
        ErosionTypeId = erosionTypeId;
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

    public String getInitialImagePath() {
        return InitialImagePath;
    }

    public void setInitialImagePath(String initialImagePath) {
        InitialImagePath = initialImagePath;
    }

    public String getIsInitialImageRetaken() {
        return IsInitialImageRetaken;
    }

    public void setIsInitialImageRetaken(String isInitialImageRetaken) {
        IsInitialImageRetaken = isInitialImageRetaken;
    }

    public String getInitialImageRetakenOn() {
        return InitialImageRetakenOn;
    }

    public void setInitialImageRetakenOn(String initialImageRetakenOn) {
        InitialImageRetakenOn = initialImageRetakenOn;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(String isApproved) {
        IsApproved = isApproved;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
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

    public String getIsCCE() {
        return IsCCE;
    }

    public void setIsCCE(String isCCE) {
        IsCCE = isCCE;
    }

    public String getIsCEE() {
        return IsCEE;
    }

    public void setIsCEE(String isCEE) {
        IsCEE = isCEE;
    }

    /**
     * Returns null unless setError was called, since neither constructor touches this field.
     */
    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    /**
     * Returns 0 when the instance came from the no-argument constructor and setTotalPoints was
     * never called.
     */
    public int getTotalPoints() { return TotalPoints; }

    public void setTotalPoints(int totalPoints) { TotalPoints = totalPoints; }
}
