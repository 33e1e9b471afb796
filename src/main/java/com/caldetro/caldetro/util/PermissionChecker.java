/*
 * Tells whether any of several runtime permissions is currently denied to the app.
 */
package com.caldetro.caldetro.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasDeniedPermission(String... permissions) {
        boolean hasDeniedPermission = false;
        // Stops at the first denied permission; with no arguments the loop never runs and the
        // result is false.
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                hasDeniedPermission = true;
                break;
            }
        }
        return hasDeniedPermission;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
