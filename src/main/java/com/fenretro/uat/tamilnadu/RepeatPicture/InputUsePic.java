/*
 * Collects which farm inputs were used and how much was spent on them, then passes that answer to
 * RepeatPic_home together with the values this screen received from its caller. Six check boxes
 * each add or remove a fixed code string in the shared InputUseValue list. A separate no-input-use
 * box clears that list, disables the six boxes and the amount field, and sets Inputcheckyesno to
 * "No". The Next button reads the list and the flag, checks the amount, and then forwards the
 * codes with the typed amount, forwards fixed no-input text, or shows a prompt.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

public class InputUsePic extends AppCompatActivity {
    ImageView seed, pestici, fertiliserimg, tractorimg, labourimg, irrigationimg;

    /**
     * Each code field stays empty until its box is first checked; the unchecked branch removes
     * whatever string the field holds at that moment.
     */
    String seedValue = "";
    String pestciValue = "";
    String fertiliserValue = "";
    String tractorValue = "";
    String labourValue = "";
    String irrigationValue = "";

    EditText rupees;
    Button btnLoginScreen2Next;
    MyDataBase myDataBase;

    /**
     * Filled from intent extras in onCreate and passed on unchanged by Next, except inputcheck1,
     * which becomes "1" whenever a result is forwarded.
     */
    String position, ImageBind, growthcheck1, reportcheck1, inputcheck1, UniqueId, GrowthId, DamageId, Yield;

    String language;
    Resources res;

    private ArrayList<SiteInsertResponse> site_pojoArrayList;

    CheckBox seedcheck, pesticicheck, fertiliserimgcheck, tractorcheck, labourcheck, irrigationcheck, Noinputusecheck;

    /**
     * Holds the codes "1" to "6" in the order the boxes were checked, unless the no-input listener
     * rebuilds it in numeric order.
     */
    public ArrayList<String> InputUseValue;

    /**
     * Three states: "NA" until the no-input box is toggled or Next finds a non-empty list, then
     * "Yes" or "No"; Next branches on this value.
     */
    String Inputcheckyesno = "NA";
    /**
     * The "Null" default is overwritten by the "InputUse" extra in onCreate, and Next only acts
     * when the received value is not the literal text "Null".
     */
    String InputUse = "Null", ValidCheck;
    String Totalamount1 = "", Totalamount;

    private Toolbar toolbar;
    ImageView Noinputuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language is applied before setContentView, so the locale call runs before the
        // layout is inflated; a missing key gives an empty string.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        language = prefs.getString("MYLang", "");
        setLocale(language);
        setContentView(R.layout.inputuse_pic_new);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();

        seed = findViewById(R.id.seed);
        seedcheck = findViewById(R.id.seedcheck);

        pestici = findViewById(R.id.pestici);
        pesticicheck = findViewById(R.id.pesticicheck);

        fertiliserimg = findViewById(R.id.fertiliserimg);
        fertiliserimgcheck = findViewById(R.id.fertiliserimgcheck);

        tractorimg = findViewById(R.id.tractorimg);
        tractorcheck = findViewById(R.id.tractorcheck);

        labourimg = findViewById(R.id.labourimg);
        labourcheck = findViewById(R.id.labourcheck);

        irrigationimg = findViewById(R.id.irrigationimg);
        irrigationcheck = findViewById(R.id.irrigationcheck);

        rupees = findViewById(R.id.rupees);

        Noinputusecheck = findViewById(R.id.Noinputusecheck);
        Noinputuse = findViewById(R.id.Noinputuse);

        btnLoginScreen2Next = findViewById(R.id.btnLoginScreen2Next);
        // The cast assumes the caller put an ArrayList of SiteInsertResponse under this key; the
        // same list is forwarded to RepeatPic_home.
        site_pojoArrayList = (ArrayList<SiteInsertResponse>) getIntent().getSerializableExtra("site_pojoArrayList");

        Intent intent = getIntent();
        res = getResources();

        position = intent.getStringExtra("Position");
        ImageBind = intent.getStringExtra("ImageNew");

        growthcheck1 = intent.getStringExtra("Growthcheck");
        ValidCheck = intent.getStringExtra("ValidCheck");
        reportcheck1 = intent.getStringExtra("reportcheck");
        inputcheck1 = intent.getStringExtra("inputcheck");
        GrowthId = intent.getStringExtra("GrowthId");
        DamageId = intent.getStringExtra("DamageId");
        Yield = intent.getStringExtra("Yield");
        // InputUse and Totalamount carry the caller's earlier answers; Next replaces them only
        // when it forwards a new result.
        InputUse = intent.getStringExtra("InputUse");
        Totalamount = intent.getStringExtra("Totalamount");

        InputUseValue = new ArrayList<>();

        Noinputusecheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking this box turns the screen into a no-input answer, so the per-input
                // codes are dropped and their controls locked, while the boxes keep their checked
                // state.
                if (buttonView.isChecked()) {
                    Inputcheckyesno = "No";
                    pesticicheck.setEnabled(false);
                    fertiliserimgcheck.setEnabled(false);
                    tractorcheck.setEnabled(false);
                    labourcheck.setEnabled(false);
                    seedcheck.setEnabled(false);
                    irrigationcheck.setEnabled(false);
                    rupees.setEnabled(false);
                    // The disabled boxes cannot fire their own listeners while locked, so the list
                    // stays empty until this box is unchecked again.
                    InputUseValue.clear();
                } else {
                    Inputcheckyesno = "Yes";
                    pesticicheck.setEnabled(true);
                    fertiliserimgcheck.setEnabled(true);
                    tractorcheck.setEnabled(true);
                    labourcheck.setEnabled(true);
                    seedcheck.setEnabled(true);
                    irrigationcheck.setEnabled(true);
                    rupees.setEnabled(true);
                    // The boxes left checked get their codes back, seed 1 to labour 6 in this order
                    CheckBox[] boxes = {seedcheck, fertiliserimgcheck, pesticicheck, irrigationcheck, tractorcheck, labourcheck};
                    // For example, if seed and irrigation were left checked, n is 0 and 3, so the
                    // list becomes ["1", "4"].
                    for (int n = 0; n < boxes.length; n++) {
                        if (boxes[n].isChecked()) {
                            InputUseValue.add(String.valueOf(n + 1));
                        }
                    }
                }
            }
        });

        pesticicheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    // Codes are fixed per input: seed 1, fertiliser 2, pesticide 3, irrigation 4,
                    // tractor 5, labour 6, matching the rebuild order above.
                    pestciValue = "3";
                    InputUseValue.add(pestciValue);
                } else {
                    // On an ArrayList of String this is the remove(Object) overload, so it removes
                    // the first entry equal to the code, not an index.
                    InputUseValue.remove(pestciValue);
                }

            }
        });
        fertiliserimgcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    fertiliserValue = "2";
                    InputUseValue.add(fertiliserValue);
                } else {
                    InputUseValue.remove(fertiliserValue);
                }

            }
        });
        tractorcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    tractorValue = "5";
                    InputUseValue.add(tractorValue);
                } else {
                    InputUseValue.remove(tractorValue);
                }

            }
        });
        labourcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    labourValue = "6";
                    InputUseValue.add(labourValue);
                } else {
                    InputUseValue.remove(labourValue);
                }
            }
        });
        seedcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    seedValue = "1";
                    InputUseValue.add(seedValue);
                } else {
                    InputUseValue.remove(seedValue);
                }
            }
        });
        irrigationcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    irrigationValue = "4";
                    InputUseValue.add(irrigationValue);
                } else {
                    InputUseValue.remove(irrigationValue);
                }
            }
        });

        btnLoginScreen2Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's toString gives bracketed text, so codes 1 and 3 are sent as "[1, 3]".
                String InputUseFinal = InputUseValue.toString();
                Totalamount1 = rupees.getText().toString();

                // Any checked input counts as a yes answer, even if the no-input box was never
                // touched.
                if (InputUseValue.size() > 0) {
                    Inputcheckyesno = "Yes";
                }

                // An amount is required only when some input use was selected
                if ((Totalamount1.isEmpty() || Integer.parseInt(Totalamount1) == 0)
                        && Inputcheckyesno.equals("Yes")) {
                    Toast.makeText(InputUsePic.this, getResources().getString(R.string.inputvalue), Toast.LENGTH_SHORT).show();
                } else {
                    // If the received InputUse is exactly "Null", the click does nothing once the
                    // amount check passes.
                    if (!InputUse.equals("Null")) {
                        switch (Inputcheckyesno) {
                            case "Yes":
                                // "Yes" with an empty list happens when the no-input box is
                                // checked and then unchecked while no input box is checked, so the
                                // user is prompted instead.
                                if (InputUseValue.size() > 0) {
                                    inputcheck1 = "1";
                                    InputUse = InputUseFinal;
                                    Totalamount = Totalamount1;
                                    // A new RepeatPic_home is started without calling finish, so
                                    // this screen stays below it in the back stack.
                                    Intent intent = new Intent(InputUsePic.this, RepeatPic_home.class);
                                    intent.putExtra("site_pojoArrayList", site_pojoArrayList);
                                    intent.putExtra("Position", position);
                                    intent.putExtra("ValidCheck", ValidCheck);
                                    intent.putExtra("ImageNew", ImageBind);
                                    intent.putExtra("Growthcheck", growthcheck1);
                                    intent.putExtra("reportcheck", reportcheck1);
                                    intent.putExtra("inputcheck", inputcheck1);
                                    intent.putExtra("GrowthId", GrowthId);
                                    intent.putExtra("DamageId", DamageId);
                                    intent.putExtra("Yield", Yield);
                                    intent.putExtra("InputUse", InputUse);
                                    intent.putExtra("Totalamount", Totalamount);
                                    Toast.makeText(InputUsePic.this, getResources().getString(R.string.inputrecorded), Toast.LENGTH_SHORT).show();
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(InputUsePic.this, getResources().getString(R.string.lastpic), Toast.LENGTH_SHORT).show();

                                }
                                break;
                            case "No":
                                // The amount field is not read here; fixed text replaces both the
                                // input list and the amount.
                                inputcheck1 = "1";
                                Intent intent = new Intent(InputUsePic.this, RepeatPic_home.class);
                                intent.putExtra("site_pojoArrayList", site_pojoArrayList);
                                intent.putExtra("Position", position);
                                intent.putExtra("ValidCheck", ValidCheck);
                                intent.putExtra("Growthcheck", growthcheck1);
                                intent.putExtra("ImageNew", ImageBind);
                                intent.putExtra("reportcheck", reportcheck1);
                                intent.putExtra("inputcheck", inputcheck1);
                                intent.putExtra("GrowthId", GrowthId);
                                intent.putExtra("DamageId", DamageId);
                                intent.putExtra("Yield", Yield);
                                intent.putExtra("InputUse", "No Input Use");
                                intent.putExtra("Totalamount", "No Amount Spent");
                                Toast.makeText(InputUsePic.this, getResources().getString(R.string.inputrecorded), Toast.LENGTH_SHORT).show();
                                startActivity(intent);
                                break;
                            case "NA":
                                // Reached only when no input box is checked and the no-input box
                                // was never toggled, so the user is asked to answer first.
                                Toast.makeText(InputUsePic.this, R.string.Inputuse, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and returns to the previous activity. Every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, closes the screen the same way the back key
        // does.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the language through LocaleHelper and writes it back under the same "MYLang" key
     * that onCreate reads, including when it is an empty string.
     */
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MYLang", lang);
        editor.apply();
    }
}
