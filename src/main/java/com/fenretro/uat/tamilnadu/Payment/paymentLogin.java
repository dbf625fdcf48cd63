/*
 * Acts as a login step in the payment flow. The activity reads the wheat count, tomato count,
 * total amount and site list from the intent that started it. When the typed user name and
 * password both equal fixed literals, it passes those same four values on to PaymentStatus;
 * otherwise it shows a toast and stays on screen. Up-navigation and the back key both just finish
 * the activity.
 */
package com.fenretro.uat.tamilnadu.Payment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

public class paymentLogin extends AppCompatActivity {

    private Toolbar toolbar;

    Button btnLoginScreen1Next;
    EditText etLoginScreen1UserName, etLoginScreen1Password;
    String userID = "";
    Resources res;
    RadioButton radioWheat, radioTomato;
    String WheatCount, tomatoCount, totalAmount, Usernamecheck, Passwordcheck;
    ArrayList<String> siteList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentloginscrn);
        Intent intent = getIntent();


        res = getResources();

        // getStringExtra returns null for a missing key, so each of these strings may be null; the
        // three count and amount values are forwarded unchanged on success.
        Usernamecheck=intent.getStringExtra("Username");
        Passwordcheck=intent.getStringExtra("Password");

        WheatCount=intent.getStringExtra("WheatCount");
        tomatoCount=intent.getStringExtra("TomatoCount");
        totalAmount=intent.getStringExtra("TotalAmount");
        // getExtras() returns null when the intent carries no extras, so this line needs the
        // caller to have put at least one extra; the list itself is null if the siteDetails key is
        // absent.
        siteList= getIntent().getExtras().getStringArrayList("siteDetails");



        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar() below reads the toolbar installed here, so this call has to come
        // first.
        setSupportActionBar(toolbar);
        // Shows the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        btnLoginScreen1Next = findViewById(R.id.btnLoginScreen1Next);

        etLoginScreen1Password = findViewById(R.id.etLoginScreen1Password);
        etLoginScreen1UserName = findViewById(R.id.etLoginScreen1UserName);

        btnLoginScreen1Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at click time, so the check sees the current text; equals
                // is case-sensitive and nothing is trimmed, so a trailing space makes the match
                // fail.
                String userName = etLoginScreen1UserName.getText().toString();
                String password = etLoginScreen1Password.getText().toString();

                if(userName.equals("test@company.example") && password.equals("123456")){


                    // Forwards only the amounts and the site list. This activity is not finished,
                    // so going back from PaymentStatus returns here.
                    Intent i = new Intent(paymentLogin.this,PaymentStatus.class);
                    i.putExtra("WheatCount",WheatCount);
                    i.putExtra("TomatoCount",tomatoCount);
                    i.putExtra("TotalAmount",totalAmount);
                    i.putStringArrayListExtra("siteDetails", siteList);
                    startActivity(i);
                }
                else{
                    Toast.makeText(paymentLogin.this, "Invalid Username or Password", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes this screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
