/*
 * Lets the user put together advice for one site: up to five photos, each paired with the
 * coordinates held when the camera returns, one voice recording and an optional comment. Photos
 * are written by the camera app to timestamped files and kept as parallel path and "lat-long"
 * lists indexed by slot. Without a connection, submit stores everything through one database
 * insert. With a connection it runs a chain: a Retrofit call creates the advice row, one call per
 * photo creates its row, then background tasks rename and upload every photo and afterwards the
 * recording. A failed step re-enables submit, and the final success opens the home screen.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Home.MyLocation;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Model.Advice_offlineInsert;
import com.fenretro.uat.tamilnadu.Pojo.ProblemPictureAdviceResponse;
import com.fenretro.uat.tamilnadu.Pojo.ProblemPictureResponse;
import com.fenretro.uat.tamilnadu.Pojo.ResultResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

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

public class Site_Advice extends AppCompatActivity  {

    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * Request code captureImage launches the camera with; onActivityResult matches it before
     * filing the photo into its slot.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Last fix from getLocation. Both stay 0.0 until a fix arrives, and that pair is what the
     * first camera slot treats as no location. They are copied into the offline row and into each
     * photo's "lat-long" string.
     */
    double latitude, longitude;
    LocationManager locationManager;
    String SiteLat, SiteLong;
    String language;
    /**
     * Sites passed in the launching intent; onCreate reads the entry at the intent's position for
     * the title, SiteId and CropId.
     */
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    Resources res;
    public File newImage;
    CircleImageView camera,camera1,camera2,camera3,camera4;
    /**
     * Path of the most recent capture, taken from fileUri in launchUploadActivity and decoded
     * there for the thumbnail.
     */
    private String filePath = null;

    TextView comment;
    RadioButton red,green;
    TextView siteadvtitle;



    //Record
    Button Record, Stop, Play, AdviceSubmit;
    /**
     * Folder for recordings under external storage. onCreate creates it with mkdir when missing,
     * so its parent must already exist.
     */
    File dirWheatCam;
    UUID uuid;
    String Random, uuidSource = "1234";
    File extRoot;
    MediaRecorder mediaRecorder;
    /**
     * Path of the recording. It is null until Record is first pressed, which is what submit
     * checks. Once the audio task renames the file, it points at the new name.
     */
    String OutputFile = null;
    /**
     * Set once in onCreate, so every recording made in this activity instance goes to the same
     * file name and a new one overwrites the last.
     */
    private String timeStamp;

    /**
     * Id read from the local database in onCreate; sent as the farmer id and used as the first
     * part of every uploaded file name.
     */
    String UniqueId;
    String SiteId,CropId;
    MyDataBase myDataBase;
    /**
     * Index into site_pojoArrayList as a decimal string; a missing or non-numeric value makes
     * Integer.parseInt throw in onCreate.
     */
    String position;

    /**
     * Holds the slot ("1".."5") of the pending capture. It is read back in launchUploadActivity,
     * and like fileUri it is saved in the instance state.
     */
    String valueCamera="0";



    private Uri fileUri; // file url to store image/video

    /**
     * Shared by every step of the upload chain: InsertAdviceData and each upload task replace it
     * with a new dialog, and sendFailed dismisses whichever one it holds at that moment.
     */
    private ProgressDialog pDialog;
    EditText Comments;
    String CommentString;
    /**
     * Byte count of the multipart body being sent, set before each execute so the progress
     * listener can turn bytes written into a percentage.
     */
    long totalSize = 0;
    private Api apiInterface;
    /**
     * AdviceInsert holds the advice id returned by the first call; it goes into every photo row
     * and into the recording's upload name. ImageInsertId holds the latest photo id returned.
     */
    String AdviceInsert,ImageInsertId;
    /**
     * Maps each photo path to the id the server returned for its row. It is complete when its size
     * equals ImageDetails.size(), which starts the photo upload.
     */
    HashMap<String, String> ImageInsertIdArray;
    /**
     * Photo paths for the offline row, filled from ImageDetails in order; fields past the number
     * of photos are set to null.
     */
    private String ImagePath1,ImagePath2,ImagePath3,ImagePath4,ImagePath5,ImagePath6;
    /**
     * Photo file paths in slot order, index 0 being slot 1. LocationDetails holds, at the same
     * index, the "lat-long" string for that photo, so the two lists are always changed together.
     */
    ArrayList<String> ImageDetails;
    ArrayList<String> LocationDetails;


    /*
     * returning image / video
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStorageDirectory() + "/TamilNaduImages/");

        // Creates the folder and any missing parents; an existing folder is fine, and the boolean
        // result is not looked at.
        mediaStorageDir.mkdirs();

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;

        // Only type 1 gives a file, named AdviceImage plus a yyyyMMdd_HHmmss timestamp and .JPG;
        // any other type returns null. Two calls within the same second produce the same name, and
        // the file itself is created later by the camera app.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "AdviceImage" + timeStamp+".JPG");
        } else {
            return null;
        }


        return mediaFile;
    }
    /**
     * Sets up the screen in a fixed order: the locale before the layout is inflated, the location
     * check, the site lookup from the intent, then the listeners for recording, submit and the
     * five camera slots.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language, or "" when none was saved, is applied before setContentView so the
        // layout is inflated with that locale's strings; setLocale also writes the value back.
        SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
        language = pref.getString("MYLang", "");
        setLocale(language);
        setContentView(R.layout.site_advice);
        Toolbar myChildToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myChildToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        siteadvtitle=findViewById(R.id.siteadvtitle);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the user is offered the settings screen and no fix is requested here. The
        // next request happens when the first camera slot is tapped while both coordinates are
        // 0.0.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            // notify user
            buildAlertMessageNoGps();
        }else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }



        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        final Chronometer myChronometer = findViewById(R.id.chronometer);

        Intent intent = getIntent();
        // The cast is unchecked: the extra must be an ArrayList of SiteInsertResponse, and a
        // missing extra gives null, which fails at the get below.
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");
        res = this.getResources();
        position = intent.getStringExtra("position");
        siteadvtitle.setText(site_pojoArrayList.get(Integer.parseInt(position)).getSiteName());
        SiteId= site_pojoArrayList.get(Integer.parseInt(position)).getSiteId();
        CropId=site_pojoArrayList.get(Integer.parseInt(position)).getCropId();



        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //ArrayList for Store Image Details

        ImageDetails=new ArrayList<String>();
        ImageInsertIdArray=new HashMap<String, String>();
        LocationDetails=new ArrayList<String>();


        Stop = findViewById(R.id.stop);
        Play = findViewById(R.id.play);
        AdviceSubmit = findViewById(R.id.AdviceSubmit);
        Record = findViewById(R.id.record);
        camera = findViewById(R.id.camera);
        camera1 = findViewById(R.id.camera1);
        camera2 = findViewById(R.id.camera2);
        camera3 = findViewById(R.id.camera3);
        camera4 = findViewById(R.id.camera4);
        Comments=findViewById(R.id.Comments);
        comment=findViewById(R.id.ivtext1);
        red=findViewById(R.id.badNet);
        green=findViewById(R.id.goodNet);


        // Record is the only button usable at first; the buttons then move from Record to Stop to
        // Play, each handler enabling the next one.
        Stop.setEnabled(false);
        Play.setEnabled(false);
        extRoot = Environment.getExternalStorageDirectory();
        dirWheatCam = new File(extRoot, "KisanCamTN Recording");
        if (!dirWheatCam.exists()) {
            dirWheatCam.mkdir();
        }
        uuid = UUID.nameUUIDFromBytes(uuidSource.getBytes());
        Random = uuid.toString();
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        Record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OutputFile becomes non-null here, and that is all the submit check looks at.
                OutputFile = dirWheatCam.getAbsolutePath() + "/" + timeStamp + ".mp3";
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // The file name ends in .mp3, but the recorder writes a 3GPP container with AAC
                // audio; playback and upload use the file as it is.
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setOutputFile(OutputFile);

                // The chronometer counts from zero from this tap and is stopped by Stop.
                myChronometer.setBase(SystemClock.elapsedRealtime());
                myChronometer.start();
                try {
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                } catch (IllegalStateException ise) {
                } catch (IOException ioe) {
                }
                // Submit and Record are off while recording so the file is neither sent nor
                // restarted mid-recording; Stop turns both back on.
                AdviceSubmit.setEnabled(false);
                Record.setEnabled(false);
                Stop.setEnabled(true);

                Toast.makeText(Site_Advice.this, R.string.RecordingStarted,
                        Toast.LENGTH_LONG).show();

            }
        });

        Stop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // stop() throws a RuntimeException when nothing valid was recorded, for
                    // example right after start. It is caught so the buttons still reset.
                    mediaRecorder.stop();
                    mediaRecorder.release();
                } catch (RuntimeException runtimeException) {
                }
                // A fresh recorder is left in the field; Record builds its own new one anyway
                // before each recording.
                mediaRecorder = new MediaRecorder();
                Stop.setEnabled(false);
                Play.setEnabled(true);

                myChronometer.stop();
                Record.setEnabled(true);
                AdviceSubmit.setEnabled(true);
                Toast.makeText(Site_Advice.this,R.string.RecordingCompleted,
                        Toast.LENGTH_LONG).show();


            }
        });

        Play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new player per tap reads the file OutputFile names. Any failure to open or
                // play it is reported with a toast and nothing else.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(OutputFile);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    Toast.makeText(Site_Advice.this, R.string.Recordingisplaying, Toast.LENGTH_LONG).show();

                }
                AdviceSubmit.setEnabled(true);

            }
        });


        AdviceSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One "yyyy-MM-dd HH:mm:ss" stamp serves as both the created and the modified date
                // of the advice.
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String paramDate = format.format(date);
                // Order of checks: at least one photo first, then a recording. Only after both
                // does the comment matter, and it may be empty.
                if (ImageDetails.size() == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.adviceimage), Toast.LENGTH_SHORT).show();
                } else if (OutputFile == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.advicecomment), Toast.LENGTH_SHORT).show();
                } else {
                    if (Comments.getText().toString().length() == 0) {
                        CommentString = "";
                    } else {
                        // Kept trimmed; an empty box gives an empty string, never null.
                        CommentString = Comments.getText().toString().trim();
                    }


                    String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());
                    // The connectivity helper's text is compared exactly; any other text, whatever
                    // connection it names, takes the online path.
                    if (status.equals("Not connected to Internet")) {
                        if (ImageDetails.size() > 0) {
                            // Copies the list into the fixed fields by count. For example, two
                            // photos give ImagePath1 and ImagePath2 from indices 0 and 1 and null
                            // for the rest. Size 0 was rejected above and the five slots cap it at
                            // 5, so one branch always matches.
                            if (ImageDetails.size() == 1) {
                                ImagePath1 = ImageDetails.get(0);
                                ImagePath2 = null;
                                ImagePath3 = null;
                                ImagePath4 = null;
                                ImagePath5 = null;
                                ImagePath6 = null;

                            } else if (ImageDetails.size() == 2) {
                                ImagePath1 = ImageDetails.get(0);
                                ImagePath2 = ImageDetails.get(1);
                                ImagePath3 = null;
                                ImagePath4 = null;
                                ImagePath5 = null;
                                ImagePath6 = null;
                            } else if (ImageDetails.size() == 3) {
                                ImagePath1 = ImageDetails.get(0);
                                ImagePath2 = ImageDetails.get(1);
                                ImagePath3 = ImageDetails.get(2);
                                ImagePath4 = null;
                                ImagePath5 = null;
                                ImagePath6 = null;
                            } else if (ImageDetails.size() == 4) {
                                ImagePath1 = ImageDetails.get(0);
                                ImagePath2 = ImageDetails.get(1);
                                ImagePath3 = ImageDetails.get(2);
                                ImagePath4 = ImageDetails.get(3);
                                ImagePath5 = null;
                                ImagePath6 = null;
                            } else if (ImageDetails.size() == 5) {
                                ImagePath1 = ImageDetails.get(0);
                                ImagePath2 = ImageDetails.get(1);
                                ImagePath3 = ImageDetails.get(2);
                                ImagePath4 = ImageDetails.get(3);
                                ImagePath5 = ImageDetails.get(4);
                                ImagePath6 = null;
                            }

                        }


                        Advice_offlineInsert adviceOfflineInsert = new Advice_offlineInsert();
                        adviceOfflineInsert.setFarmerId(UniqueId);
                        adviceOfflineInsert.setSiteId(SiteId);
                        // Repeat id "0" is also what the online path sends; the crop id is passed
                        // through setIsSynch as the model takes it.
                        adviceOfflineInsert.setRepeatId("0");
                        adviceOfflineInsert.setReceivedAudioPath(OutputFile);
                        adviceOfflineInsert.setRecievedComment(CommentString);
                        adviceOfflineInsert.setCreatedDate(paramDate);
                        adviceOfflineInsert.setModifiedDate(paramDate);
                        adviceOfflineInsert.setDamageImage1(ImagePath1);
                        adviceOfflineInsert.setDamageImage2(ImagePath2);
                        adviceOfflineInsert.setDamageImage3(ImagePath3);
                        adviceOfflineInsert.setDamageImage4(ImagePath4);
                        adviceOfflineInsert.setDamageImage5(ImagePath5);
                        adviceOfflineInsert.setIsSynch(CropId);
                        // These are the current fix, "0.0" each when there is none, not the
                        // per-photo values kept in LocationDetails.
                        adviceOfflineInsert.setLatitude(String.valueOf(latitude));
                        adviceOfflineInsert.setLongitude(String.valueOf(longitude));
                        // The recording and photos stay at their local paths; only the paths are
                        // stored.
                        myDataBase.insertAdvice_OfflineSync(adviceOfflineInsert);


                        // The home screen is started on top, and this activity is not finished
                        // here.
                        Intent i = new Intent(Site_Advice.this, HomeDrawer.class);

                        startActivity(i);

                    } else {
                        // Disabled so the network chain below is not started twice. A failed step
                        // enables it again.
                        AdviceSubmit.setEnabled(false);
                        // The online advice row carries the recording's local path and the season
                        // code from the database; the files themselves are sent later by the
                        // upload tasks.
                        ProblemPictureAdviceResponse adviceResponse=new ProblemPictureAdviceResponse();
                        adviceResponse.setFarmerId(UniqueId);
                        adviceResponse.setSiteId(SiteId);
                        adviceResponse.setRepeatId("0");
                        adviceResponse.setReceivedAudioPath(OutputFile);
                        adviceResponse.setReceivedComment(CommentString);
                        adviceResponse.setCreatedOn(paramDate);
                        adviceResponse.setModifiedOn(paramDate);
                        String seasonCode= myDataBase.getSeasonCode();
                        adviceResponse.setSeasonCode(seasonCode);
                        InsertAdviceData(adviceResponse);

                    }
                }
            }


        });

        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first slot waits for a fix. With both coordinates 0.0 it asks for a
                // location and does nothing else, so the user has to tap again after a fix
                // arrives.
                if (latitude == 0.0 && longitude == 0.0) {
                    getLocation();

                } else {
                    // The slot number is stored before the camera opens because onActivityResult
                    // only learns which slot the photo is for from this field.
                    valueCamera="1";
                    captureImage();

                }
            }
        });

        camera1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Slots 2 to 5 open the camera without a location check; launchUploadActivity
                // makes each one visible once the slot before it has a photo.
                valueCamera="2";
                captureImage();
            }
        });
        camera2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                valueCamera="3";
                captureImage();
            }
        });
        camera3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                valueCamera="4";
                captureImage();
            }
        });
        camera4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                valueCamera="5";
                captureImage();
            }
        });




    }

    /**
     * Posts the advice row. On 200 it continues with the per-image rows. Otherwise it closes the
     * dialog, enables submit again and says the advice was not sent.
     */
    private void InsertAdviceData(ProblemPictureAdviceResponse adviceResponse) {
        //create retrofit instance
        final Call<ResultResponse> responses;
        // A new Retrofit service is made per call. The progress dialog is shown before enqueue and
        // stays up through the per-photo calls until the last one succeeds or one fails.
        apiInterface = ApiClient.getApiClient().create(Api.class);
        responses =apiInterface.InsertProblemImageAdviceDetails(adviceResponse);
        pDialog = new ProgressDialog(Site_Advice.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();


        responses.enqueue(new Callback<ResultResponse>() {

            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                // Only 200 continues. The returned advice id must be stored before the photo rows
                // are posted because each row carries it.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    AdviceInsert = response.body().getImageAdviceId();
                    InserAdviceImageDetails();
                } else {
                    sendFailed();
                }

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

                sendFailed();
            }
        });

    }

    /**
     * Posts one row per photo, all at once without waiting. The replies can arrive in any order
     * and are counted in ImageInsertIdArray.
     */
    public void InserAdviceImageDetails() {

        // Ids from an earlier, failed submit are dropped, so the count below is of this submit.
        ImageInsertIdArray.clear();
        if (ImageDetails.size() > 0) {
            for (int i = 0; i < ImageDetails.size(); i++) {
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String paramDate = format.format(date);
                // Each location string is split at "-": "11.02-76.95" gives latitude "11.02" and
                // longitude "76.95". The list is indexed like ImageDetails, so photo i gets the
                // coordinates saved with it.
                String[] separated = LocationDetails.get(i).split("-");
                String LatDetails = separated[0];
                String LongDetails = separated[1];
                ProblemPictureResponse problemPicture=new ProblemPictureResponse();
                problemPicture.setImageAdviceId(AdviceInsert);
                problemPicture.setImagePath(ImageDetails.get(i));
                problemPicture.setLatitude(LatDetails);
                problemPicture.setLongitude(LongDetails);
                problemPicture.setCreatedOn(paramDate);
                problemPicture.setModifiedOn(paramDate);
                // Every photo row is marked current season "1" and carries the season code read
                // from the database.
                problemPicture.setCurrentSeason("1");
                String seasonCode= myDataBase.getSeasonCode();
                problemPicture.setSeasonCode(seasonCode);
                InsertImageReportDetails(problemPicture);

            }
        }
    }

    private void InsertImageReportDetails(ProblemPictureResponse problemPicture) {
        //create retrofit instance


        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> responses = apiInterface.InsertProblemPictureDetails(problemPicture);
        // The path is captured before the async call so the reply can be keyed to the photo it
        // belongs to.
        final String image = problemPicture.getImagePath();

        responses.enqueue(new Callback<ResultResponse>() {

            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Retrofit delivers these callbacks on the main thread on Android, so the map
                    // and the size comparison are never touched by two replies at once.
                    ImageInsertId = response.body().getProblemImageId();
                    ImageInsertIdArray.put(image, ImageInsertId);
                    // The upload starts when the map holds one id per photo. For example, with
                    // three photos, the third 200 reply, whichever photo it is for, dismisses this
                    // dialog and starts the photo task.
                    if (ImageDetails.size() == ImageInsertIdArray.size()) {
                        pDialog.dismiss();
                        new Site_Advice.Create_Album_UploadFileForAdviceImage().execute();
                    }
                } else {
                    // The failed photo never enters the map, so the count cannot reach the photo
                    // total and the upload does not start.
                    sendFailed();
                }

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                sendFailed();
            }
        });

    }

    /*
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {
        // A fresh output file is chosen per capture and kept in fileUri. With EXTRA_OUTPUT the
        // camera app writes the full image to that path, and launchUploadActivity reads it from
        // there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        fileUri = getOutputMediaFileUri(1);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        // start the image capture Intent
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /** A failed step closes the wait dialog, enables submit again and says the advice was not sent. */
    private void sendFailed() {
        pDialog.dismiss();
        AdviceSubmit.setEnabled(true);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.rep_send_failed), Toast.LENGTH_SHORT).show();
    }

    /*
     * Here we store the file url as it will be null after returning from camera
     * app
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
        outState.putString("valueCamera", valueCamera);
        // Both lists are saved together so their indices still match after a restore.
        outState.putStringArrayList("ImageDetails", ImageDetails);
        outState.putStringArrayList("LocationDetails", LocationDetails);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the restored lists replace the empty ones made there.
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
        // the slot and the photos taken before, so the capture lands in its slot
        valueCamera = savedInstanceState.getString("valueCamera");
        ImageDetails = savedInstanceState.getStringArrayList("ImageDetails");
        LocationDetails = savedInstanceState.getStringArrayList("LocationDetails");
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK capture changes the slot lists; a cancel or a failure leaves the slot
        // as it was.
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {

                // successfully captured the image
                // launching upload activity
                launchUploadActivity(true);


            } else if (resultCode == RESULT_CANCELED) {

                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();

            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // video successfully recorded
                // launching upload activity
                launchUploadActivity(false);

            } else if (resultCode == RESULT_CANCELED) {

                // user cancelled recording
                Toast.makeText(getApplicationContext(),
                        "User cancelled video recording", Toast.LENGTH_SHORT)
                        .show();

            } else {
                // failed to record video
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to record video", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Files the photo just taken into the slot held in valueCamera and shows its thumbnail. A
     * value outside "1" to "5" leaves num at -1, which matches no case, so nothing is stored or
     * shown.
     */
    private void launchUploadActivity(boolean isImage) {

        int num = -1;
        switch (valueCamera) {
            case "1":
                num = 0;
                break;
            case "2":
                num = 1;
                break;
            case "3":
                num = 2;
                break;
            case "4":
                num = 3;
                break;
            case "5":
                num = 4;
                break;

        }

        // a slot is appended when empty, otherwise its image and location are replaced
        switch (num) {
            case 0:
                filePath = fileUri.getPath();
                // The entry is added when the slot index equals the list size and replaced when
                // the index is below it. For example, slot 3 with two photos adds at index 2, and
                // slot 3 with three photos replaces index 2. An add past the size throws
                // IndexOutOfBoundsException, so slots must be filled in order, which the
                // one-at-a-time reveal of the views provides.
                if (1 > ImageDetails.size()) {
                    ImageDetails.add(0, filePath);
                    // The coordinates are the ones held now, as a "lat-long" string, or "0.0-0.0"
                    // when there is no fix.
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(0, latlong);

                } else {
                    // Removing and then inserting at the same index replaces the entry and keeps
                    // the later indices where they were.
                    ImageDetails.remove(0);
                    ImageDetails.add(0, filePath);
                    LocationDetails.remove(0);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(0, latlong);
                }


                break;
            case 1:
                filePath = fileUri.getPath();
                if (2 > ImageDetails.size()) {
                    ImageDetails.add(1, filePath);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(1, latlong);

                } else {
                    ImageDetails.remove(1);
                    ImageDetails.add(1, filePath);
                    LocationDetails.remove(1);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(1, latlong);
                }

                break;
            case 2:
                filePath = fileUri.getPath();
                if (3 > ImageDetails.size()) {
                    ImageDetails.add(2, filePath);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(2, latlong);

                } else {
                    ImageDetails.remove(2);
                    ImageDetails.add(2, filePath);
                    LocationDetails.remove(2);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(2, latlong);
                }

                break;
            case 3:
                filePath = fileUri.getPath();
                if (4 > ImageDetails.size()) {
                    ImageDetails.add(3, filePath);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(3,latlong);

                } else {
                    ImageDetails.remove(3);
                    ImageDetails.add(3, filePath);
                    LocationDetails.remove(3);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(3, latlong);
                }
                break;
            case 4:
                filePath = fileUri.getPath();
                if (5 > ImageDetails.size()) {
                    ImageDetails.add(4, filePath);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(4,latlong);

                } else {
                    ImageDetails.remove(4);
                    ImageDetails.add(4, filePath);
                    LocationDetails.remove(4);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(4, latlong);
                }
                break;
        }


        // Displaying the image or video on the screen

        // bitmap factory
        BitmapFactory.Options options = new BitmapFactory.Options();

        // down sizing image as it throws OutOfMemory Exception for larger
        // images
        options.inSampleSize = 8;

        // A sample size of 8 keeps one pixel in eight each way, so a 4000 x 3000 photo decodes to
        // a 500 x 375 bitmap. Only the thumbnail is reduced; the file itself is uploaded at full
        // size.
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        int num1 = -1;

        // The slot is mapped again the same way, and -1 again leaves every view unchanged.
        switch (valueCamera) {
            case "1":
                num1 = 0;
                break;
            case "2":
                num1 = 1;
                break;
            case "3":
                num1 = 2;
                break;
            case "4":
                num1 = 3;
                break;
            case "5":
                num1 = 4;
                break;

        }

        switch (num1) {
            case 0:
                // Showing a photo in one slot makes the next slot visible; slot 5 has no next.
                camera.setImageBitmap(bitmap);
                camera1.setVisibility(View.VISIBLE);
                break;
            case 1:
                camera1.setImageBitmap(bitmap);
                camera2.setVisibility(View.VISIBLE);
                break;
            case 2:
                camera2.setImageBitmap(bitmap);
                camera3.setVisibility(View.VISIBLE);
                break;
            case 3:
                camera3.setImageBitmap(bitmap);
                camera4.setVisibility(View.VISIBLE);
                break;
            case 4:
                camera4.setImageBitmap(bitmap);
                break;
        }


    }

    /**
     * ------------ Helper Methods ----------------------
     * */

    /**
     * Creating file uri to store image/video
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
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
        // Back finishes the activity. Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Asks MyLocation for a fix. In the callback it stores the fix and switches the two indicator
     * radio buttons: green for a fix with both coordinates non-zero, red when both are zero.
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

                // There are three cases. Both non-zero shows green, and both zero shows red.
                // Exactly one zero, for example 0.0 and 76.9, shows red only when GPS is off and
                // otherwise leaves the indicators as they were.
                if (latitude!=0.0 && longitude!=0.0) {

                    green.setVisibility(View.VISIBLE);
                    red.setVisibility(View.GONE);
                }
                else if (latitude==0.0 && longitude==0.0)
                {

                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                }
                else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                }



            }
        };
        MyLocation myLocation = new MyLocation();
        myLocation.getLocation(this, locationResult);
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap and offers only Yes, which opens
     * location settings; no fix is requested when the user comes back.
     */
    protected void buildAlertMessageNoGps() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);

                    }
                });

        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Uploads the recording after the photos. It renames the file to a name built from the user,
     * crop, site and advice ids, then posts it as the "aud" part to the season's upload address,
     * reporting progress in a horizontal dialog.
     */
    private class Create_Album_UploadFileForAdviceAudio extends AsyncTask<Void,Integer, String> {
        boolean uploadFailed = false;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Site_Advice.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            // Back cannot close this dialog; its Cancel button only dismisses it, and the upload
            // carries on.
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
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
            return Create_Album_uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String Create_Album_uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            // The upload address is the configured base with the database's season code appended.
            final HttpPost httppost = new HttpPost(Config.MAINAPI + myDataBase.getSeasonCode());

            try {

                final String audioPath = OutputFile;
                // firstlink is the folder part up to the last "/", so the renamed file stays in
                // the same folder.
                String firstlink = (String) audioPath.subSequence(0, audioPath.lastIndexOf('/'));
                String fileName = audioPath.substring(audioPath.lastIndexOf('/') + 1);
                File file = new File(audioPath);
                System.out.println("## firstlink:" + firstlink);
                System.out.println("## fileName:" + fileName);

                // With ids U, C and S and advice id A, the new name is U_C_S_A_audio_.mp3.
                File file1 = new File(firstlink + "/" + UniqueId + "_" + CropId + "_" + SiteId + "_" + AdviceInsert + "_audio" + "_" + "." + "mp3");
                file.renameTo(file1);
                final String renamedPath = file1.getAbsolutePath();
                // A submit after a failed upload sends the recording from its new name.
                OutputFile = renamedPath;
                System.out.println("## SelectedImage2 after:" + renamedPath);

                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Bytes written over totalSize as a percentage: 50,000 of 200,000
                                // bytes gives 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));

                            }
                        });

                final File sourceFile = new File(renamedPath);

                // Adding file data to http body
                entity.addPart("aud", new FileBody(sourceFile));


                // The content length is read before execute, so totalSize is known by the time the
                // listener fires during the write.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Server response
                    Thread.sleep(2000);
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    // Any other status sets uploadFailed so onPostExecute reports the failure.
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                    uploadFailed = true;
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                // Protocol and I/O errors are treated like a bad status.
                responseString = e.toString();
                uploadFailed = true;

            } catch (IOException e) {
                responseString = e.toString();
                uploadFailed = true;
            }


            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Goes home once the recording is sent. A failed upload stays here with submit
            // enabled and says the advice was not sent.
            pDialog.dismiss();

            if (uploadFailed) {
                sendFailed();
            } else {
                Intent i = new Intent(Site_Advice.this, HomeDrawer.class);

                startActivity(i);
            }
        }

    }
    /**
     * Uploads every photo, one after another over one client and one POST object, as the "img"
     * part. Each photo is first renamed to a name carrying its row id; on success the task hands
     * over to the audio task.
     */
    private class Create_Album_UploadFileForAdviceImage extends AsyncTask<Void, Integer, String> {
        boolean uploadFailed = false;

        @Override
        protected void onPreExecute() {
            // A new dialog replaces the one from InsertAdviceData, which was dismissed just before
            // this task was started.
            pDialog = new ProgressDialog(Site_Advice.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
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
            return Create_Album_uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String Create_Album_uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            final HttpPost httppost = new HttpPost(Config.MAINAPI + myDataBase.getSeasonCode());

            try {
                // m walks ImageDetails and n counts the ids used. Both advance together, and the
                // task is started only when the map holds one id per photo, so the loop covers all
                // photos unless it breaks.
                int m = 0, n = 0;
                // Each image path is sent with the id of the row made for it.
                while (m < ImageDetails.size() && n < ImageInsertIdArray.size()) {
                    final String imagePath = ImageDetails.get(m);
                    // Looked up by the path the row was created with. The list entry is changed to
                    // the new name below, so this lookup has to come first.
                    String ProblemImageId = ImageInsertIdArray.get(imagePath);
                    String firstlink = (String) imagePath.subSequence(0, imagePath.lastIndexOf('/'));
                    String fileName = imagePath.substring(imagePath.lastIndexOf('/') + 1);
                    File file = new File(imagePath);
                    System.out.println("## firstlink:" + firstlink);
                    System.out.println("## fileName:" + fileName);

                    // With ids U, C and S and photo id P, the new name is U_C_S_P_problem.JPG in
                    // the photo's folder.
                    File file1 = new File(firstlink + "/" + UniqueId + "_" + CropId + "_" + SiteId + "_" + ProblemImageId + "_" + "problem" + "." + "JPG");
                    file.renameTo(file1);
                    final String renamedPath = file1.getAbsolutePath();
                    // A submit after a failed upload sends the photo from its new name.
                    ImageDetails.set(m, renamedPath);
                    System.out.println("## SelectedImage2 after:" + renamedPath);

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    // Progress is per photo: the bar starts again from 0 for each
                                    // file because totalSize is reset below for every body.
                                    publishProgress((int) ((num / (float) totalSize) * 100));

                                }
                            });

                    final File sourceFile = new File(renamedPath);

                    // Adding file data to http body
                    entity.addPart("img",
                            new FileBody(sourceFile));



                    totalSize = entity.getContentLength();
                    // The same HttpPost is reused, with a new body for each photo.
                    httppost.setEntity(entity);

                    // Making server call
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity r_entity = response.getEntity();

                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // Server response
                        Thread.sleep(2000);
                        responseString = EntityUtils.toString(r_entity);
                    } else {
                        responseString = "Error occurred! Http Status Code: "
                                + statusCode;
                        uploadFailed = true;
                        // The error reply still holds the connection, so the rest wait for the
                        // next submit.
                        break;
                    }
                    // Both counters move only after a 200, so a break leaves them at the photo
                    // that failed.
                    m = m + 1;
                    n = n + 1;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                responseString = e.toString();
                uploadFailed = true;

            } catch (IOException e) {
                responseString = e.toString();
                uploadFailed = true;
            }


            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            pDialog.dismiss();

            // OutputFile is non-null here because submit refuses to proceed without a recording,
            // so audio always follows the images on this path, unless an image failed to upload:
            // then submit is enabled again and the user is told the advice was not sent.
            if (uploadFailed) {
                sendFailed();
            } else if (!OutputFile.equals("")) {
                new Site_Advice.Create_Album_UploadFileForAdviceAudio().execute();

            } else {

                Intent i = new Intent(Site_Advice.this,HomeDrawer.class);

                startActivity(i);
            }


        }

    }
    /**
     * Applies the language through LocaleHelper and saves it under MYLang in Settings. onCreate
     * passes the value it just read, so the write leaves the stored value as it was.
     */
    private void setLocale(String lang) {

        LocaleHelper.setLocale(this, lang);

        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }

}
