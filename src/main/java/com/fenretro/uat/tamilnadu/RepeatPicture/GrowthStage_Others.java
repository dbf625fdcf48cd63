/*
 * Lets the user pick one of six growth stages for the site at the passed list position, then hands
 * the choice to RepeatPic_home together with every other value it received. onCreate applies the
 * saved language before inflating the layout, reads the intent extras, and asks MyDataBase for the
 * stage answer already stored for this site and unique id, which decides which buttons start
 * disabled or preselected. A RadioGroup listener keeps GrowthStageRadioId and the strike-through
 * styling in step with the tapped button, and the Next button reads that id. The listener is
 * attached only after the stored answer has been applied, so the preselection does not pass
 * through it.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

public class GrowthStage_Others extends AppCompatActivity {

    private Toolbar toolbar;
    Resources res;
    Button btnLoginScreen2Next;
    MyDataBase myDataBase;

    /**
     * UniqueId comes from the database rather than the intent. siteValue1 starts as the intent's
     * siteId but is replaced in onCreate by the id of the site at the passed position, and that
     * replacement is the key used for the stored-answer lookup.
     */
    String UniqueId, language, siteValue1;
    /**
     * Site list received through the intent and forwarded as is to RepeatPic_home; onCreate
     * indexes it with the parsed position, so it must hold more entries than that position.
     */
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    /**
     * Values carried through this screen: each is read from the intent in onCreate and written
     * back out under the same key on Next, except that GrowthId and growthcheck1 are overwritten
     * there with the chosen stage and "1". position is a decimal string index into
     * site_pojoArrayList.
     */
    String position, ImageBind, reportcheck1, inputcheck1, ValidCheck, DamageId, GrowthId, Yield, InputUse, Totalamount, growthcheck1;

    /**
     * Parent of the six stage buttons; as a RadioGroup it keeps at most one of them checked and
     * reports each change to the listener set in onCreate.
     */
    private RadioGroup GrowthStageRadio;

    /**
     * Buttons for stages one to six; the number each stands for is fixed by the listener branches
     * and by the switch over stored answers, not by the layout.
     */
    RadioButton radio_stageone, radio_stagetwo, radio_stagethree, radio_stagefour, radio_stagefive, radio_stagesix;
    /**
     * Stays empty until the user taps a stage or stage one is preselected; the Next button refuses
     * to continue while it is empty.
     */
    String GrowthStageRadioId = "";
    /**
     * Set to "stage1" through "stage6" by the listener and written to the log; the value forwarded
     * on Next is GrowthStageRadioId, not this text.
     */
    String stage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        language = preferences.getString("MYLang", "");
        // Must run before setContentView, so the layout is inflated with resources for the saved
        // language; when nothing was saved, the default "" is passed straight through.
        setLocale(language);
        setContentView(R.layout.growthstage_others);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow whose android.R.id.home click is handled in onOptionsItemSelected;
        // getSupportActionBar relies on setSupportActionBar having just run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        Intent i = getIntent();
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");
        res = this.getResources();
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
        // position must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException for null or other text, and the result must be a valid index, or
        // get throws IndexOutOfBoundsException. For example "2" selects the third site in the
        // list.
        int checkposition = Integer.parseInt(position);
        siteValue1 = i.getStringExtra("siteId");
        String siteId = site_pojoArrayList.get(checkposition).getSiteId();
        btnLoginScreen2Next = findViewById(R.id.btnLoginScreen2Next);
        GrowthStageRadio = findViewById(R.id.GrowthStageRadio);
        radio_stageone = findViewById(R.id.radio_stageone);
        radio_stagetwo = findViewById(R.id.radio_stagetwo);
        radio_stagethree = findViewById(R.id.radio_stagethree);
        radio_stagefour = findViewById(R.id.radio_stagefour);
        radio_stagefive = findViewById(R.id.radio_stagefive);
        radio_stagesix = findViewById(R.id.radio_stagesix);
        myDataBase = new MyDataBase(getBaseContext(), "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        // Overwrites the siteId extra read above with the id from the list entry, so the lookup
        // below always follows the site at position.
        siteValue1 = String.valueOf(siteId);
        // The stored answer must not be null, because equals is called on it directly. Three cases
        // follow: "" means nothing recorded, "0" leaves every button enabled with nothing
        // selected, and anything else is read as dash-separated stage numbers.
        String GrwthStageAnswer = myDataBase.getGrowthAnswer(siteValue1, UniqueId);
        if(GrwthStageAnswer.equals("")){
            // This runs before the change listener is attached, so the preselected stage's id is
            // set here; Next takes it without a tap.
            radio_stageone.setChecked(true);
            GrowthStageRadioId = "1";
        }else {
            // With "0" no button is preselected, so GrowthStageRadioId stays "" and Next keeps
            // showing the choose-growth toast until the user taps a stage.
            if(GrwthStageAnswer.equals("0")){

            }else {
                // Stages already recorded are struck through and disabled
                String[] parts = GrwthStageAnswer.split("-");
                // Each number N disables stages one to N, so the highest number decides the result
                // and their order does not matter. For example "1-3" first disables stage one,
                // then stages one to three, leaving four to six selectable. Values outside "1" to
                // "6", such as "7" or " 2", match no case and are skipped.
                for (String value : parts) {

                    switch (value) {
                        case "1":
                            radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageone.setEnabled(false);
                            break;
                        case "2":
                            radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageone.setEnabled(false);
                            radio_stagetwo.setEnabled(false);
                            break;
                        case "3":
                            radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageone.setEnabled(false);
                            radio_stagetwo.setEnabled(false);
                            radio_stagethree.setEnabled(false);
                            break;
                        case "4":
                            radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageone.setEnabled(false);
                            radio_stagetwo.setEnabled(false);
                            radio_stagethree.setEnabled(false);
                            radio_stagefour.setEnabled(false);
                            break;
                        case "5":
                            radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageone.setEnabled(false);
                            radio_stagetwo.setEnabled(false);
                            radio_stagethree.setEnabled(false);
                            radio_stagefour.setEnabled(false);
                            radio_stagefive.setEnabled(false);
                            break;
                        // Case "6" disables all six buttons, so no stage can be tapped,
                        // GrowthStageRadioId stays "" and Next can only show the choose-growth
                        // toast.
                        case "6":
                            radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageone.setEnabled(false);
                            radio_stagetwo.setEnabled(false);
                            radio_stagethree.setEnabled(false);
                            radio_stagefour.setEnabled(false);
                            radio_stagefive.setEnabled(false);
                            radio_stagesix.setEnabled(false);
                            break;

                    }
                }
            }
        }
        // Disabled buttons cannot be checked by a tap, so this fires only for stages left enabled
        // by the stored answer.
        GrowthStageRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing stage N strikes through every stage below N and clears the mark on N
                // and above, showing earlier stages as passed. OR with STRIKE_THRU_TEXT_FLAG sets
                // only that bit and AND with its complement clears only that bit, so other paint
                // flags survive. Example: picking stage four strikes one to three and clears four
                // to six.
                if(checkedId == R.id.radio_stageone){
                    stage = "stage1";
                    Log.d("stage1==",stage);
                    // Stage one clears all six marks, undoing whatever an earlier pick in this
                    // session struck through; enabled states are not touched here.
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    GrowthStageRadioId = "1";
                } else if (checkedId == R.id.radio_stagetwo) {
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage2";
                    Log.d("stage2==",stage);
                    GrowthStageRadioId = "2";
                } else if (checkedId == R.id.radio_stagethree) {
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage3";
                    Log.d("stage3==",stage);
                    GrowthStageRadioId = "3";
                } else if (checkedId == R.id.radio_stagefour) {
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage4";
                    Log.d("stage4==",stage);
                    GrowthStageRadioId = "4";
                } else if (checkedId == R.id.radio_stagefive) {
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage5";
                    Log.d("stage5==",stage);
                    GrowthStageRadioId = "5";
                } else if (checkedId == R.id.radio_stagesix) {
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage6";
                    Log.d("stage6==",stage);
                    GrowthStageRadioId = "6";

                }
            }
        });

        btnLoginScreen2Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stage chosen or preselected, Next shows the "choose growth" toast.
                if(!GrowthStageRadioId.equals("")) {
                    // GrowthId and growthcheck1 are overwritten on the fields themselves, so they
                    // keep the new stage and the "1" flag if the user returns to this instance.
                    GrowthId = GrowthStageRadioId;
                    growthcheck1 = "1";
                    Intent i = new Intent(GrowthStage_Others.this, RepeatPic_home.class);
                    // Every other extra is copied under the key it was read with, so
                    // RepeatPic_home receives the same state plus the new growth values; the
                    // siteId extra is not passed on.
                    i.putExtra("site_pojoArrayList", site_pojoArrayList);
                    i.putExtra("Position", position);
                    i.putExtra("ImageNew", ImageBind);
                    i.putExtra("Growthcheck", growthcheck1);
                    i.putExtra("reportcheck", reportcheck1);
                    i.putExtra("inputcheck", inputcheck1);
                    i.putExtra("ValidCheck", ValidCheck);
                    i.putExtra("GrowthId", GrowthId);
                    i.putExtra("DamageId",DamageId);
                    i.putExtra("Yield",Yield);
                    i.putExtra("InputUse",InputUse);
                    i.putExtra("Totalamount",Totalamount);
                    Toast.makeText(GrowthStage_Others.this,getResources().getString(R.string.growwthrecorded),Toast.LENGTH_SHORT).show();
                    // This activity is not finished here, so it stays on the back stack beneath
                    // the new RepeatPic_home.
                    startActivity(i);
                } else {
                    Toast.makeText(GrowthStage_Others.this,getResources().getString(R.string.choosegrowth),Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Applies the language through LocaleHelper and saves the same code under "MYLang"; apply
     * writes in the background, and since onCreate read the value from that key, the stored value
     * stays as it was.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences.Editor editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("MYLang", lang);
        editor.apply();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; it finishes without storing anything, so the current
        // selection is dropped.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Returning true marks the up click as consumed so the superclass does not handle
                // it too.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the up arrow, finishing without saving, and returning true keeps the
        // default back handling from also running.
        if (keyCode== KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);

    }
}
