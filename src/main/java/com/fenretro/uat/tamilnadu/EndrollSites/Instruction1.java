/*
 * Runs the instruction clips one after another in a single VideoView: each completion calls
 * playNext, which moves on to the next clip file that exists. The done button works at any moment,
 * even mid-clip. It passes on all incoming extras with VideoFlag added.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

import java.io.File;

/**
 * Plays the capture instruction videos (point1.mp4 to point4.mp4 in UzhavarCamAdvice), then
 * reopens SiteInitialImage with VideoFlag "Y", which allows the photo of a first site.
 */
public class Instruction1 extends AppCompatActivity {
    VideoView instructionVideo;
    /**
     * Number of the last clip tried, 0 to 4. It only grows, so each clip plays at most once per
     * creation of this screen.
     */
    int video = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll_site_5);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        instructionVideo = findViewById(R.id.instructionVideo);
        // Set before the first playNext, so a clip that finishes always starts the following one.
        instructionVideo.setOnCompletionListener(mp -> playNext());
        playNext();
        Button btnInstructionDone = findViewById(R.id.btnInstructionDone);
        btnInstructionDone.setOnClickListener(v -> {
            Intent intent = new Intent(Instruction1.this, SiteInitialImage.class);
            // Copies every extra this screen received, so the site details reach SiteInitialImage
            // again.
            intent.putExtras(getIntent());
            intent.putExtra("VideoFlag", "Y");
            // Replaces the SiteInitialImage that opened this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    /**
     * Skips clip files that don't exist. With only point2 and point4 present, the first call plays
     * point2 and the next plays point4. Once video reaches 4, further calls do nothing and the
     * last clip stays stopped.
     */
    private void playNext() {
        while (video < 4) {
            video++;
            File file = new File(Environment.getExternalStorageDirectory() + "/UzhavarCamAdvice/point" + video + ".mp4");
            if (file.exists()) {
                instructionVideo.setVideoPath(file.getAbsolutePath());
                instructionVideo.start();
                return;
            }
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
