/*
 * Runs the last step of a repeat-picture visit for one site. It reads the chosen site and earlier
 * answers from the launching intent, keeps asking for a GPS location, and lets the user take up to
 * five pictures with the camera app. Each picture path goes into ImageDetails, and the location at
 * capture time goes into LocationDetails at the same index, which later steps rely on. On submit
 * with no network, the answers and paths are stored as a Repeat_Sync row. Otherwise a Retrofit
 * insert returns RepeatId, one report call per image returns a report id, and an AsyncTask then
 * renames and posts each image file, ending on HomeDrawer or repeat_advice_check as chosen by
 * getAdviceEligableCheck.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenretro.uat.tamilnadu.Model.Repeat_Sync;
import com.fenretro.uat.tamilnadu.Pojo.RepeatPictureInsert;
import com.fenretro.uat.tamilnadu.Pojo.ReportInsertResponse;
import com.fenretro.uat.tamilnadu.Pojo.ResultResponse;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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

@SuppressWarnings("deprecation")
public class Repeat_Pic_Final_Submit_yes extends AppCompatActivity {

    private LinearLayout DamageYes;
    /**
     * Shared by the repeat insert, the report calls and the upload task. Whichever step ends the
     * chain, success or failure, dismisses the dialog.
     */
    private ProgressDialog pDialog;
    private Api apiInterface;
    private Toolbar toolbar;
    /**
     * Opened in onCreate. It supplies the farmer UniqueId and the season code, and it records the
     * advice state for the site.
     */
    private MyDataBase myDataBase;
    private ArrayList<String> ImageDetailsDamage;
    private EditText adviceedittextid;
    private Button repeatpicfinalsub;
    /**
     * UniqueId is read from the database once. RepeatId is set from the repeat insert reply and
     * copied into every report.
     */
    private String UniqueId,GrowthId, RepeatId, DamageIdNew,ReportId;
    private String SiteId,SiteName,CropId, InputUse, Yield, ImageBind, Totalamount;
    /**
     * Filled only for the offline record, from ImageDetails in order. Any column past the list's
     * length is set to null.
     */
    private String  ImagePath1, ImagePath2, ImagePath3, ImagePath4, ImagePath5, ImagePath6,InputAns3;
    TextView captureId;
    /**
     * Paths of the captured pictures, at index n-1 for camera slot n. At submit, ImageBind is put
     * at index 0, which moves them up by one. The upload then replaces each entry with its renamed
     * path.
     */
    ArrayList<String> ImageDetails = new ArrayList<>();
    private ImageView camera1, camera2, camera3, camera4, camera5;
    /**
     * Target Uri of the capture in progress. launchUploadActivity takes the picture path from it
     * when the result arrives.
     */
    private Uri fileUri;
    private static final int CAMERA_REQUEST = 1888;
    RadioButton green,red;
    private String CurrentMonth;
    LocationManager locationManager;
    /**
     * Content length of the multipart body for the image being posted. It is set before each
     * request, and the progress listener divides by it.
     */
    long totalSize = 0;
    /**
     * Holds one "latitude-longitude" string per captured picture, at the same index as its path in
     * ImageDetails. ImageBind is never added here, so after submit this list is one shorter than
     * ImageDetails.
     */
    private ArrayList<String> LocationDetails = new ArrayList<>();
    /**
     * Maps each image path to the report id the server returned for it. Because the keys are
     * paths, the count matches ImageDetails only when every path is distinct.
     */
    private HashMap<String, String> ReportUniqueId = new HashMap<>();
    /**
     * Both at zero means no location has arrived yet. Camera slot 1 and the submit button refuse
     * to go on in that case.
     */
    private double longitude = 0, latitude = 0;
    /**
     * Camera slot ("1" to "5") of the capture in progress. launchUploadActivity uses it to pick
     * the list index and the thumbnail view.
     */
    private String valueCamera="0";
    /**
     * Index into site_pojoArrayList, passed as text and parsed in onCreate.
     */
    private String position;
    /**
     * Replaced from the intent in onCreate. "Yes" shows the damage section and makes a damage
     * picture and advice text required.
     */
    private String ValidCheck="Null";
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    private String SiteLat, SiteLong;
    private Resources res;

    /**
     * Path of the latest capture. It is decoded for the thumbnail right after it is stored.
     */
    private String filePath = null;


    /**
     * Builds a new picture path under TamilNaduImages on external storage, creating the folder if
     * needed. Only type 1 is handled, and it is named "Damage" plus a timestamp to the second; any
     * other type returns null.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/TamilNaduImages/");
        mediaStorageDir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir, "Damage" + timeStamp + ".JPG");
        } else {
            return null;
        }
        return mediaFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeat_final_submit_yes);

        // The database must be open first, since the farmer id is read from it here and the season
        // code later.
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shows the toolbar up arrow, which onOptionsItemSelected turns into finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without GPS, a dialog offers the location settings. With GPS on, a location request
        // starts at once.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }

        camera1 = findViewById(R.id.camera1);
        camera2 = findViewById(R.id.camera2);
        camera3 = findViewById(R.id.camera3);
        camera4 = findViewById(R.id.camera4);
        camera5 = findViewById(R.id.camera5);
        captureId = findViewById(R.id.captureId);
        repeatpicfinalsub = findViewById(R.id.repeatpicfinalsub);

        DamageYes = findViewById(R.id.DamageYes);

        adviceedittextid = findViewById(R.id.adviceedittextid);

        red = findViewById(R.id.badNet);
        green = findViewById(R.id.goodNet);

        Intent mainIntent = getIntent();
        res = getResources();
        // The intent must carry this list, the answers below and a Position that indexes into the
        // list.
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");
        position = mainIntent.getStringExtra("Position");
        ImageBind = mainIntent.getStringExtra("ImageNew");
        InputUse = mainIntent.getStringExtra("InputUse");
        GrowthId = mainIntent.getStringExtra("GrowthId");
        DamageIdNew = mainIntent.getStringExtra("DamageId");
        Totalamount = mainIntent.getStringExtra("Totalamount");
        Yield = mainIntent.getStringExtra("Yield");

        InputAns3 = mainIntent.getStringExtra("InputAns3");
        ValidCheck = mainIntent.getStringExtra("ValidCheck");

        // Integer.parseInt throws on a null or non-numeric Position, and get(pos) throws when the
        // index is out of range. So the caller must pass a valid index as text, e.g. "0" for the
        // first site.
        int pos = Integer.parseInt(position);

        captureId.setText(site_pojoArrayList.get(pos).getSiteName());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        SiteId = site_pojoArrayList.get(pos).getSiteId();
        SiteName = site_pojoArrayList.get(pos).getSiteName();
        CropId = site_pojoArrayList.get(pos).getCropId();

        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.US);
        Date date = new Date();
        CurrentMonth = month_date.format(date);

        // ValidCheck must not be null here, since equals is called on it. When it is not "Yes", no
        // picture or advice is required, so only a location is requested again.
        if (ValidCheck.equals("Yes")){
            DamageYes.setVisibility(View.VISIBLE);
        }else {
            DamageYes.setVisibility(View.GONE);
            getLocation();
        }

        // Slot 1 is the only slot that checks the location before capturing. With no coordinates
        // it shows the red indicator, asks for a location again and takes no picture.
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera ="1";
                if (latitude == 0 && longitude == 0) {
                    red.setVisibility(View.VISIBLE);
                    green.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.latlong), Toast.LENGTH_SHORT).show();
                    getLocation();
                } else {
                    red.setVisibility(View.GONE);
                    green.setVisibility(View.VISIBLE);
                    captureImage();
                }
            }
        });

        // Slots 2 to 5 only record their slot and start the camera. Each one is made visible by a
        // capture in the slot before it.
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera ="2";
                captureImage();
            }
        });

        camera3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera ="3";
                captureImage();
            }
        });

        camera4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera ="4";
                captureImage();
            }
        });

        camera5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera ="5";
                captureImage();
            }
        });

        repeatpicfinalsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Timestamps have millisecond precision. newDate is the same moment seven days
                // later and is sent as the next due time.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                String formattedDate = df.format(new Date());
                formattedDate.replace("T", " ");


                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 7);
                String newDate = df.format(c.getTime());

                // The checks run in this order and stop at the first failure: a damage picture
                // when ValidCheck is "Yes", then a location, then advice text when ValidCheck is
                // "Yes".
                if (ImageDetails.size() == 0 && ValidCheck.equals("Yes")){
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.TakeatleastOneDamagePicture), Toast.LENGTH_SHORT).show();
                }else if (latitude == 0 && longitude == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.latlong), Toast.LENGTH_SHORT).show();
                } else if (adviceedittextid.getText().toString().isEmpty() && ValidCheck.equals("Yes")) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.advicecomment1), Toast.LENGTH_SHORT).show();
                }
                else {
                    // Only the exact no-connection string from NetworkUtil chooses the offline
                    // path. Any other status tries the server.
                    String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());
                    if (status.equals("Not connected to Internet")) {
                        // As in the online path, ImageBind is placed first, so the offline record
                        // holds it as ImagePath1. A submit that failed online placed it already.
                        if (ImageDetails.size() == LocationDetails.size()) {
                            ImageDetails.add(0,ImageBind);
                        }
                        // Maps the list onto six fixed columns in order. For example, ImageBind
                        // plus two captures gives size 3, so paths 1 to 3 are set and 4 to 6 are
                        // null. With five slots plus ImageBind, the size never exceeds six.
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
                        } else if (ImageDetails.size() == 6) {
                            ImagePath1 = ImageDetails.get(0);
                            ImagePath2 = ImageDetails.get(1);
                            ImagePath3 = ImageDetails.get(2);
                            ImagePath4 = ImageDetails.get(3);
                            ImagePath5 = ImageDetails.get(4);
                            ImagePath6 = ImageDetails.get(5);
                        }
                        // The offline row maps fields differently from the online request. CropId
                        // goes to InputAnswer1, InputAns3 to InputAnswer2, Yield to DamageAnswer2
                        // and the advice text to AgentId, while GrowthAnswer1 is left empty.
                        Repeat_Sync softcopy = new Repeat_Sync();

                        softcopy.setFarmerId(UniqueId);
                        softcopy.setSiteId(String.valueOf(SiteId));
                        softcopy.setGrowthAnswer1("");
                        softcopy.setInputAnswer1(CropId);
                        softcopy.setInputAnswer2(InputAns3);
                        softcopy.setDamageAnswer1(DamageIdNew);
                        softcopy.setDamageAnswer2(Yield);
                        softcopy.setCreatedDateTime(formattedDate);
                        softcopy.setLastModifiedDate(formattedDate);
                        softcopy.setNextDueOn(newDate);
                        softcopy.setImagePath1(ImagePath1);
                        softcopy.setImagePath2(ImagePath2);
                        softcopy.setImagePath3(ImagePath3);
                        softcopy.setImagePath4(ImagePath4);
                        softcopy.setImagePath5(ImagePath5);
                        softcopy.setImagePath6(ImagePath6);
                        softcopy.setAgentId(adviceedittextid.getText().toString());
                        // The row is stored with IsSynch "0" and the location at submit time.
                        softcopy.setIsSynch("0");
                        softcopy.setLatitude(String.valueOf(latitude));
                        softcopy.setLongitude(String.valueOf(longitude));
                        myDataBase.insertRepeat_Sync(softcopy);

                        // This is the same advice update as after a successful online insert. The
                        // check that follows it picks the next screen.
                        myDataBase.updateAdvice(String.valueOf(SiteId));
                        String Status = myDataBase.getAdviceEligableCheck();
                        // A status of "0" returns to HomeDrawer. Any other value opens
                        // repeat_advice_check for this site with its id, name and crop.
                        if (Status.equals("0")){
                            Intent intent = new Intent(Repeat_Pic_Final_Submit_yes.this, HomeDrawer.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(Repeat_Pic_Final_Submit_yes.this, repeat_advice_check.class);
                            intent.putExtra("SiteId", ""+SiteId);
                            intent.putExtra("Title", SiteName);
                            intent.putExtra("CropId", CropId);
                            startActivity(intent);
                        }

                    }else {
                        // ImageBind goes to index 0, which shifts the captured pictures to 1 and
                        // up. ImageDetails is then one longer than LocationDetails, so a submit
                        // after a failed one does not place it again.
                        if (ImageDetails.size() == LocationDetails.size()) {
                            ImageDetails.add(0,ImageBind);
                        }

                        // The online request carries GrowthId, InputUse, Totalamount, Yield as the
                        // final yield and InputAns3 as the expected yield unit. FinalSubmitStatus,
                        // ImageStatus and CurrentSeason are all "1".
                        RepeatPictureInsert pic = new RepeatPictureInsert();
                        pic.setFarmerId(UniqueId);
                        pic.setSiteId(SiteId);
                        pic.setGrowthAnswer1(GrowthId);
                        pic.setInputAnswer1(InputUse);
                        pic.setInputAnswer2(Totalamount);
                        pic.setDamageAnswer1(DamageIdNew);
                        pic.setDamageAnswer2("");
                        pic.setDamageAnswer3("");
                        pic.setYieldFinal(Yield);
                        pic.setExpectedYieldUnit(InputAns3);
                        pic.setFinalAnswer(adviceedittextid.getText().toString().trim());
                        pic.setFinalSubmitStatus("1");
                        pic.setImageStatus("1");
                        pic.setCreatedOn(formattedDate);
                        pic.setModifiedOn(formattedDate);
                        pic.setNextDueOn(newDate);
                        pic.setCurrentSeason("1");
                        pic.setSeasonCode(myDataBase.getSeasonCode());

                        RepeatPictureInsert(pic);
                    }
                }
            }
        });
    }

    /**
     * Posts the repeat record while a wait dialog shows. Only HTTP 200 counts as success. Any
     * other code or a network error goes to sendFailed and leaves the lists as they are for
     * another submit.
     */
    private void RepeatPictureInsert(RepeatPictureInsert pic) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> RepeatResponse;
        RepeatResponse = apiInterface.InsertRepeatPicture(pic);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        RepeatResponse.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // RepeatId must be set before InserReportDetails runs, since each report
                    // copies it.
                    RepeatId = response.body().getRepeatId();
                    myDataBase.updateAdvice(String.valueOf(SiteId));
                    InserReportDetails();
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

    public void InserReportDetails() {
        // Sends one report per image, using the RepeatId from the insert response. An empty list
        // sends nothing, so the upload and navigation never happen. Ids from an earlier, failed
        // submit are dropped first.
        ReportUniqueId.clear();
        if (ImageDetails.size() > 0) {
            for (int i = 0; i < ImageDetails.size(); i++) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                String formattedDate = df.format(new Date());
                formattedDate.replace("T", " ");

                String lat = "";
                String lon = "";
                // Index 0 is ImageBind, which has no entry in LocationDetails, so it takes the
                // current location. Index i takes LocationDetails[i-1]; for example, "11.5-78.25"
                // splits into lat "11.5" and lon "78.25".
                if (i > 0) {
                    lat = LocationDetails.get(i - 1).split("-")[0];
                    lon = LocationDetails.get(i - 1).split("-")[1];
                } else {
                    lat = String.valueOf(latitude);
                    lon = String.valueOf(longitude);
                }

                ReportInsertResponse report = new ReportInsertResponse();
                report.setFarmerId(UniqueId);
                report.setSiteId(SiteId);
                report.setRepeatId(RepeatId);
                report.setImage(ImageDetails.get(i));
                report.setLatitude(lat);
                report.setLongitude(lon);
                // Each report starts unapproved, with ApproverId "0" and empty comments.
                // ApprovedOn is still filled with the creation time.
                report.setIsApproved("0");
                report.setComment("");
                report.setCreatedOn(formattedDate);
                report.setModifiedOn(formattedDate);
                report.setApproveComment("");
                report.setApproverId("0");
                report.setApprovedOn(formattedDate);
                report.setDirection("");
                report.setSeasonCode(myDataBase.getSeasonCode());

                // The calls go out without waiting for each other, so their replies can arrive in
                // any order. The image path carried in each report is what matches a reply to its
                // picture.
                InsertReportPIcture(report);
            }

        }
    }

    /**
     * Sends one report. A 200 reply stores its UniqueId under the report's image path. The dialog
     * opened by RepeatPictureInsert stays up until every id is in or a call fails.
     */
    private void InsertReportPIcture(ReportInsertResponse report) {

        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> ReportResponse;

        ReportResponse = apiInterface.InsertReports(report);
        ReportResponse.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // ReportId holds only the latest reply. The map keeps the id for every image.
                    ReportId = response.body().getUniqueId();
                    ReportUniqueId.put(report.getImage(), ReportId);
                    // The file upload starts only once every entry in ImageDetails has a report
                    // id. If any report call fails, the dialog closes with a message, and the
                    // upload never begins.
                    if (ImageDetails.size() == ReportUniqueId.size()) {

                        pDialog.dismiss();
                        new Create_Album_UploadFileForDamage().execute();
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

    /*Capture Image*/
    private void captureImage() {

        // With EXTRA_OUTPUT set, the camera app writes the full picture to this Uri. That is why
        // the result handler reads the path from fileUri and not from the returned Intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /** A failed step closes the wait dialog and says the picture was not sent. */
    private void sendFailed() {
        // Every caller runs after pDialog has been shown, so the field is not null here.
        pDialog.dismiss();
        Toast.makeText(getApplicationContext(), getResources().getText(R.string.rep_send_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fileUri, its slot and the photos taken before are kept across recreation, since the
        // activity may be destroyed while the camera app is in front, and the result handler needs
        // them.
        outState.putParcelable("file_uri", fileUri);
        outState.putString("valueCamera", valueCamera);
        outState.putStringArrayList("ImageDetails", ImageDetails);
        outState.putStringArrayList("LocationDetails", LocationDetails);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and before onActivityResult. The saved lists replace the empty
        // ones made by the field initializers, so a returning photo is added to the earlier ones.
        fileUri = savedInstanceState.getParcelable("file_uri");
        valueCamera = savedInstanceState.getString("valueCamera");
        ImageDetails = savedInstanceState.getStringArrayList("ImageDetails");
        LocationDetails = savedInstanceState.getStringArrayList("LocationDetails");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // if the result is capturing Image
        super.onActivityResult(requestCode, resultCode, data);

        // Only camera results are handled. RESULT_OK stores the picture; a cancel or any other
        // code only shows a message and leaves the lists unchanged.
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {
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
        }


    }

    /**
     * Stores the new picture for the slot named in valueCamera, then shows a reduced thumbnail and
     * reveals the next slot.
     */
    private void launchUploadActivity(boolean isImage) {

        // each camera slot either appends a new image or replaces the one already in its position
        switch (valueCamera) {
            // Slot n uses index n-1. If the list has no entry there yet, the path is inserted;
            // otherwise the old path and its location are replaced. For example, slot 2 with one
            // picture stored adds at index 1, and retaking it later replaces index 1. Insertion
            // needs at least n-1 entries already, or add throws.
            case "1":
                filePath = fileUri.getPath();
                if (0 >= ImageDetails.size()) {
                    ImageDetails.add(0,filePath);
                    // The stored location is the latest one known when the result arrives, joined
                    // with "-".
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(0, latlong);
                } else {
                    ImageDetails.remove(0);
                    ImageDetails.add(0,filePath);
                    LocationDetails.remove(0);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(0, latlong);
                }
                break;
            case "2":
                filePath = fileUri.getPath();
                if (1 >= ImageDetails.size()) {
                    ImageDetails.add(1,filePath);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(1, latlong);
                } else {
                    ImageDetails.remove(1);
                    ImageDetails.add(1,filePath);
                    LocationDetails.remove(1);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(1, latlong);
                }
                break;
            case "3":
                filePath = fileUri.getPath();
                if (2 >= ImageDetails.size()) {
                    ImageDetails.add(2,filePath);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(2, latlong);
                } else {
                    ImageDetails.remove(2);
                    ImageDetails.add(2,filePath);
                    LocationDetails.remove(2);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(2, latlong);
                }
                break;
            case "4":
                filePath = fileUri.getPath();
                if (3 >= ImageDetails.size()) {
                    ImageDetails.add(3,filePath);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(3, latlong);
                } else {
                    ImageDetails.remove(3);
                    ImageDetails.add(3,filePath);
                    LocationDetails.remove(3);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(3, latlong);
                }
                break;
            case "5":
                filePath = fileUri.getPath();
                if (4 >= ImageDetails.size()) {
                    ImageDetails.add(4,filePath);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(4, latlong);
                } else {
                    ImageDetails.remove(4);
                    ImageDetails.add(4,filePath);
                    LocationDetails.remove(4);
                    String latlong = String.valueOf(latitude) + "-" + String.valueOf(longitude);
                    LocationDetails.add(4, latlong);
                }
                break;
        }

        // Bitmap factory
        BitmapFactory.Options options = new BitmapFactory.Options();

        // downsizing image as it throws OutOfMemory Exception for larger
        // images
        options.inSampleSize = 8;

        // A sample size of 8 cuts each side to an eighth, e.g. a 4000x3000 photo decodes to
        // 500x375. The file on disk stays full size for the upload.
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // Shows the thumbnail in its slot and makes the next slot visible. Slot 5 has no next
        // slot.
        switch (valueCamera) {
            case "1":
                camera1.setImageBitmap(bitmap);
                camera2.setVisibility(View.VISIBLE);
                break;
            case "2":
                camera2.setImageBitmap(bitmap);
                camera3.setVisibility(View.VISIBLE);
                break;
            case "3":
                camera3.setImageBitmap(bitmap);
                camera4.setVisibility(View.VISIBLE);
                break;
            case "4":
                camera4.setImageBitmap(bitmap);
                camera5.setVisibility(View.VISIBLE);
                break;
            case "5":
                camera5.setImageBitmap(bitmap);
                break;
        }

    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /*Location*/
    private void getLocation() {
        // The MyLocation callback fills latitude and longitude, which slot 1, each stored picture
        // and the submit read, and it switches the red and green indicator. SiteLat and SiteLong
        // keep the same values as text.
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                SiteLat = String.valueOf(location.getLatitude());
                SiteLong = String.valueOf(location.getLongitude());
                // The third branch runs only when exactly one coordinate is zero, since the first
                // two cover both nonzero and both zero.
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
            }
        };

        MyLocation myLocation = new MyLocation();
        myLocation.getLocation(this, locationResult);

    }

    /*GPS*/
    protected void buildAlertMessageNoGps() {
        // The dialog cannot be dismissed by tapping outside it. Yes opens the system location
        // settings. No only closes it, leaving the coordinates at zero until a later request
        // returns one, such as the one made by a slot 1 tap.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                "Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    @SuppressWarnings("unused") final DialogInterface dialog,
                                    @SuppressWarnings("unused") final int id) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                @SuppressWarnings("unused") final int id) {
                                dialog.cancel();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar up arrow finishes this screen the same way Back does.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*Upload Images*/
    private class Create_Album_UploadFileForDamage extends AsyncTask<Void, Integer, String> {
        /**
         * Set on the background thread and read in onPostExecute on the main thread, to choose
         * between the error message and navigation.
         */
        boolean uploadFailed = false;

        @Override
        protected void onPreExecute() {
            // Replaces the shared pDialog with a horizontal bar from 0 to 100. Cancel only closes
            // the dialog; the upload goes on in the background.
            pDialog = new ProgressDialog(Repeat_Pic_Final_Submit_yes.this);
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

            // One client and one POST target serve every image, so the requests run one after
            // another in list order.
            HttpClient httpclient = new DefaultHttpClient();
            String SEASON_CODE = myDataBase.getSeasonCode();

            // The URL ends in the season code from the database. The variable is reused below for
            // the name suffix, which does not change the URL already built.
            HttpPost httppost = new HttpPost(Config.MAINAPI + SEASON_CODE);

            try {
                // Each image is sent with the id of the report made for it.
                for (int j = 0, k = 0; j < ImageDetails.size() && k < ReportUniqueId.size(); j++, k++) {

                    String Image = ImageDetails.get(j);
                    // The current path is the key used when the report was made, so it finds that
                    // picture's report id.
                    String MaxUniqueId = ReportUniqueId.get(Image);
                    // firstlink is the folder of the picture. The renamed file stays in that
                    // folder.
                    String firstlink = Image.subSequence(0, Image.lastIndexOf('/')).toString();

                    String Photoname = Image.substring(Image.lastIndexOf('/') + 1);
                    File SelectedImage = new File(Image);

                    String final_name = "";
                    System.out.println("## firstlink:" + firstlink);

                    // the first image is the repeat picture, the rest are damage pictures
                    if (j == 0){
                        SEASON_CODE = "repeat";
                    }else {
                        SEASON_CODE = "damage";
                    }

                    // For example, farmer 12, crop 3, site 45 and report id 678 give
                    // 12_3_45_678_damage.JPG, or the suffix repeat for index 0.
                    File file1 = new File(firstlink + "/" + UniqueId + "_"+ CropId+"_"+SiteId +"_"+ MaxUniqueId + "_" + SEASON_CODE + ".JPG");
                    SelectedImage.renameTo(file1);
                    final_name = file1.getAbsolutePath();
                    // A submit after a failed upload sends the picture from its new name.
                    ImageDetails.set(j, final_name);
                    System.out.println("## SelectedImage2 after:" + final_name);

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {
                                @Override
                                public void transferred(long num) {
                                    // Publishes the percent of this image's body sent so far, e.g.
                                    // 500000 of 2000000 bytes gives 25. The bar restarts for each
                                    // image.
                                    publishProgress((int) ((num / (float) totalSize) * 100));
                                }
                            });

                    File sourceFile = new File(final_name);

                    // Adding file data to http body
                    entity.addPart("img", new FileBody(sourceFile));
                    // totalSize must be set before execute, since the listener reads it while the
                    // body is written.
                    totalSize = entity.getContentLength();
                    httppost.setEntity(entity);

                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity r_entity = response.getEntity();

                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // Each successful image is followed by a two-second pause before its reply
                        // is read.
                        Thread.sleep(2000);
                        // Reading the reply consumes the entity, which frees the connection for
                        // the next image on the same client.
                        responseString = EntityUtils.toString(r_entity);
                    } else {
                        responseString = "Error occurred! Http Status Code: "
                                + statusCode;
                        uploadFailed = true;
                        // The error reply still holds the connection, so the rest wait for the
                        // next submit.
                        break;
                    }

                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                // Protocol and I/O errors end the loop and mark the upload as failed. The error
                // text becomes the result.
                responseString = e.toString();
                uploadFailed = true;
            } catch (IOException e) {
                responseString = e.toString();
                uploadFailed = true;
            }

            // Returns the last reply or error text. onPostExecute decides only by uploadFailed,
            // not by this string.
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Navigation happens once the pictures are sent. A failed upload stays here and says
            // the repeat picture was not sent.
            pDialog.dismiss();
            // Uses the same "0" rule as the offline path to pick the next screen when the upload
            // succeeded.
            String Status = myDataBase.getAdviceEligableCheck();
            if (uploadFailed) {
                sendFailed();
            } else if (Status.equals("0")){
                Intent intent = new Intent(Repeat_Pic_Final_Submit_yes.this, HomeDrawer.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(Repeat_Pic_Final_Submit_yes.this, repeat_advice_check.class);
                intent.putExtra("SiteId", ""+SiteId);
                intent.putExtra("Title", SiteName);
                intent.putExtra("CropId", CropId);
                startActivity(intent);
            }
        }
    }

}
