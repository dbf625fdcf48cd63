/*
 * Shows the farmer's crop sites as checkboxes and lets the user pick one or two of them before
 * moving on to Insurance_FinalSubmit. onCreate starts a GET to the sites API only when MyDataBase
 * returns a site list name and the device is online. The success listener keeps only sites with a
 * SiteName other than "null" and a CropId of "1", then adds one checkbox row per kept site. Each
 * click is matched back to its site by SiteId and either inserts a row into MyDataBase under the
 * id from getMAXInsurance or deletes it by the site's list position. checkedSiteCount is shared by
 * the click handler and the Next button and decides whether Next proceeds.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Model.Site_Pojo;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Site_InsuranceSelection extends AppCompatActivity {
    MyDataBase myDataBase;
    public File newImage;
    private Toolbar toolbar;
    /**
     * Names of the checked sites: appended on check, removed on uncheck.
     */
    public ArrayList<String> siteDetails = new ArrayList();
    /**
     * Receives each shown site's list index as its row is built.
     */
    public ArrayList<Integer> Count = new ArrayList();
    String UniqueId,Username,Password;
    Site_Pojo site = new Site_Pojo();
    TableRow row1;
    CheckBox checkBox;
    Resources res;
    LinearLayout enrollmentDetails;
    Button btnapplyNext;
    String siteDetails1 = "";
    String siteId;
    ArrayList<String> siteList;
    /**
     * Incremented once per row built, so it ends as the number of sites shown, whatever is
     * checked.
     */
    int numChecked = 0;
    int checkboxChecked = 0;
    /**
     * Number of boxes currently checked: +1 on each check, -1 on each uncheck.
     */
    int checkedSiteCount = 0;
    int checkboxClicked = 0;
    int valueCheckbox=0;
    int insuranceId;
    private ProgressDialog pDialog;

    String checkBoxname = "";

    /**
     * Sites kept from the response. A site's index here is the key for its MyDataBase insert and
     * delete.
     */
    private ArrayList<Site_Pojo> site_pojoArrayList = new ArrayList<Site_Pojo>();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyforinsurance);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        enrollmentDetails = findViewById(R.id.enrollmentDetails);
        btnapplyNext = findViewById(R.id.btnapplyNext);

        // If there is no site list name, or the connectivity check reports no Internet, no request
        // is made and the screen shows no sites.
        if (myDataBase.getSiteListName() != null) {
            if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
                Toast.makeText(getApplicationContext(),"Please turn on Internet Connection", Toast.LENGTH_SHORT).show();
            } else {

                getSitesByPlotID("{" +
                        "\"SiteId\": " + UniqueId + "" +
                        "}"
                );

            }
        }
        btnapplyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next needs one or two checked sites. Example: checking three boxes makes the
                // count 3 and shows the two-site toast; unchecking one brings it to 2, and Next
                // then opens the next screen.
                if (checkedSiteCount == 0) {
                    Toast.makeText(Site_InsuranceSelection.this, getResources().getString(R.string.choosesite), Toast.LENGTH_SHORT).show();
                } else if (checkedSiteCount > 2) {

                    Toast.makeText(Site_InsuranceSelection.this, "Select only two sites", Toast.LENGTH_SHORT).show();

                } else {
                    // No extras are sent; the click handler has already written the selection to
                    // MyDataBase.
                    Intent intent = new Intent(Site_InsuranceSelection.this, Insurance_FinalSubmit.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then queues a GET for the farmer's crop
     * sites with UniqueId as the FarmerId query value. Both listeners dismiss the dialog when the
     * request ends, and each call makes a new RequestQueue.
     */
    void getSitesByPlotID(final String param) {

        System.out.println("## param:" + param);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String url = Config.MAINAPI + "GetAllCropSitesByFarmerId?FarmerId=" + UniqueId ;
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url,
                createMyReqSuccessListener(),
                createMyReqErrorListener()) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return param.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(myReq);
    }

    private Response.Listener<String> createMyReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("## response:" + response);
                pDialog.dismiss();
                String siteName = "";
                try {
                    // The response must be a JSON array of site objects. A missing or non-numeric
                    // SiteId or FarmerId, or a missing string field, throws JSONException, which
                    // ends parsing and also skips building rows, so no checkbox appears even for
                    // sites already read.
                    JSONArray resultsJsonArray = new JSONArray(response);
                    for (int i=0;i<resultsJsonArray.length();i++) {
                        JSONObject obj = resultsJsonArray.getJSONObject(i);
                         int SiteId = obj.getInt("SiteId");
                         siteName = obj.getString("SiteName");
                         // getString returns the text "null" for a JSON null, so this skips sites
                         // whose SiteName is null.
                         if(!siteName.equals("null")) {
                             int FarmerId = obj.getInt("FarmerId");
                             String CropName = obj.getString("CropName");
                             String CropId = obj.getString("CropId");
                             String CreatedDateTime = obj.getString("CreatedDateTime");
                             String ModifiedDateTime = obj.getString("ModifiedDateTime");
                             String DueDate = obj.getString("DueDate");
                             String InitialImagePath = obj.getString("InitialImagePath");
                             // Only sites with CropId "1" are kept. The Site_Pojo fields not read
                             // from the response get empty strings.
                             if(CropId.equals("1")) {
                                 site_pojoArrayList.add(new Site_Pojo(siteName,
                                         SiteId,
                                         FarmerId,
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         CreatedDateTime,
                                         ModifiedDateTime,
                                         DueDate,
                                         CropName,
                                         CropId,
                                         InitialImagePath
                                 ));
                             }


                         }
                    }

                    if(site_pojoArrayList.size()==0){
                        Toast.makeText(Site_InsuranceSelection.this, "No Paddy Sites found", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        for (int i = 0; i < site_pojoArrayList.size(); i++) {
                            Count.add(i);
                            numChecked = numChecked + 1;
                            // Each site gets a row holding its checkbox, followed by an empty row1
                            // with 40-pixel side margins that acts as a spacer.
                            final TableRow row = new TableRow(Site_InsuranceSelection.this);
                            row.setId(i);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            row.setLayoutParams(params);
                            checkBox = new CheckBox(Site_InsuranceSelection.this);
                            // The listener is bound to this CheckBox instance. The checkBox field
                            // is reassigned on every pass, so after the loop it refers only to the
                            // last box.
                            checkBox.setOnClickListener(createSiteClickListener(checkBox));
                            row1 = new TableRow(Site_InsuranceSelection.this);
                            row1.setId(i);
                            TableLayout.LayoutParams table = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                            table.setMargins(40, 2, 40, 2);
                            row1.setLayoutParams(table);
                            site = site_pojoArrayList.get(i);
                            checkBox.setTag(i);
                            // The click handler finds the site by matching this id against getSiteId()
                            // of each entry, so ids must differ between entries.
                            checkBox.setId(site.getSiteId());
                            checkBox.setText(site.getSite_name());
                            checkBox.setChecked(false);
                            row.addView(checkBox);
                            enrollmentDetails.addView(row);
                            enrollmentDetails.addView(row1);
                        }
                    }
                }catch (JSONException e) {
                     System.out.println("## eee: "+ e);
                    e.printStackTrace();
                }

                pDialog.dismiss();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        };
    }

    /**
     * Returns a listener bound to one box. A check appends the site's name, raises the counters
     * and inserts a MyDataBase row keyed by the site's index i with the current getMAXInsurance
     * id. An uncheck removes the name, deletes the row keyed by i and lowers the counters.
     */
    View.OnClickListener createSiteClickListener(final CheckBox button) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry whose getSiteId() equals the id is handled, so equal values would record
                // the same click more than once.
                int id = button.getId();
                for (int i = 0; i < site_pojoArrayList.size(); i++) {
                    if (id == site_pojoArrayList.get(i).getSiteId()) {
                        if (button.isChecked()) {

                            checkboxClicked = checkboxClicked + 1;
                            checkboxChecked = id;
                            siteId = id + "";
                            siteDetails1 = button.getText().toString();
                            checkBoxname = siteDetails1;

                            // checkedSiteCount counts boxes currently checked. The next button
                            // needs it to be 1 or 2.
                            checkedSiteCount = checkedSiteCount + 1;
                            siteDetails.add(siteDetails1);
                            insuranceId = myDataBase.getMAXInsurance();
                            myDataBase.insertInsuranceSites(i + "",
                                    insuranceId,
                                    siteId,
                                    siteDetails1
                            );
                        } else {
                            checkBoxname = "";
                            checkboxChecked = id;
                            siteDetails1 = button.getText().toString();
                            // ArrayList.remove(Object) drops only the first equal name, so when
                            // two sites share a name, just one entry goes.
                            siteDetails.remove(siteDetails1);
                            myDataBase.deleteInsuredSiteusingInsert(i + "");
                            checkedSiteCount = checkedSiteCount - 1;
                            checkboxClicked = checkboxClicked - 1;
                        }
                    }
                }
            }
        };
    }

    /**
     * The toolbar Up button closes this screen with finish(); other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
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
}
