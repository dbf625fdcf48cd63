/*
 * Collects the farmer's land area in acres and a multi-select list of crops. After a disclaimer
 * dialog, it starts LoginScreen8 with the registration extras it received plus these two values.
 * onCreate copies the incoming extras into fields so that the disclaimer's OK handler, which runs
 * later, can forward them. The crop choices live in three places that the picker dialog keeps in
 * step: checkedItems (the tick state the dialog shows), mUserItems (chosen indices in the order
 * ticked) and the mItemSelected label, which is rewritten only on OK or Clear all. The Next button
 * validates the land text and that label before showing the disclaimer.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

public class LoginScreen5 extends AppCompatActivity {
    private Button btnNext;
    private EditText LandInAcres;
    private String LandsInAcres,CropListSelected,Language;
    /**
     * Set only in the disclaimer's OK handler, from the land text parsed as a Double.
     */
    Double LandAcresRound;
    private String Name,Password,MobileNo,FarmerFirstName,FarmerLastName,FatherFirstName,FatherLastName,Sex,Calender;
    private String SelectedProfileImage,StateId,DistricId,BlockId,VillageId,StateName,DistricName,BlockName,VillageName,IMEINumber;
    private String CasteCategory, CasteCategoryId,EducationCompleted, EducationCompletedId;





    TextView mItemSelected;
    String[] listItems;
    /**
     * Parallel to listItems by index and handed to the dialog, which updates it as items are
     * ticked. Reopening the picker therefore shows the earlier ticks.
     */
    boolean[] checkedItems;
    /**
     * Holds the chosen indices into listItems in tick order. It is kept across dialog openings and
     * read on OK to build the label.
     */
    ArrayList<Integer> mUserItems = new ArrayList<>();
    Button mOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginscreen5);

        mOrder = findViewById(R.id.btnOrder);
        mItemSelected = findViewById(R.id.tvItemSelected);
        // checkedItems is sized after listItems is loaded, so the two arrays line up index for
        // index.
        listItems = getResources().getStringArray(R.array.shopping_item);
        checkedItems = new boolean[listItems.length];

        Toolbar  toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        Name = intent.getStringExtra("Name");
        Password = intent.getStringExtra("Password");
        MobileNo = intent.getStringExtra("MobileNo");
        FarmerFirstName= intent.getStringExtra("FarmerFirstName");
        FarmerLastName= intent.getStringExtra("FarmerLastName");
        FatherFirstName= intent.getStringExtra("FatherFirstName");
        FatherLastName= intent.getStringExtra("FatherLastName");
        Sex= intent.getStringExtra("Sex");
        Calender= intent.getStringExtra("Calender");
        SelectedProfileImage= intent.getStringExtra("SelectedProfileImage");
        StateId = intent.getStringExtra("StateId");
        DistricId= intent.getStringExtra("DistricId");
        BlockId= intent.getStringExtra("BlockId");
        VillageId= intent.getStringExtra("VillageId");
        StateName= intent.getStringExtra("StateName");
        DistricName= intent.getStringExtra("DistricName");
        BlockName= intent.getStringExtra("BlockName");
        VillageName= intent.getStringExtra("VillageName");
        IMEINumber = intent.getStringExtra("IMEINumber");
        CasteCategory = intent.getStringExtra("CasteCategory");
        CasteCategoryId = intent.getStringExtra("CasteCategoryId");

        EducationCompleted = intent.getStringExtra("EducationCompleted");
        EducationCompletedId = intent.getStringExtra("EducationCompletedId");

        // Language is read here and passed on to LoginScreen8 under the same key. If the previous
        // screen did not supply it, null is forwarded.
        Language = intent.getStringExtra("Language");

        btnNext = findViewById(R.id.btnNext);
        LandInAcres= findViewById(R.id.LandInAcres);
        mItemSelected= findViewById(R.id.tvItemSelected);


        mOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginScreen5.this);
                mBuilder.setTitle(R.string.dialog_title);
                // Positions arrive from the dialog as ticks change. Removal goes through
                // Integer.valueOf, so the element with that value is removed rather than the
                // element at that index.
                mBuilder.setMultiChoiceItems(listItems, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {
                        if (isChecked) {
                            mUserItems.add(position);
                        } else {
                            mUserItems.remove(Integer.valueOf(position));
                        }
                    }
                });

                // The dialog is not cancelable, so it closes only through one of its three
                // buttons.
                mBuilder.setCancelable(false);
                mBuilder.setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String item = "";
                        // Builds the label by joining the chosen names with ", " in tick order.
                        // For example, ticking item 2 and then item 0 gives listItems[2] + ", " +
                        // listItems[0]. With nothing ticked the label becomes empty, which later
                        // fails the crop check.
                        for (int i = 0; i < mUserItems.size(); i++) {
                            item = item + listItems[mUserItems.get(i)];
                            if (i != mUserItems.size() - 1) {
                                item = item + ", ";
                            }
                        }
                        mItemSelected.setText(item);
                    }
                });

                // Dismiss closes the dialog without touching the label. Ticks made during this
                // opening stay in checkedItems and mUserItems.
                mBuilder.setNegativeButton(R.string.dismiss_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });

                mBuilder.setNeutralButton(R.string.clear_all_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Clears every tick, the index list and the label. The next Next press
                        // then fails the crop check until new crops are confirmed with OK.
                        for (int i = 0; i < checkedItems.length; i++) {
                            checkedItems[i] = false;
                            mUserItems.clear();
                            mItemSelected.setText("");
                        }
                    }
                });

                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LandsInAcres = LandInAcres.getText().toString();
                // The crop value is the label text, meaning the last list confirmed with OK, not
                // the current tick state.
                CropListSelected = mItemSelected.getText().toString();
                 // Checks run in order: empty land (or no digit at all, such as a lone point or
                 // sign), then range (exactly 0 or anything over 100 is rejected, while 100 itself
                 // passes), then an empty crop label. Only when all pass is the disclaimer shown.
                 if(LandInAcres.getText().length() ==0 || !LandsInAcres.matches(".*\\d.*")){
                     Toast.makeText(LoginScreen5.this, getResources().getString(R.string.landacres), Toast.LENGTH_LONG).show();

                } else if(Double.valueOf(LandsInAcres)>100 || Double.valueOf(LandsInAcres)==0) {
                     Toast.makeText(getApplicationContext(), getResources().getString(R.string.landerror), Toast.LENGTH_SHORT).show();
                 }else if(CropListSelected.equals("")) {
                          Toast.makeText(LoginScreen5.this, getResources().getString(R.string.choosecrop), Toast.LENGTH_LONG).show();
                 } else {
                      showDisclaimer();

                }

            }
        });
    }

    // Disclaimer popup; confirming it moves on to the next registration screen
    public void showDisclaimer (){
        // Uses the framework AlertDialog rather than the AppCompat one used for the crop picker.
        // The loginscreen6 layout is inflated against the content root for its layout parameters
        // but is not attached to it.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loginscreen6, viewGroup, false);

        alertDialog.setTitle(R.string.disclaimer);
        alertDialog.setView(dialogView);
        // OK is the only button. Closing the dialog any other way leaves the user on this screen
        // with the entered values intact.
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The land text is parsed again here and forwarded in Double form: "5" is sent as
                // "5.0" and "007.50" as "7.5".
                LandAcresRound = Double.valueOf(LandsInAcres);

                Intent intent = new Intent(LoginScreen5.this, LoginScreen8.class);
                // The name arrives as "Name" but is forwarded under "UserName", and the crop label
                // goes out as "Cropname". The other keys keep their incoming names.
                intent.putExtra("UserName",Name);
                intent.putExtra("Password",Password);
                intent.putExtra("MobileNo",MobileNo);
                intent.putExtra("FarmerFirstName",FarmerFirstName);
                intent.putExtra("FarmerLastName",FarmerLastName);
                intent.putExtra("FatherFirstName",FatherFirstName);
                intent.putExtra("FatherLastName",FatherLastName);
                intent.putExtra("Sex",Sex);
                intent.putExtra("Calender",Calender);
                intent.putExtra("Language",Language);
                intent.putExtra("SelectedProfileImage",SelectedProfileImage);
                intent.putExtra("StateId",StateId);
                intent.putExtra("DistricId",DistricId);
                intent.putExtra("BlockId",BlockId);
                intent.putExtra("VillageId",VillageId);
                intent.putExtra("StateName",StateName);
                intent.putExtra("DistricName",DistricName);
                intent.putExtra("BlockName",BlockName);
                intent.putExtra("VillageName",VillageName);
                intent.putExtra("IMEINumber",IMEINumber);
                intent.putExtra("CasteCategory",CasteCategory);
                intent.putExtra("CasteCategoryId",CasteCategoryId);
                intent.putExtra("EducationCompleted",EducationCompleted);
                intent.putExtra("EducationCompletedId",EducationCompletedId);
                intent.putExtra("LandsInAcres", String.valueOf(LandAcresRound));
                intent.putExtra("Cropname",CropListSelected);
                startActivity(intent);


            }

        });
        alertDialog.create().show();

    }


    /**
     * The toolbar's up arrow finishes this screen. Other items use the default handling.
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
     * Back is consumed and finishes the activity. Other keys fall through to the default handling.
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
