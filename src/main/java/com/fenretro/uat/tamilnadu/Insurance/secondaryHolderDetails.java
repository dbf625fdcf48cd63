/*
 * Collects a second holder's first name, last name, gender, age, caste category and mobile number,
 * and checks them in a fixed order when Next is pressed. If every check passes, it stores them
 * through AppPreference.setSecondaryDetails and opens Insurance_Details. Gender and caste live in
 * fields that the radio-group and spinner listeners overwrite, so the Next handler always reads
 * the last choice made. The caste spinner shows a Hindi or an English list depending on the saved
 * language, and both lists share one position numbering. Back and the toolbar up arrow simply
 * finish the screen.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.AppPreference.AppPreference;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.R;

public class secondaryHolderDetails extends AppCompatActivity {

    RadioGroup rgLoginScreen2Selected;
    RadioButton rbLoginScreen2Male, rbLoginScreen2Female;
    Spinner spLoginScreen4CasteCategory;

    private EditText FirstNamee, lastNamee, age,mbl;

    Resources res;
    String language;
    Button btnNext;
    Button cancelAppHome;
    Toolbar toolbar;
    private AppPreference appPreference;
    /**
     * SexId stays "" until a radio button is checked, and the Next handler treats "" as no gender
     * chosen.
     */
    String Sex = "None", SexId = "";
    /**
     * Filled only by the spinner listener; CasteCategoryId is the list position as a string, so
     * "0" marks the placeholder entry.
     */
    String CasteCategory, CasteCategoryId;
    MyDataBase myDataBase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondaryholderdetail);
        ArrayAdapter arrayAdapter = null;

        myDataBase = new MyDataBase(this, "db_data", null, 1);

        //Language
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // An empty default means an unset language falls through to the English list below.
        language = sharedPreferences.getString("MYLang", "");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        btnNext = findViewById(R.id.btnNext);
        cancelAppHome = findViewById(R.id.cancelAppHome);

        rbLoginScreen2Male = findViewById(R.id.rbLoginScreen2Male);
        rbLoginScreen2Female = findViewById(R.id.rbLoginScreen2Female);
        rgLoginScreen2Selected = findViewById(R.id.rgLoginScreen2Selected);
        spLoginScreen4CasteCategory = findViewById(R.id.spLoginScreen4CasteCategory);

        FirstNamee = findViewById(R.id.FirstNamee);
        lastNamee = findViewById(R.id.lastNamee);
        age = findViewById(R.id.age);
        mbl= findViewById(R.id.mbl);

        appPreference = new AppPreference(secondaryHolderDetails.this);

        rgLoginScreen2Selected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The group holds two buttons, so any checked id other than male is recorded as
                // female ("2").
                if (checkedId == R.id.rbLoginScreen2Male) {
                    Sex = "male";
                    SexId = "1";
                } else {
                    Sex = "female";
                    SexId = "2";
                }
            }

        });

        // Only the value "hi" picks the Hindi list; every other value, including the empty
        // default, picks English.
        if (!language.equals("hi")) {
            arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, CasteList);
        } else if (language.equals("hi")) {
            arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, CasteListHindi);
        }

        spLoginScreen4CasteCategory.setAdapter(arrayAdapter);
        // Starting on the placeholder means the listener reports position 0, so Next rejects the
        // form until a real category is picked.
        spLoginScreen4CasteCategory.setSelection(0);
        spLoginScreen4CasteCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                CasteCategory = parentView.getItemAtPosition(position).toString();
                // For example, picking "SC" (index 4) gives "4", and the Hindi entry at the same
                // index gives the same id.
                CasteCategoryId = "" + position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom, and the first one that fails shows a toast and stops,
                // so nothing is saved until all pass.
                if (FirstNamee.getText().toString().isEmpty()) {
                    Toast.makeText(secondaryHolderDetails.this, getResources().getString(R.string.nameError), Toast.LENGTH_SHORT).show();
                } else if (lastNamee.getText().toString().isEmpty()) {
                    Toast.makeText(secondaryHolderDetails.this, getResources().getString(R.string.lastnameError), Toast.LENGTH_SHORT).show();
                } else if (SexId.equals("")) {
                    Toast.makeText(secondaryHolderDetails.this, getResources().getString(R.string.chooseGender), Toast.LENGTH_SHORT).show();
                } else if (age.getText().toString().isEmpty()) {
                    Toast.makeText(secondaryHolderDetails.this, getResources().getString(R.string.ageError), Toast.LENGTH_SHORT).show();
                } else if (Integer.valueOf(age.getText().toString()) <= 18 || Integer.valueOf(age.getText().toString()) >= 100) {
                    Toast.makeText(secondaryHolderDetails.this, getResources().getString(R.string.ageError), Toast.LENGTH_SHORT).show();
                } else if (CasteCategoryId.equals("0")) {
                    Toast.makeText(secondaryHolderDetails.this, getResources().getString(R.string.selectcaste), Toast.LENGTH_SHORT).show();
                } else if (mbl.getText().toString().isEmpty()) {
                    Toast.makeText(secondaryHolderDetails.this, getResources().getString(R.string.mobileLength), Toast.LENGTH_SHORT).show();
                } else if(mbl.getText().toString().length() !=10){
                    Toast.makeText(secondaryHolderDetails.this, "Enter the complete number", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Names, age and mobile are saved trimmed, gender as its id, and caste as the
                    // displayed label in whichever language is showing.
                    appPreference.setSecondaryDetails(FirstNamee.getText().toString().trim(),lastNamee.getText().toString().trim(),SexId,
                            age.getText().toString().trim(),CasteCategory,mbl.getText().toString().trim());

                    Intent intent = new Intent(secondaryHolderDetails.this, Insurance_Details.class);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Positions must line up with CasteListHindi, because the saved id is the index and index 0 is
     * the placeholder.
     */
    private String[] CasteList = {"Select One", "Open", "Obc", "ST", "SC", "Other"};

    private String[] CasteListHindi = {"एक चुनो", "ओपन कास्ट", "ओबीसी", "अनुसूचित जनजाति", "अनुसूचित जाति", "अन्य"};

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        finish();
        return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
