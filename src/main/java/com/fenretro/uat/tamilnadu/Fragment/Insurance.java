/*
 * Inflates the insurance tab and wires its one enrol button to start Insurance_Selection with no
 * extras.
 */
package com.fenretro.uat.tamilnadu.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.fenretro.uat.tamilnadu.Insurance.Insurance_Selection;
import com.fenretro.uat.tamilnadu.R;

/**
 * Entry to the insurance enrolment flow.
 */
public class Insurance extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insurance, container, false);
        Button btnInsuranceEnroll = view.findViewById(R.id.btnInsuranceEnroll);
        // No data is passed, so the insurance screens rely on what they read from AppPreference
        // and the local database.
        btnInsuranceEnroll.setOnClickListener(v -> startActivity(new Intent(getContext(), Insurance_Selection.class)));
        return view;
    }
}
