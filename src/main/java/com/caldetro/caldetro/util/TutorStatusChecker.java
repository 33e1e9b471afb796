/*
 * Reports tutor mode as active only when the default SharedPreferences hold IS_SWITCH_TUTOR true
 * and TUTOR_STATUS equal to 2. Missing keys count as false and 0.
 */
package com.caldetro.caldetro.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

public class TutorStatusChecker {
    private static TutorStatusChecker INSTANCE = new TutorStatusChecker();

    public static TutorStatusChecker getInstance() {
        return INSTANCE;
    }

    public boolean isTutorModeActive(Context context) {
        boolean isSwitchTutor = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_SWITCH_TUTOR", false);
        int tutorStatus = PreferenceManager.getDefaultSharedPreferences(context).getInt("TUTOR_STATUS", 0);
        // Both conditions must hold; a status other than 2 fails the check.
        return isSwitchTutor && tutorStatus == 2;
    }
}
