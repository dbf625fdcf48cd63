/*
 * The registration step after LoginScreen6. It reads the same extras and, when Next is clicked,
 * starts LoginScreen8. The outgoing intent differs from what came in: Name is sent as UserName and
 * FarmerName as FarmerFirstName. CasteCategory and EducationCompleted are dropped, leaving only
 * their ids, and Language and AadharPhoto are not forwarded. The listener captures final locals,
 * except SelectedProfileImage, which it reads from a field. Up and back both finish the activity.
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

public class LoginScreen7 extends AppCompatActivity {

    Button btnNext;
    /**
     * SelectedProfileImage and Language are set in onCreate. Only SelectedProfileImage is read by
     * the click listener.
     */
    String Language,SelectedProfileImage,CropListSelected;
    Resources res;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginscreen7);
        getIntent();
        res = getResources();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent myIntent = getIntent();
        final String Name = myIntent.getStringExtra("Name");
        final String Password = myIntent.getStringExtra("Password");
        // Both this and Password read the same "Password" extra.
        String ConfirmPassword = myIntent.getStringExtra("Password");
        final String MobileNo = myIntent.getStringExtra("MobileNo");
        final String FarmerName = myIntent.getStringExtra("FarmerName");
        final String FarmerLastName = myIntent.getStringExtra("FarmerLastName");
        final String Sex = myIntent.getStringExtra("Sex");
        final String Calender = myIntent.getStringExtra("Calender");
        // The photo is read and logged here but is not put into the intent for LoginScreen8.
        Bitmap AadharPhoto = myIntent.getParcelableExtra("AadharPhoto");
        SelectedProfileImage = myIntent.getStringExtra("SelectedProfileImage");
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
        // Unlike LoginScreen6, LandsInAcres is a final local here, captured by the listener once
        // at creation.
        final String LandsInAcres = myIntent.getStringExtra("LandsInAcres");


        // Forward the collected registration data to the next screen
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new    View.OnClickListener()
        {
            public void onClick(View v)
            {
                // This is an explicit intent to the next step. This activity is not finished, so
                // back from LoginScreen8 returns here.
                Intent localIntent = new Intent(LoginScreen7.this, LoginScreen8.class);

                // The key is renamed here, so LoginScreen8 must read "UserName" rather than
                // "Name".
                localIntent.putExtra("UserName",Name);
                localIntent.putExtra("Password", Password);
                localIntent.putExtra("MobileNo", MobileNo);
                // The first name travels under "FarmerFirstName" from here on.
                localIntent.putExtra("FarmerFirstName", FarmerName);
                localIntent.putExtra("FarmerLastName", FarmerLastName);
                localIntent.putExtra("Sex", Sex);
                localIntent.putExtra("Calender", Calender);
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
                // Only the category and education ids are passed on, and their display names stop
                // at this screen.
                localIntent.putExtra("CasteCategoryId", CasteCategoryId);
                localIntent.putExtra("EducationCompletedId", EducationCompletedId);
                localIntent.putExtra("LandsInAcres",LandsInAcres);
                localIntent.putExtra("Cropname", Cropname);
                // Startup fails if LoginScreen8 is not declared as an activity, because
                // startActivity then throws.
                startActivity(localIntent);

            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen, the same way the back key does.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back finishes this screen. Every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent
            event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Keys other than back return whatever the default handler returns.
        return super.onKeyDown(keyCode, event);
    }
}
