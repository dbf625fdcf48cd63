/*
 * Lets a user attach up to five camera photos, one audio recording and an optional text comment to
 * a site advice, then either stores the advice on the device or sends it to the server. Each photo
 * path goes into ImageDetails by slot, and the coordinates at capture time go into LocationDetails
 * at the same index; OutputFile holds the recording. When NetworkUtil reports no connection, one
 * offline row is written through MyDataBase. Otherwise the steps run in a chain: InsertAdviceData,
 * then one picture record per photo through InsertImageReportDetails, then the image upload task
 * and then the audio upload task. Each step starts only from the previous step's success callback,
 * and any failing step ends in sendFailed.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.app.ProgressDialog;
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

import androidx.appcompat.app.AlertDialog;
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

/**
 * Screen for a single advice submission. Its fields are shared by the click handlers, the Retrofit
 * callbacks and the two AsyncTasks, so they carry state from one step of the submit chain to the
 * next.
 */
public class Site_Advice1 extends AppCompatActivity {
    /**
     * Shared wait dialog. InsertAdviceData creates it, each upload task replaces it with a
     * horizontal progress dialog in onPreExecute, and sendFailed dismisses whichever one is
     * current at that moment.
     */
    private ProgressDialog pDialog;
    Button Play, Stop, Record, AdviceSubmit;
    CircleImageView camera, camera1, camera2, camera3, camera4;
    String CommentString;
    MediaRecorder mediaRecorder;
    EditText Comments;
    TextView comment, siteadvtitle;
    String SiteId, Title;
    Resources res;
    UUID uuid;
    /**
     * AdviceInsert holds the advice id returned by the server; it goes into every picture record
     * and into the audio file name. ImageInsertId is only the most recent picture id received.
     * ImagePath1 to ImagePath5 are filled only on the offline path.
     */
    String RepeatId, ImageInsertId, AdviceInsert, CropId, ImagePath1, ImagePath2, ImagePath3, ImagePath4, ImagePath5, ImagePath6;
    /**
     * Stays null until the first Record tap, and submit refuses to run while it is null. After the
     * audio upload renames the file, it points to the new name.
     */
    String OutputFile = null;
    /**
     * Slot of the photo being taken, as the text "1" to "5". launchUploadActivity maps it to list
     * index 0 to 4, and onSaveInstanceState keeps it across recreation.
     */
    String valueCamera = "0";
    MyDataBase myDataBase;
    String UniqueId,SiteLat,SiteLong,Random;
    /**
     * Fixed seed, so the name-based UUID built from it in onCreate is the same on every run.
     */
    String seed = "1234";
    /**
     * Parallel lists indexed by slot. ImageDetails holds the photo path, and LocationDetails holds
     * "latitude-longitude" as text taken when that photo was stored. launchUploadActivity always
     * edits both lists at the same index, which keeps them aligned.
     */
    ArrayList<String> ImageDetails,LocationDetails;
    /**
     * Maps each photo path to its picture id from the server. When its size reaches
     * ImageDetails.size(), every picture record has been answered and the image upload can start.
     */
    HashMap<String, String> ImageInsertIdArray;
    /**
     * Request code that captureImage passes to startActivityForResult, and that onActivityResult
     * matches to handle the photo.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * Content length of the entity currently being uploaded. The progress listener divides the
     * bytes sent by it to get a percentage; for example, 50,000 of 200,000 bytes gives 25.
     */
    long totalSize = 0;
    private Uri fileUri; // file url to store image/video
    RadioButton red,green;
    private Api apiInterface;
    public File newImage;
    LocationManager locationManager;
    /**
     * Both stay 0.0 until MyLocation reports a fix. The first camera slot treats 0.0 for both as
     * "no fix yet".
     */
    double longitude, latitude;
    File extRoot,dirWheatCam;
    private String filePath = null;
    String timeStamp;
    String language, position;

    /**
     * Applies the saved language before inflating the layout so the strings come out in that
     * language. It then checks GPS, reads SiteId, RepeatId, Title and CropId from the starting
     * intent, prepares the recording folder and wires every button.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences getPrefs = getSharedPreferences("Settings", MODE_PRIVATE);
        // Gives an empty string when no language was saved yet; setLocale then writes that same
        // value back.
        language = getPrefs.getString("MYLang", "");
        setLocale(language);
        setContentView(R.layout.site_advice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        siteadvtitle = findViewById(R.id.siteadvtitle);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With GPS off, the user only gets a dialog pointing to the location settings and no fix
        // is requested, so latitude and longitude stay 0 until the first camera tap calls
        // getLocation.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }
        // Opens the local database, version 1, named db_data. The UniqueId read from it becomes
        // the farmer id in every record and the prefix of every uploaded file name.
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        // Local view captured by the Record and Stop listeners, which start and stop it alongside
        // the recorder.
        Chronometer myChronometer=findViewById(R.id.chronometer);
        Intent intent = getIntent();
        res = getResources();
        SiteId = intent.getStringExtra("SiteId");
        RepeatId = intent.getStringExtra("RepeatId");
        Title = intent.getStringExtra("Title");
        CropId = intent.getStringExtra("CropId");
        siteadvtitle.setText(Title);
        //Empty VM policy so file:// URIs can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        ImageDetails = new ArrayList<>();
        ImageInsertIdArray = new HashMap<>();
        LocationDetails=new ArrayList<>();
        Stop = findViewById(R.id.stop);
        Play = findViewById(R.id.play);
        AdviceSubmit = findViewById(R.id.AdviceSubmit);
        Record = findViewById(R.id.record);
        camera = findViewById(R.id.camera);
        camera1 = findViewById(R.id.camera1);
        camera2 = findViewById(R.id.camera2);
        camera3 = findViewById(R.id.camera3);
        camera4 = findViewById(R.id.camera4);
        Comments = findViewById(R.id.Comments);
        comment = findViewById(R.id.ivtext1);
        red = findViewById(R.id.badNet);
        green = findViewById(R.id.goodNet);
        // Stop and Play stay off until there is a recording to stop or play.
        Stop.setEnabled(false);
        Play.setEnabled(false);
        extRoot = Environment.getExternalStorageDirectory();
        // Recordings go in one folder directly under the external storage root, which is created
        // only when it does not exist yet.
        dirWheatCam = new File(extRoot, "KisanCamTN Recording");
        if (!dirWheatCam.exists())
            dirWheatCam.mkdir();
        uuid = UUID.nameUUIDFromBytes(seed.getBytes());
        Random=uuid.toString();
        // Taken once when the screen is created, so every Record tap in this activity writes to
        // the same path and replaces the earlier take.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        Record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source, output format, encoder and output file are set in that order before
                // prepare, which is the order MediaRecorder accepts.
                OutputFile = dirWheatCam.getAbsolutePath() + "/" + timeStamp + ".mp3";
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setOutputFile(OutputFile);
                //Start Chronometer
                myChronometer.setBase(SystemClock.elapsedRealtime());
                myChronometer.start();   // Starts the timer
                // If prepare or start throws, the exception is dropped; the buttons below still
                // switch to the recording state, and OutputFile is already set.
                try {
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                } catch (IllegalStateException ise) {

                } catch (IOException ioe) {

                }
                // Submit and Record are off while recording, so the file cannot be sent or started
                // again mid-take.
                AdviceSubmit.setEnabled(false);
                Record.setEnabled(false);
                Stop.setEnabled(true);
                Toast.makeText(Site_Advice1.this, R.string.RecordingStarted, Toast.LENGTH_LONG).show();
            }
        });
        Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when Stop is pressed right after Record. The exception is caught so
                // the buttons still reset.
                try {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                } catch (RuntimeException stop) {

                }
                // A fresh recorder replaces the released one; Record builds its own on the next
                // tap in any case.
                mediaRecorder = new MediaRecorder();
                Stop.setEnabled(false);
                Play.setEnabled(true);
                myChronometer.stop();
                Record.setEnabled(true);
                AdviceSubmit.setEnabled(true);
                Toast.makeText(Site_Advice1.this, R.string.RecordingCompleted, Toast.LENGTH_LONG).show();
            }
        });
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is created on each tap. A missing or unreadable file lands in the
                // catch and only shows a toast.
                MediaPlayer m = new MediaPlayer();
                try {
                    m.setDataSource(OutputFile);
                    m.prepare();
                    m.start();
                } catch (Exception e) {
                    Toast.makeText(Site_Advice1.this, R.string.Recordingisplaying, Toast.LENGTH_LONG).show();
                }
                // Submit is enabled again after playback starts or fails.
                AdviceSubmit.setEnabled(true);
            }
        });
        AdviceSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same formatted time is used as both the created and the modified time of the
                // advice.
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date();

                String strDate = sdfDate.format(now);

                // Checked in order: at least one photo first, then a recording. The text comment
                // is optional.
                if (ImageDetails.size() == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.adviceimage), Toast.LENGTH_SHORT).show();
                } else if (OutputFile == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.advicecomment), Toast.LENGTH_SHORT).show();
                } else {


                    //Data Insertion
                    if (Comments.getText().toString().length()==0)
                    {
                        CommentString="";
                    }
                    else {
                        CommentString = Comments.getText().toString().trim();
                    }
                    // Offline is decided by comparing NetworkUtil's text with this exact message;
                    // any other text takes the online path.
                    String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());//Checking Internet Connectivity
                    if (status.equals("Not connected to Internet")) {
                        if (ImageDetails.size() > 0)
                        {
                            // Copies the list into ImagePath1 to ImagePath5 and nulls the rest.
                            // For example, three photos give paths 1 to 3 and null for 4 to 6. At
                            // most five slots can be filled, so no branch is needed for a larger
                            // size.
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
                        // Offline row: repeat id "0", the audio path, the comment and up to five
                        // photo paths. CropId is passed to setIsSynch. The coordinates are the
                        // current ones, not the per-photo values kept in LocationDetails.
                        Advice_offlineInsert adviceofflineinsert = new Advice_offlineInsert();
                        adviceofflineinsert.setFarmerId(UniqueId);
                        adviceofflineinsert.setSiteId(SiteId);
                        adviceofflineinsert.setRepeatId("0");
                        adviceofflineinsert.setReceivedAudioPath(OutputFile);
                        adviceofflineinsert.setRecievedComment(CommentString);
                        adviceofflineinsert.setCreatedDate(strDate);
                        adviceofflineinsert.setModifiedDate(strDate);
                        adviceofflineinsert.setDamageImage1(ImagePath1);
                        adviceofflineinsert.setDamageImage2(ImagePath2);
                        adviceofflineinsert.setDamageImage3(ImagePath3);
                        adviceofflineinsert.setDamageImage4(ImagePath4);
                        adviceofflineinsert.setDamageImage5(ImagePath5);
                        adviceofflineinsert.setIsSynch(CropId);
                        adviceofflineinsert.setLatitude(String.valueOf(latitude));
                        adviceofflineinsert.setLongitude(String.valueOf(longitude));
                        // After the row is written the user is sent to HomeDrawer; nothing on this
                        // screen uploads that row.
                        myDataBase.insertAdvice_OfflineSync(adviceofflineinsert);
                        Intent intent = new Intent(Site_Advice1.this, HomeDrawer.class);
                        startActivity(intent);
                    } else {
                        // Disabled before the request so a second tap cannot start another advice
                        // insert. A failed step enables it again.
                        AdviceSubmit.setEnabled(false);
                        // Online advice record with the same farmer, site, repeat "0", audio path
                        // and comment as the offline row, plus the season code from the database.
                        // Photos go afterwards as separate picture records that point to the id
                        // this call returns.
                        ProblemPictureAdviceResponse adviceSubmit = new ProblemPictureAdviceResponse();
                        adviceSubmit.setFarmerId(UniqueId);
                        adviceSubmit.setSiteId(SiteId);
                        adviceSubmit.setRepeatId("0");
                        adviceSubmit.setReceivedAudioPath(OutputFile);
                        adviceSubmit.setReceivedComment(CommentString);
                        adviceSubmit.setCreatedOn(strDate);
                        adviceSubmit.setModifiedOn(strDate);
                        adviceSubmit.setSeasonCode(myDataBase.getSeasonCode());
                        InsertAdviceData(adviceSubmit);
                    }
                }
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first slot needs a fix. With both coordinates at 0, the tap only asks for a
                // location, and the user has to tap again after it arrives.
                if (latitude == 0.0 && longitude == 0.0) {
                    getLocation();
                } else {
                    valueCamera = "1";
                    captureImage();//Camera Image
                }
            }
        });
        // Slots 2 to 5 skip the location check. Each one becomes visible only after the slot
        // before it holds a photo.
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera = "2";
                captureImage();
            }
        });
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera = "3";
                captureImage();
            }
        });
        camera3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera = "4";
                captureImage();
            }
        });
        camera4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera = "5";
                captureImage();
            }
        });
    }

    /**
     * Sends the advice record. On a 200 reply the returned id is kept in AdviceInsert and the
     * picture records are sent, since each of them needs that id. Otherwise the dialog closes,
     * submit is enabled again and the user is told the advice was not sent.
     */
    private void InsertAdviceData(final ProblemPictureAdviceResponse adviceSubmit) {
        // A new Api instance is built from ApiClient on each call.
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> call = apiInterface.InsertProblemImageAdviceDetails(adviceSubmit);
        // The dialog opens before the request is enqueued and stays up through the picture
        // records. It closes either in InsertImageReportDetails once every id is in, or in
        // sendFailed.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The advice id is stored before the picture records start, because each of
                    // them reads AdviceInsert.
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
     * Sends one picture record per photo in slot order. Each record carries AdviceInsert, the
     * photo path and the coordinates kept for that slot. All calls are enqueued at once and may
     * complete in any order, so InsertImageReportDetails counts the replies rather than relying on
     * their order.
     */
    public void InserAdviceImageDetails() {
        // Ids from an earlier, failed submit are dropped, so the count below is of this submit.
        ImageInsertIdArray.clear();
        if (ImageDetails.size() > 0) {
            for (int i = 0; i < ImageDetails.size(); i++) {
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date();
                String strDate = sdfDate.format(now);
                // Each LocationDetails entry is "lat-lon". Splitting on '-' turns "12.5-78.25"
                // into "12.5" and "78.25".
                String lat = LocationDetails.get(i).split("-")[0];
                String lon = LocationDetails.get(i).split("-")[1];
                ProblemPictureResponse problemPictureReponse = new ProblemPictureResponse();
                problemPictureReponse.setImageAdviceId(AdviceInsert);
                problemPictureReponse.setImagePath(ImageDetails.get(i));
                problemPictureReponse.setLatitude(lat);
                problemPictureReponse.setLongitude(lon);
                problemPictureReponse.setCreatedOn(strDate);
                problemPictureReponse.setModifiedOn(strDate);
                // The current-season flag is fixed at "1", while the season code comes from the
                // database.
                problemPictureReponse.setCurrentSeason("1");
                problemPictureReponse.setSeasonCode(myDataBase.getSeasonCode());
                InsertImageReportDetails(problemPictureReponse);
            }
        }
    }

    /**
     * Sends one picture record. Each success stores path to id in ImageInsertIdArray, and the
     * reply that brings the map up to the number of photos closes the dialog and starts the image
     * upload. With three photos, only the third reply to arrive starts it.
     */
    private void InsertImageReportDetails(ProblemPictureResponse problemPictureReponse) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> call = apiInterface.InsertProblemPictureDetails(problemPictureReponse);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    ImageInsertId = response.body().getProblemImageId();
                    // Keyed by path, so the upload task can look up each photo's id from the path
                    // stored in ImageDetails.
                    ImageInsertIdArray.put(problemPictureReponse.getImagePath(), ImageInsertId);
                    if (ImageDetails.size() == ImageInsertIdArray.size()) {
                        pDialog.dismiss();
                        new Create_Album_UploadFileForAdviceImage().execute();
                    }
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
    //Camera Image
    private void captureImage() {
        // fileUri names a new file and is passed as EXTRA_OUTPUT, so the camera writes the
        // full-size photo there. The photo is later read from fileUri; the result intent is not
        // used.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // start the image capture Intent
        fileUri = getOutputMediaFileUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Lets the camera app read the passed URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /** A failed step closes the wait dialog, enables submit again and says the advice was not sent. */
    private void sendFailed() {
        // Runs on the main thread from both the Retrofit callbacks and onPostExecute, so it can
        // touch the views directly.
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
        // The two lists are saved together so their slots stay aligned after a restore.
        // ImageInsertIdArray is not saved; InserAdviceImageDetails rebuilds it on every submit.
        outState.putParcelable("file_uri", fileUri);
        outState.putString("valueCamera", valueCamera);
        outState.putStringArrayList("ImageDetails", ImageDetails);
        outState.putStringArrayList("LocationDetails", LocationDetails);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture target, its slot and the photos taken before, so
        // launchUploadActivity can still store the path if the activity was recreated while the
        // camera was open.
        fileUri = savedInstanceState.getParcelable("file_uri");
        valueCamera = savedInstanceState.getString("valueCamera");
        ImageDetails = savedInstanceState.getStringArrayList("ImageDetails");
        LocationDetails = savedInstanceState.getStringArrayList("LocationDetails");
    }

    /*
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful photo moves on to launchUploadActivity. Cancel and failure just show a
        // toast and leave the slot as it was.
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {
                launchUploadActivity(true);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                launchUploadActivity(false);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled video recording", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to record video", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a timestamped .JPG path in a folder on external storage, creating the folder and its
     * parents if needed. Any type other than 1 returns null. The name has one-second resolution,
     * so two captures within the same second get the same path.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/TamilNaduImages/");
        mediaStorageDir.mkdirs();//Create Folder
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());//Generate Date
        File mediaFile;
        // type 1 is an image
        if (type == 1) {
            mediaFile = new File(mediaStorageDir, "AdviceImage" + timeStamp + ".JPG");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Starts no activity. It stores the captured photo path and the current coordinates in the
     * slot given by valueCamera, decodes a small preview into that slot's view and reveals the
     * next slot's camera view. The isImage argument does not change what it does.
     */
    private void launchUploadActivity(boolean isImage) {
        // Maps "1" to "5" to index 0 to 4. Any other value leaves -1, and then no case below runs.
        int imagenumber = -1;
        switch (valueCamera) {
            case "1":
                imagenumber = 0;
                break;
            case "2":
                imagenumber = 1;
                break;
            case "3":
                imagenumber = 2;
                break;
            case "4":
                imagenumber = 3;
                break;
            case "5":
                imagenumber = 4;
                break;
        }
        String LatLong="0";
        switch (imagenumber) {
            case 0:
                filePath = fileUri.getPath();
                // If the list has no entry at this index yet, the path is inserted; otherwise the
                // old entry is removed and the new one put in its place. For example, slot 2 with
                // one photo stored has size 1, which is ≤ 1, so the path is added at 1; a later
                // retake of slot 2 sees size 2 and replaces index 1. Adding at an index above the
                // size throws, and the slot visibility keeps that from happening.
                if (ImageDetails.size() <= 0) {
                    ImageDetails.add(0, filePath);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(0, LatLong);
                } else {
                    ImageDetails.remove(0);
                    ImageDetails.add(0, filePath);
                    LocationDetails.remove(0);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(0, LatLong);
                }
                break;
            // Same insert-or-replace rule as slot 1, at index 1 in both lists.
            case 1:
                filePath = fileUri.getPath();
                if (ImageDetails.size() <= 1) {
                    ImageDetails.add(1, filePath);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(1, LatLong);
                } else {
                    ImageDetails.remove(1);
                    ImageDetails.add(1, filePath);
                    LocationDetails.remove(1);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(1, LatLong);
                }
                break;
            case 2:
                filePath = fileUri.getPath();
                if (ImageDetails.size() <= 2) {
                    ImageDetails.add(2, filePath);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(2, LatLong);
                } else {
                    ImageDetails.remove(2);
                    ImageDetails.add(2, filePath);
                    LocationDetails.remove(2);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(2, LatLong);
                }
                break;
            case 3:
                filePath = fileUri.getPath();
                if (ImageDetails.size() <= 3) {
                    ImageDetails.add(3, filePath);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(3, LatLong);
                } else {
                    ImageDetails.remove(3);
                    ImageDetails.add(3, filePath);
                    LocationDetails.remove(3);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(3, LatLong);
                }
                break;
            case 4:
                filePath = fileUri.getPath();
                if (ImageDetails.size() <= 4) {
                    ImageDetails.add(4, filePath);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(4, LatLong);
                } else {
                    ImageDetails.remove(4);
                    ImageDetails.add(4, filePath);
                    LocationDetails.remove(4);
                    LatLong=String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(4, LatLong);
                }
                break;
        }
        // Downsampling the captured image to keep the bitmap small
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 8 keeps one pixel in eight on each side, so a 4000x3000 photo decodes
        // to a 500x375 preview.
        options.inSampleSize = 8;
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Same mapping as above, so the preview goes to the view of the slot whose path was just
        // stored.
        int image = -1;
        switch (valueCamera) {
            case "1":
                image = 0;
                break;
            case "2":
                image = 1;
                break;
            case "3":
                image = 2;
                break;
            case "4":
                image = 3;
                break;
            case "5":
                image = 4;
                break;
        }
        // Filling a slot makes the next camera view visible; slot 5 has no next view to reveal.
        switch (image) {
            case 0:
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
     * Only type 1 gives a file. For any other type getOutputMediaFile returns null, which
     * Uri.fromFile does not accept, so every call here passes 1.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    //Uploading Audio to Server
    private class Create_Album_UploadFileForAdviceAudio extends AsyncTask<Void, Integer, String> {
        /**
         * Set on a non-200 status or an I/O error. An interrupted wait leaves it false, so the
         * task then ends as a success.
         */
        boolean uploadFailed = false;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Site_Advice1.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancel only closes the dialog; the upload keeps running in the background, and
            // onPostExecute still acts on its result.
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
            return Create_Album_uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String Create_Album_uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();

            // The URL is Config.MAINAPI with the season code appended; the image task posts to the
            // same address.
            HttpPost httppost = new HttpPost(Config.MAINAPI + myDataBase.getSeasonCode());

            try {
                String SingleSelect = OutputFile;
                // Splits the path at its last '/', so "/a/b/c.mp3" gives the folder "/a/b" and the
                // name "c.mp3". The new file stays in the same folder.
                String firstlink = SingleSelect.subSequence(0, SingleSelect.lastIndexOf('/')).toString();
                String fileName = SingleSelect.substring(SingleSelect.lastIndexOf('/') + 1);
                File EarlierFile = new File(SingleSelect);
                System.out.println("## firstlink:" + firstlink);
                System.out.println("## fileName:" + fileName);
                // Named after the advice id returned by InsertAdviceData, so advice id "90" gives
                // "F1_2_7_90_audio.mp3". The "aud" part is the only field sent.
                String NewFileName = UniqueId+"_"+CropId + "_" + SiteId + "_"+ AdviceInsert+ "_audio.mp3";

                File NewFile = new File(firstlink + "/" + NewFileName);
                // OutputFile follows the rename, so a submit after a failed upload finds the
                // recording.
                EarlierFile.renameTo(NewFile);
                SingleSelect = NewFile.getAbsolutePath();
                OutputFile = SingleSelect;
                System.out.println("## SelectedImage2 after:" + SingleSelect);
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Runs while the entity is being written and turns the bytes sent
                                // into a percentage of totalSize.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                File sourceFile = new File(SingleSelect);
                // Adding file data to http body
                entity.addPart("aud",
                        new FileBody(sourceFile));

                // The length is read after the part is added and before execute, so the listener
                // already has it when bytes start flowing.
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
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                    uploadFailed = true;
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
            // The dialog closes before either outcome, so sendFailed's own dismiss acts on a
            // dialog that is already closed.
            pDialog.dismiss();
            // A failed upload stays here with submit enabled and says the advice was not sent.
            if (uploadFailed) {
                sendFailed();
            } else {
                Intent intent = new Intent(Site_Advice1.this, HomeDrawer.class);
                startActivity(intent);
            }
        }

    }

    //Uploading Images to Server
    private class Create_Album_UploadFileForAdviceImage extends AsyncTask<Void, Integer, String> {
        boolean uploadFailed = false;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Site_Advice1.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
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
            return Create_Album_uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String Create_Album_uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(Config.MAINAPI + myDataBase.getSeasonCode() );

            try {
                // a indexes ImageDetails and b counts ids. They advance together, so the loop runs
                // for the smaller of the two sizes, which are equal when this task starts.
                int a = 0;
                int b = 0;
                // Each picture is sent with the id of the record made for it.
                while (a < ImageDetails.size() && b < ImageInsertIdArray.size()) {
                    String SingleSelect = ImageDetails.get(a);
                    // Looks up by the current path. The rename below changes the stored path, so a
                    // later submit rebuilds the map with fresh ids before this runs again.
                    String ReportId = ImageInsertIdArray.get(SingleSelect);
                    String firstlink = SingleSelect.subSequence(0, SingleSelect.lastIndexOf('/')).toString();
                    String fileName = SingleSelect.substring(SingleSelect.lastIndexOf('/') + 1);
                    File EarlierFile = new File(SingleSelect);
                    System.out.println("## firstlink:" + firstlink);
                    System.out.println("## fileName:" + fileName);
                    // Id "41" gives a name such as "F1_2_7_41_problem.JPG", in the same pattern as
                    // the audio file.
                    String NewFileName = UniqueId+"_"+CropId + "_" + SiteId + "_"+ ReportId+ "_problem.JPG";

                    File NewFile = new File(firstlink + "/" + NewFileName);
                    // The file on disk is renamed here, and ImageDetails follows it, so a submit
                    // after a failed upload finds the picture.
                    EarlierFile.renameTo(NewFile);
                    SingleSelect = NewFile.getAbsolutePath();
                    ImageDetails.set(a, SingleSelect);
                    System.out.println("## SelectedImage2 after:" + SingleSelect);
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 100));
                                }
                            });
                    File sourceFile = new File(SingleSelect);
                    // Adding file data to http body
                    entity.addPart("img",
                            new FileBody(sourceFile));

                    totalSize = entity.getContentLength();
                    // The same HttpPost is reused, and each pass replaces its entity with the next
                    // photo.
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
                    // Both counters move only after a 200 reply; a failure leaves the loop through
                    // the break above.
                    a++;
                    b++;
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
            // Between this dismiss and the audio task's onPreExecute there is no dialog on screen.
            pDialog.dismiss();
            // OutputFile is never null here, because submit stops without a recording. The audio
            // upload follows the images, unless one failed: then submit is enabled again and the
            // user is told the advice was not sent.
            if (uploadFailed) {
                sendFailed();
            } else if (!OutputFile.equals(""))
                new Create_Album_UploadFileForAdviceAudio().execute();
            else {
                Intent intent = new Intent(Site_Advice1.this, HomeDrawer.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Applies lang through LocaleHelper and writes it back under the same Settings key that
     * onCreate reads, so an empty value stays empty.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(Site_Advice1.this, lang);

        SharedPreferences getPrefs = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor edlang = getPrefs.edit();
        edlang.putString("MYLang", lang);
        edlang.apply();
    }

    /**
     * The toolbar up arrow goes through the same confirmation as the Back key, and the call still
     * falls through to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                back();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back asks for confirmation instead of closing the screen. Every other key goes to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //Location lookup
    private void getLocation() {
        // MyLocation delivers the fix through gotLocation. The callback stores the coordinates
        // used by the first camera slot, by every stored photo and by the offline row, and
        // switches between the red and green indicators.
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                SiteLat = String.valueOf(location.getLatitude());
                SiteLong = String.valueOf(location.getLongitude());
                // Both non-zero shows green and both zero shows red. With exactly one coordinate
                // at zero, red is shown only if GPS is off; otherwise the indicators stay as they
                // were.
                if (latitude != 0.0 && longitude != 0.0)
                {
                    green.setVisibility(View.VISIBLE);
                    red.setVisibility(View.GONE);
                }
                else if(latitude == 0.0 && longitude == 0.0)
                {
                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                }
                else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                {
                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                }
            }
        };
        MyLocation myLocation = new MyLocation();
        myLocation.getLocation(this, locationResult);
    }
    //Create Alert Message for No GPS
    protected void buildAlertMessageNoGps() {
        // The dialog cannot be dismissed and has only a Yes button, so it leads to the location
        // settings. No fix is requested here; on return the first camera tap does that.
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

    protected void back() {
        // Ok starts HomeDrawer without finishing this screen, and Cancel only closes the dialog,
        // leaving the form untouched.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to go back.")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent intent=new Intent(Site_Advice1.this, HomeDrawer.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = builder.create();

        alert.show();
    }

}
