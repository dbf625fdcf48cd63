/*
 * Lets a farmer correct their own and their father's names and optionally take a profile photo,
 * then refreshes the local database from the server before opening the home screen. Pressing Next
 * checks the four name fields and starts a chain of Retrofit calls in which each callback starts
 * the next step: the profile update, the farmer's site list, the village advice eligibility check
 * and, when sites exist, one repeat image count request per site. Each step writes its result to
 * MyDataBase. One ProgressDialog stays up from the first call until a step fails or the chain
 * ends. A captured photo is saved as a JPEG file and, if present at the end, uploaded in a
 * background task before the home screen opens.
 */
package com.fenretro.uat.tamilnadu.LoginActivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Model.AdviceEligable;
import com.fenretro.uat.tamilnadu.Model.RepeatCountSync;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.ResultResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.Pojo.UpdateFarmerDetails;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is shared across the asynchronous steps: VillageID is set by the profile update
 * response and read by the eligibility check, RepeatsyncArray and RepeatCountResponse carry site
 * ids and counts between the site and count steps, and bitmap decides at the end whether the photo
 * upload runs.
 */
public class UpdateFarmerDetail extends AppCompatActivity {
    private EditText FarmerFirstName, FarmerLastName, FatherFirstName, FatherLastName;
    private ImageView FarmerImage;
    private String TokenID, FarmerID;
    private String VillageID;
    private String currentVersion ;
    private MyDataBase myDataBase;
    /**
     * Used as the request code both for the camera intent and for the permission request, so
     * onActivityResult and onRequestPermissionsResult each test against this value.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Stays null until a photo is captured; the end of the refresh chain checks it to choose
     * between uploading and going straight home.
     */
    private Bitmap bitmap;
    /**
     * Absolute path of the JPEG written in onActivityResult; the upload renames that file before
     * sending it.
     */
    private String SelectedProfileImage;
    public File newImage;
    private Api apiInterface;
    /**
     * One dialog field is reused: the profile update creates it, any failing step or the end of
     * the chain dismisses it, and the upload task replaces it with a horizontal progress dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Written on the upload thread once the multipart body is built and read by the progress
     * listener as the divisor for the percentage.
     */
    private long totalSize = 0;
    private String currentMonth;
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    /**
     * Site ids from the server, in the order received; its size is the number of count responses
     * the chain waits for.
     */
    private ArrayList<String> RepeatsyncArray = new ArrayList<String>();
    /**
     * Maps each site id to the repeat image count text returned for it; filled by the per-site
     * callbacks in whatever order they arrive.
     */
    private HashMap<String, String> RepeatCountResponse = new HashMap<>();

    /**
     * Builds the form, reads FarmerID and the display name from the launching intent, collects the
     * app version and messaging token, asks for camera and storage permission when needed, and
     * wires the photo and Next buttons.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_farmer);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opened with the name "db_data" and version 1; every later step of the chain reads and
        // writes through this one instance.
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        FarmerFirstName = findViewById(R.id.FarmerFirstName);
        FarmerLastName = findViewById(R.id.FarmerLastName);
        FatherFirstName = findViewById(R.id.FatherFirstName);
        FatherLastName = findViewById(R.id.FatherLastName);
        TextView FarmerNameTxt = findViewById(R.id.FarmerNameTxt);
        Button btnNext = findViewById(R.id.btnNext);
        FarmerImage = findViewById(R.id.FarmerImage);

        Intent intent = getIntent();
        FarmerID = intent.getStringExtra("FarmerID");
        String FarmerName = intent.getStringExtra("FirstName");
        FarmerNameTxt.setText(FarmerName);

        // The version name is sent to the server with the profile; if the package lookup fails,
        // currentVersion stays null.
        try {
            PackageInfo pInfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Generate Token ID
        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously, so TokenID is still null if Next is pressed before
        // this listener runs or if the task fails, and UpdateFarmerProfile then sends null.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        TokenID = task.getResult().getToken();
                        getString(R.string.msg_token_fmt, token);
                    }
                });

        Date c = Calendar.getInstance().getTime();
        // With pattern "MMMM" and Locale.US the month comes out as its full English name, for
        // example "March", whatever the device language.
        SimpleDateFormat df = new SimpleDateFormat("MMMM", Locale.US);
        currentMonth = df.format(c);

        FarmerImage.setAdjustViewBounds(true);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals 0 only when both
        // are granted; one granted and one denied gives -1 and triggers the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i("TAG==", "Permission to CameraActivity");
            // Camera or storage permission is not granted, so request both.
            makeRequestForCamera();
        }

        // Launches the camera without an output location, so the result comes back as the small
        // bitmap in the intent's "data" extra handled in onActivityResult.
        FarmerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked top to bottom and only the first empty one gets an error. The
                // check uses the untrimmed text, so a field of only spaces passes here and is sent
                // as an empty string after the trim in UpdateFarmerProfile.
                if (FarmerFirstName.getText().toString().isEmpty()) {
                    FarmerFirstName.setError(getResources().getString(R.string.nameError));
                    FarmerFirstName.requestFocus();
                } else if (FarmerLastName.getText().toString().isEmpty()) {
                    FarmerLastName.setError(getResources().getString(R.string.nameError));
                    FarmerLastName.requestFocus();
                } else if (FatherFirstName.getText().toString().isEmpty()) {
                    FatherFirstName.setError(getResources().getString(R.string.lastnameError));
                    FatherFirstName.requestFocus();
                } else if (FatherLastName.getText().toString().isEmpty()) {
                    FatherLastName.setError(getResources().getString(R.string.lastnameError));
                    FatherLastName.requestFocus();
                } else {
                    UpdateFarmerProfile();
                }

            }
        });


    }

    /**
     * First step of the refresh chain: posts the trimmed names, app version, fixed season values
     * and token, and on success replaces the local farmer data before moving on to the site list.
     */
    private void UpdateFarmerProfile() {
        // The API interface is rebuilt from the client factory on each step rather than kept;
        // later steps overwrite this field the same way.
        apiInterface = ApiClient.getApiClient().create(Api.class);

        UpdateFarmerDetails updateFarmerDetails = new UpdateFarmerDetails();
        updateFarmerDetails.setFarmerID(FarmerID);
        updateFarmerDetails.setFirstName(FarmerFirstName.getText().toString().trim());
        updateFarmerDetails.setLastName(FarmerLastName.getText().toString().trim());
        updateFarmerDetails.setFatherFirstName(FatherFirstName.getText().toString().trim());
        updateFarmerDetails.setFatherLastName(FatherLastName.getText().toString().trim());
        updateFarmerDetails.setApkVersion(currentVersion);
        updateFarmerDetails.setSeasonDetails("Season2019_2");
        updateFarmerDetails.setCurrentSeason("1");
        updateFarmerDetails.setTokenId(TokenID);


        Call<LoginResponse> call = apiInterface.UpdateFarmerDetail(updateFarmerDetails);

        // Shown before the response arrives and not cancelable, so the user waits until a later
        // branch dismisses it.
        pDialog = new ProgressDialog(UpdateFarmerDetail.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.setCancelable(false);
        pDialog.show();


        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                int statusCode = response.code();
                // Only status 200 continues the chain; any other code dismisses the dialog and
                // toasts the HTTP message, and onFailure only dismisses it, leaving the user on
                // this screen.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    VillageID = response.body().getVillageID();

                    // Builds a fresh LoginResponse by copying each field of the server body,
                    // except Flag, which is set locally to "0" instead of being copied.
                    LoginResponse loginResponse = new LoginResponse();
                    loginResponse.setFarmerID(response.body().getFarmerID());
                    loginResponse.setFirstName(response.body().getFirstName());
                    loginResponse.setLastName(response.body().getLastName());
                    loginResponse.setFatherFirstName(response.body().getFatherFirstName());
                    loginResponse.setFatherLastName(response.body().getFatherLastName());
                    loginResponse.setGender(response.body().getGender());
                    loginResponse.setAge(response.body().getAge());
                    loginResponse.setEducationID(response.body().getEducationID());
                    loginResponse.setCasteID(response.body().getCasteID());
                    loginResponse.setFarmer_photographPath(response.body().getFarmer_photographPath());
                    loginResponse.setCountry(response.body().getCountry());
                    loginResponse.setStateID(response.body().getStateID());
                    loginResponse.setDistrictID(response.body().getDistrictID());
                    loginResponse.setBlockID(response.body().getBlockID());
                    loginResponse.setVillageID(response.body().getVillageID());
                    loginResponse.setStateName(response.body().getStateName());
                    loginResponse.setDistrictName(response.body().getDistrictName());
                    loginResponse.setBlockName(response.body().getBlockName());
                    loginResponse.setVillage(response.body().getVillage());
                    loginResponse.setMainPhoneNumber(response.body().getMainPhoneNumber());
                    loginResponse.setContactNumber(response.body().getContactNumber());
                    loginResponse.setLanguageId(response.body().getLanguageId());
                    loginResponse.setIMEI(response.body().getIMEI());
                    loginResponse.setApkVersion(response.body().getApkVersion());
                    loginResponse.setUsername(response.body().getUsername());
                    loginResponse.setPassword(response.body().getPassword());
                    loginResponse.setTotalAcres(response.body().getTotalAcres());
                    loginResponse.setCrop(response.body().getCrop());
                    loginResponse.setPromoCode(response.body().getPromoCode());
                    loginResponse.setAgentID(response.body().getAgentID());
                    loginResponse.setWeatherStation(response.body().getWeatherStation());
                    loginResponse.setCreatedOn(response.body().getCreatedOn());
                    loginResponse.setModifiedOn(response.body().getModifiedOn());
                    loginResponse.setIsActive(response.body().getIsActive());
                    loginResponse.setIsAdviceEligible(response.body().getIsAdviceEligible());
                    loginResponse.setSeasonCode(response.body().getSeasonCode());
                    loginResponse.setSeasonId(response.body().getSeasonId());
                    loginResponse.setTokenId(response.body().getTokenId());
                    loginResponse.setFlag("0");
                    loginResponse.setFlag1(response.body().getFlag1());


                    // The four tables are cleared before the new farmer row is inserted, so no
                    // farmer, site, eligibility or repeat rows from an earlier session remain; the
                    // following steps refill the site, eligibility and repeat tables.
                    myDataBase.deleteFarmer();
                    myDataBase.deleteSite();
                    myDataBase.deleteAdviceEligableDetails();
                    myDataBase.deleteRepeatAdvicedetail();
                    myDataBase.insertFARMER(loginResponse);
                    // Runs after insertFARMER, so the season code that the site request reads from
                    // the database is read after the new farmer row is stored.
                    getSiteByFarmerId();
                } else {
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

                pDialog.dismiss();

            }
        });
    }

    /**
     * Second step: fetches the farmer's sites for the stored season code, stores each one and
     * records its id. Every successful response, with or without sites, moves on to the
     * eligibility check.
     */
    private void getSiteByFarmerId() {
        // Uses the getApiClientTN factory, unlike the other steps, which use getApiClient.
        apiInterface = ApiClient.getApiClientTN().create(Api.class);
        // A chain run again after a failed step starts with no site ids or counts left over.
        RepeatsyncArray.clear();
        RepeatCountResponse.clear();
        retrofit2.Call<List<SiteInsertResponse>> call = apiInterface.CropSiteByFarmerId(FarmerID, myDataBase.getSeasonCode());
        call.enqueue(new Callback<List<SiteInsertResponse>>() {
            @Override
            public void onResponse(Call<List<SiteInsertResponse>> call, retrofit2.Response<List<SiteInsertResponse>> response) {
                int statusCode = response.code();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    site_pojoArrayList = (ArrayList<SiteInsertResponse>) response.body();
                    if (site_pojoArrayList.size() > 0) {
                        // An empty list or a first SiteId of "0" is treated as having no sites.
                        // Nothing is stored and RepeatsyncArray stays empty, so the eligibility
                        // step leads straight to the photo upload or the home screen.
                        if (!site_pojoArrayList.get(0).getSiteId().equals("0")) {

                            // Each server entry is copied field by field into a new object before
                            // insertSiteName, and its id is appended to RepeatsyncArray in the
                            // same pass; for example, sites "12" and "15" give RepeatsyncArray
                            // ["12", "15"].
                            for (int i = 0; i < site_pojoArrayList.size(); i++) {
                                SiteInsertResponse siteInsertResponse = new SiteInsertResponse();
                                siteInsertResponse.setSiteId(site_pojoArrayList.get(i).getSiteId());
                                RepeatsyncArray.add(site_pojoArrayList.get(i).getSiteId());
                                siteInsertResponse.setFarmerId(site_pojoArrayList.get(i).getFarmerId());
                                siteInsertResponse.setSiteName(site_pojoArrayList.get(i).getSiteName());
                                siteInsertResponse.setCropId(site_pojoArrayList.get(i).getCropId());
                                siteInsertResponse.setCropName(site_pojoArrayList.get(i).getCropName());
                                siteInsertResponse.setSowingDate(site_pojoArrayList.get(i).getSowingDate());
                                siteInsertResponse.setSeedVarietyId(site_pojoArrayList.get(i).getSeedVarietyId());
                                siteInsertResponse.setTypicalYield(site_pojoArrayList.get(i).getTypicalYield());
                                siteInsertResponse.setTypicalYieldUnits(site_pojoArrayList.get(i).getTypicalYieldUnits());
                                siteInsertResponse.setExpectedYield(site_pojoArrayList.get(i).getExpectedYield());
                                siteInsertResponse.setExpectedYieldUnits(site_pojoArrayList.get(i).getExpectedYieldUnits());
                                siteInsertResponse.setSoilTypeId(site_pojoArrayList.get(i).getSoilTypeId());
                                siteInsertResponse.setSoilTypeOthers(site_pojoArrayList.get(i).getSoilTypeOthers());
                                siteInsertResponse.setIrrigationTypeId(site_pojoArrayList.get(i).getIrrigationTypeId());
                                siteInsertResponse.setDrainageTypeId(site_pojoArrayList.get(i).getDrainageTypeId());
                                siteInsertResponse.setSoilFertilityTypeId(site_pojoArrayList.get(i).getSoilFertilityTypeId());
                                siteInsertResponse.setErosionTypeId(site_pojoArrayList.get(i).getErosionTypeId());
                                siteInsertResponse.setLatitude(site_pojoArrayList.get(i).getLatitude());
                                siteInsertResponse.setLongitude(site_pojoArrayList.get(i).getLongitude());
                                siteInsertResponse.setCreatedOn(site_pojoArrayList.get(i).getCreatedOn());
                                siteInsertResponse.setModifiedOn(site_pojoArrayList.get(i).getModifiedOn());
                                siteInsertResponse.setInitialImagePath(site_pojoArrayList.get(i).getInitialImagePath());
                                siteInsertResponse.setIsInitialImageRetaken(site_pojoArrayList.get(i).getIsInitialImageRetaken());
                                siteInsertResponse.setInitialImageRetakenOn(site_pojoArrayList.get(i).getInitialImageRetakenOn());
                                siteInsertResponse.setIsActive(site_pojoArrayList.get(i).getIsActive());
                                siteInsertResponse.setIsApproved(site_pojoArrayList.get(i).getIsApproved());
                                siteInsertResponse.setDueDate(site_pojoArrayList.get(i).getDueDate());
                                siteInsertResponse.setApproveComment(site_pojoArrayList.get(i).getApproveComment());
                                siteInsertResponse.setApproverId(site_pojoArrayList.get(i).getApproverId());
                                siteInsertResponse.setApprovedOn(site_pojoArrayList.get(i).getApprovedOn());
                                siteInsertResponse.setDirection(site_pojoArrayList.get(i).getDirection());
                                siteInsertResponse.setSeasonCode(site_pojoArrayList.get(i).getSeasonCode());
                                siteInsertResponse.setIsCCE(site_pojoArrayList.get(i).getIsCCE());
                                siteInsertResponse.setIsCEE(site_pojoArrayList.get(i).getIsCEE());
                                siteInsertResponse.setTotalPoints(site_pojoArrayList.get(i).getTotalPoints());
                                myDataBase.insertSiteName(siteInsertResponse);
                            }
                            getAdviceEligableCheck();
                        }else {
                            getAdviceEligableCheck();
                        }
                    } else {
                        getAdviceEligableCheck();
                    }
                } else {
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<SiteInsertResponse>> call, Throwable t) {
                pDialog.dismiss();
            }

        });
    }

    /**
     * Third step: asks the server whether the village taken from the profile response is eligible
     * for advice, stores the answer, then either finishes the chain or fans out to the per-site
     * counts.
     */
    private void getAdviceEligableCheck() {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        retrofit2.Call<ResultResponse> call = apiInterface.VillageEligibilityCheck(VillageID, "1");
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, retrofit2.Response<ResultResponse> response) {
                int statusCode = response.code();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // The integer status is stored as text; for example, a status of 1 is saved as
                    // "1" together with FarmerID.
                    int isadvice = response.body().getResultStatus();

                    String Eligable = String.valueOf(isadvice);
                    AdviceEligable adviceEligable = new AdviceEligable(FarmerID, Eligable);
                    myDataBase.insertAdviceEligableDetails(adviceEligable);
                    // With no site ids there are no counts to fetch, so the chain ends here: the
                    // dialog is dismissed, and the photo is uploaded if one was taken, otherwise
                    // the home screen opens directly.
                    if (RepeatsyncArray.size() == 0) {

                        pDialog.dismiss();
                        if (bitmap != null) {
                            new uploadprofilepic().execute();
                        } else {
                            HomeDrawer();
                        }
                    } else {
                        RepeatCountCheck();
                    }
                } else {
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Starts one request per site id at once; nothing waits between them, so the callbacks can
     * finish in any order and getRepeatCount decides when all are in.
     */
    public void RepeatCountCheck() {
        for (int i = 0; i < RepeatsyncArray.size(); i++) {
            String siteId = RepeatsyncArray.get(i);
            getRepeatCount(siteId);
        }
    }

    /**
     * Fetches the repeat image count for one site and records it in RepeatCountResponse; whichever
     * callback completes the set writes all counts to the database and ends the chain.
     */
    private void getRepeatCount(String siteId) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        retrofit2.Call<String> call = apiInterface.GetRepeatImagesCount(siteId, "1");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                int statusCode = response.code();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // If the same site id appears twice in RepeatsyncArray, the map ends up with
                    // fewer keys than the list has entries and the completion block below does not
                    // run. A failed request for any site also leaves the set incomplete, with the
                    // dialog dismissed.
                    RepeatCountResponse.put(siteId, response.body());
                    // Each count is kept under its own site id. Only the response that brings the
                    // count level with the number of sites runs this block, so it runs once per
                    // chain.
                    if (RepeatCountResponse.size() == RepeatsyncArray.size()) {
                        // Walks the sites in their original order, not callback order, and looks
                        // up each count by id; for example, counts {"12":"0", "15":"3"} store rows
                        // ("12","0") and ("15","1").
                        for (int i = 0, j = 0; i < RepeatsyncArray.size() && j < RepeatCountResponse.size(); i++, j++) {
                            String siteID = RepeatsyncArray.get(i);
                            String Count = RepeatCountResponse.get(siteID);
                            // Any count other than the exact text "0" is stored as flag "1", so
                            // "3" and "10" both become "1".
                            if (Count.equals("0")) {
                                RepeatCountSync repeatCountSync = new RepeatCountSync(siteID, "0", "", "","");
                                myDataBase.insertRepeatcountSync(repeatCountSync);
                            } else {
                                RepeatCountSync repeatCountSync = new RepeatCountSync(siteID, "1", "", "","");
                                myDataBase.insertRepeatcountSync(repeatCountSync);
                            }
                        }
                        // The chain's dialog is closed here before the upload task creates its own
                        // dialog in onPreExecute.
                        pDialog.dismiss();
                        if (bitmap != null) {
                            new uploadprofilepic().execute();
                        } else {
                            HomeDrawer();
                        }

                    }

                } else {
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Uploads the saved profile photo as a multipart POST on a background thread while a
     * horizontal dialog shows percent progress, then opens the home screen.
     */
    private class uploadprofilepic extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(UpdateFarmerDetail.this);

            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancel only closes the dialog; the task keeps running, which is why onPostExecute
            // checks isShowing before dismissing.
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // updating progress bar value
            pDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; the returned text is the server body, an HTTP error
            // message or an exception's text.
            return Create_Album_uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String Create_Album_uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Config.MAINAPI + "UploadImageFiles");
            try {

                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Converts bytes sent into a percentage of totalSize; for example,
                                // 512 bytes of 2048 gives (512 / 2048f) * 100 = 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                File sourceFile = new File(SelectedProfileImage);
                // Rename the captured image to "<uniqueId>_profile.JPG" in the same folder before upload
                String folderPath = SelectedProfileImage.subSequence(0, SelectedProfileImage.lastIndexOf('/')).toString();
                // Appending "" turns the database's unique id into text for the file name.
                String uniqueId = myDataBase.getUniqueId() + "";
                File newImage = new File(folderPath + "/" + uniqueId + "_profile.JPG");
                System.out.println("## testFile1:" + newImage);
                // The renamed path is the one attached below, so the upload sends the file under
                // its new name in the same folder.
                sourceFile.renameTo(newImage);
                String ImePath = newImage.getAbsolutePath();
                File sourceFile1 = new File("" + ImePath);
                entity.addPart("img", new FileBody(sourceFile1));

                // Set after the single part is added and before execute, so the listener divides
                // by the full body size while bytes are written.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);
                HttpResponse httpresponse = httpclient.execute(httppost);
                HttpEntity responseEntity = httpresponse.getEntity();
                int statusCode = httpresponse.getStatusLine().getStatusCode();
                // A non-200 status is turned into a message string rather than an exception, and
                // both exception types are also returned as text, so doInBackground always returns
                // some string.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    responseString = EntityUtils.toString(responseEntity);

                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onPostExecute(result);
            HomeDrawer();

        }

    }

    /**
     * Asks for camera and external storage write permission together under CAMERA_REQUEST.
     */
    private void makeRequestForCamera() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST) {
            if (grantResults.length == 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.i("TAG", "Permission has been denied by user");
            } else {
                Log.i("TAG", "Permission has been granted by user");
            }
        }
    }

    /**
     * Static, so the counter keeps growing across instances of this screen within the same process
     * and is placed before the timestamp in each file name.
     */
    static int userIdImage;

    /**
     * Handles a successful camera capture: keeps the bitmap for the upload decision, writes it as
     * a JPEG under the TamilNaduImages folder of external storage, and shows it in the image view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // Without an output location the camera returns a small preview bitmap in the "data"
            // extra, and that bitmap is what gets saved and uploaded.
            bitmap = (Bitmap) data.getExtras().get("data");

            userIdImage++;

            File storageDirectory =
                    Environment.getExternalStorageDirectory();
            File myDirectory = new File(storageDirectory, "TamilNaduImages");
            // mkdir creates only this one level, directly under the external storage root.
            if (!myDirectory.exists()) {
                myDirectory.mkdir();
            }
            // The name is the counter followed by the current millisecond time; for example,
            // counter 3 and time 12345 give "312345.jpg".
            newImage = new File(myDirectory, userIdImage
                    + System.currentTimeMillis() + ".jpg");
            SelectedProfileImage = newImage.getAbsolutePath();
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(newImage);
                // JPEG at quality 100; if opening the stream fails, the exception is only printed,
                // and SelectedProfileImage still points at the intended path.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        outStream);
                Log.d("File Download", "Successful");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The preview is set even if the file write failed, and bitmap is already non-null, so
            // the chain will still attempt the upload.
            FarmerImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Ends every successful path of the refresh chain: shows the success toast and starts
     * HomeDrawer with NEW_TASK and CLEAR_TOP, without calling finish on this screen.
     */
    private void HomeDrawer() {

        Toast.makeText(this, getResources().getString(R.string.successLogin), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, HomeDrawer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, matching the back key handling below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
