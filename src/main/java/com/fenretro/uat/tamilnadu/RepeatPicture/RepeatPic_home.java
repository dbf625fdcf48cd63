/*
 * Shows one site's repeat picture and gates its final submission on three sub-steps. onCreate
 * reapplies the saved language, then reads a serialized site list and a set of string extras from
 * the launching Intent into fields. It shows the photo at the given path, uses Position to take
 * the site name and crop id from the list, and ticks three checkboxes from "1" flags. The three
 * round buttons forward the same extras to their sub-screens. The next button proceeds only when
 * every box is ticked. All click listeners read fields that onCreate fills before the views become
 * clickable.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RepeatPic_home  extends AppCompatActivity {
    CheckBox growthcheck, reportcheck, inputcheck;
    /**
     * Flag strings from the Intent: a checkbox flag of exactly "1" means that step is done, and
     * ValidCheck is later compared with "Yes" and "No".
     */
    String growthcheck1, reportcheck1, inputcheck1, ValidCheck;
    ImageView ImageId;
    CircleImageView btngrowthstage, btnreportdam, btninputtuse;
    /**
     * Values carried through unchanged: this activity only reads them from its Intent and puts
     * them into the Intents it starts.
     */
    String SitePhotoPath, ImageBind, GrowthId, DamageId, Yield, InputUse, Totalamount;
    TextView HomeTitle;
    MyDataBase myDataBase;
    String UniqueId;
    private Toolbar toolbar;
    /**
     * Serialized site list from the launching screen, indexed by the Position extra.
     */
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    String position, CropTypeId;
    Button repeatnewhomenext;
    Resources res;
    String language;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is read and reapplied before setContentView, so the layout inflates with
        // the chosen locale's strings; an empty string is used when nothing was saved.
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        language = sharedPreferences.getString("MYLang", "");
        setLocale(language);

        setContentView(R.layout.repeat_picture_new);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Opens the local database with name "db_data" and version 1, and reads the unique id once
        // per creation.
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();

        //initialization
        HomeTitle = findViewById(R.id.HomeTitle);
        ImageId = findViewById(R.id.ImageId);

        btngrowthstage = findViewById(R.id.btngrowthstage);
        btninputtuse = findViewById(R.id.btninputtuse);
        btnreportdam = findViewById(R.id.btnreportdam);

        growthcheck= findViewById(R.id.growthcheck);
        reportcheck= findViewById(R.id.reportcheck);
        inputcheck= findViewById(R.id.inputcheck);

        repeatnewhomenext = findViewById(R.id.repeatnewhomenext);

        //getting intent values
        Intent i = getIntent();

        //resource value
        res = getResources();

        // The cast is unchecked; the launching screen must put an ArrayList of SiteInsertResponse
        // under this key, or later lookups on it fail.
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");
        position = i.getStringExtra("Position");
        ImageBind = i.getStringExtra("ImageNew");
        growthcheck1 = i.getStringExtra("Growthcheck");
        reportcheck1 = i.getStringExtra("reportcheck");
        inputcheck1 = i.getStringExtra("inputcheck");
        ValidCheck = i.getStringExtra("ValidCheck");

        GrowthId = i.getStringExtra("GrowthId");
        DamageId = i.getStringExtra("DamageId");
        Yield = i.getStringExtra("Yield");
        InputUse = i.getStringExtra("InputUse");
        Totalamount = i.getStringExtra("Totalamount");


        //image photograph
        SitePhotoPath = ImageBind;
        // decodeFile returns null for a path it cannot read or decode, and setImageBitmap(null)
        // then shows no image instead of crashing.
        Bitmap myBitmap = BitmapFactory.decodeFile(SitePhotoPath);
        ImageId.setImageBitmap(myBitmap);

        // Position arrives as a decimal string, for example "2" selects the third site. It must
        // parse as an int and lie within the list size, or onCreate throws.
        int pos = Integer.parseInt(position);
        HomeTitle.setText(site_pojoArrayList.get(pos).getSiteName());
        CropTypeId = site_pojoArrayList.get(pos).getCropId();

        //checkbox
        if (growthcheck1.equals("1")){
            // Only the exact string "1" ticks a box; "0", any other text or an empty string leaves
            // it unticked, while a missing flag (null) throws here.
            growthcheck.setChecked(true);
        }
        else{
            growthcheck.setChecked(false);
        }
        if (reportcheck1.equals("1")){
            reportcheck.setChecked(true);
        }
        else{
            reportcheck.setChecked(false);
        }
        if (inputcheck1.equals("1")){
            inputcheck.setChecked(true);
        }
        else{
            inputcheck.setChecked(false);
        }




        //on click
        btngrowthstage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A crop id of exactly "1" opens GrowthStage_paddy and any other id opens
                // GrowthStage_Others. Both get the identical full set of extras, so the next
                // screen receives this screen's whole state, since this activity keeps none of it
                // apart from its Intent.
                if (CropTypeId.equals("1")){
                    Intent i = new Intent(RepeatPic_home.this, GrowthStage_paddy.class);
                    i.putExtra("site_pojoArrayList", site_pojoArrayList);
                    i.putExtra("ImageNew", ImageBind);
                    i.putExtra("Position", position);
                    i.putExtra("Growthcheck", growthcheck1);
                    i.putExtra("reportcheck", reportcheck1);
                    i.putExtra("inputcheck", inputcheck1);
                    i.putExtra("ValidCheck", ValidCheck);
                    i.putExtra("GrowthId", GrowthId);
                    i.putExtra("DamageId", DamageId);
                    i.putExtra("Yield", Yield);
                    i.putExtra("InputUse", InputUse);
                    i.putExtra("Totalamount", Totalamount);
                    startActivity(i);
                }
                else{
                    Intent i = new Intent(RepeatPic_home.this, GrowthStage_Others.class);
                    i.putExtra("site_pojoArrayList", site_pojoArrayList);
                    i.putExtra("ImageNew", ImageBind);
                    i.putExtra("Position", position);
                    i.putExtra("Growthcheck", growthcheck1);
                    i.putExtra("reportcheck", reportcheck1);
                    i.putExtra("inputcheck", inputcheck1);
                    i.putExtra("ValidCheck", ValidCheck);
                    i.putExtra("GrowthId", GrowthId);
                    i.putExtra("DamageId", DamageId);
                    i.putExtra("Yield", Yield);
                    i.putExtra("InputUse", InputUse);
                    i.putExtra("Totalamount", Totalamount);
                    startActivity(i);
                }
            }
        });

        btnreportdam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The damage report screen gets the same twelve extras as the growth stage
                // screens, under the same keys.
                Intent i = new Intent(RepeatPic_home.this, DamageReport.class);
                i.putExtra("site_pojoArrayList", site_pojoArrayList);
                i.putExtra("ImageNew", ImageBind);
                i.putExtra("Position", position);
                i.putExtra("Growthcheck", growthcheck1);
                i.putExtra("reportcheck", reportcheck1);
                i.putExtra("inputcheck", inputcheck1);
                i.putExtra("ValidCheck", ValidCheck);
                i.putExtra("GrowthId", GrowthId);
                i.putExtra("DamageId", DamageId);
                i.putExtra("Yield", Yield);
                i.putExtra("InputUse", InputUse);
                i.putExtra("Totalamount", Totalamount);
                startActivity(i);
            }
        });

        btninputtuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input use screen gets the same extras again; keeping the keys identical
                // across all three screens lets any of them hand the state back to this activity.
                Intent i = new Intent(RepeatPic_home.this, InputUsePic.class);
                i.putExtra("site_pojoArrayList", site_pojoArrayList);
                i.putExtra("ImageNew", ImageBind);
                i.putExtra("Position", position);
                i.putExtra("Growthcheck", growthcheck1);
                i.putExtra("reportcheck", reportcheck1);
                i.putExtra("inputcheck", inputcheck1);
                i.putExtra("ValidCheck", ValidCheck);
                i.putExtra("GrowthId", GrowthId);
                i.putExtra("DamageId", DamageId);
                i.putExtra("Yield", Yield);
                i.putExtra("InputUse", InputUse);
                i.putExtra("Totalamount", Totalamount);
                startActivity(i);
            }
        });

        repeatnewhomenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order, growth, then report, then input, and the first
                // unticked box picks the toast. For example, growth ticked and report unticked
                // shows the recordhealth message whatever the input box holds.
                if (growthcheck.isChecked()){
                    if (reportcheck.isChecked()){
                        if (inputcheck.isChecked()){
                            // The "Yes" and "No" branches start the same final screen with the
                            // same extras. A ValidCheck that is neither string, compared
                            // case-sensitively, leaves the click with no effect and no message.
                            if(ValidCheck.equals("Yes")){
                                // The final screen gets a subset of the state: the three checkbox
                                // flags are not passed on, since it is reached only after all are
                                // ticked.
                                Intent in = new Intent(RepeatPic_home.this, Repeat_Pic_Final_Submit_yes.class);
                                in.putExtra("site_pojoArrayList", site_pojoArrayList);
                                in.putExtra("Position", position);
                                in.putExtra("GrowthId", GrowthId);
                                in.putExtra("DamageId", DamageId);
                                in.putExtra("ImageNew", ImageBind);
                                in.putExtra("Yield",Yield);
                                in.putExtra("InputUse", InputUse);
                                in.putExtra("Totalamount", Totalamount);
                                in.putExtra("ValidCheck", ValidCheck);
                                startActivity(in);
                            }else if(ValidCheck.equals("No")) {
                                Intent in = new Intent(RepeatPic_home.this, Repeat_Pic_Final_Submit_yes.class);
                                in.putExtra("site_pojoArrayList", site_pojoArrayList);
                                in.putExtra("Position", position);
                                in.putExtra("GrowthId", GrowthId);
                                in.putExtra("DamageId", DamageId);
                                in.putExtra("ImageNew", ImageBind);
                                in.putExtra("Yield",Yield);
                                in.putExtra("InputUse", InputUse);
                                in.putExtra("Totalamount", Totalamount);
                                in.putExtra("ValidCheck", ValidCheck);
                                startActivity(in);
                            }

                        }
                        else{
                            Toast.makeText(RepeatPic_home.this, getResources().getString(R.string.completeinput), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        Toast.makeText(RepeatPic_home.this, getResources().getString(R.string.recordhealth), Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(RepeatPic_home.this, getResources().getString(R.string.recordgrowth), Toast.LENGTH_SHORT).show();
                }


            }
        });



    }

    //Back pressed method
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow, enabled in onCreate, arrives with this id and closes the
            // screen the same way the back key does.
            case android.R.id.home:

                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back closes the screen. Every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            // finish returns to whichever activity started this one, without setting a result.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //Language
    private void setLocale(String lang) {
        // LocaleHelper applies the language to this activity. The same value is then written back
        // under "MYLang", so an empty default is stored as an empty string, and apply saves it
        // asynchronously.
        LocaleHelper.setLocale(RepeatPic_home.this, lang);

        SharedPreferences.Editor editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }
}
