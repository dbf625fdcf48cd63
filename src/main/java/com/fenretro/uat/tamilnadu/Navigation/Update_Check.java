/*
 * Reads the app's installed version name from the PackageManager and shows it, then sends the user
 * to the store listing for this package when the update button is pressed. Both steps happen in
 * onCreate. If no store app can open the link, a toast is shown instead of a crash. The toolbar's
 * up arrow finishes the screen.
 */
package com.fenretro.uat.tamilnadu.Navigation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.R;

/**
 * Shows the installed version and opens the app's store page to update it.
 */
public class Update_Check extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_check);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Starts empty so the label can still be formatted if the package lookup below throws.
        String version = "";
        try {
            // Looks up this app's own package; flags 0 asks for no extra package details, only the
            // basic info that holds versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView CurrentVersion = findViewById(R.id.CurrentVersion);
        // The version name fills the single format argument of rep_installed_version.
        CurrentVersion.setText(getString(R.string.rep_installed_version, version));

        Button btnUpdate = findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(Update_Check.this, getString(R.string.rep_no_store), Toast.LENGTH_SHORT).show();
            }
        });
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
