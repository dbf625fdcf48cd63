/*
 * Declares the server endpoints as a Retrofit interface. ImageRetaken gets an implementation
 * through ApiClient.getApiClientTN().create(Api.class) and enqueues the returned Call. Each method
 * names a path relative to the client's base URL. @Query arguments go into the URL query string,
 * and @Body objects are serialized into the request body by the client's converter. Most calls
 * carry a SeasonCode, which ImageRetaken reads from MyDataBase. A Call sends nothing until execute
 * or enqueue is called, and each Call instance can run only once.
 */
package com.fenretro.uat.tamilnadu.RetroFit;

import com.fenretro.uat.tamilnadu.Pojo.AdviceNotificationResponse;
import com.fenretro.uat.tamilnadu.Pojo.CurrentSeasonResponse;
import com.fenretro.uat.tamilnadu.Pojo.LocactionDetailResponse;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.MetadataResponse;
import com.fenretro.uat.tamilnadu.Pojo.NotificationResponse;
import com.fenretro.uat.tamilnadu.Pojo.ProblemPictureAdviceResponse;
import com.fenretro.uat.tamilnadu.Pojo.ProblemPictureResponse;
import com.fenretro.uat.tamilnadu.Pojo.RepeatPictureInsert;
import com.fenretro.uat.tamilnadu.Pojo.ReportInsertResponse;
import com.fenretro.uat.tamilnadu.Pojo.ResultResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.Pojo.UpdateFarmerDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods have no bodies because Retrofit builds each request from the annotations, so every path
 * string must match the server route exactly.
 */
public interface  Api {

    /**
     * Looks up by phone number alone, and the reply is parsed as a single LoginResponse, not a
     * list.
     */
    @GET("AppLoginByPhoneNumber")
    public Call<LoginResponse> AppLogin(@Query("MainPhoneNumber") String MainPhoneNumber);

    /**
     * The block, district, state and village lookups all return lists of LocactionDetailResponse.
     * Each narrows by a parent id (DistrictID, StateID or PanchayathID), except the state list,
     * which takes only season and organization.
     */
    @GET("GetAllBlockMaster")
    public Call<List<LocactionDetailResponse>> GetAllBlockMaster(@Query("DistrictID") String DistrictID, @Query("SeasonCode") String SeasonCode, @Query("OrganizationId") String OrganizationId);

    @GET("GetAllDistrictMaster")
    public Call<List<LocactionDetailResponse>> GetAllDistrictMaster(@Query("StateID") String StateID, @Query("SeasonCode") String SeasonCode, @Query("OrganizationId") String OrganizationId);

    @GET("GetAllStateMaster")
    public Call<List<LocactionDetailResponse>> GetAllStateMaster(@Query("SeasonCode") String SeasonCode, @Query("OrganizationId") String OrganizationId);

    @GET("CheckFarmerExist")
    public Call<ResultResponse> CheckFarmerExist(@Query("UserName") String UserName, @Query("MainPhoneNumber") String MainPhoneNumber, @Query("IMEI") String IMEI);


    @GET("GetAllVillageMaster")
    public Call<List<LocactionDetailResponse>> GetAllVillageMaster(@Query("PanchayathID") String PanchayathID, @Query("SeasonCode") String SeasonCode, @Query("OrganizationId") String OrganizationId);

    @GET("GetAdviceEligibilityForVillage")
    public Call<ResultResponse> VillageEligibilityCheck(@Query("VillageID") String VillageID, @Query("SeasonCode") String SeasonCode);


    @POST("InsertProblemImageAdviceDetails")
    public Call<ResultResponse> InsertProblemImageAdviceDetails(@Body ProblemPictureAdviceResponse problemPictureAdviceResponse);

    @POST("InsertProblemPictureDetails")
    public Call<ResultResponse> InsertProblemPictureDetails(@Body ProblemPictureResponse problemPictureResponse);

    /**
     * The same LoginResponse type serves both as the request body and as the parsed reply.
     */
    @POST("InsertFarmerDetails")
    public Call<LoginResponse> InsertFarmerDetails(@Body LoginResponse loginResponse);

    @GET("GetAllCropSitesByFarmerId")
    public Call<List<SiteInsertResponse>> CropSiteByFarmerId(@Query("FarmerID") String FarmerID, @Query("SeasonCode") String SeasonCode);

    /**
     * Unlike CropSiteByFarmerId, which returns a list, this parses one SiteInsertResponse.
     */
    @GET("GetAllCropSitesBySiteId")
    public Call<SiteInsertResponse> GetAllCropSitesBySiteId(@Query("SiteId") String SiteId, @Query("SeasonCode") String SeasonCode);

    @POST("InsertCropSites")
    public Call<SiteInsertResponse> InsertCropSites(@Body SiteInsertResponse SiteInsertResponse);

    @GET("GetFarmerDetailsByUniqueId")
    public Call<LoginResponse> FarmerDetailById(@Query("FarmerID") String FarmerID, @Query("SeasonCode") String SeasonCode);

    @POST("UpdateFarmerDetails")
    public Call<LoginResponse> UpdateFarmerDetail(@Body UpdateFarmerDetails UpdateFarmerDetails);

    @GET("GetNotificationDetails")
    public Call<List<NotificationResponse>> GetNotificationDetails(@Query("FarmerId") String FarmerId, @Query("SeasonCode") String SeasonCode);

    @GET("GetAdviceNotificationDetails")
    public Call<List<AdviceNotificationResponse>> GetAdviceNotificationDetails(@Query("FarmerId") String FarmerId, @Query("SeasonCode") String SeasonCode);


    /**
     * A POST with no body, so all three values travel as query parameters. The reply is read as a
     * String, so the converter in use must accept a plain string response.
     */
    @POST("UpdateAPKVersionByFarmerId")
    public Call<String> UpdateAPKVersionByFarmerId(@Query("FarmerID") String FarmerID, @Query("APKVersion") String APKVersion, @Query("SeasonCode") String SeasonCode);


    @POST("UpdateSeasonCode")
    public Call<String> UpdateSeasonCode(@Query("FarmerId")String FarmerId,@Query("SeasonId")String SeasonId,@Query("SeasonCode")String SeasonCode);

    /**
     * The only endpoint with no parameters at all.
     */
    @GET("GetCurrentSeason")
    public Call<CurrentSeasonResponse> GetCurrentSeasonDetails();


    @POST("InsertMetaDataDetails")
    public Call<MetadataResponse> InsertMetaDataDetails(@Body MetadataResponse metadataResponse);

    @POST("UpdateTokenId")
    public Call<String> UpdateTokenId(@Query("FarmerId")String FarmerId,@Query("TokenId")String TokenId,@Query("SeasonCode")String SeasonCode);


    @POST("UpdateAdviceReadStatus")
    public Call<String> UpdateAdviceReadStatus(@Query("ImageId")String ImageId,@Query("ImageType")String ImageType,@Query("SeasonCode")String SeasonCode);

    @POST("InsertRepeatPicture")
    public Call<ResultResponse> InsertRepeatPicture(@Body RepeatPictureInsert RepeatPictureInsert);

    /**
     * The count arrives as a String, not a number, so callers must parse it themselves.
     */
    @GET("GetRepeatImagesCountBySiteId")
    public Call<String> GetRepeatImagesCount(@Query("SiteId") String SiteId, @Query("SeasonCode") String SeasonCode);

    @GET("CheckSiteExist")
    public Call<ResultResponse> CheckSiteExist(@Query("FarmerID")String FarmerID,@Query("SiteName")String SiteName,@Query("SeasonCode")String SeasonCode);

    @POST("InsertReports")
    public Call<ResultResponse> InsertReports(@Body ReportInsertResponse ReportInsertResponse );

}
