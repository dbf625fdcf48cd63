/*
 * Models a login reply read and written by Gson. Each field's @SerializedName gives its JSON key,
 * which matches the field name, and @Expose marks the field for inclusion when Gson is configured
 * to require that annotation. Apart from SeasonId, an int, every value is a String, including Age,
 * TotalAcres and the IsActive and IsAdviceEligible markers, so callers do their own parsing.
 * Objects come from Gson through the no-argument constructor, from the long positional
 * constructor, or from setters, and the getters hand back exactly what was stored.
 */
package com.fenretro.uat.tamilnadu.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * Flag is declared first but its accessors are near the end; the order of fields has no effect
     * on the JSON mapping, which goes by key.
     */
    @SerializedName("Flag")
    @Expose
    private String Flag;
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
    @SerializedName("Gender")
    @Expose
    private String Gender;
    @SerializedName("Age")
    @Expose
    private String Age;
    @SerializedName("EducationID")
    @Expose
    private String EducationID;
    @SerializedName("CasteID")
    @Expose
    private String CasteID;
    /**
     * The JSON key keeps the underscore and mixed case exactly; because of this annotation,
     * renaming the Java field would leave the key unchanged.
     */
    @SerializedName("Farmer_photographPath")
    @Expose
    private String Farmer_photographPath;
    @SerializedName("Country")
    @Expose
    private String Country;
    /**
     * IDs are strings, and nothing here ties StateID to StateName or any other ID to its name, so
     * a reply can carry pairs that do not match.
     */
    @SerializedName("StateID")
    @Expose
    private String StateID;
    @SerializedName("DistrictID")
    @Expose
    private String DistrictID;
    @SerializedName("BlockID")
    @Expose
    private String BlockID;
    @SerializedName("VillageID")
    @Expose
    private String VillageID;
    @SerializedName("StateName")
    @Expose
    private String StateName;
    @SerializedName("DistrictName")
    @Expose
    private String DistrictName;
    @SerializedName("BlockName")
    @Expose
    private String BlockName;
    /**
     * The village name comes in under the key Village, not VillageName, and is kept apart from
     * VillageID.
     */
    @SerializedName("Village")
    @Expose
    private String Village;
    @SerializedName("MainPhoneNumber")
    @Expose
    private String MainPhoneNumber;
    @SerializedName("ContactNumber")
    @Expose
    private String ContactNumber;
    @SerializedName("LanguageId")
    @Expose
    private String LanguageId;
    @SerializedName("IMEI")
    @Expose
    private String IMEI;
    @SerializedName("ApkVersion")
    @Expose
    private String ApkVersion;
    /**
     * Key UserName; the accessors are spelled getUsername and setUsername, which does not affect
     * Gson because it reads the field, not the methods.
     */
    @SerializedName("UserName")
    @Expose
    private String UserName;
    @SerializedName("Password")
    @Expose
    private String Password;
    /**
     * Acreage arrives as text, for example "2.5", so sums or comparisons need the caller to parse
     * it.
     */
    @SerializedName("TotalAcres")
    @Expose
    private String TotalAcres;
    @SerializedName("Crop")
    @Expose
    private String Crop;
    @SerializedName("PromoCode")
    @Expose
    private String PromoCode;
    @SerializedName("AgentID")
    @Expose
    private String AgentID;
    @SerializedName("WeatherStation")
    @Expose
    private String WeatherStation;
    @SerializedName("CreatedOn")
    @Expose
    private String CreatedOn;
    @SerializedName("ModifiedOn")
    @Expose
    private String ModifiedOn;
    /**
     * IsActive and IsAdviceEligible are strings, so a check must compare their text rather than
     * test a boolean.
     */
    @SerializedName("IsActive")
    @Expose
    private String IsActive;
    @SerializedName("IsAdviceEligible")
    @Expose
    private String IsAdviceEligible;
    @SerializedName("TokenId")
    @Expose
    private String TokenId;
    @SerializedName("SeasonCode")
    @Expose
    private String SeasonCode;
    /**
     * The one primitive field: a missing key or a JSON null leaves it at 0, and Gson fails the
     * parse when the value cannot be read as a number.
     */
    @SerializedName("SeasonId")
    @Expose
    private int SeasonId;
    /**
     * Error shares the object with the profile data; setting it does not clear the other fields.
     */
    @SerializedName("Error")
    @Expose
    private String Error;

    /**
     * Flag1 is a separate key from Flag, with no link between the two.
     */
    @SerializedName("Flag1")
    @Expose
    private String Flag1;

    /**
     * Gson can build instances through this constructor; every String starts null and SeasonId
     * starts at 0.
     */
    public LoginResponse() {  }

    // VillageName is accepted but not stored
    public LoginResponse(String FarmerID,String FirstName,String LastName,
            String FatherFirstName,String FatherLastName,String Gender, String Age,
            String EducationID,String CasteID,String Farmer_photographPath,
            String Country,String StateID,String DistrictID,
            String BlockID,String VillageID,String StateName,
            String DistrictName,String BlockName,String VillageName,String Village,
            String MainPhoneNumber,String ContactNumber,String LanguageId,
            String IMEI,String ApkVersion,String UserName,
            String Password,String TotalAcres,String Crop,
            String PromoCode,String AgentID,String WeatherStation,
            String CreatedOn,String ModifiedOn,String IsActive,
            String IsAdviceEligible,String TokenId,String SeasonCode,
            int SeasonId,String Flag,String Flag1) {
        // Every field except Error gets its parameter here. The parameter order differs from the
        // declaration order (Flag and Flag1 come last), and with forty-one positional arguments,
        // almost all Strings, a swap compiles silently and fills the wrong fields. Error stays
        // null.
        this.FarmerID = FarmerID;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.FatherFirstName = FatherFirstName;
        this.FatherLastName = FatherLastName;
        this.Gender = Gender;
        this.Age = Age;
        this.EducationID = EducationID;
        this.CasteID = CasteID;
        this.Farmer_photographPath = Farmer_photographPath;
        this.Country = Country;
        this.StateID = StateID;
        this.DistrictID = DistrictID;
        this.BlockID = BlockID;
        this.VillageID = VillageID;
        this.StateName = StateName;
        this.DistrictName = DistrictName;
        this.BlockName = BlockName;
        this.Village = Village;
        this.MainPhoneNumber = MainPhoneNumber;
        this.ContactNumber = ContactNumber;
        this.LanguageId = LanguageId;
        this.IMEI = IMEI;
        this.ApkVersion = ApkVersion;
        this.UserName = UserName;
        this.Password = Password;
        this.TotalAcres = TotalAcres;
        this.Crop = Crop;
        this.PromoCode = PromoCode;
        this.AgentID = AgentID;
        this.WeatherStation = WeatherStation;
        this.CreatedOn = CreatedOn;
        this.ModifiedOn = ModifiedOn;
        this.IsActive = IsActive;
        this.IsAdviceEligible = IsAdviceEligible;
        this.TokenId = TokenId;
        this.SeasonCode = SeasonCode;
        // SeasonId is the only int argument, so passing a String there is the one mix-up the
        // compiler catches.
        this.SeasonId = SeasonId;
        this.Flag = Flag;
        this.Flag1 = Flag1;

    }

    /**
     * @return The FarmerID
     */
    public String getFarmerID() {
        // Like every getter here, this returns the stored value as is, or null if neither Gson nor
        // a setter filled it.
        return FarmerID;
    }

    /**
     * @param FarmerID The FarmerID
     */
    public void setFarmerID(String FarmerID) {
        // Setters store without checks, so null or empty text is accepted and later getters return
        // it unchanged.
        this.FarmerID = FarmerID;
    }

    /**
     * @return The FirstName
     */
    public String getFirstName() {
        return FirstName;
    }

    /**
     * @param FirstName The FirstName
     */
    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    /**
     * @return The LastName
     */
    public String getLastName() {
        return LastName;
    }

    /**
     * @param LastName The LastName
     */
    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    /**
     * @return The FatherFirstName
     */
    public String getFatherFirstName() {
        return FatherFirstName;
    }

    /**
     * @param FatherFirstName The FatherFirstName
     */
    public void setFatherFirstName(String FatherFirstName) {
        this.FatherFirstName = FatherFirstName;
    }

    /**
     * @return The FatherLastName
     */
    public String getFatherLastName() {
        return FatherLastName;
    }

    /**
     * @param FatherLastName The FatherLastName
     */
    public void setFatherLastName(String FatherLastName) {
        this.FatherLastName = FatherLastName;
    }

    /**
     * @return The Gender
     */
    public String getGender() {
        return Gender;
    }

    /**
     * @param Gender The Gender
     */
    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    /**
     * @return The Age
     */
    public String getAge() {
        // Age is kept as text; a caller needing a number must parse it and handle a non-numeric
        // value.
        return Age;
    }

    /**
     * @param Age The Age
     */
    public void setAge(String Age) {
        this.Age = Age;
    }

    /**
     * @return The EducationID
     */
    public String getEducationID() {
        return EducationID;
    }

    /**
     * @param EducationID The EducationID
     */
    public void setEducationID(String EducationID) {
        this.EducationID = EducationID;
    }

    /**
     * @return The CasteID
     */
    public String getCasteID() {
        return CasteID;
    }

    /**
     * @param CasteID The CasteID
     */
    public void setCasteID(String CasteID) {
        this.CasteID = CasteID;
    }

    /**
     * @return The Farmer_photographPath
     */
    public String getFarmer_photographPath() {
        // Returns the path string as the reply gave it; nothing here checks what it points to.
        return Farmer_photographPath;
    }

    /**
     * @param Farmer_photographPath The Farmer_photographPath
     */
    public void setFarmer_photographPath(String Farmer_photographPath) {
        this.Farmer_photographPath = Farmer_photographPath;
    }

    /**
     * @return The Country
     */
    public String getCountry() {
        return Country;
    }

    /**
     * @param Country The Country
     */
    public void setCountry(String Country) {
        this.Country = Country;
    }

    /**
     * @return The StateID
     */
    public String getStateID() {
        // Returns the ID as text, not a number; compare as strings or parse first.
        return StateID;
    }

    /**
     * @param StateID The StateID
     */
    public void setStateID(String StateID) {
        this.StateID = StateID;
    }

    /**
     * @return The DistrictID
     */
    public String getDistrictID() {
        return DistrictID;
    }

    /**
     * @param DistrictID The DistrictID
     */
    public void setDistrictID(String DistrictID) {
        this.DistrictID = DistrictID;
    }

    /**
     * @return The BlockID
     */
    public String getBlockID() {
        return BlockID;
    }

    /**
     * @param BlockID The BlockID
     */
    public void setBlockID(String BlockID) {
        this.BlockID = BlockID;
    }

    /**
     * @return The VillageID
     */
    public String getVillageID() {
        return VillageID;
    }

    /**
     * @param VillageID The VillageID
     */
    public void setVillageID(String VillageID) {
        this.VillageID = VillageID;
    }

    /**
     * @return The StateName
     */
    public String getStateName() {
        return StateName;
    }

    /**
     * @param StateName The StateName
     */
    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    /**
     * @return The DistrictName
     */
    public String getDistrictName() {
        return DistrictName;
    }

    /**
     * @param DistrictName The DistrictName
     */
    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    /**
     * @return The BlockName
     */
    public String getBlockName() {
        return BlockName;
    }

    /**
     * @param BlockName The BlockName
     */
    public void setBlockName(String BlockName) {
        this.BlockName = BlockName;
    }

    /**
     * @return The Village
     */
    public String getVillage() {
        // Returns the village name from the Village key; no getVillageName exists.
        return Village;
    }

    /**
     * @param Village The Village
     */
    public void setVillage(String Village) {
        this.Village = Village;
    }

    /**
     * @return The MainPhoneNumber
     */
    public String getMainPhoneNumber() {
        // MainPhoneNumber and ContactNumber are independent fields; setting one does not fill the
        // other.
        return MainPhoneNumber;
    }

    /**
     * @param MainPhoneNumber The MainPhoneNumber
     */
    public void setMainPhoneNumber(String MainPhoneNumber) {
        this.MainPhoneNumber = MainPhoneNumber;
    }

    /**
     * @return The ContactNumber
     */
    public String getContactNumber() {
        return ContactNumber;
    }

    /**
     * @param ContactNumber The ContactNumber
     */
    public void setContactNumber(String ContactNumber) {
        this.ContactNumber = ContactNumber;
    }

    /**
     * @return The LanguageId
     */
    public String getLanguageId() {
        return LanguageId;
    }

    /**
     * @param LanguageId The LanguageId
     */
    public void setLanguageId(String LanguageId) {
        this.LanguageId = LanguageId;
    }

    /**
     * @return The IMEI
     */
    public String getIMEI() {
        // IMEI and ApkVersion come back exactly as received; nothing here reads them from the
        // device.
        return IMEI;
    }

    /**
     * @param IMEI The IMEI
     */
    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * @return The ApkVersion
     */
    public String getApkVersion() {
        return ApkVersion;
    }

    /**
     * @param ApkVersion The ApkVersion
     */
    public void setApkVersion(String ApkVersion) {
        this.ApkVersion = ApkVersion;
    }

    /**
     * @return The UserName
     */
    public String getUsername() {
        // Reads the UserName field; the different casing of the method name does not change the
        // JSON key.
        return UserName;
    }

    /**
     * @param UserName The UserName
     */
    public void setUsername(String UserName) {
        this.UserName = UserName;
    }

    /**
     * @return The Password
     */
    public String getPassword() {
        return Password;
    }

    /**
     * @param Password The Password
     */
    public void setPassword(String Password) {
        this.Password = Password;
    }

    /**
     * @return The TotalAcres
     */
    public String getTotalAcres() {
        return TotalAcres;
    }

    /**
     * @param TotalAcres The TotalAcres
     */
    public void setTotalAcres(String TotalAcres) {
        this.TotalAcres = TotalAcres;
    }

    /**
     * @return The Crop
     */
    public String getCrop() {
        return Crop;
    }

    /**
     * @param Crop The Crop
     */
    public void setCrop(String Crop) {
        this.Crop = Crop;
    }

    /**
     * @return The PromoCode
     */
    public String getPromoCode() {
        // Stored as sent; nothing here validates or applies the code.
        return PromoCode;
    }

    /**
     * @param PromoCode The PromoCode
     */
    public void setPromoCode(String PromoCode) {
        this.PromoCode = PromoCode;
    }

    /**
     * @return The AgentID
     */
    public String getAgentID() {
        return AgentID;
    }

    /**
     * @param AgentID The AgentID
     */
    public void setAgentID(String AgentID) {
        this.AgentID = AgentID;
    }

    /**
     * @return The WeatherStation
     */
    public String getWeatherStation() {
        return WeatherStation;
    }

    /**
     * @param WeatherStation The WeatherStation
     */
    public void setWeatherStation(String WeatherStation) {
        this.WeatherStation = WeatherStation;
    }

    /**
     * @return The IsActive
     */
    public String getIsActive() {
        // Returns the raw marker text; this class does not define its accepted values.
        return IsActive;
    }

    /**
     * @param IsActive The IsActive
     */
    public void setIsActive(String IsActive) {
        this.IsActive = IsActive;
    }

    /**
     * @return The IsAdviceEligible
     */
    public String getIsAdviceEligible() {
        return IsAdviceEligible;
    }

    /**
     * @param IsAdviceEligible The IsAdviceEligible
     */
    public void setIsAdviceEligible(String IsAdviceEligible) {
        this.IsAdviceEligible = IsAdviceEligible;
    }

    /**
     * @return The TokenId
     */
    public String getTokenId() {
        // TokenId is stored and returned unchanged; nothing here refreshes or expires it.
        return TokenId;
    }

    /**
     * @param TokenId The TokenId
     */
    public void setTokenId(String TokenId) {
        this.TokenId = TokenId;
    }


    /**
     * @return The CreatedOn
     */
    public String getCreatedOn() {
        // CreatedOn and ModifiedOn are unparsed strings, so ordering them by time needs parsing
        // first.
        return CreatedOn;
    }

    /**
     * @param CreatedOn The CreatedOn
     */
    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    /**
     * @return The ModifiedOn
     */
    public String getModifiedOn() {
        return ModifiedOn;
    }

    /**
     * @param ModifiedOn The ModifiedOn
     */
    public void setModifiedOn(String ModifiedOn) {
        this.ModifiedOn = ModifiedOn;
    }

    /**
     * @return The SeasonCode
     */
    public String getSeasonCode() {
        return SeasonCode;
    }

    /**
     * @param SeasonCode The SeasonCode
     */
    public void setSeasonCode(String SeasonCode) {
        this.SeasonCode = SeasonCode;
    }

    /**
     * @return The SeasonId
     */
    public int getSeasonId() {
        // Returns 0 when the reply had no SeasonId, which looks the same as a season whose ID
        // really is 0.
        return SeasonId;
    }

    /**
     * @param SeasonId The SeasonId
     */
    public void setSeasonId(int SeasonId) {
        // Accepts any int, including negatives; no range is checked.
        this.SeasonId = SeasonId;
    }


    /**
     * @return The Flag
     */
    public String getFlag() {
        // Returns the Flag text unchanged; this class does not decide what each value means.
        return Flag;
    }

    /**
     * @param Flag The Flag
     */
    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    /**
     * @return The Flag1
     */
    public String getFlag1() {
        return Flag1;
    }

    /**
     * @param Flag1 The Flag1
     */
    public void setFlag1(String Flag1) {
        this.Flag1 = Flag1;
    }

    /**
     * @return The Error
     */
    public String getError() {
        // Null unless the reply or a setter supplied Error, because the constructor never sets it.
        return Error;
    }

    /**
     * @param Error The Error
     */
    public void setError(String Error) {
        // Setting Error leaves every other field as it was.
        this.Error = Error;
    }
}
