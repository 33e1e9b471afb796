/*
 * Stores the IS_SWITCH_TUTOR flag in the default shared preferences; apply() updates memory at
 * once and writes to disk in the background.
 */
package com.caldetro.caldetro.preferences;

import android.content.Context;
import android.preference.PreferenceManager;

public class SwitchTutorPreferences {

    public static void setSwitchTutor(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("IS_SWITCH_TUTOR", value)
                .apply();
    }
}
