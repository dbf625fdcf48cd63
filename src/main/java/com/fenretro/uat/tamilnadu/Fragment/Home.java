/*
 * Inflates the home list, opens the local database db_data at version 1 and gives the site list
 * from getSiteListNameList to RepeatPicture_Adaptor.
 */
package com.fenretro.uat.tamilnadu.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Adaptor.RepeatPicture_Adaptor;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.R;

/**
 * Lists the farmer's sites from the local table; a row opens Repeat_Advice.
 */
public class Home extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.RvRepeatSiteList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyDataBase myDataBase = new MyDataBase(getContext(), "db_data", null, 1);
        // The sites are read once per onCreateView, so a site added later appears only when the
        // view is built again.
        recyclerView.setAdapter(new RepeatPicture_Adaptor(getContext(), myDataBase.getSiteListNameList()));
        return view;
    }
}
