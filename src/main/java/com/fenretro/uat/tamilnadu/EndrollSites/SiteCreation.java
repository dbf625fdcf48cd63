/*
 * Collects a new site's name and crop. Once the name proves unused, it opens SowingDate with the
 * name, crop, crop code and latest coordinates as extras. The name field starts with a generated
 * name, and a spinner in English or Tamil sets the shared Crop and CropId fields that the proceed
 * handler reads. Alongside, a Handler loop re-registers two LocationListeners, each fix overwrites
 * latitude and longitude, and a red/green pair of views shows whether a usable fix exists.
 * Offline, the name is checked against the local database; online, a Retrofit call checks it on
 * the server and the forward happens in its callback.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Pojo.ResultResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SiteCreation extends AppCompatActivity {
    /**
     * String copies of the last fix, written by the listener; the extras sent forward are built
     * from the double fields instead.
     */
    String SiteLat = "0.0";
    String SiteLong = "0.0";
    /**
     * Last reported fix, 0 until a listener reports; with no fix yet the extras carry "0.0".
     */
    double longitude = 0, latitude = 0;
    LocationManager locationManager;
    /**
     * Request code passed along with the fine-location permission request in getLocation.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Three-digit suffix of the generated site name, from 111 to 999.
     */
    int RandomNum;
    Toolbar toolbar;
    Button btnSiteProceed;
    EditText etPlotCreationName,othercrop;
    private RadioGroup croptyperadio;
    /**
     * red is shown when GPS is off or the fix is (0,0); green is shown once a fix has both
     * coordinates nonzero.
     */
    RadioButton red, green;
    MyDataBase myDataBase;
    Spinner choosecrop;
    ArrayList<Integer> mUserItems = new ArrayList<>();
    /**
     * Crop holds the spinner's displayed text, so it is Tamil text when the Tamil list is in use;
     * CropId holds the position as a string.
     */
    String Crop = "None";
    String CropId = "0";
    Handler handler;
    // One listener per provider, so a repeated getLocation replaces its request instead of adding one
    final Listener gpsListener = new Listener(), networkListener = new Listener();
    private int ResultStatus;
    private Api apiInterface;
    private ProgressDialog pDialog;
    String UniqueId;
    /**
     * nextInt(999 - 111 + 1) returns 0..888, and adding 111 shifts that to 111..999; for example,
     * a draw of 346 gives 457.
     */
    private static int getRandomNumberInRange() {
        Random r = new Random();
        return r.nextInt(999 - 111 + 1) + 111;
    }
    private String blockCharacterSet = " ~#^|$%&*!-@/.'!@#$%^&*()_=+[]{},<>/?;:";
    /**
     * Tests the whole inserted text as one substring of blockCharacterSet. A single typed
     * character such as "#" or a space is dropped, while a longer insert such as "ab#" passes
     * because it does not occur as one run in the set.
     */
    private InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source))) {
                // Returning an empty string discards the insert; returning null below keeps it
                // unchanged.
                return "";
            }
            return null;
        }

    };
    private String[] CropNameList = {"Select One",  "Paddy", "Tomato", "Brinjal", "Jasmine", "Banana", "Gram", "Turmeric", "Coconut", "Maize", "Sorghum", "Groundnut", "Gingelly/Sesamum", "Pigeon Pea", "Sugarcane", "Bitterguard", "Okra", "Chilli", "Watermelon", "Mung bean", "Other gourd/Cuckerbits", "Other horticulture", "Other flowers","Nothing cultivated", "Other"};
    /**
     * Entries line up by position with CropNameList, so CropId means the same crop in either
     * language: 0 is the placeholder, 23 is "Nothing cultivated" and 24 is "Other".
     */
    private String[] CropNameListTamil = {"ஒன்றை தேர்ந்தெடு","நெல்","தக்காளி","கத்திரிக்காய்","மல்லிகை","வாழை","உளுந்து","மஞ்சள்","தென்னன் தோப்பு","மக்கா சோளம்"," சோளம்","நிலக்கடலை","எள்","துவரம் பருப்பு","கரும்பு","பாகற்காய்","வெண்டைக்காய்","மிளகாய்","தர்பூசணி","பச்சை பயறு","வெள்ளரி, பூசணி, சுரைக்காய்","மற்ற பழங்கள் அல்லது காய்கறி வகைகள்","மற்ற பூ வகைகள்","எதுவும் பயிரிடப்படவில்லை","மற்றவை"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll_site_1);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myDataBase = new MyDataBase(SiteCreation.this, "db_data", null, 1);
        etPlotCreationName = findViewById(R.id.etPlotCreationName);
        // setText at the end of onCreate also passes through this filter, but the prefilled name
        // is checked as one run, so its underscore is kept.
        etPlotCreationName.setFilters(new InputFilter[]{filter});
        btnSiteProceed = findViewById(R.id.btnSiteProceed);
        choosecrop = findViewById(R.id.choosecrop);
        othercrop = findViewById(R.id.othercrop);
        red=findViewById(R.id.badNet);
        green=findViewById(R.id.goodNet);
        handler = new Handler();
        final int delay = 1000; //milliseconds
        final int delay5s=5000;
        // Posted runnables run only after onCreate returns, so locationManager (assigned further
        // down) is set before the first run. The first check runs after 1 s and then repeats every
        // 5 s until onDestroy removes the runnable.
        handler.postDelayed(new Runnable(){
            public void run(){
                getLocation();
                boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // Only the off state is set here; turning the indicator green is left to
                // handleLatLng when a fix arrives.
                if(gps_enabled == false){
                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                }
                handler.postDelayed(this, delay5s);
            }
        }, delay);
        String FirstName=myDataBase.getFirstName();
        // The generated name is FirstName, "_", two random lowercase letters and the three-digit
        // number; for example, "farm" with letters "kq" and 457 gives "farm_kq457".
        RandomNum = getRandomNumberInRange();
        final String ALPHABET = "abcdefghijklmnopqrstuvwxyz";
        final char[] chars = ALPHABET.toCharArray();

        StringBuilder sb = new StringBuilder(2);
        Random random = new Random();
        for (int i = 0; i < 2; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        String SecondName = sb.toString();
        etPlotCreationName.setText(FirstName.concat("_"+SecondName+RandomNum));

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // With GPS off, a blocking dialog points to the location settings instead of requesting
        // updates; the repeating runnable still calls getLocation later.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            /*Get The Location*/
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLocation();
            }
        }
        UniqueId = myDataBase.getUniqueId();
        //get the language
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Only "ta" switches to the Tamil list; "en", the empty default and any other value keep
        // the English adapter.
        String language = sharedPreferences.getString("MYLang", "");
        //crop name adapter
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, CropNameList);
            if (language.equals("en")) {
                itemsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, CropNameList);
            } else if (language.equals("ta")) {
                itemsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, CropNameListTamil);
            }


        choosecrop.setAdapter(itemsAdapter);
        choosecrop.setSelection(0);
        choosecrop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Crop = adapterView.getItemAtPosition(i).toString();
                // CropId is the position as text, so selecting "Other" gives "24", which the
                // proceed handler maps to code 99.
                CropId = i + "";
                // Position 24 is "Other" in both lists, which needs the free-text crop field; any
                // other choice hides it.
                if (CropId.equals("24")) {
                    othercrop.setVisibility(View.VISIBLE);
                } else {
                    othercrop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        /*Button Proceed*/
        btnSiteProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty name, over 50 characters, placeholder crop, then
                // "Other" with empty text, and only then the connectivity choice. The length
                // counts untrimmed text, while the trimmed name is the one sent on.
                if (etPlotCreationName.getText().length() == 0)
                {
                    Toast.makeText(SiteCreation.this, R.string.SiteNameVal, Toast.LENGTH_SHORT).show();
                }else if (etPlotCreationName.getText().length() > 50)
                {
                    Toast.makeText(SiteCreation.this, R.string.SiteNameValexceed, Toast.LENGTH_SHORT).show();
                }
                else if (Crop.equals("Select One") || Crop.equals("ஒன்றை தேர்ந்தெடு")) {
                    Toast.makeText(SiteCreation.this, R.string.cropval, Toast.LENGTH_SHORT).show();
                }
                else if(CropId.equals("24") && othercrop.getText().toString().length() == 0)
                {
                    Toast.makeText(SiteCreation.this, R.string.othercropval, Toast.LENGTH_SHORT).show();
                }else if (NetworkUtil.getConnectivityStatusString(SiteCreation.this).equals("Not connected to Internet")) {

                    // The local database counts sites with the trimmed name; any count above zero
                    // blocks the forward.
                    int siteCount = myDataBase.checkSiteNameAlreadyExisit(etPlotCreationName.getText().toString().trim());
                    if(CropId.equals("24") && othercrop.getText().toString().length() == 0)
                    {
                        Toast.makeText(SiteCreation.this, R.string.othercropval, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (siteCount > 0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Sitealreadyexist), Toast.LENGTH_SHORT).show();
                        } else {
                            // "Nothing cultivated" is sent as code 98, and "Other" as code 99 with
                            // the typed text as the crop name. The mapped values go to locals, so
                            // the fields keep the spinner's choice for a later tap.
                            String SentCropId = CropId, SentCrop = Crop;
                            if (CropId.equals("23")) {
                                SentCropId = "98";
                            }
                            else if (CropId.equals("24")) {
                                SentCropId = "99";
                                SentCrop = othercrop.getText().toString();
                            }
                            // Coordinates go as decimal text from the double fields, so a fix of
                            // 11.5, 78.25 is sent as "11.5" and "78.25".
                            Intent Sowingdate = new Intent(SiteCreation.this, SowingDate.class);
                            Sowingdate.putExtra("SiteName", etPlotCreationName.getText().toString().trim());
                            Sowingdate.putExtra("CropName", SentCrop);
                            Sowingdate.putExtra("CropId", SentCropId);
                            Sowingdate.putExtra("Latitude", latitude + "");
                            Sowingdate.putExtra("Longitude", longitude + "");
                            startActivity(Sowingdate);
                        }
                    }
                }else if(CropId.equals("24") && othercrop.getText().toString().length() == 0){
                    Toast.makeText(SiteCreation.this, R.string.othercropval, Toast.LENGTH_SHORT).show();
                }else {
                    // With a connection, uniqueness is decided by the server, and the forward
                    // happens in the async callback rather than here.
                    CheckSiteNameExists();
                }
            }
        });

    }

    /**
     * Sends UniqueId, the name as typed (untrimmed) and the season code from the local database. A
     * progress dialog stays up until either callback dismisses it.
     */
    private void CheckSiteNameExists() {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> call = apiInterface.CheckSiteExist(UniqueId, etPlotCreationName.getText().toString(), myDataBase.getSeasonCode());
        pDialog = new ProgressDialog(SiteCreation.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                pDialog.dismiss();
                // Only HTTP 200 is read, and the body is used without a null check. Any other
                // code, or a status other than 0 or 1, just closes the dialog and leaves the
                // screen as it was.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    ResultStatus = response.body().getResultStatus();
                    // A status of 1 means the server already has this name, and the user stays on
                    // the screen to change it.
                    if (ResultStatus == 1) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Sitealreadyexist), Toast.LENGTH_SHORT).show();
                    } else if (ResultStatus == 0) {
                        // The same 23→98 and 24→99 mapping as the offline branch, again kept in
                        // locals.
                        String SentCropId = CropId, SentCrop = Crop;
                        if (CropId.equals("23")) {
                            SentCropId="98";
                        }
                        else if (CropId.equals("24")) {
                            SentCropId="99";
                            SentCrop=othercrop.getText().toString();
                        }
                        Intent Sowingdate = new Intent(SiteCreation.this, SowingDate.class);
                        Sowingdate.putExtra("SiteName", etPlotCreationName.getText().toString().trim());
                        Sowingdate.putExtra("CropName", SentCrop);
                        Sowingdate.putExtra("CropId", SentCropId);
                        Sowingdate.putExtra("Latitude",latitude+"");
                        Sowingdate.putExtra("Longitude",longitude+"");
                        startActivity(Sowingdate);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                // A failed call only closes the dialog with no message, so the user can tap
                // proceed again.
                pDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen like the back key.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the screen. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getLocation() {
        // Permission is requested only when both fine and coarse are missing, and only fine is
        // asked for. With just coarse granted, only the network provider is registered below.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SiteCreation.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            // Each call renews two listeners, one for GPS (which needs fine location) and one for
            // the network provider, with updates at most every 1000 ms or 1 m. Both write the same
            // fields, so the most recent report wins.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, networkListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, which stops the 5-second loop. Removing
        // both listeners stops the updates started in getLocation.
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
    }

    /**
     * Both instances write the activity's shared latitude and longitude fields, so the GPS and
     * network reports overwrite each other.
     */
    private class Listener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // The indicator is updated from the new fix before the string copies are refreshed.
            handleLatLng(latitude, longitude);
            SiteLat = String.valueOf(latitude);
            SiteLong = String.valueOf(longitude);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    private void handleLatLng(double latitude, double longitude) {
        // Both coordinates nonzero counts as a usable fix and shows green; both zero shows red.
        if(latitude != 0 && longitude != 0) {
            green.setVisibility(View.VISIBLE);
            red.setVisibility(View.GONE);
        }else if(latitude == 0 && longitude == 0){
            red.setVisibility(View.VISIBLE);
            green.setVisibility(View.GONE);
        }else {
            // When exactly one coordinate is zero, red is shown only if GPS is off; otherwise the
            // indicator keeps its current state.
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)==false) {
                red.setVisibility(View.VISIBLE);
                green.setVisibility(View.GONE);
            }
        }
        Log.v("TAG", "(" + latitude + "," + longitude + ")");
    }


    /*Gps turned off dialog*/
    protected void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }
}
