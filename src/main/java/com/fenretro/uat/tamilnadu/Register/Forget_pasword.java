/*
 * Explains that log-in uses the mobile number and an OTP, with no password, and offers a way back.
 * Both the log-in button and the toolbar's up arrow simply finish this activity.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

/**
 * Log-in needs no password, only the mobile number and its OTP; this screen says so and goes
 * back to log-in.
 */
public class Forget_pasword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pasword);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Finishing, rather than starting a log-in activity, returns to whichever screen opened
        // this one, without stacking a second copy of it.
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
