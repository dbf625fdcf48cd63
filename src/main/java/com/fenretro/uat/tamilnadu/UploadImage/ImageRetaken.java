/*
 * Lists the farmer's crop sites whose initial image path points under device storage. onCreate
 * reads the farmer's unique id from MyDataBase and sets up a vertical RecyclerView.
 * getSiteByFarmerId then fetches the sites for that id and the stored season, filters them into
 * ImageRetakenList, and hands that list to ImageRetakenAdaptor. A progress dialog covers the
 * request and is dismissed on both success and failure.
 */
package com.fenretro.uat.tamilnadu.UploadImage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Adaptor.ImageRetakenAdaptor;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageRetaken extends AppCompatActivity {

    private ProgressDialog pDialog;
    Toolbar toolbar;

    private MyDataBase myDataBase;
    private String UniqueId;

    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    private ImageRetakenAdaptor siteListAdapter;
    private RecyclerView ImageNonUpload;
    /**
     * Filled only by the response handler. The adapter receives this same list instance, not a
     * copy made here.
     */
    private ArrayList<SiteInsertResponse> ImageRetakenList = new ArrayList<SiteInsertResponse>();
    private String ImagePathStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagenotupload);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opens MyDataBase under the fixed name "db_data", version 1, which supplies both the
        // farmer id and the season code.
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();

        ImageNonUpload = findViewById(R.id.ImageNonUpload);

        //Creating Vertical RecyclerView
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(ImageRetaken.this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ImageNonUpload.setLayoutManager(verticalLayoutManager);

        // The request is asynchronous, so the RecyclerView has no adapter and shows nothing until
        // onResponse runs.
        getSiteByFarmerId();


    }
    private void getSiteByFarmerId() {

        // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
        // onFailure back on Android's main thread, so views can be touched there.
        Call<List<SiteInsertResponse>> call = ApiClient.getApiClientTN().create(Api.class).CropSiteByFarmerId(UniqueId, myDataBase.getSeasonCode());
        pDialog = new ProgressDialog(ImageRetaken.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<List<SiteInsertResponse>>() {
            @Override
            public void onResponse(Call<List<SiteInsertResponse>> call, Response<List<SiteInsertResponse>> response) {
                pDialog.dismiss();
                // A non-2xx response only closes the dialog and shows no message.
                if (response.isSuccessful()) {
                    // The cast holds only if the converter produced an ArrayList for the List
                    // result.
                    site_pojoArrayList = (ArrayList<SiteInsertResponse>) response.body();

                    if (site_pojoArrayList.size() > 0) {

                        // A first element whose SiteId is "0" is taken as the no-site reply, and
                        // only the first element is checked. For example, a body of one site with
                        // SiteId "0" shows the toast and sets no adapter.
                        if (site_pojoArrayList.get(0).getSiteId().equals("0")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.NoSitefound), Toast.LENGTH_SHORT).show();
                        } else {


                            // Keep only sites whose initial image is still a local file
                            for (int ImageCount=0;ImageCount<site_pojoArrayList.size();ImageCount++) {
                                ImagePathStorage=site_pojoArrayList.get(ImageCount).getInitialImagePath();
                                // Characters 1 to 7 must read "storage". For example,
                                // "/storage/emulated/0/a.jpg" passes; an empty or missing path
                                // does not.
                                if (ImagePathStorage != null && ImagePathStorage.startsWith("storage", 1)) {
                                    ImageRetakenList.add(site_pojoArrayList.get(ImageCount));
                                }
                            }
                            // The adapter is attached only after filtering. If no site passes, it
                            // is attached with an empty list.
                            siteListAdapter = new ImageRetakenAdaptor(ImageRetaken.this, ImageRetakenList);
                            ImageNonUpload.setAdapter(siteListAdapter);
                            siteListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<List<SiteInsertResponse>> call, Throwable t) {
                // Failure only closes the dialog, so the screen stays empty with no message.
                pDialog.dismiss();

            }
        });
    }


    /**
     * The toolbar's up arrow, enabled in onCreate, finishes the screen just like Back.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
    /**
     * Back finishes the screen. Every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
