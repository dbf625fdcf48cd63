/*
 * Shows one crop site from a list handed over in the launching intent and lets the user open the
 * repeat-photo map, the advice screen or the initial-photo retake for it. The intent's list and
 * its position string select the site. The site's approval state, dates and image path decide
 * which buttons show, and onStart asks the server again for the approval state to decide whether
 * retake stays on. A handler poll started in onCreate keeps requesting location updates into the
 * shared latitude and longitude fields, which the repeat button needs nonzero before it opens the
 * map. The advice button reads the repeat count from the local database when offline and from the
 * server when online.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Repeat_Advice extends AppCompatActivity {
    ImageView ImageId,AdviseImg,RepeatImg;
    LocationManager locationManager;
    Handler handler;
    /**
     * One listener instance is registered for both providers, so the single removeUpdates call in
     * onDestroy clears every registration.
     */
    private final Listener listener = new Listener();
    private Api apiInterface;
Button btnretake;
   private TextView repeatTitle;
    RadioButton red,green;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    String SiteLat = "0.0";
    String SiteLong = "0.0";
    /**
     * Both coordinates stay 0.0 until the first fix arrives; the repeat button treats a zero in
     * either one as no location yet.
     */
    double longitude = 0.0;
    double latitude = 0.0;
    String RepCount;
    private MyDataBase myDataBase;
    private ProgressDialog pDialog;
    private TextView SiteName;
    private TextView AdviceIdText;
    /**
     * repeatcount is the local database's advice-check value for this site, read once in onCreate;
     * position is the list index kept as a string so it can be passed on unchanged to the next
     * screens.
     */
    String repeatcount,SiteId,position;
    String UniqueId;
    private Toolbar toolbar;
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
   Resources res;
    String InitalImagePath;
    /**
     * current and newDate hold yyyy-MM-dd strings; onStart's server check compares them to decide
     * whether retake is shown.
     */
    String current,newDate;
    String CreatedDate,DueDate,CropId;
    String ModifiedDate;
    String Imagepath;
    File path,path1;
    String language;
    String Approved;
    Date today,duedate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView so the layout's strings load in that
        // locale; an unset preference yields an empty string.
        SharedPreferences shared = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        language = shared.getString("MYLang", "");
        setLocale(language);
        setContentView(R.layout.repeat_advice);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// For Back Arrow

        getSupportActionBar().setDisplayShowTitleEnabled(false);  // Remove Title Text

        myDataBase = new MyDataBase(Repeat_Advice.this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");
        Intent startIntent = getIntent();
        res = getResources();
        position = startIntent.getStringExtra("position");
        SiteName = findViewById(R.id.SiteName);

        ImageId=findViewById(R.id.ImageId);
        RepeatImg=findViewById(R.id.repeat);
        AdviseImg=findViewById(R.id.advice);
        btnretake = findViewById(R.id.btnretake);
        AdviceIdText=findViewById(R.id.AdviceIdText);
        red=findViewById(R.id.badNet);
        green=findViewById(R.id.goodNet);
       repeatTitle =findViewById(R.id.repeatTitle);
        // position must parse as a valid index into site_pojoArrayList, since every later lookup
        // of the site uses pos.
        int pos = Integer.parseInt(position);
        // Approval "1" hides retake; "-1" hides the repeat button and its title; any other value
        // leaves them as laid out until onStart's server check adjusts retake.
        if(site_pojoArrayList.get(pos).getIsApproved().equals("1"))
        {
            btnretake.setVisibility(View.GONE);
        }
        else if(site_pojoArrayList.get(pos).getIsApproved().equals("-1"))
        {
            RepeatImg.setVisibility(View.GONE);
            repeatTitle.setVisibility(View.GONE);
        } 

        // Polls the location every 5 seconds and shows the GPS state
        handler = new Handler();
        // The runnable reposts itself every 5000 ms after a first run at 1000 ms, until onDestroy
        // removes it. It only switches the indicator to red when GPS is off; green is set only from
        // handleLatLng once a fix arrives.
        final Runnable r = new Runnable() {
            public void run() {

                getLocation();
                boolean enabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!enabled) {
                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                }
                handler.postDelayed(this, 5000);
            }
        };

        handler.postDelayed(r, 1000);

        myDataBase.getUniqueId();
        SiteId=site_pojoArrayList.get(pos).getSiteId();
        CropId=site_pojoArrayList.get(pos).getCropId();
        // Read only here; the offline advice path uses this value and does not query the database
        // again.
        repeatcount=myDataBase.getAdviceCheck(Integer.parseInt(SiteId));
        InitalImagePath=site_pojoArrayList.get(pos).getInitialImagePath();
        RequestOptions options = new RequestOptions()
                .centerCrop();
        // Offline, the initial photo is looked up on the device. The first choice is the file
        // named UniqueId_CropId_SiteId_initial.JPG under TamilNaduImages in external storage. The
        // second is InitalImagePath taken as a local path. If neither exists, only a toast is
        // shown.
        if (NetworkUtil.getConnectivityStatusString(Repeat_Advice.this).equals("Not connected to Internet"))
        {
            path=new File(Environment.getExternalStorageDirectory()+"/TamilNaduImages/"+UniqueId+"_"+CropId+"_"+SiteId+"_initial.JPG");
            path1=new File(InitalImagePath);
           if(path.exists()) {
                Imagepath=Environment.getExternalStorageDirectory()+"/TamilNaduImages/"+UniqueId+"_"+CropId+"_"+SiteId+"_initial.JPG";
                File file = new File(Imagepath);
                // Memory and disk caching are off, so each load reads the file anew instead of
                // reusing a cached bitmap for the same path.
                Glide.with(Repeat_Advice.this)
                        .asBitmap()
                        .apply(options)
                        .load(file)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ImageId);
            }
            else if (path1.exists()) {
               Imagepath=InitalImagePath;
               File file = new File(Imagepath);
                Glide.with(Repeat_Advice.this)
                        .asBitmap()
                        .apply(options)
                        .load(file)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ImageId);
            }
            else {
                Toast.makeText(Repeat_Advice.this, "No Images Found", Toast.LENGTH_SHORT).show();
            }
        }
        else
            {
            // Online, the stored path is treated as relative to Config.SiteImagePath and loaded as
            // a URL.
            Imagepath= Config.SiteImagePath+InitalImagePath;
                Glide.with(Repeat_Advice.this)
                        .asBitmap()
                        .apply(options)
                        .load(Imagepath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ImageId);
            }

       CreatedDate=site_pojoArrayList.get(pos).getCreatedOn();
       DueDate=site_pojoArrayList.get(pos).getDueDate();
        today = new Date();
        // Only the part before any "T" is kept, so a timestamp in the form yyyy-MM-ddTHH:mm:ss
        // parses with the yyyy-MM-dd pattern; a string without "T" is used whole.
        String createdDay = CreatedDate.split("T")[0];
        ModifiedDate=site_pojoArrayList.get(pos).getModifiedOn();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();


        current = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // If parsing fails, c keeps the current time, so newDate becomes today plus 30 days.
        try {
            c.setTime(sdf.parse(createdDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar carries the 30 days across month and year ends, so newDate is always a valid
        // date string.
        c.add(Calendar.DATE, 30);  // number of days to add
        newDate = sdf.format(c.getTime());


       SiteName.setText(site_pojoArrayList.get(pos).getSiteName());
        // The map opens only when GPS is enabled and a fix has arrived; without a fix the click
        // just asks for updates again and shows the latlong message.
        RepeatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!enabled) {
                    Toast.makeText(Repeat_Advice.this, "Turn On GPS", Toast.LENGTH_SHORT).show();
                    buildAlertMessageNoGps();

                } else {
                    if (latitude == 0 || longitude == 0) {
                        getLocation();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.latlong), Toast.LENGTH_SHORT).show();
                    } else {
                        getLocation();
                        Intent intent = new Intent(Repeat_Advice.this, MapActivityRepeat.class);
                        intent.putExtra("site_pojoArrayList", site_pojoArrayList);
                        intent.putExtra("position", position);
                        // Coordinates travel as strings, built by concatenation with an empty
                        // string.
                        intent.putExtra("latitude", "" + latitude);
                        intent.putExtra("longitude", "" + longitude);
                        startActivity(intent);
                    }
                }
            }
        });

        // When the database reports "0" for advice eligibility, the advice button and its label
        // are hidden, so the click handler below cannot be reached.
        if(myDataBase.getAdviceEligableCheck().equals("0"))
        {
            AdviseImg.setVisibility(View.GONE);
            AdviceIdText.setVisibility(View.GONE);
        }

       // Offline the decision uses repeatcount from onCreate; online it asks the server through
       // getRepeatCount. A count of "0" disables the button, and a disabled view gets no further
       // clicks while this screen lives.
       AdviseImg.setOnClickListener(v -> {
           if (NetworkUtil.getConnectivityStatusString(Repeat_Advice.this).equals("Not connected to Internet")) {
               if (!repeatcount.equals("0")) {
                   AdviseImg.setVisibility(View.VISIBLE);
                   Intent intent = new Intent(Repeat_Advice.this, Site_Advice.class);
                   intent.putExtra("site_pojoArrayList", site_pojoArrayList);
                   intent.putExtra("position", position);
                   startActivity(intent);


               } else {
                   AdviseImg.setVisibility(View.VISIBLE);
                   AdviseImg.setEnabled(false);
                   Toast.makeText(getApplicationContext(), "Complete the Repeat First", Toast.LENGTH_LONG).show();

               }
           }
           else
           {
               getRepeatCount(SiteId);
           }


       });

        // Retake is gated only by this button's visibility, which onCreate and onStart set from
        // the approval state.
        btnretake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(Repeat_Advice.this, RetakeInitialPic.class);
                    intent.putExtra("site_pojoArrayList", site_pojoArrayList);
                    intent.putExtra("position", position);
                    startActivity(intent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!NetworkUtil.getConnectivityStatusString(Repeat_Advice.this).equals("Not connected to Internet")) {
           getSitesBySiteID(SiteId);
        }
    }

    @Override
    protected void onDestroy() {
        // The location poll and the location updates end with the screen.
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(listener);
        super.onDestroy();
    }

       /**
        * Asks the server for the repeat image count for this site and the stored season code,
        * showing a wait dialog while the call is pending. On HTTP 200 it opens the advice screen
        * when the count is not "0"; any other status or a failure only dismisses the dialog.
        */
       private void getRepeatCount(String SiteId)
   {
       apiInterface = ApiClient.getApiClient().create(Api.class);
       Call<String> call = apiInterface.GetRepeatImagesCount(SiteId,myDataBase.getSeasonCode());
       pDialog = new ProgressDialog(this);
       pDialog.setMessage(getResources().getString(R.string.wait));
       pDialog.show();
       call.enqueue(new Callback<String>() {
           @Override
           public void onResponse(Call<String> call, Response<String> response) {
               pDialog.dismiss();
              if (response.code() == HttpURLConnection.HTTP_OK) {
                   RepCount= response.body();
                   // The body is compared as text, so "0" is the only value that blocks advice.
                   if (!RepCount.equals("0")) {
                           AdviseImg.setVisibility(View.VISIBLE);
                           Intent intent = new Intent(Repeat_Advice.this, Site_Advice.class);
                           intent.putExtra("site_pojoArrayList", site_pojoArrayList);
                           intent.putExtra("position", position);
                           startActivity(intent);

                   } else {
                       AdviseImg.setVisibility(View.VISIBLE);
                       AdviseImg.setEnabled(false);
                       Toast.makeText(getApplicationContext(), getString(R.string.Repeat_First), Toast.LENGTH_LONG).show();

                   }
               }
           }

           @Override
           public void onFailure(Call<String> call, Throwable t) {

               pDialog.dismiss();
           }
       });
   }


    private void getSitesBySiteID(String siteId) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        // Fetches the site by id with "-1" as the second argument; only the approval state is used
        // from the reply.
        Call<SiteInsertResponse> call = apiInterface.GetAllCropSitesBySiteId(siteId, "-1");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<SiteInsertResponse>() {
            @Override

            public void onResponse(Call<SiteInsertResponse> call, Response<SiteInsertResponse> response) {

                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {

                    Approved=response.body().getIsApproved();
                    // Approval "1" or "-1" hides retake. For "0", retake shows while today is
                    // before newDate and hides after it. The yyyy-MM-dd strings are fixed width
                    // and zero padded, so compareTo orders them like calendar dates. When today
                    // equals newDate, neither branch runs and visibility stays as it was.
                    if(Approved.equals("1")||Approved.equals("-1"))
                    {
                        btnretake.setVisibility(View.GONE);
                    }
                    else if(Approved.equals("0") &&current.compareTo(newDate)<0) {
                        btnretake.setVisibility(View.VISIBLE);
                 }
                    else if(Approved.equals("0") &&current.compareTo(newDate)>0) {
                        btnretake.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<SiteInsertResponse> call, Throwable t) {

                pDialog.dismiss();
            }
        });
    }

    private void getLocation() {
        // Updates are requested if either fine or coarse permission is held. If neither is, only
        // fine is asked for. Because the poll calls this every 5 seconds, the request is made
        // again on each poll while both stay denied.
        if (ActivityCompat.checkSelfPermission(Repeat_Advice.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Repeat_Advice.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Repeat_Advice.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
                // Updates come from both GPS and network, at most every 1000 ms and on at least 1
                // m of movement. Each call replaces the one listener's earlier registrations.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, listener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, listener);

        }

    }

    private class Listener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Each fix overwrites the shared coordinates that the repeat button checks and
            // forwards to the map screen.
            longitude = location.getLongitude();
            latitude = location.getLatitude();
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

    /**
     * Shows green when both coordinates are nonzero and red when both are zero. When exactly one
     * is zero, red is shown only if GPS is off; otherwise the indicator is left unchanged.
     */
    private void handleLatLng(double latitude, double longitude) {
        if (latitude != 0 && longitude != 0) {
            green.setVisibility(View.VISIBLE);
            red.setVisibility(View.GONE);
        } else if (latitude == 0 && longitude == 0) {
            red.setVisibility(View.VISIBLE);
            green.setVisibility(View.GONE);
        } else {
            boolean enabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled) {
                red.setVisibility(View.VISIBLE);
                green.setVisibility(View.GONE);
            }

        }
        Log.v("TAG", "(" + latitude + "," + longitude + ")");
    }


    protected void buildAlertMessageNoGps() {

        // The dialog cannot be dismissed by back or by an outside touch; Yes opens the system
        // location settings and No just closes it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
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
        // Back closes the screen. Every other key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the language through LocaleHelper, then writes the same value back under MYLang in
     * the Settings preferences.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences shared = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }
}
