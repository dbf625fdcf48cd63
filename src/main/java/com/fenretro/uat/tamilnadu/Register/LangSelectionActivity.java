/*
 * Launcher activity. If MyDataBase already holds a unique id, the farmer goes straight to
 * HomeDrawer and no layout is inflated. Otherwise the screen pre-selects Tamil when "ta" is
 * stored. Either button first saves the chosen language (locale plus the "MYLang" preference) and
 * then opens registration (LoginScreen1) or OTP log-in (LoginActivity_OTP), finishing itself.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.LoginActivity.LoginActivity_OTP;
import com.fenretro.uat.tamilnadu.R;

/**
 * Launcher. A farmer already stored on the device goes on to HomeDrawer; otherwise the chosen
 * language is stored and the user goes on to registration or log-in.
 */
public class LangSelectionActivity extends AppCompatActivity {
    private RadioGroup rgLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyDataBase myDataBase = new MyDataBase(this, "db_data", null, 1);
        // A non-empty unique id is taken as a farmer already stored on this device.
        if (!myDataBase.getUniqueId().equals("")) {
            startActivity(new Intent(LangSelectionActivity.this, HomeDrawer.class));
            // Finishing removes the launcher from the back stack, and returning skips
            // setContentView and every listener below.
            finish();
            return;
        }

        setContentView(R.layout.lang_selection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rgLanguage = findViewById(R.id.rgLanguage);
        // Only a stored "ta" changes the selection; any other value leaves the layout's default
        // check in place.
        if (getSharedPreferences("Settings", MODE_PRIVATE).getString("MYLang", "").equals("ta")) {
            rgLanguage.check(R.id.rbTamil);
        }

        Button btnRegister = findViewById(R.id.btnRegister);
        Button btnLogin = findViewById(R.id.btnLogin);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The locale is saved before the next activity starts, so that screen is created
                // in the chosen language.
                setLocale(getLanguage());
                startActivity(new Intent(LangSelectionActivity.this, LoginScreen1.class));
                // Finished so that Back from registration does not come back to language
                // selection.
                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLocale(getLanguage());
                startActivity(new Intent(LangSelectionActivity.this, LoginActivity_OTP.class));
                finish();
            }
        });
    }

    private String getLanguage() {
        // Any checked id other than rbTamil, including no selection (-1), gives "en".
        return rgLanguage.getCheckedRadioButtonId() == R.id.rbTamil ? "ta" : "en";
    }

    //set english language and tamil
    private void setLocale(String lang) {
        LocaleHelper.setLocale(this, lang);
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // MYLang is the key that MapActivityRepeat and RetakeInitialPic read at startup to set
        // their locale. apply writes to disk in the background but updates the in-memory
        // preferences at once, so later reads see the new value.
        editor.putString("MYLang", lang);
        editor.apply();
    }
}
