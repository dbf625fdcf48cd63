/*
 * Holds one farmer row as thirty String fields, filled either by the thirty-argument constructor
 * or by setters after the empty constructor, with a plain getter and setter for each field.
 * Compared with Farmer it has a single FatherName and no LastName, RegionID, ZoneID, WoredaID and
 * KebeleID with no matching name fields, TotalHectares where Farmer has TotalAcres, an extra
 * InsuredCrop, and none of IsAdviceEligible, TokenId, CurrentSeason or SeasonDetails. No code in
 * either class converts one type into the other.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * The fields are public, unlike Farmer's, so any code can read or assign them directly and bypass
 * the setters. The accessors add no logic, so both routes give the same result.
 */
public class FarmerTableOffline {
    /**
     * Text key with no uniqueness or presence check; equals and hashCode are Object's, so two rows
     * with the same UniqueId are still distinct objects.
     */
    public String UniqueId;
    public String FirstName;
    /**
     * One field where Farmer splits the name into first and last, so code copying between the two
     * classes has to join or split the values itself.
     */
    public String FatherName;
    public String Gender;
    public String Age;
    public String EducationId;
    public String Farmer_photographPath;
    public String Country;
    /**
     * Only IDs are stored for these four levels, with no name fields beside them, so a display
     * name has to come from elsewhere.
     */
    public String RegionID;
    public String ZoneID;
    public String WoredaID;
    public String KebeleID;
    public String MainPhoneNumber;
    public String ContactNumber;
    public String LanguageId;
    public String IMEI;
    public String ApkVersion;
    public String Username;
    /**
     * Public, so the password can be read as plain text straight from the field without going
     * through getPassword.
     */
    public String Password;
    /**
     * Kept as text with no unit conversion; a figure copied from Farmer's TotalAcres is stored
     * unchanged.
     */
    public String TotalHectares;
    public String Crop;
    /**
     * Independent of Crop; nothing checks that InsuredCrop matches or appears in Crop.
     */
    public String InsuredCrop;
    public String PromoCode;
    public String AgentID;
    public String WeatherStation;
    public String CreatedDateTime;
    public String ModifiedDateTime;
    public String IsActive;
    public String Flag;
    public String Flag1;

    public FarmerTableOffline() {
    }

    /**
     * Positional, in declaration order, and every parameter is a String, so arguments that are
     * swapped compile and land in the wrong fields without any error.
     */
    public FarmerTableOffline(String uniqueId, String firstName, String fatherName, String gender,
                              String age, String educationId, String farmer_photographPath,
                              String country, String regionID, String zoneID, String woredaID,
                              String kebeleID, String mainPhoneNumber, String contactNumber,
                              String languageId, String IMEI, String apkVersion, String username,
                              String password, String totalHectares, String crop, String insuredCrop,
                              String promoCode, String agentID, String weatherStation,
                              String createdDateTime, String modifiedDateTime, String isActive,
                              String flag, String flag1) {
        UniqueId = uniqueId;
        FirstName = firstName;
        FatherName = fatherName;
        Gender = gender;
        Age = age;
        EducationId = educationId;
        Farmer_photographPath = farmer_photographPath;
        Country = country;
        RegionID = regionID;
        ZoneID = zoneID;
        WoredaID = woredaID;
        KebeleID = kebeleID;
        MainPhoneNumber = mainPhoneNumber;
        ContactNumber = contactNumber;
        LanguageId = languageId;
        // The parameter shares the field's name, so the this prefix is needed to assign the field.
        this.IMEI = IMEI;
        ApkVersion = apkVersion;
        Username = username;
        Password = password;
        TotalHectares = totalHectares;
        Crop = crop;
        InsuredCrop = insuredCrop;
        PromoCode = promoCode;
        AgentID = agentID;
        WeatherStation = weatherStation;
        CreatedDateTime = createdDateTime;
        ModifiedDateTime = modifiedDateTime;
        IsActive = isActive;
        Flag = flag;
        Flag1 = flag1;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getEducationId() {
        return EducationId;
    }

    public void setEducationId(String educationId) {
        EducationId = educationId;
    }

    public String getFarmer_photographPath() {
        return Farmer_photographPath;
    }

    public void setFarmer_photographPath(String farmer_photographPath) {
        Farmer_photographPath = farmer_photographPath;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public String getZoneID() {
        return ZoneID;
    }

    public void setZoneID(String zoneID) {
        ZoneID = zoneID;
    }

    public String getWoredaID() {
        return WoredaID;
    }

    public void setWoredaID(String woredaID) {
        WoredaID = woredaID;
    }

    public String getKebeleID() {
        return KebeleID;
    }

    public void setKebeleID(String kebeleID) {
        KebeleID = kebeleID;
    }

    public String getMainPhoneNumber() {
        return MainPhoneNumber;
    }

    public void setMainPhoneNumber(String mainPhoneNumber) {
        MainPhoneNumber = mainPhoneNumber;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(String languageId) {
        LanguageId = languageId;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getApkVersion() {
        return ApkVersion;
    }

    public void setApkVersion(String apkVersion) {
        ApkVersion = apkVersion;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getTotalHectares() {
        return TotalHectares;
    }

    /**
     * The parameter is named totalAcres, but the value goes into TotalHectares unchanged:
     * setTotalHectares("10") makes getTotalHectares return "10", with no conversion of units.
     */
    public void setTotalHectares(String totalAcres) {
        TotalHectares = totalAcres;
    }

    public String getCrop() {
        return Crop;
    }

    public void setCrop(String crop) {
        Crop = crop;
    }

    public String getInsuredCrop() {
        return InsuredCrop;
    }

    /**
     * Stores any string, including null or one not present in Crop.
     */
    public void setInsuredCrop(String insuredCrop) {
        InsuredCrop = insuredCrop;
    }

    public String getPromoCode() {
        return PromoCode;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    public String getAgentID() {
        return AgentID;
    }

    public void setAgentID(String agentID) {
        AgentID = agentID;
    }

    public String getWeatherStation() {
        return WeatherStation;
    }

    public void setWeatherStation(String weatherStation) {
        WeatherStation = weatherStation;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

    public String getModifiedDateTime() {
        return ModifiedDateTime;
    }

    public void setModifiedDateTime(String modifiedDateTime) {
        ModifiedDateTime = modifiedDateTime;
    }

    public String getIsActive() {
        return IsActive;
    }

    /**
     * Accepts any text, so "1", "true" and "" are all kept as given and are read the same way only
     * if the reading code handles each one.
     */
    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getFlag1() {
        return Flag1;
    }

    /**
     * Overwrites Flag1 alone; Flag and ModifiedDateTime are not updated along with it.
     */
    public void setFlag1(String flag1) {
        Flag1 = flag1;
    }
}
