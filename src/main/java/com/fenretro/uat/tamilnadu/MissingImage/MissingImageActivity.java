/*
 * Shows one list fragment at a time in missingFrame: each button builds a fresh fragment and swaps
 * it in, the site list is shown on first launch, and the up arrow closes the screen.
 */
package com.fenretro.uat.tamilnadu.MissingImage;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.fenretro.uat.tamilnadu.R;

/**
 * Lists the sites whose initial pictures (SiteImage_Missing) or repeat pictures
 * (RepeatImage_Missing) are missing on the server, one list at a time.
 */
public class MissingImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.missing_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.site_missing_title);
        Button btnSiteMissing = findViewById(R.id.btnSiteMissing);
        Button btnRepeatMissing = findViewById(R.id.btnRepeatMissing);
        btnSiteMissing.setOnClickListener(v -> showList(new SiteImage_Missing()));
        btnRepeatMissing.setOnClickListener(v -> showList(new RepeatImage_Missing()));
        // Only on first creation; after a rotation the fragment manager restores the list that was
        // shown, and adding one here would replace it with the site list.
        if (savedInstanceState == null) {
            showList(new SiteImage_Missing());
        }
    }

    private void showList(Fragment fragment) {
        // Not added to the back stack, so Back closes the screen rather than returning to the
        // previous list.
        getSupportFragmentManager().beginTransaction().replace(R.id.missingFrame, fragment).commit();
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
