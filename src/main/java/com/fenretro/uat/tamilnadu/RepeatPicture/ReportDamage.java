/*
 * Collects a crop damage report for one picture entry and passes it to
 * Repeat_Pic_Final_Submit_yes. Yes and No set ValidCheck. Under Yes, the user checks causes, which
 * put numeric codes into Damagetypes, then picks a yield unit, which locks the spinner and opens a
 * numeric input box. Sending a yield from that box locks the cause checkboxes and reveals submit.
 * Submit turns these shared fields into extras, adds the site list, position and image it
 * received, and starts the next screen without finishing this one.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public class ReportDamage extends AppCompatActivity {
    String UniqueId,language;
    MyDataBase myDataBase;
    Toolbar toolbar;
    /**
     * ValidCheck starts as "Null" but is replaced at once by the incoming extra, then set to "Yes"
     * or "No" by the buttons. Submit takes the damage path only for "Yes"; any other non-null
     * value is reported as no damage. ExpYieldUnitId is the spinner index as text, where "0" is
     * the placeholder.
     */
    String GrowthId,ImageBind,InputUse,position,ValidCheck="Null",DamageId, ExpYieldUnit,
            ExpYieldUnitId,Yield,CropTypeName,inputcheck1,growthcheck1,reportcheck1,Totalamount;
    ImageButton sendBtn;
    Button btnyes,btnno,btnsubmit;
    TextView tvsufferDamge,tvCauseDamge,tvCauseAns,tvAnsyorno,tvExpYield,txExpYieldAns,tvUnitAns,tvUnitque;
    LinearLayout linearyesorno,damIconLinear,messageLayout;
    EditText messageEt;
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    Spinner spexpunits;
    Integer value;
    CircleImageView rain,hail,sun,cold,norain,wind,animal,fire,pest;
    CheckBox raincheck,hailcheck,suncheck,coldcheck,noraincheck,windcheck,animalcheck,firecheck,pestcheck;
    /**
     * Each of these holds its checkbox's cause code from the first time that box is checked, and
     * "" before that. The unchecked branch removes that same code from Damagetypes.
     */
    String rainValue ="",
            hailValue ="",
            sunValue ="",
            coldValue ="",
            norainValue ="",
            windValue ="",
            animalValue ="",
            fireValue ="",
            pestValue="";
    /**
     * Cause codes are kept in the order they were checked, one entry per checked box. For example,
     * checking sun and then pest gives ["3", "9"], and unchecking sun leaves ["9"]. Submit sends
     * list.toString(), so ["3", "9"] becomes "[3, 9]".
     */
    ArrayList<String> Damagetypes=new ArrayList<>();
    /**
     * Static helper that hides the soft keyboard, using the window token of whichever view in the
     * activity has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The English and Tamil arrays line up index for index, and index 0 is the placeholder in
     * both. ExpYieldUnitId therefore means the same unit in either language, while ExpYieldUnit
     * carries the shown label.
     */
    private String[] UnitList={"Select One","Quintals/Acre","Kg/Acre","Tonnes/Acre","Bags/Acre","Crates/Acre"};
    private String[] UnitListTamil={"ஒன்றை தேர்ந்தெடு","குவிண்டால்/ஏக்கர்","கிலோ/ஏக்கர்","டன்/ஏக்கர்","பைகள்/ஏக்கர்","கூடை/ஏக்கர்"};

    Resources res;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language code comes from the "Settings" preferences under "MYLang", with "" when
        // nothing is stored. It is applied before setContentView, so any locale change is in place
        // when the layout inflates its strings.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
          language = prefs.getString("MYLang", "");
        setLocale(language);

        setContentView(R.layout.acitivity_damage);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Opens the "db_data" database at version 1 and reads UniqueId from it.
        myDataBase = new MyDataBase(ReportDamage.this,"db_data",null,1);
        UniqueId = myDataBase.getUniqueId();

        tvsufferDamge=findViewById(R.id.tvdamageyesorno);
        linearyesorno=findViewById(R.id.linearyesorno);
        btnyes=findViewById(R.id.btnyes);
        btnno=findViewById(R.id.btnno);
        tvCauseDamge=findViewById(R.id.tvcauseques);
        tvCauseAns=findViewById(R.id.tvdamans);
        tvExpYield=findViewById(R.id.tvexpectyield);
        txExpYieldAns=findViewById(R.id.tvExpAns);
        tvUnitque=findViewById(R.id.tvunitques);
        spexpunits=findViewById(R.id.spexpunits);
        sendBtn=findViewById(R.id.sendBtn);
        messageEt=findViewById(R.id.messageEt);
        messageLayout=findViewById(R.id.MessageLayout);
        btnsubmit=findViewById(R.id.btnsubmit);
        damIconLinear=findViewById(R.id.damIconLinear);

        rain=findViewById(R.id.rain);
        raincheck=findViewById(R.id.raincheck);
        hail=findViewById(R.id.hail);
        hailcheck=findViewById(R.id.hailcheck);
        sun=findViewById(R.id.sun);
        suncheck=findViewById(R.id.suncheck);
        cold=findViewById(R.id.cold);
        coldcheck=findViewById(R.id.coldcheck);
        norain=findViewById(R.id.norain);
        noraincheck=findViewById(R.id.noraincheck);
        wind=findViewById(R.id.wind);
        windcheck=findViewById(R.id.windcheck);
        animal=findViewById(R.id.animal);
        animalcheck=findViewById(R.id.animalcheck);
        fire=findViewById(R.id.fire);
        firecheck=findViewById(R.id.firecheck);
        pest=findViewById(R.id.pest);
        pestcheck=findViewById(R.id.pestcheck);

        // The site list is not read here; submit forwards it to the next screen under the same
        // key.
        site_pojoArrayList=(ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra ("site_pojoArrayList");
        Intent intent=getIntent();
        res = getResources();

        position=intent.getStringExtra("Position");
        ImageBind=intent.getStringExtra("ImageNew");
        ValidCheck=intent.getStringExtra("ValidCheck");
        Yield=intent.getStringExtra("Yield");
        // Position must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise and onCreate stops there.
        value=  Integer.parseInt(position);
        ArrayAdapter<String> Unitadapter = null;
        // A unit list is attached only for the language codes "en" and "ta".
        if(language.equals("en")){
            Unitadapter = new ArrayAdapter<String>(ReportDamage.this,android.R.layout.simple_spinner_dropdown_item, UnitList);
        }else if(language.equals("ta")){
            Unitadapter = new ArrayAdapter<String>(ReportDamage.this,android.R.layout.simple_spinner_dropdown_item, UnitListTamil);
        }

        spexpunits.setAdapter(Unitadapter);
        // Index 0 makes the placeholder current. Spinner reports its initial selection to the
        // listener, which sets ExpYieldUnitId to "0" before the user picks anything.
        spexpunits.setSelection(0);
        spexpunits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, picking index 2 in English gives ExpYieldUnit "Kg/Acre" and
                // ExpYieldUnitId "2". In Tamil, the same pick gives the Tamil label but still "2".
                ExpYieldUnit =adapterView.getItemAtPosition(i).toString();
                ExpYieldUnitId=""+i;

                // The placeholder changes nothing. A real unit disables the spinner, so the unit
                // is fixed from then on. It also clears the input and switches it to number-only
                // entry for the expected yield.
                if(!ExpYieldUnitId.equals("0")){
                    spexpunits.setEnabled(false);
                    messageEt.setText("");
                    messageLayout.setVisibility(View.VISIBLE);
                    messageEt.setHint(R.string.exyieldd);
                    messageEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tvExpYield.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Yes" shows the cause icons and hides submit until a cause is checked and a
                // yield has been entered. After a "No", a unit already locked and a yield already
                // accepted come back with it, and submit with the accepted yield.
                ValidCheck="Yes";
                tvCauseDamge.setVisibility(View.VISIBLE);
                damIconLinear.setVisibility(View.VISIBLE);
                // Only the send button writes txExpYieldAns, so non-empty text here means a yield
                // was accepted before.
                boolean accepted = txExpYieldAns.getText().length() > 0;
                if (!spexpunits.isEnabled()) {
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                    tvExpYield.setVisibility(View.VISIBLE);
                    messageLayout.setVisibility(accepted ? View.GONE : View.VISIBLE);
                    txExpYieldAns.setVisibility(accepted ? View.VISIBLE : View.GONE);
                }
                btnsubmit.setVisibility(accepted ? View.VISIBLE : View.GONE);

            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No hides every damage view but keeps the checked boxes, Damagetypes, the locked
                // unit and any sent yield. Tapping Yes again therefore restores them, and submit
                // ignores them while ValidCheck is "No".
                ValidCheck="No";
                btnsubmit.setVisibility(View.VISIBLE);
                tvCauseDamge.setVisibility(View.GONE);
                damIconLinear.setVisibility(View.GONE);
                tvCauseAns.setVisibility(View.GONE);
                tvUnitque.setVisibility(View.GONE);
                spexpunits.setVisibility(View.GONE);
                tvExpYield.setVisibility(View.GONE);
                txExpYieldAns.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
            }
        });

        // The nine listeners share one pattern, with codes 1 to 9 for rain, hail, sun, cold,
        // norain, wind, animal, fire and pest in that order. Checking a box shows the unit
        // question and spinner; unchecking does not hide them again.
        raincheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    rainValue ="1";
                    Damagetypes.add(rainValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);

                }else{
                    // remove(Object) drops the first equal string. A box can only be unchecked
                    // after it was checked, so this removes the code this box added.
                    Damagetypes.remove(rainValue);
                }

            }
        });
        hailcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    hailValue ="2";
                    Damagetypes.add(hailValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                }else{
                    Damagetypes.remove(hailValue);
                }
            }
        });
        // Same pattern with code "3".
        suncheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    sunValue ="3";
                    Damagetypes.add(sunValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                }else{
                    Damagetypes.remove(sunValue);
                }

            }
        });
        coldcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    coldValue ="4";
                    Damagetypes.add(coldValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                }else{
                    Damagetypes.remove(coldValue);
                }

            }
        });
        noraincheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    norainValue ="5";
                    Damagetypes.add(norainValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                }else{
                    Damagetypes.remove(norainValue);
                }

            }
        });
        windcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    windValue="6";
                    Damagetypes.add(windValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                }else{
                    Damagetypes.remove(windValue);
                }

            }
        });
        animalcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    animalValue ="7";
                    Damagetypes.add(animalValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                }else{
                    Damagetypes.remove(animalValue);
                }

            }
        });
        firecheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    fireValue ="8";
                    Damagetypes.add(fireValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                }else{
                    Damagetypes.remove(fireValue);
                }

            }
        });
        // Same pattern with code "9", the last of the nine codes.
        pestcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    pestValue="9";
                    Damagetypes.add(pestValue);
                    tvUnitque.setVisibility(View.VISIBLE);
                    spexpunits.setVisibility(View.VISIBLE);
                }else{
                    Damagetypes.remove(pestValue);
                }

            }
        });

        // An empty input is ignored without a message. A yield is taken only while txExpYieldAns
        // is hidden, so once one is accepted, later taps do nothing.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!messageEt.getText().toString().isEmpty()){
                    if (txExpYieldAns.getVisibility()==View.GONE){
                                // With no cause checked, the yield is refused with a toast and the
                                // input stays open for another try.
                                if(Damagetypes.isEmpty()){
                                    Toast.makeText(ReportDamage.this,"Check the cause of damage ",Toast.LENGTH_SHORT).show();
                                }else{
                                    // Disabling all nine boxes fixes Damagetypes to the causes the
                                    // yield was entered for, so the codes and the yield sent
                                    // together stay consistent.
                                    raincheck.setEnabled(false);
                                    hailcheck.setEnabled(false);
                                    suncheck.setEnabled(false);
                                    coldcheck.setEnabled(false);
                                    noraincheck.setEnabled(false);
                                    windcheck.setEnabled(false);
                                    animalcheck.setEnabled(false);
                                    pestcheck.setEnabled(false);
                                    firecheck.setEnabled(false);
                                    // The text is copied as typed; submit trims it before sending.
                                    txExpYieldAns.setVisibility(View.VISIBLE);
                                    txExpYieldAns.setText(messageEt.getText().toString());
                                    tvUnitque.setVisibility(View.VISIBLE);
                                    spexpunits.setVisibility(View.VISIBLE);
                                    hideKeyboard(ReportDamage.this);
                                    messageLayout.setVisibility(View.GONE);
                                    // On the Yes path, this is the only place that reveals submit
                                    // for the first time. After that, Yes shows it again only
                                    // while an accepted yield exists.
                                    btnsubmit.setVisibility(View.VISIBLE);
                                }

                    }

                }
            }
        });
        // Builds the extras from the shared fields and opens the final submit screen. On the Yes
        // path it stops with a toast if the unit is still the placeholder.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String expYield="";
                if(ValidCheck.equals("Yes")){
                    // Example: rain and fire checked, Kg/Acre, and "1200 " sent gives DamageId
                    // "[1, 8]", Yield "1200" and InputAns3 "Kg/Acre".
                    DamageId=Damagetypes.toString();
                    expYield= txExpYieldAns.getText().toString().trim();
                } else {
                    // No sends the fixed text with an empty unit and an empty yield, whatever was
                    // entered under an earlier Yes.
                    DamageId="No Damage occured";
                    ExpYieldUnit="";
                }
                // Only the Yes path requires a real unit; with No, the placeholder index passes.
                if(ValidCheck.equals("Yes")&&ExpYieldUnitId.equals("0")){
                    Toast.makeText(ReportDamage.this,getResources().getString(R.string.unittype), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The Yield extra carries the trimmed answer from this screen, not the Yield
                    // value received in the intent. InputAns3 carries the unit label in the
                    // display language.
                    Intent i= new Intent(ReportDamage.this,Repeat_Pic_Final_Submit_yes.class);
                    i.putExtra ("site_pojoArrayList",site_pojoArrayList);
                    i.putExtra("Position",position);
                    i.putExtra("ImageNew",ImageBind);
                    i.putExtra("ValidCheck",ValidCheck);
                    i.putExtra("DamageId",DamageId);
                    i.putExtra("Yield",expYield);
                    i.putExtra("InputAns3",ExpYieldUnit);
                    startActivity(i);

                }
            }
        });

    }
    /**
     * Applies the language through LocaleHelper, then stores the same code back under "MYLang".
     * onCreate therefore rewrites the value it just read, and an empty string is stored as is.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key and the toolbar Up arrow both finish the screen without sending anything,
        // so all choices made here are lost.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the Up arrow turned on by setDisplayHomeAsUpEnabled in onCreate.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
