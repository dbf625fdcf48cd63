/*
 * Joins every row of getAllInsuranceSites into one bulleted text, one site per line. The Home
 * button, the toolbar up arrow and the back key all go through goHome, so every exit lands on
 * HomeDrawer instead of the enrolment screens.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Model.InsuranceSites;
import com.fenretro.uat.tamilnadu.R;

/**
 * End of the insurance enrolment: lists the sites that were sent and leads back to HomeDrawer.
 */
public class Insured_SiteFinal extends AppCompatActivity {
    Toolbar toolbar;
    TextView InsuredSites;
    Button btnHome;
    MyDataBase myDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_sitefinal);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        InsuredSites = findViewById(R.id.InsuredSites);
        btnHome = findViewById(R.id.btnHome);

        // An empty table leaves the text empty. Each site adds a bullet, a space, its name and a
        // newline, so two sites give two lines and a trailing newline.
        String sites = "";
        for (InsuranceSites site : myDataBase.getAllInsuranceSites()) {
            sites = sites + "\u2022 " + site.getsiteName() + "\n";
        }
        InsuredSites.setText(sites);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    private void goHome() {
        Intent intent = new Intent(Insured_SiteFinal.this, HomeDrawer.class);
        // If HomeDrawer is already in the task, CLEAR_TOP closes the enrolment screens above it,
        // and finish() removes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goHome();
    }
}
