package com.caldetro.caldetro.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;

import java.util.Locale;

/**
 * Helper class to manage app locale and language persistence.
 */
public class LanguageHelper {

    /**
     * Nothing in this class reads or writes this flag.
     */
    public static boolean languageChanged = false;

    /**
     * Returns the saved language code, defaulting to English.
     */
    public static String getSavedLanguage(Context context) {
        // When no language has been saved yet, the code "en" is returned.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("language_key", "en");
    }

    /**
     * Changes only the running resources and the default locale. Nothing is persisted, so the
     * choice is lost on restart unless saveLanguage is also called.
     */
    public static void applyLocale(Activity activity, String language) {
        Locale locale = new Locale(language);
        // Updates the JVM default as well, so Locale-dependent formatting follows the chosen
        // language and not just resource lookup.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Saves the selected language to SharedPreferences and updates the value held by MainActivity.
     */
    public static void saveLanguage(Context context, String language) {
        // The in-memory override is set first, because apply() writes to disk asynchronously.
        // Readers of MainActivity.languageOverride see the new value at once.
        MainActivity.languageOverride = language;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("language_key", language);
        editor.apply();
    }

    /**
     * Applies the given language to the resources of the activity (or application) and saves it.
     */
    public static void setLanguage(Context activity, String language) {
        // Same steps as applyLocale, followed by persisting the choice.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        saveLanguage(activity, language);
    }

    /**
     * Localizes numbers that correspond to words like "twelve", "six", "twenty".
     */
    public static String getNumberText(Context context, int number) {
        // Only 6, 12 and 20 have localized words. Any other number is returned as plain digits, so
        // 7 gives "7".
        if (number == 6) return context.getString(R.string.six);
        if (number == 12) return context.getString(R.string.twelve);
        if (number == 20) return context.getString(R.string.twenty);
        return String.valueOf(number);
    }
}
