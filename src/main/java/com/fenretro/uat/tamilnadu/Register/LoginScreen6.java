/*
 * One step of a multi-screen registration flow. On creation it reads the registration values that
 * the previous screen passed as intent extras. When Next is clicked it copies every one of them,
 * under the same keys, into an intent that starts LoginScreen7. Most values sit in final locals
 * that the click listener captures, while Language, SelectedProfileImage and LandsInAcres live in
 * fields. The toolbar's up arrow and the back key both just finish the activity.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

public class LoginScreen6 extends AppCompatActivity {

    Button btnNext;
    /**
     * These are filled from the incoming intent in onCreate, and each is null when the previous
     * screen did not supply it.
     */
    String Language,SelectedProfileImage,LandsInAcres;
    Resources res;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, because lookups before it find no
        // views.
        setContentView(R.layout.loginscreen6);
        getIntent();
        res = getResources();
        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar has to run before getSupportActionBar, which otherwise has no
        // toolbar to return.
        setSupportActionBar(toolbar);
        // This shows the up arrow, whose clicks arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent myIntent = getIntent();
        // getStringExtra returns null for a missing key, and such nulls are forwarded unchanged to
        // the next screen.
        final String Name = myIntent.getStringExtra("Name");
        final String Password = myIntent.getStringExtra("Password");
        String ConfirmPassword = myIntent.getStringExtra("Password");
        final String MobileNo = myIntent.getStringExtra("MobileNo");
        final String FarmerName = myIntent.getStringExtra("FarmerName");
        final String FarmerLastName = myIntent.getStringExtra("FarmerLastName");
        final String Sex = myIntent.getStringExtra("Sex");
        final String Calender = myIntent.getStringExtra("Calender");
        // The photo arrives as a Parcelable Bitmap, or null, and is put back into the outgoing
        // intent as the same object type.
        Bitmap AadharPhoto = myIntent.getParcelableExtra("AadharPhoto");
        SelectedProfileImage = myIntent.getStringExtra("SelectedProfileImage");
        // String.valueOf turns a null bitmap into the text "null", so this log line never throws.
        Log.d("aahdar5", String.valueOf(AadharPhoto));
        final String StateId = myIntent.getStringExtra("StateId");
        final String DistricId = myIntent.getStringExtra("DistricId");
        final String BlockId = myIntent.getStringExtra("BlockId");
        final String PanchayatId = myIntent.getStringExtra("PanchayatId");
        final String VillageId = myIntent.getStringExtra("VillageId");
        final String StateName = myIntent.getStringExtra("StateName");
        final String DistricName = myIntent.getStringExtra("DistricName");
        final String BlockName = myIntent.getStringExtra("BlockName");
        final String PanchayatName = myIntent.getStringExtra("PanchayatName");
        final String VillageName = myIntent.getStringExtra("VillageName");
        final String IMEINumber = myIntent.getStringExtra("IMEINumber");
        final String CasteCategory = myIntent.getStringExtra("CasteCategory");
        final String CasteCategoryId = myIntent.getStringExtra("CasteCategoryId");
        final String EducationCompleted = myIntent.getStringExtra("EducationCompleted");
        final String EducationCompletedId = myIntent.getStringExtra("EducationCompletedId");
        final String Cropname = myIntent.getStringExtra("Cropname");

        Language = myIntent.getStringExtra("Language");
        LandsInAcres = myIntent.getStringExtra("LandsInAcres");
        // String concatenation prints "null" for an absent value, so these lines are safe on
        // missing extras.
        System.out.println("## Language:"+Language);
        System.out.println("## SelectedProfileImage:"+SelectedProfileImage);


        // Forward the collected registration data to the next screen
        btnNext = findViewById(R.id.btnNext);
        // The listener uses the final locals captured here, plus the fields SelectedProfileImage,
        // LandsInAcres and Language as they stand when the button is clicked.
        btnNext.setOnClickListener(new    View.OnClickListener()
        {
            public void onClick(View v)
            {
                // This is an explicit intent, so LoginScreen7 is started directly with no intent
                // resolution.
                Intent localIntent = new Intent(LoginScreen6.this, LoginScreen7.class);

                // Each key matches the one it was read under, so the next screen can use the same
                // names.
                localIntent.putExtra("Name",Name);
                localIntent.putExtra("Password", Password);
                localIntent.putExtra("MobileNo", MobileNo);
                localIntent.putExtra("FarmerName", FarmerName);
                localIntent.putExtra("FarmerLastName", FarmerLastName);
                localIntent.putExtra("Sex", Sex);
                localIntent.putExtra("Calender", Calender);
                localIntent.putExtra("Language", Language);
                localIntent.putExtra("AadharPhoto", AadharPhoto);
                localIntent.putExtra("SelectedProfileImage", SelectedProfileImage);
                localIntent.putExtra("StateId", StateId);
                localIntent.putExtra("DistricId", DistricId);
                localIntent.putExtra("BlockId", BlockId);
                localIntent.putExtra("PanchayatId", PanchayatId);
                localIntent.putExtra("VillageId", VillageId);
                localIntent.putExtra("StateName", StateName);
                localIntent.putExtra("DistricName", DistricName);
                localIntent.putExtra("BlockName", BlockName);
                localIntent.putExtra("PanchayatName", PanchayatName);
                localIntent.putExtra("VillageName", VillageName);
                localIntent.putExtra("IMEINumber", IMEINumber);
                localIntent.putExtra("CasteCategory", CasteCategory);
                localIntent.putExtra("CasteCategoryId", CasteCategoryId);
                localIntent.putExtra("EducationCompleted", EducationCompleted);
                localIntent.putExtra("EducationCompletedId", EducationCompletedId);
                localIntent.putExtra("LandsInAcres",LandsInAcres);
                localIntent.putExtra("Cropname", Cropname);
                // This screen is not finished here, so it stays on the back stack and back from
                // LoginScreen7 returns to it.
                startActivity(localIntent);
            }
        });
    }

    /**
     * Only the up arrow is handled here, and it closes this screen just like the back key.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        // Any other menu item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back only finishes this screen. Every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent
            event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
