/*
 * Records a paddy growth stage for one survey site, chosen from nine radio buttons, and hands the
 * choice on to RepeatPic_home. onCreate applies the saved language, finds the site through the
 * Position extra, and asks MyDataBase for that site's stored growth answer. Stages covered by the
 * answer are struck through and disabled; an empty answer preselects stage one instead. The radio
 * listener and the Next button share GrowthStageRadioId: the listener writes the chosen stage
 * number, and Next will not leave while it is empty. Back and the toolbar up arrow both finish the
 * screen.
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
import com.fenretro.uat.tamilnadu.Model.GrowthStage;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

/**
 * The fields carry state from onCreate into the two anonymous listeners, which read and write them
 * after onCreate has returned. The extras copied into fields here are sent onward by the Next
 * button.
 */
public class GrowthStage_paddy extends AppCompatActivity {

    /**
     * Opened as "db_data" at version 1. It supplies the unique id and the site's stored growth
     * answer.
     */
    MyDataBase myDataBase;
    /**
     * Used with the site id as the key for the growth answer lookup. onCreate reads it twice, and
     * the value from the second read is the one used.
     */
    String UniqueId;
    private Toolbar toolbar;
    /**
     * The serialized site list from the "site_pojoArrayList" extra. It is indexed by Position to
     * find the site id, and it is passed on unchanged to RepeatPic_home.
     */
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    /**
     * Kept as the original string so it can be forwarded exactly as it was received. Only a parsed
     * local copy is used as the list index.
     */
    String position;
    /**
     * Each holds the incoming extra of the matching key, and Next sends each of them on. Before
     * sending, Next replaces GrowthId with the chosen stage number and growthcheck1 with "1".
     */
    String ImageBind,growthcheck1,reportcheck1,inputcheck1,ValidCheck,GrowthId,DamageId,Yield,InputUse,Totalamount;
    Button btnLoginScreen2Next;
    /**
     * GrowthStageRadioId stays empty until the radio listener fires or stage one is preselected,
     * and the Next button refuses to continue while it is empty.
     */
    String siteValue1 = "",GrowthStageRadioId = "";
    ArrayList<GrowthStage> grw;
    /**
     * Language code from the "Settings" preferences under "MYLang". It is an empty string when
     * nothing has been saved.
     */
    String  language;
    /**
     * Set to "stage1" through "stage9" by the listener. Its only reader in this class is the log
     * call next to each assignment.
     */
    String stage = "";
    Resources res;

    /**
     * Holds the nine stage buttons. Its checked-change listener is the only place where a user's
     * tap reaches GrowthStageRadioId.
     */
    private RadioGroup GrowthStageRadio;
    /**
     * Looked up by the layout ids ending in _wheat. The field order matches stage numbers one to
     * nine, and both the disabling switch and the strike-through branches depend on that order.
     */
    RadioButton radio_stageone, radio_stagetwo, radio_stagethree, radio_stagefour, radio_stagefive, radio_stagesix, radio_stageseven, radio_stageeight, radio_stagenine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so the layout inflated two lines later is
        // built after any locale change that LocaleHelper makes.
        SharedPreferences preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        language = preferences.getString("MYLang", "");
        setLocale(language);
        setContentView(R.layout.growthstage_paddy);
        myDataBase = new MyDataBase(GrowthStage_paddy.this, "db_data", null, 1);
        // This first unique id is replaced further down, when a second MyDataBase is opened and
        // asked again.
        UniqueId = myDataBase.getUniqueId();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here. The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The caller must supply this list. If it is missing, the cast yields null and the get
        // call below throws.
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");
        Intent intent = getIntent();
        res = getResources();
        position = intent.getStringExtra("Position");
        // Position must hold a decimal integer within the list's bounds. A missing or non-numeric
        // value makes parseInt throw NumberFormatException, and an out-of-range value makes get
        // throw IndexOutOfBoundsException.
        int pos = Integer.parseInt(position);
        String siteId = site_pojoArrayList.get(pos).getSiteId();

        // These extras are read once. Any the caller did not set are null here, and Next forwards
        // them as null.
        ImageBind = intent.getStringExtra("ImageNew");
        growthcheck1 = intent.getStringExtra("Growthcheck");
        reportcheck1 = intent.getStringExtra("reportcheck");
        inputcheck1 = intent.getStringExtra("inputcheck");
        ValidCheck = intent.getStringExtra("ValidCheck");
        GrowthId = intent.getStringExtra("GrowthId");
        DamageId = intent.getStringExtra("DamageId");
        Yield = intent.getStringExtra("Yield");
        InputUse = intent.getStringExtra("InputUse");
        Totalamount = intent.getStringExtra("Totalamount");

        // Its click handler is attached at the end of onCreate, after the radio listener.
        btnLoginScreen2Next = findViewById(R.id.btnLoginScreen2Next);

        GrowthStageRadio = findViewById(R.id.GrowthStageRadio);
        radio_stageone = findViewById(R.id.radio_stageone_wheat);
        radio_stagetwo = findViewById(R.id.radio_stagetwo_wheat);
        radio_stagethree = findViewById(R.id.radio_stagethree_wheat);
        radio_stagefour = findViewById(R.id.radio_stagefour_wheat);
        radio_stagefive = findViewById(R.id.radio_stagefive_wheat);
        radio_stagesix = findViewById(R.id.radio_stagesix_wheat);
        radio_stageseven = findViewById(R.id.radio_stageseven_wheat);
        radio_stageeight = findViewById(R.id.radio_stageeight_wheat);
        radio_stagenine = findViewById(R.id.radio_stagenine_wheat);

        siteValue1 = intent.getStringExtra("siteId");
        myDataBase =  new MyDataBase(getBaseContext(), "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        // The site id taken from the list at Position is the key used for the lookup. If getSiteId
        // returns null, String.valueOf turns it into the text "null", and that text is what gets
        // looked up.
        siteValue1 = String.valueOf(siteId);
        // The stored answer falls into three cases. An empty string preselects stage one. "0"
        // leaves every stage enabled and unstruck. Anything else is split on dashes, and each part
        // disables stages.
        String growthCode = myDataBase.getGrowthAnswer(siteValue1,UniqueId);
        if (!growthCode.equals(""))
        {
            // In both non-empty cases nothing is checked here. GrowthStageRadioId stays empty, so
            // Next stays blocked until the user taps a stage.
            if(!growthCode.equals("0"))
            {
                // Stages already recorded for this site are struck through and disabled
                String[] array = growthCode.split("-");
                // The effect is cumulative, because each part disables stages one through its own
                // number. For "3-5", "3" disables stages one to three, then "5" disables one to
                // five, leaving six to nine selectable. A part that matches no case, such as the
                // empty part in "3--5", changes nothing.
                for (String element : array) {

                    switch (element) {

                        // When the answer is just "1", only stage one is disabled and the user can
                        // choose from stage two onward.
                        case "1":
                            // OR-ing STRIKE_THRU_TEXT_FLAG keeps the button's other paint flags.
                            // Disabling the button keeps touches from checking that stage.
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
                        case "7":
                            radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            radio_stageone.setEnabled(false);
                            radio_stagetwo.setEnabled(false);
                            radio_stagethree.setEnabled(false);
                            radio_stagefour.setEnabled(false);
                            radio_stagefive.setEnabled(false);
                            radio_stagesix.setEnabled(false);
                            radio_stageseven.setEnabled(false);

                            break;
                        case "8":
                            // The highest case disables stages one to eight. Stage nine has no
                            // case in this switch, so after "8" it is the only selectable stage.
                            radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            radio_stageone.setEnabled(false);
                            radio_stagetwo.setEnabled(false);
                            radio_stagethree.setEnabled(false);
                            radio_stagefour.setEnabled(false);
                            radio_stagefive.setEnabled(false);
                            radio_stagesix.setEnabled(false);
                            radio_stageseven.setEnabled(false);
                            radio_stageeight.setEnabled(false);

                            break;


                    }
                }

            }

        }
        else {
            // This runs before the listener is attached below, so the preselected stage's id is
            // set here for Next.
            radio_stageone.setChecked(true);
            GrowthStageRadioId = "1";
        }

        // Runs with the newly checked button's id each time the group's selection changes. Each
        // branch adjusts the strike-through on the buttons and records the stage number.
        GrowthStageRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Choosing stage one clears the strike from all nine buttons, including strikes
                // painted in onCreate for stored stages. The listener changes only paint flags, so
                // buttons disabled in onCreate stay disabled.
                if (checkedId == R.id.radio_stageone_wheat)
                {
                    stage = "stage1";
                    Log.d("stage1==",stage);
                    // AND-ing with the inverted flag removes only the strike bit and leaves the
                    // other paint flags as they were.
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    // GrowthStageRadioId holds the stage number as a string, from "1" to "9". It
                    // becomes the GrowthId extra sent onward. The stage string here is only
                    // written to the log.
                    GrowthStageRadioId = "1";

                }
                else if (checkedId == R.id.radio_stagetwo_wheat)
                {
                    // From stage two onward, each branch strikes every stage below the chosen one
                    // and clears the strike from the stages above it. Picking stage two, for
                    // example, strikes stage one and leaves three to nine plain.
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage2";
                    Log.d("stage2==",stage);
                    GrowthStageRadioId = "2";
                }
                else if (checkedId == R.id.radio_stagethree_wheat)
                {
                    // For stage three, stages one and two are struck and four to nine are cleared.
                    // Stage three's own flags are not touched in this branch.
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage3";
                    Log.d("stage3==",stage);

                    GrowthStageRadioId = "3";
                }
                else if (checkedId == R.id.radio_stagefour_wheat)
                {
                    // For stage four, stages one to three are struck and four to nine are cleared.
                    // Stages five, six and seven follow the same pattern, each moving the boundary
                    // up by one.
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage4";
                    Log.d("stage4==",stage);
                    GrowthStageRadioId = "4";
                }
                else if (checkedId == R.id.radio_stagefive_wheat)
                {
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage5";
                    Log.d("stage5==",stage);
                    GrowthStageRadioId = "5";
                }
                else if (checkedId == R.id.radio_stagesix_wheat)
                {
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage6";
                    Log.d("stage6==",stage);
                    GrowthStageRadioId = "6";
                }
                else if (checkedId == R.id.radio_stageseven_wheat)
                {
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage7";
                    Log.d("stage7==",stage);
                    GrowthStageRadioId = "7";
                }
                else if (checkedId == R.id.radio_stageeight_wheat)
                {
                    // For stage eight, stages one to seven end up struck and stage nine is
                    // cleared.
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stageseven.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage8";
                    Log.d("stage8==",stage);
                    GrowthStageRadioId = "8";
                }
                else if (checkedId == R.id.radio_stagenine_wheat)
                {
                    // For stage nine, stages one to eight are struck and nine's own strike is
                    // cleared. There is no later stage left to clear.
                    radio_stageone.setPaintFlags(radio_stageone.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagetwo.setPaintFlags(radio_stagetwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagethree.setPaintFlags(radio_stagethree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefour.setPaintFlags(radio_stagefour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagefive.setPaintFlags(radio_stagefive.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagesix.setPaintFlags(radio_stagesix.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stageseven.setPaintFlags(radio_stageseven.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stageeight.setPaintFlags(radio_stageeight.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    radio_stagenine.setPaintFlags(radio_stagenine.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    stage = "stage9";
                    Log.d("stage9==",stage);
                    GrowthStageRadioId = "9";
                }

            }
        });



        // Reads GrowthStageRadioId when the button is clicked, so it sees the latest value from
        // the listener or from the preselection.
        btnLoginScreen2Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Next only advances once a radio change or the preselection has set
                // GrowthStageRadioId. Otherwise it shows the "choose growth" message and stays on
                // this screen.
                if (!GrowthStageRadioId.equals("")) {

                    // The GrowthId received from the caller is overwritten with the stage number,
                    // for example "4" after choosing stage four. Growthcheck is always sent as "1"
                    // from here.
                    GrowthId = GrowthStageRadioId;
                    growthcheck1 = "1";


                    // Every extra read in onCreate except siteId goes back under the same key.
                    // Only the growth values differ from what arrived.
                    Intent intent1 = new Intent(GrowthStage_paddy.this, RepeatPic_home.class);
                    intent1.putExtra("site_pojoArrayList", site_pojoArrayList);
                    intent1.putExtra("Position", position);
                    intent1.putExtra("ImageNew", ImageBind);
                    intent1.putExtra("Growthcheck",growthcheck1);
                    intent1.putExtra("reportcheck",reportcheck1);
                    intent1.putExtra("inputcheck",inputcheck1);
                    intent1.putExtra("ValidCheck",ValidCheck);
                    // The chosen stage string goes out as GrowthId. DamageId, Yield, InputUse and
                    // Totalamount pass through exactly as they arrived.
                    intent1.putExtra("GrowthId",GrowthId);
                    intent1.putExtra("DamageId",DamageId);
                    intent1.putExtra("Yield",Yield);
                    intent1.putExtra("InputUse",InputUse);
                    intent1.putExtra("Totalamount",Totalamount);

                    // The confirmation toast is shown just before the next screen starts.
                    Toast.makeText(GrowthStage_paddy.this,getResources().getString(R.string.growwthrecorded), Toast.LENGTH_SHORT).show();
                    // finish() is not called here, so this activity stays on the back stack
                    // beneath the new screen.
                    startActivity(intent1);
                } else {

                    // Nothing else changes on this path. The user can pick a stage and press Next
                    // again.
                    Toast.makeText(GrowthStage_paddy.this,getResources().getString(R.string.choosegrowth), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Applies the language through LocaleHelper, then writes the same value back under "MYLang".
     * When no language was stored, an empty string is written. apply() saves without waiting for
     * the write to finish.
     */
    private void setLocale(String language) {
        LocaleHelper.setLocale(this, language);

        SharedPreferences.Editor editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("MYLang", language);
        editor.apply();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home/up item is handled. finish() closes this screen and returns to
        // whatever activity lies beneath it.
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                return true;
        }
        // Items other than home go to the default Activity handling, and its result is returned.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: finish() runs and true is returned, so the default back handling never
        // sees this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            this.finish();
            return true;
        }
        // Every other key goes to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }
}
