/*
 * Collects a site's irrigation, soil type, drainage, fertility and, for poor fertility only,
 * erosion through five spinners, joins them with the site details passed in as intent extras, and
 * saves the site. Submit first validates the choices in a fixed order and requires a location fix.
 * Offline, it writes a sync-queue row, a local site row and a repeat-count row, then opens
 * HomeDrawer. Online, InsertSiteDetails posts the site with Retrofit; on success it stores the
 * local row and starts uploadSiteImage, which renames and uploads the photo, records its path and
 * returns home. When the intent carries no position, a handler polls getLocation and the Listener
 * fills in the coordinates until onDestroy stops both.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Model.RepeatCountSync;
import com.fenretro.uat.tamilnadu.Model.Site_Pojo;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Activity for the soil step of site enrolment. Spinner callbacks, the location listeners and the
 * submit handler all share their state through the fields below.
 */
public class SoilType extends AppCompatActivity {
    protected Spinner spSoilTypeScreenIrrigation, spSoilTypeScreenDrainage, spSoilTypeScreenFertility, spSoilTypeScreenErosion;
    Button btnSubmit, btnLoginScreen5Submit;
    private Api apiInterface;
    private Toolbar toolbar;
    private ProgressDialog pDialog;
    /**
     * ErosionTypeId, like the other *TypeId fields, holds a spinner position as a decimal string.
     */
    String TypicalYieldUnit, ExpYieldUnit, ErosionTypeId;
    private String ErosionType, InitialImage;
    MyDataBase myDataBase;
    RadioButton red, green;
    /**
     * SowDate is expected as yyyy-MM-dd, because submit parses it with that pattern.
     */
    String  SiteName, SowDate, VarietySeed,
            IrrigationType, UniqueId, language;
    /**
     * Latitude and Longitude are the strings that are saved and sent. They start from the intent,
     * and the Listener replaces them only while either one parses to 0.0.
     */
    String  Latitude, Longitude;
    Resources res;
    TextView soiltitle, SoilTypeSpecifichint;
    EditText soiltypeSpecificText;
    private String SoilType_2, DrainageType, FertilityType;
    /**
     * Each id is the chosen position as a string. For example, "Clay" at position 4 gives "4", and
     * "0" is the "Select One" placeholder that submit rejects. The English and Tamil arrays line
     * up by position, so the id does not depend on the language.
     */
    String  DrainageTypeId, FertilityTypeId, IrrigationTypeId, SoilTypeId;
    TextView id7;
    private ArrayList<Site_Pojo> site_pojoArrayList;
    LocationManager locationManager;
    /**
     * Request code sent with the fine-location permission request in getLocation.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * SitePhotoPath comes from the intent. SelectedImage1 is the photo's renamed path during
     * upload. DueOn (yyyy-MM-dd) and DueOnOffline (MM/dd/yyyy) are two formats of the same due
     * instant.
     */
    String SitePhotoPath, TypicalYield, ExceptedYield, CurrentMonth, current, SelectedImage1, DueOn, DueOnOffline;
    /**
     * Text copies of the last fix written by the Listener. "0.0" until the first location arrives.
     */
    public String SiteLat = "0.0";
    public String SiteLong = "0.0";
    /**
     * Parsed from the intent, then overwritten by every fix. 0.0 on both axes means no position,
     * and submit then refuses to save.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    String CropName, SowingDate, CropId, VarietySeedId, SeasonCode;
    /**
     * Server site id, set in onResponse before the upload starts. It is used in the photo's new
     * file name and in the path update.
     */
    int SiteID;
    Handler handler;
    // One listener per provider, so a repeated getLocation replaces its request instead of adding one
    final Listener gpsListener = new Listener(), networkListener = new Listener();
    /**
     * Byte length of the multipart body, used as the divisor for upload progress. It is set after
     * the photo part is added and before the request runs.
     */
    long totalSize = 0;
    Date date1, date2;
    /**
     * Index 0 of every list is the placeholder. The order of entries is the id sent to the server,
     * so reordering a list changes stored meanings.
     */
    String[]  IrrigationList = {
            "Select One", "Unirrigated", "Irrigated - surface water", "Irrigated – ground water"};
    String[]  SoilTypeList = {
            "Select One", "Sandy", "Loam Sandy", "Loam", "Clay", "Clay Loam", "Problematic soils (saline/alkaline)", "Other (specify)"};
    String[]  DrainageList = {
            "Select One", "Well drained", "Poorly drained"};
    String[]  FertilityList = {
            "Select One", "Very good", "Good", "Poor", "Very poor"};
    String[]  ErosionList = {
            "Select One", "Nutrient depletion", "Salinity", "Acidity"};
    /**
     * Tamil lists, used when the language is "ta". Each must keep the same length and order as its
     * English counterpart, because ids are positions.
     */
    String[]IrrigationListtamil = {"ஒன்றை தேர்ந்தெடு", "தரிசு நிலம்", "பாசன நிலம் - மேற்பரப்பு நீர்", "பாசன நிலம் - நிலத்தடி நீர்"};
    String[]SoilTypeListtamil = {"ஒன்றை தேர்ந்தெடு", "மணர்பாங்கான", "பழுப்பு மணல்", "மக்கிய தாவரப் பொருள் கலந்த மண்", "களிமண்", "களிமண் கூடிய  அடைநிலம்", "சிக்கலான மண் (உப்பு / கார மண்)", "மற்றவை (குறிப்பிடு)"};
    String[]DrainageListtamil = {"ஒன்றை தேர்ந்தெடு","நன்கு வடிய கூடியது", "அவ்வளவாக சரியில்லை"};
    String[] FertilityListtamil = {"ஒன்றை தேர்ந்தெடு", "மிகவும் நல்லது", "நல்லது", "பற்றாக்குறையாக", "மிகவும் பற்றாக்குறையாக"};
    String[] ErosionListtamil = {"ஒன்றை தேர்ந்தெடு", "ஊட்டச்சத்து குறைப்பு", "உப்புத்தன்மை", "அமிலத்தன்மை"};
    int zero=1;
    /**
     * Builds the screen, reads the extras, starts location work and wires the spinners and the
     * submit button. Latitude and Longitude must be numeric strings, because they are parsed with
     * Double.valueOf.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        language = sharedPreferences.getString("MYLang", "");
        // The locale is applied before setContentView so the layout and string resources inflate
        // in the chosen language.
        setLocale(language);
        setContentView(R.layout.enroll_site_7);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Opens the local database ("db_data", version 1). The farmer id and season code are read
        // once here and reused for every save path.
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        SeasonCode = myDataBase.getSeasonCode();
        Intent mIntent = getIntent();
        res = getResources();
        SiteName = mIntent.getStringExtra("SiteName");
        CropName = mIntent.getStringExtra("CropName");
        CropId = mIntent.getStringExtra("CropId");
        SowDate = mIntent.getStringExtra("SowDate");
        VarietySeed = mIntent.getStringExtra("VarietySeed");
        VarietySeedId = mIntent.getStringExtra("VarietySeedId");
        TypicalYield = mIntent.getStringExtra("TypicalYield");
        ExceptedYield = mIntent.getStringExtra("ExpectedYield");
        SitePhotoPath = mIntent.getStringExtra("SitePhotoPath");
        Latitude = mIntent.getStringExtra("Latitude");
        Longitude = mIntent.getStringExtra("Longitude");
        TypicalYieldUnit = mIntent.getStringExtra("TypicalYieldUnit");
        ExpYieldUnit = mIntent.getStringExtra("ExpYieldUnit");
        Latitude = mIntent.getStringExtra("Latitude");
        Longitude = mIntent.getStringExtra("Longitude");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        spSoilTypeScreenIrrigation = findViewById(R.id.spSoilTypeScreenIrrigation);
        final Spinner spSoilTypeScreentypes = findViewById(R.id.spSoilTypeScreentypes);
        spSoilTypeScreenDrainage = findViewById(R.id.spSoilTypeScreenDrainage);
        spSoilTypeScreenFertility = findViewById(R.id.spSoilTypeScreenFertility);
        spSoilTypeScreenErosion = findViewById(R.id.spSoilTypeScreenErosion);
        btnLoginScreen5Submit = findViewById(R.id.btnLoginScreen5Submit);
        soiltitle = findViewById(R.id.soiltitle);
        SoilTypeSpecifichint = findViewById(R.id.SoilTypeSpecifichint);
        soiltypeSpecificText = findViewById(R.id.soiltypeSpecificText);
        id7 = findViewById(R.id.id7);
        btnSubmit = findViewById(R.id.btnSubmit);
        red = findViewById(R.id.badNet);
        green = findViewById(R.id.goodNet);
        soiltitle.setText(SiteName);
        // Locale.US makes the month an English name such as "March", whatever the app language is.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.US);
        CurrentMonth = month_date.format(new Date());
        latitude = Double.valueOf(Latitude);
        longitude = Double.valueOf(Longitude);
        // Both coordinates must be non-zero to count as a known position. If either is 0.0,
        // polling starts instead.
        if (latitude != 0.0 && longitude != 0.0) {
            red.setVisibility(View.GONE);
            green.setVisibility(View.GONE);
        } else {
            // No position passed in: keep polling for a location fix
            handler = new Handler();
            // The first poll runs after 1000 ms. The runnable then re-posts itself every 5000 ms
            // until onDestroy removes the handler's callbacks.
            final int delay = 1000;
            handler.postDelayed(new Runnable() {
                public void run() {
                    getLocation();
                    // Red is shown while GPS is off. handleLatLng switches to green once a fix
                    // with two non-zero coordinates arrives.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        red.setVisibility(View.VISIBLE);
                        green.setVisibility(View.GONE);
                    }
                    handler.postDelayed(this, 5000);
                }
            }, delay);
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, a dialog offers the location settings. Otherwise the listeners are
        // registered at once, so a fix can arrive before the user submits.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLocation();
            }
        }
        // The adapter defaults to the English list. Only "ta" swaps in Tamil, so any stored
        // language other than "en" or "ta" still shows English.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, IrrigationList);
        if (language.equals("en")) {
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, IrrigationList);
        } else if (language.equals("ta")) {
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, IrrigationListtamil);
        }
        spSoilTypeScreenIrrigation.setAdapter(adapter1);
        // Starts on the placeholder. Position 0 maps to id "0", which submit refuses.
        spSoilTypeScreenIrrigation.setSelection(0);
        spSoilTypeScreenIrrigation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is in the displayed language. Only the position-based id is saved or
                // sent.
                IrrigationType = parent.getItemAtPosition(position).toString();
                IrrigationTypeId = position + "";
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SoilTypeList);
        if (language.equals("en")) {
            adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SoilTypeList);
        } else if (language.equals("ta")) {
            adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SoilTypeListtamil);
        }
        spSoilTypeScreentypes.setAdapter(adapter2);
        spSoilTypeScreentypes.setSelection(0);
        spSoilTypeScreentypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SoilType_2 = parent.getItemAtPosition(position).toString();
                SoilTypeId = position + "";
                // "Other (specify)" needs a free-text soil type
                if (SoilTypeId.equals("7")) {
                    SoilTypeSpecifichint.setVisibility(View.VISIBLE);
                    soiltypeSpecificText.setVisibility(View.VISIBLE);
                } else {
                    SoilTypeSpecifichint.setVisibility(View.GONE);
                    soiltypeSpecificText.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, DrainageList);
        if (language.equals("en")) {
            adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, DrainageList);
        } else if (language.equals("ta")) {
            adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, DrainageListtamil);
        }
        spSoilTypeScreenDrainage.setAdapter(adapter3);
        spSoilTypeScreenDrainage.setSelection(0);
        spSoilTypeScreenDrainage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DrainageType = parent.getItemAtPosition(position).toString();
                DrainageTypeId = position + "";
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, FertilityList);
        if (language.equals("en")) {
            adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, FertilityList);
        } else if (language.equals("ta")) {
            adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, FertilityListtamil);
        }
        spSoilTypeScreenFertility.setAdapter(adapter4);
        spSoilTypeScreenFertility.setSelection(0);
        spSoilTypeScreenFertility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The fertility label is compared against both languages. The Tamil strings here
                // are the entries at positions 3 and 4, the same places as "Poor" and "Very poor".
                FertilityType = parent.getItemAtPosition(position).toString();
                FertilityTypeId = position + "";
                // Erosion is only asked for poor soils
                if (FertilityType.equals("Poor") | FertilityType.equals("Very poor") | FertilityType.equals("பற்றாக்குறையாக")
                        | FertilityType.equals("மிகவும் பற்றாக்குறையாக")) {
                    spSoilTypeScreenErosion.setVisibility(View.VISIBLE);
                    id7.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the erosion spinner does not reset ErosionTypeId. It keeps the last
                    // position the spinner reported.
                    spSoilTypeScreenErosion.setVisibility(View.GONE);
                    id7.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ErosionList);
        if (language.equals("en")) {
            adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ErosionList);
        } else if (language.equals("ta")) {
            adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ErosionListtamil);
        }
        spSoilTypeScreenErosion.setAdapter(adapter5);
        spSoilTypeScreenErosion.setSelection(0);
        spSoilTypeScreenErosion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ErosionType = parent.getItemAtPosition(position).toString();
                ErosionTypeId = position + "";
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Checks run in this order: irrigation, soil, "Other" text, drainage, fertility, then
        // erosion for poor soils. The first failing check shows its toast, and nothing is saved.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(IrrigationTypeId.equals("0")){
                    Toast.makeText(SoilType.this, getResources().getString(R.string.selectirrigation), Toast.LENGTH_SHORT).show();
                }
                else if(SoilTypeId.equals("0")){
                    Toast.makeText(SoilType.this, getResources().getString(R.string.selectsoil), Toast.LENGTH_SHORT).show();
                }
                else if(SoilTypeId.equals("7") && soiltypeSpecificText.getText().length() == 0){
                    Toast.makeText(SoilType.this, getResources().getString(R.string.specifictype), Toast.LENGTH_SHORT).show();
                }
                else if(DrainageTypeId.equals("0")){
                    Toast.makeText(SoilType.this, getResources().getString(R.string.selectdrainage), Toast.LENGTH_SHORT).show();
                }
                else if(FertilityTypeId.equals("0")){
                    Toast.makeText(SoilType.this, getResources().getString(R.string.selectfertility), Toast.LENGTH_SHORT).show();
                }
                else if(FertilityType.equals("Poor") | FertilityType.equals("Very poor") | FertilityType.equals("பற்றாக்குறையாக")
                        | FertilityType.equals("மிகவும் பற்றாக்குறையாக")){
                    if(ErosionTypeId.equals("0")){
                        Toast.makeText(SoilType.this, getResources().getString(R.string.selecterosion), Toast.LENGTH_SHORT).show();
                    }else{

                        // 0.0 on both axes is the "no fix yet" marker. The doubles are updated by
                        // the location listener, but the saved record takes the Latitude and
                        // Longitude strings, from the intent unless it had no position.
                        if (latitude == 0.000000 && longitude == 0.000000) {
                            Toast.makeText(SoilType.this, R.string.latlong, Toast.LENGTH_SHORT).show();
                            // This only re-registers the listeners. The user has to tap submit
                            // again once a fix has arrived.
                            getLocation();
                        } else {
                            // The timestamp uses Locale.ENGLISH so digits and separators stay
                            // ASCII in any app language. The same value fills the created,
                            // modified, retaken and approved times.
                            Locale locale = Locale.ENGLISH;
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",locale);
                            Date date = new Date();
                            current = df.format(date);
                            try {
                                // If parsing fails, date1 keeps whatever it held before, which is
                                // null on the first submit.
                                date1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(SowDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // SowingDate is the sowing day at midnight in the long format, ending
                            // "00:00:00.000". The records below take SowDate instead.
                            SowingDate = df.format(date1);
                            // Disabling the button blocks a second save while this one runs. The
                            // server error paths re-enable it, and the offline path leaves the
                            // screen with it still disabled.
                            btnSubmit.setEnabled(false);
                            // Due date is one week from now
                            Date d = new Date();
                            // 24*60*60*1000 = 86,400,000 ms per day. Times 7 that is 604,800,000,
                            // which still fits in an int before it is added to the current epoch
                            // milliseconds.
                            long addedValue = d.getTime() + (24 * 60 * 60 * 1000) * 7;
                            Date datePlusSevenDays = new Date(addedValue);
                            DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
                            // The sync row and the server request take DueOn as yyyy-MM-dd. The
                            // local site row takes DueOnOffline as MM/dd/yyyy.
                            DueOn = df1.format(datePlusSevenDays);
                            DateFormat df3 = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
                            DueOnOffline = df3.format(datePlusSevenDays);
                            RepeatCountSync repeatCountSync;
                            // Only the exact status string "Not connected to Internet" selects the
                            // offline path. Any other status from NetworkUtil sends the site to
                            // the server.
                            if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
                                // Offline: queue the site for sync and store it locally
                                SiteInsertResponse siteSync = new SiteInsertResponse();
                                // The sync row carries everything the server request carries,
                                // except that IsCCE and IsCEE are "1" here and the season code is
                                // the one read in onCreate.
                                siteSync.setFarmerId(UniqueId);
                                siteSync.setSiteName(SiteName);
                                siteSync.setCropId(CropId);
                                siteSync.setCropName(CropName);
                                siteSync.setSowingDate(SowDate);
                                siteSync.setSeedVarietyId(VarietySeedId);
                                siteSync.setTypicalYield(TypicalYield);
                                siteSync.setTypicalYieldUnits(TypicalYieldUnit);
                                siteSync.setExpectedYield(ExceptedYield);
                                siteSync.setExpectedYieldUnits(ExpYieldUnit);
                                siteSync.setSoilTypeId(SoilTypeId);
                                siteSync.setSoilTypeOthers(soiltypeSpecificText.getText().toString().trim());
                                siteSync.setIrrigationTypeId(IrrigationTypeId);
                                siteSync.setDrainageTypeId(DrainageTypeId);
                                siteSync.setSoilFertilityTypeId(FertilityTypeId);
                                siteSync.setErosionTypeId(ErosionTypeId);
                                siteSync.setLatitude(Latitude);
                                siteSync.setLongitude(Longitude);
                                siteSync.setCreatedOn(current);
                                siteSync.setModifiedOn(current);
                                siteSync.setInitialImagePath(SitePhotoPath);
                                siteSync.setIsInitialImageRetaken("0");
                                siteSync.setInitialImageRetakenOn(current);
                                siteSync.setIsActive("1");
                                siteSync.setIsApproved("0");
                                siteSync.setDueDate(DueOn);
                                siteSync.setApproveComment("");
                                siteSync.setApproverId("");
                                siteSync.setApprovedOn(current);
                                siteSync.setDirection("");
                                siteSync.setSeasonCode(SeasonCode);
                                siteSync.setIsCCE("1");
                                siteSync.setIsCEE("1");
                                // The id returned by the sync insert is cast to int and reused as
                                // the local site id. This keeps the queued row, the site row and
                                // the repeat-count row under one key.
                                int returnresponse = (int) myDataBase.insertSiteSynch(siteSync);
                                // The local site row copies the sync row, apart from the
                                // MM/dd/yyyy due date, Direction "0" and zero total points.
                                SiteInsertResponse siteRow = new SiteInsertResponse();
                                siteRow.setSiteId(String.valueOf(returnresponse));
                                siteRow.setFarmerId(UniqueId);
                                siteRow.setSiteName(SiteName);
                                siteRow.setCropId(CropId);
                                siteRow.setCropName(CropName);
                                siteRow.setSowingDate(SowDate);
                                siteRow.setSeedVarietyId(VarietySeedId);
                                siteRow.setTypicalYield(TypicalYield);
                                siteRow.setTypicalYieldUnits(TypicalYieldUnit);
                                siteRow.setExpectedYield(ExceptedYield);
                                siteRow.setExpectedYieldUnits(ExpYieldUnit);
                                siteRow.setSoilTypeId(SoilTypeId);
                                siteRow.setSoilTypeOthers(soiltypeSpecificText.getText().toString().trim());
                                siteRow.setIrrigationTypeId(IrrigationTypeId);
                                siteRow.setDrainageTypeId(DrainageTypeId);
                                siteRow.setSoilFertilityTypeId(FertilityTypeId);
                                siteRow.setErosionTypeId(ErosionTypeId);
                                siteRow.setLatitude(Latitude);
                                siteRow.setLongitude(Longitude);
                                siteRow.setCreatedOn(current);
                                siteRow.setModifiedOn(current);
                                siteRow.setInitialImagePath(SitePhotoPath);
                                siteRow.setIsInitialImageRetaken("0");
                                siteRow.setInitialImageRetakenOn(current);
                                siteRow.setIsActive("1");
                                siteRow.setIsApproved("0");
                                siteRow.setDueDate(DueOnOffline);
                                siteRow.setApproveComment("");
                                siteRow.setApproverId("");
                                siteRow.setApprovedOn(current);
                                siteRow.setDirection("0");
                                siteRow.setSeasonCode(SeasonCode);
                                siteRow.setIsCCE("1");
                                siteRow.setIsCEE("1");
                                siteRow.setTotalPoints(0);
                                long rowInserted = myDataBase.insertSiteName(siteRow);
                                String  SiteID = String.valueOf(returnresponse);
                                // Starts the site's repeat counter at "0", with the three
                                // remaining fields empty.
                                repeatCountSync = new RepeatCountSync(SiteID, "0", "","","");
                                myDataBase.insertRepeatcountSync(repeatCountSync);
                                // Opened without flags, so this activity stays on the back stack
                                // beneath HomeDrawer, unlike the upload path, which clears the
                                // top.
                                Intent intent = new Intent(SoilType.this, HomeDrawer.class);
                                startActivity(intent);
                            }
                            else
                            {
                                InsertSiteDetails();
                            }
                        }
                    }
                }
                else
                {
                    // Branch for fertility that is not poor. The steps are the same as above, and
                    // ErosionTypeId still holds whatever the hidden erosion spinner last reported.
                    if (latitude == 0.000000 && longitude == 0.000000) {
                        Toast.makeText(SoilType.this, R.string.latlong, Toast.LENGTH_SHORT).show();
                        getLocation();
                    } else {
                        // Same timestamp, sowing-date and due-date steps as the erosion branch,
                        // repeated for this branch.
                        Locale locale = Locale.ENGLISH;
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",locale);
                        Date date = new Date();
                        current = df.format(date);
                        try {
                            date1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(SowDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SowingDate = df.format(date1);
                        btnSubmit.setEnabled(false);
                        // Due date is one week from now
                        Date d = new Date();
                        // 7 × 86,400,000 ms = 604,800,000 ms added to now, as in the other branch.
                        long addedValue = d.getTime() + (24 * 60 * 60 * 1000) * 7;
                        Date datePlusSevenDays = new Date(addedValue);
                        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
                        DueOn = df1.format(datePlusSevenDays);
                        DateFormat df3 = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
                        DueOnOffline = df3.format(datePlusSevenDays);
                        RepeatCountSync repeatCountSync;
                        // Same exact-string connectivity test. Any status other than "Not
                        // connected to Internet" goes online.
                        if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
                            // Offline: queue the site for sync and store it locally
                            SiteInsertResponse siteSync = new SiteInsertResponse();
                            siteSync.setFarmerId(UniqueId);
                            siteSync.setSiteName(SiteName);
                            siteSync.setCropId(CropId);
                            siteSync.setCropName(CropName);
                            siteSync.setSowingDate(SowDate);
                            siteSync.setSeedVarietyId(VarietySeedId);
                            siteSync.setTypicalYield(TypicalYield);
                            siteSync.setTypicalYieldUnits(TypicalYieldUnit);
                            siteSync.setExpectedYield(ExceptedYield);
                            siteSync.setExpectedYieldUnits(ExpYieldUnit);
                            siteSync.setSoilTypeId(SoilTypeId);
                            siteSync.setSoilTypeOthers(soiltypeSpecificText.getText().toString().trim());
                            siteSync.setIrrigationTypeId(IrrigationTypeId);
                            siteSync.setDrainageTypeId(DrainageTypeId);
                            siteSync.setSoilFertilityTypeId(FertilityTypeId);
                            siteSync.setErosionTypeId(ErosionTypeId);
                            siteSync.setLatitude(Latitude);
                            siteSync.setLongitude(Longitude);
                            siteSync.setCreatedOn(current);
                            siteSync.setModifiedOn(current);
                            siteSync.setInitialImagePath(SitePhotoPath);
                            siteSync.setIsInitialImageRetaken("0");
                            siteSync.setInitialImageRetakenOn(current);
                            siteSync.setIsActive("1");
                            siteSync.setIsApproved("0");
                            siteSync.setDueDate(DueOn);
                            siteSync.setApproveComment("");
                            siteSync.setApproverId("");
                            siteSync.setApprovedOn(current);
                            siteSync.setDirection("");
                            siteSync.setSeasonCode(SeasonCode);
                            siteSync.setIsCCE("1");
                            siteSync.setIsCEE("1");
                            // The sync-row id becomes the local site id, as in the erosion branch.
                            int returnresponse = (int) myDataBase.insertSiteSynch(siteSync);
                            SiteInsertResponse siteRow = new SiteInsertResponse();
                            siteRow.setSiteId(String.valueOf(returnresponse));
                            siteRow.setFarmerId(UniqueId);
                            siteRow.setSiteName(SiteName);
                            siteRow.setCropId(CropId);
                            siteRow.setCropName(CropName);
                            siteRow.setSowingDate(SowDate);
                            siteRow.setSeedVarietyId(VarietySeedId);
                            siteRow.setTypicalYield(TypicalYield);
                            siteRow.setTypicalYieldUnits(TypicalYieldUnit);
                            siteRow.setExpectedYield(ExceptedYield);
                            siteRow.setExpectedYieldUnits(ExpYieldUnit);
                            siteRow.setSoilTypeId(SoilTypeId);
                            siteRow.setSoilTypeOthers(soiltypeSpecificText.getText().toString().trim());
                            siteRow.setIrrigationTypeId(IrrigationTypeId);
                            siteRow.setDrainageTypeId(DrainageTypeId);
                            siteRow.setSoilFertilityTypeId(FertilityTypeId);
                            siteRow.setErosionTypeId(ErosionTypeId);
                            siteRow.setLatitude(Latitude);
                            siteRow.setLongitude(Longitude);
                            siteRow.setCreatedOn(current);
                            siteRow.setModifiedOn(current);
                            siteRow.setInitialImagePath(SitePhotoPath);
                            siteRow.setIsInitialImageRetaken("0");
                            siteRow.setInitialImageRetakenOn(current);
                            siteRow.setIsActive("1");
                            siteRow.setIsApproved("0");
                            // Local rows keep the MM/dd/yyyy due date, while the sync row above
                            // keeps yyyy-MM-dd.
                            siteRow.setDueDate(DueOnOffline);
                            siteRow.setApproveComment("");
                            siteRow.setApproverId("");
                            siteRow.setApprovedOn(current);
                            siteRow.setDirection("0");
                            siteRow.setSeasonCode(SeasonCode);
                            siteRow.setIsCCE("1");
                            siteRow.setIsCEE("1");
                            siteRow.setTotalPoints(0);
                            long rowInserted = myDataBase.insertSiteName(siteRow);
                            String  SiteID = String.valueOf(returnresponse);
                            repeatCountSync = new RepeatCountSync(SiteID, "0", "","","");
                            myDataBase.insertRepeatcountSync(repeatCountSync);
                            Intent intent = new Intent(SoilType.this, HomeDrawer.class);
                            startActivity(intent);
                        }
                        else
                        {
                            // Online path. The button stays disabled until InsertSiteDetails
                            // reports a failure.
                            InsertSiteDetails();
                        }
                    }
                }
            }

        });
    }

    /**
     * Sends the site to the server and handles the reply on the callback. It relies on current and
     * DueOn having been set by the submit handler just before the call.
     */
    public void InsertSiteDetails() {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        SiteInsertResponse siteRequest = new SiteInsertResponse();
        siteRequest.setFarmerId(UniqueId);
        siteRequest.setSiteName(SiteName);
        siteRequest.setCropId(CropId);
        siteRequest.setCropName(CropName);
        siteRequest.setSowingDate(SowDate);
        siteRequest.setSeedVarietyId(VarietySeedId);
        siteRequest.setTypicalYield(TypicalYield);
        siteRequest.setTypicalYieldUnits(TypicalYieldUnit);
        siteRequest.setExpectedYield(ExceptedYield);
        siteRequest.setExpectedYieldUnits(ExpYieldUnit);
        siteRequest.setSoilTypeId(SoilTypeId);
        siteRequest.setSoilTypeOthers(soiltypeSpecificText.getText().toString().trim());
        siteRequest.setIrrigationTypeId(IrrigationTypeId);
        siteRequest.setDrainageTypeId(DrainageTypeId);
        siteRequest.setSoilFertilityTypeId(FertilityTypeId);
        siteRequest.setErosionTypeId(ErosionTypeId);
        siteRequest.setLatitude(Latitude);
        siteRequest.setLongitude(Longitude);
        siteRequest.setCreatedOn(current);
        siteRequest.setModifiedOn(current);
        siteRequest.setInitialImagePath(SitePhotoPath);
        siteRequest.setIsInitialImageRetaken("0");
        siteRequest.setInitialImageRetakenOn(current);
        siteRequest.setIsActive("1");
        siteRequest.setIsApproved("0");
        siteRequest.setDueDate(DueOn);
        siteRequest.setApproveComment("");
        siteRequest.setApproverId("");
        siteRequest.setApprovedOn(current);
        siteRequest.setDirection("");
        // The season code is read again from the database here, not taken from the field loaded in
        // onCreate.
        siteRequest.setSeasonCode(myDataBase.getSeasonCode());
        // Requests sent online carry "0" for both flags. The stored row then takes the values the
        // server returns.
        siteRequest.setIsCCE("0");
        siteRequest.setIsCEE("0");

        // Enqueueing returns at once. The dialog stays up until onResponse or onFailure dismisses
        // it.
        Call<SiteInsertResponse> call = apiInterface.InsertCropSites(siteRequest);
        pDialog = new ProgressDialog(SoilType.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<SiteInsertResponse>() {
            @Override
            public void onResponse(Call<SiteInsertResponse> call, Response<SiteInsertResponse> response) {
                // Only HTTP 200 counts as success. Any other status is shown with its code, and
                // submit is enabled again.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    String  SiteID = response.body().getSiteId();
                    String  SiteDetailID = response.body().getSiteDetailId();
                    // The server's crop id replaces the field value, so the photo file name built
                    // later uses the server's id.
                    CropId = response.body().getCropId();
                    pDialog.dismiss();
                    // A site id of "0" in a 200 reply means the server refused the site. Its error
                    // text is shown, and the user can retry.
                    if (!SiteID.equals("0")) {
                        SiteInsertResponse siteRow = new SiteInsertResponse();
                        siteRow.setSiteId(SiteID);
                        siteRow.setFarmerId(UniqueId);
                        siteRow.setSiteName(SiteName);
                        siteRow.setCropId(response.body().getCropId());
                        siteRow.setCropName(CropName);
                        siteRow.setSowingDate(SowDate);
                        siteRow.setSeedVarietyId(VarietySeedId);
                        siteRow.setTypicalYield(TypicalYield);
                        siteRow.setTypicalYieldUnits(TypicalYieldUnit);
                        siteRow.setExpectedYield(ExceptedYield);
                        siteRow.setExpectedYieldUnits(ExpYieldUnit);
                        siteRow.setSoilTypeId(SoilTypeId);
                        siteRow.setSoilTypeOthers(soiltypeSpecificText.getText().toString().trim());
                        siteRow.setIrrigationTypeId(IrrigationTypeId);
                        siteRow.setDrainageTypeId(DrainageTypeId);
                        siteRow.setSoilFertilityTypeId(FertilityTypeId);
                        siteRow.setErosionTypeId(ErosionTypeId);
                        siteRow.setLatitude(Latitude);
                        siteRow.setLongitude(Longitude);
                        siteRow.setCreatedOn(current);
                        siteRow.setModifiedOn(current);
                        siteRow.setInitialImagePath(SitePhotoPath);
                        siteRow.setIsInitialImageRetaken("0");
                        siteRow.setInitialImageRetakenOn(current);
                        siteRow.setIsActive("1");
                        siteRow.setIsApproved("0");
                        // This row keeps the MM/dd/yyyy due date, Direction "1", and the season,
                        // flags and points the server returned.
                        siteRow.setDueDate(DueOnOffline);
                        siteRow.setApproveComment("");
                        siteRow.setApproverId("");
                        siteRow.setApprovedOn(current);
                        siteRow.setDirection("1");
                        siteRow.setSeasonCode(response.body().getSeasonCode());
                        siteRow.setIsCCE(response.body().getIsCCE());
                        siteRow.setIsCEE(response.body().getIsCEE());
                        siteRow.setTotalPoints(response.body().getTotalPoints());
                        long rowInserted = myDataBase.insertSiteName(siteRow);

                        RepeatCountSync repeatCountSync = new RepeatCountSync(SiteID, "0", "","","");
                        myDataBase.insertRepeatcountSync(repeatCountSync);
                        // The server-returned path is treated as a local file: the upload task
                        // renames the file found at this path.
                        InitialImage = response.body().getInitialImagePath();
                        // Set before execute so the background rename and the later path update
                        // use this site's id.
                        SoilType.this.SiteID = Integer.parseInt(SiteID);
                        // From here the upload task owns navigation, whether the upload works or
                        // not.
                        new uploadSiteImage().execute();
                    } else {
                        String error = response.body().getError();
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                        btnSubmit.setEnabled(true);
                    }
                } else {
                    // A non-200 status closes the dialog and enables submit again. Nothing has
                    // been stored locally at this point.
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Error occurred! Http Status Code: " + response.code(), Toast.LENGTH_SHORT).show();
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<SiteInsertResponse> call, Throwable t) {
                // A network failure or an unreadable reply ends here. The throwable's text is
                // shown and submit is enabled again.
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
                btnSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Renames the site photo, posts it as a multipart "img" part with a 0–100 progress bar, then
     * records the new path (or, when the upload fails, names the photo back and shows the error)
     * and returns to HomeDrawer.
     */
    private class uploadSiteImage extends AsyncTask<Void, Integer, String> {
        /**
         * Written on the background thread only after a 200 reply, and read in onPostExecute to
         * choose between recording the new path and undoing the rename.
         */
        private boolean uploaded;

        @Override
        protected void onPreExecute() {
            // A new determinate dialog replaces the shared pDialog field. The Retrofit call's
            // dialog is already dismissed when this runs.
            pDialog = new ProgressDialog(SoilType.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancel only closes the dialog. The background upload keeps running, and
            // onPostExecute still runs and navigates.
            pDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dialog.dismiss());
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // progress[0] is a whole percentage from 0 to 100.
            pDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return Create_Album_uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String Create_Album_uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            // The upload URL is Config.MAINAPI followed directly by the current season code.
            HttpPost httppost = new HttpPost(Config.MAINAPI +myDataBase.getSeasonCode());
            try {
                // The callback gets the bytes written so far. For example, 250,000 of a
                // 1,000,000-byte body gives (250000 / 1000000f) * 100 = 25.
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity((num) -> {
                    publishProgress((int) ((num / (float) totalSize) * 100));
                });
                // Rename the photo to <uniqueId>_<cropId>_<siteId>_initial.JPG before upload
                File photoFile = new File(InitialImage);
                // The directory is everything before the last '/'. A path "/x/y/p.jpg" gives
                // "/x/y", so the renamed file stays in the same folder.
                String photoDirectory = InitialImage.subSequence(0, InitialImage.lastIndexOf('/')).toString();
                String  Unique_Id = myDataBase.getUniqueId();
                File renamedFile = new File(photoDirectory + "/" +Unique_Id + "_" + CropId + "_" + SiteID + "_" + "initial" + ".JPG");
                System.out.println("## testFile1:" + renamedFile);
                // renameTo's boolean result is ignored. SelectedImage1 is set to the new name
                // either way.
                photoFile.renameTo(renamedFile);
                SelectedImage1 = renamedFile.getAbsolutePath();
                File sourceFile = new File(SelectedImage1 + "");
                entity.addPart("img", new FileBody(sourceFile));
                // The length is read after the part is added, so it covers the whole file plus the
                // multipart framing used in the percentage.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Failures do not throw. They come back as a message string, and onPostExecute
                // shows it.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // On success the response body is read and returned, and the flag switches
                    // onPostExecute to the path update.
                    responseString = EntityUtils.toString(r_entity);
                    uploaded = true;
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                // Protocol and I/O errors become message strings as well, so onPostExecute gets
                // text to show and uploaded stays false.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog may already be closed by its Cancel button, so it is dismissed only if it
            // is still showing.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The site is stored on the server and the phone either way. A photo that did not go
            // up gets its old name back, the path the server and the site row hold, so Missing
            // pictures can send it later.
            if (uploaded) {
                // Stores the renamed path against the server site id in the local database.
                myDataBase.update_IntialImagePathSiteId(String.valueOf(SiteID), SelectedImage1);
            } else {
                // Moves the file back from the renamed path to the server-returned path.
                new File(SelectedImage1).renameTo(new File(InitialImage));
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }

            Intent in = new Intent(SoilType.this, HomeDrawer.class);
            // NEW_TASK with CLEAR_TOP: if HomeDrawer is already in the task, the activities above
            // it, this one included, are removed.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            super.onPostExecute(result);

        }
    }

    /**
     * Applies the language through LocaleHelper and writes the same value back under "MYLang" in
     * the "Settings" preferences.
     */
    private void setLocale(String language) {
        LocaleHelper.setLocale(this, language);
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MYLang", language);
        editor.apply();
    }

    /**
     * Asks for location updates from both providers. Without fine or coarse permission it only
     * requests fine permission and registers nothing. The next poll or submit tries again.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(SoilType.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SoilType.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only fine location is requested. Its result comes back with code 99.
            ActivityCompat.requestPermissions(SoilType.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            // Both providers report at most once per second and only after a move of at least 1
            // metre. Each call renews the same two listeners; GPS needs fine location.
            if (ActivityCompat.checkSelfPermission(SoilType.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsListener);
            // The network provider is registered with either permission, so a coarse-only grant
            // still yields fixes.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, networkListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
    }

    /**
     * Updates the red/green indicators for a fix. Both coordinates non-zero shows green, and both
     * zero shows red. Exactly one zero, such as (0.0, 78.5), shows red only while GPS is off, and
     * otherwise leaves the indicators as they were.
     */
    private void handleLatLng(double lat, double lng) {
        if (lat != 0.0 && lng != 0.0) {
            green.setVisibility(View.VISIBLE);
            red.setVisibility(View.GONE);
        } else if (lat == 0.0 && lng == 0.0) {
            red.setVisibility(View.VISIBLE);
            green.setVisibility(View.GONE);
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            red.setVisibility(View.VISIBLE);
            green.setVisibility(View.GONE);
        }
        // Logs each fix at verbose level under the tag "TAG".
        Log.v("TAG", "(" + lat + "," + lng + ")");
    }

    /**
     * One instance listens per provider. Both write the same activity fields, so whichever
     * provider reports last sets latitude and longitude.
     */
    private class Listener implements LocationListener {
        /**
         * This updates the doubles that the submit handler checks for 0.0. The saved Latitude and
         * Longitude strings stay as they came from the intent, unless the intent had no position.
         */
        public void onLocationChanged(Location location) {
            // Both doubles are set before handleLatLng runs, so the indicator check sees the new
            // pair.
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            handleLatLng(latitude, longitude);
            SiteLat = String.valueOf(latitude);
            SiteLong = String.valueOf(longitude);
            // The strings are replaced only while either one parses to 0.0. For example, intent
            // "0.0"/"0.0" and a first fix (11.5, 78.2) make them "11.5"/"78.2", and later fixes
            // leave them unchanged.
            if (Double.valueOf(Latitude) == 0.0 || Double.valueOf(Longitude) == 0.0) {
                Latitude = SiteLat;
                Longitude = SiteLong;
            }
        }

        /**
         * Status, enable and disable events are ignored. Indicator changes come only from fixes
         * and the polling runnable.
         */
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Shows a non-cancelable prompt whose only button opens the system location settings. When the
     * user returns, location starts through the polling runnable, if it is running, or on the next
     * submit.
     */
    protected void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The toolbar's Up arrow closes this screen without saving. Other menu items get the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
