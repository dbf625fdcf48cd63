/*
 * Second step of registration. onCreate takes the name, password, mobile number and expected OTP
 * from LoginScreen1's extras and tries to read the device id. Submit compares the typed code with
 * myotp and, on a match, passes all four values on to LoginScreen2. Resend replaces myotp with a
 * fresh random code and asks the SMS endpoint to send it, so after a resend only the newest code
 * is accepted.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.R;

import java.security.SecureRandom;

/**
 * Registration OTP check. The typed code is compared with the "OTP" int sent by LoginScreen1;
 * a match goes on to LoginScreen2.
 */
public class OTP_Activity extends AppCompatActivity {
    private EditText edtOtp;
    private ProgressDialog pDialog;
    private String Name, Password, MobileNo, IMEINumber;
    /**
     * Expected code; 0 when the OTP extra is absent, and overwritten by each SendOTP call.
     */
    private int myotp;

    /**
     * Both ends are inclusive: nextInt(max - min + 1) gives 0 to max - min, then min is added. For
     * 1111 and 9999 that is nextInt(8889), which gives 0 to 8888 and so 1111 to 9999.
     */
    private static int getRandomNumberInRange(int min, int max) {
        SecureRandom r = new SecureRandom();
        return r.nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        Name = intent.getStringExtra("Name");
        Password = intent.getStringExtra("Password");
        MobileNo = intent.getStringExtra("MobileNo");
        myotp = intent.getIntExtra("OTP", 0);

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Any exception, such as the SecurityException thrown without phone-state permission,
            // leaves IMEINumber empty, and LoginScreen2 still receives it.
            IMEINumber = telephonyManager.getDeviceId();
        } catch (Exception e) {
            IMEINumber = "";
        }

        edtOtp = findViewById(R.id.edtOtp);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        TextView btnresend = findViewById(R.id.btnresend);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares trimmed text with the code's decimal form. With myotp 4821, " 4821 "
                // matches but "04821" does not. A wrong or empty entry only shows the otpempty
                // toast.
                if (!edtOtp.getText().toString().trim().equals(String.valueOf(myotp))) {
                    Toast.makeText(OTP_Activity.this, getResources().getString(R.string.otpempty), Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(OTP_Activity.this, LoginScreen2.class);
                    i.putExtra("Name", Name);
                    i.putExtra("Password", Password);
                    i.putExtra("MobileNo", MobileNo);
                    i.putExtra("IMEINumber", IMEINumber);
                    // This screen is not finished, so Back from LoginScreen2 returns here.
                    startActivity(i);
                }
            }
        });

        btnresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matches the exact text NetworkUtil returns when offline; any other status is
                // treated as connected.
                if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
                    Toast.makeText(OTP_Activity.this, getResources().getString(R.string.networkConnection), Toast.LENGTH_SHORT).show();
                } else {
                    SendOTP();
                }
            }
        });
    }

    private void SendOTP() {
        pDialog = new ProgressDialog(OTP_Activity.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.setCancelable(false);
        pDialog.show();

        // myotp is replaced before the request goes out, so the earlier code stops matching at
        // once, even if this SMS later fails.
        myotp = getRandomNumberInRange(1111, 9999);
        // The path is built as SMSURL, then the mobile number, a slash, the new code and the fixed
        // segment /UzhavarCam.
        String url = Config.SMSURL + MobileNo + "/" + myotp + "/UzhavarCam";

        // The response body is ignored; success only closes the progress dialog.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            if (pDialog.isShowing()) pDialog.dismiss();
        }, error -> {
            if (pDialog.isShowing()) pDialog.dismiss();
            // Any network or HTTP error is reported to the user as an invalid phone number.
            Toast.makeText(OTP_Activity.this, getResources().getString(R.string.invalidphonenumber), Toast.LENGTH_LONG).show();
        });
        // Each resend builds a new Volley request queue for this single request.
        Volley.newRequestQueue(OTP_Activity.this).add(request);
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
