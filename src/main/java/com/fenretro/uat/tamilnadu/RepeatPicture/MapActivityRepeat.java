/*
 * First step of a repeat visit. The site name comes from the serialized site list at the given
 * position, and the latitude and longitude are shown exactly as passed in. The capture button
 * opens the camera screen with Prefix "Repeat". A successful result forwards the site list, the
 * new file path and the position to RepeatPic_home, together with a fixed set of starting extras.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.MissingImage.SiteUploadImageMissing_Surface;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

/**
 * Shows the site and the current coordinates (no map), takes the repeat photo and opens
 * RepeatPic_home with it.
 */
public class MapActivityRepeat extends AppCompatActivity {
    private static final int CAMERA_REQUEST = 1888;
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    private String position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences shared = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = shared.getString("MYLang", "");
        // The locale must be set before setContentView so that the layout inflates with strings in
        // the stored language.
        LocaleHelper.setLocale(this, language);
        setContentView(R.layout.map_activity_repeat);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) intent.getSerializableExtra("site_pojoArrayList");
        // position is an index kept as a string. It is parsed below and forwarded unchanged, so a
        // non-numeric or out-of-range value throws when the site name is read.
        position = intent.getStringExtra("position");

        TextView SiteName = findViewById(R.id.SiteName);
        TextView Latitude = findViewById(R.id.Latitude);
        TextView Longitude = findViewById(R.id.Longitude);
        SiteName.setText(site_pojoArrayList.get(Integer.parseInt(position)).getSiteName());
        // The coordinates are shown as received; no location lookup happens on this screen.
        Latitude.setText(getString(R.string.rep_latitude_value, intent.getStringExtra("latitude")));
        Longitude.setText(getString(R.string.rep_longitude_value, intent.getStringExtra("longitude")));

        Button btnRepeatCapture = findViewById(R.id.btnRepeatCapture);
        // The Prefix extra is passed on to the camera screen, whose result returns under
        // CAMERA_REQUEST.
        btnRepeatCapture.setOnClickListener(v -> startActivityForResult(
                new Intent(MapActivityRepeat.this, SiteUploadImageMissing_Surface.class).putExtra("Prefix", "Repeat"), CAMERA_REQUEST));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {
                Intent i = new Intent(MapActivityRepeat.this, RepeatPic_home.class);
                i.putExtra("site_pojoArrayList", site_pojoArrayList);
                // The camera screen returns the saved image path in its "filepath" extra, and it
                // is forwarded as ImageNew.
                i.putExtra("ImageNew", data.getStringExtra("filepath"));
                i.putExtra("Position", position);
                // Every capture from this screen sends RepeatPic_home the same starting values:
                // the three checks "0", ValidCheck "No", and empty ids, yield, input use and total
                // amount.
                i.putExtra("Growthcheck", "0");
                i.putExtra("reportcheck", "0");
                i.putExtra("inputcheck", "0");
                i.putExtra("ValidCheck", "No");
                i.putExtra("GrowthId", "");
                i.putExtra("DamageId", "");
                i.putExtra("Yield", "");
                i.putExtra("InputUse", "");
                i.putExtra("Totalamount", "");
                startActivity(i);
            } else {
                // Any result other than RESULT_OK, such as leaving the camera with Back, only
                // shows this toast.
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
