/*
 * Collects the seed variety and the typical and expected yields, each with a unit, for a site
 * whose name, crop and sowing date arrive in the starting intent, and passes them with the site
 * coordinates to MapActivity. The variety and unit spinners show English or Tamil lists chosen
 * from the saved language, and the paddy crop (id "1") gets its own variety list whose positions
 * map to the ids in PaddyCropId. When the incoming latitude or longitude is zero, a handler loop
 * keeps requesting location updates. The shared Listener writes each fix into latitude and
 * longitude and switches the red and green indicators through handleLatLng. Submit checks the
 * fields in a fixed order and stops at the first failure with a toast.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

public class SeedVariety extends AppCompatActivity {
    Resources res;

    MyDataBase myDatabase;

    Spinner spcroptypeseedvariety, sptypiunits, spexpunits;

    EditText editVariety, etcropyield, etcropexpectedyield;

    TextView croptype1title, labelvariety;

    Button btnSubmitCropCompletion, btncapture;

    /**
     * VarietySeed starts at the English placeholder, so submit rejects the form until a variety is
     * picked; the Id fields hold spinner positions as strings, written by the spinner listeners.
     */
    String VarietySeed = "Select One", SiteName, CropName, CropId, SowDate, VarietySeedIdNew, VarietySeedId = "", VideoFlag = "", TypicalYieldUnit = "", ExpYieldUnit = "";

    String TypicalYieldUnitId = "", ExpYieldUnitId = "";

    /**
     * Each paddy list and its Tamil counterpart must keep the same order and length, since a
     * position picked from either one is looked up in PaddyCropId; the "Other" entries must match
     * the text compared in the listener and in submit.
     */
    private String[] VarietySeedListPaddy = {"Select One", "IR 20", "IR 50", "White ponni", "Bhavani", "Local variety", "High yielding variety", "Other"};

    private String[] VarietySeedListPaddytamil = {"ஒன்றை தேர்ந்தெடு","ஐஆர் 20", "ஐஆர் 50", "வெள்ளை பொன்னி", "பவானி", "உள்ளூர் விதை வகை", "உயர்ந்த விதை வகை", "வேறு"};

    private String[] VarietySeedListOthers = {"Select One", "Local variety", "High yielding variety", "Other"};

    private String[] VarietySeedListOtherstamil = {"ஒன்றை தேர்ந்தெடு", "உள்ளூர் விதை வகை", "உயர்ந்த விதை வகை", "வேறு"};

    /**
     * Submit sends the displayed unit text rather than its position, so a Tamil user sends the
     * Tamil label.
     */
    private String[] UnitList = {"Select One", "Quintals/Acre", "Kg/Acre", "Tonnes/Acre", "Bags/Acre", "Crates/Acre"};

    private String[] UnitListTamil = {"ஒன்றை தேர்ந்தெடு", "குவிண்டால்/ஏக்கர்", "கிலோ/ஏக்கர்","டன்/ஏக்கர்", "பைகள்/ஏக்கர்", "கூடை/ஏக்கர்"};

    /**
     * Filled in onCreate with eight entries, one for each position of the paddy variety list.
     */
    ArrayList<String> PaddyCropId = new ArrayList<String>();

    LocationManager locationManager;
    int sitecount;

    RadioButton red, green;
    Handler handler;
    // One listener per provider, so a repeated getLocation replaces its request instead of adding one
    final Listener gpsListener = new Listener(), networkListener = new Listener();


    /**
     * SiteLat and SiteLong are the last fix as text, written by Listener; Latitude and Longitude
     * hold the incoming extras.
     */
    String SiteLat = "0.0", SiteLong = "0.0", Latitude, Longitude;

    /**
     * Start as the parsed incoming coordinates and are overwritten by every fix, so submit sends
     * the newest known position.
     */
    double latitude, longitude;

    /**
     * Request code passed with the runtime permission request in getLocation.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll_site_3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myDatabase = new MyDataBase(this, "db_data", null, 1);
        Intent intent = getIntent();
        res = getResources();

        SiteName = intent.getStringExtra("SiteName");
        CropName = intent.getStringExtra("CropName");
        CropId = intent.getStringExtra("CropId");
        SowDate = intent.getStringExtra("SowDate");
        Latitude = intent.getStringExtra("Latitude");
        Longitude = intent.getStringExtra("Longitude");

        etcropyield = findViewById(R.id.etcropyield);
        etcropexpectedyield = findViewById(R.id.etcropexpectedyield);

        editVariety = findViewById(R.id.editVariety);

        btnSubmitCropCompletion = findViewById(R.id.btnSubmitCropCompletion);

        croptype1title = findViewById(R.id.croptype1title);
        spcroptypeseedvariety = findViewById(R.id.spcroptypeseedvariety);
        sptypiunits = findViewById(R.id.sptypiunits);
        spexpunits = findViewById(R.id.spexpunits);
        labelvariety = findViewById(R.id.labelvariety);
        red = findViewById(R.id.badNet);
        green = findViewById(R.id.goodNet);

        croptype1title.setText(SiteName);

        sitecount = myDatabase.getTotalSite();


        // Double.valueOf parses the coordinate strings from the intent; for example "0.0" gives
        // 0.0, which sends this screen into the polling branch below.
        latitude=Double.valueOf(Latitude);
        longitude=Double.valueOf(Longitude);

       // Variety ids sent for paddy, indexed by spinner position
       PaddyCropId.add(0, "0");
       PaddyCropId.add(1, "1");
       PaddyCropId.add(2, "2");
       PaddyCropId.add(3, "3");
       PaddyCropId.add(4, "4");
       // Positions 5 to 7 (local, high yielding, other) map to 101 to 103, so paddy "Local
       // variety" at position 5 is sent as "101", while the same item for another crop, at
       // position 1, is sent as "1".
       PaddyCropId.add(5, "101");
       PaddyCropId.add(6, "102");
       PaddyCropId.add(7, "103");

        // Both coordinates non-zero means the caller already has a position, so both indicators
        // are hidden and no polling starts; a zero in either one starts the loop.
        if (latitude != 0 && longitude != 0) {
            red.setVisibility(View.GONE);
            green.setVisibility(View.GONE);
        }

        else {
            handler = new Handler();
            // Runs first after one second and then reposts itself every five seconds until
            // onDestroy clears the handler; locationManager is set further down in onCreate,
            // before this first delayed run.
            final Runnable r = new Runnable() {
                public void run() {
                    getLocation();

                    // Only the red indicator is forced here; green is shown by handleLatLng once a
                    // non-zero fix arrives.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        red.setVisibility(View.VISIBLE);
                        green.setVisibility(View.GONE);
                    }

                    handler.postDelayed(this, 5000);
                }
            };
            handler.postDelayed(r, 1000);

        }

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With GPS off, the dialog is shown and no listener is registered here; the polling loop,
        // when running, still calls getLocation on each pass.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }

        // Language code saved under "MYLang"; it is empty when nothing was stored, which leaves
        // the English lists in place.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        String LangSelected = prefs.getString("MYLang", "");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, CropId.equals("1") ? VarietySeedListPaddy : VarietySeedListOthers);

        // Any language other than "en" or "ta" keeps the adapter built above, which is the English
        // list for the crop.
        if (LangSelected.equals("en")) {
            if (CropId.equals("1"))
                adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, VarietySeedListPaddy);
            else
                adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, VarietySeedListOthers);
        } else if (LangSelected.equals("ta")) {

            if (CropId.equals("1"))
                adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, VarietySeedListPaddytamil);
            else
                adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, VarietySeedListOtherstamil);
        }

        spcroptypeseedvariety.setAdapter(adapter);
        // Starts on the placeholder, which submit treats as no choice.
        spcroptypeseedvariety.setSelection(0);

        spcroptypeseedvariety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Keeps both the displayed text and its position; the text is compared with
                // English and Tamil labels because the list language varies.
                VarietySeed = parent.getItemAtPosition(position).toString();
                VarietySeedId = "" + position;

                // The free-text field is shown only for Other, matching submit, which requires
                // that text only in that case.
                if (VarietySeed.equals("Other") || VarietySeed.equals("வேறு")) {
                    editVariety.setVisibility(View.VISIBLE);
                    labelvariety.setVisibility(View.VISIBLE);
                } else {
                    editVariety.setVisibility(View.GONE);
                    labelvariety.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Both unit spinners use the same lists, so their positions and labels line up.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitList);
        if (LangSelected.equals("en")) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitList);
        } else if (LangSelected.equals("ta")) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitListTamil);
        }

        sptypiunits.setAdapter(adapter);
        sptypiunits.setSelection(0);

        sptypiunits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TypicalYieldUnit = parent.getItemAtPosition(position).toString();
                TypicalYieldUnitId = "" + position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitList);
        if (LangSelected.equals("en")) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitList);
        } else if (LangSelected.equals("ta")) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitListTamil);
        }

        spexpunits.setAdapter(adapter);
        spexpunits.setSelection(0);

        spexpunits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ExpYieldUnit = parent.getItemAtPosition(position).toString();
                ExpYieldUnitId = "" + position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSubmitCropCompletion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in this order and stop at the first failure with a toast: variety
                // picked, text given for Other, typical yield, typical unit, expected yield,
                // expected unit.
                String typicalyield = etcropyield.getText().toString();
                String expyield = etcropexpectedyield.getText().toString();

                if (!VarietySeed.equals("Select One") && !VarietySeed.equals("ஒன்றை தேர்ந்தெடு")) {
                    if ((!VarietySeed.equals("Other") && !VarietySeed.equals("வேறு"))
                            || editVariety.getText().toString().length() != 0) {
                        if (typicalyield.equals("")) {
                            Toast.makeText(SeedVariety.this, getResources().getString(R.string.tyvalue), Toast.LENGTH_SHORT).show();
                        } else {
                            if (!TypicalYieldUnit.equals("Select One") && !TypicalYieldUnit.equals("ஒன்றை தேர்ந்தெடு")) {
                                if (expyield.equals("")) {
                                    Toast.makeText(SeedVariety.this, getResources().getString(R.string.exyvalue), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!ExpYieldUnit.equals("Select One") && !ExpYieldUnit.equals("ஒன்றை தேர்ந்தெடு")) {
                                        // Paddy positions go through PaddyCropId; for other crops
                                        // the position is sent as it is, e.g. "High yielding
                                        // variety" at position 2 sends "2".
                                        if (CropId.equals("1"))
                                            VarietySeedIdNew = PaddyCropId.get(Integer.valueOf(VarietySeedId));
                                        else
                                            VarietySeedIdNew = VarietySeedId;

                                        // The next screen gets the site details from this screen's
                                        // intent plus the values collected here.
                                        Intent intent = new Intent(SeedVariety.this, MapActivity.class);
                                        intent.putExtra("SiteName", SiteName);
                                        intent.putExtra("CropName", CropName);
                                        intent.putExtra("CropId", CropId);
                                        intent.putExtra("SowDate", SowDate);

                                        intent.putExtra("VarietySeed", VarietySeed);
                                        intent.putExtra("VarietySeedId", VarietySeedIdNew);

                                        intent.putExtra("TypicalYield", etcropyield.getText().toString().trim());
                                        intent.putExtra("ExpectedYield", etcropexpectedyield.getText().toString().trim());
                                        intent.putExtra("TypicalYieldUnit", TypicalYieldUnit);
                                        intent.putExtra("ExpYieldUnit", ExpYieldUnit);
                                        intent.putExtra("VideoFlag", VideoFlag);
                                        // Sends the latest fix held in the fields, or the incoming
                                        // coordinates if no fix has arrived.
                                        intent.putExtra("Latitude", "" + latitude);
                                        intent.putExtra("Longitude", "" + longitude);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getText(R.string.selectexpectedunit), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getText(R.string.selecttypicalunit), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getText(R.string.specifyseed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.seedvarietyval), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getLocation() {

        // Permission is requested only when neither fine nor coarse location is granted, and the
        // request asks for fine location alone; with only coarse granted, the else branch
        // registers just the network listener.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        } else {

            // Each call renews two listeners, one on the GPS provider (which needs fine location)
            // and one on the network provider. Each listener asks for at most one update per second
            // and per metre moved, so fixes may come from either provider.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, networkListener);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler exists only when the polling loop was started, hence the null check; removing
        // its callbacks stops the five-second reposting.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // LocationManager ignores a listener that was never registered, so both removals run
        // whichever branch onCreate took.
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
    }

    /**
     * Used for both providers; a fix from either one writes the same fields, so the last fix to
     * arrive wins.
     */
    private class Listener implements LocationListener {
        @Override
        public void onLocationChanged(final Location location) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // handleLatLng gets the new values before the string copies are updated.
            handleLatLng(latitude, longitude);
            SiteLat = String.valueOf(latitude);

            SiteLong = String.valueOf(longitude);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * The parameters shadow the fields of the same names. Example: (13.08, 80.27) shows green; (0,
     * 0) shows red; (13.08, 0) reaches the third branch, which shows red only when GPS is off and
     * otherwise leaves the indicators as they were.
     */
    private void handleLatLng(final double latitude, final double longitude) {

        if (latitude != 0 && longitude != 0) {
            green.setVisibility(View.VISIBLE);
            red.setVisibility(View.GONE);
        } else if (latitude == 0 && longitude == 0) {
            red.setVisibility(View.VISIBLE);
            green.setVisibility(View.GONE);
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            red.setVisibility(View.VISIBLE);
            green.setVisibility(View.GONE);
        }
        Log.v("TAG", "(" + latitude + "," + longitude + ")");
    }

    protected void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so the dialog closes only through its single Yes button, which opens
        // the system location settings.
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

}
