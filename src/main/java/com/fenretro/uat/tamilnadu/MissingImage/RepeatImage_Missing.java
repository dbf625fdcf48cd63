/*
 * Fragment that fetches the current user's repeat records with missing pictures and lists them
 * through RepeatImageMissing_Adaptor. onCreate reads the unique id from the local database, and
 * onCreateView sends a GET using it as FarmerId. The reply is a JSON array, parsed into
 * RepeatMissingResponse rows; entries whose SiteName reads as the text null are skipped.
 */
package com.fenretro.uat.tamilnadu.MissingImage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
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

public class RepeatImage_Missing extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Sent as the FarmerId query value.
     */
    private String UserId;

    private RepeatImageMissing_Adaptor repeatImageMissing_adaptor;
    private ProgressDialog pDialog;

    /**
     * Passed to the adapter by reference, so clearing and refilling it changes the adapter's data.
     */
    private ArrayList<RepeatMissingResponse> repeatMissings=new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyDataBase myDataBase= new MyDataBase(getContext(),"db_data",null,1);
        UserId=myDataBase.getUniqueId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.siteimage_missing,container,false);
        recyclerView= view.findViewById(R.id.RvfriendList);

        layoutManager=new LinearLayoutManager(getContext());

        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Each reply replaces the rows the fragment already holds.
        getSitesByPlotID();

        return view;

    }

    /**
     * Volley delivers replies on the main thread, so the list and the RecyclerView can be updated
     * directly inside the listener.
     */
    void getSitesByPlotID(){

        RequestQueue requestQueue= Volley.newRequestQueue(getContext());

        String url= Config.BASEURL + "GetMissingRepeatPictures?FarmerId=" + UserId;

        StringRequest request=new StringRequest(Request.Method.GET,url,response -> {

            int SiteId,UniqueId,FarmerId,RepeatId,CropId;
            String SiteName,ImagePath,CropName,CreatedOn;

            repeatMissings.clear();
            JSONArray array= null;
            try {
                array = new JSONArray(response);

                for (int i = 0; i < array.length(); i++) {

                    JSONObject jsonObject= array.getJSONObject(i);

                    SiteName=jsonObject.getString("SiteName");

                    // org.json's getString returns a JSON null as the text "null", so this skips
                    // records that have no site.
                    if(!SiteName.equals("null")) {

                        SiteId = jsonObject.getInt("SiteId");

                        FarmerId = jsonObject.getInt("FarmerId");

                        RepeatId = jsonObject.getInt("RepeatId");
                        ImagePath= jsonObject.getString("ImagePath");
                        CropName=jsonObject.getString("CropName");
                        CreatedOn=jsonObject.getString("CreatedOn");

                        UniqueId = jsonObject.getInt("UniqueId");

                        CropId = jsonObject.getInt("CropId");

                        // Constructor argument order: FarmerId, SiteId, RepeatId, UniqueId, then
                        // the strings, then CropId.
                        repeatMissings.add(new RepeatMissingResponse(FarmerId, SiteId, RepeatId, UniqueId, SiteName,ImagePath,CropName,CreatedOn,CropId));
                    }
                }

            } catch (JSONException e) {

                // A malformed reply is only logged; rows parsed before the error are still shown.
                System.out.println("## eee: " + e);

                e.printStackTrace();
            }

            // With no rows, no adapter is set and the RecyclerView keeps whatever it showed
            // before.
            if(repeatMissings.size() > 0){
                repeatImageMissing_adaptor= new RepeatImageMissing_Adaptor(getContext(),repeatMissings);
                recyclerView.setAdapter(repeatImageMissing_adaptor);
                repeatImageMissing_adaptor.notifyDataSetChanged();
            }

        },error -> {

        });

        requestQueue.add(request);

    }
}
