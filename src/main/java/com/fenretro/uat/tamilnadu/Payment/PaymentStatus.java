/*
 * Read-only summary screen. onCreate formats three string extras (wheat count, tomato count and
 * total amount) into their labels and joins the optional siteDetails list one entry per line.
 * Nothing is computed or sent here. The up arrow only finishes the activity.
 */
package com.fenretro.uat.tamilnadu.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

/**
 * Shows the order extras handed on by paymentLogin. Back returns to paymentLogin.
 */
public class PaymentStatus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentstatus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Each extra goes through getString's format arguments, so a missing extra is printed as
        // the text null rather than causing a crash.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tvWheatCount)).setText(getString(R.string.reg_wheat, intent.getStringExtra("WheatCount")));
        ((TextView) findViewById(R.id.tvTomatoCount)).setText(getString(R.string.reg_tomato, intent.getStringExtra("TomatoCount")));
        ((TextView) findViewById(R.id.tvTotalAmount)).setText(getString(R.string.reg_total, intent.getStringExtra("TotalAmount")));
        ArrayList<String> siteList = intent.getStringArrayListExtra("siteDetails");
        // The site list is optional; when it is absent, tvSiteDetails keeps its layout text. For
        // example, the list [S1, S2] is shown as S1 and S2 on separate lines.
        if (siteList != null) {
            ((TextView) findViewById(R.id.tvSiteDetails)).setText(TextUtils.join("\n", siteList));
        }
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
