/*
 * Profile screen. onCreate reads the farmer's unique id and names from MyDataBase, resolves one
 * photo path and loads it with Glide. Both buttons reuse values captured at that moment: ImagePath
 * goes to ProfilePicView, and the unique id plus the first name go to UpdateFarmerDetail. Nothing
 * is reloaded when the user comes back, so an edited photo or name appears only after the activity
 * is created again.
 */
package com.fenretro.uat.tamilnadu.Profilepicture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.LoginActivity.UpdateFarmerDetail;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;

/**
 * Opened from HomeDrawer's header photo. Shows the farmer's photo and leads to ProfilePicView
 * (view or replace the photo) or to UpdateFarmerDetail (update the names).
 */
public class ProfilePicture extends AppCompatActivity {
    MyDataBase myDataBase;
    /**
     * Set once in onCreate, either to the profile file when it exists or to the stored farmer
     * image path; the view-photo button sends this value.
     */
    String ImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_picture);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opens the same db_data store, version 1, that the other screens use, so the id and names
        // match what registration saved.
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        final String Uniqueid = myDataBase.getUniqueId();
        final String FirstName = myDataBase.getFirstName();

        TextView FarmerNameTxt = findViewById(R.id.FarmerNameTxt);
        // The full name is the first and last names joined by one space.
        FarmerNameTxt.setText(FirstName + " " + myDataBase.getLastName());

        // Same lookup order as HomeDrawer: <Uniqueid>_profile.JPG, then the stored farmer image.
        File profile = new File(Environment.getExternalStorageDirectory() + "/TamilNaduImages/" + Uniqueid + "_profile.JPG");
        if (profile.exists()) {
            ImagePath = profile.getAbsolutePath();
        } else {
            // Fallback used when the profile file does not exist; it is built from the database
            // value without checking that this file exists either.
            ImagePath = Environment.getExternalStorageDirectory() + "/TamilNaduImages/" + myDataBase.getFarmerImagePath();
        }

        ImageView ivProfilePhoto = findViewById(R.id.ivProfilePhoto);
        // Memory and disk caching are both turned off, so each load reads the file afresh; a photo
        // rewritten under the same path is then not shown from a stale cache.
        Glide.with(this)
                .asBitmap()
                .apply(new RequestOptions().centerCrop())
                .load(new File(ImagePath))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivProfilePhoto);

        findViewById(R.id.btnViewPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfilePicture.this, ProfilePicView.class);
                // Passes the path resolved in onCreate, not a fresh lookup.
                intent.putExtra("ImageURI", ImagePath);
                startActivity(intent);
            }
        });

        findViewById(R.id.btnUpdateDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfilePicture.this, UpdateFarmerDetail.class);
                // The id and first name were captured as final locals in onCreate for use inside
                // this listener.
                intent.putExtra("FarmerID", Uniqueid);
                intent.putExtra("FirstName", FirstName);
                startActivity(intent);
            }
        });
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
