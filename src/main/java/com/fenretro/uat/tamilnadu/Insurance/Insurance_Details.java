/*
 * Keeps each document photo's file path in a field until saveDetails checks the typed numbers and
 * writes the complete steps to AppPreference. The flags stored there alone decide what onCreate
 * refills and whether Next goes on. This screen writes the Aadhaar, PAN and bank flags but only
 * reads the claim flag.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.AppPreference.AppPreference;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Collects the Aadhaar, PAN and bank documents with their photos into AppPreference, opens
 * SignedClaims for the claim form, then goes on to Site_InsuranceSelection. A check flag "1"
 * marks each saved step.
 */
public class Insurance_Details extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult. valueCamera and fileUri track the one capture in
     * progress.
     */
    private static final int CAMERA_REQUEST = 1888;
    Toolbar toolbar;
    EditText AadhaarNo, PanNo, AccNo, IFSC;
    ImageView AadhaarImage, PanImage, PassImage;
    TextView ClaimStatus;
    Button btnSignedClaim, btnNext;
    /**
     * AadhaarPath, PanPath and PassPath stay null until a photo is taken or restored; saveDetails
     * requires them to be non-null.
     */
    String AadhaarPath, PanPath, PassPath, valueCamera = "", UniqueId;
    Uri fileUri;
    private AppPreference appPreference;
    MyDataBase myDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_details);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        appPreference = new AppPreference(this);
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        // UniqueId from the local database prefixes every photo file name.
        UniqueId = myDataBase.getUniqueId();

        AadhaarNo = findViewById(R.id.AadhaarNo);
        PanNo = findViewById(R.id.PanNo);
        AccNo = findViewById(R.id.AccNo);
        IFSC = findViewById(R.id.IFSC);
        AadhaarImage = findViewById(R.id.AadhaarImage);
        PanImage = findViewById(R.id.PanImage);
        PassImage = findViewById(R.id.PassImage);
        ClaimStatus = findViewById(R.id.ClaimStatus);
        btnSignedClaim = findViewById(R.id.btnSignedClaim);
        btnNext = findViewById(R.id.btnNext);

        // SignedClaims comes back with CLEAR_TOP, which makes this screen anew: saved steps are
        // shown again from AppPreference.
        if (appPreference.getAadhaarCheck().equals("1")) {
            AadhaarNo.setText(appPreference.getAadhaarNumber());
            AadhaarPath = appPreference.getAadhaarImage();
            showImage(AadhaarImage, AadhaarPath);
        }
        if (appPreference.getPanCheck().equals("1")) {
            PanNo.setText(appPreference.getPanNumber());
            PanPath = appPreference.getPanImage();
            showImage(PanImage, PanPath);
        }
        if (appPreference.getBankCheck().equals("1")) {
            AccNo.setText(appPreference.getAccNum());
            IFSC.setText(appPreference.getIFSC());
            PassPath = appPreference.getPassimage();
            showImage(PassImage, PassPath);
        }
        // Done is shown only when the claim flag is exactly "1"; an unset flag reads as "" and
        // shows pending.
        ClaimStatus.setText(appPreference.getClaimCheck().equals("1") ? R.string.nv_claim_done : R.string.nv_claim_pending);

        AadhaarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage("aadhaar");
            }
        });
        PanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage("pan");
            }
        });
        PassImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage("passbook");
            }
        });
        btnSignedClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before leaving so the refill block in onCreate can restore complete steps;
                // text typed for an incomplete step is not stored and is lost.
                saveDetails();
                startActivity(new Intent(Insurance_Details.this, SignedClaims.class));
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveDetails rewrites the three flags from the current fields, so the checks
                // below reflect what is on screen now. Only the first missing step is reported, in
                // the order Aadhaar, PAN, bank, claim.
                saveDetails();
                if (!appPreference.getAadhaarCheck().equals("1")) {
                    Toast.makeText(Insurance_Details.this, getResources().getString(R.string.nv_aadhaar_error), Toast.LENGTH_SHORT).show();
                } else if (!appPreference.getPanCheck().equals("1")) {
                    Toast.makeText(Insurance_Details.this, getResources().getString(R.string.nv_pan_error), Toast.LENGTH_SHORT).show();
                } else if (!appPreference.getBankCheck().equals("1")) {
                    Toast.makeText(Insurance_Details.this, getResources().getString(R.string.nv_bank_error), Toast.LENGTH_SHORT).show();
                } else if (!appPreference.getClaimCheck().equals("1")) {
                    Toast.makeText(Insurance_Details.this, getResources().getString(R.string.signedcaimImg), Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(Insurance_Details.this, Site_InsuranceSelection.class));
                }
            }
        });
    }

    /**
     * Stores each step whose number and photo are complete and sets its flag to "1"; an
     * incomplete step gets "0".
     */
    private void saveDetails() {
        String aadhaar = AadhaarNo.getText().toString().trim();
        String pan = PanNo.getText().toString().trim();
        String acc = AccNo.getText().toString().trim();
        String ifsc = IFSC.getText().toString().trim();
        // Lengths are checked after trim: 12 characters for Aadhaar, 10 for PAN, 11 for IFSC. The
        // characters themselves are not checked, so any 12-character text passes.
        if (aadhaar.length() == 12 && AadhaarPath != null) {
            appPreference.setAadhaarDetails(aadhaar, AadhaarPath);
            appPreference.setAadhaarCheck("1");
        } else {
            // A "0" flag leaves the earlier stored number and image in place; readers go by the
            // flag, not by those keys.
            appPreference.setAadhaarCheck("0");
        }
        if (pan.length() == 10 && PanPath != null) {
            appPreference.setPanDetails(pan, PanPath);
            appPreference.setPanCheck("1");
        } else {
            appPreference.setPanCheck("0");
        }
        // The account number only has to be non-empty; IFSC must be exactly 11 characters after
        // trim.
        if (!acc.isEmpty() && ifsc.length() == 11 && PassPath != null) {
            appPreference.setBankDetails(acc, ifsc, PassPath);
            appPreference.setBankCheck("1");
        } else {
            appPreference.setBankCheck("0");
        }
    }

    private void captureImage(String document) {
        valueCamera = document;
        // The result of mkdirs is ignored; it is false when the folder already exists.
        File dir = new File(Environment.getExternalStorageDirectory() + "/TamilNaduImages/");
        dir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        fileUri = Uri.fromFile(new File(dir, UniqueId + "_" + document + timeStamp + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image to that file, which is why
        // onActivityResult reads fileUri and not data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture fails this test and leaves the previous path and picture untouched.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            String path = fileUri.getPath();
            if (valueCamera.equals("aadhaar")) {
                AadhaarPath = path;
                showImage(AadhaarImage, path);
            } else if (valueCamera.equals("pan")) {
                PanPath = path;
                showImage(PanImage, path);
            } else {
                PassPath = path;
                showImage(PassImage, path);
            }
        }
    }

    private void showImage(ImageView imageView, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at 1/8 of the width and height: a 4000x3000 photo becomes 500x375, one
        // sixty-fourth of the pixels, enough for a thumbnail.
        options.inSampleSize = 8;
        // decodeFile returns null for a file it can't read, which leaves the ImageView empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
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
