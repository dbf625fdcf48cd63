/*
 * Works as a short-lived step with no layout: onCreate asks for the camera permission when needed,
 * captureImage picks the target file and starts the camera app, and both the camera result and a
 * refused permission end in onPhoto, which sets the result and finishes. filePath carries the
 * chosen path from the launch to the result.
 */
package com.fenretro.uat.tamilnadu.MissingImage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera app into TamilNaduImages (named by the "Prefix" extra, "Site" by
 * default) and hands its path back in "filepath" ("" when no photo was taken).
 */
public class SiteUploadImageMissing_Surface extends AppCompatActivity {
    /**
     * Serves as the request code for both the permission request and the camera launch.
     */
    private static final int CAMERA_REQUEST = 1888;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // On recreation, such as after the camera app was in front, only the path is restored; the
        // camera is not started again because its result is still to come.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filepath");
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        } else {
            captureImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as refused.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            captureImage();
        } else {
            onPhoto("");
        }
    }

    private void captureImage() {
        File dir = new File(Environment.getExternalStorageDirectory(), "TamilNaduImages");
        dir.mkdirs();
        // Two photos in the same second get the same name, e.g. Site plus yyyyMMdd_HHmmss plus
        // .JPG twice.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String prefix = getIntent().getStringExtra("Prefix");
        File file = new File(dir, (prefix == null ? "Site" : prefix) + timeStamp + ".JPG");
        filePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filepath", filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST) {
            onPhoto(resultCode == RESULT_OK ? filePath : "");
        }
    }

    /**
     * Receives the photo's path, or "" when none was taken.
     */
    protected void onPhoto(String path) {
        Intent intent = new Intent();
        intent.putExtra("filepath", path);
        setResult(path.equals("") ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }
}
