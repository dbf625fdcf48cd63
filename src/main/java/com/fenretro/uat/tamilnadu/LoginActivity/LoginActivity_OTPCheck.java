/*
 * Checks a one-time code typed by the user and then runs a chain of network calls that rebuild the
 * local database for one farmer. The submit button compares the text with the code from the
 * launching intent, or with a resent one, and on a match starts the chain: farmer details, current
 * season (with an optional season switch), crop sites, village advice eligibility, and one
 * repeat-image count per site. The chain ends with token and APK-version updates before opening
 * HomeDrawer. Each step starts the next from its Retrofit callback, so the order is kept by
 * nesting, and the steps share state through this activity's fields.
 */
package com.fenretro.uat.tamilnadu.LoginActivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Model.AdviceEligable;
import com.fenretro.uat.tamilnadu.Model.RepeatCountSync;
import com.fenretro.uat.tamilnadu.Pojo.CurrentSeasonResponse;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.ResultResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginActivity_OTPCheck extends AppCompatActivity {
    private Api apiInterface;
    private ProgressDialog pDialog;
    /**
     * Countdown lengths in milliseconds: 2 × 60 × 1000 = 120000 for the first code, 3 × 60 × 1000
     * = 180000 after a resend, ticking every 1000.
     */
    final long startTime = 2 * 60 * 1000;
    final long startTime1 = 3 * 60 * 1000;
    final long interval = 1 * 1000;
    Button btnSubmit;
    private CountDownTimer countDownTimer;
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    TextView btnTimer;
    TextView btnresend;
    EditText edtOtp;
    /**
     * The last code generated on this screen; SendOTP also copies it into OTP, so the submit check
     * follows the newest code.
     */
    int myotp;
    /**
     * Shared state for the chained callbacks: FarmerId, SeasonCode and VillageID are the request
     * parameters of later steps. OldTokenId/NewTokenId and InstalledApkVersion/currentVersion
     * decide the closing update calls.
     */
    private String MobileNumber,FarmerId,OTP,currentMonth, Language, OldTokenId,VideoDownloadPath,VideolocalPathDirectory,urlDownloadLink,NewTokenId, InstalledApkVersion, currentVersion, VillageID, SeasonCode, SeasonId,currentSeasonCode,SeasonEndDate,FirstName,RepeatSiteId,AdviceDirectory;
    private Toolbar toolbar;
    MyDataBase myDataBase;

    /**
     * Links to the advice instruction videos that InstructionVideoDounload fetches into the advice
     * folder on external storage.
     */
    private ArrayList<String> AdviceInstruction = new ArrayList<>();
    /**
     * RepeatsyncArray collects every site id inserted by getSiteByFarmerId. RepeatCountResponse
     * maps each of those ids to the count the server returned. The repeat step is finished when
     * both have the same size.
     */
    private ArrayList<String> RepeatsyncArray = new ArrayList<>();
    private ArrayList<SiteInsertResponse> site_pojoArrayList = new ArrayList<>();
    private HashMap<String, String> RepeatCountResponse = new HashMap<>();

    /**
     * nextInt(9999 - 1111 + 1) = nextInt(8889) yields 0..8888, and adding 1111 shifts this to
     * 1111..9999, so the code always has four digits.
     */
    private static int getRandomNumberInRange() {
        SecureRandom r = new SecureRandom();
        return r.nextInt((9999 - 1111) + 1) + 1111;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_number_verification);
        // Local store that the login chain clears and refills; every step below writes into this
        // one instance.
        myDataBase = new MyDataBase(this, "db_data", null, 1);

        //gets the Month
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM", Locale.US);
        Date date = new Date();
        // "MMMM" with Locale.US gives the full English month name, such as "March", whatever the
        // device language is.
        currentMonth = dateFormat.format(date);

        Intent i = getIntent();
        // The previous screen supplies the number, the expected code, the farmer's unique id and
        // the season code used by the first request.
        MobileNumber = i.getStringExtra("MobileNumber");
        OTP = i.getStringExtra("OTP");
        FarmerId = i.getStringExtra("UniqueId");
        SeasonCode = i.getStringExtra("SeasonCode");

        //Advice ---VideoDownload
        AdviceInstruction.add("http://media.example/pictures/tamilnadu/Instructions/Compressed/point1.mp4");
        AdviceInstruction.add("http://media.example/pictures/tamilnadu/Instructions/Compressed/point2.mp4");
        AdviceInstruction.add("http://media.example/pictures/tamilnadu/Instructions/Compressed/point3.mp4");
        AdviceInstruction.add("http://media.example/pictures/tamilnadu/Instructions/Compressed/point4.mp4");
        //create advice video directory
        String extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
        String folderName = "UzhavarCamAdvice";
        // AdviceDirectory keeps only the storage root; the folder name is appended again when
        // download paths are built. mkdir creates just this last level, under a root that already
        // exists.
        AdviceDirectory = extStorageDirectory;
        File folder = new File(AdviceDirectory + File.separator + folderName);
        if (!folder.exists()) {
            folder.mkdir();
        }

        //OTP
        edtOtp = findViewById(R.id.edtOtp);

        //countDownTimer
        btnTimer = findViewById(R.id.btnTimer);
        // Both collections start empty here, so the size comparison in getRepeatCount only counts
        // sites from this login.
        RepeatsyncArray = new ArrayList<>();
        RepeatCountResponse = new HashMap<>();
        // The first countdown runs for two minutes; onFinish makes the resend button visible, so a
        // new code can be asked for only after the timer ends.
        countDownTimer = new MyCountDownTimer(startTime, interval);
        countDownTimer.start();
        btnresend = findViewById(R.id.btnresend);
        btnSubmit = findViewById(R.id.btnSubmit);

        btnresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());
                // The check matches the exact status text that NetworkUtil returns for no
                // connection; any other text counts as online.
                if (status.equals("Not connected to Internet")) {
                    Toast.makeText(LoginActivity_OTPCheck.this, getResources().getString(R.string.networkConnection), Toast.LENGTH_SHORT).show();
                } else {

                    // Resending replaces OTP with a fresh random code, so a code from an earlier
                    // SMS no longer passes the submit check. "1" travels as the request body.
                    SendOTP("1");

                    // The resend button hides until the longer three-minute timer finishes and
                    // onFinish shows it again.
                    btnresend.setVisibility(View.GONE);
                    countDownTimer = new MyCountDownTimer(startTime1, interval);
                    countDownTimer.start();

                }

            }
        });

        try {
            // This versionName is compared later with the APK version stored on the server; a
            // difference triggers UpdateApkVersion.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        FirebaseApp.initializeApp(LoginActivity_OTPCheck.this);
        // The token arrives asynchronously into NewTokenId. It is written into the local farmer
        // row, and when it differs from the server's stored token, UpdateTokenId sends it.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new Instance ID token
                        NewTokenId = task.getResult().getToken();

                        getString(R.string.msg_token_fmt, NewTokenId);
                    }
                });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text must equal OTP exactly, with no trimming, before the login chain
                // starts.
                String otpEnter = edtOtp.getText().toString();
                if (!otpEnter.equals(OTP + "")) {
                    Toast.makeText(LoginActivity_OTPCheck.this, getResources().getString(R.string.otpempty), Toast.LENGTH_LONG).show();
                } else {
                    getFarmerDetailByUniqueId();
                }


            }
        });

    }

    //sending otp api

    private void SendOTP(final String number) {

        // The dialog cannot be cancelled by the user; only the success or error listener below
        // closes it.
        pDialog = new ProgressDialog(LoginActivity_OTPCheck.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.setCancelable(false);
        pDialog.show();

        // The new code is stored before the request is sent, so the submit check uses it whether
        // or not the SMS request succeeds.
        myotp = getRandomNumberInRange();
        OTP = String.valueOf(myotp);

        // The mobile number and the code form path segments appended to Config.SMSURL, followed by
        // a fixed last segment.
        String url = Config.SMSURL+MobileNumber+"/"+myotp+"/UzhavarCam";

        // The request is a GET, but getBody and getBodyContentType are overridden so the given
        // string is supplied as the body with a JSON content type.
        StringRequest request = new StringRequest(Request.Method.GET, url, createRequestSuccessListenerSendOTP(), createRequestErrorListenerSendOTP()) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return number.getBytes();
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // A new Volley queue is created for each send, and this request is its only entry.
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity_OTPCheck.this);
        requestQueue.add(request);


    }

    private Response.Listener<String> createRequestSuccessListenerSendOTP() {
        return response -> {
            if(pDialog.isShowing())
                pDialog.dismiss();

        };
    }

    private Response.ErrorListener createRequestErrorListenerSendOTP() {
        return error -> {
            if(pDialog.isShowing())
                pDialog.dismiss();
            Log.i("##","##"+error.toString());

        };
    }

    private void getFarmerDetailByUniqueId() {

        // The farmer lookup uses the getApiClientTN client, as does the site lookup; the other
        // steps use getApiClient.
        apiInterface = ApiClient.getApiClientTN().create(Api.class);
        Call<LoginResponse> call = apiInterface.FarmerDetailById(FarmerId,SeasonCode);

        // This dialog is the pDialog that the later steps' failure handlers and final branches
        // dismiss.
        pDialog = new ProgressDialog(LoginActivity_OTPCheck.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.setCancelable(false);
        pDialog.show();

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {


                    //delete table
                    myDataBase.deleteFarmer();
                    myDataBase.deleteSite();
                    myDataBase.deleteSiteDetails();
                    myDataBase.deleteRepeatDetails();
                    myDataBase.deleteAdviceDetails();
                    myDataBase.deleteAdviceEligableDetails();
                    myDataBase.deleteAdviceNotification();
                    myDataBase.deleteRepeatAdvicedetail();
                    myDataBase.deleteAdviceNotificationOffline();

                    VillageID = response.body().getVillageID();
                    Language = response.body().getLanguageId();
                    // SeasonCode now comes from the server, replacing the intent value; the
                    // season, site, eligibility and repeat-count calls all send this value.
                    SeasonCode = response.body().getSeasonCode();
                    FirstName = response.body().getFirstName();
                    InstalledApkVersion = response.body().getApkVersion();
                    OldTokenId = response.body().getTokenId();

                    // Language id "1" selects English and "2" selects Tamil; any other id leaves
                    // the locale as it is.
                    if(Language.equals("1")){
                        setLocale("en");
                    }else if(Language.equals("2")){
                        setLocale("ta");
                    }

                    // The server fields are copied into a new entity. TokenId is the device token
                    // fetched in onCreate rather than the server's value, and Flag is always "0".
                    LoginResponse entity = new LoginResponse();
                    entity.setFarmerID(response.body().getFarmerID());
                    entity.setFirstName(response.body().getFirstName());
                    entity.setLastName(response.body().getLastName());
                    entity.setFatherFirstName(response.body().getFatherFirstName());
                    entity.setFatherLastName(response.body().getFatherLastName());
                    entity.setGender(response.body().getGender());
                    entity.setAge(response.body().getAge());
                    entity.setEducationID(response.body().getEducationID());
                    entity.setCasteID(response.body().getCasteID());
                    entity.setFarmer_photographPath(response.body().getFarmer_photographPath());
                    entity.setCountry(response.body().getCountry());
                    entity.setStateID(response.body().getStateID());
                    entity.setDistrictID(response.body().getDistrictID());
                    entity.setBlockID(response.body().getBlockID());
                    entity.setVillageID(response.body().getVillageID());
                    entity.setStateName(response.body().getStateName());
                    entity.setDistrictName(response.body().getDistrictName());
                    entity.setBlockName(response.body().getBlockName());
                    entity.setVillage(response.body().getVillage());
                    entity.setMainPhoneNumber(response.body().getMainPhoneNumber());
                    entity.setContactNumber(response.body().getContactNumber());
                    entity.setLanguageId(response.body().getLanguageId());
                    entity.setIMEI(response.body().getIMEI());
                    entity.setApkVersion(response.body().getApkVersion());
                    entity.setUsername(response.body().getUsername());
                    entity.setPassword(response.body().getPassword());
                    entity.setTotalAcres(response.body().getTotalAcres());
                    entity.setCrop(response.body().getCrop());
                    entity.setPromoCode(response.body().getPromoCode());
                    entity.setAgentID(response.body().getAgentID());
                    entity.setWeatherStation(response.body().getWeatherStation());
                    entity.setCreatedOn(response.body().getCreatedOn());
                    entity.setModifiedOn(response.body().getModifiedOn());
                    entity.setIsActive(response.body().getIsActive());
                    entity.setIsAdviceEligible(response.body().getIsAdviceEligible());
                    entity.setSeasonCode(response.body().getSeasonCode());
                    entity.setSeasonId(response.body().getSeasonId());
                    entity.setTokenId(NewTokenId);
                    entity.setFlag("0");
                    entity.setFlag1(response.body().getFlag1());

                    myDataBase.insertFARMER(entity);


                    //getuniqueID
                    FarmerId = myDataBase.getUniqueId();

                    //Season Check
                    getCurrentSeason();


                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });

    }

    private void getCurrentSeason() {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<CurrentSeasonResponse> call = apiInterface.GetCurrentSeasonDetails();
        call.enqueue(new Callback<CurrentSeasonResponse>() {
            @Override
            public void onResponse(Call<CurrentSeasonResponse> call, retrofit2.Response<CurrentSeasonResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (response.isSuccessful()) {
                        SeasonEndDate = response.body().getEndDate();
                        currentSeasonCode = response.body().getSeasonCode();
                        SeasonId = response.body().getSeasonId();

                        // Both values are "yyyy-MM-dd HH:mm:ss" text, so plain string order
                        // matches time order, provided SeasonEndDate uses the same layout.
                        String currentDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        // Only when the season has ended and the farmer's code differs from the
                        // current one is the user asked to switch. Every other case goes on to the
                        // site sync with the present code.
                        if (currentDateString.compareTo(SeasonEndDate) > 0) {
                            if (!SeasonCode.equals(currentSeasonCode)) {
                                PopupforUpdateSeason();
                            }else{
                                getSiteByFarmerId();
                            }
                        } else {
                            getSiteByFarmerId();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<CurrentSeasonResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }


    //sitesync
    private void getSiteByFarmerId() {

        apiInterface = ApiClient.getApiClientTN().create(Api.class);
        Call<List<SiteInsertResponse>> call = apiInterface.CropSiteByFarmerId(FarmerId,SeasonCode);
        call.enqueue(new Callback<List<SiteInsertResponse>>() {
            @Override
            public void onResponse(Call<List<SiteInsertResponse>> call, retrofit2.Response<List<SiteInsertResponse>> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // An empty list ends the chain here. A first entry with SiteId "0" means no
                    // sites, so nothing is inserted and RepeatsyncArray stays empty.
                    site_pojoArrayList = (ArrayList<SiteInsertResponse>) response.body();
                    if (site_pojoArrayList.size() > 0) {
                        if (!site_pojoArrayList.get(0).getSiteId().equals("0")) {
                            for (int i = 0; i < site_pojoArrayList.size(); i++) {
                                // Each site is copied into a fresh object for the local table, and
                                // its id is recorded so a repeat count can be asked for it later.
                                SiteInsertResponse pojo = new SiteInsertResponse();
                                pojo.setSiteId(site_pojoArrayList.get(i).getSiteId());
                                RepeatsyncArray.add(site_pojoArrayList.get(i).getSiteId());
                                pojo.setFarmerId(site_pojoArrayList.get(i).getFarmerId());
                                pojo.setSiteName(site_pojoArrayList.get(i).getSiteName());
                                pojo.setCropId(site_pojoArrayList.get(i).getCropId());
                                pojo.setCropName(site_pojoArrayList.get(i).getCropName());
                                pojo.setSowingDate(site_pojoArrayList.get(i).getSowingDate());
                                pojo.setSeedVarietyId(site_pojoArrayList.get(i).getSeedVarietyId());
                                pojo.setTypicalYield(site_pojoArrayList.get(i).getTypicalYield());
                                pojo.setTypicalYieldUnits(site_pojoArrayList.get(i).getTypicalYieldUnits());
                                pojo.setExpectedYield(site_pojoArrayList.get(i).getExpectedYield());
                                pojo.setExpectedYieldUnits(site_pojoArrayList.get(i).getExpectedYieldUnits());
                                pojo.setSoilTypeId(site_pojoArrayList.get(i).getSoilTypeId());
                                pojo.setSoilTypeOthers(site_pojoArrayList.get(i).getSoilTypeOthers());
                                pojo.setIrrigationTypeId(site_pojoArrayList.get(i).getIrrigationTypeId());
                                pojo.setDrainageTypeId(site_pojoArrayList.get(i).getDrainageTypeId());
                                pojo.setSoilFertilityTypeId(site_pojoArrayList.get(i).getSoilFertilityTypeId());
                                pojo.setErosionTypeId(site_pojoArrayList.get(i).getErosionTypeId());
                                pojo.setLatitude(site_pojoArrayList.get(i).getLatitude());
                                pojo.setLongitude(site_pojoArrayList.get(i).getLongitude());
                                pojo.setCreatedOn(site_pojoArrayList.get(i).getCreatedOn());
                                pojo.setModifiedOn(site_pojoArrayList.get(i).getModifiedOn());
                                pojo.setInitialImagePath(site_pojoArrayList.get(i).getInitialImagePath());
                                pojo.setIsInitialImageRetaken(site_pojoArrayList.get(i).getIsInitialImageRetaken());
                                pojo.setInitialImageRetakenOn(site_pojoArrayList.get(i).getInitialImageRetakenOn());
                                pojo.setIsActive(site_pojoArrayList.get(i).getIsActive());
                                pojo.setIsApproved(site_pojoArrayList.get(i).getIsApproved());
                                pojo.setDueDate(site_pojoArrayList.get(i).getDueDate());
                                pojo.setApproveComment(site_pojoArrayList.get(i).getApproveComment());
                                pojo.setApproverId(site_pojoArrayList.get(i).getApproverId());
                                pojo.setApprovedOn(site_pojoArrayList.get(i).getApprovedOn());
                                pojo.setDirection(site_pojoArrayList.get(i).getDirection());
                                pojo.setSeasonCode(site_pojoArrayList.get(i).getSeasonCode());
                                pojo.setIsCCE(site_pojoArrayList.get(i).getIsCCE());
                                pojo.setIsCEE(site_pojoArrayList.get(i).getIsCEE());
                                pojo.setTotalPoints(site_pojoArrayList.get(i).getTotalPoints());


                                myDataBase.insertSiteName(pojo);
                            }
                            getAdviceEligableCheck();
                        } else {
                            getAdviceEligableCheck();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<List<SiteInsertResponse>> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    //check advice eligable
    private void getAdviceEligableCheck() {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        // Eligibility is checked per village and season; the integer status is stored as text
        // alongside FarmerId.
        Call<ResultResponse> call = apiInterface.VillageEligibilityCheck(VillageID,SeasonCode);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, retrofit2.Response<ResultResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {

                    int resultStatus =response.body().getResultStatus();
                    AdviceEligable pojo=new AdviceEligable(FarmerId,String.valueOf(resultStatus));
                    myDataBase.insertAdviceEligableDetails(pojo);

                    // With no sites the repeat-count step is skipped. A changed token goes to
                    // UpdateTokenId; an unchanged token opens HomeDrawer directly, without
                    // comparing APK versions here.
                    if(RepeatsyncArray.size()==0) {
                        if (!OldTokenId.equals(NewTokenId)) {
                            UpdateTokenId();
                        } else {
                            pDialog.dismiss();
                            Toast.makeText(LoginActivity_OTPCheck.this, getResources().getString(R.string.successLogin), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(LoginActivity_OTPCheck.this, HomeDrawer.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }else{
                        RepeatCountCheck();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    //repeat sync
    public void RepeatCountCheck() {

        // One request is sent per site without waiting. RepeatSiteId is overwritten on each pass,
        // but each request holds its own siteId argument.
        for (int i = 0; i < RepeatsyncArray.size(); i++) {
                RepeatSiteId = RepeatsyncArray.get(i);
                getRepeatCount(RepeatSiteId);
        }


    }

    private void getRepeatCount(final String siteId) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<String> call = apiInterface.GetRepeatImagesCount(siteId,SeasonCode);
        call.enqueue(new Callback<String>() {
                         @Override
                         public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                             if (response.code() == HttpURLConnection.HTTP_OK) {
                                 // Replies can arrive in any order. With 3 sites, whichever reply
                                 // makes the map size 3 performs the work below, once.
                                 RepeatCountResponse.put(siteId, response.body());


                                 if (RepeatCountResponse.size() == RepeatsyncArray.size()) {
                                     int j = 0;
                                     for (int i = 0; i < RepeatsyncArray.size(); i++) {
                                         if (i >= RepeatsyncArray.size() || j >= RepeatCountResponse.size()) {
                                             break;
                                         } else {
                                             String siteMainId = RepeatsyncArray.get(i);

                                             // The server's reply text "0" stores repeat flag "0"
                                             // for that site; any other reply stores "1".
                                             if (RepeatCountResponse.get(siteMainId).equals("0")) {
                                                 RepeatCountSync pojo = new RepeatCountSync(siteMainId, "0", "", "", "");
                                                 myDataBase.insertRepeatcountSync(pojo);


                                             } else {
                                                 RepeatCountSync pojo = new RepeatCountSync(siteMainId, "1", "", "", "");
                                                 myDataBase.insertRepeatcountSync(pojo);
                                             }
                                             j++;
                                         }
                                     }

                                     // After the counts are saved, a changed token is sent first.
                                     // UpdateTokenId then handles the version check; otherwise the
                                     // version is compared here.
                                     if (!OldTokenId.equals(NewTokenId)) {
                                         UpdateTokenId();
                                     } else {
                                         if (InstalledApkVersion.equals(currentVersion)) {
                                             pDialog.dismiss();
                                             Toast.makeText(LoginActivity_OTPCheck.this, getResources().getString(R.string.successLogin), Toast.LENGTH_LONG).show();
                                             Intent intent = new Intent(LoginActivity_OTPCheck.this, HomeDrawer.class);
                                             intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                             startActivity(intent);
                                         } else {
                                             //versions not equal
                                             UpdateApkVersion();
                                         }
                                     }
                                 }
                             }

                         }

                         @Override
                         public void onFailure(Call<String> call, Throwable t) {
                             pDialog.dismiss();
                         }
                     }
        );
    }

    //update tokenId
    private void UpdateTokenId() {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<String> call = apiInterface.UpdateTokenId(FarmerId, NewTokenId,SeasonCode);
        call.enqueue(new Callback<String>() {
                         @Override
                         public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                             // The step continues only when the body is exactly "true"; any other
                             // reply leaves the user on this screen.
                             if ((response.code() == HttpURLConnection.HTTP_OK) && response.body().equals("true")) {
                                 if (InstalledApkVersion.equals(currentVersion)) {
                                     pDialog.dismiss();
                                     Toast.makeText(LoginActivity_OTPCheck.this, getResources().getString(R.string.successLogin), Toast.LENGTH_LONG).show();
                                     Intent intent = new Intent(LoginActivity_OTPCheck.this, HomeDrawer.class);
                                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                     startActivity(intent);

                                 } else {
                                     //versions not equal
                                     UpdateApkVersion();
                                 }
                             }

                         }

                         @Override
                         public void onFailure(Call<String> call, Throwable t) {
                             pDialog.dismiss();
                         }
                     }
        );
    }

    private void UpdateApkVersion() {
        // Sends this build's versionName for the farmer. Only an HTTP 200 reply opens HomeDrawer.
        Call<String> call = ApiClient.getApiClient().create(Api.class).UpdateAPKVersionByFarmerId(FarmerId, currentVersion,SeasonCode);
        call.enqueue(new Callback<String>() {
                         @Override
                         public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                             pDialog.dismiss();
                             if (response.code() == HttpURLConnection.HTTP_OK) {
                                 Toast.makeText(LoginActivity_OTPCheck.this, getResources().getString(R.string.successLogin), Toast.LENGTH_LONG).show();
                                 Intent intent = new Intent(LoginActivity_OTPCheck.this, HomeDrawer.class);
                                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                 startActivity(intent);
                             }

                         }

                         @Override
                         public void onFailure(Call<String> call, Throwable t) {

                             pDialog.dismiss();
                         }
                     }
        );
    }

    //set english language and tamil
    private void setLocale(String lang) {

        LocaleHelper.setLocale(this, lang);
        // The chosen code is saved under "MYLang" in the "Settings" preferences, in addition to
        // being applied through LocaleHelper.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("MYLang", lang);
        editor.apply();

    }



    //COunt down timer
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
            if (startTime == 6000) {
                btnresend.setVisibility(View.VISIBLE);
            }

        }


        @Override
        public void onFinish() {

            // Showing the resend button here is what makes a resend possible once the countdown
            // runs out.
            btnresend.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Hours, then minutes and seconds left after removing whole hours and minutes: 125000
            // ms gives 0 h, 2 min, 125 − 120 = 5 s, shown as "00:02:05".
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            btnTimer.setText(hms);//set text
        }
    }


    //Advice instruction video download
    void InstructionVideoDounload() {

        pDialog = new ProgressDialog(LoginActivity_OTPCheck.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.setCancelable(false);
        pDialog.show();

        // urlDownloadLink is set before extractFilename, which reads that field rather than taking
        // a parameter. Files that already exist are not downloaded again.
        for(int v=0;v<AdviceInstruction.size();v++){
            VideoDownloadPath=AdviceInstruction.get(v);
            urlDownloadLink=VideoDownloadPath;

            String finalFilename = extractFilename();
            VideolocalPathDirectory = AdviceDirectory + File.separator + "UzhavarCamAdvice" + File.separator + finalFilename;

            File file=new File(VideolocalPathDirectory);
            if(!file.exists()) {

                // Each download runs in its own AsyncTask. The loop does not wait, so the dialog
                // closes and HomeDrawer opens while downloads may still be running.
                new DownloadFile().execute(urlDownloadLink, VideolocalPathDirectory);

            }

        }


        pDialog.dismiss();
        Toast.makeText(LoginActivity_OTPCheck.this, getResources().getString(R.string.successLogin), Toast.LENGTH_LONG).show();

        Intent intent = new Intent(LoginActivity_OTPCheck.this, HomeDrawer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // finish removes this screen, so Back from HomeDrawer does not return to code entry.
        finish();

    }

    private String extractFilename() {
        // An empty link gives an empty name. Otherwise the text after the last slash is returned,
        // such as "point3.mp4" from "a/b/point3.mp4"; a link with no slash is returned whole.
        if (urlDownloadLink.equals("")) {
            return "";
        }
        String extractFilename=null;
        if(urlDownloadLink.contains("/")) {
            int index = urlDownloadLink.lastIndexOf("/");
            extractFilename = urlDownloadLink.substring(index + 1);
        }else{
            extractFilename=urlDownloadLink;
        }
        return extractFilename;
    }

    /**
     * params[0] is the source link and params[1] is the target file path.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                URL url = new URL(params[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(params[1]);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is the percentage of bytes read so far: 512 of 2048 bytes gives 512
                    // × 100 / 2048 = 25.
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();


            } catch (Exception e) {
            }
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }
    }


    private void PopupforUpdateSeason() {
        // The dialog cannot be dismissed without a choice. Yes moves the farmer to the current
        // season first; No continues the site sync with the present season code.
        new LovelyStandardDialog(LoginActivity_OTPCheck.this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorPrimary)
                .setCancelable(false)
                .setTitle("Welcome " + FirstName + "!!")
                .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setMessage(R.string.newseason)
                .setPositiveButton(R.string.yes, LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateSeasonCode();
                    }
                }))
                .setNegativeButton(R.string.no, LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSiteByFarmerId();
                    }
                }))
                .show();
    }

    private void UpdateSeasonCode() {

        // The server, the local farmer row and the SeasonCode field are all switched to the
        // current season before the site sync, so sites are requested for the new season.
        Call<String> call = ApiClient.getApiClient().create(Api.class).UpdateSeasonCode(FarmerId,SeasonId,currentSeasonCode);
        call.enqueue(new Callback<String>() {
                         @Override
                         public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                           pDialog.dismiss();
                             if ((response.code() == HttpURLConnection.HTTP_OK) && response.isSuccessful()) {

                                 myDataBase.Update_SeasonCode(currentSeasonCode,FarmerId);
                                 SeasonCode=currentSeasonCode;
                                 getSiteByFarmerId();
                             }

                         }

                         @Override
                         public void onFailure(Call<String> call, Throwable t) {

                             pDialog.dismiss();
                         }
                     }
        );

    }

}
