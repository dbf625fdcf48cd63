/*
 * Collects a crop damage report on one screen and passes it to Repeat_Pic_Final_Submit_yes.
 * onCreate restores the saved language, fills the unit spinner in that language, and wires
 * listeners that keep shared fields current. The Yes/No radio group sets ValidCheck and shows or
 * hides TotalLinear, nine checkboxes add or remove damage codes in Damagetypes, and the spinner
 * records the chosen unit. The Next button reads those fields, validates them in a fixed order,
 * and starts the next screen with the incoming intent's values plus this screen's answers. The
 * Back key and the toolbar up arrow both just finish the activity.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DamageReport extends AppCompatActivity {
    Toolbar toolbar;
    CircleImageView rain, hail, sun, cold, norain, wind, animal, fire, pest;
    CheckBox raincheck, hailcheck, suncheck, coldcheck, noraincheck, windcheck, animalcheck, firecheck, pestcheck;
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    Button btnLoginScreen2Next;
    LinearLayout TotalLinear;
    RadioButton Yescheck, Nocheck;
    RadioGroup RadioYesNo;
    /**
     * Each holds its checkbox's damage code ("1" for rain up to "9" for pest) once that box has
     * been ticked. Until then it is empty, but it is only read on uncheck, which always comes
     * after a check.
     */
    String rainValue = "", hailValue = "", sunValue = "", coldValue = "", norainValue = "", windValue = "", animalValue = "", fireValue = "", pestValue = "";
    private EditText yield;
    /**
     * Tracks the Yes/No answer: "Null" until a radio button is chosen, then "Yes" or "No". The
     * Next button's first branch rejects the untouched "Null" state.
     */
    String ValidCheck = "Null";
    String reportcheck1, growthcheck1, inputcheck1;
    String Yield, InputUse, DamageId, Totalamount;
    MyDataBase myDataBase;
    String UniqueId, GrowthId;
    String CropTypeName;
    Spinner sptypiunits;
    /**
     * Entries are shown in the unit spinner. Index 0 is a placeholder that the Next button rejects
     * when damage is reported.
     */
    private String[] UnitList = {"Select One", "Quintals/Acre", "Kg/Acre", "Tonnes/Acre", "Bags/Acre", "Crates/Acre"};
    /**
     * Shown instead of UnitList when the saved language is "ta". Validation uses only the selected
     * index, so index 0 of this array is rejected the same way.
     */
    private String[] UnitListTamil = {"\u0b92\u0ba9\u0bcd\u0bb1\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1",
            "\u0b95\u0bc1\u0bb5\u0bbf\u0ba3\u0bcd\u0b9f\u0bbe\u0bb2\u0bcd/\u0b8f\u0b95\u0bcd\u0b95\u0bb0\u0bcd",
            "\u0b95\u0bbf\u0bb2\u0bc7\u0bbe/\u0b8f\u0b95\u0bcd\u0b95\u0bb0\u0bcd",
            "\u0b9f\u0ba9\u0bcd/\u0b8f\u0b95\u0bcd\u0b95\u0bb0\u0bcd",
            "\u0baa\u0bc8\u0b95\u0bb3\u0bcd/\u0b8f\u0b95\u0bcd\u0b95\u0bb0\u0bcd",
            "\u0b95\u0bc2\u0b9f\u0bc8/\u0b8f\u0b95\u0bcd\u0b95\u0bb0\u0bcd"};
    /**
     * Set by the spinner listener to the unit's display text and its index as a string; for
     * example, choosing Kg/Acre in English gives "Kg/Acre" and "2".
     */
    String TypicalYieldUnit, TypicalYieldUnitId;
    /**
     * Damage codes in the order their boxes were ticked, with unticking removing that code;
     * ticking hail, then fire, then unticking hail leaves ["8"].
     */
    public ArrayList<String> Damagetypes;
    Integer value;
    Resources res;
    String position;
    String ImageBind;
    String language;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the same "Settings" file and "MYLang" key that setLocale writes; the value
        // defaults to empty when nothing was saved.
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        language = sharedPreferences.getString("MYLang", "");

        // Runs before setContentView, so any locale change it makes is in effect when the layout
        // and string resources are loaded.
        setLocale(language);

        setContentView(R.layout.reportdamage_new);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opens the local database named "db_data" at version 1 to read the stored unique id.
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();

        rain = findViewById(R.id.rain);
        raincheck = findViewById(R.id.raincheck);
        hail = findViewById(R.id.hail);
        hailcheck = findViewById(R.id.hailcheck);
        sun = findViewById(R.id.sun);
        suncheck = findViewById(R.id.suncheck);
        cold = findViewById(R.id.cold);
        coldcheck = findViewById(R.id.coldcheck);
        norain = findViewById(R.id.norain);
        noraincheck = findViewById(R.id.noraincheck);
        wind = findViewById(R.id.wind);
        windcheck = findViewById(R.id.windcheck);
        animal = findViewById(R.id.animal);
        animalcheck = findViewById(R.id.animalcheck);
        fire = findViewById(R.id.fire);
        firecheck = findViewById(R.id.firecheck);
        pest = findViewById(R.id.pest);
        pestcheck = findViewById(R.id.pestcheck);

        TotalLinear = findViewById(R.id.TotalLinear);
        Yescheck = findViewById(R.id.Yescheck);
        Nocheck = findViewById(R.id.Nocheck);
        RadioYesNo = findViewById(R.id.RadioYesNo);
        yield = findViewById(R.id.yield);
        btnLoginScreen2Next = findViewById(R.id.btnLoginScreen2Next);
        sptypiunits = findViewById(R.id.sptypiunits);

        Damagetypes = new ArrayList<String>();
        // This list and the extras below are not used on this screen except to be passed on as
        // received to the next screen.
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");
        Intent in = getIntent();
        res = getResources();
        position = in.getStringExtra("Position");
        ImageBind = in.getStringExtra("ImageNew");
        GrowthId = in.getStringExtra("GrowthId");
        InputUse = in.getStringExtra("InputUse");
        Totalamount = in.getStringExtra("Totalamount");

        // Starts with the English list so the spinner has items even when the saved language is
        // neither "en" nor "ta", such as the empty default.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitList);// Creating adapter for spinner
        if (language.equals("en")) {
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitList);// Creating adapter for spinner
        } else if (language.equals("ta")) {
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, UnitListTamil);// Creating adapter for spinner
        }
        sptypiunits.setAdapter(dataAdapter);//Assigning the array adapter to the unit spinner

        // Puts the spinner on the placeholder so the user must pick a unit explicitly.
        sptypiunits.setSelection(0);
        sptypiunits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the shown text, which is forwarded as InputAns3, and the index, which the
                // Next button compares against "0".
                TypicalYieldUnit = adapterView.getItemAtPosition(position).toString();
                TypicalYieldUnitId = position + "";

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        RadioYesNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // At most one branch runs, since the group lets only one button be checked.
                // Choosing "No" hides TotalLinear but leaves any ticked boxes and yield text in
                // place; the No branch of the Next button ignores them.
                if (Yescheck.isChecked()) {
                    ValidCheck = "Yes";
                    TotalLinear.setVisibility(View.VISIBLE);
                }
                if (Nocheck.isChecked()) {
                    ValidCheck = "No";
                    TotalLinear.setVisibility(View.GONE);
                }
            }
        });
        raincheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the box's current state. Because every uncheck follows a check, adding on
                // check and removing by value on uncheck keeps at most one "1" in the list, and
                // ArrayList.remove(Object) drops that matching string.
                if (buttonView.isChecked()) {
                    rainValue = "1";
                    Damagetypes.add(rainValue);
                } else {
                    Damagetypes.remove(rainValue);
                }
            }
        });
        hailcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    hailValue = "2";
                    Damagetypes.add(hailValue);
                } else {
                    Damagetypes.remove(hailValue);
                }
            }
        });
        suncheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    sunValue = "3";
                    Damagetypes.add(sunValue);
                } else {
                    Damagetypes.remove(sunValue);
                }
            }
        });
        coldcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    coldValue = "4";
                    Damagetypes.add(coldValue);
                } else {
                    Damagetypes.remove(coldValue);
                }
            }
        });
        noraincheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    norainValue = "5";
                    Damagetypes.add(norainValue);
                } else {
                    Damagetypes.remove(norainValue);
                }
            }
        });
        windcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    windValue = "6";
                    Damagetypes.add(windValue);
                } else {
                    Damagetypes.remove(windValue);
                }
            }
        });
        animalcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    animalValue = "7";
                    Damagetypes.add(animalValue);
                } else {
                    Damagetypes.remove(animalValue);
                }
            }
        });
        firecheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    fireValue = "8";
                    Damagetypes.add(fireValue);
                } else {
                    Damagetypes.remove(fireValue);
                }
            }
        });
        pestcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    // Same pattern as the other eight boxes, with code "9".
                    pestValue = "9";
                    Damagetypes.add(pestValue);
                } else {
                    Damagetypes.remove(pestValue);
                }
            }
        });

        btnLoginScreen2Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branches are tested in order, each stopping at the first failure with its
                // own message. An unanswered question is reported first; for Yes, the checks then
                // run in this order: no damage ticked, empty yield, then the unit placeholder.
                if (ValidCheck.equals("Null") || ValidCheck.equals("1")) {
                    Toast.makeText(DamageReport.this, getResources().getString(R.string.choosevalue), Toast.LENGTH_SHORT).show();
                } else if (ValidCheck.equals("No")) {
                    reportcheck1 = "1";
                    Intent in = new Intent(DamageReport.this, Repeat_Pic_Final_Submit_yes.class);
                    in.putExtra("site_pojoArrayList", site_pojoArrayList);
                    in.putExtra("Position", position);
                    in.putExtra("ImageNew", ImageBind);
                    in.putExtra("ValidCheck", ValidCheck);
                    in.putExtra("Yield", "No yield value");
                    in.putExtra("InputUse", InputUse);
                    in.putExtra("GrowthId", GrowthId);
                    in.putExtra("Totalamount", Totalamount);
                    startActivity(in);
                } else if (ValidCheck.equals("Yes") && Damagetypes.size() == 0) {
                    Toast.makeText(DamageReport.this, getResources().getString(R.string.neweyvalue), Toast.LENGTH_SHORT).show();
                } else if (ValidCheck.equals("Yes") && yield.getText().toString().isEmpty()) {
                    Toast.makeText(DamageReport.this, getResources().getString(R.string.enteryield), Toast.LENGTH_SHORT).show();
                    yield.requestFocus();
                } else if (ValidCheck.equals("Yes") && TypicalYieldUnitId.equals("0")) {
                    Toast.makeText(DamageReport.this, getResources().getString(R.string.unittype), Toast.LENGTH_SHORT).show();
                } else if (ValidCheck.equals("Yes") && !yield.getText().toString().isEmpty() && Damagetypes.size() > 0) {
                    Yield = yield.getText().toString();

                    // ArrayList.toString joins the codes in tick order inside brackets, so ticking
                    // rain then pest sends "[1, 9]".
                    DamageId = Damagetypes.toString();
                    reportcheck1 = "1";
                    Intent in = new Intent(DamageReport.this, Repeat_Pic_Final_Submit_yes.class);
                    in.putExtra("site_pojoArrayList", site_pojoArrayList);
                    in.putExtra("Position", position);
                    in.putExtra("ImageNew", ImageBind);
                    in.putExtra("ValidCheck", ValidCheck);
                    // The yield text is sent exactly as typed; no numeric parsing happens here.
                    in.putExtra("Yield", Yield);
                    in.putExtra("InputUse", InputUse);
                    in.putExtra("GrowthId", GrowthId);
                    in.putExtra("Totalamount", Totalamount);
                    in.putExtra("DamageId", DamageId);
                    in.putExtra("InputAns3", TypicalYieldUnit);
                    startActivity(in);

                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar up arrow enabled in onCreate. It closes the screen the same way as
        // the Back key rather than starting a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the language through LocaleHelper and saves it back under "MYLang" with apply(),
     * which writes in the background. onCreate passes the value it just read, so the stored
     * setting is rewritten unchanged.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }
}
