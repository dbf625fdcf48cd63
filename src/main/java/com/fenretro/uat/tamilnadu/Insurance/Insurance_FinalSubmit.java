/*
 * Collects the enrollment values into fields in onCreate, then on agree sends them as one chain of
 * requests that share the pDialog field, each stage dismissing the dialog shown by the one before.
 * Identity, bank and claim values come from AppPreference, and holder details come from
 * AppPreference or MyDataBase depending on PolicyId. The click builds a JSON string for
 * registerProcess. Its success listener starts SiteInsuredInsert, and each site response adds an
 * id to InsuranceId_Array. Only when that count matches the site list are the image paths gathered
 * and the upload task started, so a failure at any stage stops the chain there.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenretro.uat.tamilnadu.AppPreference.AppPreference;
import com.fenretro.uat.tamilnadu.Config.AndroidMultiPartEntity;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Model.InsuranceSites;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final enrollment screen. It lists the sites stored locally and, on agree, runs three stages in
 * order: post the farmer's insurance record, post one record per site, then upload the images.
 * Insured_SiteFinal opens when the upload task ends with every image sent.
 */
public class Insurance_FinalSubmit extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Site names are appended here in onCreate and again in SiteInsuredInsert, so after a
     * submission each name appears twice.
     */
    ArrayList<String> siteListDetails = new ArrayList<>();
    /**
     * Gets one InsuranceDetailId per successful site response. Its size reaching the site count is
     * the only trigger for the image upload.
     */
    ArrayList<String> InsuranceId_Array = new ArrayList<>();
    MyDataBase myDataBase;
    private AppPreference appPreference;
    String uniqueId;
    LinearLayout InsuredSite;
    Button btnStatusAgree;
    /**
     * Shared by every stage: registerSite and onPreExecute dismiss whatever dialog this holds
     * before creating their own, so only the latest one stays reachable.
     */
    private ProgressDialog pDialog;
    /**
     * Filled in upload order: Aadhaar, PAN and passbook images, the first claim image, then each
     * further claim image whose path is not empty.
     */
    ArrayList<String> ImageDetails = new ArrayList<>();
    public File newImage;
    String AadharImage, PanCardImagePath, BankPassImage, SignedImagePath1;
    String SignedImagePath2, SignedImagePath3, SignedImagePath4, SignedImagePath5;
    String SignedCaimNo,AadharNumber,PancardNum,AccountNum,IFSCcode,PolicyId,SecondaryId,SecFName,
    SecLName,SecSex,SecCaste,SecMobNo,SecAge,FarmerGender,LandOwner;
    /**
     * Content length of the file being uploaded, used as the progress denominator. For example,
     * 50000 of 200000 bytes sent gives (int)(0.25 * 100) = 25.
     */
    long totalSize = 0;
    /**
     * Loaded in onCreate and reloaded in SiteInsuredInsert. Its size is the number of site
     * responses needed before the upload starts.
     */
    ArrayList<InsuranceSites> list_InsuranceSites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_status);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myDataBase = new MyDataBase(Insurance_FinalSubmit.this, "db_data", null, 1);
        InsuredSite = findViewById(R.id.InsuredSite);
        btnStatusAgree = findViewById(R.id.btnStatusAgree);
        uniqueId = myDataBase.getUniqueId();
        appPreference = new AppPreference(Insurance_FinalSubmit.this);
        list_InsuranceSites = myDataBase.getAllInsuranceSites();

        // Each site adds one bullet TextView whose id is its list index (0, 1, 2...). The
        // container is made visible only inside the loop, so with no sites it keeps its layout
        // visibility.
        for (int i = 0; i < list_InsuranceSites.size(); i++) {
            String siteName = list_InsuranceSites.get(i).getsiteName();
            siteListDetails.add(siteName);
            InsuredSite.setVisibility(View.VISIBLE);
            TextView siteText = new TextView(this);
            siteText.setText(" " + "\u2022" + siteName + " \n");
            siteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            siteText.setTextColor(getResources().getColor(R.color.black));
            siteText.setId(i);
            InsuredSite.addView(siteText);
        }

        AadharNumber = appPreference.getAadhaarNumber();
        AadharImage  = appPreference.getAadhaarImage();

        PanCardImagePath = appPreference.getPanImage();
        PancardNum = appPreference.getPanNumber();

        AccountNum = appPreference.getAccNum();
        IFSCcode = appPreference.getIFSC();
        BankPassImage= appPreference.getPassimage();

        SignedCaimNo = appPreference.getClaimNum();
        SignedImagePath1 = appPreference.getClaimImage1();
        SignedImagePath2 = appPreference.getClaimImage2();
        SignedImagePath3 = appPreference.getClaimImage3();
        SignedImagePath4 = appPreference.getClaimImage4();
        SignedImagePath5 = appPreference.getClaimImage5();

        // Insurance_Selection stores "0" when the user picks Myself and "1" for a secondary
        // holder. That value decides where the holder fields below come from.
        PolicyId = appPreference.getPolicyId();
        if(PolicyId.equals("1")){
            // A secondary holder's id, names, age, sex, caste and mobile number all come from the
            // preferences written on the earlier screens.
            SecondaryId = appPreference.getSecondaryId();
            SecFName = appPreference.getSecondaryFnaame();
            SecLName = appPreference.getSecondaryLnaame();
            SecAge   = appPreference.getSecondaryAge();
            SecSex   = appPreference.getSecondarySex();
            SecCaste = appPreference.getSecondaryCaste();
            SecMobNo = appPreference.getSecondaryMobileno();
        }else if(PolicyId.equals("0")){
            // For the farmer, names and SecondaryId are sent as empty strings, while age, gender,
            // caste and phone come from the farmer's own database record.
            SecFName = "";
            SecLName = "";
            SecAge   = myDataBase.getFarmerAge();
            SecSex   = myDataBase.getFarmerGender();
            SecCaste = myDataBase.getFarmerCaste();
            SecMobNo = myDataBase.getMainPhoneNumber();
            SecondaryId = "";
        }
        btnStatusAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored sex code "1" maps to Male and "2" to Female for the Gender field. Any
                // other code leaves FarmerGender as it was.
                if(SecSex.equals("1")){
                    FarmerGender = "Male";
                }else if(SecSex.equals("2")){
                    FarmerGender = "Female";
                }

                // The pattern puts milliseconds after a colon. One value fills both the created
                // and modified times, and the site records build theirs the same way.
                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());
                // Values are spliced in as they are. FarmerId is unquoted, so it is sent as a
                // number, and IsLandOwner carries SecondaryId. Image fields keep only the file
                // name after the last '/', so "/sdcard/pics/pan.jpg" becomes "pan.jpg". A path
                // with no '/' gives lastIndexOf -1, and the +1 keeps the whole string. The
                // proposal fields carry the claim number and the first claim image's name.
                String insuranceDetails = "{\"FarmerId\": " + uniqueId + "," +
                        "\"RegisteredPhoneNumber\":\"" + SecMobNo+ "\"," +
                        "\"InsuranceEnrollmentStatus\": \"1\"," +
                        "\"InsuranceLossAssessmentStatus\": \"\"," +
                        "\"PictureBasedLossResult\":\"\"," +
                        "\"WeatherBasedLossAssessmentResult\": \"\"," +
                        "\"InsurancePayoutEligibility\": \"\"," +
                        "\"InsurancePayoutTransfer\": \"\"," +
                        "\"PayoutBasedOnTemperatureIndex\": \"\"," +
                        "\"PayoutBasedOnPictureBasedLossAssessment\": \"\"," +
                        "\"PayoutBasedOnSubmittedClaim\": \"\"," +
                        "\"UserId\": \"1\"," +
                        "\"rcdCreatedDateTime\":\"" + currentDateTimeString + "\"," +
                        "\"rcdModifiedDateTime\": \"" + currentDateTimeString + "\"," +
                        "\"Status\": \"1\"," +
                        "\"StatusMsgSent\": \"1\"," +
                        "\"PANImagePath\": \"" + PanCardImagePath.substring(PanCardImagePath.lastIndexOf('/') + 1) + "\"," +
                        "\"AadharImagePath\":\"" + AadharImage.substring(AadharImage.lastIndexOf('/') + 1) + "\"," +
                        "\"PassbookImagePath\": \"" + BankPassImage.substring(BankPassImage.lastIndexOf('/') + 1) + "\"," +
                        "\"BankName\":\"\"," +
                        "\"Branch\":\"\"," +
                        "\"IFSC\": \"" + IFSCcode + "\"," +
                        "\"AccountNo\": \"" + AccountNum + "\"," +
                        "\"SecondaryFarmerFirstName\": \"" + SecFName + "\"," +
                        "\"PANNo\": \"" + PancardNum + "\"," +
                        "\"AadharNo\": \"" + AadharNumber + "\"," +
                        "\"HDFCPropasal\": \"" + SignedCaimNo + "\"," +
                        "\"HDFCPropasalPath\": \"" + SignedImagePath1.substring(SignedImagePath1.lastIndexOf('/') + 1) + "\"," +
                        "\"SecondaryFarmerLastName\":\"" + SecLName + "\"," +
                        "\"IsSecondaryFarmer\": \"" + PolicyId + "\"," +
                        "\"IsLandOwner\": \"" + SecondaryId + "\"," +
                        "\"Gender\": \"" + FarmerGender + "\"," +
                        "\"Age\": \"" + SecAge + "\"," +
                        "\"Caste\": \"" + SecCaste + "\"," +
                        "\"MobileNo\":\"" + SecMobNo + "\"," +
                        "\"ModeOfPayment\":\"\"," +
                        "\"Miscellaneous1\": \"\"," +
                        "\"Miscellaneous2\": \"\"," +
                        "\"Miscellaneous3\": \"\"" +
                        "}";
                // Disabled before the request so a second tap cannot start another chain while
                // this one is pending.
                btnStatusAgree.setEnabled(false);
                registerProcess(insuranceDetails);
            }
        });
    }

    /**
     * Shows a dialog the user cannot cancel, then posts param as the raw JSON body. Volley runs
     * the request off the main thread and delivers the result to the listeners below on the main
     * thread.
     */
    void registerProcess(final String param) {
        System.out.println("## param:" + param);
        pDialog = new ProgressDialog(Insurance_FinalSubmit.this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String url = Config.MAINAPI + "InsertInsurancedetails";
        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                createMyReqSuccessListener(),
                createMyReqErrorListener()) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes uses the platform default charset, which on Android is UTF-8 and so
                // matches the declared content type.
                return param.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // A new request queue is built for each call rather than shared between stages.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(myReq);
    }

    /**
     * The body only has to parse as a JSON object, and none of its fields are read. Any valid
     * object starts the site stage, while a non-JSON body shows the failure toast and ends the
     * chain.
     */
    private com.android.volley.Response.Listener<String> createMyReqSuccessListener() {
        return new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                pDialog.dismiss();
                try {
                    JSONObject jOBJ_Fetch = new JSONObject(s);
                    SiteInsuredInsert();

                } catch (JSONException e) {
                    System.out.println("## eee: " + e);
                    e.printStackTrace();
                    Toast.makeText(Insurance_FinalSubmit.this, getResources().getString(R.string.nv_enrol_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private com.android.volley.Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only the dialog is closed and the failure shown. The button stays disabled, so a
                // retry needs the screen to be opened again.
                pDialog.dismiss();
                Toast.makeText(Insurance_FinalSubmit.this, getResources().getString(R.string.nv_enrol_failed), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Reloads the sites and calls registerSite for each one in the loop without waiting, so all
     * site requests are in flight together and their responses may arrive in any order. With no
     * sites, no request is made and the upload never starts. FarmerId must parse as an int; a
     * non-numeric id throws NumberFormatException here.
     */
    public void SiteInsuredInsert(){
        list_InsuranceSites = myDataBase.getAllInsuranceSites();
        for (int i = 0; i < list_InsuranceSites.size(); i++) {
            String siteName = list_InsuranceSites.get(i).getsiteName();
            siteListDetails.add(siteName);
            myDataBase.getInsurance();
            String FarmerId = myDataBase.getUniqueId();
            int InsuranceUniqueId = Integer.parseInt(FarmerId);
            String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());
            // Id is sent as -1 and CropName is always "Paddy". Only FarmerId, SiteId, SiteName and
            // the timestamps vary between sites.
            String InsuranceSiteDetails = "{\"Id\": -1," +
                    "\"FarmerId\": " + InsuranceUniqueId + "," +
                    "\"SiteId\":\" " + list_InsuranceSites.get(i).getSiteId() + "\"," +
                    "\"SiteName\": \"" + siteName + "\"," +
                    "\"CropName\": \"Paddy\"," +
                    "\"PremiumAmount\":\"\"," +
                    "\"Discount\": \"\"," +
                    "\"TotalAmount\": \"\"," +
                    "\"UserId\": \"1\"," +
                    "\"rcdCreatedDateTime\":\"" + currentDateTimeString + "\"," +
                    "\"rcdModifiedDateTime\": \"" + currentDateTimeString + "\"" +
                    "}";
            registerSite(InsuranceSiteDetails);
        }
    }
    /**
     * Called once per site. Each call closes the dialog shown before it, then shows its own in the
     * pDialog field.
     */
    void registerSite(final String param) {
        System.out.println("## param:" + param);
        pDialog.dismiss();
        pDialog = new ProgressDialog(Insurance_FinalSubmit.this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String url = Config.MAINAPI + "InsertInsuredSitesdetails";
        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                createMyReqSuccessSiteListener(),
                createMyReqErrorSiteListener()) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return param.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(myReq);
    }

    /**
     * Each response must hold an InsuranceDetailId, and a missing key goes to the catch branch.
     * For example, with 3 sites the upload starts on the third id received, whatever order the
     * responses arrive in. A failed site adds no id, so the count never reaches the total and no
     * upload starts. The success path leaves the dialog showing for onPreExecute to dismiss.
     */
    private com.android.volley.Response.Listener<String> createMyReqSuccessSiteListener() {
        return new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jOBJ_Fetch = new JSONObject(s);
                    String InsuranceDetailId = jOBJ_Fetch.getString("InsuranceDetailId");
                    InsuranceId_Array.add(InsuranceDetailId);
                    // Upload the images once every site has been registered
                    if(list_InsuranceSites.size() == InsuranceId_Array.size()){
                        // The first four paths are added unconditionally. Claim images 2 to 5 are
                        // added only when their stored path is not the empty string.
                        ImageDetails.add(AadharImage);
                        ImageDetails.add(PanCardImagePath);
                        ImageDetails.add(BankPassImage);
                        ImageDetails.add(SignedImagePath1);
                        if(!SignedImagePath2.equals("")){
                            ImageDetails.add(SignedImagePath2);
                        }
                        if(!SignedImagePath3.equals("")){
                            ImageDetails.add(SignedImagePath3);
                        }
                        if(!SignedImagePath4.equals("")){
                            ImageDetails.add(SignedImagePath4);
                        }
                        if(!SignedImagePath5.equals("")){
                            ImageDetails.add(SignedImagePath5);
                        }
                        new Insurance_FinalSubmit.Create_Album_UploadFileForInsurance().execute();
                    }
                } catch (JSONException e) {
                    System.out.println("## eee: " + e);
                    e.printStackTrace();
                    pDialog.dismiss();
                    Toast.makeText(Insurance_FinalSubmit.this, getResources().getString(R.string.nv_enrol_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private com.android.volley.Response.ErrorListener createMyReqErrorSiteListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Other site requests still pending carry on and may add ids, but with one missing
                // the count can no longer match the site total.
                pDialog.dismiss();
                Toast.makeText(Insurance_FinalSubmit.this, getResources().getString(R.string.nv_enrol_failed), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and the upload on a background thread.
     * publishProgress from the entity's listener reaches onProgressUpdate, which moves the 0 to
     * 100 bar.
     */
    private class Create_Album_UploadFileForInsurance extends AsyncTask<Void, Integer, String> {
        // Set when any image is not accepted, so the next screen does not open.
        boolean uploadFailed = false;

        protected void onPreExecute() {
            pDialog.dismiss();
            pDialog = new ProgressDialog(Insurance_FinalSubmit.this);
            // Showing progress dialog before making http request
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancel only closes the dialog. The upload task keeps running and still opens the
            // next screen once every image is sent.
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            pDialog.show();
            super.onPreExecute();
        }

        protected void onProgressUpdate(Integer... progress) {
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
            HttpPost httppost = new HttpPost(Config.MAINAPI + "UploadImageFiles");
            try {
                for (int j = 0; j < ImageDetails.size(); j++) {
                    final String imagePath = ImageDetails.get(j);
                    String absolutePath = new File(imagePath).getAbsolutePath();
                    System.out.println("## SelectedImage2 after:" + absolutePath);
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {
                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 100));
                                }
                            });
                    File sourceFile = new File(absolutePath);
                    // Adding file data to http body
                    entity.addPart("img", new FileBody(sourceFile));
                    // Set after the part is added and before execute, so the progress callbacks
                    // during this file's transfer divide by this file's length.
                    totalSize = entity.getContentLength();
                    httppost.setEntity(entity);
                    // Making server call
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity r_entity = response.getEntity();
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // Each accepted image adds a two-second pause, so six images add twelve
                        // seconds.
                        Thread.sleep(2000);
                        // Server response
                        responseString = EntityUtils.toString(r_entity);
                    } else {
                        responseString = "Error occurred! Http Status Code: "
                                + statusCode;
                        uploadFailed = true;
                        // The error body is read off too, so the reused client can send the next file.
                        r_entity.consumeContent();
                    }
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

            // Only the last file's outcome is kept, and onPostExecute does not read it; it reads
            // uploadFailed instead.
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (uploadFailed) {
                pDialog.dismiss();
                Toast.makeText(Insurance_FinalSubmit.this, getResources().getString(R.string.nv_enrol_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            // The next screen opens only when every image was sent. This activity stays on the
            // back stack.
            Intent sendnext = new Intent(Insurance_FinalSubmit.this, Insured_SiteFinal.class);
            startActivity(sendnext);
            pDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen the same way Back does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
