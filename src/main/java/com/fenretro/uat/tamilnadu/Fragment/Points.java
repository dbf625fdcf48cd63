/*
 * Builds the leader board by sending one GetRepeatImagesCount call per local site, each with the
 * database's season code. A row is appended as each answer arrives. The adapter shares the same
 * list and is refreshed after every append.
 */
package com.fenretro.uat.tamilnadu.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Adaptor.LeaderBordListAdaptor;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Model.LeaderBoardList;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Leader board: each local site with its repeat image count from GetRepeatImagesCountBySiteId.
 */
public class Points extends Fragment {
    /**
     * This is the list the adapter holds. The callbacks add to it on the main thread, where
     * Retrofit on Android delivers them by default.
     */
    private final ArrayList<LeaderBoardList> leaderBoardLists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.RvLeaderBoard);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LeaderBordListAdaptor adaptor = new LeaderBordListAdaptor(getContext(), leaderBoardLists);
        recyclerView.setAdapter(adaptor);

        MyDataBase myDataBase = new MyDataBase(getContext(), "db_data", null, 1);
        Api apiInterface = ApiClient.getApiClient().create(Api.class);
        // Cleared before the calls so a rebuilt view doesn't keep the rows from the previous
        // build; the field lives as long as the fragment instance.
        leaderBoardLists.clear();
        for (SiteInsertResponse site : myDataBase.getSiteListNameList()) {
            apiInterface.GetRepeatImagesCount(site.getSiteId(), myDataBase.getSeasonCode()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // Rows appear in the order the answers arrive, not database order. A site
                        // whose call fails or returns anything but 200 gets no row. The response
                        // body string is shown as the count.
                        leaderBoardLists.add(new LeaderBoardList(site.getSiteName(), site.getCropName(), response.body()));
                        adaptor.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
        return view;
    }
}
