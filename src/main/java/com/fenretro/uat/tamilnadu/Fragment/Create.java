/*
 * A screen fragment that lists the farmer's crop sites and opens site creation. Online, it fetches
 * the sites from the server by farmer id and season. Offline, it shows the site names kept in the
 * local database. The add button stays open offline. Online, it opens site creation only when no
 * site, repeat, advice or retake-initial rows are still waiting to sync; otherwise it asks the
 * user to finish the offline sync.
 */
package com.fenretro.uat.tamilnadu.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Adaptor.SiteListAdapter;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.EndrollSites.SiteCreation;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Create extends Fragment {
    private Api apiInterface;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    /**
     * Public and never assigned here.
     */
    public File newImage;
    private ArrayList<SiteInsertResponse> site_pojoArrayList = new ArrayList<>();
    private SiteListAdapter siteListAdapter;
    private MyDataBase myDataBase;
    private String UniqueId;
    /**
     * Counts of locally stored rows of each kind, read in onCreateView and checked when the add
     * button is clicked.
     */
    private int SiteCount;
    private int RepeatCount;
    private int AdviceCount;
    private int RetakeIntialCount;
    private TextView registeredSite;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDataBase = new MyDataBase(getContext(),"db_data",null,1);
        // The farmer id is read once per fragment instance and keys the server request below.
        UniqueId = myDataBase.getUniqueId();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create, container, false);
        getActivity().setTitle(getResources().getString(R.string.app_name));

        registeredSite = view.findViewById(R.id.registeredSite);

        Button AddSite = view.findViewById(R.id.AddSite1);

        recyclerView = view.findViewById(R.id.RvSiteList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The counts are read once per view creation, so a sync finished while this screen is open
        // is not seen until the view is rebuilt.
        SiteCount = myDataBase.getTotalSiteCount();
        RepeatCount = myDataBase.getTotalRepeatCount();
        AdviceCount = myDataBase.getTotalAdviceCount();
        RetakeIntialCount = myDataBase.getTotalRetakeIntialCount();
        site_pojoArrayList.clear();
        // Only this exact status string counts as offline; any other text takes the network path.
        if (NetworkUtil.getConnectivityStatusString(getContext()).equals("Not connected to Internet")) {
            site_pojoArrayList = myDataBase.getSiteListNameList();
            siteListAdapter = new SiteListAdapter(getContext(), site_pojoArrayList);
            recyclerView.setAdapter(siteListAdapter);
        } else {
            getSiteByFarmerId();
        }

        AddSite.setOnClickListener(view1 -> {
            if (!NetworkUtil.getConnectivityStatusString(getContext()).equals("Not connected to Internet")) {
                // All four counts must be zero or less. Example: SiteCount 1 with the others 0
                // shows the toast and returns to HomeDrawer instead of opening creation.
                if(SiteCount <=0 && RepeatCount <=0 && AdviceCount <=0 && RetakeIntialCount <=0) {
                    startActivity(new Intent(getContext(), SiteCreation.class));
                } else {
                    Toast.makeText(getContext(),"Complete the offline sync",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getContext(), HomeDrawer.class));
                }
            } else {
                // Offline creation is never blocked, so new sites can be added locally whatever is
                // still waiting to sync.
                startActivity(new Intent(getContext(), SiteCreation.class));
            }
        });
        return view;
    }

    private void getSiteByFarmerId() {
        // Uses the getApiClientTN client, not the getApiClient client that Advice uses.
        apiInterface = ApiClient.getApiClientTN().create(Api.class);
        Call<List<SiteInsertResponse>> call = apiInterface.CropSiteByFarmerId(UniqueId,myDataBase.getSeasonCode());
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<List<SiteInsertResponse>>() {
            @Override
            public void onResponse(Call<List<SiteInsertResponse>> call, Response<List<SiteInsertResponse>> response) {
                pDialog.dismiss();
                // An unsuccessful response or an empty list leaves the view without an adapter and
                // shows no message. A fragment no longer shown is left alone.
                if (isAdded() && response.isSuccessful()) {
                    site_pojoArrayList = (ArrayList<SiteInsertResponse>) response.body();
                    if(site_pojoArrayList.size() >0) {
                        String SiteId = site_pojoArrayList.get(0).getSiteId();
                        // A first row with site id "0" is the server's marker for no sites. It
                        // leads to the message and hides the registered-sites heading instead of
                        // showing a list.
                        if(!SiteId.equals("0")) {
                            siteListAdapter = new SiteListAdapter(getContext(), site_pojoArrayList);
                            recyclerView.setAdapter(siteListAdapter);
                            siteListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(),getResources().getString(R.string.NoSitefound), Toast.LENGTH_SHORT).show();
                            registeredSite.setVisibility(View.GONE);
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
}
