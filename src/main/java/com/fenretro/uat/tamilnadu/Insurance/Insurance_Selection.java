/*
 * Asks whether the policy is for the user or a secondary holder, then on Next stores the choice
 * and opens the matching details screen. The radio listener sets Validcheck and PolicyId together,
 * and Next reads only Validcheck. Before opening either screen, the four document check flags are
 * reset to "0" and PolicyId is saved for Insurance_FinalSubmit to read.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.AppPreference.AppPreference;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.R;

public class Insurance_Selection extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Validcheck starts as "YesNo" to mean nothing is chosen yet. PolicyId becomes "0" for Myself
     * and "1" otherwise.
     */
    String PolicyId = "1",Validcheck = "YesNo";
    private AppPreference appPreference;
    RadioGroup InsuranceenrollRadio;
    RadioButton radioMyself, radioSecondary;
    MyDataBase myDataBase;
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_insurance);
        appPreference = new AppPreference(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myDataBase = new MyDataBase(Insurance_Selection.this, "db_data", null, 1);

        btnNext = findViewById(R.id.btnNext);
        InsuranceenrollRadio = findViewById(R.id.InsuranceenrollRadio);
        radioMyself = findViewById(R.id.radioMyself);
        radioSecondary  = findViewById(R.id.radioSecondary);

        InsuranceenrollRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than radioMyself, including radioSecondary, counts as a
                // secondary holder.
                if (checkedId == R.id.radioMyself) {
                    Validcheck = "Yes";
                    PolicyId = "0";
                }else{
                    PolicyId = "1";
                    Validcheck = "No";
                }
            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "YesNo" is seen only before the first choice, so Next shows a prompt and stays
                // on this screen.
                switch (Validcheck) {
                    case "YesNo":
                        Toast.makeText(Insurance_Selection.this,getResources().getString(R.string.choosevalue),Toast.LENGTH_SHORT).show();
                        break;
                    case "Yes":
                        // Both branches write the same preferences and differ only in the screen
                        // they open.
                        Intent sendnext = new Intent(Insurance_Selection.this, Insurance_Details.class);
                        appPreference.setAadhaarCheck("0");
                        appPreference.setPanCheck("0");
                        appPreference.setBankCheck("0");
                        appPreference.setClaimCheck("0");
                        appPreference.setPolicyId(PolicyId);
                        startActivity(sendnext);
                        break;
                    case "No":
                        Intent sendnext2 = new Intent(Insurance_Selection.this, secondaryHolderDetails.class);
                        appPreference.setAadhaarCheck("0");
                        appPreference.setPanCheck("0");
                        appPreference.setBankCheck("0");
                        appPreference.setClaimCheck("0");
                        appPreference.setPolicyId(PolicyId);
                        startActivity(sendnext2);
                        break;
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and other menu items go to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
