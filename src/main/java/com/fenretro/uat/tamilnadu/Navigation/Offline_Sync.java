/*
 * Sends records saved while offline to the server, then rebuilds the local site list from the
 * server's copy. The screen decides which stages to run from four row counts read once at start,
 * and each stage, when its last row is done, hands off to the next stage that still has rows. All
 * progress is kept in instance fields: one index per stage selects the current row of a table that
 * is re-read on every step, and per-row lists and maps collect image paths and the server ids
 * returned for them. Each step is a Retrofit callback or an AsyncTask's onPostExecute that starts
 * the following step itself, so rows are handled one after another. The closing reload stores
 * every returned site, asks the server for each site's repeat-image count, saves a flag per site
 * and opens the home screen.
 */
package com.fenretro.uat.tamilnadu.Navigation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Model.Advice_offlineInsert;
import com.fenretro.uat.tamilnadu.Model.RepeatCountSync;
import com.fenretro.uat.tamilnadu.Model.Repeat_Sync;
import com.fenretro.uat.tamilnadu.Model.RetakeIntialImage;
import com.fenretro.uat.tamilnadu.Pojo.ProblemPictureAdviceResponse;
import com.fenretro.uat.tamilnadu.Pojo.ProblemPictureResponse;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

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
 * Pushes records stored offline to the server in a fixed chain: new sites, then repeat pictures,
 * then advice, then retaken initial images. Each record's insert call is followed by its file
 * upload, and each upload's completion starts the next record. When the chain ends, the local
 * offline tables are cleared (but for images that failed to upload, which stay queued with the
 * retaken images) and the farmer's sites are fetched again.
 */
public class Offline_Sync extends AppCompatActivity {


    /**
     * Set only in onCreate, so these show the queue sizes as they were when the screen opened, not
     * live progress while the sync runs.
     */
    private TextView RetakeCountTxt,RepeatCountTxt,AdviceCountTxt,SiteCountTxt;
    /**
     * Read from the database in onCreate; used as the farmer id on every new site, as the first
     * part of advice image and audio file names, and as the key for the final site reload.
     */
    private String UniqueId;
    /**
     * Rebuilt before every request; the closing site reload uses the client from getApiClientTN,
     * every other call uses getApiClient.
     */
    private Api apiInterface;
    /**
     * Each index is a position in a list that is fetched again from the database on every step, so
     * the code relies on each query returning the same rows in the same order during a sync. The
     * indexes only grow, and a stage is finished when its index equals its list size.
     */
    private int IndexPlotSite = 0, IndexPlotRepeat = 0, IndexPlotAdvice = 0, IndexPlotRetakeImage = 0;
    /**
     * One shared field: every step builds a new dialog and stores it here, so each dismiss acts on
     * whichever dialog was created most recently.
     */
    private ProgressDialog pDialog;
    /**
     * Byte length of the multipart body being uploaded, set before each request so the progress
     * listener can turn bytes sent into a percentage. Each upload task sets its own value before
     * posting.
     */
    long totalSize = 0;
    /**
     * Row counts per stage, read once in onCreate and used to decide which stages run.
     * RetakeIntialCount also grows when a site image fails, so the retake stage is reached even
     * when it started empty.
     */
    private int siteCount, RepeatCount, AdviceCount, RetakeIntialCount;
    /**
     * Set when a retaken image failed to upload, so the retake table is not cleared.
     */
    private boolean RetakeFailed;
    /**
     * Shown only when onCreate finds no connection; tapping it opens the dialog that offers the
     * Wi-Fi settings.
     */
    private Button InternetOn;
    private String RepeatAdviceCheck;

    /**
     * ImagePath holds the non-null image paths of the current repeat row in column order,
     * AdviceImagePath the damage images of the current advice row, and RepeatAdivceCheck the site
     * ids returned by the closing reload. The two per-row lists are emptied after each row.
     */
    private ArrayList<String> ImagePath = new ArrayList<>(), AdviceImagePath = new ArrayList<>(),
            RepeatAdivceCheck = new ArrayList<>();
    /**
     * Each per-row map is keyed by image path and filled by a response callback; a stage moves on
     * to its upload once a map's size equals its list's size. RepeatCountResponse maps each
     * reloaded site id to the count text the server returned.
     */
    private HashMap<String, String> AdviceImageInsertIdArray = new HashMap<>(), ReportUniqueId = new HashMap<>(),
            RepeatCountResponse = new HashMap<>();
    /**
     * SiteId and CropIdSite come from the site insert and name the uploaded initial image;
     * RepeatId tags every report of the current repeat row; AdviceInsert tags every problem image
     * and the audio file of the current advice row. ReportId and ImageInsertId hold only the
     * latest response value before it goes into a map.
     */
    private String SiteId, RepeatId, ReportId, AdviceInsert, ImageInsertId, CropIdSite, RepeatSiteId, DamageIdNEW, VillageID;
    Toolbar toolbar;
    /**
     * Filled with the server's site list in getSiteByUniqueId, then copied row by row into the
     * local site table.
     */
    private ArrayList<SiteInsertResponse> site_pojoArrayList = new ArrayList<>();
    /**
     * Opened in onCreate and used by every stage to read the queued rows, remap site ids, queue
     * failed images and clear the offline tables.
     */
    MyDataBase myDataBase;

    /**
     * Reads the four queue sizes, shows them, and, if a connection is reported, starts the first
     * stage that has rows. When offline, only the settings button is shown and nothing in this
     * class starts the sync later; the screen must be opened again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_sync);

        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opens the local database by name with version 1; every stage below reads and writes
        // through this one instance.
        myDataBase = new MyDataBase(getApplicationContext(),"db_data", null, 1);

        // The farmer id and the four counts are read once here; the counts are not read from the
        // database again during the sync.
        UniqueId = myDataBase.getUniqueId();
        siteCount = myDataBase.getTotalSiteCount();
        RepeatCount = myDataBase.getTotalRepeatCount();
        AdviceCount = myDataBase.getTotalAdviceCount();
        RetakeIntialCount = myDataBase.getTotalRetakeIntialCount();

        RetakeCountTxt = findViewById(R.id.RetakeCount);
        RepeatCountTxt = findViewById(R.id.RepeatCount);
        AdviceCountTxt = findViewById(R.id.AdviceCount);
        SiteCountTxt = findViewById(R.id.SiteCount);
        InternetOn = findViewById(R.id.InternetOn);

        // Each count is passed through String.valueOf because TextView.setText(int) would treat a
        // bare int as a string resource id.
        RetakeCountTxt.setText(String.valueOf(RetakeIntialCount));
        RepeatCountTxt.setText(String.valueOf(RepeatCount));
        AdviceCountTxt.setText(String.valueOf(AdviceCount));
        SiteCountTxt.setText(String.valueOf(siteCount));

        // Only this exact status text counts as offline; any other text returned by NetworkUtil
        // lets the sync start.
        if(NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")){
                InternetOn.setVisibility(View.VISIBLE);
            }else {
                // Starts with the first non-empty stage in the fixed order site, repeat, advice,
                // retake. Each stage's end repeats the same choice for the stages after it, so
                // empty stages are skipped: counts 0, 2, 0, 1 run the repeat stage, then the
                // retake stage.
                if (siteCount > 0) {
                    AllsiteSynchData();
                } else if (RepeatCount > 0) {
                    // Fresh collections before the first repeat row; after that, each row's upload
                    // task clears them so every row starts empty.
                    ImagePath = new ArrayList<>();
                    ReportUniqueId = new HashMap<>();
                    AllRepeatSycn();
                } else if (AdviceCount > 0) {
                    AdviceImagePath = new ArrayList<>();
                    AdviceImageInsertIdArray = new HashMap<>();
                    AllAdviceSync();
                } else if (RetakeIntialCount > 0) {
                    AllRetakeIntialImageSunc();
                } else {
                    // With nothing queued only a toast is shown: no tables are cleared and no site
                    // reload runs.
                    Toast.makeText(getApplicationContext(), getString(R.string.no_offline_date), Toast.LENGTH_SHORT).show();
                }
            }

        // Set whether or not the button is visible; it can only be tapped when onCreate made it
        // visible.
        InternetOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildAlertMessageNoInternet();
            }
        });

    }

/**********************************************************************************/
    //CropSites

    private void AllsiteSynchData(){

        // Entry point of the site stage, called once at start and again after each site's image
        // upload. The table is re-read on every call and IndexPlotSite picks the row to send.
        ArrayList<SiteInsertResponse> arrData = myDataBase.getAllsiteDetailsforSync();

        // All site rows are done: go on to the next stage with rows. A failed site image raises
        // RetakeIntialCount, so the retake stage runs here even if it had no rows at start.
        if (arrData.size() == IndexPlotSite) {
            if (RepeatCount > 0) {
                ImagePath = new ArrayList<>();
                ReportUniqueId = new HashMap<>();
                AllRepeatSycn();
            } else if (AdviceCount > 0) {
                AdviceImagePath = new ArrayList<>();
                AdviceImageInsertIdArray = new HashMap<>();
                AllAdviceSync();
            } else if (RetakeIntialCount > 0) {
                AllRetakeIntialImageSunc();
            } else {
                // Reached only when no later stage has rows. All five offline tables are cleared
                // before the server's site list is fetched and stored again.
                myDataBase.deleteSiteDetails();
                myDataBase.deleteSite();
                myDataBase.deleteRepeatDetails();
                myDataBase.deleteAdviceDetails();
                myDataBase.deleteRetakeIntialOffline();
                getSiteByUniqueId(UniqueId);
            }
        } else {
            // A new request object is built instead of sending the stored row: the farmer id is
            // replaced by UniqueId, the season code is the current one from the database, and no
            // site id is set, so the server assigns it.
            SiteInsertResponse gs = new SiteInsertResponse();
            gs.setFarmerId(UniqueId);
            gs.setSiteName(arrData.get(IndexPlotSite).getSiteName());
            gs.setCropId(arrData.get(IndexPlotSite).getCropId());
            gs.setCropName(arrData.get(IndexPlotSite).getCropName());
            gs.setSowingDate(arrData.get(IndexPlotSite).getSowingDate());
            gs.setSeedVarietyId(arrData.get(IndexPlotSite).getSeedVarietyId());
            gs.setTypicalYield(arrData.get(IndexPlotSite).getTypicalYield());
            gs.setTypicalYieldUnits(arrData.get(IndexPlotSite).getTypicalYieldUnits());
            gs.setExpectedYield(arrData.get(IndexPlotSite).getExpectedYield());
            gs.setExpectedYieldUnits(arrData.get(IndexPlotSite).getExpectedYieldUnits());
            gs.setSoilTypeId(arrData.get(IndexPlotSite).getSoilTypeId());
            gs.setSoilTypeOthers(arrData.get(IndexPlotSite).getSoilTypeOthers());
            gs.setIrrigationTypeId(arrData.get(IndexPlotSite).getIrrigationTypeId());
            gs.setDrainageTypeId(arrData.get(IndexPlotSite).getDrainageTypeId());
            gs.setSoilFertilityTypeId(arrData.get(IndexPlotSite).getSoilFertilityTypeId());
            gs.setErosionTypeId(arrData.get(IndexPlotSite).getErosionTypeId());
            gs.setLatitude(arrData.get(IndexPlotSite).getLatitude());
            gs.setLongitude(arrData.get(IndexPlotSite).getLongitude());
            gs.setCreatedOn(arrData.get(IndexPlotSite).getCreatedOn());
            gs.setModifiedOn(arrData.get(IndexPlotSite).getModifiedOn());
            gs.setInitialImagePath(arrData.get(IndexPlotSite).getInitialImagePath());
            gs.setIsInitialImageRetaken(arrData.get(IndexPlotSite).getIsInitialImageRetaken());
            gs.setInitialImageRetakenOn(arrData.get(IndexPlotSite).getInitialImageRetakenOn());
            gs.setIsActive(arrData.get(IndexPlotSite).getIsActive());
            gs.setIsApproved(arrData.get(IndexPlotSite).getIsApproved());
            gs.setDueDate(arrData.get(IndexPlotSite).getDueDate());
            gs.setApproveComment(arrData.get(IndexPlotSite).getApproveComment());
            gs.setApproverId(arrData.get(IndexPlotSite).getApproverId());
            gs.setApprovedOn(arrData.get(IndexPlotSite).getApprovedOn());
            gs.setDirection(arrData.get(IndexPlotSite).getDirection());
            gs.setSeasonCode(myDataBase.getSeasonCode());
            // Both flags are sent as "1" for every offline site, whatever the stored row holds.
            gs.setIsCCE("1");
            gs.setIsCEE("1");
            // Sends one row only; the next row is started from uploadSiteImage.onPostExecute after
            // this row's image has been handled.
            InsertSiteDetails(gs);
        }
    }

    /**
     * Posts one site. Only a 200 response continues the chain: it stores the server ids, rewrites
     * the local site id in the queued repeat and advice tables and starts the image upload. Any
     * other response or a failure dismisses the dialog and starts nothing, so the index does not
     * advance.
     */
    private void InsertSiteDetails(SiteInsertResponse gs) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<SiteInsertResponse> call = apiInterface.InsertCropSites(gs);
        pDialog = new ProgressDialog(Offline_Sync.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<SiteInsertResponse>() {
            @Override
            public void onResponse(Call<SiteInsertResponse> call, Response<SiteInsertResponse> response) {
                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Kept in fields because the upload task builds the image's new file name from
                    // them on its background thread.
                    SiteId = response.body().getSiteId();
                    CropIdSite = response.body().getCropId();
                    ArrayList<SiteInsertResponse> arrData = myDataBase.getAllsiteDetailsforSync();
                    // The local id is read from the same row index before anything advances it. If
                    // the local id is 3 and the server returns 812, every queued repeat, advice
                    // and advice-check row holding 3 is changed to 812.
                    String localSiteId = String.valueOf(arrData.get(IndexPlotSite).getSiteId());
                    // Done here, per site, so the repeat and advice stages, which run later, send
                    // server ids instead of local ones.
                    myDataBase.update_repeatPicofflineSiteId(localSiteId, SiteId);
                    myDataBase.update_AdviceofflineSiteId(localSiteId, SiteId);
                    myDataBase.update_AdvicecheckSiteId(localSiteId, SiteId);
                    // The image upload starts only after the ids are remapped; its onPostExecute
                    // moves on to the next site.
                    new uploadSiteImage().execute();
                }
            }

            @Override
            public void onFailure(Call<SiteInsertResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Renames the current site's initial image to a name built from the farmer, crop and server
     * site ids, posts it as the "img" part, and records in uploaded whether the server returned
     * 200. Failed pictures are queued for the retake stage.
     */
    private class uploadSiteImage extends AsyncTask<Void, Integer, String> {
        // Set when the server took the picture, and the name the picture was given.
        boolean uploaded;
        /**
         * Absolute path of the renamed picture, kept so onPostExecute can queue it for the retake
         * stage if the server did not take it.
         */
        String SelectedImage2;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be closed with Back; its Cancel button only dismisses the dialog
            // and does not stop the upload running in the background.
            pDialog = new ProgressDialog(Offline_Sync.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            pDialog.show();
            super.onPreExecute();
        }

        /**
         * Called on the main thread with each value passed to publishProgress by the multipart
         * entity's listener.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
            pDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a background thread, so the blocking HTTP request does not hold up the
            // screen.
            return Create_Album_uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String Create_Album_uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            // The upload URL is the configured base address with the current season code appended.
            HttpPost httppost = new HttpPost(Config.MAINAPI+myDataBase.getSeasonCode());
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Progress is bytes sent over total bytes, computed as a float and
                                // truncated to an int: 300 of 1200 bytes gives 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                // IndexPlotSite still points at the row just inserted, because it is only advanced
                // in onPostExecute.
                ArrayList<SiteInsertResponse> arrData = myDataBase.getAllsiteDetailsforSync();
                File trsFile1 = new File(arrData.get(IndexPlotSite).getInitialImagePath());
                // Keeps the folder part of the stored path, everything before the last '/'. The
                // stored path must contain a '/'; without one, lastIndexOf returns -1, subSequence
                // throws, and the catches below do not handle that exception.
                String firstLink1 = arrData.get(IndexPlotSite).getInitialImagePath().subSequence(0, arrData.get(IndexPlotSite).getInitialImagePath().lastIndexOf('/')).toString();

                // The new name is farmer id (trimmed), crop id and server site id joined by '_'
                // with "_initial.JPG" added. Farmer "F7", crop "12", site "812" and path
                // /a/b/x.jpg give /a/b/F7_12_812_initial.JPG.
                File testFile1 = new File(firstLink1 + "/" + arrData.get(IndexPlotSite).getFarmerId().trim() + "_" + CropIdSite + "_" + SiteId + "_" + "initial.JPG");
                System.out.println("## testFile1:" + testFile1);
                // From here on the picture is addressed by its new name, both for this upload and
                // if it is queued for the retake stage.
                trsFile1.renameTo(testFile1);
                SelectedImage2 = testFile1.getAbsolutePath();
                File sourceFile = new File(SelectedImage2);

                // Adding file data to http body
                entity.addPart("img", new FileBody(sourceFile));

                // Measured after the part is added and before the request is sent, so the listener
                // has its divisor while bytes are written.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                // Only status 200 sets uploaded; the response text is kept either way but is not
                // used to decide anything.
                int statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status or an exception leaves uploaded false.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    uploaded = true;
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                // Network and protocol errors become the result text and leave uploaded false, so
                // the picture is queued for the retake stage.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            // The result only goes to super.onPostExecute; success is read from uploaded, not from
            // this text.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            super.onPostExecute(result);
            // Advance before recursing, whatever the upload result was, so a failed image upload
            // does not stop the site stage. A picture the server did not take is queued with the
            // retaken images under its new name, so the retake stage sends it again and it is not
            // lost when the offline tables are cleared.
            if (!uploaded) {
                // The queued row holds the server site id and the renamed path, so the retake
                // stage uploads the file under the name it already has.
                RetakeIntialImage retakeIntialImage = new RetakeIntialImage();
                retakeIntialImage.setSiteId(SiteId);
                retakeIntialImage.setImagePath(SelectedImage2);
                myDataBase.insertRetakeIntialImage(retakeIntialImage);
                // Raising the count makes the site stage's end, and the repeat and advice stages'
                // ends, go to the retake stage even when it had no rows at start.
                RetakeIntialCount++;
            }
            // Moves to the next site; AllsiteSynchData either sends it or, past the last row,
            // hands over to the next stage.
            IndexPlotSite++;
            AllsiteSynchData();
        }
    }

    /**************************************************************************/
    //Repeat

    public void AllRepeatSycn(){
        // Entry point of the repeat stage, called again after each row's uploads. The site ids in
        // these rows were already changed to server ids by the site stage.
        ArrayList<Repeat_Sync> arrData = myDataBase.getAllrepeatpicDetailsforSync();
        if (arrData.size() == IndexPlotRepeat) {
            // Same hand-off as the site stage, limited to the stages that come after this one.
            if (AdviceCount > 0) {
                AdviceImagePath = new ArrayList<>();
                AdviceImageInsertIdArray = new HashMap<>();
                AllAdviceSync();
            }else if (RetakeIntialCount > 0) {
                AllRetakeIntialImageSunc();
            }
            else{
                myDataBase.deleteSiteDetails();
                myDataBase.deleteSite();
                myDataBase.deleteRepeatDetails();
                myDataBase.deleteAdviceDetails();
                myDataBase.deleteRetakeIntialOffline();
                getSiteByUniqueId(UniqueId);
            }

        } else {
            // Stored columns are sent under other request names: InputAnswer2 goes as the expected
            // yield unit, DamageAnswer2 as the final yield, and AgentId as the final answer. Any
            // change to the table layout has to keep these pairs.
            RepeatPictureInsert rp = new RepeatPictureInsert();
            rp.setFarmerId(arrData.get(IndexPlotRepeat).getFarmerId());
            rp.setSiteId(arrData.get(IndexPlotRepeat).getSiteId());
            rp.setGrowthAnswer1("");
            rp.setInputAnswer1("");
            rp.setInputAnswer2("");
            rp.setDamageAnswer1(arrData.get(IndexPlotRepeat).getDamageAnswer1());
            rp.setDamageAnswer2("");
            rp.setDamageAnswer3("");
            rp.setExpectedYieldUnit(arrData.get(IndexPlotRepeat).getInputAnswer2());
            rp.setYieldFinal(arrData.get(IndexPlotRepeat).getDamageAnswer2());
            rp.setFinalAnswer(arrData.get(IndexPlotRepeat).getAgentId());
            // Every replayed row is sent as finally submitted with its images present, and the
            // growth, input and other damage answers are sent blank.
            rp.setFinalSubmitStatus("1");
            rp.setImageStatus("1");
            rp.setCreatedOn(arrData.get(IndexPlotRepeat).getCreatedDateTime());
            rp.setModifiedOn(arrData.get(IndexPlotRepeat).getLastModifiedDate());
            rp.setNextDueOn(arrData.get(IndexPlotRepeat).getNextDueOn());
            rp.setSeasonCode(myDataBase.getSeasonCode());

            // One row per call; the next row is started by the damage upload task once this row's
            // files are handled.
            RepeatPictureInsert(rp);
        }

    }

    /**
     * Posts one repeat row. On a 200 response it keeps the new repeat id, collects the row's
     * stored image paths and starts their report inserts; any other outcome only dismisses the
     * dialog.
     */
    private void RepeatPictureInsert(RepeatPictureInsert rp) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> call = apiInterface.InsertRepeatPicture(rp);
        pDialog = new ProgressDialog(Offline_Sync.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Kept in a field because every report of this row must carry it.
                    RepeatId = response.body().getRepeatId();

                    // The same row index as the request just sent, since IndexPlotRepeat advances
                    // only in the upload task.
                    ArrayList<Repeat_Sync> arrData = myDataBase.getAllrepeatpicDetailsforSync();

                    // collect the stored image paths of this repeat entry
                    if (arrData.get(IndexPlotRepeat).getImagePath1() != null) {
                        // Only null is skipped. Paths are added in column order, and the first one
                        // added is later named as the repeat picture, the rest as damage pictures.
                        ImagePath.add(arrData.get(IndexPlotRepeat).getImagePath1());
                    }
                    if (arrData.get(IndexPlotRepeat).getImagePath2() != null) {
                        ImagePath.add(arrData.get(IndexPlotRepeat).getImagePath2());
                    }
                    if (arrData.get(IndexPlotRepeat).getImagePath3() != null) {
                        ImagePath.add(arrData.get(IndexPlotRepeat).getImagePath3());
                    }
                    if (arrData.get(IndexPlotRepeat).getImagePath4() != null) {
                        ImagePath.add(arrData.get(IndexPlotRepeat).getImagePath4());
                    }
                    if (arrData.get(IndexPlotRepeat).getImagePath5() != null) {
                        ImagePath.add(arrData.get(IndexPlotRepeat).getImagePath5());
                    }
                    if (arrData.get(IndexPlotRepeat).getImagePath6() != null) {
                        ImagePath.add(arrData.get(IndexPlotRepeat).getImagePath6());
                    }
                    // Sends one report per collected path; the file upload starts once every
                    // report id has arrived.
                    InserReportDetails();

                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Enqueues one report insert per collected path without waiting between them. The upload
     * starts from whichever callback completes the id map.
     */
    public void InserReportDetails() {
        // A row with no stored images has nothing to wait for, so the upload task starts at once,
        // finds no files, and simply moves on to the next row.
        if (ImagePath.size() == 0) new Create_Album_UploadFileForDamage().execute();
        for (int k = 0; k < ImagePath.size(); k++) {

            // The current time, formatted as year-month-day hours:minutes:seconds.milliseconds, is
            // sent as each report's approved-on value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String applied_date = sdf.format(new Date());
            String newString = applied_date.replace("T", " ");

            /********************************Insert Report Table************************************/
            ArrayList<Repeat_Sync> arrData = myDataBase.getAllrepeatpicDetailsforSync();
            // Each report carries the repeat row's farmer, site, coordinates and timestamps, the
            // new RepeatId and one image path, and is sent as not approved, with blank comments
            // and approver "0".
            ReportInsertResponse rr = new ReportInsertResponse();
            rr.setFarmerId(arrData.get(IndexPlotRepeat).getFarmerId());
            rr.setSiteId(arrData.get(IndexPlotRepeat).getSiteId());
            rr.setRepeatId(RepeatId);
            rr.setImage(ImagePath.get(k));
            rr.setLatitude(arrData.get(IndexPlotRepeat).getLatitude());
            rr.setLongitude(arrData.get(IndexPlotRepeat).getLongitude());
            rr.setIsApproved("0");
            rr.setComment("");
            rr.setCreatedOn(arrData.get(IndexPlotRepeat).getCreatedDateTime());
            rr.setModifiedOn(arrData.get(IndexPlotRepeat).getLastModifiedDate());
            rr.setApproveComment("");
            rr.setApproverId("0");
            rr.setApprovedOn(newString);
            rr.setDirection("");
            rr.setSeasonCode(myDataBase.getSeasonCode());

            // Asynchronous: the loop finishes before any response arrives, so several report calls
            // for the row are in flight together.
            InsertReportPIcture(rr);
        }
    }

    /**
     * Report calls for one repeat row are all in flight at once. Each id is kept under the path of
     * the image it was made for.
     */
    private void InsertReportPIcture(ReportInsertResponse rr) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> call = apiInterface.InsertReports(rr);
        pDialog = new ProgressDialog(Offline_Sync.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK){
                    // rr is captured by the callback, so each response is stored under the path of
                    // the request it answers, whatever order the responses arrive in.
                    ReportId = response.body().getUniqueId();
                    ReportUniqueId.put(rr.getImage(), ReportId);

                    // Only the response that completes the map starts the upload. With three
                    // paths, the first two responses leave sizes 3 and 2; the third makes them
                    // equal. A report that does not come back with 200 keeps the sizes apart, and
                    // this row goes no further.
                    if (ImagePath.size() == ReportUniqueId.size()) {
                             new Create_Album_UploadFileForDamage().execute();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Renames each of the row's images to a name that includes its report id, and posts each as
     * its own "img" request, one after another, on a background thread. onPostExecute then moves
     * to the next repeat row whatever the outcome.
     */
    private class Create_Album_UploadFileForDamage extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Offline_Sync.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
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
            // One client and one post object serve every file of the row; only the entity is
            // replaced for each file.
            HttpPost httppost = new HttpPost( Config.MAINAPI+myDataBase.getSeasonCode());
            try {

                // Each path is sent with its own report id. The sizes are equal when this task
                // starts, so k follows l through the loop.
                int k = 0;
                // Read once for the whole row; IndexPlotRepeat stays on this row until
                // onPostExecute.
                ArrayList<Repeat_Sync> arrData = myDataBase.getAllrepeatpicDetailsforSync();

                // each image is renamed and posted in its own request
                for (int l = 0; l < ImagePath.size(); l++) {

                    // Both sizes are equal when the task starts, so this check holds for every
                    // path and each path is sent once.
                    if (k < ReportUniqueId.size()) {

                        // The report id is looked up by the path it was created for, not by
                        // position.
                        String ImageVal = ImagePath.get(l);
                        String reportId = ReportUniqueId.get(ImageVal);

                        String firstlink = ImageVal.subSequence(0, ImageVal.lastIndexOf('/')).toString();
                        String lastname = ImageVal.substring(ImageVal.lastIndexOf('/') + 1);
                        File test = new File(ImageVal);
                        System.out.println("## firstlink:" + firstlink);
                        System.out.println("## fileName:" + lastname);
                        String kind;
                        // The first collected path is named as the repeat picture and every later
                        // one as a damage picture: two paths give one "_repeat.JPG" and one
                        // "_damage.JPG".
                        if (l == 0) {
                            kind = "repeat";
                        } else {
                            kind = "damage";
                        }
                        // The name joins farmer id, InputAnswer1 and site id (each trimmed), the
                        // report id and the kind with '_': farmer "F7", answer "3", site "812",
                        // report "55" give F7_3_812_55_repeat.JPG in the original folder.
                        File testFile = new File(firstlink + "/" + arrData.get(IndexPlotRepeat).getFarmerId().trim() + "_" + arrData.get(IndexPlotRepeat).getInputAnswer1().trim() + "_" + arrData.get(IndexPlotRepeat).getSiteId().trim() + "_" + reportId + "_" + kind + ".JPG");
                        test.renameTo(testFile);
                        String SelectedImage2 = testFile.getAbsolutePath();
                        System.out.println("## SelectedImage2 after:" + SelectedImage2);

                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                new AndroidMultiPartEntity.ProgressListener() {

                                    @Override
                                    public void transferred(long num) {
                                        publishProgress((int) ((num / (float) totalSize) * 100));
                                    }
                                });

                        File sourceFile = new File(SelectedImage2);

                        // Adding file data to http body
                        entity.addPart("img", new FileBody(sourceFile));

                        // Set for each file, so the progress bar restarts from zero for every
                        // picture.
                        totalSize = entity.getContentLength();
                        httppost.setEntity(entity);
                        // Making server call
                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity r_entity = response.getEntity();

                        int statusCode = response.getStatusLine().getStatusCode();
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            // After each file the server accepts, the task pauses two seconds
                            // before sending the next one.
                            Thread.sleep(2000);
                            // Server response
                            responseString = EntityUtils.toString(r_entity);
                        } else {
                            // A rejected file does not stop the loop; the remaining files of the
                            // row are still sent.
                            responseString = "Error occurred! Http Status Code: "
                                    + statusCode;
                        }
                        // Counts files sent, which keeps the check above true for the next path.
                        k++;
                    }
                }

            } catch (InterruptedException e) {
                // Any exception leaves the loop, so the row's later files are not posted;
                // onPostExecute still advances to the next row.
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            // Only the response text of the last file sent is returned, and onPostExecute does not
            // read it.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Advances whatever the uploads returned, and empties the path list and id map so the
            // next row's size check starts from zero.
            IndexPlotRepeat++;
            ImagePath.clear();
            ReportUniqueId.clear();
            AllRepeatSycn();
        }
    }


    /**************************************************************************/
    //Advice

    public void AllAdviceSync(){
        // Entry point of the advice stage. Each row goes through the advice insert, one
        // problem-picture insert per damage image, the image upload, an audio upload if the row
        // has an audio path, and then the next row.
        ArrayList<Advice_offlineInsert> arrData_Advice = myDataBase.getAllAdviceDetailsforSync();
        // Past the last advice row only the retake stage can remain; otherwise the offline tables
        // are cleared and the sites reloaded.
        if (arrData_Advice.size() == IndexPlotAdvice) {
            if (RetakeIntialCount > 0) {
                AllRetakeIntialImageSunc();
            }else{
                myDataBase.deleteSiteDetails();
                myDataBase.deleteSite();
                myDataBase.deleteRepeatDetails();
                myDataBase.deleteAdviceDetails();
                myDataBase.deleteRetakeIntialOffline();
                getSiteByUniqueId(UniqueId);
            }

        } else {
            // The stored row's farmer, site and repeat ids, audio path and comment are sent with
            // the current season code; its site id was remapped during the site stage.
            ProblemPictureAdviceResponse rt = new ProblemPictureAdviceResponse();
            rt.setFarmerId(arrData_Advice.get(IndexPlotAdvice).getFarmerId());
            rt.setSiteId(arrData_Advice.get(IndexPlotAdvice).getSiteId());
            rt.setRepeatId(arrData_Advice.get(IndexPlotAdvice).getRepeatId());
            rt.setReceivedAudioPath(arrData_Advice.get(IndexPlotAdvice).getReceivedAudioPath());
            rt.setReceivedComment(arrData_Advice.get(IndexPlotAdvice).getRecievedComment());
            rt.setCreatedOn(arrData_Advice.get(IndexPlotAdvice).getCreatedDate());
            rt.setModifiedOn(arrData_Advice.get(IndexPlotAdvice).getModifiedDate());
            rt.setSeasonCode(myDataBase.getSeasonCode());

            // One row per call; the next is started by the image or audio upload task once this
            // row is done.
            InsertAdviceData(rt);
        }

    }

    /**
     * Posts one advice row. A 200 response keeps the new advice id, collects up to five non-null
     * damage image paths and starts their problem-picture inserts; any other outcome only
     * dismisses the dialog.
     */
    private void InsertAdviceData(ProblemPictureAdviceResponse rt) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> call = apiInterface.InsertProblemImageAdviceDetails(rt);
        pDialog = new ProgressDialog(Offline_Sync.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Kept in a field because every problem picture and the audio file name of
                    // this row use it.
                    AdviceInsert = response.body().getImageAdviceId();

                    ArrayList<Advice_offlineInsert> arrData_Advice = myDataBase.getAllAdviceDetailsforSync();

                    // collect the stored damage image paths of this advice entry
                    if (arrData_Advice.get(IndexPlotAdvice).getDamageImage1() != null) {
                        AdviceImagePath.add(arrData_Advice.get(IndexPlotAdvice).getDamageImage1());
                    }
                    if (arrData_Advice.get(IndexPlotAdvice).getDamageImage2() != null) {
                        AdviceImagePath.add(arrData_Advice.get(IndexPlotAdvice).getDamageImage2());
                    }
                    if (arrData_Advice.get(IndexPlotAdvice).getDamageImage3() != null) {
                        AdviceImagePath.add(arrData_Advice.get(IndexPlotAdvice).getDamageImage3());
                    }
                    if (arrData_Advice.get(IndexPlotAdvice).getDamageImage4() != null) {
                        AdviceImagePath.add(arrData_Advice.get(IndexPlotAdvice).getDamageImage4());
                    }
                    if (arrData_Advice.get(IndexPlotAdvice).getDamageImage5() != null) {
                        AdviceImagePath.add(arrData_Advice.get(IndexPlotAdvice).getDamageImage5());
                    }
                    // With no damage images this goes straight to the upload task, which sends
                    // nothing and then handles the audio.
                    InserAdviceImageDetails();
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    public void InserAdviceImageDetails() {
        // With no damage images no image row is posted; the empty image upload then goes on to
        // the audio upload or the next row.
        if(AdviceImagePath.size() > 0) {
            for (int k = 0; k < AdviceImagePath.size(); k++) {

                /********************************Insert PRoblemImageDetails Table************************************/
                ArrayList<Advice_offlineInsert> arrData_Advice = myDataBase.getAllAdviceDetailsforSync();
                // Each problem-picture row links to the advice id just created, carries one image
                // path and the advice row's coordinates and timestamps, and has its current-season
                // value fixed at "1".
                ProblemPictureResponse rr = new ProblemPictureResponse();
                rr.setImageAdviceId(AdviceInsert);
                rr.setImagePath(AdviceImagePath.get(k));
                rr.setLatitude(arrData_Advice.get(IndexPlotAdvice).getLatitude());
                rr.setLongitude(arrData_Advice.get(IndexPlotAdvice).getLongitude());
                rr.setCreatedOn(arrData_Advice.get(IndexPlotAdvice).getCreatedDate());
                rr.setModifiedOn(arrData_Advice.get(IndexPlotAdvice).getModifiedDate());
                rr.setCurrentSeason("1");
                rr.setSeasonCode(myDataBase.getSeasonCode());

                // All inserts are enqueued at once; the upload waits for the last response, not
                // for the loop.
                InsertImageReportDetails(rr);
            }
        } else new Create_Album_UploadFileForAdviceImage().execute();
    }

    private void InsertImageReportDetails(ProblemPictureResponse rr) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<ResultResponse> call = apiInterface.InsertProblemPictureDetails(rr);
        pDialog = new ProgressDialog(Offline_Sync.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK){
                    ImageInsertId = response.body().getProblemImageId();
                    // Stored under the request's own path, so responses may arrive in any order.
                    AdviceImageInsertIdArray.put(rr.getImagePath(), ImageInsertId);

                    // Same rule as for reports: the upload waits until every damage image has a
                    // problem-image id, each kept under its image's path.
                    if (AdviceImagePath.size() == AdviceImageInsertIdArray.size()) {
                        new Create_Album_UploadFileForAdviceImage().execute();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Renames each damage image of the current advice row to a name carrying its problem-picture
     * id and posts each as its own "img" request. onPostExecute goes on to the audio upload or to
     * the next advice row.
     */
    private class Create_Album_UploadFileForAdviceImage extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Offline_Sync.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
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
            // Same endpoint rule as the other uploads: the base address followed by the current
            // season code.
            HttpPost httppost = new HttpPost( Config.MAINAPI+myDataBase.getSeasonCode());
            try {

                int k = 0;
                // each image is renamed and posted in its own request
                for (int l = 0; l < AdviceImagePath.size(); l++) {

                    if (k < AdviceImageInsertIdArray.size()) {

                        String ImageVal = AdviceImagePath.get(l);
                        // The problem-picture id is looked up by the path it was created for.
                        String problemImageId = AdviceImageInsertIdArray.get(ImageVal);

                        String firstlink = ImageVal.subSequence(0, ImageVal.lastIndexOf('/')).toString();

                        String lastname = ImageVal.substring(ImageVal.lastIndexOf('/') + 1);
                        File test = new File(ImageVal);
                        System.out.println("## firstlink:" + firstlink);
                        System.out.println("## fileName:" + lastname);
                        String kind = "problem";
                        ArrayList<Advice_offlineInsert> arrData = myDataBase.getAllAdviceDetailsforSync();
                        // The name joins UniqueId, the row's IsSynch value and site id (both
                        // trimmed), the problem-picture id and "problem" with '_': ids "F7", "2",
                        // "812", "90" give F7_2_812_90_problem.JPG.
                        File testFile =  new File(firstlink + "/" + UniqueId + "_" + arrData.get(IndexPlotAdvice).getIsSynch().trim() + "_" + arrData.get(IndexPlotAdvice).getSiteId().trim() + "_" + problemImageId + "_" + kind + ".JPG");
                        test.renameTo(testFile);
                        String SelectedImage2 = testFile.getAbsolutePath();
                        System.out.println("## SelectedImage2 after:" + SelectedImage2);

                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        publishProgress((int) ((num / (float) totalSize) * 100));
                                    }
                                });

                        File sourceFile = new File(SelectedImage2);

                        // Adding file data to http body
                        entity.addPart("img", new FileBody(sourceFile));

                        totalSize = entity.getContentLength();
                        httppost.setEntity(entity);

                        // Making server call
                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity r_entity = response.getEntity();

                        int statusCode = response.getStatusLine().getStatusCode();
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            // Pauses two seconds after each accepted file before the next one is
                            // sent.
                            Thread.sleep(2000);
                            // Server response
                            responseString = EntityUtils.toString(r_entity);
                        } else {
                            responseString = "Error occurred! Http Status Code: "
                                    + statusCode;
                        }
                        k++;
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            ArrayList<Advice_offlineInsert> arrData = myDataBase.getAllAdviceDetailsforSync();

            // Exactly one branch advances the row: the audio task advances after its upload,
            // otherwise it is done here, so no advice row is counted twice.
            if (arrData.get(IndexPlotAdvice).getReceivedAudioPath() != null) {
                new Create_Album_UploadFileForAdviceAudio().execute();
            } else {
                // Clears the row's paths and ids so the next row's size check starts empty.
                IndexPlotAdvice++;
                AdviceImagePath.clear();
                AdviceImageInsertIdArray.clear();
                AllAdviceSync();
            }
        }
    }


    /**
     * Renames the current advice row's audio file and posts it as the "aud" part, then moves to
     * the next advice row whatever the server answered.
     */
    private class Create_Album_UploadFileForAdviceAudio extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Offline_Sync.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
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
            HttpPost httppost = new HttpPost( Config.MAINAPI+myDataBase.getSeasonCode());
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                ArrayList<Advice_offlineInsert> arrData = myDataBase.getAllAdviceDetailsforSync();

                // Not null here, because onPostExecute of the image task starts this task only for
                // a non-null audio path; it must still contain a '/'.
                String VoiceVal = arrData.get(IndexPlotAdvice).getReceivedAudioPath();

                String firstlink = VoiceVal.subSequence(0, VoiceVal.lastIndexOf('/')).toString();
                String lastname = VoiceVal.substring(VoiceVal.lastIndexOf('/') + 1);
                File test = new File(VoiceVal);
                System.out.println("## firstlink:" + firstlink);
                System.out.println("## fileName:" + lastname);
                // The name is UniqueId, then the trimmed site id in both the second and third
                // slots, then the advice id and "_audio.mp3": "F7", site "812", advice "40" give
                // F7_812_812_40_audio.mp3.
                File testFile = new File(firstlink + "/" + UniqueId + "_" + arrData.get(IndexPlotAdvice).getSiteId().trim() + "_" + arrData.get(IndexPlotAdvice).getSiteId().trim() + "_" + AdviceInsert + "_audio.mp3");
                test.renameTo(testFile);
                String SelectedVoice2 = testFile.getAbsolutePath();
                System.out.println("## SelectedImage2 after:" + SelectedVoice2);

                File sourceFile1 = new File(SelectedVoice2);
                // The audio goes under the part name "aud", where every image upload uses "img".
                entity.addPart("aud", new FileBody(sourceFile1));

                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Thread.sleep(2000);
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                }else{
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted pause yields a null result, which nothing reads.
                responseString = null;
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

                // Advances whatever the upload returned, then clears the row's collections before
                // re-entering the stage.
                IndexPlotAdvice++;
                AdviceImagePath.clear();
                AdviceImageInsertIdArray.clear();
                AllAdviceSync();
        }
    }


    /**************************************************************************/
    //RetakeIntialImage

    public void AllRetakeIntialImageSunc(){
        // Entry point of the retake stage, called again after each upload. The list includes site
        // images queued by the site stage during this run.
        ArrayList<RetakeIntialImage> arrData_RetakeImage = myDataBase.getAllRetakeIntialImageforSync();
        // This is the last stage, so finishing it always wipes the offline tables and reloads the
        // sites. The retaken images are kept when one of them failed to upload, for the next sync.
        if (arrData_RetakeImage.size() == IndexPlotRetakeImage) {
            myDataBase.deleteSiteDetails();
            myDataBase.deleteSiteDetails();
            myDataBase.deleteSite();
            myDataBase.deleteRepeatDetails();
            myDataBase.deleteAdviceDetails();
            // RetakeFailed is set only by the retake upload task and is never reset while this
            // screen lives, so one failure keeps every queued retake row.
            if (!RetakeFailed) {
                myDataBase.deleteRetakeIntialOffline();
            }
            getSiteByUniqueId(UniqueId);
        } else {
            // One row per task; the task's onPostExecute advances the index and calls back here.
            new uploadRetakeIntialImage().execute();
        }

    }


    /**
     * Posts the stored file of the current retake row unchanged, as the "img" part, and records in
     * uploaded whether the server returned 200.
     */
    private class uploadRetakeIntialImage extends AsyncTask<Void, Integer, String> {
        // Set when the server took the picture.
        boolean uploaded;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Offline_Sync.this);
            pDialog.setMessage(getResources().getString(R.string.wait));
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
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
            // Unlike the other uploads, this one goes to a fixed endpoint name after the base
            // address rather than to the season code.
            HttpPost httppost = new HttpPost(Config.MAINAPI + "UploadImageFiles");
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                ArrayList<RetakeIntialImage> arrData_RetakeImage = myDataBase.getAllRetakeIntialImageforSync();

                // The file is sent under its stored path with no renaming; pictures queued by the
                // site stage were already renamed before being queued.
                File trsFile1 = new File(arrData_RetakeImage.get(IndexPlotRetakeImage).getImagePath());
                String absolutePath = trsFile1.getAbsolutePath();
                File sourceFile = new File(""+ absolutePath);
                entity.addPart("img", new FileBody(sourceFile));

                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                    // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // uploaded is set before the two-second pause, so an interrupted pause still
                    // counts as a success.
                    uploaded = true;
                    Thread.sleep(2000);
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Interruption gives a null result, which onPostExecute does not use.
                responseString = null;
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            super.onPostExecute(result);
                // Advance whatever the upload returned; a failed upload keeps the retaken images
                // queued when the stage ends.
                if (!uploaded) {
                    // One failed upload is enough to keep the whole retake table when the stage
                    // ends.
                    RetakeFailed = true;
                }
                // Moves on whether or not the upload succeeded; the stage ends after the last
                // queued row.
                IndexPlotRetakeImage++;
                AllRetakeIntialImageSunc();
        }
    }


    /**
     * Fetches the farmer's sites for the current season and stores each one in the local site
     * table. After a 200 with a non-empty list, it clears the repeat-advice detail table and
     * starts the per-site repeat-count requests; any other outcome only dismisses the dialog and
     * leaves the screen open.
     */
    void getSiteByUniqueId(final String uniqueid) {
        // The only request in this class built with the client from getApiClientTN.
        apiInterface = ApiClient.getApiClientTN().create(Api.class);
        Call<List<SiteInsertResponse>> call = apiInterface.CropSiteByFarmerId(uniqueid, myDataBase.getSeasonCode());
        pDialog = new ProgressDialog(Offline_Sync.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<List<SiteInsertResponse>>() {
            @Override
            public void onResponse(Call<List<SiteInsertResponse>> call, Response<List<SiteInsertResponse>> response) {
                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    site_pojoArrayList = (ArrayList<SiteInsertResponse>) response.body();
                    if (site_pojoArrayList.size() > 0) {
                        // A first entry whose site id is "0" is handled as the empty answer:
                        // nothing is stored and the home screen opens.
                        if (!site_pojoArrayList.get(0).getSiteId().equals("0")) {

                            for (int i = 0; i < site_pojoArrayList.size(); i++) {
                                SiteInsertResponse gs = new SiteInsertResponse();

                                gs.setSiteId(site_pojoArrayList.get(i).getSiteId());
                                // Each stored site id is also collected for the repeat-count
                                // requests that follow.
                                RepeatAdivceCheck.add(site_pojoArrayList.get(i).getSiteId());
                                gs.setFarmerId(site_pojoArrayList.get(i).getFarmerId());
                                gs.setSiteName(site_pojoArrayList.get(i).getSiteName());
                                gs.setCropId(site_pojoArrayList.get(i).getCropId());
                                gs.setCropName(site_pojoArrayList.get(i).getCropName());
                                gs.setSowingDate(site_pojoArrayList.get(i).getSowingDate());
                                gs.setSeedVarietyId(site_pojoArrayList.get(i).getSeedVarietyId());
                                gs.setTypicalYield(site_pojoArrayList.get(i).getTypicalYield());
                                gs.setTypicalYieldUnits(site_pojoArrayList.get(i).getTypicalYieldUnits());
                                gs.setExpectedYield(site_pojoArrayList.get(i).getExpectedYield());
                                gs.setExpectedYieldUnits(site_pojoArrayList.get(i).getExpectedYieldUnits());
                                gs.setSoilTypeId(site_pojoArrayList.get(i).getSoilTypeId());
                                gs.setSoilTypeOthers(site_pojoArrayList.get(i).getSoilTypeOthers());
                                gs.setIrrigationTypeId(site_pojoArrayList.get(i).getIrrigationTypeId());
                                gs.setDrainageTypeId(site_pojoArrayList.get(i).getDrainageTypeId());
                                gs.setSoilFertilityTypeId(site_pojoArrayList.get(i).getSoilFertilityTypeId());
                                gs.setErosionTypeId(site_pojoArrayList.get(i).getErosionTypeId());
                                gs.setLatitude(site_pojoArrayList.get(i).getLatitude());
                                gs.setLongitude(site_pojoArrayList.get(i).getLongitude());
                                gs.setCreatedOn(site_pojoArrayList.get(i).getCreatedOn());
                                gs.setModifiedOn(site_pojoArrayList.get(i).getModifiedOn());
                                gs.setInitialImagePath(site_pojoArrayList.get(i).getInitialImagePath());
                                gs.setIsInitialImageRetaken(site_pojoArrayList.get(i).getIsInitialImageRetaken());
                                gs.setInitialImageRetakenOn(site_pojoArrayList.get(i).getInitialImageRetakenOn());
                                gs.setIsActive(site_pojoArrayList.get(i).getIsActive());
                                gs.setIsApproved(site_pojoArrayList.get(i).getIsApproved());
                                gs.setDueDate(site_pojoArrayList.get(i).getDueDate());
                                gs.setApproveComment(site_pojoArrayList.get(i).getApproveComment());
                                gs.setApproverId(site_pojoArrayList.get(i).getApproverId());
                                gs.setApprovedOn(site_pojoArrayList.get(i).getApprovedOn());
                                gs.setDirection(site_pojoArrayList.get(i).getDirection());
                                gs.setSeasonCode(myDataBase.getSeasonCode());
                                gs.setIsCCE("1");
                                gs.setIsCEE("1");
                                // Unlike the site stage's request, the stored copy also keeps the
                                // server's total points.
                                gs.setTotalPoints(site_pojoArrayList.get(i).getTotalPoints());
                                myDataBase.insertSiteName(gs);
                            }

                            // Runs after every site is stored and before any repeat-count request
                            // is sent.
                            myDataBase.deleteRepeatAdvicedetail();
                            RepeatCountCheck();
                        } else {
                            startActivity(new Intent(Offline_Sync.this, HomeDrawer.class));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SiteInsertResponse>> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Sends one repeat-count request per reloaded site, all at once; the last response to arrive
     * stores the flags and opens the home screen.
     */
    public void RepeatCountCheck() {

        for (int k = 0; k < RepeatAdivceCheck.size(); k++) {
            // This field ends up holding only the last id; each request takes its own site id as a
            // parameter.
            RepeatSiteId = RepeatAdivceCheck.get(k);
            getRepeatCount(RepeatSiteId);
        }
    }

    void getRepeatCount(String siteid) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        // The second argument is fixed at "1" for every site.
        Call<String> call = apiInterface.GetRepeatImagesCount(siteid, "1");
        pDialog = new ProgressDialog(Offline_Sync.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pDialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The count text is stored under the site id the request was made for, so
                    // responses may arrive in any order.
                    RepeatCountResponse.put(siteid, response.body());
                    // Only the response that completes the map goes on; a site whose request does
                    // not return 200 keeps the sizes apart, and the home screen is not opened from
                    // here.
                    if (RepeatCountResponse.size() == RepeatAdivceCheck.size()) {

                        int k = 0;
                        // Walks the site list rather than the map, so flags are stored in the
                        // order the server listed the sites.
                        for (int l = 0; l < RepeatAdivceCheck.size(); l++) {
                            if (k < RepeatCountResponse.size()) {
                                String Siteid = RepeatAdivceCheck.get(l);
                                // Each site's own count: "0" is stored as flag "0", anything else
                                // as "1". For example, counts "0" and "4" for two sites store
                                // flags "0" and "1".
                                if (RepeatCountResponse.get(Siteid).equals("0")) {
                                    RepeatCountSync rs = new RepeatCountSync(Siteid, "0", "", "", "");
                                    myDataBase.insertRepeatcountSync(rs);
                                } else {
                                    RepeatCountSync rs = new RepeatCountSync(Siteid, "1", "", "", "");
                                    myDataBase.insertRepeatcountSync(rs);
                                }
                                k++;
                            }
                        }
                        // Every site now has its flag stored; a success message is shown and the
                        // home screen opens.
                        Toast.makeText(Offline_Sync.this, getResources().getString(R.string.successLogin), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Offline_Sync.this, HomeDrawer.class);
                        // CLEAR_TOP removes the activities above an existing home screen in the
                        // task instead of stacking another one on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen without waiting for requests or uploads that
        // are still running.
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back also just closes the screen, and returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Offers to open the Wi-Fi settings. The dialog cannot be cancelled and has only a Yes button;
     * this screen does not check the connection again when the user returns.
     */
    protected void buildAlertMessageNoInternet() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Turn ON your Internet Connection Connection").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
