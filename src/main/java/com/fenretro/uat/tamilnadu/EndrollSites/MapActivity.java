/*
 * Fills three labels from the starting Intent's SiteName, Latitude and Longitude extras,
 * formatting the coordinates through string resources. Next forwards the same extras unchanged.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

/**
 * Shows the site's coordinates (no map is drawn) and goes on to SiteInitialImage with the site
 * details it was given.
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll_site_4);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent intent = getIntent();
        TextView SiteName = findViewById(R.id.SiteName);
        TextView Latitude = findViewById(R.id.Latitude);
        TextView Longitude = findViewById(R.id.Longitude);
        SiteName.setText(intent.getStringExtra("SiteName"));
        // The coordinates arrive as strings and are shown as given; no parsing or rounding happens
        // here.
        Latitude.setText(getString(R.string.site_latitude, intent.getStringExtra("Latitude")));
        Longitude.setText(getString(R.string.site_longitude, intent.getStringExtra("Longitude")));
        Button btnMapNext = findViewById(R.id.btnMapNext);
        btnMapNext.setOnClickListener(v -> {
            Intent next = new Intent(MapActivity.this, SiteInitialImage.class);
            // putExtras copies every extra, not only the three shown, so fields added earlier in
            // the enrolment still reach SiteInitialImage.
            next.putExtras(intent);
            startActivity(next);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only finishes this screen, returning to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
