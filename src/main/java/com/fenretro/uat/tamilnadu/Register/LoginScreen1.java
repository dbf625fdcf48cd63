/*
 * Collects a mobile number (with a prefilled name and password) for registration, checks it with
 * the server, sends an OTP and then moves on to OTP_Activity. onCreate requests permissions, reads
 * the device id into IMEINumber and wires the Next button. Next validates the number, then
 * CheckUserNameCheck asks the Retrofit Api whether that number is already registered; only a
 * status other than 2 leads to SendOTP. SendOTP builds a four-digit code, keeps it in myotp and
 * issues a Volley GET, and its success listener forwards the name, the mobile number and that same
 * code to OTP_Activity. Both network steps share the pDialog field: each shows a new dialog, and
 * its own callbacks dismiss it.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.Pojo.ResultResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginScreen1 extends AppCompatActivity {

    private Toolbar toolbar;
    private EditText etLoginScreen1UserName, etLoginScreen1Password, etLoginScreen1MobileNo, etRepeatPassword;
    private Button btnLoginScreen1Next;
    /**
     * Set in SendOTP and read later by the success listener, so it must not change between sending
     * the request and building the OTP_Activity intent, because that intent carries the code the
     * next screen receives.
     */
    private int myotp;
    private String Language;
    private Api apiInterface;
    /**
     * IMEINumber holds what TelephonyManager returned, which may be null, or empty after an
     * exception; IMEINUM is the non-null copy sent to CheckFarmerExist.
     */
    private String IMEINumber, IMEINUM;
    //block few symbol in editext
    private String blockCharacterSet = "~#^|$%&*!-@/.'!@#$%^&*()_=+[]{},<>/?;:";
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Android passes the inserted text as source. Returning an empty string drops the
            // insertion and returning null keeps it. The test is whether the whole inserted text
            // appears as a run inside blockCharacterSet, so a single typed character from the set
            // is rejected, while text that mixes in letters or digits passes.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    private ImageView ivWheat;



    private ProgressDialog pDialog;
    /**
     * Request code for the startup permission batch; onRequestPermissionsResult has no case for
     * it, so those results are not acted on.
     */
    private int PERMISSION_ALL = 1;



    private static final int REQUEST_INTERNET = 200;



    /**
     * Returns false as soon as one permission is not granted. Below API 23, or with a null context
     * or array, nothing is checked and true is returned, since runtime permissions only exist from
     * API 23 on.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * Both ends are included: for 1111..9999 nextInt gets bound 8889 and yields 0..8888, and
     * adding 1111 gives 1111..9999, so the result always has four digits. A new SecureRandom is
     * created on every call.
     */
    private static int getRandomNumberInRange(int min, int max) {
        SecureRandom r = new SecureRandom();
        return r.nextInt((max - min) + 1) + min;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginscreen1);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //For enable arrow icon in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Remove Title
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        String[] PERMISSIONS = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_SMS,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECEIVE_SMS,
                android.Manifest.permission.READ_SMS,

        };

        // Asks for the whole batch at once if any one permission is missing. The request is
        // asynchronous, so onCreate carries on without waiting for the answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }


        getIntent();
        System.out.println("## Language:"+Language);


        //IMEI Number generation

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can throw a SecurityException when phone-state access is not granted; the
        // catch turns any failure into an empty string, so later code still has a value to send.
        try {

            IMEINumber = telephonyManager.getDeviceId();
        }catch (Exception e)
        {
            IMEINumber="";
        }


        etLoginScreen1UserName = findViewById(R.id.etLoginScreen1UserName);

        //block few symbol in editext
        etLoginScreen1UserName.setFilters(new InputFilter[] { filter });

        etLoginScreen1Password = findViewById(R.id.etLoginScreen1Password);

        etLoginScreen1MobileNo = findViewById(R.id.etLoginScreen1MobileNo);

        etRepeatPassword = findViewById(R.id.etLoginScreen1RepeatPassword);

        btnLoginScreen1Next = findViewById(R.id.btnLoginScreen1Next);

        ivWheat = findViewById(R.id.ivWheat);


        //Request Permission for Internet

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET},
                    REQUEST_INTERNET);
        }





        // Fields are prefilled from extras so that a user sent back to this screen sees earlier
        // input; a missing extra yields null.
        Intent intent = getIntent();
        String name = intent.getStringExtra("Name");
        String password = intent.getStringExtra("Password");
        String mobileno = intent.getStringExtra("MobileNo");

        etLoginScreen1UserName.setText(name);
        etLoginScreen1Password.setText(password);
        etLoginScreen1MobileNo.setText(mobileno);

        btnLoginScreen1Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Relies on NetworkUtil returning exactly this string when offline; any other
                // string counts as connected.
                if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {

                    Toast.makeText(LoginScreen1.this,getResources().getString(R.string.internetconnection),Toast.LENGTH_LONG).show();

                } else {

                    // Length rules: 0 characters shows mobileError, 1 to 9 shows mobileLength and
                    // focuses the field, and 10 or more goes on to the server check. For example,
                    // a 9-digit entry stops here and a 10-digit one passes. The characters
                    // themselves are not checked.
                    if (etLoginScreen1MobileNo.getText().toString().length() == 0) {
                        etLoginScreen1MobileNo.setError(getResources().getString(R.string.mobileError));
                    }
                    else if ((etLoginScreen1MobileNo.getText().toString().length() > 0 )
                            &(etLoginScreen1MobileNo.getText().toString().length() <= 9 ))
                    {
                        etLoginScreen1MobileNo.setError(getResources().getString(R.string.mobileLength));
                        etLoginScreen1MobileNo.requestFocus();
                    }

                    else
                    {


                        CheckUserNameCheck();

                    }
                }
            }
        });



    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only REQUEST_INTERNET is handled; PERMISSION_ALL results fall through the switch
        // untouched.
        switch (requestCode) {
            case REQUEST_INTERNET:
                // On a denial where a rationale should be shown, INTERNET is requested again right
                // away, and that answer also comes back to this method.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) { // permission denied
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.INTERNET);

                        if (showRationale) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setMessage("This permission is important to Internet.").setTitle("Important permission required");
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(LoginScreen1.this,
                                            new String[]{Manifest.permission.INTERNET},
                                            REQUEST_INTERNET);
                                }
                            });
                            ActivityCompat.requestPermissions(LoginScreen1.this,
                                    new String[]{Manifest.permission.INTERNET},
                                    REQUEST_INTERNET);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow opens LangSelectionActivity without finishing this one, unlike the Back key
        // below.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(LoginScreen1.this, LangSelectionActivity.class);
            startActivity(intent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over: LangSelectionActivity is started and this activity is finished, so
        // leaving that screen does not return here.
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
            Intent intent = new Intent(LoginScreen1.this, LangSelectionActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //This Method use for check already registered with us or not.

    private void CheckUserNameCheck()
    {
        final Call<ResultResponse> resultCall;
        // A new Api proxy is created on every check and stored in apiInterface.
        apiInterface = ApiClient.getApiClient().create(Api.class);

        // A null from getDeviceId is sent as an empty string.
        if (IMEINumber != null)
        {
            IMEINUM = IMEINumber;
        }else {
            IMEINUM = "";
        }
        //Get the Service Response
        resultCall = apiInterface.CheckFarmerExist(" ", etLoginScreen1MobileNo.getText().toString().trim(),IMEINUM);

        //Display Wait Dialog box asynchronously
        pDialog = new ProgressDialog(LoginScreen1.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        // The call runs asynchronously and Retrofit on Android delivers the callbacks on the main
        // thread, so they can touch views and dialogs directly.
        resultCall.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(@NonNull Call<ResultResponse> call, @NonNull Response<ResultResponse> response) {


                // this method will be called once be get the response

                pDialog.dismiss();
                // this differentiates between sucess, failure and validation errors
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Only an HTTP 200 reaches the status test. Status 2 means the number is
                    // already registered and stops the flow with a toast; any other status sends
                    // the OTP. Other response codes and network failures only close the dialog,
                    // with no message.
                    if (response.isSuccessful())

                        if (response.body().getResultStatus() == 2){
                            Toast.makeText(LoginScreen1.this, getResources().getString(R.string.phoneRegistered), Toast.LENGTH_LONG).show();

                        }
                        else{
                            // The untrimmed text is passed here, while the existence check sent
                            // the trimmed value.
                            SendOTP(etLoginScreen1MobileNo.getText().toString());
                        }
                }


            }

            @Override
            public void onFailure(@NonNull Call<ResultResponse> call, @NonNull Throwable t) {
                //if error occurs in network transaction then we can get the error in this method.
                pDialog.dismiss();

            }
        });




    }



    private void SendOTP(String mobile) {
        // Replaces the field's dialog; the previous one was already dismissed in onResponse. This
        // one cannot be cancelled, so it stays up until a Volley listener closes it.
        pDialog = new ProgressDialog(LoginScreen1.this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.setCancelable(false);
        pDialog.show();

        //Generate Randome Value
        myotp = getRandomNumberInRange(1111,9999);

        final String requestBody = mobile;

        HashMap<String,String> params = new HashMap<>();

        // The mobile number and the code become path segments after Config.SMSURL. For example,
        // mobile M and code 4821 give SMSURL + M + "/4821/" followed by the fixed last segment.
        String url = Config.SMSURL+mobile+"/"+myotp+"/UzhavarCam";

        // getBody returns the mobile number's bytes in the platform default charset, labelled as
        // JSON by getBodyContentType.
        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url, createRequestSuccessListenerSendOTP(), createRequestErrorListenerSendOTP()) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // use the volley for RESTful API calls
        RequestQueue rq = Volley.newRequestQueue(LoginScreen1.this);
        // A new RequestQueue is created for each send; Volley delivers the listeners on the main
        // thread.
        rq.add(MyStringRequest);
    }

    private com.android.volley.Response.Listener<String> createRequestSuccessListenerSendOTP() {
        return new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(pDialog.isShowing()) pDialog.dismiss();
                try
                {
                    JSONObject jsonObjectResponse=new JSONObject(response);

                    // Expects a JSON object with a string field Status. Only the exact value
                    // Success continues to OTP_Activity; any other value shows invalidphonenumber.
                    String status = jsonObjectResponse.getString("Status");
                    if (status.equals("Success")) {

                        // Password goes on as an empty string and the code goes as an int extra,
                        // alongside the name and mobile number taken from the fields at this
                        // moment.
                        Intent intent = new Intent(getApplicationContext(), OTP_Activity.class);
                        intent.putExtra("Name",etLoginScreen1UserName.getText().toString());
                        intent.putExtra("Password","");
                        intent.putExtra("MobileNo",etLoginScreen1MobileNo.getText().toString());
                        intent.putExtra("OTP",myotp);
                        startActivity(intent);
                    }else{
                        Toast.makeText(LoginScreen1.this,getResources().getString(R.string.invalidphonenumber),Toast.LENGTH_LONG).show();

                    }

                }
                catch (JSONException je)
                {
                    // Input that is not JSON, or that lacks Status, ends up here and is only
                    // logged; the dialog is already closed, and the user sees no message and stays
                    // on this screen.
                    System.out.println("## eee: "+ je);
                    je.printStackTrace();
                }


            }
        };


    }


    private com.android.volley.Response.ErrorListener createRequestErrorListenerSendOTP() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including timeouts and non-2xx replies, is reported with
                // the same invalidphonenumber message.
                if(pDialog.isShowing()) pDialog.dismiss();
                Toast.makeText(LoginScreen1.this,getResources().getString(R.string.invalidphonenumber),Toast.LENGTH_LONG).show();
            }
        };
    }

}
