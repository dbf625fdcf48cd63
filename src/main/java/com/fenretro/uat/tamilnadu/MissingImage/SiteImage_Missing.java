/*
 * Shows the records the server returns for the current user as a list. When the view is created, a
 * Volley GET is sent with the unique id from the database as FarmerId; the reply is parsed as a
 * JSON array and each entry with a real SiteName becomes a RepeatMissingResponse. A new
 * SiteImageMissing_Adaptor is attached only when at least one record was read. UserId is set in
 * onCreate, which runs before onCreateView sends the request.
 */
package com.fenretro.uat.tamilnadu.MissingImage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Pojo.RepeatMissingResponse;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteImage_Missing extends Fragment {

    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Each reply of getSitesByPlotID replaces what this list holds.
     */
    private ArrayList<RepeatMissingResponse> site_pojoArrayList = new ArrayList<>();
    private SiteImageMissing_Adaptor siteImage_missingAdaptor;
    /**
     * Filled in onCreate and sent as the FarmerId query value.
     */
    private String UserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDataBase myDataBase = new MyDataBase(getContext(), "db_data", null, 1);
        UserId = myDataBase.getUniqueId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.siteimage_missing, container, false);
        recyclerView = view.findViewById(R.id.RvfriendList);
        layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Runs every time the view is created, so returning to this fragment fetches the list
        // again.
        getSitesByPlotID();

        return view;
    }

    void getSitesByPlotID() {
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // For a unique id "U7" the request goes to Config.BASEURL +
        // "GetMissingInitialPictures?FarmerId=U7".
        String url = Config.BASEURL + "GetMissingInitialPictures?FarmerId=" + UserId;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                response -> {
                    // Cleared before parsing so a second reply does not add its rows after the
                    // first ones.
                    site_pojoArrayList.clear();
                    try {

                        JSONArray responseArray = new JSONArray(response);
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject object = responseArray.getJSONObject(i);
                            // A JSON null read with getString comes back as the text "null", so
                            // such entries are skipped by the next check.
                            String SiteName = object.getString("SiteName");

                            if(!SiteName.equals("null")) {
                                int SiteId = object.getInt("SiteId");
                                int FarmerId = object.getInt("FarmerId");
                                String CropName = object.getString("CropName");
                                String CreatedOn = object.getString("CreatedOn");
                                String ImagePath = object.getString("ImagePath");
                                int CropId = object.getInt("CropId");

                                site_pojoArrayList.add(new  RepeatMissingResponse(FarmerId, SiteId, 0, 0, SiteName, ImagePath, CropName, CreatedOn, CropId));

                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("## eee: " + e);
                        e.printStackTrace();
                    }
                    // With no records no adapter is set, so the list keeps whatever adapter it had
                    // before, or none.
                    if (site_pojoArrayList.size() > 0) {
                        siteImage_missingAdaptor = new SiteImageMissing_Adaptor(getContext(), site_pojoArrayList);
                        recyclerView.setAdapter(siteImage_missingAdaptor);
                        siteImage_missingAdaptor.notifyDataSetChanged();
                    }
                }, error -> {

        });
        requestQueue.add(stringRequest);
    }

}
