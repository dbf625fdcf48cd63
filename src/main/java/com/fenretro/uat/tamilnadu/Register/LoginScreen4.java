/*
 * Collects a caste category and an education level during registration, then passes them on to
 * LoginScreen5 along with the registration extras it received. onCreate first applies the language
 * code saved under "MYLang" in the "Settings" preferences. It then fills two spinners from either
 * the English or the Tamil option arrays, depending on that code. Each spinner's selection
 * listener stores the chosen label, plus its position as a string ID, in fields. The Next button
 * reads those fields and starts LoginScreen5 only when neither ID is "0", the placeholder slot.
 * The Up arrow and Back both finish the activity.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.R;

public class LoginScreen4 extends AppCompatActivity {
    Button btnLoginScreen4newNext;
    private Spinner spLoginScreen4CasteCategory,spLoginScreen3EducationCompleted;
    /**
     * Position 0 of each option array is a placeholder. The spinners store the selected position
     * as the ID, so an ID of "0" is what the Next button treats as no choice made.
     */
    private String [] CategoryList = {"Select One","Open","Obc", "ST","SC", "Other"};
    private String [] Education = {"Select One","Primary","Middle", "High School","Higher Secondary" ,"Diploma", "Undergraduate","Graduate and above"};
    /**
     * EducationCompletedId starts as "0", so the education check fails until the education spinner
     * reports a real selection.
     */
    String CasteCategory, CasteCategoryId,EducationCompleted, EducationCompletedId="0", language;
    /**
     * Each Tamil array has the same number of entries as its English counterpart (6 and 8). A
     * stored position ID therefore points at the same index whichever list is shown.
     */
    private String[] CategoryTamilList = {"ஒன்றை தேர்ந்தெடு","பொதுப்பிரிவு","பிற்படுத்துத்தப்பட்டோர்","பழங்குடியினர்","பட்டியல் சாதியினர்","இதர வகுப்பினர்"};
    private String[] EducationTamilList = {"ஒன்றை தேர்ந்தெடு","தொடக்க கல்வி","நடுநிலை கல்வி","உயர்நிலை பள்ளி","மேல்நிலை பள்ளி" ,
            "பட்டயப் படிப்பு", "இளங்கலைப் பட்டம்","பட்டதாரி மற்றும் முதுகலை  பட்டம்"};

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // setLocale runs before setContentView, so any locale change it makes is already in
            // place when the layout is inflated. An empty string is the value used when no
            // language was stored.
            SharedPreferences sp = getSharedPreferences("Settings", MODE_PRIVATE);

            language = sp.getString("MYLang", "");
            setLocale(language);

            setContentView(R.layout.loginscreen4);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        btnLoginScreen4newNext = findViewById(R.id.btnLoginScreen4newNext);
        spLoginScreen4CasteCategory = findViewById(R.id.spLoginScreen4CasteCategory);
        spLoginScreen3EducationCompleted = findViewById(R.id.spLoginScreen3EducationCompleted);

        // These extras are only read here and copied unchanged into the intent for LoginScreen5. A
        // missing extra comes back null and is forwarded as null.
        Intent intent = getIntent();
        final String Name = intent.getStringExtra("Name");
        final String Password = intent.getStringExtra("Password");
        final String MobileNo = intent.getStringExtra("MobileNo");
        final String FarmerFirstName = intent.getStringExtra("FarmerFirstName");
        final String FarmerLastName = intent.getStringExtra("FarmerLastName");
        final String FatherFirstName = intent.getStringExtra("FatherFirstName");
        final String FatherLastName = intent.getStringExtra("FatherLastName");
        final String Sex = intent.getStringExtra("Sex");
        final String Calender = intent.getStringExtra("Calender");
        final String IMEINumber = intent.getStringExtra("IMEINumber");
        final String SelectedProfileImage = intent.getStringExtra("SelectedProfileImage");
        final String StateId = intent.getStringExtra("StateId");
        final String DistricId = intent.getStringExtra("DistricId");
        final String BlockId = intent.getStringExtra("BlockId");
        final String VillageId = intent.getStringExtra("VillageId");
        final String StateName = intent.getStringExtra("StateName");
        final String DistricName = intent.getStringExtra("DistricName");
        final String BlockName = intent.getStringExtra("BlockName");
        final String VillageName = intent.getStringExtra("VillageName");

        // English is the fallback. For any language code other than "en" or "ta", including the
        // empty default, this adapter is the one kept.
        ArrayAdapter<String> casteAdapter = new ArrayAdapter<String>(LoginScreen4.this,
                android.R.layout.simple_spinner_dropdown_item,
                CategoryList);

        if (language.equals("en")) {
            casteAdapter = new ArrayAdapter<String>(LoginScreen4.this,
                    android.R.layout.simple_spinner_dropdown_item,
                    CategoryList);
          
        } else if (language.equals("ta")) {

            casteAdapter = new ArrayAdapter<String>(LoginScreen4.this,
                    android.R.layout.simple_spinner_dropdown_item,
                    CategoryTamilList);


        }
        spLoginScreen4CasteCategory.setAdapter(casteAdapter);
        spLoginScreen4CasteCategory.setSelection(0);
        // perform set on item selected event on spinner
        spLoginScreen4CasteCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // The label comes from the adapter, so it is whichever English or Tamil text is
                // shown. The ID is the zero-based position: picking the fourth entry stores "3" in
                // either language.
                CasteCategory = parent.getItemAtPosition(position).toString();

                CasteCategoryId = String.valueOf(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        ArrayAdapter<String> educationAdapter = new ArrayAdapter<String>(LoginScreen4.this,
                android.R.layout.simple_spinner_dropdown_item,
                Education);

        if (language.equals("en")) {
            educationAdapter = new ArrayAdapter<String>(LoginScreen4.this,
                    android.R.layout.simple_spinner_dropdown_item,
                    Education);

        } else if (language.equals("ta")) {

            educationAdapter = new ArrayAdapter<String>(LoginScreen4.this,
                    android.R.layout.simple_spinner_dropdown_item,
                    EducationTamilList);


        }

        spLoginScreen3EducationCompleted.setAdapter(educationAdapter);
        spLoginScreen3EducationCompleted.setSelection(0);
        // perform set on item selected event on spinner
        spLoginScreen3EducationCompleted.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // Same pattern as the caste spinner: the label comes from the displayed list and
                // the ID from the zero-based position.
                EducationCompleted = parent.getItemAtPosition(position).toString();
                EducationCompletedId = String.valueOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        btnLoginScreen4newNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                     // Caste is checked before education, so when both are unset only the
                     // select-caste message appears.
                     if(!CasteCategoryId.equals("0")) {
                      if(!EducationCompletedId.equals("0")) {
                       // Extras are forwarded under the same keys they arrived with, plus the four
                       // caste and education values gathered on this screen.
                       Intent intent = new Intent(LoginScreen4.this, LoginScreen5.class);
                        intent.putExtra("Name", Name);
                        intent.putExtra("Password", Password);
                        intent.putExtra("MobileNo", MobileNo);
                        intent.putExtra("FarmerFirstName", FarmerFirstName);
                        intent.putExtra("FarmerLastName", FarmerLastName);
                        intent.putExtra("FatherFirstName", FatherFirstName);
                        intent.putExtra("FatherLastName", FatherLastName);
                        intent.putExtra("Sex", Sex);
                        intent.putExtra("Calender", Calender);
                        intent.putExtra("SelectedProfileImage", SelectedProfileImage);
                        intent.putExtra("CasteCategory", CasteCategory);
                        intent.putExtra("CasteCategoryId", CasteCategoryId);
                        intent.putExtra("EducationCompleted", EducationCompleted);
                        intent.putExtra("EducationCompletedId", EducationCompletedId);
                        intent.putExtra("IMEINumber", IMEINumber);
                        intent.putExtra("StateId", StateId);
                        intent.putExtra("DistricId", DistricId);
                        intent.putExtra("BlockId", BlockId);
                        intent.putExtra("VillageId", VillageId);
                        intent.putExtra("StateName", StateName);
                        intent.putExtra("DistricName", DistricName);
                        intent.putExtra("BlockName", BlockName);
                        intent.putExtra("VillageName", VillageName);


                        startActivity(intent);
                      } else {
                          Toast.makeText(LoginScreen4.this, getResources().getString(R.string.selecteducation), Toast.LENGTH_SHORT).show();
                      }
                 }else {
                    Toast.makeText(LoginScreen4.this, getResources().getString(R.string.selectcaste), Toast.LENGTH_SHORT).show();
                    }
            }

        });
    }

    /**
     * Applies the language through LocaleHelper, then writes the same code back under "MYLang".
     * When called from onCreate this rewrites the value just read, so an empty code is saved as
     * empty.
     */
    private void setLocale(String lang) {
            LocaleHelper.setLocale(this, lang);
            SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
            editor.putString("MYLang", lang);
            editor.apply();

    }

    /**
     * The toolbar's up arrow (android.R.id.home) finishes this screen. Other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back is consumed here and finishes the activity. Other keys fall through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
