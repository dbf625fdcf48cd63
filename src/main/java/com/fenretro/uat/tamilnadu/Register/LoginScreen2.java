/*
 * Second registration step: collects farmer and father names, gender, age and a camera photo, then
 * passes them with the earlier extras to LoginScreen3. onCreate reads Name, Password, MobileNo and
 * IMEINumber from the incoming intent, asks for camera and storage permission, and wires the
 * gender radio group, the photo tap and Next. A photo tap launches the system camera;
 * onActivityResult keeps the returned thumbnail in bitmap, writes it as a JPEG under external
 * storage and records its path in SelectedProfileImage. Next checks the fields in a fixed order
 * and forwards only when all pass, so Sex and bitmap must already have been set by the earlier
 * callbacks.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LoginScreen2 extends AppCompatActivity {
    private ImageView FarmerImage;
    private TextView mDisplayDate;
    private EditText FarmerFirstName, FarmerLastName, FatherFirstName, FatherLastName, Age;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    //RadioButton
    private RadioGroup rgLoginScreenSelected;
    private RadioButton mButtonSelected;
    private Button btnNext;
    /**
     * Stays None until a radio button is picked, which blocks Next. SexId is the value sent on; it
     * defaults to 1.
     */
    String Sex = "None";
    String SexId = "1";
    //Get Intent Data from Loginscreen1
    private String Name, Password, MobileNo;
    //camera Activity parameters.
    private Toolbar toolbar;
    private static final int CAMERA_REQUEST = 1888;
    private Bitmap bitmap;
    /**
     * Static, so the counter is shared by every instance of this screen for the life of the
     * process and is never reset.
     */
    static int userIdImage = 0;
    public File newImage;
    String SelectedProfileImage, IMEINumber, Language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginscreen2);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //For enable arrow icon in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Remove Title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FarmerFirstName = findViewById(R.id.FarmerFirstName);
        // Asks the keyboard to capitalise the first letter of each sentence; the same input type
        // is set on all four name fields.
        FarmerFirstName.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        FarmerLastName = findViewById(R.id.FarmerLastName);
        FarmerLastName.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        FatherFirstName = findViewById(R.id.FatherFirstName);
        FatherFirstName.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        FatherLastName = findViewById(R.id.FatherLastName);
        FatherLastName.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        rgLoginScreenSelected = findViewById(R.id.rgLoginScreen2Selected);

        Age = findViewById(R.id.Age);

        FarmerImage = findViewById(R.id.FarmerImage);

        btnNext = findViewById(R.id.btnNext);

        Intent intent = getIntent();
        Name = intent.getStringExtra("Name");
        Password = intent.getStringExtra("Password");
        MobileNo = intent.getStringExtra("MobileNo");
        IMEINumber = intent.getStringExtra("IMEINumber");

        FarmerImage.setAdjustViewBounds(true);


        // Adds the two checks: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum
        // differs from 0 whenever either one is missing. For example, 0 + -1 = -1 triggers the
        // request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

                + ContextCompat.checkSelfPermission(

                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            Log.i("TAG==", "Permission to CameraActivity");

            makeRequestForCamera();

        }
        rgLoginScreenSelected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                // Any checked id other than the male button counts as female, including -1 for a
                // cleared selection.
                if (id == R.id.rbLoginScreen2Male) {
                    Sex = "male";
                    Log.d("male==", Sex);
                    SexId = "1";
                } else {
                    Sex = "female";
                    Log.d("female==", Sex);
                    SexId = "2";
                }
            }
        });

        FarmerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No output file is given, so the camera app returns only a small thumbnail in the
                // result's data extra, which onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Validation Check
                String age = Age.getText().toString();



                // Checks run top to bottom and stop at the first failure, so each tap shows only
                // one error, in this order: first name, last name, the father's two names, gender,
                // photo, then age.
                if (FarmerFirstName.getText().toString().length() == 0) {
                    FarmerFirstName.setError(getResources().getString(R.string.nameError));
                    FarmerFirstName.requestFocus();
                } else if (FarmerLastName.getText().toString().length() == 0) {
                    FarmerLastName.setError(getResources().getString(R.string.nameError1));
                    FarmerLastName.requestFocus();
                } else if (FatherFirstName.getText().toString().length() == 0) {
                    FatherFirstName.setError(getResources().getString(R.string.lastnameError));
                    FatherFirstName.requestFocus();
                } else if (FatherLastName.getText().toString().length() == 0) {
                    FatherLastName.setError(getResources().getString(R.string.lastnameError));
                    FatherLastName.requestFocus();
                } else if (Sex.equals("None")) {
                    Toast.makeText(LoginScreen2.this,getResources().getString(R.string.chooseGender),Toast.LENGTH_LONG).show();
                } else if (bitmap == null) {
                    Toast.makeText(LoginScreen2.this,getResources().getString(R.string.capturError),Toast.LENGTH_LONG).show();
                } else if (!age.equals("")) {

                    // Age must be strictly between 10 and 100: 10 and 100 are rejected, while 11
                    // and 99 pass.
                    if (Integer.parseInt(age) > 10 && Integer.parseInt(age)<100) {
                        Intent i = new Intent(LoginScreen2.this, LoginScreen3.class);
                        i.putExtra("Name", Name);
                        i.putExtra("Password", Password);
                        i.putExtra("MobileNo", MobileNo);
                        i.putExtra("FarmerFirstName", FarmerFirstName.getText().toString());
                        i.putExtra("FarmerLastName", FarmerLastName.getText().toString());
                        i.putExtra("FatherFirstName", FatherFirstName.getText().toString());
                        i.putExtra("FatherLastName", FatherLastName.getText().toString());
                        i.putExtra("Sex", SexId);
                        // Age is sent under the key Calender, so the next screen has to read it by
                        // that key.
                        i.putExtra("Calender", age);
                        i.putExtra("IMEINumber", IMEINumber);
                        // Only the path of the saved JPEG is sent; the bitmap itself is not put in
                        // the intent.
                        i.putExtra("SelectedProfileImage", SelectedProfileImage);
                        startActivity(i);
                    }else {
                        Toast.makeText(LoginScreen2.this,getResources().getString(R.string.ageError),Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(LoginScreen2.this,getResources().getString(R.string.ageError),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Uses CAMERA_REQUEST as the permission request code, the same number as the camera launch.
     * The two answers arrive in different callbacks, so they are not confused.
     */
    private void makeRequestForCamera() {

        ActivityCompat.requestPermissions(this,

                new String[]{Manifest.permission.CAMERA,

                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                CAMERA_REQUEST);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result (CAMERA) is examined and the outcome is only logged; a denial does
        // not disable the photo tap.
        if (requestCode == CAMERA_REQUEST) {

            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("TAG", "Permission has been granted by user");
            } else {
                Log.i("TAG", "Permission has been denied by user");
            }
        }
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            // Reads the thumbnail from the result's extras; the counter goes up once for each
            // accepted capture.
            bitmap = (Bitmap) data.getExtras().get("data");
            userIdImage++;

            File sdCard = Environment.getExternalStorageDirectory();
            File folder = new File(sdCard, "TamilNaduImages");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // userIdImage + currentTimeMillis is evaluated as a numeric sum before the string is
            // appended. For example, counter 2 and clock 5000 give 5002.jpg.
            newImage = new File(folder, userIdImage + System.currentTimeMillis() + ".jpg");
            // The path is recorded before writing, so it keeps this value even if the write fails;
            // Next is then blocked by the null bitmap instead.
            SelectedProfileImage = newImage.getAbsolutePath();

            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(newImage);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                Log.d("File Download", "Successful");
            } catch (IOException e) {
                e.printStackTrace();
                // With no file written there is no photo, so Next asks for one again.
                bitmap = null;
                Toast.makeText(LoginScreen2.this,getResources().getString(R.string.capturError),Toast.LENGTH_LONG).show();
            }


            // Shows the new thumbnail, or clears the image after a failed write, since bitmap is
            // null then.
            FarmerImage.setImageBitmap(bitmap);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up and Back both just finish, returning to whatever activity lies below on the back
        // stack, and the values entered here are lost.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
