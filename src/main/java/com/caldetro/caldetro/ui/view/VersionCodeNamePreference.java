/*
 * A settings entry whose title shows the installed app's version code and name, read from the
 * package manager when either constructor runs.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.caldetro.caldetro.R;

public class VersionCodeNamePreference extends Preference {
    private Context context;

    public VersionCodeNamePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadVersionInfo();
    }

    public VersionCodeNamePreference(Context context) {
        super(context);
        this.context = context;
        loadVersionInfo();
    }

    /**
     * Loads the version code and name into this preference
     */
    private void loadVersionInfo() {
        try {
            String versionName, versionCode;
            // Flags of 0 request only the basic package info, which already holds both version
            // fields.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
            // The int code is turned into a string, so the title reads as the version label, then
            // code, slash, name.
            versionCode = String.valueOf(pinfo.versionCode);
            // The key and title are set only when the lookup succeeds; on a failed lookup the
            // entry keeps its XML values.
            setKey("version_code_name");
            // Show the version code and name
            setTitle(context.getString(R.string.version) + versionCode + " / " + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }
    }
}
