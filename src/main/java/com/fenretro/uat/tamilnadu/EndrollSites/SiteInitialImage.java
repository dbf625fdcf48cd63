/*
 * Shows a site's name during enrollment and lets the user go on to capture the site's first
 * picture once a location is known. onCreate copies the enrollment extras into fields and parses
 * the incoming coordinates. When both coordinates are nonzero it hides the red and green
 * indicators; otherwise a handler polls the location every 5 seconds and switches the indicators.
 * Tapping the image opens SiteIntialSurface, but only when a site is already saved or VideoFlag is
 * "Y", and only with GPS on. The instruction button opens Instruction1, and the next button passes
 * everything on to SoilType. A separate routine downloads any listed instruction videos that are
 * not yet on disk, using one AsyncTask per file that all share a single progress dialog.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.MyLocation;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class SiteInitialImage extends AppCompatActivity {

    /**
     * Gates the next button: SoilType is opened only while this is non-null, and it is forwarded
     * there as the "SitePhotoPath" extra.
     */
    String SitePhotoPath = null;
    /**
     * Read once from the intent extras and forwarded unchanged to the next screens. Only Latitude
     * and Longitude are parsed, into the double fields below.
     */
    String SiteName, CropName, CropId, SowDate, VarietySeed, VarietySeedId, TypicalYield, TypicalYieldUnit, ExpYieldUnit, ExceptedYield, Latitude, Longitude;
    TextView IntialPicTitle;
    ImageView siteinitial;
    /**
     * Start from the parsed extras and are overwritten by every location callback. They are sent
     * to the next screens as text, so 12.5 becomes "12.5".
     */
    double latitude, longitude;
    /**
     * Number of saved sites, read once in onCreate. Together with VideoFlag it decides whether
     * tapping the image may open the capture screen.
     */
    int sitecount;
    MyDataBase myDatabase;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    Button btnInstruction;
    RadioButton red, green;
    Button btnnext, btnLoginScreen5Submit;
    Handler handler;
    Resources res;
    /**
     * "Y" lets the capture screen open even when no site has been saved yet.
     */
    String VideoFlag = "";

    LocationManager locationManager;

    //==================download video=======================

    ProgressDialog pDialog;
    /**
     * Text copies of the latest location fix, written together with latitude and longitude in the
     * callback.
     */
    String SiteLat = "0.0", SiteLong = "0.0";

    String language;

    /**
     * Working values for the download loop: the base folder, the current URL and the target file
     * path built from them for each entry.
     */
    String VideolocalPathDirectory, AdviceDirectory, VideoDownloadPath, urlDownloadLink;

    /**
     * Bytes read so far and the content length the server reported. Together they give the
     * download percentage.
     */
    long total;

    int lenghtOfFile;

    /**
     * Video URLs that InstructionVideoDounload walks, one download per missing file.
     */
    ArrayList<String> AdviceInstruction;


    //======================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Change language on loading
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        // Falls back to an empty string when no language has been saved. It is applied before
        // setContentView so the layout is inflated after the locale change.
        language = preferences.getString("MYLang", "");
        setLocale(language);
        setContentView(R.layout.enroll_site_6);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Opens the app database "db_data" at version 1. It is used here only to count the saved
        // sites.
        myDatabase = new MyDataBase(SiteInitialImage.this, "db_data", null, 1);
        Intent intent = getIntent();

        res = getResources();
        SiteName = intent.getStringExtra("SiteName");
        CropName = intent.getStringExtra("CropName");
        CropId = intent.getStringExtra("CropId");
        SowDate = intent.getStringExtra("SowDate");
        VarietySeed = intent.getStringExtra("VarietySeed");
        VarietySeedId = intent.getStringExtra("VarietySeedId");
        TypicalYield = intent.getStringExtra("TypicalYield");
        ExceptedYield = intent.getStringExtra("ExpectedYield");
        VideoFlag = intent.getStringExtra("VideoFlag");
        TypicalYieldUnit = intent.getStringExtra("TypicalYieldUnit");
        ExpYieldUnit = intent.getStringExtra("ExpYieldUnit");
        Latitude = intent.getStringExtra("Latitude");
        Longitude = intent.getStringExtra("Longitude");

        // Permission is requested only when both fine and coarse location are missing, with
        // request code 101.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(SiteInitialImage.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }

        btnInstruction = findViewById(R.id.btnInstruction);
        btnnext = findViewById(R.id.btncapture);
        red = findViewById(R.id.badNet);
        green = findViewById(R.id.goodNet);
        siteinitial = findViewById(R.id.siteinitial);
        IntialPicTitle = findViewById(R.id.IntialPicTitle);
        IntialPicTitle.setText(SiteName);
        // Read once, so it is not refreshed when the user comes back from another screen.
        sitecount = myDatabase.getTotalSite();

        // If both parsed values are nonzero, the coordinates are already known, so the indicators
        // are hidden and no polling handler is created.
        latitude = Double.valueOf(Latitude);
        longitude = Double.valueOf(Longitude);
        if (latitude != 0.0 && longitude != 0.0) {

            red.setVisibility(View.GONE);
            green.setVisibility(View.GONE);

        } else {
            //------------for checking gps connectivity and for icon red and green-----------------------------
            handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {

                    // Only starts an asynchronous request. The colours are set later by the
                    // callback in getLocation.
                    getLocation();
                    // With the GPS provider off, red is forced on every poll, whatever the last
                    // callback showed.
                    if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                        red.setVisibility(View.VISIBLE);
                        green.setVisibility(View.GONE);
                    }

                    // The runnable reposts itself, so the GPS check repeats every 5000 ms until
                    // onDestroy removes it.
                    handler.postDelayed(this, 5000);
                }
            };

            // The first check runs at about 1 s and then every 5 s (1, 6, 11 s and so on).
            // locationManager is assigned later in onCreate, but onCreate finishes on the main
            // thread before this posted runnable can run.
            handler.postDelayed(r, 1000);

        }


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // With GPS off the settings prompt is shown; otherwise one location request starts at
        // once.
        if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            buildAlertMessageNoGps();
        } else {
            if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            } else {
                getLocation();
            }
        }

        siteinitial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Capture is allowed once at least one site is saved or the retake flow has set
                // VideoFlag to "Y". Otherwise a toast tells the user to watch the instructions.
                if (sitecount > 0 || VideoFlag.equals("Y")) {
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        // The new request answers asynchronously, so the coordinates put into the
                        // extras are those from an earlier fix or from the incoming extras.
                        getLocation();
                        Intent intent = new Intent(SiteInitialImage.this, SiteIntialSurface.class);
                        intent.putExtra("SiteName", SiteName);
                        intent.putExtra("CropName", CropName);
                        intent.putExtra("CropId", CropId);
                        intent.putExtra("SowDate", SowDate);
                        intent.putExtra("VarietySeed", VarietySeed);
                        intent.putExtra("VarietySeedId", VarietySeedId);
                        intent.putExtra("TypicalYield", TypicalYield);
                        intent.putExtra("ExpectedYield", ExceptedYield);
                        intent.putExtra("TypicalYieldUnit", TypicalYieldUnit);
                        intent.putExtra("ExpYieldUnit", ExpYieldUnit);
                        intent.putExtra("Latitude", latitude + "");
                        intent.putExtra("Longitude", longitude + "");
                        intent.putExtra("language", language);


                        // Started with request code 0.
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(SiteInitialImage.this, "Turn On GPS", Toast.LENGTH_SHORT).show();
                        buildAlertMessageNoGps();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.watchinstruction), Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnInstruction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Gets the same enrollment extras as the capture screen, but without language or
                // VideoFlag.
                Intent intent = new Intent(SiteInitialImage.this, Instruction1.class);
                intent.putExtra("SiteName", SiteName);
                intent.putExtra("CropName", CropName);
                intent.putExtra("CropId", CropId);
                intent.putExtra("SowDate", SowDate);
                intent.putExtra("VarietySeed", VarietySeed);
                intent.putExtra("VarietySeedId", VarietySeedId);
                intent.putExtra("TypicalYield", TypicalYield);
                intent.putExtra("ExpectedYield", ExceptedYield);
                intent.putExtra("TypicalYieldUnit", TypicalYieldUnit);
                intent.putExtra("ExpYieldUnit", ExpYieldUnit);
                intent.putExtra("Latitude", latitude + "");
                intent.putExtra("Longitude", longitude + "");
                startActivity(intent);
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a photo path the user stays here and only sees a validation toast.
                if (SitePhotoPath == null) {

                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.initialimageval), Toast.LENGTH_SHORT).show();
                } else {
                    {
                        Intent intent = new Intent(SiteInitialImage.this, SoilType.class);
                        intent.putExtra("SiteName", SiteName);
                        intent.putExtra("CropName", CropName);
                        intent.putExtra("CropId", CropId);
                        intent.putExtra("SowDate", SowDate);
                        intent.putExtra("VarietySeed", VarietySeed);
                        intent.putExtra("VarietySeedId", VarietySeedId);
                        intent.putExtra("TypicalYield", TypicalYield);
                        intent.putExtra("ExpectedYield", ExceptedYield);
                        intent.putExtra("SitePhotoPath", SitePhotoPath);
                        intent.putExtra("Latitude", String.valueOf(latitude));
                        intent.putExtra("Longitude", String.valueOf(longitude));
                        intent.putExtra("TypicalYieldUnit", TypicalYieldUnit);
                        intent.putExtra("ExpYieldUnit", ExpYieldUnit);
                        // These keys were already put above. The later put replaces the earlier
                        // one, and both give the same text, because String.valueOf(double) and
                        // double + "" format alike.
                        intent.putExtra("Latitude", latitude + "");
                        intent.putExtra("Longitude", longitude + "");
                        // Applies and saves the stored language again before moving on to
                        // SoilType.
                        setLocale(language);
                        startActivity(intent);
                    }
                }
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar Up arrow closes the screen, just as Back does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Back closes the screen. Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the self-reposting GPS runnable and anything else still pending. handler is null
        // when the coordinates came in nonzero.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }


    //------------------------GPS=======================

    protected void buildAlertMessageNoGps() {
        // The dialog cannot be cancelled with Back. Its only button closes it and opens the system
        // location settings.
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
     * Builds a new MyLocation request on every call. The callback writes the coordinate fields and
     * switches the indicators on the main screen.
     */
    private void getLocation() {
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                //Got the location!
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                SiteLat = String.valueOf(location.getLatitude());
                SiteLong = String.valueOf(location.getLongitude());
                // Both nonzero gives green, and both zero gives red. If exactly one is zero, red
                // is shown only when the GPS provider is off. For example, 0.0 and 80.2 with GPS
                // on leave the indicators as they were.
                if ((latitude != 0.0) && (longitude != 0.0)) {

                    green.setVisibility(View.VISIBLE);
                    red.setVisibility(View.GONE);
                } else if ((latitude == 0.0) && (longitude == 0.0)) {

                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                } else if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {

                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                }
            }
        };
        MyLocation myLocation = new MyLocation();
        myLocation.getLocation(SiteInitialImage.this, locationResult);
    }

    /**
     * Applies the language through LocaleHelper and saves it under "MYLang" in the "Settings"
     * preferences, which onCreate reads back on the next launch.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }


    //============  Download of instruction videos not yet stored locally  =======================================================================================================================================================

    void InstructionVideoDounload() {
        // extractFilename reads the urlDownloadLink field, so that field must be set for each
        // entry before the call.
        for (int i = 0; i < AdviceInstruction.size(); i++) {
            VideoDownloadPath = AdviceInstruction.get(i);
            urlDownloadLink = VideoDownloadPath;
            String extractFileName = extractFilename();
            // The target path is AdviceDirectory/UzhavarCamAdvice/<name>. A URL ending in
            // "x/y/clip.mp4" is saved as ".../UzhavarCamAdvice/clip.mp4".
            VideolocalPathDirectory = AdviceDirectory + File.separator + "UzhavarCamAdvice" + File.separator + extractFileName;
            File pathVideo = new File(VideolocalPathDirectory);
            // Only files that are not yet on disk are fetched. execute() queues each task on
            // AsyncTask's default serial executor, so the downloads run one after another.
            if (!pathVideo.exists()) {

                new DownloadFile().execute(urlDownloadLink, VideolocalPathDirectory);
            }
        }


    }


    /**
     * Returns the text after the last '/'. "x/y/clip.mp4" gives "clip.mp4", a URL with no slash
     * comes back whole, and an empty URL gives "", which leaves the target path ending at the
     * folder separator.
     */
    private String extractFilename() {
        if (urlDownloadLink.equals("")) {
            return "";
        } else {
            if (urlDownloadLink.contains("/")) {

                int lastPosition = urlDownloadLink.lastIndexOf("/");
                return urlDownloadLink.substring(lastPosition + 1);
            }
            return urlDownloadLink;
        }
    }

    /**
     * Parameter 0 is the source URL and parameter 1 is the local file path. Progress is sent as
     * whole percents, and the result is always null.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            // One dialog serves all queued downloads; the first to end closes it.
            if (pDialog == null) {
                // Created on the first download only and reused after that, with the wait text
                // from resources.
                pDialog = new ProgressDialog(SiteInitialImage.this);
                pDialog.setMessage(getResources().getString(R.string.wait));
            }
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length. The bytes are read
                // through url.openStream(), which opens a second connection.
                URLConnection connection = url.openConnection();
                connection.connect();
                // Get the length of content.

                lenghtOfFile = connection.getContentLength();

                InputStream inputStream = new BufferedInputStream(url.openStream());
                OutputStream outputStream = new FileOutputStream(f_url[1]);

                byte data[] = new byte[1024];
                total = 0;

                // Copies the data in chunks of up to 1024 bytes.
                while ((count = inputStream.read(data)) != -1) {

                    total += count;
                    // total is a long, so total * 100 cannot overflow int. Example: 512 of 2048
                    // bytes gives 51200 / 2048 = 25.
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();

            } catch (Exception e) {
                pDialog.dismiss();
            } finally {
                pDialog.dismiss();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {

            // Only calls super; the null result is not used.
            super.onPostExecute(file_url);
        }

    }

}
