/*
 * Completes farmer self-registration: it takes the details gathered on earlier screens from the
 * launching Intent, asks whether a promo code applies, and posts everything as a LoginResponse
 * through Retrofit. On a successful reply it clears the local farmer tables, stores the server's
 * copy of the farmer, and then runs a chain of steps: a multipart upload of the renamed profile
 * photo, then a village advice-eligibility check, then HomeDrawer. The Firebase token, the
 * server-assigned ids and the shared pDialog field are held in activity fields so that each
 * asynchronous step can read what the step before it wrote. Each step starts the next one from its
 * own completion callback, so the order is fixed by the callbacks themselves.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Model.AdviceEligable;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.ResultResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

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
 * Keeps the registration values as fields rather than locals because the Retrofit callbacks and
 * AsyncTasks read them long after onCreate returns.
 */
public class LoginScreen8 extends AppCompatActivity {
    private Button nextScreen;
    private TextView mbnumberview;
    private RadioGroup PromocodeYesNo;
    private Toolbar toolbar;
    private MyDataBase myDataBase;
    /**
     * IMEINumber first holds the telephony device id and is later replaced by the "IMEINumber"
     * extra; currentVersion stays null if the package lookup fails.
     */
    private String IMEINumber, currentVersion;
    private EditText etLoginScreen8MobileNo;
    private RadioButton PromocodeYes, PromocodeNo;

    /**
     * Most of these are copied from Intent extras in onCreate; current is filled with a timestamp
     * only when the button is pressed, and languageId only for "en" or "ta".
     */
    private String UserName, Password, RepeatPassword, MobileNo, FarmerFirstName, FarmerLastName, FatherFirstName, FatherLastName, Sex, Calender, SelectedProfileImage, StateId,
            current, LandsInAcres, Cropname, DistricId, BlockId, VillageId, CasteCategoryId, IMEINUM, StateName, EducationCompletedId, languageId, DistricName, BlockName, VillageName,
            language,AdviceDirectory,VideoDownloadPath,VideolocalPathDirectory;

    /**
     * Video URLs walked by InstructionVideoDounload, which derives each local file name from the
     * last path segment.
     */
    private ArrayList<String> AdviceInstruction = new ArrayList<>();

    private ProgressDialog pDialog;

    private Api apiInterface;
    /**
     * UniqueId, VillageID and SeasonCode come from the registration response and are read later by
     * the photo upload and the eligibility check; TokenId is set by the Firebase callback and is
     * still null if registration is sent before that callback arrives.
     */
    private String UniqueId, urlDownloadLink, VillageID, SeasonCode, TokenId;
    /**
     * Total multipart length, set just before the upload executes so the progress listener can
     * turn bytes sent into a percentage.
     */
    private long totalSize = 0;
    /**
     * promoCodeChoice stays "" until a radio button is picked, which blocks submission; after that
     * it is "1" or "2" and Validcheck is "Yes" or "No".
     */
    private String promoCodeChoice = "",Validcheck = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language is applied before setContentView so that the layout inflates with
        // strings in that locale; an empty stored value is passed through unchanged.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        language = prefs.getString("MYLang", "");
        // set default language first.
        setLocale(language);
        setContentView(R.layout.loginscreen8);
        // set toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Local SQLite helper named "db_data" at schema version 1, used for the farmer row, the
        // related tables and the eligibility flag.
        myDataBase = new MyDataBase(LoginScreen8.this, "db_data", null, 1);
        // getDeviceId throws a SecurityException when the phone-state permission is missing, and
        // the catch turns that case into an empty id.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            IMEINumber = telephonyManager.getDeviceId();
        } catch (Exception e) {
            IMEINumber = "";
        }
        try {
            // The version name is sent to the server as the APK version.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // IMEINUM never holds null, so the request always carries at least an empty IMEI string.
        if (IMEINumber != null) {
            IMEINUM = IMEINumber;
        } else {
            IMEINUM = "";
        }
        AdviceInstruction = new ArrayList<>();
        AdviceInstruction.add("http://media.example/pictures/tamilnadu/Instructions/Compressed/point1.mp4");
        AdviceInstruction.add("http://media.example/pictures/tamilnadu/Instructions/Compressed/point2.mp4");
        AdviceInstruction.add("http://media.example/pictures/tamilnadu/Instructions/Compressed/point3.mp4");
        AdviceInstruction.add("http://media.example/pictures/tamilnadu/Instructions/Compressed/point4.mp4");

        // mkdir creates only the last folder, under the external storage root; this is the folder
        // where instruction videos are saved.
        AdviceDirectory = Environment.getExternalStorageDirectory().getPath();
        File AdviceFile = new File(AdviceDirectory + File.separator + "UzhavarCamAdvice");
        if (!AdviceFile.exists()) {
            AdviceFile.mkdir();
        }

        // getStringExtra returns null for any extra the earlier screen did not put, and that null
        // is passed on into the request unchanged.
        Intent intent = getIntent();
        UserName = intent.getStringExtra("UserName");
        Password = intent.getStringExtra("Password");
        RepeatPassword = intent.getStringExtra("Password");
        MobileNo = intent.getStringExtra("MobileNo");
        FarmerFirstName = intent.getStringExtra("FarmerFirstName");
        FarmerLastName = intent.getStringExtra("FarmerLastName");
        FatherFirstName = intent.getStringExtra("FatherFirstName");
        FatherLastName = intent.getStringExtra("FatherLastName");
        Sex = intent.getStringExtra("Sex");
        Calender = intent.getStringExtra("Calender");
        SelectedProfileImage = intent.getStringExtra("SelectedProfileImage");
        StateId = intent.getStringExtra("StateId");
        DistricId = intent.getStringExtra("DistricId");
        BlockId = intent.getStringExtra("BlockId");
        VillageId = intent.getStringExtra("VillageId");
        StateName = intent.getStringExtra("StateName");
        DistricName = intent.getStringExtra("DistricName");
        BlockName = intent.getStringExtra("BlockName");
        VillageName = intent.getStringExtra("VillageName");
        CasteCategoryId = intent.getStringExtra("CasteCategoryId");
        IMEINumber = intent.getStringExtra("IMEINumber");
        EducationCompletedId = intent.getStringExtra("EducationCompletedId");
        Cropname = intent.getStringExtra("Cropname");
        LandsInAcres = intent.getStringExtra("LandsInAcres");

        nextScreen = findViewById(R.id.btnCompleteRegistration);
        PromocodeYesNo = findViewById(R.id.PromocodeYesNo);
        PromocodeYes = findViewById(R.id.PromocodeYes);
        PromocodeNo = findViewById(R.id.PromocodeNo);
        etLoginScreen8MobileNo = findViewById(R.id.etLoginScreen8MobileNo);
        mbnumberview = findViewById(R.id.mbnumberview);
        // Firebase has to be initialised before FirebaseInstanceId.getInstance() is used on the
        // next line.
        FirebaseApp.initializeApp(this);

        // The token arrives asynchronously; on failure TokenId stays null and registration still
        // goes ahead without it.
        FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            // Get new Instance ID token
                            TokenId = task.getResult().getToken();
                            getString(R.string.msg_token_fmt, TokenId);

                        }
                    });

        // The branch depends only on whether PromocodeYes is checked, so any other checked id
        // counts as "No" and hides the promo code field.
        PromocodeYesNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (PromocodeYes.isChecked()) {
                    promoCodeChoice = "1";
                    Validcheck = "Yes";
                    mbnumberview.setVisibility(View.VISIBLE);
                    etLoginScreen8MobileNo.setVisibility(View.VISIBLE);

                } else {
                    promoCodeChoice = "2";
                    Validcheck = "No";
                    mbnumberview.setVisibility(View.GONE);
                    etLoginScreen8MobileNo.setVisibility(View.GONE);
                }
            }

        });
        nextScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offline is detected by comparing against the exact status string returned by
                // NetworkUtil.
                String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());
                if (status.equals("Not connected to Internet")) {

                    Toast.makeText(LoginScreen8.this, "No Internet Connection...", Toast.LENGTH_LONG).show();

                } else {
                    // Any language other than "en" or "ta" leaves languageId as it was, which is
                    // null on the first press.
                    if (language.equals("en")) {
                        languageId = "1";
                    } else if (language.equals("ta")) {
                        languageId = "2";
                    }

                    String mobileno = etLoginScreen8MobileNo.getText().toString();
                    // The timestamp has millisecond precision and is used as both CreatedOn and
                    // ModifiedOn.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    Date date = new Date();
                    current = df.format(date);
                    // The checks run in order: no choice made yet, then "Yes" with an empty code
                    // field; only when both pass is the request sent.
                    if (promoCodeChoice.equals("")) {
                        Toast.makeText(LoginScreen8.this, getResources().getString(R.string.chooseany), Toast.LENGTH_LONG).show();
                    } else if (Validcheck.equals("Yes") && etLoginScreen8MobileNo.getText().length()==0) {
                            Toast.makeText(LoginScreen8.this, getResources().getString(R.string.PromoCode), Toast.LENGTH_LONG).show();

                    } else {
                        // The button is disabled so a double tap cannot register twice; it is
                        // enabled again only on an HTTP error or a network failure.
                        nextScreen.setEnabled(false);
                        InsertFarmerDetails();

                    }
                }
            }
        });
    }

    /**
     * Builds the registration request from the fields, shows a non-cancelable wait dialog, and
     * sends the request asynchronously; the callback either stores the result and starts the photo
     * upload, or reports the error.
     */
    public void InsertFarmerDetails() {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.setFirstName(FarmerFirstName);
        loginResponse.setLastName(FarmerLastName);
        loginResponse.setFatherFirstName(FatherFirstName);
        loginResponse.setFatherLastName(FatherLastName);
        loginResponse.setGender(Sex);
        loginResponse.setAge(Calender);
        loginResponse.setEducationID(EducationCompletedId);
        loginResponse.setCasteID(CasteCategoryId);
        loginResponse.setFarmer_photographPath(SelectedProfileImage);
        // Country, AgentID, WeatherStation and IsActive are sent as fixed values and are not taken
        // from the user.
        loginResponse.setCountry("India");
        loginResponse.setStateID(StateId);
        loginResponse.setDistrictID(DistricId);
        loginResponse.setBlockID(BlockId);
        loginResponse.setVillageID(VillageId);
        loginResponse.setStateName(StateName);
        loginResponse.setDistrictName(DistricName);
        loginResponse.setBlockName(BlockName);
        loginResponse.setVillage(VillageName);
        loginResponse.setMainPhoneNumber(MobileNo);
        loginResponse.setContactNumber(MobileNo);
        loginResponse.setLanguageId(languageId);
        loginResponse.setIMEI(IMEINUM);
        loginResponse.setApkVersion(currentVersion);
        loginResponse.setUsername(UserName);
        loginResponse.setPassword(Password);
        loginResponse.setTotalAcres(LandsInAcres);
        loginResponse.setCrop(Cropname);
        // The code field's text is sent only when "Yes" was chosen; otherwise an empty promo code
        // is sent even if the field still holds text.
        loginResponse.setPromoCode(Validcheck.equals("Yes") ? etLoginScreen8MobileNo.getText().toString() : "");
        loginResponse.setAgentID("1");
        loginResponse.setWeatherStation("1");
        loginResponse.setCreatedOn(current);
        loginResponse.setModifiedOn(current);
        loginResponse.setIsActive("1");
        loginResponse.setTokenId(TokenId);

        Call<LoginResponse> responseCall = apiInterface.InsertFarmerDetails(loginResponse);
        pDialog = new ProgressDialog(LoginScreen8.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.setCancelable(false);
        pDialog.show();
        responseCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                pDialog.dismiss();
                // Only HTTP 200 counts as success; any other status shows the server message and
                // re-enables the button.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    UniqueId = response.body().getFarmerID();
                    VillageID = response.body().getVillageID();
                    SeasonCode= response.body().getSeasonCode();
                    // A FarmerID of "0" in a 200 reply means the server refused the registration,
                    // and its error text is shown instead.
                    if (!UniqueId.equals("0")) {
                        // Any existing local farmer and all its related tables are cleared first,
                        // so the new registration replaces earlier local data rather than sitting
                        // beside it.
                        if (myDataBase.getTotalFarmer() > 0) {
                            myDataBase.deleteFarmer();
                            myDataBase.deleteSite();
                            myDataBase.deleteAdviceNotification();
                            myDataBase.deleteSiteDetails();
                            myDataBase.deleteRepeatDetails();
                            myDataBase.deleteAdviceDetails();
                            myDataBase.deleteRetakeIntialOffline();
                            myDataBase.deleteRepeatAdvicedetail();
                            myDataBase.deleteAdviceEligableDetails();
                            myDataBase.deleteInsuredSite();
                        }
                        // The stored row is built from the server's reply, not from what was sent,
                        // so server-side values such as SeasonId and IsAdviceEligible are kept;
                        // Flag is always set to "0" locally.
                        LoginResponse responsegetLoginDetails = new LoginResponse();
                        responsegetLoginDetails.setFarmerID(response.body().getFarmerID());
                        responsegetLoginDetails.setFirstName(response.body().getFirstName());
                        responsegetLoginDetails.setLastName(response.body().getLastName());
                        responsegetLoginDetails.setFatherFirstName(response.body().getFatherFirstName());
                        responsegetLoginDetails.setFatherLastName(response.body().getFatherLastName());
                        responsegetLoginDetails.setGender(response.body().getGender());
                        responsegetLoginDetails.setAge(response.body().getAge());
                        responsegetLoginDetails.setEducationID(response.body().getEducationID());
                        responsegetLoginDetails.setCasteID(response.body().getCasteID());
                        responsegetLoginDetails.setFarmer_photographPath(response.body().getFarmer_photographPath());
                        responsegetLoginDetails.setCountry(response.body().getCountry());
                        responsegetLoginDetails.setStateID(response.body().getStateID());
                        responsegetLoginDetails.setDistrictID(response.body().getDistrictID());
                        responsegetLoginDetails.setBlockID(response.body().getBlockID());
                        responsegetLoginDetails.setVillageID(response.body().getVillageID());
                        responsegetLoginDetails.setStateName(response.body().getStateName());
                        responsegetLoginDetails.setDistrictName(response.body().getDistrictName());
                        responsegetLoginDetails.setBlockName(response.body().getBlockName());
                        responsegetLoginDetails.setVillage(response.body().getVillage());
                        responsegetLoginDetails.setMainPhoneNumber(response.body().getMainPhoneNumber());
                        responsegetLoginDetails.setContactNumber(response.body().getContactNumber());
                        responsegetLoginDetails.setLanguageId(response.body().getLanguageId());
                        responsegetLoginDetails.setIMEI(response.body().getIMEI());
                        responsegetLoginDetails.setApkVersion(response.body().getApkVersion());
                        responsegetLoginDetails.setUsername(response.body().getUsername());
                        responsegetLoginDetails.setPassword(response.body().getPassword());
                        responsegetLoginDetails.setTotalAcres(response.body().getTotalAcres());
                        responsegetLoginDetails.setCrop(response.body().getCrop());
                        responsegetLoginDetails.setPromoCode(response.body().getPromoCode());
                        responsegetLoginDetails.setAgentID(response.body().getAgentID());
                        responsegetLoginDetails.setWeatherStation(response.body().getWeatherStation());
                        responsegetLoginDetails.setCreatedOn(response.body().getCreatedOn());
                        responsegetLoginDetails.setModifiedOn(response.body().getModifiedOn());
                        responsegetLoginDetails.setIsActive(response.body().getIsActive());
                        responsegetLoginDetails.setIsAdviceEligible(response.body().getIsAdviceEligible());
                        responsegetLoginDetails.setSeasonCode(response.body().getSeasonCode());
                        responsegetLoginDetails.setSeasonId(response.body().getSeasonId());
                        responsegetLoginDetails.setTokenId(response.body().getTokenId());
                        responsegetLoginDetails.setFlag("0");
                        responsegetLoginDetails.setFlag1(response.body().getFlag1());

                        // The row must be inserted before the upload starts, because the upload
                        // builds the photo's file name from myDataBase.getUniqueId().
                        myDataBase.insertFARMER(responsegetLoginDetails);
                        /** Upload Farmer profile pic */
                        new uploadprofilepic().execute();
                    } else {
                        pDialog.dismiss();
                        String error = response.body().getError();
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();


                    }
                } else {
                    // Covers non-200 replies; response.message() is the HTTP reason phrase.
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    nextScreen.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

                pDialog.dismiss();
                Toast.makeText(LoginScreen8.this, "No Internet Connection...", Toast.LENGTH_LONG).show();
                nextScreen.setEnabled(true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back also just finishes, with the same result as the up arrow.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the locale through LocaleHelper and writes it back to "Settings", so the value read
     * at the start of onCreate is stored again.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }

    /**
     * Runs the profile photo upload off the main thread: onPreExecute shows a horizontal 0–100
     * dialog, doInBackground performs the multipart POST, and onPostExecute moves on to the
     * eligibility check.
     */
    private class uploadprofilepic extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(LoginScreen8.this);// CRETING OBJECT
            pDialog.setMessage(getResources().getString(R.string.wait));//	SEGGEING DESCRIPTION
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The Cancel button only dismisses the dialog; the upload keeps running and still
            // triggers the eligibility check when it ends.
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
            // progress[0] is the percentage published by the multipart listener.
            pDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return Create_Album_uploadFile();
        }


        /**
         * POSTs the photo to Config.MAINAPI followed by SeasonCode and returns the body on HTTP
         * 200, an error text with the status code otherwise, or the exception text; onPostExecute
         * ignores this string, so the chain goes on either way.
         */
        private String Create_Album_uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Config.MAINAPI+ SeasonCode);

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // For example, with 50,000 of 200,000 bytes written this gives
                                // (50000 / 200000.0) × 100 = 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));      //This is for showing progress
                            }
                        });


                File file = new File((SelectedProfileImage));

                // Rename the picture to "<uniqueId>_profile.JPG" in the same folder before upload
                String file_path = SelectedProfileImage.subSequence(0, SelectedProfileImage.lastIndexOf('/')).toString();
                // Concatenating with "" turns the stored id into a String; an id of 42 gives the
                // file name "42_profile.JPG".
                String unique_id_verify = "" + myDataBase.getUniqueId();
                File profileFile = new File(file_path + "/" + unique_id_verify + "_profile.JPG");
                System.out.println("## testFile1:" + profileFile);
                file.renameTo(profileFile);

                // The renamed file is sent only through its rebuilt absolute path.
                String imgUrl = profileFile.getAbsolutePath();
                profileFile = new File(imgUrl + "");

                // The server receives the photo in the multipart field named "img".
                entity.addPart("img", new FileBody(profileFile));

                // The length has to be read after the part is added and before execute, because
                // the listener divides by totalSize while the body is being written.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // The body text is read only for HTTP 200; any other status is reported only as a
                // string.
                if (statusCode == HttpURLConnection.HTTP_OK) {                        //Server response
                    responseString = EntityUtils.toString(r_entity);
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
        protected void onPostExecute(String result) {    //Result is the final response which you will get in string

            // The dialog may already be closed if Cancel was pressed, so it is dismissed only
            // while it is still showing.
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Eligibility is checked whatever the upload returned.
            getAdviceEligableCheck();
                super.onPostExecute(result);
            }
        }
    /**
     * Asks the server whether VillageID is eligible for advice in SeasonCode, both taken from the
     * registration reply, and stores the answer against UniqueId; every outcome then opens
     * HomeDrawer.
     */
    private void getAdviceEligableCheck() {
            apiInterface = ApiClient.getApiClient().create(Api.class);
            Call<ResultResponse> responseCall = apiInterface.VillageEligibilityCheck(VillageID, SeasonCode);
            // This dialog keeps the default cancelable setting, unlike the earlier ones.
            pDialog = new ProgressDialog(LoginScreen8.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.show();

            responseCall.enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    pDialog.dismiss();
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The integer ResultStatus is stored as a string next to UniqueId in the
                        // eligibility table.
                        int adppliciblecheck = response.body().getResultStatus();
                        AdviceEligable adviceEligable = new AdviceEligable(UniqueId, String.valueOf(adppliciblecheck));
                        myDataBase.insertAdviceEligableDetails(adviceEligable);
                        Toast.makeText(LoginScreen8.this, getResources().getString(R.string.registersuccess), Toast.LENGTH_LONG).show();
                        // This screen is not finished here, so it stays on the back stack under
                        // HomeDrawer.
                        Intent gopinathscreen = new Intent(LoginScreen8.this, HomeDrawer.class);
                        startActivity(gopinathscreen);

                    } else {
                        // The farmer is registered and stored already, so home opens without the eligibility flag.
                        Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LoginScreen8.this, HomeDrawer.class));
                    }
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {
                    pDialog.dismiss();
                    // A transport failure skips the eligibility row but still opens the home
                    // screen.
                    Toast.makeText(LoginScreen8.this, "No Internet Connection...", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(LoginScreen8.this, HomeDrawer.class));
                }
            });
        }

    /**
     * For each instruction URL, it starts a DownloadFile task if the matching file is not already
     * in UzhavarCamAdvice, then opens HomeDrawer in a fresh, cleared task and finishes this
     * screen. The downloads run asynchronously, so the dialog closes and navigation happens as
     * soon as they are started, not when they finish.
     */
    private void InstructionVideoDounload() {

        pDialog = new ProgressDialog(LoginScreen8.this);// CRETING OBJECT
        pDialog.setMessage(getResources().getString(R.string.wait));//	SEGGEING DESCRIPTION
        pDialog.setCancelable(false);
        pDialog.show();
        for(int i=0;i<AdviceInstruction.size();i++)
        {
            VideoDownloadPath = AdviceInstruction.get(i);
            // urlDownloadLink has to be set before extractFilename is called, because that method
            // reads the field and takes no parameter.
            urlDownloadLink=VideoDownloadPath;
            String videoName = extractFilename();
            // Gives, for example, the external storage root plus "/UzhavarCamAdvice/point1.mp4"
            // for the first URL.
            VideolocalPathDirectory = AdviceDirectory + File.separator + "UzhavarCamAdvice" + File.separator + videoName;
            File downloadfile = new File(VideolocalPathDirectory);
            if (!(downloadfile.exists())) {
                new DownloadFile().execute(urlDownloadLink,VideolocalPathDirectory);

            }
        }

        pDialog.dismiss();
        Toast.makeText(LoginScreen8.this, getResources().getString(R.string.registersuccess), Toast.LENGTH_LONG).show();
        Intent HomeScreen = new Intent(LoginScreen8.this, HomeDrawer.class);
        HomeScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(HomeScreen);
        finish();
    }
    /**
     * Returns the text after the last '/', so ".../Compressed/point1.mp4" gives "point1.mp4"; an
     * empty link returns "" and a link with no slash is returned whole.
     */
    private String extractFilename() {
        if (urlDownloadLink.equals("")) {
            return "";
        }
        String fileName = urlDownloadLink;
        if (fileName.contains("/")) {
            int position = fileName.lastIndexOf("/");
            fileName = fileName.substring(position + 1);
        }
        return fileName;
    }

    /**
     * Takes the URL as strings[0] and the local file path as strings[1], copies the stream to that
     * file in 1024-byte chunks and always returns null; the published percentages have no
     * onProgressUpdate override, so nothing is shown.
     */
    private  class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings){
            try {
                URL url = new URL(strings[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                // A second stream is opened with url.openStream(), separate from the connection
                // used above only to read the content length.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(strings[1]);
                byte data[] = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // For example, 512,000 bytes read of 2,048,000 gives (512000 × 100) / 2048000
                    // = 25; the long multiplication keeps large files from overflowing int.
                    int called_percent_value = (int) ((total * 100) / lenghtOfFile);
                    publishProgress(called_percent_value);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            }
            catch (Exception e){

            }
            return null;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String video) {
            super.onPostExecute(video);
        }
    }

}
