/*
 * Lets the user photograph up to five signed claim pages, one per slot view from cam1 to cam5. It
 * then saves the claim number and the photo paths into AppPreference and opens Insurance_Details.
 * Tapping a slot stores its number in valueCamera and calls captureImage, which creates a
 * timestamped .jpg path under the TamilNaduImages folder of external storage and hands its Uri to
 * the camera app. When the camera returns OK, onActivityResult calls showCapturedImage, which
 * reads fileUri and valueCamera to put the path into SignedClaimsDetails at the slot's index and
 * show a thumbnail. fileUri, valueCamera and the path list are saved and restored, so the result
 * can still be recorded if the activity is recreated while the camera is open.
 */
package com.fenretro.uat.tamilnadu.Insurance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.AppPreference.AppPreference;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SignedClaims extends AppCompatActivity  {
    private Toolbar toolbar;
    /**
     * Request code for the still-image capture started by captureImage; onActivityResult matches
     * the result against it.
     */
    private static final int CAMERA_REQUEST = 1888;
    private ImageView cam1,cam2,cam3,cam4,cam5;
    /**
     * Holds "1" to "5" for the capture in progress. It stays "0" until a slot is tapped, and "0"
     * maps to no slot in showCapturedImage, so nothing would be recorded.
     */
    String valueCamera="0";
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * Target of the capture in progress. Each captureImage call replaces it, so only the latest
     * capture's file is known when a result arrives.
     */
    private Uri fileUri;
    /**
     * Path of the last recorded photo. showCapturedImage decodes it for the thumbnail, so if no
     * slot matches, it decodes whatever path was set before.
     */
    private String filePath = null;
    EditText claimNum;
    Button InsuranceSubmit;
    MyDataBase myDataBase;
    /**
     * Static because the static getOutputMediaFile reads it to name files.
     */
    static String UniqueId = "";
    /**
     * Holds one path per slot, in slot order. Retaking a photo from a slot replaces its entry.
     */
    ArrayList<String> SignedClaimsDetails=new ArrayList();
    public File newImage;
    /**
     * Filled from SignedClaimsDetails only when Submit is pressed.
     */
    String ImagePath1,ImagePath2,ImagePath3,ImagePath4,ImagePath5;
    private AppPreference appPreference;

    /**
     * For type 1, returns a File named from UniqueId, "_signedin" and a yyyyMMdd_HHmmss timestamp
     * in the default locale, e.g. "42_signedin" followed by the stamp and ".jpg" when UniqueId is
     * "42". Any other type, or a directory that cannot be made, gives null. Only the path is built
     * here; the camera app writes the file.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + "TamilNaduImages" + "/");
        // mkdirs returns false when the directory already exists, so its result is ignored and
        // existence is checked instead; a second attempt is made only if the directory is still
        // missing.
        mediaStorageDir.mkdirs();
        if (!mediaStorageDir.exists())
            if (!mediaStorageDir.mkdirs())
                return null;

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + UniqueId + "_signedin" + timeStamp + ".jpg");

        } else {
            return null;
        }
        return mediaFile;
    }
    /**
     * Binds the five slot views, the claim field and Submit, then wires their listeners; nothing
     * is captured or saved until a view is tapped.
     */
    @Override

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signedclaims);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cam1=findViewById(R.id.cam1);
        cam2=findViewById(R.id.cam2);
        cam3=findViewById(R.id.cam3);
        cam4=findViewById(R.id.cam4);
        cam5=findViewById(R.id.cam5);
        claimNum=findViewById(R.id.SignedClaims);
        InsuranceSubmit=findViewById(R.id.InsuranceSubmit);
        appPreference = new AppPreference(this);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        myDataBase = new MyDataBase(this, "db_data", null, 1);
        // Must run before any capture, because getOutputMediaFile puts UniqueId into each file
        // name.
        UniqueId = myDataBase.getUniqueId();
        InsuranceSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty list means no photo has been recorded, so nothing is saved and the
                // screen stays open.
                if(SignedClaimsDetails.size()==0){
                    Toast.makeText(SignedClaims.this, getResources().getString(R.string.signedcaimImg), Toast.LENGTH_SHORT).show();
                }
                else {

                    // Paths fill ImagePath1 onward in slot order, and unused slots are passed
                    // as null.
                    if(SignedClaimsDetails.size()==1){
                        ImagePath1=SignedClaimsDetails.get(0);
                        ImagePath2=null;
                        ImagePath3=null;
                        ImagePath4=null;
                        ImagePath5=null;
                    }else if(SignedClaimsDetails.size()==2){
                        ImagePath1=SignedClaimsDetails.get(0);
                        ImagePath2=SignedClaimsDetails.get(1);
                        ImagePath3=null;
                        ImagePath4=null;
                        ImagePath5=null;
                    }
                    else if(SignedClaimsDetails.size()==3){
                        ImagePath1=SignedClaimsDetails.get(0);
                        ImagePath2=SignedClaimsDetails.get(1);
                        ImagePath3=SignedClaimsDetails.get(2);
                        ImagePath4=null;
                        ImagePath5=null;
                    }else if(SignedClaimsDetails.size()==4){
                        ImagePath1=SignedClaimsDetails.get(0);
                        ImagePath2=SignedClaimsDetails.get(1);
                        ImagePath3=SignedClaimsDetails.get(2);
                        ImagePath4=SignedClaimsDetails.get(3);
                        ImagePath5=null;
                    }
                    else if(SignedClaimsDetails.size()==5){
                        ImagePath1=SignedClaimsDetails.get(0);
                        ImagePath2=SignedClaimsDetails.get(1);
                        ImagePath3=SignedClaimsDetails.get(2);
                        ImagePath4=SignedClaimsDetails.get(3);
                        ImagePath5=SignedClaimsDetails.get(4);
                    }
                    // With two photos, for example, the call gets the trimmed claim number, path
                    // 0, path 1, null, null, null; setClaimCheck("1") follows only after this
                    // save.
                    appPreference.setSignedClaim(
                            claimNum.getText().toString().trim(),
                            ImagePath1,
                            ImagePath2,
                            ImagePath3,
                            ImagePath4,
                            ImagePath5);
                    appPreference.setClaimCheck("1");

                    Intent intent = new Intent(SignedClaims.this, Insurance_Details.class);
                    // CLEAR_TOP clears the activities above an existing Insurance_Details in the
                    // task instead of stacking another copy; this screen is not finished
                    // explicitly here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);


                }
            }
        });

        cam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // valueCamera records which slot started the capture. showCapturedImage reads
                // it to pick the view that shows the result.
                valueCamera="1";
                captureImage();
            }
        });
        cam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera="2";
                captureImage();
            }
        });
        cam3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera="3";
                captureImage();
            }
        });
        cam4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera="4";
                captureImage();
            }
        });
        cam5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueCamera="5";
                captureImage();
            }
        });
    }


    /**
     * Asks the camera app to write a full-size photo to a new file given through EXTRA_OUTPUT. If
     * no file can be made, fileUri is left null, a toast is shown and no camera is started.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(1);
        if (fileUri == null) {
            // failed to make the image file
            Toast.makeText(getApplicationContext(),
                    "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * Here we store the file url, the slot and the paths so they survive activity recreation
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera app runs in front of this screen, so the activity may be recreated before the
        // result comes back; without these keys showCapturedImage would run with fileUri null and
        // valueCamera back at "0".
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
        outState.putString("value_camera", valueCamera);
        outState.putStringArrayList("signed_claims", SignedClaimsDetails);
    }

    /*
     * Here we restore the fileUri, the slot and the paths again
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
        valueCamera = savedInstanceState.getString("value_camera");
        // The restored list keeps the slot order it had before recreation.
        SignedClaimsDetails = savedInstanceState.getStringArrayList("signed_claims");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_REQUEST  /* 1888 */) {
            if (resultCode == RESULT_OK) {
                // The photo is read from fileUri rather than from data, because the capture was
                // told to write to that file.
                showCapturedImage(true);

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();

            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                showCapturedImage(false);
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled recording
                Toast.makeText(getApplicationContext(), "User cancelled video recording", Toast.LENGTH_SHORT).show();

            } else {
                // failed to record video
                Toast.makeText(getApplicationContext(), "Sorry! Failed to record video", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Puts fileUri's path into SignedClaimsDetails at its slot, shows a thumbnail in the slot named by
     * valueCamera, and reveals the next slot.
     */
    private void showCapturedImage(boolean isImage) {

        // Maps the slot number to a list index, "1" to 0 up to "5" to 4. Any other value leaves
        // -1, and then no path is stored and no view changes.
        int parsedValue=-1;
        switch (valueCamera)
        {
            case "1" : {
                parsedValue = 0;
                break;
            }
            case "2" : {
                parsedValue = 1;
                break;
            }
            case "3" : {
                parsedValue = 2;
                break;
            }
            case "4" : {
                parsedValue = 3;
                break;
            }
            case "5" : {
                parsedValue = 4;
                break;
            }
        }
        // Removing and then inserting at the same index replaces a retaken slot. Example: with
        // list [a, b] and slot "2" again, index 1 is removed giving [a], then the new path goes in
        // at 1 giving [a, new]. A first-time slot whose index equals the size just appends.
        if (parsedValue >= 0 && parsedValue < SignedClaimsDetails.size()) SignedClaimsDetails.remove(parsedValue);
        // List.add(index, value) needs the index to be no greater than the list size, so slot n
        // can be stored only after slots 1 to n-1 hold entries; each capture reveals only the next
        // slot.
        switch (parsedValue)
        {
            case 0 :{
                filePath = fileUri.getPath();
                SignedClaimsDetails.add(parsedValue, filePath);
                break;
            }
            case 1 : {
                filePath = fileUri.getPath();
                SignedClaimsDetails.add(parsedValue, filePath);
                break;
            }
            case 2 :{
                filePath = fileUri.getPath();
                SignedClaimsDetails.add(parsedValue, filePath);
                break;
            }
            case 3 :{
                filePath = fileUri.getPath();
                SignedClaimsDetails.add(parsedValue, filePath);
                break;
            }
            case 4 :{
                filePath = fileUri.getPath();
                SignedClaimsDetails.add(parsedValue, filePath);
                break;
            }
        }
        // inSampleSize 8 decodes at one eighth of the width and height, so a 4000x3000 photo
        // becomes a 500x375 thumbnail using 1/64 of the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Same slot-to-index mapping as above, used here to pick the view.
        int value=-1;
        switch (valueCamera)
        {
            case "1" : {
                value = 0;
                break;
            }
            case "2" : {
                value = 1;
                break;
            }
            case "3" : {
                value = 2;
                break;
            }
            case "4" : {
                value = 3;
                break;
            }
            case "5" : {
                value = 4;
                break;
            }
        }
        // The tapped slot shows the new thumbnail and the following slot is made visible; slot 5
        // has no following slot.
        switch (value){
            case 0 :{
                cam1.setImageBitmap(bitmap);
                cam2.setVisibility(View.VISIBLE);
                break;
            }
            case 1:{
                cam2.setImageBitmap(bitmap);
                cam3.setVisibility(View.VISIBLE);
                break;
            }
            case 2:{
                cam3.setImageBitmap(bitmap);
                cam4.setVisibility(View.VISIBLE);
                break;
            }
            case 3:{
                cam4.setImageBitmap(bitmap);
                cam5.setVisibility(View.VISIBLE);
                break;
            }
            case 4:{
                cam5.setImageBitmap(bitmap);
                break;
            }

        }

    }

    /**
     * Creating file uri to store image; null when the file cannot be made
     */
    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }




    /**
     * The toolbar Up button closes this screen with finish() instead of navigating to a parent;
     * other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
