/*
 * Keeps the app's offline data in one SQLite database through a single SQLiteOpenHelper subclass.
 * onCreate builds twenty-seven tables from the CREATE strings, and the other methods are thin
 * insert, query, update, delete and count helpers, one or a few per table. Every method first
 * reassigns the shared db field from getWritableDatabase or getReadableDatabase, so none depends
 * on an earlier call having opened the database. Data goes in from model or response objects
 * through ContentValues and comes back by walking a Cursor into new objects. Several tables work
 * as queues: rows are added, listed with a getAll method, counted, and cleared with a delete-all
 * method.
 */
package com.fenretro.uat.tamilnadu.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.fenretro.uat.tamilnadu.Model.AdviceEligable;
import com.fenretro.uat.tamilnadu.Model.AdviceNotification_ReadStatus;
import com.fenretro.uat.tamilnadu.Model.Advice_offlineInsert;
import com.fenretro.uat.tamilnadu.Model.GrowthAnswer;
import com.fenretro.uat.tamilnadu.Model.GrowthStage;
import com.fenretro.uat.tamilnadu.Model.Insurance;
import com.fenretro.uat.tamilnadu.Model.InsuranceDocuments;
import com.fenretro.uat.tamilnadu.Model.InsuranceProduct;
import com.fenretro.uat.tamilnadu.Model.InsuranceSites;
import com.fenretro.uat.tamilnadu.Model.OfflineImage;
import com.fenretro.uat.tamilnadu.Model.RepeatCountSync;
import com.fenretro.uat.tamilnadu.Model.Repeat_Sync;
import com.fenretro.uat.tamilnadu.Model.Repeatimage;
import com.fenretro.uat.tamilnadu.Model.ReportDamage;
import com.fenretro.uat.tamilnadu.Model.RetakeIntialImage;
import com.fenretro.uat.tamilnadu.Model.Site_Pojo;
import com.fenretro.uat.tamilnadu.Pojo.AdviceNotificationResponse;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;

import java.util.ArrayList;

/**
 * One instance can serve every caller. SQLiteOpenHelper caches the open SQLiteDatabase, so the
 * repeated getWritableDatabase calls below return the same connection once it exists. Most reads
 * also go through the writable handle, and reads and writes share that one connection.
 */
public class MyDataBase extends SQLiteOpenHelper {

    /**
     * Column names for the Detail table. CREATE_TABLE_DETAIL is built from these strings, with
     * user_id as its autoincrement key, so renaming a constant renames the column for new
     * installs.
     */
    private static final String NAME = "name";
    private static final String PASSWORD = "password";
    private static final String YEAR_OF_EXPERIENCE = "yearOfExperience";
    private static final String MARITAL_STATUS = "maritalStatus";
    private static final String CELL_PHONE_PROVIDER = "cellPhoneProvider";
    private static final String CHEQUE_PHOTO = "chequePhoto";
    private static final String Main_OCCUPATION_OPTION="mainOccupationOption";
    private static final String SECOND_OCCUPATION_OPTION="secondOccupationOption";

    private static final String AADHAR_PHOTO = "aadharPhoto";
    private static final String ADDRESS = "address";
    private static final String VILLAGE = "village";
    private static final String BLOCK = "block";
    private static final String DISTRICT = "district";
    private static final String STATE = "state";
    private static final String ACCOUNT_NO = "accountNo";
    private static final String CONFIRM_ACCOUNT_NO = "confirmAccountNo";
    private static final String ACCOUNT_HOLDER_NAME = "accountHolderName";
    private static final String CASTE_CATEGORY = "casteCategory";
    private static final String LAND_IN_ACER = "landInAcres";
    private static final String MAIN_OCCUPTION = "mainOccupation";
    private static final String SECONDARY_OCCUPATION = "secondaryOccupation";
    private static final String EDUCATION_COMPLETED = "educationCompleted";
    private static final String TABLE_DETAIL = "Detail";
    private static final String USER_ID = "user_id";
    private static final String MOBILE_NO = "mobileNo";
    private static final String FARMAR_NAME = "farmarName";
    private static final String SEX = "sex";
    private static final String FATHER_NAME = "fatherName";
    private static final String CALENDER = "calender";
    public static long  FarmerOffline;
    public static int ID;
    /**
     * Static, so the value is shared by every MyDataBase instance and outlives any one of them.
     * getSiteListName is the only method here that assigns it.
     */
    public static int siteRowCount;
    /**
     * Static row id from the most recent insertFARMER or insertRepeatcountSync call, visible to
     * any class without an instance of this helper.
     */
    public static long lastInsertId;

    //Site
    private static final String TABLE_SITE = "Site";
    /**
     * Column names of the Site table. They build CREATE_TABLE_SITE and are also used to read
     * columns by name in getSiteListName, so renaming a constant changes the schema and the reader
     * together.
     */
    private static final String SITE_USER_ID = "site_user_id";
    private static final String SITE_NAME = "site_name";
    private static final String SITE_LAT = "site_lat";
    private static final String SITE_LONG = "site_long";
    private static final String SITE_PHOTO_PATH = "site_photo_path";
    private static final String ID_PLOT = "id_plot";
    private static final String SITE_ID = "site_id";
    private static final String OriginalImage="OriginalImage";

    private static final String SITE_IsActive="IsActive";
    private static final String SITE_IsActiveComment="IsActiveComment";
    private static final String SITE_IsActiveDisplay="IsActiveDisplay";
    private static final String SITE_IsActiveUserID="IsActiveUserID";
    private static final String SITE_InitialPictureApproved="InitialPictureApproved";
    private static final String SITE_InitialPictureApprovedComment="InitialPictureApprovedComment";
    private static final String SITE_InitialPictureApprovedDisplay="InitialPictureApprovedDisplay";
    private static final String SITE_InitialPictureApprovedUserID="InitialPictureApprovedUserID";
    private static final String SITE_rcdCreatedDateTime="rcdCreatedDateTime";
    private static final String SITE_rcdModifiedDateTime="rcdModifiedDateTime";
    private static final String SITE_Server_SiteID="Server_siteid";
    private static final String isSynch_Site="isSynch";
    /**
     * Column names of the GrowthValue table. GROWTH_SITE_ID and GROWTH_SITE_USER_ID reuse the
     * strings site_id and user_id, which also name columns in Site and Detail, but each table
     * keeps its own copy.
     */
    private static final String GROWTH_SITE_ID = "site_id";
    private static final String GROWTH_SITE_USER_ID = "user_id";
    private static final String GROWTH_ANSWER = "growth_answer";
    private static final String GROWTH_ORIGINAL = "original_growth";
    private static final String GROWTH_ANS_STRIKE="answer_strike";
    private static final String GROWTH_FLAG1 = "flag1";
    private static final String GROWTH_FLAG2 = "flag2";
    private static final String TABLE_GROWTH_VALUE = "GrowthValue";


    //PLOT
    private static final String TABLE_PLOT = "Plot";
    /**
     * Column names of the Plot table defined by CREATE_TABLE_PlOT. In that table plot_id is the
     * autoincrement key, and the sync markers ServerID and isSynch are plain TEXT.
     */
    private static final String PLOT_USER_ID = "plot_user_id";
    private static final String PLOT_NAME = "plot_name";
    private static final String PLOT_SIZE = "plot_size";
    private static final String PLOT_Alert = "plot_alert";
    public static int id_PLOTS;
    private static final String PLOT_PRODUCT = "plot_Product";
    private static final String sowingdate_PLOT="sowingdate";
    private static final String sowedseed_PLOT="sowedseed";
    private static final String sowingqty_PLOT="sowingqty";
    private static final String IsMachineryUsed_PLOT="IsMachineryUsed";
    private static final String MachineryUsage_PLOT="MachineryUsage";
    private static final String YieldExpectation_PLOT="YieldExpectation";
    private static final String PlotStatus_PLOT="PlotStatus"; //Split Plot
    private static final String PLOT_ID = "plot_id";
    private static final String  WalkingDistance_PLOT= "WalkingDistance";
    private static final String  soiltype_PLOT= "soiltype";
    private static final String  drainagetype_PLOT= "drainagetype";
    private static final String  croplastseason_PLOT= "croplastseason";
    private static final String  lastharvest_PLOT= "lastharvest";
    private static final String  lastresidue_PLOT= "lastresidue";
    private static final String  ProductivityRabi_PLOT= "ProductivityRabi";
    private static final String ServerID_PLOT = "ServerID"; //Server ID
    private static final String  isSynch_PLOT = "isSynch";
    /**
     * Shared handle that every method overwrites before use. Because the helper hands back its
     * cached connection, concurrent callers all end up holding the same SQLiteDatabase through
     * this field.
     */
    private SQLiteDatabase db;
    Cursor cursor;
    private static final String TABLE_REPEATEQUE = "RepeateQue";
    /**
     * Farmer has no primary key or uniqueness rule, so each insertFARMER call adds a row. The
     * single-value getters further down read whichever row SQLite returns first, and deleteFarmer
     * empties the table.
     */
    private static final String CREATE_TABLE_FARMER="CREATE TABLE Farmer(FarmerID TEXT,FirstName TEXT,LastName TEXT,FatherFirstName TEXT,FatherLastName TEXT,Gender TEXT,Age TEXT,EducationID TEXT,CasteID TEXT,Farmer_photographPath TEXT,Country TEXT,StateID TEXT,DistrictID TEXT,BlockID TEXT,PanchayathID TEXT,VillageID TEXT,StateName TEXT,DistrictName TEXT,BlockName TEXT,Panchayath TEXT,Village TEXT,MainPhoneNumber TEXT,ContactNumber TEXT,LanguageId TEXT,IMEI TEXT,ApkVersion TEXT,Username TEXT,Password TEXT,TotalAcres TEXT,Crop TEXT,PromoCode TEXT,AgentID TEXT,WeatherStation TEXT,CreatedDateTime TEXT,ModifiedDateTime TEXT,IsActive TEXT,IsAdviceEligible TEXT,SeasonCode TEXT, SeasonId TEXT,TokenID TEXT,Flag TEXT,Flag1 TEXT)";
    private static final String CREATE_TABLE_AGENTLOGIN="CREATE TABLE AgentLogin(AgentId TEXT,AgentName TEXT,AgentMobileNumber TEXT,AgentEmail TEXT,Flag TEXT)";
    /**
     * RepSync holds an AdviceCheck value per SiteId. insertRepeatcountSync writes it, updateAdvice
     * sets it to 1, update_AdvicecheckSiteId re-keys it and getAdviceCheck reads it. Nothing stops
     * two rows from sharing a SiteId, and in that case getAdviceCheck sees only the first.
     */
    private static final String CREATE_TABLE_REPSYNC="CREATE TABLE RepSync(SiteId TEXT,AdviceCheck TEXT,Flag1 TEXT,Flag2 TEXT,Flag3 TEXT)";
    /**
     * Detail's user_id is INTEGER PRIMARY KEY AUTOINCREMENT. SQLite therefore hands out increasing
     * ids and never reuses one, even after rows are deleted.
     */
    private static final String CREATE_TABLE_DETAIL="CREATE TABLE Detail(" +
            USER_ID +
            " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + NAME + " TEXT," + PASSWORD + " TEXT," + MOBILE_NO + " TEXT," + FARMAR_NAME + " TEXT," +
            SEX + " TEXT," + CALENDER + " TEXT,"+
            FATHER_NAME + " TEXT,"+ AADHAR_PHOTO +" TEXT,"+ ADDRESS + " TEXT,"+ VILLAGE +" TEXT,"+ BLOCK +" TEXT,"
            + STATE + " TEXT,"+ DISTRICT +" TEXT,"+ ACCOUNT_NO +" TEXT,"+  CONFIRM_ACCOUNT_NO +
            " TEXT,"+ ACCOUNT_HOLDER_NAME +" TEXT,"+
            CASTE_CATEGORY +" TEXT,"+ LAND_IN_ACER +" TEXT,"+ MAIN_OCCUPTION +" TEXT,"+
            SECONDARY_OCCUPATION +" TEXT,"+ EDUCATION_COMPLETED +" TEXT,"+ YEAR_OF_EXPERIENCE +" TEXT,"+
            MARITAL_STATUS +" TEXT,"+ CELL_PHONE_PROVIDER +" TEXT,"+ CHEQUE_PHOTO +
            " TEXT,"+ Main_OCCUPATION_OPTION +" TEXT,"+ SECOND_OCCUPATION_OPTION +" TEXT)";



   // Site Table create Query
    private static final String CREATE_TABLE_SITE="CREATE TABLE Site(" +
            SITE_ID +
            " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SITE_USER_ID+" INTEGER, "+ SITE_NAME +" TEXT,"+
            SITE_LAT +" TEXT,"+ SITE_LONG +" TEXT,"+ SITE_PHOTO_PATH +" TEXT,"
            + ID_PLOT +" INTEGER ,"+
            SITE_IsActive +" TEXT "+"," +
            SITE_IsActiveComment +" TEXT "+"," +
            SITE_IsActiveDisplay +" TEXT"+", " +
            SITE_IsActiveUserID +" TEXT "+"," +
            SITE_InitialPictureApproved +" TEXT "+"," +
            SITE_InitialPictureApprovedComment +" TEXT "+"," +
            SITE_InitialPictureApprovedDisplay +" TEXT "+"," +
            SITE_InitialPictureApprovedUserID +" TEXT "+"," +
            SITE_rcdCreatedDateTime +" TEXT "+"," +
            SITE_rcdModifiedDateTime +" TEXT "+"," +
            "ServerID" + " TEXT " + "," +
            SITE_Server_SiteID + " TEXT " + "," +
            isSynch_Site +" TEXT"+","+
            OriginalImage +" TEXT"+")";

    //Retake Initial Image Table Create Query
    private static final String CREATE_TABLE_RETAKE_INITIAL_IMAGE="CREATE TABLE RetakeIntialImage(" +
            "SiteId TEXT, "+"ImagePath TEXT, "+"Flag1 TEXT, "+"Flag2 TEXT)";
    /**
     * Repeatimage rows are written by insertRepeatimage, which returns the SQLite-assigned
     * imageid. siteId, plotid, imageurl and isSync are all stored as text.
     */
    private static final String CREATE_TABLE_REPEATEQUE_IMAGES="CREATE TABLE Repeatimage(" +
            "imageid" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "siteId" + " TEXT, " + "plotid" + " text,"
            + "imageurl" + " text," + "isSync"+" text"+")";

    /**
     * siteoffline keeps whole site records keyed by a TEXT SiteId with no uniqueness rule, so
     * inserting the same site twice gives two rows. getSiteListNameList reads it by position, so
     * the 35 columns must keep this order, with TotalCount last at index 34.
     */
    private static final String CREATE_TABLE_SITEOFFLINE="CREATE TABLE siteoffline(" +
            "SiteId TEXT," +
            "FarmerId TEXT," +
            "SiteName TEXT," +
            "CropId TEXT," +
            "CropName TEXT," +
            "SowingDate TEXT," +
            "SeedVarietyId TEXT," +
            "TypicalYield TEXT," +
            "TypicalYieldUnits TEXT," +
            "ExpectedYield TEXT,"+
            "ExpectedYieldUnits TEXT," +
            "SoilTypeId TEXT," +
            "SoilTypeOthers TEXT,"+
            "IrrigationTypeId TEXT,"+
            "DrainageTypeId TEXT,"+
            "SoilFertilityTypeId TEXT,"+
            "ErosionTypeId TEXT,"+
            "Latitude TEXT,"+
            "Longitude TEXT,"+
            "CreatedDateTime TEXT,"+
            "ModifiedDateTime TEXT," +
            "InitialImagePath TEXT,"+
            "IsInitialImageRetaken TEXT,"+
            "InitialImageRetakenOn TEXT,"+
            "IsActive TEXT,"+
            "IsApproved TEXT,"+
            "DueDate TEXT,"+
            "ApproveComment TEXT,"+
            "ApproverId TEXT,"+
            "ApprovedOn TEXT,"+
            "Direction TEXT,"+
            "SeasonCode TEXT,"+
            "IsCCE TEXT,"+
            "IsCEE TEXT,"+
            "TotalCount INTEGER)";

    /**
     * sitesyncnew has the same columns as siteoffline minus TotalCount. Here SiteId is an
     * autoincrement key that insertSiteSynch leaves to SQLite. getAllsiteDetailsforSync reads
     * columns 0 to 33 by position, so inserting or reordering a column shifts every setter after
     * it.
     */
    private static final String CREATE_TABLE_SITE_SYNC="CREATE TABLE sitesyncnew(" +
            "SiteId INTEGER PRIMARY KEY AUTOINCREMENT," +
            "FarmerId TEXT," +
            "SiteName TEXT," +
            "CropId TEXT," +
            "CropName TEXT," +
            "SowingDate TEXT," +
            "SeedVarietyId TEXT," +
            "TypicalYield TEXT," +
            "TypicalYieldUnits TEXT," +
            "ExpectedYield TEXT,"+
            "ExpectedYieldUnits TEXT," +
            "SoilTypeId TEXT," +
            "SoilTypeOthers TEXT,"+
            "IrrigationTypeId TEXT,"+
            "DrainageTypeId TEXT,"+
            "SoilFertilityTypeId TEXT,"+
            "ErosionTypeId TEXT,"+
            "Latitude TEXT,"+
            "Longitude TEXT,"+
            "CreatedDateTime TEXT,"+
            "ModifiedDateTime TEXT," +
            "InitialImagePath TEXT,"+
            "IsInitialImageRetaken TEXT,"+
            "InitialImageRetakenOn TEXT,"+
            "IsActive TEXT,"+
            "IsApproved TEXT,"+
            "DueDate TEXT,"+
            "ApproveComment TEXT,"+
            "ApproverId TEXT,"+
            "ApprovedOn TEXT,"+
            "Direction TEXT,"+
            "SeasonCode TEXT,"+
            "IsCCE TEXT,"+
            "IsCEE TEXT)";

    //Crop Table create Query
    private static final String CREATE_TABLE_CROPTYPE="CREATE TABLE CROPTYPE(" +
            "UniqueUserId TEXT,"+"QuestionOne TEXT,"+"CropName TEXT,"+
            "QuestionTwo TEXT,"+"QuestionThree TEXT,"+"AnswerOne TEXT,"+"AnswerTwo TEXT,"
            +"AnswerThree TEXT,"+"CreatedDateTime TEXT"+")";
    //Plot Table create Query
    private static final String CREATE_TABLE_PlOT="CREATE TABLE Plot(" +
            PLOT_ID +" INTEGER PRIMARY KEY AUTOINCREMENT"+"," +
            PLOT_USER_ID +" INTEGER"+"," +
            PLOT_NAME+" TEXT"+", "+
            PLOT_SIZE + " INTEGER"+", "+
            PLOT_Alert + " TEXT"+", "+
            PLOT_PRODUCT + " TEXT "+","+
            sowingdate_PLOT +" TEXT "+","+
            sowedseed_PLOT +" TEXT "+","+
            sowingqty_PLOT +" TEXT "+","+
            IsMachineryUsed_PLOT +" TEXT "+","+
            MachineryUsage_PLOT +" TEXT "+","+
            YieldExpectation_PLOT +" TEXT "+","+
            PlotStatus_PLOT +" TEXT "+","+
            WalkingDistance_PLOT +" TEXT "+","+
            soiltype_PLOT +" TEXT "+","+
            drainagetype_PLOT +" TEXT "+","+
            croplastseason_PLOT +" TEXT "+","+
            lastharvest_PLOT +" TEXT "+","+
            lastresidue_PLOT +" TEXT "+","+
            ProductivityRabi_PLOT +" TEXT "+","+
            ServerID_PLOT +" TEXT ,"+
            isSynch_PLOT +" TEXT "+")";

    /**
     * GrowthValue schema built from the GROWTH_* constants. It has no key column, so duplicate
     * rows are allowed.
     */
    private static final String CREATE_TABLE_TABLE_GROWTH_VALUE = "CREATE TABLE GrowthValue("+
            GROWTH_SITE_ID + " TEXT," +
            GROWTH_SITE_USER_ID + " TEXT," +
            GROWTH_ANSWER + " TEXT," +
            GROWTH_ORIGINAL +" TEXT," +
            GROWTH_ANS_STRIKE+" TEXT," +
            GROWTH_FLAG1 +" TEXT," +
            GROWTH_FLAG2 +" TEXT)";

//Repeate Issue Table Create Query
    private static final String CREATE_TABLE_REPEATEQUE="CREATE TABLE RepeateQue(" +
            "queId INTEGER PRIMARY KEY AUTOINCREMENT,"+ "siteId TEXT, "+ "plotid text,"
            + "QueDate text," + "growthstage text,"+ "YieldExpectation text,"
            + "DamagedCrop text," + "DamageVisibility text,"+ "DamageQty text,"+ "DamageReason text,"+ "DamageImagePath text,"+
            "QueActivity text,"+ "HarvestQty text,"+ "HarvestResidue text,"+
            "FertilizerUsed text,"+ "FertilizerQty text,"+ "WorkHours text,"+
            "MaleLabour text,"+ "FemaleLabout text, "+ "MaleUnpaid text,"+
            "FemaleUnpaid text,"+ "SpecificProblemImage text,"+ "isSync text,"+ "isSyncD text,"+ "isSyncP text,"+ "ServerQueId text)";

    /**
     * AdviceEligableCheck stores the eligibility text. getAdviceEligableCheck reads only the first
     * row, so calling deleteAdviceEligableDetails before insertAdviceEligableDetails keeps exactly
     * one value in place.
     */
    private static final String CREATE_TABLE_ADVICE_ELIGABLE="CREATE TABLE AdviceEligableCheck(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"+"UniqueId TEXT,"
            +"AdviceEligable TEXT"+")";

    /**
     * AdviceNotification holds notifications as inserted by insertAdviceNotification.
     * updateReadStatus sets ReadStatus to '1' by matching the AdviceId text column, not the
     * autoincrement id.
     */
    private static final String CREATE_TABLE_ADVICE_NOTIFICATION="CREATE TABLE AdviceNotification("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "FarmerId TEXT,"+"AdviceAudioPath TEXT,"+"NotificationDate TEXT,"+"NotificationMessage TEXT,"+"Title TEXT,"+
            "AdviceImagePath TEXT,"+"ImageId TEXT,"+"NotificationDateRecieved TEXT,"+"ImageType TEXT, "+"ReadStatus TEXt, "+"AdviceId TEXT"+")";

    /**
     * AdviceNotiReadStatus collects ImageId and ImageType pairs. insertAdviceNotificationOffline
     * adds them, getTotalReadStatusCount counts them, getAllAdviceNotificationReadStatus lists
     * them and deleteAdviceNotificationOffline empties the table.
     */
    private static final String CREATE_TABLE_ADVICE_NOIFICATION_READ_STATUS="CREATE TABLE AdviceNotiReadStatus("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "ImageId TEXT," + "ImageType TEXT)";

    /**
     * GrowthStage rows carry a growthstatus text. insertGrowthStage adds rows, updateGrowthAnswer
     * sets status '-2' with a new answer and update_growthStage sets '0'. getGrowthId and
     * checkSameGrowthRow find rows by siteId.
     */
    private static final String CREATE_TABLE_GROWTH_STAGE="CREATE TABLE GrowthStage(" +
            "growthid INTEGER PRIMARY KEY AUTOINCREMENT," +
            "siteId TEXT, "+ "userid text,"+
            "growthstatus text, "+ "growthanswer text)";

    /**
     * GrowthAnswerNew keeps every growth answer ever inserted. getGrowthAnswer treats the row with
     * the highest growthAnswerId for a site and user as current, which relies on autoincrement ids
     * growing in insertion order.
     */
    private static final String CREATE_TABLE_GROWTH_ANSWER="CREATE TABLE GrowthAnswerNew(" +
            "growthAnswerId INTEGER PRIMARY KEY AUTOINCREMENT," +
            "siteId TEXT, " + "userid text,"+ "growthanswer text," + "answerstrike text, " + "flag1 text, " + "flag2 text)";

    /**
     * ReportDamage rows come from insertReportDamage, and update_reportDamage resets damagestatus
     * on them. damageanswers and yieldrange are free text.
     */
    private static final String CREATE_TABLE_REPORT_DAMAGE="CREATE TABLE ReportDamage(" +
            "damageid INTEGER PRIMARY KEY AUTOINCREMENT,"+ "siteId TEXT, "+ "userid text,"+
            "damagestatus text,"+ "damageimagepath text, "+ "damageanswers text, "+ "yieldrange text)";

    /**
     * InputReport mirrors ReportDamage with input columns and a totalamount text.
     * update_inputReport changes inputstatus on it.
     */
    private static final String CREATE_TABLE_INPUT_REPORT="CREATE TABLE InputReport(" +
            "inputid INTEGER PRIMARY KEY AUTOINCREMENT,"+ "siteId TEXT, "+ "userid text,"+
            "inputstatus text,"+ "inputimagepath text, "+ "inputanswers text, "+ "totalamount text)";

    /**
     * Insurance rows get increasing InsuranceId values from AUTOINCREMENT. updateInsurance,
     * getInsurance and getMAXInsurance all act on the row with the largest id, which is the most
     * recently inserted one.
     */
    private static final String CREATE_TABLE_INSURANCE="CREATE TABLE Insurance(" +
            "InsuranceId INTEGER PRIMARY KEY AUTOINCREMENT,"+ "SiteId TEXT,"+
            "isLandOwner TEXT,"+ "FirstName TEXT,"+ "LastName TEXT, "+
            "Gender TEXT, "+ "Age TEXT, "+ "Caste TEXT,"+
            "MobileNo TEXT,"+ "PaymentMode TEXT,"+ "Discount TEXT,"+
            "TotalAmount TEXT,"+ "isSync TEXT)";
    /**
     * AdviceInsert holds queued advice entries with up to five damage image paths. AdviceId is the
     * first column, which getAllAdviceDetailsforSync reads at index 0.
     */
    private static final String CREATE_TABLE_ADVICE_INSERT="CREATE TABLE AdviceInsert(" + "AdviceId INTEGER PRIMARY KEY AUTOINCREMENT," +
            "FarmerId TEXT,"+"SiteId Text,"+"RepeatId TEXT,"+"ReceivedAudioPath TEXT,"+"RecievedComment TEXT,"+"CreatedDate TEXT,"+
            "ModifiedDate TEXT,"+"DamageImage1 TEXT,"+"DamageImage2 TEXT,"+"DamageImage3 TEXT,"+"DamageImage4 TEXT,"
            +"DamageImage5 TEXT,"+"isSynch TEXT,"+"Latitude TEXT,"+"Longitude"+")";

    /**
     * InsuranceSites links sites to an insurance through the integer InsuranceId. The text
     * InsertId groups links so deleteInsuredSiteusingInsert can remove one group.
     */
    private static final String CREATE_TABLE_INSURANCE_SITE="CREATE TABLE InsuranceSites(" + "InsuranceSiteId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "InsertId TEXT,"+ "InsuranceId INTEGER,"+ "SiteId TEXT,"+ "SiteName TEXT)";

    /**
     * InsuranceDocs gives each document row its own autoincrement InsuranceId.
     * getInsuranceDocument looks rows up by DocType, and several rows with one DocType resolve to
     * the last one read.
     */
    private static final String CREATE_TABLE_INSURANCE_DOCS="CREATE TABLE InsuranceDocs(" + "InsuranceId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "DocumentNo TEXT,"+ "DocumentImagePath TEXT,"+ "DocType TEXT,"+
            "isSync TEXT," + " IFSCNo" + " TEXT)";

    private static final String CREATE_TABLE_INSURANCE_PAN="CREATE TABLE InsurancePan(" + "InsurancePanId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "PanNumber" + " TEXT,"+ "PanPath" + " TEXT)";

    /**
     * RepeatPicOffline queues repeat-picture entries with up to six image paths. RepeatId comes
     * first so getAllrepeatpicDetailsforSync can read it at index 0, and updateRepeatSynch marks
     * single rows by that id.
     */
    private static final String CREATE_TABLE_REPEATEQUE_NEW_REPEAT="CREATE TABLE RepeatPicOffline("+"RepeatId INTEGER PRIMARY KEY AUTOINCREMENT," +
            "FarmerId TEXT,"+"SiteId Text,"+"SiteName TEXT,"+"GrowthAnswer1 TEXT,"+"InputAnswer1 TEXT,"+"InputAnswer2 TEXT,"+
            "DamageAnswer1 TEXT,"+"DamageAnswer2 TEXT,"+"CreatedDateTime TEXT,"+"LastModifiedDate TEXT,"+
            "NextDueOn TEXT,"+"ImagePath1 TEXT,"+"ImagePath2 TEXT,"+"ImagePath3 TEXT,"+"ImagePath4 TEXT,"+
            "ImagePath5 TEXT,"+"ImagePath6 TEXT,"+"AgentId TEXT,"+"isSynch TEXT,"+"Latitude TEXT,"+"Longitude TEXT"+")";

    /**
     * InsuranceProduct keeps the chosen option text per SiteId. getVerifyInsuranceProduct,
     * updateInsuranceProduct and deleteInsuranceProductBasedOnId all match on SiteId, never on
     * ProductId.
     */
    private static final String CREATE_TABLE_INSURANCEPRODUCT="CREATE TABLE InsuranceProduct(" + "ProductId INTEGER PRIMARY KEY AUTOINCREMENT,"
    + "SiteId TEXT,"+ "SiteName TEXT,"+ "RadioButtonText TEXT,"+ "Flag1 TEXT, "+ "Flag2 TEXT)";

    /**
     * OfflineImage rows are added by insertOfflineImage with a caller-supplied UniqueID, SiteId,
     * ImagePath and Flag. id is assigned by SQLite and returned by the insert.
     */
    private static final String CREATE_TABLE_IMAGE="CREATE TABLE OfflineImage(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "UniqueID TEXT, "+ "SiteId text,"+ "ImagePath text,"+ "Flag text)";

    /**
     * Passes its arguments straight to SQLiteOpenHelper, which opens or creates the file lazily on
     * the first getWritableDatabase or getReadableDatabase call. version must be at least 1, and a
     * null name gives an in-memory database that disappears when closed.
     */
    public MyDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
                      int version) {
        super(context, name, factory, version);
    }

    Context context;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // None of these CREATE statements refers to another table. Their order therefore only
        // decides creation order, not correctness, and a new table can be added anywhere in the
        // list.
        db.execSQL(CREATE_TABLE_FARMER);
        db.execSQL(CREATE_TABLE_SITEOFFLINE);
        db.execSQL(CREATE_TABLE_AGENTLOGIN);
        db.execSQL(CREATE_TABLE_REPSYNC);
        db.execSQL(CREATE_TABLE_DETAIL);
        db.execSQL(CREATE_TABLE_SITE);
        db.execSQL(CREATE_TABLE_RETAKE_INITIAL_IMAGE);
        db.execSQL(CREATE_TABLE_REPEATEQUE);
        db.execSQL(CREATE_TABLE_ADVICE_ELIGABLE);
        db.execSQL(CREATE_TABLE_ADVICE_NOIFICATION_READ_STATUS);
        db.execSQL(CREATE_TABLE_ADVICE_NOTIFICATION);
        db.execSQL(CREATE_TABLE_PlOT);
        db.execSQL(CREATE_TABLE_REPEATEQUE_IMAGES);
        db.execSQL(CREATE_TABLE_CROPTYPE);
        db.execSQL(CREATE_TABLE_GROWTH_STAGE);
        db.execSQL(CREATE_TABLE_REPORT_DAMAGE);
        db.execSQL(CREATE_TABLE_INPUT_REPORT);
        db.execSQL(CREATE_TABLE_ADVICE_INSERT);
        db.execSQL(CREATE_TABLE_GROWTH_ANSWER);
        db.execSQL(CREATE_TABLE_INSURANCE);
        db.execSQL(CREATE_TABLE_INSURANCE_SITE);
        db.execSQL(CREATE_TABLE_INSURANCE_DOCS);
        db.execSQL(CREATE_TABLE_SITE_SYNC);
        db.execSQL(CREATE_TABLE_INSURANCE_PAN);
        db.execSQL(CREATE_TABLE_REPEATEQUE_NEW_REPEAT);
        db.execSQL(CREATE_TABLE_INSURANCEPRODUCT);
        db.execSQL(CREATE_TABLE_IMAGE);
        db.execSQL("PRAGMA foreign_keys=ON");
    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
    /**
     * Sets the photo path on every Farmer row whose FarmerID equals id. String.valueOf turns a
     * null argument into the text null, so a null photoPath stores those four letters rather than
     * SQL NULL. Bound parameters keep quotes in the path from breaking the statement.
     */
    public void update_farmerphoto(String photoPath, String id) {
        db = this.getWritableDatabase();
        db.execSQL("update Farmer set Farmer_photographPath=?  where FarmerID=?",
                new Object[]{String.valueOf(photoPath), String.valueOf(id)});
    }
    /**
     * Writes the text '1' into Flag for the matching FarmerID. getMetaDataFlag reads that column
     * back from the first Farmer row, so the two agree only while Farmer holds one row.
     */
    public void update_MetaDataFlag(String id) {
        db = this.getWritableDatabase();
        db.execSQL("update Farmer set Flag ='1'  where FarmerID=?", new Object[]{String.valueOf(id)});
    }
    /**
     * Replaces SeasonCode for the matching FarmerID, and getSeasonCode reads it back from the
     * first Farmer row. As with the other String.valueOf bindings, a null seasoncode is stored as
     * the text null.
     */
    public void Update_SeasonCode(String seasoncode, String id) {
        db = this.getWritableDatabase();
        db.execSQL("update Farmer set SeasonCode =?  where FarmerID=?",
                new Object[]{String.valueOf(seasoncode), String.valueOf(id)});
    }

    /**
     * Adds one site link and returns the new InsuranceSiteId. If the insert fails it returns -1,
     * since SQLiteDatabase.insert reports failure by return value instead of throwing. insuranceid
     * is stored as given, and no Insurance row needs to exist for the insert to succeed.
     */
    public long insertInsuranceSites(String insertId1,
                                     int insuranceid,
                                     String SiteId,
                                     String SiteNamee)
    {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("InsertId",insertId1);
        contentValuesTuple.put("InsuranceId",insuranceid);
        contentValuesTuple.put("SiteId",SiteId);
        contentValuesTuple.put("SiteName",SiteNamee);

        inserted = db.insert("InsuranceSites", null, contentValuesTuple);
        return inserted;
    }

    /**
     * Adds a document row and returns its autoincrement InsuranceId, or -1 on failure. Each call
     * adds a new row even when the DocType is already present, and getInsuranceDocument then
     * resolves such duplicates to the last row read.
     */
    public long insertInsuranceDocs(String Documentno,
                                     String DocumentImagepath,
                                     String DocType1,
                                     String isSync,
                                     String IFSCNo)
    {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("DocumentNo",Documentno);
        contentValuesTuple.put("DocumentImagePath",DocumentImagepath);
        contentValuesTuple.put("DocType",DocType1);
        contentValuesTuple.put("isSync",isSync);
        contentValuesTuple.put("IFSCNo",IFSCNo);

        inserted = db.insert("InsuranceDocs", null, contentValuesTuple);
        return inserted;
    }

    /**
     * Builds one InsuranceDocuments per InsuranceDocs row, in the order SQLite returns them. An
     * empty table gives an empty list, never null.
     */
    public ArrayList<InsuranceDocuments> getAllInsuranceDocuments() {
        ArrayList<InsuranceDocuments> documentList = new ArrayList<InsuranceDocuments>();
        String selectQuery = " SELECT * FROM InsuranceDocs";
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("The query is ", " SELECT * FROM InsuranceDocs");
        while (cursor.moveToNext()) {
            InsuranceDocuments document = new InsuranceDocuments();
            // getColumnIndex returns -1 for a column the table lacks, and reading index -1 throws.
            // These names must therefore stay in step with CREATE_TABLE_INSURANCE_DOCS.
            document.setInsuranceId(cursor.getInt(cursor.getColumnIndex("InsuranceId")));
            document.setDocumentNo(cursor.getString(cursor.getColumnIndex("DocumentNo")));
            document.setDocumentImagePath(cursor.getString(cursor.getColumnIndex("DocumentImagePath")));
            document.setDocType(cursor.getString(cursor.getColumnIndex("DocType")));
            document.setIsSync(cursor.getString(cursor.getColumnIndex("isSync")));
            document.setIFSCNo(cursor.getString(cursor.getColumnIndex("IFSCNo")));
            documentList.add(document);
        }
        return documentList;
    }

    /**
     * Returns every InsuranceProduct row as a new object, with columns read by name. An empty
     * table gives an empty list.
     */
    public ArrayList<InsuranceProduct> getAllInsuranceProducts() {
        ArrayList<InsuranceProduct> productList = new ArrayList<InsuranceProduct>();
        String selectQuery = " SELECT * FROM InsuranceProduct";
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("The query is ", " SELECT * FROM InsuranceProduct");
        while (cursor.moveToNext()) {
            InsuranceProduct product = new InsuranceProduct();
            product.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));
            product.setSiteId(cursor.getString(cursor.getColumnIndex("SiteId")));
            product.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
            product.setRadioButtonText(cursor.getString(cursor.getColumnIndex("RadioButtonText")));
            product.setFlag1(cursor.getString(cursor.getColumnIndex("Flag1")));
            product.setFlag2(cursor.getString(cursor.getColumnIndex("Flag2")));
            productList.add(product);
        }
        return productList;
    }

    /**
     * Returns a single object for doc_type. The loop overwrites the same instance for each
     * matching row, so with rows A then B of that type the result carries B's fields. With no
     * match the caller gets a fresh InsuranceDocuments holding whatever its constructor sets.
     */
    public InsuranceDocuments getInsuranceDocument(String doc_type) {
        InsuranceDocuments document = new InsuranceDocuments();
        db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM InsuranceDocs WHERE DocType=?";
        // doc_type is bound as a parameter. String.valueOf makes a null doc_type the text null,
        // which matches only a row whose DocType is literally that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(doc_type)});
        Log.d("The query is ", selectQuery);
        while (cursor.moveToNext()) {
            document.setInsuranceId(cursor.getInt(cursor.getColumnIndex("InsuranceId")));
            document.setDocumentNo(cursor.getString(cursor.getColumnIndex("DocumentNo")));
            document.setDocumentImagePath(cursor.getString(cursor.getColumnIndex("DocumentImagePath")));
            document.setDocType(cursor.getString(cursor.getColumnIndex("DocType")));
            document.setIsSync(cursor.getString(cursor.getColumnIndex("isSync")));
            document.setIFSCNo(cursor.getString(cursor.getColumnIndex("IFSCNo")));
        }
        return document;
    }

    /**
     * Copies each field of insuranceuser into a new Insurance row and returns the generated
     * InsuranceId, or -1 if the insert fails. Ids only grow, so with no other insert in between
     * this is also the value getMAXInsurance reports next.
     */
    public long insertInsurance(Insurance insuranceuser)
    {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("SiteId",insuranceuser.getSiteId());
        contentValuesTuple.put("isLandOwner",insuranceuser.getisLandOwner());
        contentValuesTuple.put("FirstName",insuranceuser.getFirstName());
        contentValuesTuple.put("LastName",insuranceuser.getLastName());
        contentValuesTuple.put("Gender",insuranceuser.getGender());
        contentValuesTuple.put("Age",insuranceuser.getAge());
        contentValuesTuple.put("Caste",insuranceuser.getCaste());
        contentValuesTuple.put("MobileNo",insuranceuser.getMobileNo());
        contentValuesTuple.put("PaymentMode",insuranceuser.getPaymentMode());
        contentValuesTuple.put("Discount",insuranceuser.getDiscount());
        contentValuesTuple.put("TotalAmount",insuranceuser.getTotalAmount());
        contentValuesTuple.put("isSync",insuranceuser.getisSync());

        inserted = db.insert("Insurance", null, contentValuesTuple);
        System.out.println("## queid Insurance id :" + inserted);
        return inserted;
    }

    /**
     * Updates Discount, PaymentMode and TotalAmount on the newest Insurance row only, chosen by
     * the MAX(InsuranceId) subquery. With ids 1, 2 and 3 present, row 3 changes. On an empty table
     * the subquery is NULL, no row matches, and nothing is written.
     */
    public void updateInsurance(String Discount, String PaymentMode, String TotalAmount) {
        db = this.getWritableDatabase();
        db.execSQL("update Insurance set Discount=?,PaymentMode=?,TotalAmount= ? where InsuranceId= (Select Max(InsuranceId) from Insurance)",
                new Object[]{String.valueOf(Discount), String.valueOf(PaymentMode), String.valueOf(TotalAmount)});
    }
    // Getting last Insurance Id
    public int getMAXInsurance() {
        // MAX over an empty Insurance table still returns one row holding NULL, and getInt reads
        // NULL as 0. The result is therefore 0 both for an empty table and when a SQLiteException
        // is caught and logged.
        int insuranceId = 0;
        db = this.getReadableDatabase();
        try {
            String selectQuery = "Select Max(InsuranceId) from Insurance";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                insuranceId = cur.getInt(0);
        } catch (SQLiteException e) {
            Log.e("", "Get Last" + e);
        }
        return insuranceId;
    }

    /**
     * Returns every InsuranceSites row as an InsuranceSites object, with InsuranceId read as an
     * int and the other fields as text. An empty table gives an empty list.
     */
    public ArrayList<InsuranceSites> getAllInsuranceSites() {
        ArrayList<InsuranceSites> InsuranceSite_list = new ArrayList<InsuranceSites>();
        String selectQuery = " SELECT * FROM InsuranceSites";
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("The query is ", " SELECT * FROM InsuranceSites");
        while (cursor.moveToNext()) {
            InsuranceSites InsuranceSite = new InsuranceSites();
            InsuranceSite.setInsertId(cursor.getString(cursor.getColumnIndex("InsertId")));
            InsuranceSite.setInsuranceId(cursor.getInt(cursor.getColumnIndex("InsuranceId")));
            InsuranceSite.setSiteId(cursor.getString(cursor.getColumnIndex("SiteId")));
            InsuranceSite.setsiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
            InsuranceSite_list.add(InsuranceSite);
        }
        return InsuranceSite_list;
    }

    /**
     * Removes every InsuranceSites row, because a null where clause means no filter.
     */
    public void deleteInsuredSite() {
        db = this.getWritableDatabase();
        db.delete("InsuranceSites",null, null);
    }

    /**
     * Deletes only the links whose InsertId equals insertid and leaves other groups in place. An
     * unknown insertid deletes nothing.
     */
    public void deleteInsuredSiteusingInsert(String insertid) {
        db = this.getWritableDatabase();
        db.delete("InsuranceSites", "InsertId = ?", new String[]{String.valueOf(insertid)});
    }

    /**
     * Returns the newest Insurance row, chosen by MAX(InsuranceId), as an Insurance object. With
     * an empty table the loop never runs and a blank Insurance comes back, so callers get an
     * object either way.
     */
    public Insurance getInsurance() {
        Insurance InsuranceUser = new Insurance();
        String selectQuery = " SELECT * FROM Insurance where InsuranceId = (Select Max(InsuranceId) from Insurance)";
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("The query is ", " SELECT * FROM Insurance where InsuranceId = (Select Max(InsuranceId) from Insurance)");
        while (cursor.moveToNext()) {

            InsuranceUser.setInsuranceId(cursor.getInt(cursor.getColumnIndex("InsuranceId")));
            InsuranceUser.setSiteId(cursor.getString(cursor.getColumnIndex("SiteId")));
            InsuranceUser.setisLandOwner(cursor.getString(cursor.getColumnIndex("isLandOwner")));
            InsuranceUser.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
            InsuranceUser.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
            InsuranceUser.setGender(cursor.getString(cursor.getColumnIndex("Gender")));
            InsuranceUser.setAge(cursor.getString(cursor.getColumnIndex("Age")));
            InsuranceUser.setCaste(cursor.getString(cursor.getColumnIndex("Caste")));
            InsuranceUser.setMobileNo(cursor.getString(cursor.getColumnIndex("MobileNo")));
            InsuranceUser.setDiscount(cursor.getString(cursor.getColumnIndex("Discount")));
            InsuranceUser.setPaymentMode(cursor.getString(cursor.getColumnIndex("PaymentMode")));
            InsuranceUser.setTotalAmount(cursor.getString(cursor.getColumnIndex("TotalAmount")));
            InsuranceUser.setisSync(cursor.getString(cursor.getColumnIndex("isSync")));
        }
        return InsuranceUser;
    }



    /**
     * Sets growthstatus to '0' on GrowthStage rows whose siteId is the literal text '1'. Rows for
     * any other site are left as they are.
     */
    public void update_growthStage() {
        db = this.getWritableDatabase();
        db.execSQL("update GrowthStage set growthstatus='0'" + " where " + "siteId" + "=" + "'1'");
    }

    /**
     * Sets damagestatus to '0' only on ReportDamage rows whose siteId is the literal text '1'.
     */
    public void update_reportDamage() {
        db = this.getWritableDatabase();
        db.execSQL("update ReportDamage set damagestatus='0'" + " where " + "siteId" + "=" + "'1'");
    }

    /**
     * Sets inputstatus to '0' only on InputReport rows whose siteId is the literal text '1'.
     */
    public void update_inputReport() {
        db = this.getWritableDatabase();
        db.execSQL("update InputReport set inputstatus='0'" + " where " + "siteId" + "=" + "'1'");
    }

    /**
     * Returns the SiteId of the first matching InsuranceProduct row, read as an int. It returns 0
     * when nothing matches or a SQLiteException is swallowed. For siteid '12' with a row present
     * the result is 12, so a nonzero result means a row exists whenever the stored id reads as a
     * nonzero number.
     */
    public int getVerifyInsuranceProduct(String siteid) {
        int siteId = 0;
        db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT SiteId FROM InsuranceProduct where SiteId=?";
            Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(siteid)});
            if (cur != null && cur.moveToFirst())
                siteId = cur.getInt(0);
        } catch (SQLiteException e) {

        }
        return siteId;
    }

    /**
     * Replaces RadioButtonText on every row for siteid. When no row exists nothing is written, so
     * a site without a row needs insertInsuranceProduct instead.
     */
    public void updateInsuranceProduct(String siteid, String radioButtonText) {
        db = this.getWritableDatabase();
        db.execSQL("update InsuranceProduct set RadioButtonText=? where SiteId=?",
                new Object[]{String.valueOf(radioButtonText), String.valueOf(siteid)});
    }

    /**
     * Empties InsuranceProduct and returns whatever SQLiteDatabase.delete reports for a call with
     * no where clause.
     */
    public int deleteInsuranceProduct() {
        db = this.getWritableDatabase();
        return db.delete("InsuranceProduct", null, null);
    }

    /**
     * Empties RepSync, dropping every AdviceCheck value. Afterwards getAdviceCheck returns an
     * empty string for every site.
     */
    public void deleteRepeatAdvicedetail() {
        db = this.getWritableDatabase();
        db.delete("RepSync", null, null);
    }

    /**
     * Deletes every InsuranceProduct row for this SiteId, so duplicates for the site go too.
     */
    public void deleteInsuranceProductBasedOnId(String siteid) {
        db = this.getWritableDatabase();
        db.execSQL("DELETE FROM InsuranceProduct where SiteId=?", new Object[]{String.valueOf(siteid)});
    }

    /**
     * Adds a product row without checking for an existing row with the same SiteId. Checking with
     * getVerifyInsuranceProduct first and calling updateInsuranceProduct when a row exists avoids
     * duplicates. Returns the new ProductId, or -1 on failure.
     */
    public long insertInsuranceProduct(InsuranceProduct insuranceProduct) {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("SiteId", insuranceProduct.getSiteId());
        contentValuesTuple.put("SiteName", insuranceProduct.getSiteName());
        contentValuesTuple.put("RadioButtonText", insuranceProduct.getRadioButtonText());
        contentValuesTuple.put("Flag1", insuranceProduct.getFlag1());
        contentValuesTuple.put("Flag2", insuranceProduct.getFlag2());

        inserted = db.insert("InsuranceProduct", null, contentValuesTuple);
        System.out.println("## queid image id :" + inserted);
        return inserted;
    }

    /**
     * Adds one image row for a site and plot and returns the autoincrement imageid, or -1 if the
     * insert fails.
     */
    public long insertRepeatimage(Repeatimage imagepath)

    {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("siteId", imagepath.getSiteId());
        contentValuesTuple.put("plotid", imagepath.getPlotid());
        contentValuesTuple.put("imageurl", imagepath.getImageurl());
        contentValuesTuple.put("isSync", imagepath.getIsSync());

        inserted = db.insert("Repeatimage", null, contentValuesTuple);
        System.out.println("## queid image id :" + inserted);
        return inserted;
    }

    //Inserting Growth Offline

    public long insertGrowthAnswer(GrowthAnswer answer) {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        // The try only catches SQLiteException. insert itself reports failure by returning -1, so
        // the result is the new growthAnswerId, -1, or 0 when an exception stopped the method
        // before insert returned.
        try {
            contentValuesTuple = new ContentValues();
            contentValuesTuple.put("siteId",
                    answer.getSiteId());
            contentValuesTuple.put("userid",
                    answer.getUserid());
            contentValuesTuple.put("growthanswer",
                    answer.getGrowthanswer());
            // The model's strike value goes into answerstrike, the column that getGrowthAnswer
            // later returns for the newest row.
            contentValuesTuple.put("answerstrike",
                    answer.getGrowthanswerstrike());
            contentValuesTuple.put("flag1",
                    answer.getflag1());
            contentValuesTuple.put("flag2",
                    answer.getflag2());

            inserted = db.insert("GrowthAnswerNew", null, contentValuesTuple);
        } catch (SQLiteException e) {
            Log.e("", "Get Last" + e);
        }
        System.out.println("## GrowthValue id :" + inserted);
        return inserted;
    }

    /**
     * Adds a GrowthStage row with the given status and answer and returns its growthid. That id is
     * what updateGrowthAnswer and getGrowthId later use.
     */
    public long insertGrowthStage(GrowthStage growthstage) {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("siteId", growthstage.getSiteId());
        contentValuesTuple.put("userid", growthstage.getUserid());
        contentValuesTuple.put("growthstatus", growthstage.getGrowthstatus());
        contentValuesTuple.put("growthanswer", growthstage.getGrowthanswer());

        inserted = db.insert("GrowthStage", null, contentValuesTuple);
        System.out.println("## queid growth_stage id :" + inserted);
        return inserted;
    }

    /**
     * Adds one OfflineImage row and returns its id, or -1 if the insert fails.
     */
    public long insertOfflineImage(OfflineImage offlineImage) {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("UniqueID", offlineImage.getUniqueID());
        contentValuesTuple.put("SiteId", offlineImage.getSiteId());
        contentValuesTuple.put("ImagePath", offlineImage.getImagePath());
        contentValuesTuple.put("Flag", offlineImage.getFlag());

        inserted = db.insert("OfflineImage", null, contentValuesTuple);
        System.out.println("## queid image id :" + inserted);
        return inserted;
    }

    /**
     * Adds a damage report row and returns its damageid, or -1 on failure. Image path, answers and
     * yield range are stored as given.
     */
    public long insertReportDamage(ReportDamage reportDamage) {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("siteId", reportDamage.getSiteId());
        contentValuesTuple.put("userid", reportDamage.getUserid());
        contentValuesTuple.put("damagestatus", reportDamage.getDamagestatus());
        contentValuesTuple.put("damageimagepath", reportDamage.getDamageimagepath());
        contentValuesTuple.put("damageanswers", reportDamage.getDamageanswers());
        contentValuesTuple.put("yieldrange", reportDamage.getYieldrange());

        inserted = db.insert("ReportDamage", null, contentValuesTuple);
        System.out.println("## queid damage id :" + inserted);
        return inserted;
    }

    /**
     * Marks one queued repeat row as synced by writing isSynch '1'. repeatId is an int
     * concatenated into the SQL, so it cannot add quotes, and an id with no row changes nothing.
     */
    public void updateRepeatSynch(int repeatId) {
        db = this.getWritableDatabase();
        db.execSQL("update RepeatPicOffline set isSynch='1'" + " where " + "RepeatId" + "=" + repeatId);
    }

    /**
     * Writes date into rcdModifiedDateTime on every Site row named sitename. Any exception is
     * printed to standard output and otherwise ignored, so the caller cannot tell whether a row
     * changed.
     */
    public void updateDueDate(String date,String sitename) {

        try {

            db = this.getWritableDatabase();
            db.execSQL("update Site set rcdModifiedDateTime=? where site_name=?",
                    new Object[]{String.valueOf(date), String.valueOf(sitename)});
        }
        catch (Exception ex) {

        System.out.print(ex.toString());
        }

    }

    // Getting Site Id by name
    public int getSiteId(String siteName) {
        // Returns the site_id of the first Site row with this name, or 0 when the name is absent
        // or the query fails. Site names are not unique in Site, so with duplicates the first row
        // SQLite returns wins.
        int siteId = 0;
        db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT site_id FROM Site WHERE site_name=?";
            Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(siteName)});
            if (cur != null && cur.moveToFirst())
                siteId = cur.getInt(0);
        } catch (SQLiteException e) {

        }
        return siteId;
    }

    /**
     * Returns site_id from the first Site row SQLite returns, with no ordering, or 0 for an empty
     * table. Unlike the no-argument getSiteId, which takes the maximum, this is not necessarily
     * the newest site.
     */
    public int getSiteID() {
        int siteId = 0;
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select site_id from Site;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                siteId = cur.getInt(0);
        } catch (SQLiteException e) {

        }
        return siteId;
    }



    /**
     * Clears every stored notification. Any ReadStatus value held only in these rows is lost with
     * them.
     */
    public void deleteAdviceNotification() {
        db = this.getWritableDatabase();
        db.delete("AdviceNotification", null, null);

    }

    /**
     * Copies one response into AdviceNotification and returns the new row id. The catch covers
     * exceptions such as a null response, and then the method returns 0. A failed insert returns
     * -1, so callers see three outcomes: an id, -1 or 0.
     */
    public long insertAdviceNotification(AdviceNotificationResponse notificationResponse) {

        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        try {


            contentValuesTuple = new ContentValues();
            // The key FarmerID and the table's FarmerId differ only in case, which SQLite ignores
            // for column names.
            contentValuesTuple.put("FarmerID", notificationResponse.getFarmerId());
            contentValuesTuple.put("AdviceAudioPath", notificationResponse.getAdviceAudioPath());
            contentValuesTuple.put("NotificationDate", notificationResponse.getNotificationDate());
            contentValuesTuple.put("NotificationMessage", notificationResponse.getNotificationMessage());
            contentValuesTuple.put("Title", notificationResponse.getTitle());
            contentValuesTuple.put("AdviceImagePath", notificationResponse.getImagePath());
            contentValuesTuple.put("ImageId", notificationResponse.getImageId());
            contentValuesTuple.put("NotificationDateRecieved", notificationResponse.getReceivedOn());
            contentValuesTuple.put("ImageType", notificationResponse.getImageType());
            contentValuesTuple.put("ReadStatus", notificationResponse.getAdviceRead());
            contentValuesTuple.put("AdviceId", notificationResponse.getAdviceId());


            inserted = db.insert("AdviceNotification", null, contentValuesTuple);

        } catch (Exception ex) {

            System.out.println("## queid damage id :" + inserted);

        }
        return inserted;
    }

    /**
     * Reads every notification row into a new response object, carrying ReadStatus into the
     * advice-read field. An empty table gives an empty list.
     */
    public ArrayList<AdviceNotificationResponse> getAllAdviceNotification() {
        ArrayList<AdviceNotificationResponse> adviceNotification_list = new ArrayList<AdviceNotificationResponse>();
        String selectQuery = "SELECT * FROM AdviceNotification";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            AdviceNotificationResponse adviceNotification = new AdviceNotificationResponse();
            adviceNotification.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
            adviceNotification.setAdviceAudioPath(cursor.getString(cursor.getColumnIndex("AdviceAudioPath")));
            adviceNotification.setNotificationDate(cursor.getString(cursor.getColumnIndex("NotificationDate")));
            adviceNotification.setNotificationMessage(cursor.getString(cursor.getColumnIndex("NotificationMessage")));
            adviceNotification.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
            adviceNotification.setImagePath(cursor.getString(cursor.getColumnIndex("AdviceImagePath")));
            adviceNotification.setImageId(cursor.getString(cursor.getColumnIndex("ImageId")));
            adviceNotification.setReceivedOn(cursor.getString(cursor.getColumnIndex("NotificationDateRecieved")));
            adviceNotification.setImageType(cursor.getString(cursor.getColumnIndex("ImageType")));
            adviceNotification.setAdviceRead(cursor.getString(cursor.getColumnIndex("ReadStatus")));
            adviceNotification.setAdviceId(cursor.getString(cursor.getColumnIndex("AdviceId")));
            adviceNotification_list.add(adviceNotification);
            Log.d("Passing Array List", String.valueOf(adviceNotification_list));

        }
        Log.d("Size of the arraylist ", String.valueOf(adviceNotification_list.size()));
        return adviceNotification_list;
    }


    /**
     * Sets ReadStatus to '1' on rows whose AdviceId equals the argument. Despite the parameter
     * name, ImageId is not compared.
     */
    public void updateReadStatus(String Imageid) {
        db = this.getWritableDatabase();
        db.execSQL("update AdviceNotification set ReadStatus='1'" + " where " + "AdviceId" + "=?",
                new Object[]{String.valueOf(Imageid)});
    }

    /**
     * Records one read event in AdviceNotiReadStatus. The insert result is dropped, so the caller
     * learns neither the row id nor a -1 failure.
     */
    public void insertAdviceNotificationOffline(String imageId,String imageType) {

        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        try {

            contentValuesTuple = new ContentValues();
            contentValuesTuple.put("ImageId",imageId);
            contentValuesTuple.put("ImageType",imageType);

            inserted = db.insert("AdviceNotiReadStatus", null, contentValuesTuple);

        } catch (Exception ex) {

            System.out.println("## queid damage id :" + 0L);

        }


    }

    /**
     * Lists every ImageId and ImageType pair in AdviceNotiReadStatus in SQLite's return order. An
     * empty table gives an empty list.
     */
    public ArrayList<AdviceNotification_ReadStatus> getAllAdviceNotificationReadStatus() {
        ArrayList<AdviceNotification_ReadStatus> AdviceNotificationReadstatus_list = new ArrayList<AdviceNotification_ReadStatus>();
        String selectQuery = "SELECT * FROM AdviceNotiReadStatus";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            AdviceNotification_ReadStatus adviceNotification_readStatus = new AdviceNotification_ReadStatus();
            adviceNotification_readStatus.setImageId(cursor.getString(cursor.getColumnIndex("ImageId")));
            adviceNotification_readStatus.setImageType(cursor.getString(cursor.getColumnIndex("ImageType")));
            AdviceNotificationReadstatus_list.add(adviceNotification_readStatus);
            Log.d("Passing Array List", String.valueOf(AdviceNotificationReadstatus_list));

        }
        Log.d("Size of the arraylist ", String.valueOf(AdviceNotificationReadstatus_list.size()));
        return AdviceNotificationReadstatus_list;
    }


    public void deleteAdviceNotificationOffline() {
        db = this.getWritableDatabase();
        db.delete("AdviceNotiReadStatus",null, null);

    }

    /**
     * Count(*) always yields exactly one row, so simpleQueryForLong cannot hit its no-row
     * exception here. The long is narrowed to int, which holds any count below about 2.1 billion.
     */
    public int getTotalReadStatusCount() {
        db = this.getWritableDatabase();
        String sql = "SELECT Count(*) FROM AdviceNotiReadStatus";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }

    /**
     * Empties RetakeIntialImage, after which getTotalRetakeIntialCount returns 0.
     */
    public void deleteRetakeIntialOffline() {
        db = this.getWritableDatabase();
        db.delete("RetakeIntialImage", null, null);

    }

    /**
     * Counts RetakeIntialImage rows with the same one-row Count(*) pattern as
     * getTotalReadStatusCount.
     */
    public int getTotalRetakeIntialCount() {
        db = this.getWritableDatabase();
        String sql = "SELECT Count(*) FROM RetakeIntialImage";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }

    /**
     * Adds a retake row. The key Imagepath fills the ImagePath column because SQLite ignores case
     * in column names. The table has no key, so the returned value is SQLite's rowid, or -1 on
     * failure.
     */
    public long insertRetakeIntialImage(RetakeIntialImage retakeIntialImage) {

        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("SiteId", retakeIntialImage.getSiteId());
        contentValuesTuple.put("Imagepath", retakeIntialImage.getImagePath());
        contentValuesTuple.put("Flag1", retakeIntialImage.getFlag1());
        contentValuesTuple.put("Flag2", retakeIntialImage.getFlag2());

        inserted = db.insert("RetakeIntialImage", null, contentValuesTuple);
        System.out.println("## queid damage id :" + inserted);
        return inserted;
    }

    /**
     * Lists every RetakeIntialImage row with its site id, image path and two flags. An empty table
     * gives an empty list.
     */
    public ArrayList<RetakeIntialImage> getAllRetakeIntialImageforSync() {
        ArrayList<RetakeIntialImage> RetakeImage_list = new ArrayList<RetakeIntialImage>();
        String selectQuery = "SELECT * FROM RetakeIntialImage";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            RetakeIntialImage RetakeImage = new RetakeIntialImage();
            RetakeImage.setSiteId(cursor.getString(cursor.getColumnIndex("SiteId")));
            RetakeImage.setImagePath(cursor.getString(cursor.getColumnIndex("ImagePath")));
            RetakeImage.setFlag1(cursor.getString(cursor.getColumnIndex("Flag1")));
            RetakeImage.setFlag2(cursor.getString(cursor.getColumnIndex("Flag2")));
            RetakeImage_list.add(RetakeImage);
            Log.d("Passing Array List", String.valueOf(RetakeImage_list));

        }
        Log.d("Size of the arraylist ", String.valueOf(RetakeImage_list.size()));
        return RetakeImage_list;
    }


    public void updateSiteSynch(int siteId) {
        db = this.getWritableDatabase();
        db.execSQL("update sitesyncnew set isSynch='1'" + " where " + "SiteId" + "=" + siteId);
    }

    /**
     * Clears sitesyncnew. AUTOINCREMENT keeps its counter in sqlite_sequence, so ids assigned by
     * insertSiteSynch afterwards continue from the old maximum instead of restarting at 1.
     */
    public void deleteSiteDetails() {
        db = this.getWritableDatabase();
        db.delete("sitesyncnew",null, null);

    }

    /**
     * Returns the number of sitesyncnew rows using the one-row Count(*) pattern.
     */
    public int getTotalSiteCount() {
        db = this.getWritableDatabase();
        String sql = "SELECT Count(*) FROM sitesyncnew";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }

    /**
     * Queues a site in sitesyncnew without a SiteId, so SQLite assigns the next autoincrement
     * value and returns it. With ids 1 and 2 used, the next row gets 3. The response's own SiteId
     * is not stored, unlike in insertSiteName.
     */
    public long insertSiteSynch(SiteInsertResponse siteInsertResponse) {

        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("FarmerId", siteInsertResponse.getFarmerId());
        contentValuesTuple.put("SiteName", siteInsertResponse.getSiteName());
        contentValuesTuple.put("CropId", siteInsertResponse.getCropId());
        contentValuesTuple.put("CropName", siteInsertResponse.getCropName());
        contentValuesTuple.put("SowingDate", siteInsertResponse.getSowingDate());
        contentValuesTuple.put("SeedVarietyId", siteInsertResponse.getSeedVarietyId());
        contentValuesTuple.put("TypicalYield", siteInsertResponse.getTypicalYield());
        contentValuesTuple.put("TypicalYieldUnits", siteInsertResponse.getTypicalYieldUnits());
        contentValuesTuple.put("ExpectedYield", siteInsertResponse.getExpectedYield());
        contentValuesTuple.put("ExpectedYieldUnits", siteInsertResponse.getExpectedYieldUnits());
        contentValuesTuple.put("SoilTypeId", siteInsertResponse.getSoilTypeId());
        contentValuesTuple.put("SoilTypeOthers", siteInsertResponse.getSoilTypeOthers());
        contentValuesTuple.put("IrrigationTypeId", siteInsertResponse.getIrrigationTypeId());
        contentValuesTuple.put("DrainageTypeId", siteInsertResponse.getDrainageTypeId());
        contentValuesTuple.put("SoilFertilityTypeId", siteInsertResponse.getSoilFertilityTypeId());
        contentValuesTuple.put("ErosionTypeId", siteInsertResponse.getErosionTypeId());
        contentValuesTuple.put("Latitude", siteInsertResponse.getLatitude());
        contentValuesTuple.put("Longitude", siteInsertResponse.getLongitude());
        contentValuesTuple.put("CreatedDateTime", siteInsertResponse.getCreatedOn());
        contentValuesTuple.put("ModifiedDateTime", siteInsertResponse.getModifiedOn());
        contentValuesTuple.put("InitialImagePath", siteInsertResponse.getInitialImagePath());
        contentValuesTuple.put("IsInitialImageRetaken", siteInsertResponse.getIsInitialImageRetaken());
        contentValuesTuple.put("InitialImageRetakenOn", siteInsertResponse.getInitialImageRetakenOn());
        contentValuesTuple.put("IsActive", siteInsertResponse.getIsActive());
        contentValuesTuple.put("IsApproved", siteInsertResponse.getIsApproved());
        contentValuesTuple.put("DueDate", siteInsertResponse.getDueDate());
        contentValuesTuple.put("ApproveComment", siteInsertResponse.getApproveComment());
        contentValuesTuple.put("ApproverId", siteInsertResponse.getApproverId());
        contentValuesTuple.put("ApprovedOn", siteInsertResponse.getApprovedOn());
        contentValuesTuple.put("Direction", siteInsertResponse.getDirection());
        contentValuesTuple.put("SeasonCode", siteInsertResponse.getSeasonCode());
        contentValuesTuple.put("IsCCE", siteInsertResponse.getIsCCE());
        contentValuesTuple.put("IsCEE", siteInsertResponse.getIsCEE());


        inserted = db.insert("sitesyncnew", null, contentValuesTuple);
        System.out.println("## queid damage id :" + inserted);
        return inserted;
    }

    /**
     * Reads columns by position in CREATE_TABLE_SITE_SYNC order. Index 0 is the autoincrement
     * SiteId, returned as text by getString, and index 33 is IsCEE. An empty table gives an empty
     * list.
     */
    public ArrayList<SiteInsertResponse> getAllsiteDetailsforSync() {
        ArrayList<SiteInsertResponse> siteList = new ArrayList<SiteInsertResponse>();
        String selectQuery = "SELECT * FROM sitesyncnew";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            SiteInsertResponse site = new SiteInsertResponse();
            site.setSiteId(cursor.getString(0));
            site.setFarmerId(cursor.getString(1));
            site.setSiteName(cursor.getString(2));
            site.setCropId(cursor.getString(3));
            site.setCropName(cursor.getString(4));
            site.setSowingDate(cursor.getString(5));
            site.setSeedVarietyId(cursor.getString(6));
            site.setTypicalYield(cursor.getString(7));
            site.setTypicalYieldUnits(cursor.getString(8));
            site.setExpectedYield(cursor.getString(9));
            site.setExpectedYieldUnits(cursor.getString(10));
            site.setSoilTypeId(cursor.getString(11));
            site.setSoilTypeOthers(cursor.getString(12));
            site.setIrrigationTypeId(cursor.getString(13));
            site.setDrainageTypeId(cursor.getString(14));
            site.setSoilFertilityTypeId(cursor.getString(15));
            site.setErosionTypeId(cursor.getString(16));
            site.setLatitude(cursor.getString(17));
            site.setLongitude(cursor.getString(18));
            site.setCreatedOn(cursor.getString(19));
            site.setModifiedOn(cursor.getString(20));
            site.setInitialImagePath(cursor.getString(21));
            site.setIsInitialImageRetaken(cursor.getString(22));
            site.setInitialImageRetakenOn(cursor.getString(23));
            site.setIsActive(cursor.getString(24));
            site.setIsApproved(cursor.getString(25));
            site.setDueDate(cursor.getString(26));
            site.setApproveComment(cursor.getString(27));
            site.setApproverId(cursor.getString(28));
            site.setApprovedOn(cursor.getString(29));
            site.setDirection(cursor.getString(30));
            site.setSeasonCode(cursor.getString(31));
            site.setIsCCE(cursor.getString(32));
            site.setIsCEE(cursor.getString(33));
            siteList.add(site);
            Log.d("Passing Array List", String.valueOf(siteList));

        }
        Log.d("Size of the arraylist ", String.valueOf(siteList.size()));
        return siteList;
    }


    /**
     * Stores a site in siteoffline with its own SiteId, and TotalPoints as TotalCount. No key
     * stops the same SiteId from arriving twice, and the count and lookup methods then see both
     * rows.
     */
    public long insertSiteName(SiteInsertResponse siteInsertResponse) {

        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("SiteId", siteInsertResponse.getSiteId());
        contentValuesTuple.put("FarmerId", siteInsertResponse.getFarmerId());
        contentValuesTuple.put("SiteName", siteInsertResponse.getSiteName());
        contentValuesTuple.put("CropId", siteInsertResponse.getCropId());
        contentValuesTuple.put("CropName", siteInsertResponse.getCropName());
        contentValuesTuple.put("SowingDate", siteInsertResponse.getSowingDate());
        contentValuesTuple.put("SeedVarietyId", siteInsertResponse.getSeedVarietyId());
        contentValuesTuple.put("TypicalYield", siteInsertResponse.getTypicalYield());
        contentValuesTuple.put("TypicalYieldUnits", siteInsertResponse.getTypicalYieldUnits());
        contentValuesTuple.put("ExpectedYield", siteInsertResponse.getExpectedYield());
        contentValuesTuple.put("ExpectedYieldUnits", siteInsertResponse.getExpectedYieldUnits());
        contentValuesTuple.put("SoilTypeId", siteInsertResponse.getSoilTypeId());
        contentValuesTuple.put("SoilTypeOthers", siteInsertResponse.getSoilTypeOthers());
        contentValuesTuple.put("IrrigationTypeId", siteInsertResponse.getIrrigationTypeId());
        contentValuesTuple.put("DrainageTypeId", siteInsertResponse.getDrainageTypeId());
        contentValuesTuple.put("SoilFertilityTypeId", siteInsertResponse.getSoilFertilityTypeId());
        contentValuesTuple.put("ErosionTypeId", siteInsertResponse.getErosionTypeId());
        contentValuesTuple.put("Latitude", siteInsertResponse.getLatitude());
        contentValuesTuple.put("Longitude", siteInsertResponse.getLongitude());
        contentValuesTuple.put("CreatedDateTime", siteInsertResponse.getCreatedOn());
        contentValuesTuple.put("ModifiedDateTime", siteInsertResponse.getModifiedOn());
        contentValuesTuple.put("InitialImagePath", siteInsertResponse.getInitialImagePath());
        contentValuesTuple.put("IsInitialImageRetaken", siteInsertResponse.getIsInitialImageRetaken());
        contentValuesTuple.put("InitialImageRetakenOn", siteInsertResponse.getInitialImageRetakenOn());
        contentValuesTuple.put("IsActive", siteInsertResponse.getIsActive());
        contentValuesTuple.put("IsApproved", siteInsertResponse.getIsApproved());
        contentValuesTuple.put("DueDate", siteInsertResponse.getDueDate());
        contentValuesTuple.put("ApproveComment", siteInsertResponse.getApproveComment());
        contentValuesTuple.put("ApproverId", siteInsertResponse.getApproverId());
        contentValuesTuple.put("ApprovedOn", siteInsertResponse.getApprovedOn());
        contentValuesTuple.put("Direction", siteInsertResponse.getDirection());
        contentValuesTuple.put("SeasonCode", siteInsertResponse.getSeasonCode());
        contentValuesTuple.put("IsCCE", siteInsertResponse.getIsCCE());
        contentValuesTuple.put("IsCEE", siteInsertResponse.getIsCEE());
        // getTotalPoints goes into TotalCount, which getSiteListNameList reads back with getInt at
        // index 34 into setTotalPoints.
        contentValuesTuple.put("TotalCount",siteInsertResponse.getTotalPoints());



        inserted = db.insert("siteoffline", null, contentValuesTuple);
        return inserted;
    }

    /**
     * Returns every siteoffline row as a SiteInsertResponse, reading indexes 0 to 34 in
     * CREATE_TABLE_SITEOFFLINE order. An empty table gives an empty list.
     */
    public ArrayList<SiteInsertResponse> getSiteListNameList() {

        ArrayList<SiteInsertResponse> SiteInsert_list = new ArrayList<SiteInsertResponse>();
        String selectQuery = "SELECT * FROM siteoffline";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("The query is ", "SELECT * FROM siteoffline");
        while (cursor.moveToNext()) {
            SiteInsertResponse siteInsertResponse = new SiteInsertResponse();
            siteInsertResponse.setSiteId(cursor.getString(0));
            siteInsertResponse.setFarmerId(cursor.getString(1));
            siteInsertResponse.setSiteName(cursor.getString(2));
            siteInsertResponse.setCropId(cursor.getString(3));
            siteInsertResponse.setCropName(cursor.getString(4));
            siteInsertResponse.setSowingDate(cursor.getString(5));
            siteInsertResponse.setSeedVarietyId(cursor.getString(6));
            siteInsertResponse.setTypicalYield(cursor.getString(7));
            siteInsertResponse.setTypicalYieldUnits(cursor.getString(8));
            siteInsertResponse.setExpectedYield(cursor.getString(9));
            siteInsertResponse.setExpectedYieldUnits(cursor.getString(10));
            siteInsertResponse.setSoilTypeId(cursor.getString(11));
            siteInsertResponse.setSoilTypeOthers(cursor.getString(12));
            siteInsertResponse.setIrrigationTypeId(cursor.getString(13));
            siteInsertResponse.setDrainageTypeId(cursor.getString(14));
            siteInsertResponse.setSoilFertilityTypeId(cursor.getString(15));
            siteInsertResponse.setErosionTypeId(cursor.getString(16));
            siteInsertResponse.setLatitude(cursor.getString(17));
            siteInsertResponse.setLongitude(cursor.getString(18));
            siteInsertResponse.setCreatedOn(cursor.getString(19));
            siteInsertResponse.setModifiedOn(cursor.getString(20));
            siteInsertResponse.setInitialImagePath(cursor.getString(21));
            siteInsertResponse.setIsInitialImageRetaken(cursor.getString(22));
            siteInsertResponse.setInitialImageRetakenOn(cursor.getString(23));
            siteInsertResponse.setIsActive(cursor.getString(24));
            siteInsertResponse.setIsApproved(cursor.getString(25));
            siteInsertResponse.setDueDate(cursor.getString(26));
            siteInsertResponse.setApproveComment(cursor.getString(27));
            siteInsertResponse.setApproverId(cursor.getString(28));
            siteInsertResponse.setApprovedOn(cursor.getString(29));
            siteInsertResponse.setDirection(cursor.getString(30));
            siteInsertResponse.setSeasonCode(cursor.getString(31));
            siteInsertResponse.setIsCCE(cursor.getString(32));
            siteInsertResponse.setIsCEE(cursor.getString(33));
            siteInsertResponse.setTotalPoints(cursor.getInt(34));
            SiteInsert_list.add(siteInsertResponse);
            Log.d("Passing Array List", String.valueOf(SiteInsert_list));

        }
        Log.d("Size of the arraylist ", String.valueOf(SiteInsert_list.size()));
        return SiteInsert_list;
    }

    /**
     * Replaces InitialImagePath for SiteId. Unlike most updates here, the path is bound directly,
     * so a null path stores SQL NULL rather than the text null.
     */
    public void update_IntialImagePathSiteId( String SiteId,String InitialImagePath) {
        db = this.getWritableDatabase();
        db.execSQL("update siteoffline set InitialImagePath=? where SiteId=?",
                new Object[]{InitialImagePath, String.valueOf(SiteId)});
    }

    /**
     * Stores IsApproved as text, so 1 becomes '1' in the TEXT column, on every row with this
     * SiteId.
     */
    public void UpdateIsApproved(int IsApproved,String SiteId) {
        db = this.getWritableDatabase();
        db.execSQL("update siteoffline set IsApproved=? where SiteId=?",
                new Object[]{String.valueOf(IsApproved), String.valueOf(SiteId)});
    }
    /**
     * Empties siteoffline, after which getTotalSite and getTotalSiteCountOnline return 0.
     */
    public void deleteSite() {
        db = this.getWritableDatabase();
        db.delete("siteoffline",null, null);

    }
    /**
     * Runs the same query as getTotalSite and returns the number of siteoffline rows.
     */
    public int getTotalSiteCountOnline() {
        db = this.getWritableDatabase();
        String sql = "SELECT Count(*) FROM siteoffline";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }

    /**
     * siteId is concatenated inside quotes, so 12 becomes where SiteId='12' and is compared as
     * text. Any SQLiteException, or no matching row, gives an empty string.
     */
    public String getMonthBySiteId(int siteId) {
        String month = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select Month from siteoffline  where SiteId='"+siteId+"'";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                month= cur.getString(0);
        } catch (SQLiteException e) {
            month = "";
        }
        return month;
    }

    /**
     * Returns TotalCount from the first matching siteoffline row. simpleQueryForLong throws
     * SQLiteDoneException when no row matches, and nothing here catches it, so the caller has to
     * deal with an unknown site.
     */
    public int getCurrentCount(int siteId) {
        db = this.getWritableDatabase();
        String sql = "select TotalCount from siteoffline  where SiteId='"+siteId+"'";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }

    /**
     * Runs exactly the same query as getCurrentCount and behaves the same way, including the
     * exception for an unknown site.
     */
    public int getTotalCount(int siteId) {
        db = this.getWritableDatabase();
        String sql = "select TotalCount from siteoffline  where SiteId='"+siteId+"'";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }

    /**
     * Binds the count as a string built with a leading space, so TotalCount 5 is sent as ' 5'.
     * SiteId is matched as text on every row for the site.
     */
    public void updateCountBySiteId(int TotalCount,String SiteId) {
        db = this.getWritableDatabase();
        db.execSQL("update siteoffline set TotalCount=? where SiteId=?",
                new Object[]{" " + TotalCount, String.valueOf(SiteId)});
    }

    /**
     * Counts siteoffline rows with the one-row Count(*) pattern, the same as
     * getTotalSiteCountOnline.
     */
    public int getTotalSite() {
        String countQuery = "SELECT Count(*) FROM siteoffline";
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(countQuery);
        int count = (int) statement.simpleQueryForLong();
        return count;
    }

    /**
     * Returns how many siteoffline rows have exactly this SiteName, compared with SQLite's default
     * case-sensitive collation. 0 means the name is unused. The catch leaves 0 on error, which
     * looks the same as an unused name.
     */
    public int checkSiteNameAlreadyExisit(String sitename) {
        int count = 0;
        db = this.getReadableDatabase();
        try {
            String selectQuery = "select Count(*)  from siteoffline where SiteName=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sitename)});
            if (cursor != null && cursor.moveToFirst())
                count = cursor.getInt(0);
        } catch (SQLiteException e) {
        }
        return count;
    }


     /**
      * Empties RepeatPicOffline. getTotalRepeatCount and every getRepeatCount then return 0.
      */
     public void deleteRepeatDetails() {
        db = this.getWritableDatabase();
        db.delete("RepeatPicOffline",null, null);

    }

    /**
     * Returns the number of queued repeat rows with the one-row Count(*) pattern.
     */
    public int getTotalRepeatCount() {
        db = this.getWritableDatabase();
        String sql = "SELECT Count(*) FROM RepeatPicOffline";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }

    /**
     * siteId is concatenated unquoted. Because SiteId has TEXT affinity, SQLite converts the
     * literal 12 to '12' before comparing, so rows stored as text match. The name siteId differs
     * from the column SiteId only in case.
     */
    public int getRepeatCount(int siteId) {
        db = this.getWritableDatabase();
        String sql = "SELECT Count(*) FROM RepeatPicOffline where siteId="+siteId;
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();
        return count;
    }
    /**
     * Moves every RepeatPicOffline row from OldSiteId to SiteId. update_AdviceofflineSiteId and
     * update_AdvicecheckSiteId apply the same re-keying to AdviceInsert and RepSync.
     */
    public void update_repeatPicofflineSiteId( String OldSiteId,String SiteId) {
        db = this.getWritableDatabase();
        db.execSQL("update RepeatPicOffline set SiteId=? where SiteId=?",
                new Object[]{SiteId, String.valueOf(OldSiteId)});
    }

    /**
     * Returns the new RepeatId, -1 when the insert fails, or 0 when an exception, such as a null
     * repeat_sync, is caught before insert returns.
     */
    public long insertRepeat_Sync(Repeat_Sync repeat_sync) {

        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        try {
            contentValuesTuple = new ContentValues();
            contentValuesTuple.put("FarmerId", repeat_sync.getFarmerId());
            contentValuesTuple.put("SiteId", repeat_sync.getSiteId());
            contentValuesTuple.put("SiteName", repeat_sync.getSiteName());
            contentValuesTuple.put("GrowthAnswer1", repeat_sync.getGrowthAnswer1());
            contentValuesTuple.put("InputAnswer1", repeat_sync.getInputAnswer1());
            contentValuesTuple.put("InputAnswer2", repeat_sync.getInputAnswer2());
            contentValuesTuple.put("DamageAnswer1", repeat_sync.getDamageAnswer1());
            contentValuesTuple.put("DamageAnswer2", repeat_sync.getDamageAnswer2());
            contentValuesTuple.put("CreatedDateTime", repeat_sync.getCreatedDateTime());
            contentValuesTuple.put("LastModifiedDate", repeat_sync.getLastModifiedDate());
            contentValuesTuple.put("NextDueOn", repeat_sync.getNextDueOn());
            contentValuesTuple.put("ImagePath1", repeat_sync.getImagePath1());
            contentValuesTuple.put("ImagePath2", repeat_sync.getImagePath2());
            contentValuesTuple.put("ImagePath3", repeat_sync.getImagePath3());
            contentValuesTuple.put("ImagePath4", repeat_sync.getImagePath4());
            contentValuesTuple.put("ImagePath5", repeat_sync.getImagePath5());
            contentValuesTuple.put("ImagePath6", repeat_sync.getImagePath6());
            contentValuesTuple.put("AgentId", repeat_sync.getAgentId());
            contentValuesTuple.put("isSynch", repeat_sync.getIsSynch());
            contentValuesTuple.put("Latitude", repeat_sync.getLatitude());
            contentValuesTuple.put("Longitude", repeat_sync.getLongitude());

            inserted = db.insert("RepeatPicOffline", null, contentValuesTuple);
        } catch (Exception ex) {

            System.out.println("## queid damage id :" + inserted);

        }

        return inserted;
    }

    /**
     * RepeatId is read at index 0, the first column of RepeatPicOffline. All other fields are read
     * by name, so only the key depends on column order.
     */
    public ArrayList<Repeat_Sync> getAllrepeatpicDetailsforSync() {
        ArrayList<Repeat_Sync> RepeatpicSynch_list = new ArrayList<Repeat_Sync>();
        String selectQuery = "SELECT * FROM RepeatPicOffline";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            Repeat_Sync repeat_sync = new Repeat_Sync();
            repeat_sync.setRepeatId(cursor.getInt(0));
            repeat_sync.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
            repeat_sync.setSiteId(cursor.getString(cursor.getColumnIndex("SiteId")));
            repeat_sync.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
            repeat_sync.setGrowthAnswer1(cursor.getString(cursor.getColumnIndex("GrowthAnswer1")));
            repeat_sync.setInputAnswer1(cursor.getString(cursor.getColumnIndex("InputAnswer1")));
            repeat_sync.setInputAnswer2(cursor.getString(cursor.getColumnIndex("InputAnswer2")));
            repeat_sync.setDamageAnswer1(cursor.getString(cursor.getColumnIndex("DamageAnswer1")));
            repeat_sync.setDamageAnswer2(cursor.getString(cursor.getColumnIndex("DamageAnswer2")));
            repeat_sync.setCreatedDateTime(cursor.getString(cursor.getColumnIndex("CreatedDateTime")));
            repeat_sync.setLastModifiedDate(cursor.getString(cursor.getColumnIndex("LastModifiedDate")));
            repeat_sync.setNextDueOn(cursor.getString(cursor.getColumnIndex("NextDueOn")));
            repeat_sync.setImagePath1(cursor.getString(cursor.getColumnIndex("ImagePath1")));
            repeat_sync.setImagePath2(cursor.getString(cursor.getColumnIndex("ImagePath2")));
            repeat_sync.setImagePath3(cursor.getString(cursor.getColumnIndex("ImagePath3")));
            repeat_sync.setImagePath4(cursor.getString(cursor.getColumnIndex("ImagePath4")));
            repeat_sync.setImagePath5(cursor.getString(cursor.getColumnIndex("ImagePath5")));
            repeat_sync.setImagePath6(cursor.getString(cursor.getColumnIndex("ImagePath6")));
            repeat_sync.setAgentId(cursor.getString(cursor.getColumnIndex("AgentId")));
            repeat_sync.setIsSynch(cursor.getString(cursor.getColumnIndex("isSynch")));
            repeat_sync.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
            repeat_sync.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));


            RepeatpicSynch_list.add(repeat_sync);
            Log.d("Passing Array List", String.valueOf(RepeatpicSynch_list));

        }
        Log.d("Size of the arraylist ", String.valueOf(RepeatpicSynch_list.size()));
        return RepeatpicSynch_list;
    }

    /**
     * Empties AdviceInsert, after which getTotalAdviceCount returns 0.
     */
    public void deleteAdviceDetails() {
        db = this.getWritableDatabase();
        db.delete("AdviceInsert",null, null);

    }

    /**
     * Returns the number of queued advice rows with the one-row Count(*) pattern.
     */
    public int getTotalAdviceCount() {
        db = this.getWritableDatabase();
        String sql = "SELECT Count(*) FROM AdviceInsert";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }
    /**
     * Moves every AdviceInsert row from OldSiteId to the new SiteId. It leaves RepeatPicOffline
     * and RepSync untouched, since they have their own methods.
     */
    public void update_AdviceofflineSiteId( String OldSiteId,String SiteId) {
        db = this.getWritableDatabase();
        db.execSQL("update AdviceInsert set SiteId=? where SiteId=?",
                new Object[]{SiteId, String.valueOf(OldSiteId)});
    }

    /**
     * Moves every RepSync row from OldSiteId to SiteId, so getAdviceCheck must be asked with the
     * new id afterwards.
     */
    public void update_AdvicecheckSiteId( String OldSiteId,String SiteId) {
        db = this.getWritableDatabase();
        db.execSQL("update RepSync set SiteId=? where SiteId=?",
                new Object[]{SiteId, String.valueOf(OldSiteId)});
    }

    /**
     * Writes AdviceCheck 1 on matching RepSync rows. The integer is concatenated into the SQL and
     * the TEXT column stores it as '1', which is what getAdviceCheck then returns for that site.
     */
    public void updateAdvice(String siteid)
    {
        db = this.getWritableDatabase();
        db.execSQL("update RepSync set AdviceCheck="+1+ " where SiteId=?", new Object[]{String.valueOf(siteid)});

    }

    /**
     * Copies one advice entry into AdviceInsert. It returns the new AdviceId, -1 on insert
     * failure, or 0 when an exception is caught before insert returns.
     */
    public long insertAdvice_OfflineSync(Advice_offlineInsert advice_offlineInsert) {

        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        try {
            contentValuesTuple = new ContentValues();
            contentValuesTuple.put("FarmerId", advice_offlineInsert.getFarmerId());
            contentValuesTuple.put("SiteId", advice_offlineInsert.getSiteId());
            contentValuesTuple.put("RepeatId",advice_offlineInsert.getRepeatId());
            contentValuesTuple.put("ReceivedAudioPath",advice_offlineInsert.getReceivedAudioPath());
            contentValuesTuple.put("RecievedComment",advice_offlineInsert.getRecievedComment());
            contentValuesTuple.put("CreatedDate",advice_offlineInsert.getCreatedDate());
            contentValuesTuple.put("ModifiedDate",advice_offlineInsert.getModifiedDate());
            contentValuesTuple.put("DamageImage1",advice_offlineInsert.getDamageImage1());
            contentValuesTuple.put("DamageImage2",advice_offlineInsert.getDamageImage2());
            contentValuesTuple.put("DamageImage3",advice_offlineInsert.getDamageImage3());
            contentValuesTuple.put("DamageImage4",advice_offlineInsert.getDamageImage4());
            contentValuesTuple.put("DamageImage5",advice_offlineInsert.getDamageImage5());
            contentValuesTuple.put("isSynch",advice_offlineInsert.getIsSynch());
            contentValuesTuple.put("Latitude",advice_offlineInsert.getLatitude());
            contentValuesTuple.put("Longitude",advice_offlineInsert.getLongitude());

            inserted = db.insert("AdviceInsert", null, contentValuesTuple);
        } catch (Exception ex) {

            System.out.println("## queid damage id :" + inserted);


        }

        return inserted;
    }

    /**
     * AdviceId is read at index 0 and every other field by name. An empty table gives an empty
     * list.
     */
    public ArrayList<Advice_offlineInsert> getAllAdviceDetailsforSync() {
        ArrayList<Advice_offlineInsert> AdviceInserfforSync_list = new ArrayList<Advice_offlineInsert>();
        String selectQuery = "SELECT * FROM AdviceInsert";
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            Advice_offlineInsert advice_offlineInsert = new Advice_offlineInsert();
            advice_offlineInsert.setAdviceId(cursor.getInt(0));
            advice_offlineInsert.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
            advice_offlineInsert.setSiteId(cursor.getString(cursor.getColumnIndex("SiteId")));
            advice_offlineInsert.setRepeatId(cursor.getString(cursor.getColumnIndex("RepeatId")));
            advice_offlineInsert.setReceivedAudioPath(cursor.getString(cursor.getColumnIndex("ReceivedAudioPath")));
            advice_offlineInsert.setRecievedComment(cursor.getString(cursor.getColumnIndex("RecievedComment")));
            advice_offlineInsert.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
            advice_offlineInsert.setModifiedDate(cursor.getString(cursor.getColumnIndex("ModifiedDate")));
            advice_offlineInsert.setDamageImage1(cursor.getString(cursor.getColumnIndex("DamageImage1")));
            advice_offlineInsert.setDamageImage2(cursor.getString(cursor.getColumnIndex("DamageImage2")));
            advice_offlineInsert.setDamageImage3(cursor.getString(cursor.getColumnIndex("DamageImage3")));
            advice_offlineInsert.setDamageImage4(cursor.getString(cursor.getColumnIndex("DamageImage4")));
            advice_offlineInsert.setDamageImage5(cursor.getString(cursor.getColumnIndex("DamageImage5")));
            advice_offlineInsert.setIsSynch(cursor.getString(cursor.getColumnIndex("isSynch")));
            advice_offlineInsert.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
            advice_offlineInsert.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
            AdviceInserfforSync_list.add(advice_offlineInsert);
            Log.d("Passing Array List", String.valueOf(AdviceInserfforSync_list));

        }
        Log.d("Size of the arraylist ", String.valueOf(AdviceInserfforSync_list.size()));
        return AdviceInserfforSync_list;
    }

    /**
     * Empties AdviceEligableCheck, after which getAdviceEligableCheck returns an empty string.
     */
    public void deleteAdviceEligableDetails() {
        db = this.getWritableDatabase();
        db.delete("AdviceEligableCheck",null, null);

    }

    /**
     * Adds one eligibility row and returns its id, -1 on failure, or 0 when an exception is
     * caught.
     */
    public long insertAdviceEligableDetails(AdviceEligable adviceEligable)

    {
        ContentValues contentValuesTuple = null;
        long inserted = 0;
        db = this.getWritableDatabase();
        try {
            contentValuesTuple = new ContentValues();
            contentValuesTuple.put("UniqueId",adviceEligable.getUniqueId());
            contentValuesTuple.put("AdviceEligable",adviceEligable.getAdviceEligable());
            inserted = db.insert("AdviceEligableCheck", null, contentValuesTuple);
        } catch (Exception ex) {

            System.out.println("## queid damage id :" + inserted);


        }

        return inserted;
    }

    /**
     * Returns AdviceEligable from the first row. An empty table gives an empty string, and a NULL
     * in that row gives null.
     */
    public String getAdviceEligableCheck() {
        String AdviceEligableCheck = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select AdviceEligable from AdviceEligableCheck;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                AdviceEligableCheck = cur.getString(0);
        } catch (SQLiteException e) {

        }
        return AdviceEligableCheck;
    }


    /**
     * Replaces growthanswer and sets growthstatus '-2' on the GrowthStage row with this growthid.
     * Autoincrement ids start at 1, so passing 0, as getGrowthId returns for an unknown site,
     * matches nothing.
     */
    public void updateGrowthAnswer(int growthId,String strikeGrowthanswer) {
        db = this.getWritableDatabase();
        db.execSQL("update GrowthStage set growthanswer=?,growthstatus='-2'" + " where " + "growthid" + "=" + growthId,
                new Object[]{String.valueOf(strikeGrowthanswer)});
    }

    /**
     * Uses two queries: MAX(growthAnswerId) for the site and user, then answerstrike of that row.
     * With no rows MAX gives NULL, read as 0, and the method returns '0'. With rows 4 and 9 it
     * returns row 9's answerstrike, which may be null. A SQLiteException also yields '0'.
     */
    public String getGrowthAnswer(String siteId,String user_id) {
        String growthAnswer = "0";
        try {
            String selectQuery1 = "select Max(growthAnswerId) from GrowthAnswerNew where siteId=? and userid=?";
            Log.d("GrowthAnswer Query :" , selectQuery1 );

            db = this.getReadableDatabase();
            Cursor cur = db.rawQuery(selectQuery1, new String[]{String.valueOf(siteId), String.valueOf(user_id)});
            if (cur != null && cur.moveToFirst()){//Max PK
                int growthId = cur.getInt(0);

                if(growthId > 0){
                    // Reset so that, if the second lookup finds nothing, the result is an empty
                    // string rather than '0'.
                    growthAnswer = "";
                    // growthId comes from the database as an int, so concatenating it cannot
                    // change the shape of the statement.
                    String selectQuery = "select answerstrike from GrowthAnswerNew where growthAnswerId="+growthId;
                    Cursor cur1 = db.rawQuery(selectQuery, null);
                    if (cur1 != null && cur1.moveToFirst())//latest growthansweronly
                    {
                        growthAnswer = cur1.getString(0);
                    }
                }
            }
        } catch (SQLiteException e) {
            Log.e("", "Get Last" + e);
            growthAnswer = "0";
        }
        return growthAnswer;
    }

    //Check same growth Row already Exisits or not
    public int checkSameGrowthRow(String siteId,String user_id,String growthAnswer) {
        // Returns the growthid of the first GrowthStage row with this siteId and growthanswer, or
        // 0 if there is none. The match uses only those two bound values.
        int id = 0;
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select growthid from GrowthStage where siteId=? and growthanswer=?";
            Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(siteId), String.valueOf(growthAnswer)});
            if (cur != null && cur.moveToFirst())
                id = cur.getInt(0);
        } catch (SQLiteException e) {

        }
        return id;
    }


    //Latest Growth Id
    public int getGrowthId(String siteId) {
        // Returns the largest growthid for the site, which with autoincrement keys is the latest
        // inserted row. With no rows MAX gives NULL, read as 0.
        int growthId = 0;
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select max(growthid) from GrowthStage where siteId=?";
            Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(siteId)});
            if (cur != null && cur.moveToFirst())
                growthId = cur.getInt(0);
        } catch (SQLiteException e) {

        }
        return growthId;
    }

    //Fetch Farmer id
    public String getUniqueId() {
        // Reads FarmerID from the first Farmer row and leaves the empty string for an empty table.
        // The single-column Farmer getters that follow share this shape: first row only, empty
        // string by default, and null when the column holds NULL.
        String uniqueid = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select FarmerID from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                uniqueid = cur.getString(0);
        } catch (SQLiteException e) {

        }
        return uniqueid;
    }

    //Fetch LatestFarmer Image
    public String getFarmerImagePath() {
        // Reads back the path stored by insertFARMER or update_farmerphoto from the first Farmer
        // row.
        String imagePath = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select Farmer_photographPath from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                imagePath = cur.getString(0);
        } catch (SQLiteException e) {

        }
        return imagePath;
    }

    /**
     * Returns SeasonCode from the first Farmer row, the value Update_SeasonCode last wrote for
     * that farmer.
     */
    public String getSeasonCode() {
        String seasoncode = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select SeasonCode from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                seasoncode = cur.getString(0);
        } catch (SQLiteException e) {

        }
        return seasoncode;
    }

    //Fetch Meta Data Flag
    public String getMetaDataFlag() {
        // Returns Flag from the first Farmer row. After update_MetaDataFlag on that farmer it is
        // '1'.
        String flag = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select Flag from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                flag = cur.getString(0);
        } catch (SQLiteException e) {

        }
        return flag;
    }
    // Getting last Site Id
    public String getSiteId() {
        // MAX over an empty Site table returns one NULL row, so this returns null rather than the
        // empty string. With site_id values 3 and 7 it returns '7'. SITE and SITE_ID match Site
        // and site_id because SQLite ignores identifier case.
        String siteId = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select max(SITE_ID) from SITE;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                siteId = cur.getString(0);
        } catch (SQLiteException e) {
            siteId = "";
        }
        return siteId;
    }
    //GEt Acres
    public String getTotalAcres() {
        // Returns TotalAcres as stored text from the first Farmer row, with no numeric parsing.
        String acres = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select TotalAcres from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                acres = cur.getString(0);
        } catch (SQLiteException e) {
            acres = "";
        }
        return acres;
    }

    public String getUsername() {
        // Returns Username from the first Farmer row, or an empty string when Farmer is empty or
        // the query fails.
        String Username = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select Username from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                Username = cur.getString(0);
        } catch (SQLiteException e) {
            Username = "";
        }
        return Username;
    }

    /**
     * Returns the stored password only when a Farmer row holds exactly the given value, and
     * otherwise an empty string. A non-empty result therefore means the value matched.
     */
    public String getPassword(String Password) {
        String password = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select Password from Farmer where Password =?";
            Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(Password)});
            if (cur != null && cur.moveToFirst())
                password = cur.getString(0);
        } catch (SQLiteException e) {
            password = "";
        }
        return password;
    }
    // Getting Age
    public String getFarmerAge() {
        // Returns Age as stored text from the first Farmer row.
        String age = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select Age from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                age = cur.getString(0);
        } catch (SQLiteException e) {
            age = "";
        }
        return age;
    }
    // Getting Gender
    public String getFarmerGender() {
        // Reads Gender. getGender further down reads the same column, spelled in lower case.
        String gender = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select Gender from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                gender = cur.getString(0);
        } catch (SQLiteException e) {
            gender = "";
        }
        return gender;
    }

    public String getFarmerCaste() {
        // Reads the CasteID code, not a caste name, from the first Farmer row.
        String caste = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select CasteID from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                caste = cur.getString(0);
        } catch (SQLiteException e) {
            caste = "";
        }
        return caste;
    }
    // Getting LAstName
    public String getLastName() {
        // Unlike its neighbours, the catch does not reset the value, but lastName is still the
        // empty string when an exception occurs.
        String lastName = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select LastName from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                lastName = cur.getString(0);
        } catch (SQLiteException e) {

        }
        return lastName;
    }
    // Getting FirstName
    public String getFirstName() {
        // Returns FirstName from the first Farmer row, or an empty string.
        String firstName = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select FirstName from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                firstName = cur.getString(0);
        } catch (SQLiteException e) {
            firstName = "";
        }
        return firstName;
    }
    // Getting FatherFirstName
    public String getFatherFirstName() {
        // Returns FatherFirstName from the first Farmer row, or an empty string.
        String FatherfirstName = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select FatherFirstName from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                FatherfirstName = cur.getString(0);
        } catch (SQLiteException e) {
            FatherfirstName = "";
        }
        return FatherfirstName;
    }
    // Getting FatherLastName
    public String getFatherLastName() {
        // Returns FatherLastName from the first Farmer row, or an empty string.
        String fatherLastName = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select FatherLastName from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                fatherLastName = cur.getString(0);
        } catch (SQLiteException e) {
            fatherLastName = "";
        }

        return fatherLastName;
    }
    // Getting MainPhoneNumber
    public String getMainPhoneNumber() {
        // Returns MainPhoneNumber from the first Farmer row, separate from ContactNumber, which
        // getContactPhoneNumber reads.
        String mainPhoneNumber = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select MainPhoneNumber from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                mainPhoneNumber = cur.getString(0);
        } catch (SQLiteException e) {
            mainPhoneNumber = "";
        }

        return mainPhoneNumber;
    }
    // Getting ContactNumber
    public String getContactPhoneNumber() {
        // Returns ContactNumber from the first Farmer row, or an empty string.
        String contactPhoneNumber = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select ContactNumber from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                contactPhoneNumber = cur.getString(0);
        } catch (SQLiteException e) {
            contactPhoneNumber = "";
        }

        return contactPhoneNumber;
    }
    // Getting gender
    public String getGender() {
        // Same column as getFarmerGender, because SQLite treats gender and Gender as one name.
        String gender = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select gender from Farmer;";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                gender = cur.getString(0);
        } catch (SQLiteException e) {
            gender = "";
        }

        return gender;
    }

    /**
     * Writes one Farmer row from the login response. Each call adds another row because Farmer has
     * no key, so getTotalFarmer shows how many exist and deleteFarmer clears them.
     */
    public long insertFARMER(LoginResponse loginResponse)

    {
        ContentValues contentValuesTuple = null;
        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("FarmerID",loginResponse.getFarmerID());
        contentValuesTuple.put("FirstName",loginResponse.getFirstName());
        contentValuesTuple.put("LastName",loginResponse.getLastName());
        contentValuesTuple.put("FatherFirstName",loginResponse.getFatherFirstName());
        contentValuesTuple.put("FatherLastName",loginResponse.getFatherLastName());
        contentValuesTuple.put("Gender",loginResponse.getGender());
        contentValuesTuple.put("Age",loginResponse.getAge());
        contentValuesTuple.put("EducationID",loginResponse.getEducationID());
        contentValuesTuple.put("CasteID",loginResponse.getCasteID());
        contentValuesTuple.put("Farmer_photographPath",loginResponse.getFarmer_photographPath());
        contentValuesTuple.put("Country",loginResponse.getCountry());
        contentValuesTuple.put("StateID",loginResponse.getStateID());
        contentValuesTuple.put("DistrictID",loginResponse.getDistrictID());
        contentValuesTuple.put("BlockID",loginResponse.getBlockID());
        // PanchayathID here and Panchayath below are always stored as '0', whatever the response
        // holds.
        contentValuesTuple.put("PanchayathID","0");
        contentValuesTuple.put("VillageID",loginResponse.getVillageID());
        contentValuesTuple.put("StateName",loginResponse.getStateName());
        contentValuesTuple.put("DistrictName",loginResponse.getDistrictName());
        contentValuesTuple.put("BlockName",loginResponse.getBlockName());
        contentValuesTuple.put("Panchayath","0");
        contentValuesTuple.put("Village",loginResponse.getVillage());
        contentValuesTuple.put("MainPhoneNumber",loginResponse.getMainPhoneNumber());
        contentValuesTuple.put("ContactNumber",loginResponse.getContactNumber());
        contentValuesTuple.put("LanguageId",loginResponse.getLanguageId());
        contentValuesTuple.put("IMEI",loginResponse.getIMEI());
        contentValuesTuple.put("ApkVersion",loginResponse.getApkVersion());
        contentValuesTuple.put("Username",loginResponse.getUsername());
        contentValuesTuple.put("Password",loginResponse.getPassword());
        contentValuesTuple.put("TotalAcres",loginResponse.getTotalAcres());
        contentValuesTuple.put("Crop",loginResponse.getCrop());
        contentValuesTuple.put("PromoCode",loginResponse.getPromoCode());
        contentValuesTuple.put("AgentID",loginResponse.getAgentID());
        contentValuesTuple.put("WeatherStation",loginResponse.getWeatherStation());
        contentValuesTuple.put("CreatedDateTime",loginResponse.getCreatedOn());
        contentValuesTuple.put("ModifiedDateTime",loginResponse.getModifiedOn());
        contentValuesTuple.put("IsActive",loginResponse.getIsActive());
        contentValuesTuple.put("IsAdviceEligible",loginResponse.getIsAdviceEligible());
        contentValuesTuple.put("SeasonCode",loginResponse.getSeasonCode());
        contentValuesTuple.put("SeasonId",loginResponse.getSeasonId());
        contentValuesTuple.put("TokenID",loginResponse.getTokenId());
        contentValuesTuple.put("Flag",loginResponse.getFlag());
        contentValuesTuple.put("Flag1",loginResponse.getFlag1());

        // lastInsertId is a static field that insertRepeatcountSync also writes, so it holds the
        // row id from whichever of the two ran last. -1 means the insert failed.
        lastInsertId = db.insert("Farmer", null, contentValuesTuple);
        return lastInsertId;
    }

    /**
     * Adds a RepSync row for a site without checking for an existing one, and returns its rowid or
     * -1.
     */
    public long insertRepeatcountSync(RepeatCountSync repeatCountSync)

    {
        ContentValues contentValuesTuple = null;

        db = this.getWritableDatabase();
        contentValuesTuple = new ContentValues();
        contentValuesTuple.put("SiteId",repeatCountSync.getSiteId());
        contentValuesTuple.put("AdviceCheck",repeatCountSync.getAdviceCheck());
        contentValuesTuple.put("Flag1",repeatCountSync.getFlag1());
        contentValuesTuple.put("Flag2",repeatCountSync.getFlag2());
        contentValuesTuple.put("Flag3",repeatCountSync.getFlag3());

        // Overwrites the same static lastInsertId that insertFARMER sets.
        lastInsertId = db.insert("RepSync", null, contentValuesTuple);
        return lastInsertId;
    }

    /**
     * siteId is concatenated unquoted and compared against the TEXT column, so 12 matches a row
     * stored as '12'. No row, or a swallowed SQLiteException, gives an empty string.
     */
    public String getAdviceCheck(int siteId)
    {
        String adviceCheck = "";
        db = this.getWritableDatabase();
        try {
            String selectQuery = "select AdviceCheck from RepSync where SiteId ="+siteId ;
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur != null && cur.moveToFirst())
                adviceCheck = cur.getString(0);
        } catch (SQLiteException e) {

        }
        return adviceCheck;
    }

    /**
     * Empties Farmer, after which every single-column Farmer getter returns its empty-string
     * default.
     */
    public void deleteFarmer() {
        db = this.getWritableDatabase();
        db.delete("Farmer",
                null, null);

    }

    /**
     * Count(FarmerID) skips rows whose FarmerID is NULL, so a row inserted with a null FarmerID is
     * not counted, unlike with Count(*).
     */
    public int getTotalFarmer() {
        db = this.getWritableDatabase();
        String sql = "SELECT Count(FarmerID) FROM Farmer";
        SQLiteStatement statement = db.compileStatement(sql);
        int count = (int) statement.simpleQueryForLong();

        return count;
    }

//Getting Site list from Site Table
    public ArrayList<Site_Pojo> getSiteListName() {

        // Reads every Site row by column name, using the same constants that built
        // CREATE_TABLE_SITE. ServerID is the only column named by a literal. An empty table gives
        // an empty list.
        ArrayList<Site_Pojo> SitelistName = new ArrayList<Site_Pojo>();
        String selectQuery = "SELECT * FROM Site";
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("The query is ", "SELECT * FROM Site");
        while (cursor.moveToNext()) {
            Site_Pojo site = new Site_Pojo();
            Log.d("list--", String.valueOf(site));
            // getCount is the size of the whole result, so siteRowCount ends up holding the number
            // of Site rows. With no rows the loop body never runs, and siteRowCount keeps its
            // previous value.
            siteRowCount=cursor.getCount();
            Log.d("bbb" , String.valueOf(siteRowCount));
            site.setSite_name(cursor.getString(cursor.getColumnIndex(SITE_NAME)));
            site.setSiteId(cursor.getInt(cursor.getColumnIndex(SITE_ID)));
            site.setSiteLat(cursor.getString(cursor.getColumnIndex(SITE_LAT)));
            site.setSiteLong(cursor.getString(cursor.getColumnIndex(SITE_LONG)));
            site.setSitePhotoPath(cursor.getString(cursor.getColumnIndex(SITE_PHOTO_PATH)));
            site.setIdplot(cursor.getInt(cursor.getColumnIndex(ID_PLOT)));
            site.setIsActive(cursor.getString(cursor.getColumnIndex(SITE_IsActive)));
            site.setIsActiveComment(cursor.getString(cursor.getColumnIndex(SITE_IsActiveComment)));
            site.setIsActiveDisplay(cursor.getString(cursor.getColumnIndex(SITE_IsActiveDisplay)));
            site.setIsActiveUserID(cursor.getString(cursor.getColumnIndex(SITE_IsActiveUserID)));
            site.setInitialPictureApproved(cursor.getString(cursor.getColumnIndex(SITE_InitialPictureApproved)));
            site.setInitialPictureApprovedComment(cursor.getString(cursor.getColumnIndex(SITE_InitialPictureApprovedComment)));
            site.setInitialPictureApprovedDisplay(cursor.getString(cursor.getColumnIndex(SITE_InitialPictureApprovedDisplay)));
            site.setInitialPictureApprovedUserID(cursor.getString(cursor.getColumnIndex(SITE_InitialPictureApprovedUserID)));
            site.setRcdCreatedDateTime(cursor.getString(cursor.getColumnIndex(SITE_rcdCreatedDateTime)));
            site.setRcdModifiedDateTime(cursor.getString(cursor.getColumnIndex(SITE_rcdModifiedDateTime)));
            site.setServerID(cursor.getString(cursor.getColumnIndex("ServerID")));
            site.setServer_siteid(cursor.getString(cursor.getColumnIndex(SITE_Server_SiteID)));
            site.setIsSynch(cursor.getString(cursor.getColumnIndex(isSynch_Site)));
            site.setOriginalImagePath(cursor.getString(cursor.getColumnIndex(OriginalImage)));


            SitelistName.add(site);
            Log.d("Passing Array List", String.valueOf(SitelistName));

        }
        Log.d("Size of the arraylist ", String.valueOf(SitelistName.size()));
        return SitelistName;
    }



}
