/*
 * Holds one farmer record as forty-two String fields, filled either all at once by the full
 * constructor or one at a time through the no-argument constructor and the setters, then read back
 * through matching getters. No method reads another field or changes a value on the way in or out,
 * so an object keeps exactly what callers last stored. Setting a field before reading it is the
 * only order the code needs; a field never set reads as null.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * Plain holder for one farmer's profile, location, device, account and season data. Unlike
 * Repeat_Sync it does not implement Serializable, so Java object serialization of an instance
 * throws NotSerializableException. All values are Strings with no parsing or validation, so any
 * may be null or empty; this includes Age, TotalAcres and the dates.
 */
public class Farmer {

    /**
     * Kept as text; nothing here checks that it is unique or non-empty. Because equals and
     * hashCode are not overridden, two Farmer objects with the same FarmerID still compare unequal
     * and hash apart.
     */
    private String FarmerID;
    private String FirstName;
    private String LastName;
    private String FatherFirstName;
    private String FatherLastName;
    private String Gender;
    /**
     * Stored as text, so "35", "" and null are all accepted. Code that does arithmetic on it must
     * parse it itself, and Integer.parseInt throws NumberFormatException for both "" and null.
     */
    private String Age;
    private String EducationID;
    private String CasteID;
    private String Farmer_photographPath;
    private String Country;
    /**
     * Location is held twice, as the ID fields StateID to VillageID and as the name fields
     * StateName to Village. Nothing ties a name to its ID, so code that changes one must also set
     * the other or the two drift apart.
     */
    private String StateID;
    private String DistrictID;
    private String BlockID;
    private String PanchayathID;
    private String VillageID;
    private String StateName;
    private String DistrictName;
    private String BlockName;
    private String Panchayath;
    private String Village;
    private String MainPhoneNumber;
    private String ContactNumber;
    private String LanguageId;
    private String IMEI;
    private String ApkVersion;
    private String Username;
    /**
     * Held and returned exactly as set; this class does no hashing or masking, so getPassword
     * hands back the same string setPassword received.
     */
    private String Password;
    /**
     * A String rather than a number, so "2.5", "2,5" and "" are all stored without complaint; only
     * the code that parses it decides what is valid.
     */
    private String TotalAcres;
    private String Crop;
    private String PromoCode;
    private String AgentID;
    private String WeatherStation;
    /**
     * No date format is enforced. If these strings are compared as Strings, the order is
     * lexicographic and matches time order only when every value uses the same fixed-width layout.
     */
    private String CreatedDateTime;
    private String ModifiedDateTime;
    /**
     * Text, not boolean, so "true", "1" and "Y" are all accepted. Boolean.parseBoolean returns
     * true only for "true", ignoring case, so "1" would read as false there.
     */
    private String IsActive;
    private String IsAdviceEligible;
    private String TokenId;
    private String CurrentSeason;
    private String SeasonDetails;
    private String Flag;
    private String Flag1;

    /**
     * Leaves every field null; callers then fill only the fields they need through the setters.
     */
    public Farmer() {
    }

    /**
     * Assigns purely by position, in the same order the fields are declared. Every parameter is a
     * String, so two swapped arguments still compile: passing gender and age in each other's
     * places stores "M" in Age and "35" in Gender, and nothing detects it.
     */
    public Farmer(String farmerID, String firstName, String lastName, String fatherFirstName, String fatherLastName,
                  String gender, String age, String educationID, String casteID, String farmerPhotographPath,
                  String country, String stateID, String districtID, String blockID, String panchayathID,
                  String villageID, String stateName, String districtName, String blockName, String panchayath,
                  String village, String mainPhoneNumber, String contactNumber, String languageId, String IMEI,
                  String apkVersion, String username, String password, String totalAcres, String crop,
                  String promoCode, String agentID, String weatherStation, String createdDateTime,
                  String modifiedDateTime, String isActive, String isAdviceEligible, String tokenId,
                  String currentSeason, String seasonDetails, String flag, String flag1) {
        FarmerID = farmerID;
        FirstName = firstName;
        LastName = lastName;
        FatherFirstName = fatherFirstName;
        FatherLastName = fatherLastName;
        Gender = gender;
        Age = age;
        EducationID = educationID;
        CasteID = casteID;
        Farmer_photographPath = farmerPhotographPath;
        Country = country;
        StateID = stateID;
        DistrictID = districtID;
        BlockID = blockID;
        PanchayathID = panchayathID;
        VillageID = villageID;
        StateName = stateName;
        DistrictName = districtName;
        BlockName = blockName;
        Panchayath = panchayath;
        Village = village;
        MainPhoneNumber = mainPhoneNumber;
        ContactNumber = contactNumber;
        LanguageId = languageId;
        // The parameter has the same name as the field, so the this prefix is what makes the
        // assignment reach the field instead of the parameter.
        this.IMEI = IMEI;
        ApkVersion = apkVersion;
        Username = username;
        Password = password;
        TotalAcres = totalAcres;
        Crop = crop;
        PromoCode = promoCode;
        AgentID = agentID;
        WeatherStation = weatherStation;
        CreatedDateTime = createdDateTime;
        ModifiedDateTime = modifiedDateTime;
        IsActive = isActive;
        IsAdviceEligible = isAdviceEligible;
        TokenId = tokenId;
        CurrentSeason = currentSeason;
        SeasonDetails = seasonDetails;
        Flag = flag;
        Flag1 = flag1;
    }

    /**
     * Like every getter here, returns the stored reference unchanged, or null if the field was
     * never set.
     */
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

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAge() {
        return Age;
    }

    /**
     * No range or format check, so setAge("-5") or setAge("abc") is stored as given.
     */
    public void setAge(String age) {
        Age = age;
    }

    public String getEducationID() {
        return EducationID;
    }

    public void setEducationID(String educationID) {
        EducationID = educationID;
    }

    public String getCasteID() {
        return CasteID;
    }

    public void setCasteID(String casteID) {
        CasteID = casteID;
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

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getBlockID() {
        return BlockID;
    }

    public void setBlockID(String blockID) {
        BlockID = blockID;
    }

    public String getPanchayathID() {
        return PanchayathID;
    }

    public void setPanchayathID(String panchayathID) {
        PanchayathID = panchayathID;
    }

    public String getVillageID() {
        return VillageID;
    }

    public void setVillageID(String villageID) {
        VillageID = villageID;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getBlockName() {
        return BlockName;
    }

    public void setBlockName(String blockName) {
        BlockName = blockName;
    }

    public String getPanchayath() {
        return Panchayath;
    }

    public void setPanchayath(String panchayath) {
        Panchayath = panchayath;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String village) {
        Village = village;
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

    /**
     * Needs the this prefix for the same reason as the constructor, because the parameter name
     * equals the field name.
     */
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

    /**
     * Replaces the stored value outright; no earlier value is kept.
     */
    public void setPassword(String password) {
        Password = password;
    }

    public String getTotalAcres() {
        return TotalAcres;
    }

    /**
     * The value is kept as text; turning "2.5" into 2.5 for sums is left to the caller, for
     * example with Double.parseDouble.
     */
    public void setTotalAcres(String totalAcres) {
        TotalAcres = totalAcres;
    }

    public String getCrop() {
        return Crop;
    }

    public void setCrop(String crop) {
        Crop = crop;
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
     * Any string is accepted, including null, so code that reads this must decide how to treat
     * values other than the ones it expects.
     */
    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getIsAdviceEligible() {
        return IsAdviceEligible;
    }

    public void setIsAdviceEligible(String isAdviceEligible) {
        IsAdviceEligible = isAdviceEligible;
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

    public String getSeasonDetails() {
        return SeasonDetails;
    }

    public void setSeasonDetails(String seasonDetails) {
        SeasonDetails = seasonDetails;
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
     * Like every setter in the class, overwrites the field without touching any other, so changing
     * Flag1 leaves Flag and ModifiedDateTime as they were.
     */
    public void setFlag1(String flag1) {
        Flag1 = flag1;
    }
}
