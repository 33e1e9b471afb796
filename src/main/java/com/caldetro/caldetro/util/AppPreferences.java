/*
 * Keeps a last-date string in the app's default shared preferences and reads the installed
 * package's version code. getLastDate returns the literal "empty" when nothing has been stored,
 * and getVersionCode returns 0 if the package lookup fails.
 */
package com.caldetro.caldetro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

public class AppPreferences {
    public static String lastDateKey = "last_date";

    private SharedPreferences preferences;
    private Context context;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    public String getLastDate() {
        return preferences.getString(lastDateKey, "empty");
    }

    public void setLastDate(String lastDate) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(lastDateKey, lastDate);
        // apply updates the in-memory value at once and writes to disk in the background, so
        // getLastDate sees the new value straight away.
        editor.apply();
    }

    public int getVersionCode() {
        int v = 0;
        try {
            v = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VersionHandler", "error retrieving package info " + e.toString());
        }
        return v;
    }
}
