package com.caldetro.caldetro.theme;

import android.os.Build;

/**
 * Utility class to handle SDK version checks.
 */
public class SdkVersion {

    /**
     * Returns true if the current device SDK is the given level or higher.
     */
    public static boolean isSdkAtLeast(int apiLevel) {
        // The comparison is inclusive, so a device exactly at apiLevel returns true.
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
