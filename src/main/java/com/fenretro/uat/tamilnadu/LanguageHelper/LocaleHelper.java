/*
 * Saves the code first, then points both the JVM default locale and this context's resource
 * configuration at it, so strings looked up through these resources afterwards come from that
 * language's resources.
 */
package com.fenretro.uat.tamilnadu.LanguageHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the chosen language ("en" or "ta") to the given context's resources and keeps it under
 * "Settings"/"MYLang". An empty language (nothing chosen yet) leaves the device language.
 */
public class LocaleHelper {

    public static void setLocale(Context context, String language) {
        // Calling isEmpty on null throws, so callers pass "" rather than null when nothing is
        // chosen.
        if (language.isEmpty()) {
            return;
        }
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("MYLang", language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
