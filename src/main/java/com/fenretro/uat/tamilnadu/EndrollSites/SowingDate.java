/*
 * Shows the site name above a DatePicker. Next copies all incoming extras, adds the chosen date
 * and opens SeedVariety. Nothing is stored locally.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

import java.util.Locale;

/**
 * Second enrollment step. Picks the sowing date and forwards it as SowDate (yyyy-MM-dd), with the
 * site details it was given, to SeedVariety.
 */
public class SowingDate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll_site_2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView SiteName = findViewById(R.id.SiteName);
        SiteName.setText(getIntent().getStringExtra("SiteName"));
        DatePicker sowingDate = findViewById(R.id.sowingDate);
        Button btnSowingNext = findViewById(R.id.btnSowingNext);
        btnSowingNext.setOnClickListener(v -> {
            Intent intent = new Intent(SowingDate.this, SeedVariety.class);
            intent.putExtras(getIntent());
            // DatePicker months run 0 to 11, hence the +1. For month index 2 and day 5 the string
            // ends "-03-05". Locale.ENGLISH keeps the digits ASCII whatever the device language.
            intent.putExtra("SowDate", String.format(Locale.ENGLISH, "%04d-%02d-%02d",
                    sowingDate.getYear(), sowingDate.getMonth() + 1, sowingDate.getDayOfMonth()));
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this step and returns to the previous one; the picked date is not
        // kept.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
