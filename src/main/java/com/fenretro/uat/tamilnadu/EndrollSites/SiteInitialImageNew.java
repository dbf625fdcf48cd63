/*
 * Previews a captured site photo under the site's name and lets the user either retake it or go on
 * to the soil-type step. The enrollment data arrives as intent extras and is passed on by
 * whichever button is pressed. The image is decoded straight from the file at SitePhotoPath.
 * Retake reopens SiteInitialImage with VideoFlag "Y", so its capture button works even before any
 * site is saved, and Submit goes on to SoilType. The saved language is applied before the layout
 * is inflated.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.R;

public class SiteInitialImageNew extends AppCompatActivity {

    Button btnLoginScreen5Submit,btnretake;
    ImageView ImageId;
    /**
     * Copied from the intent and forwarded as they are. Latitude and Longitude stay as text here
     * and are never parsed.
     */
    String UniqueId,SiteName,CropName, CropId, SowDate, VarietySeed, VarietySeedId, TypicalYield, TypicalYieldUnit, ExpYieldUnit, ExceptedYield, Latitude, Longitude,SitePhotoPath;
    TextView SiteNameTxt;
    Resources res;
    String language;
    MyDataBase myDataBase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        language = preferences.getString("MYLang", "");
        // Applied before setContentView so the layout is inflated after the locale change.
        setLocale(language);
        setContentView(R.layout.siteintialimagenew);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myDataBase = new MyDataBase(SiteInitialImageNew.this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        Intent intent = getIntent();
        res = getResources();
            SiteName = intent.getStringExtra("SiteName");
        CropName = intent.getStringExtra("CropName");
        CropId = intent.getStringExtra("CropId");
        SowDate = intent.getStringExtra("SowDate");

        VarietySeed = intent.getStringExtra("VarietySeed");
        VarietySeedId = intent.getStringExtra("VarietySeedId");
        TypicalYield = intent.getStringExtra("TypicalYield");
        ExceptedYield = intent.getStringExtra("ExpectedYield");
        SitePhotoPath = intent.getStringExtra("SitePhotoPath");
        Latitude = intent.getStringExtra("Latitude");
        Longitude = intent.getStringExtra("Longitude");

        TypicalYieldUnit = intent.getStringExtra("TypicalYieldUnit");
        ExpYieldUnit = intent.getStringExtra("ExpYieldUnit");

        btnLoginScreen5Submit=findViewById(R.id.btnLoginScreen5Submit);
        btnretake=findViewById(R.id.btnretake);
        ImageId=findViewById(R.id.ImageId);

        SiteNameTxt=findViewById(R.id.SiteName);
        SiteNameTxt.setText(SiteName);
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
        // setImageBitmap(null) then leaves the preview empty.
        Bitmap myBitmap= BitmapFactory.decodeFile(SitePhotoPath);
        ImageId.setImageBitmap(myBitmap);

        // VideoFlag "Y" lets SiteInitialImage open its capture screen whatever the saved-site
        // count. If the coordinate text passed back parses to two nonzero values, that screen
        // hides its GPS indicators and skips polling.
        btnretake.setOnClickListener(view -> {
            Intent intent1 = new Intent(SiteInitialImageNew.this, SiteInitialImage.class);
            intent1.putExtra("SiteName", SiteName);
            intent1.putExtra("CropName", CropName);
            intent1.putExtra("CropId", CropId);
            intent1.putExtra("SowDate", SowDate);
            intent1.putExtra("VarietySeed", VarietySeed);
            intent1.putExtra("VarietySeedId", VarietySeedId);
            intent1.putExtra("TypicalYield", TypicalYield);
            intent1.putExtra("ExpectedYield", ExceptedYield);
            intent1.putExtra("SitePhotoPath", SitePhotoPath);
            intent1.putExtra("VideoFlag", "Y");
            intent1.putExtra("TypicalYieldUnit", TypicalYieldUnit);
            intent1.putExtra("ExpYieldUnit", ExpYieldUnit);
            intent1.putExtra("Latitude", Latitude + "");
            intent1.putExtra("Longitude", Longitude + "");
            // This preview is not finished here, so it stays under the new capture screen on the
            // back stack.
            startActivity(intent1);
        });
        btnLoginScreen5Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same enrollment data and photo path, without language or VideoFlag.
                // SoilType's own handling is not shown here.
                Intent intent = new Intent(SiteInitialImageNew.this, SoilType.class);
                intent.putExtra("SiteName",SiteName);
                intent.putExtra("CropName",CropName);
                intent.putExtra("CropId",CropId);
                intent.putExtra("SowDate",SowDate);
                intent.putExtra("VarietySeed",VarietySeed);
                intent.putExtra("VarietySeedId",VarietySeedId);
                intent.putExtra("TypicalYield",TypicalYield);
                intent.putExtra("ExpectedYield",ExceptedYield);
                intent.putExtra("SitePhotoPath",SitePhotoPath);
                intent.putExtra("TypicalYieldUnit",TypicalYieldUnit);
                intent.putExtra("ExpYieldUnit",ExpYieldUnit);
                intent.putExtra("Latitude",Latitude+"");
                intent.putExtra("Longitude",Longitude+"");
                startActivity(intent);
            }
        });

    }
    /**
     * Applies the language through LocaleHelper and saves it back under "MYLang", the key onCreate
     * reads on every start.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar Up arrow closes the preview, as the Back key does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Back closes this preview screen. Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
