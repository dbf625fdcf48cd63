/*
 * Asks a yes/no question and routes on the answer. Yes forwards the site, title and crop extras to
 * Site_Advice1, and No opens HomeDrawer. The radio group's listener records the choice in
 * YesNoCheck and the Next button reads it, so Next does nothing but show a toast until one option
 * has been checked.
 */
package com.fenretro.uat.tamilnadu.RepeatPicture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.R;

public class repeat_advice_check extends AppCompatActivity {
    RadioButton Yes, No;
    RadioGroup YeNo;
    Button Next;
    /**
     * Choice code: 0 before any selection, 1 for Yes, 2 for No.
     */
    int YesNoCheck = 0;
    Toolbar toolbar;
    /**
     * Read from the launching intent. Each is null if that extra was absent, and is passed on to
     * Site_Advice1 unchanged.
     */
    String SiteId, Title, CropId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeat_advice_check);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Yes = findViewById(R.id.Yes);
        No = findViewById(R.id.No);
        YeNo = findViewById(R.id.YesNo);
        Next = findViewById(R.id.Next);
        Intent intent = getIntent();
        SiteId = intent.getStringExtra("SiteId");
        Title = intent.getStringExtra("Title");
        CropId = intent.getStringExtra("CropId");
        YeNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as -1 when the group is cleared, leaves the previous value in
                // place.
                if (checkedId == R.id.Yes) {
                    YesNoCheck = 1;
                } else if (checkedId == R.id.No) {
                    YesNoCheck = 2;
                }
            }
        });
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YesNoCheck == 1) {
                    Intent intent = new Intent(repeat_advice_check.this, Site_Advice1.class);
                    intent.putExtra("SiteId", SiteId);
                    intent.putExtra("Title", Title);
                    intent.putExtra("CropId", CropId);
                    startActivity(intent);
                } else if (YesNoCheck == 2) {
                    // HomeDrawer gets no extras, and this screen is not finished, so it stays on
                    // the back stack behind it.
                    Intent intent = new Intent(repeat_advice_check.this, HomeDrawer.class);
                    startActivity(intent);
                } else {
                    // Reached only while YesNoCheck is still 0, meaning neither button has been
                    // checked yet.
                    Toast.makeText(getApplicationContext(), "Select one option", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
