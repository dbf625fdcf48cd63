/*
 * Signs a user in by mobile number in two network steps. After connectivity and length checks, a
 * Retrofit call returns the user's id and season code. If the id is not "0", a four-digit code is
 * generated and sent with a Volley GET, and a "Success" status opens LoginActivity_OTPCheck with
 * the number, the code, the id and the season code. UniqueId, SeasonCode and myotp are written by
 * one step and read by the next, so SendOTP must run only after Applogin's response has set them.
 * One pDialog field holds whichever progress dialog is current, and back, the back key and up all
 * lead to LangSelectionActivity.
 */
package com.fenretro.uat.tamilnadu.LoginActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.Register.Forget_pasword;
import com.fenretro.uat.tamilnadu.Register.LangSelectionActivity;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.net.HttpURLConnection;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity_OTP extends AppCompatActivity {
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
EditText etPhoneNumber;
Button btnUserValidationSignIn;
TextView textviewForgotpaswword;
private ProgressDialog pDialog;
Toolbar toolbar;

    /**
     * Set in SendOTP before the request is built, then passed as a string to the check screen.
     */
    int myotp;
    private Api apiInterface;
    private String UniqueId;
    private String SeasonCode;
    MyDataBase myDataBase;

    /**
     * The bounds are inclusive: for 1111..9999, nextInt(8889) yields 0..8888, and adding 1111
     * gives 1111..9999.
     */
    private static int getRandomNumberInRange(int min, int max) {
        SecureRandom r = new SecureRandom();
        return r.nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity_otp);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        myDataBase = new MyDataBase(this,"db_data",null,1);

        etPhoneNumber=findViewById(R.id.etPhoneNumber);
        btnUserValidationSignIn=findViewById(R.id.btnUserValidationSignIn);
        textviewForgotpaswword=findViewById(R.id.textviewForgotpaswword);

        btnUserValidationSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());
                // Only this exact status string counts as offline; any other string lets the login
                // proceed.
                if (status.equals("Not connected to Internet")) {
                    Toast.makeText(LoginActivity_OTP.this, "No Internet Connection...", Toast.LENGTH_LONG).show();
                } else {
                if (etPhoneNumber.getText().toString().isEmpty()){
                    etPhoneNumber.setError(getResources().getString(R.string.mobileError));
                }
                else if(etPhoneNumber.getText().toString().length()<= 9){
                    etPhoneNumber.setError(getResources().getString(R.string.mobileLength));
                }else {
                    Applogin(etPhoneNumber.getText().toString().trim());
                }
            }}
        });

        textviewForgotpaswword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(LoginActivity_OTP.this,Forget_pasword.class);
                startActivity(intent);
            }
        });

    }

    public void Applogin(String phoneNumber) {
        Call<LoginResponse> call = null;
        // A new service instance is created for each login attempt.
        apiInterface = ApiClient.getApiClient().create(Api.class);
        call = apiInterface.AppLogin(phoneNumber);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        // Made non-cancelable so the user waits until a response or failure dismisses it.
        pDialog.show();
        pDialog.setCancelable(false);

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                // Non-2xx replies dismiss the dialog and show the HTTP status message.
                if (response.isSuccessful()) {

                    pDialog.dismiss();

                    // Only exactly 200 proceeds; another 2xx code such as 204 dismisses the dialog
                    // and does nothing further.
                    if (response.code() == HttpURLConnection.HTTP_OK) {

                        UniqueId = response.body().getFarmerID();
                        SeasonCode = response.body().getSeasonCode();

                        // An id of "0" is treated as no matching farmer, so no code is sent.
                        if (!UniqueId.equals("0")) {
                            SendOTP();
                        }else {
                            Toast.makeText(getApplicationContext(),getString(R.string.no_farmers),Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A transport failure only closes the dialog; no message reaches the user.
                t.getMessage();
                pDialog.dismiss();
            }
        });

    }

    private void SendOTP() {
        // Replaces the dialog from Applogin, which was already dismissed before this runs.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.setCancelable(false);
        pDialog.show();
        // Generated first because the code is embedded in the request path below.
        myotp = LoginActivity_OTP.getRandomNumberInRange(1111, 9999);
        // The path is Config.SMSURL followed by the trimmed number, the code and a fixed tag,
        // separated by slashes.
        final String url = Config.SMSURL + etPhoneNumber.getText().toString().trim() + "/" + myotp+"/"+"UzhavarCam";
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                createRequestSuccessListenerSendOTP(), createRequestErrorListenerSendOTP()) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the trimmed phone number as raw bytes, labelled with a JSON content
                // type.
                return etPhoneNumber.getText().toString().trim().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Each send creates its own request queue.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(postRequest);
    }
    private com.android.volley.Response.Listener<String> createRequestSuccessListenerSendOTP() {
        return new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even if the reply is not valid
                // JSON.
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "Status" key throws JSONException, which is only logged, leaving
                    // the user on this screen with no message.
                    final String Status = jsonObject.getString("Status");
                    if (Status.equals("Success")) {

                        // The extras carry the values the check screen needs, since it receives
                        // none of this activity's fields.
                        Intent intent = new Intent(getApplicationContext(), LoginActivity_OTPCheck.class);
                        intent.putExtra("MobileNumber", etPhoneNumber.getText().toString().trim());
                        intent.putExtra("OTP", String.valueOf(myotp));
                        intent.putExtra("UniqueId", UniqueId);
                        intent.putExtra("SeasonCode", SeasonCode);
                        startActivity(intent);
                    } else {
                       Toast.makeText(LoginActivity_OTP.this, getResources().getString(R.string.invalidphonenumber), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    System.out.println("## eee: " + e);
                    e.printStackTrace();
                }
            }
        };
    }
    private com.android.volley.Response.ErrorListener createRequestErrorListenerSendOTP() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error only closes the dialog if it is still showing; nothing is shown to the
                // user.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back always goes to language selection and removes this screen from the stack.
        Intent intent = new Intent(getApplicationContext(), LangSelectionActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up opens language selection but leaves this activity running, and returning true for
        // every item means super is never called.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(getApplicationContext(), LangSelectionActivity.class);
            startActivity(intent);
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here gives it the same navigation as onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), LangSelectionActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
