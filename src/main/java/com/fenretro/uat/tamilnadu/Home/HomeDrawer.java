/*
 * Hosts the farmer's main screen after login. It applies the saved language, fills the drawer
 * header with name, phone and photo from the local database, and swaps tab fragments into one
 * frame as the bottom bar is used. Drawer items open other screens or log out. The header photo
 * comes from a local file if present; otherwise a server lookup stores a path that drives a
 * background download and then a Glide load. While the metadata flag reads "0", storage figures
 * are computed, with formatSize leaving its result in InterFreeSpace, and a device record is
 * posted.
 */
package com.fenretro.uat.tamilnadu.Home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Fragment.Advice;
import com.fenretro.uat.tamilnadu.Fragment.Create;
import com.fenretro.uat.tamilnadu.Fragment.Home;
import com.fenretro.uat.tamilnadu.Fragment.Insurance;
import com.fenretro.uat.tamilnadu.Fragment.Points;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.MissingImage.MissingImageActivity;
import com.fenretro.uat.tamilnadu.Navigation.HelpLine;
import com.fenretro.uat.tamilnadu.Navigation.Notification;
import com.fenretro.uat.tamilnadu.Navigation.Offline_Sync;
import com.fenretro.uat.tamilnadu.Navigation.Storage;
import com.fenretro.uat.tamilnadu.Navigation.Update_Check;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.Pojo.MetadataResponse;
import com.fenretro.uat.tamilnadu.Profilepicture.ProfilePicture;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.Register.LangSelectionActivity;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;
import com.fenretro.uat.tamilnadu.UploadImage.ImageRetaken;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the drawer's item listener; the bottom bar uses the separate listener
 * held in the field below.
 */
public class HomeDrawer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * One instance per tab, created at the end of onCreate and reused on each bottom-bar tap, so
     * returning to a tab puts the same fragment object back into the container rather than a new
     * one.
     */
    private Home home;
    private Advice advice;
    private Insurance insurance;
    private Create create;
    private Points points;

    private Api            apiInterface;
    View headerView;
    FrameLayout frameLayout;
    MyDataBase myDataBase;

    CircleImageView Profileimage;

    TextView UserName,MainPhono;

    /**
     * Static so the static Notification method can reach it; it is set in onCreate, and before any
     * HomeDrawer has been created it is null.
     */
    private static ImageView Redicon;
    private ProgressDialog pDialog;

    /**
     * InterFreeSpace is written by formatSize and read by InsertMetaData; FarmerImageServerPath is
     * set by the farmer-detail response and read by the download step.
     */
    private String IMEINumber,IMEINUM,FarmerImageServerPath,Uniqueid,ImagePath,AdviceDirectory,InterFreeSpace;
    private int VersionCode;
    /**
     * Free external storage in whole MiB, computed in onCreate just before the metadata record is
     * built.
     */
    private long megAvailable;
    private RelativeLayout Notification;
    private static int MetaData;

    private RequestOptions myOptions;

    private static final int MAX_WIDTH = 1024;

    private static final int MAX_HEIGHT = 768;

    /**
     * Maps each bottom-bar item to its tab fragment; true marks the item selected, while false for
     * any id not listed leaves the selection unchanged. The fragment fields are assigned at the
     * end of onCreate, which completes before any tap can reach this listener.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    setFragment(home);

                    return true;

                case R.id.navigation_advice:
                    setFragment(advice);

                    return true;

                case R.id.navigation_insurance:
                    setFragment(insurance);

                    return true;

                case R.id.navigation_create:
                    setFragment(create);

                    return true;

                case R.id.navigation_points:
                    setFragment(points);

                    return true;
            }

            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView so the layout inflates with that
        // locale's strings; an unset preference yields an empty code.
        SharedPreferences sp = getSharedPreferences("Settings", MODE_PRIVATE);
        String languageCode = sp.getString("MYLang", "");
        setLocale(languageCode);
        setContentView(R.layout.activity_advice__drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myDataBase = new MyDataBase(getBaseContext(), "db_data", null, 1);
        Uniqueid = myDataBase.getUniqueId();
        // All images share one folder on external storage; it is created here if missing so the
        // profile file and later downloads have somewhere to go.
        AdviceDirectory = Environment.getExternalStorageDirectory().getPath();
        String dir = AdviceDirectory + File.separator + "TamilNaduImages";
        File f = new File(dir);
        if (!f.exists()) {

            f.mkdir();
        }

        // Reading the device id can throw, for example without phone-state permission, and can
        // also return null; both cases end as an empty string in IMEINUM, which is what the
        // metadata record sends.
        try {
            IMEINumber = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            IMEINumber = "";
        }
        IMEINUM = IMEINumber != null ? IMEINumber : "";

        // VersionCode stays 0 if the package lookup fails.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            VersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String FirstName=myDataBase.getFirstName();
        String LastName=myDataBase.getLastName();
        // A missing last name wipes the local tables, opens language selection and finishes this
        // activity, so nothing more is built from the emptied tables.
        if (LastName==null){
            Logout();
            return;
        }
        myDataBase.getFarmerAge();
        String MainPhoneno=myDataBase.getMainPhoneNumber();
        myDataBase.getTotalAcres();



        frameLayout =  findViewById(R.id.FrameLayout);
        // A fresh Home is shown at once; the home field created later is a separate instance used
        // only by the bottom bar.
        setFragment(new Home());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        Notification= findViewById(R.id.Notification);
        Redicon= findViewById(R.id.Redicon);

        // The notification area in the toolbar opens the retake-image screen rather than the
        // notification list.
        Notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeDrawer.this, ImageRetaken.class);
                startActivity(intent);
            }
        });


        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        BottomNavigationView navigation = findViewById(R.id.navigation);

        headerView=navigationView.getHeaderView(0);

        // Insurance and points tabs are always removed, and advice is also removed when the stored
        // eligibility value is "0", so the bar may be left with only home and create.
        navigation.getMenu().removeItem(R.id.navigation_insurance);
        navigation.getMenu().removeItem(R.id.navigation_points);

        if(myDataBase.getAdviceEligableCheck().equals("0")){

            navigation.getMenu().removeItem(R.id.navigation_advice);
        }


        Profileimage= headerView.findViewById(R.id.Profileimage);
        UserName= headerView.findViewById(R.id.UserName);
        MainPhono= headerView.findViewById(R.id.MainPhono);

        UserName.setText(FirstName+" "+LastName);
        MainPhono.setText(MainPhoneno);


        myOptions = new RequestOptions()
                .centerCrop();


        // Photo lookup order: first the local file named from the unique id plus "_profile.JPG",
        // then the file at the path stored in the database, and only when neither exists a server
        // fetch. Memory and disk caching are off so a photo replaced under the same name is reread
        // from the file each time.
        File profile = new File(Environment.getExternalStorageDirectory() + "/"
                + "TamilNaduImages"+"/" + Uniqueid+"_profile"+".JPG");

        File oldImage = new File(Environment.getExternalStorageDirectory() + "/"
                + "TamilNaduImages"+"/" + myDataBase.getFarmerImagePath());

        if (profile.exists()) {
            ImagePath = Environment.getExternalStorageDirectory() + "/TamilNaduImages/" +Uniqueid+"_profile"+ ".JPG";
            File imgFile = new File(ImagePath);


            Glide.with(this)
                    .asBitmap()
                    .apply(myOptions)
                    .load(imgFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(Profileimage);
        }
       else if(oldImage.exists()){

            ImagePath = Environment.getExternalStorageDirectory() + "/TamilNaduImages/" +myDataBase.getFarmerImagePath();
            File imgFile = new File(ImagePath);


            Glide.with(this)
                    .asBitmap()
                    .apply(myOptions)
                    .load(imgFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(Profileimage);
        }
        else {

            // Asynchronous; the header keeps its default image until the response and the download
            // complete.
            getFarmerDetailByUniqueId();
        }



        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Profileimage.setOnClickListener(v -> {


            Intent intent= new Intent(HomeDrawer.this, ProfilePicture.class);
            startActivity(intent);

        });

        // Metadata is sent only while the stored flag reads "0". The flag is updated before the
        // request is queued and both callbacks are empty, so a failed send is not retried from
        // here.
        if (myDataBase.getMetaDataFlag().equals("0")) {

            myDataBase.update_MetaDataFlag(myDataBase.getUniqueId());

            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize;
            long availableBlocks;

            // The long getters exist from API 18; older devices fall back to the int versions.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();

            }
            // Free bytes divided by 1048576 give whole MiB, dropping any remainder: 4096-byte
            // blocks times 262144 free blocks is 1073741824 bytes, which becomes 1024.
            megAvailable = (blockSize * availableBlocks);
            megAvailable = megAvailable / 1048576;
          // Called for its side effect: formatSize stores the formatted total size in
          // InterFreeSpace, which InsertMetaData reads next, so this call has to come first.
          getTotalInternalMemorySize();
               InsertMetaData();

        }

        home = new Home();
        advice = new Advice();
        insurance = new Insurance();
        create = new Create();
        points = new Points();

    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.advice__drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item flips between English and Tamil and starts a new HomeDrawer so the new
        // locale's resources load; any other stored code, such as the empty default, changes
        // nothing but the item is still reported as handled.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            SharedPreferences sp = getSharedPreferences("Settings", Context.MODE_PRIVATE);
            String languageCode = sp.getString("MYLang","");

                if (languageCode.equals("en")) {
                    setLocale("ta");
                    Intent myIntent = new Intent(HomeDrawer.this, HomeDrawer.class);
                    startActivity(myIntent);

                } else if (languageCode.equals("ta")) {
                    setLocale("en");
                    Intent myIntent = new Intent(HomeDrawer.this, HomeDrawer.class);
                    startActivity(myIntent);

                }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void setFragment(Fragment fragment)
    {
        // replace removes whatever fragment the container holds before adding this one; the commit
        // is scheduled and applied after the current call returns.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.FrameLayout,fragment);
        fragmentTransaction.commit();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_notification) {
            Intent intent= new Intent(HomeDrawer.this, Notification.class);
            startActivity(intent);
        } else if (id == R.id.nav_Logout) {
            Logout();
        } else if (id == R.id.nav_help) {
            Intent intent= new Intent(HomeDrawer.this, HelpLine.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_sync) {
            Intent intent= new Intent(HomeDrawer.this, Offline_Sync.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_update) {
            Intent intent= new Intent(HomeDrawer.this, Update_Check.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Image) {
            Intent intent= new Intent(HomeDrawer.this, MissingImageActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Storage) {
            Intent intent= new Intent(HomeDrawer.this, Storage.class);
            startActivity(intent);
        }

        // The drawer is closed after every item, including ids not matched above, and returning
        // true keeps the tapped item shown as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Back sends the app to the home screen instead of closing this activity, and is consumed here.
     * Other keys, such as volume, go on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the locale through LocaleHelper and saves the code under "MYLang" in "Settings", the
     * same key that onCreate and the settings toggle read.
     */
    private void setLocale(String languageCode) {
        LocaleHelper.setLocale(this, languageCode);
        SharedPreferences sp = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("MYLang", languageCode);
        editor.apply();
    }

    /**
     * Clears the farmer's local tables, opens language selection and finishes this activity, so back
     * does not return to the emptied home screen.
     */
    private void Logout() {

        // All ten delete calls run before language selection starts.
        myDataBase.deleteFarmer();
        myDataBase.deleteSite();
        myDataBase.deleteSiteDetails();
        myDataBase.deleteRepeatDetails();
        myDataBase.deleteAdviceDetails();
        myDataBase.deleteAdviceEligableDetails();
        myDataBase.deleteRetakeIntialOffline();
        myDataBase.deleteAdviceNotification();
        myDataBase.deleteRepeatAdvicedetail();
        myDataBase.deleteAdviceNotificationOffline();


        Intent intent = new Intent(HomeDrawer.this, LangSelectionActivity.class);
        startActivity(intent);
        finish();
    }

    private void getFarmerDetailByUniqueId() {

        apiInterface= ApiClient.getApiClientTN().create(Api.class);

        Call<LoginResponse> call=apiInterface.FarmerDetailById(myDataBase.getUniqueId(),myDataBase.getSeasonCode());
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                // Only an HTTP 200 continues. The server photo path is stored in the database
                // first because onPostExecute later rebuilds the file path from that stored value.
                // Other codes and network failures leave the header image as it was.
                if(response.code()==HttpURLConnection.HTTP_OK && response.isSuccessful()) {

                    FarmerImageServerPath=response.body().getFarmer_photographPath();
                    myDataBase.update_farmerphoto(FarmerImageServerPath,myDataBase.getUniqueId());

                    ImageDownloadMethod();

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

            }
        });

    }

    private void ImageDownloadMethod() {

        // The server path is appended to Config.FarmerImagePath for the URL and also used as the
        // file name under the image folder, so a path "x.jpg" is saved as TamilNaduImages/x.jpg.
        String fileName = FarmerImageServerPath ;
        String myUrl = Config.FarmerImagePath +fileName;
        String myDir = AdviceDirectory + File.separator +"TamilNaduImages" + File.separator +fileName ;

        File file = new File(myDir);
        File imageFolder = new File(AdviceDirectory + File.separator + "TamilNaduImages");

        // The download starts only when the file is not already on disk and its resolved path
        // stays within the image folder.
        if (!file.exists() && isInsideFolder(imageFolder, file)) {

            new DownloadFile().execute(myUrl, myDir);
        }
    }

    /**
     * Canonical paths resolve ".." parts and links before comparing; the trailing separator keeps
     * a sibling folder such as TamilNaduImagesOld from passing as inside. A name like "../x.jpg"
     * resolves outside and gives false, and an IOException while resolving also gives false.
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Receives the URL and the target file path as its two arguments and copies the file off the
     * main thread; onPostExecute then loads the result into the header.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {

            try {
                URL url = new URL(strings[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream());

                // Output stream to write file
                OutputStream output = new FileOutputStream(strings[1]);

                // Copies in 1024-byte chunks, publishing after each the percentage of the reported
                // content length read so far: 51200 of 204800 bytes gives 25.
                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress((int) (total * 100 / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                // A partial photo is deleted, so a later start sees it missing and downloads it again.
                new File(strings[1]).delete();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs whether or not the copy succeeded, since doInBackground returns null either
            // way; the path is rebuilt from the database value stored in the response callback, so
            // it names the file just written.
            super.onPostExecute(s);

            ImagePath = Environment.getExternalStorageDirectory() + "/TamilNaduImages/" +myDataBase.getFarmerImagePath();
            File imgFile = new File(ImagePath);


            Glide.with(HomeDrawer.this)
                    .asBitmap()
                    .apply(myOptions)
                    .load(imgFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(Profileimage);

        }
    }
    /**
     * Lets other classes show or hide the red badge: "1" shows it, "2" hides it, and any other
     * value leaves it as it is. A null state throws, as does a call made before any onCreate has
     * set Redicon.
     */
    public static void Notification(String state)
    {
        if(state.equals("1"))
        {
            Redicon.setVisibility(View.VISIBLE);
        }
        else if(state.equals("2"))
        {
            Redicon.setVisibility(View.GONE);
        }



    }

    private void InsertMetaData() {

        // Created and modified times get the same local timestamp, down to milliseconds.
        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

        MetadataResponse metadataResponse= new MetadataResponse();

        metadataResponse.setSeasonCode(myDataBase.getSeasonCode());
        metadataResponse.setFarmerId(myDataBase.getUniqueId());
        metadataResponse.setVersion(String.valueOf(Build.VERSION.SDK_INT));
        metadataResponse.setVersionRelease(String.valueOf(Build.VERSION.RELEASE));
        metadataResponse.setVersionCode(VersionCode);
        metadataResponse.setAvailableStorage(InterFreeSpace);
        // Whole MiB with a unit appended, such as "1024mb".
        metadataResponse.setDeviceStorage(megAvailable+"mb");
        metadataResponse.setIMEI(IMEINUM);
        metadataResponse.setManufacture(String.valueOf(Build.MANUFACTURER));
        metadataResponse.setModel(String.valueOf(Build.MODEL));
        metadataResponse.setCreatedOn(dateString);
        metadataResponse.setModifiedOn(dateString);

        // Both callbacks are empty, so the server's reply and any failure are ignored.
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<MetadataResponse> call=apiInterface.InsertMetaDataDetails(metadataResponse);
        call.enqueue(new Callback<MetadataResponse>() {
            @Override
            public void onResponse(Call<MetadataResponse> call, Response<MetadataResponse> response) {

            }

            @Override
            public void onFailure(Call<MetadataResponse> call, Throwable t) {

            }
        });



    }

    public String getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Total size of the data partition in bytes, not its free space; the block size is widened
        // to long before multiplying so large partitions do not overflow int.
        long bytesTotal= (long) stat.getBlockSize()*stat.getBlockCount();
        return formatSize(bytesTotal);
    }

    /**
     * Divides by 1024 at most twice, so MB is the largest unit, then inserts a comma every three
     * digits from the right. For 3221225472 bytes: 3145728 KB, then 3072 MB, printed as "3,072
     * MB". Values under 1024 get no suffix, so 500 stays "500".
     */
    public  String formatSize(long size) {
        String suffix = null;



        if (size >= 1024) {
            suffix = " KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = " MB";
                size /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // The offset starts three digits from the end and moves left by three, stopping at 0 so no
        // comma lands before the first digit.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        // Also stored in InterFreeSpace, which is how the metadata request receives this value.
        InterFreeSpace = resultBuffer.toString();
        return resultBuffer.toString();
    }

}
