package com.caldetro.caldetro.analytics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import okhttp3.Request;

/**
 * Headers that tell the back-end which app build and device a request comes from. Guests (no
 * credentials) also send an install id, so their requests can be told apart.
 */
public class AnalyticsHeaders {

    private static final String PREFS = "analytics_headers";

    private static final String INSTALL_ID = "INSTALL_ID";

    /**
     * For signed-in requests: platform, app version, OS version and device model.
     */
    public static void attachDeviceHeaders(Context context, Request request, Request.Builder builder) {
        builder.header("Platform", "android");
        builder.header("App-Version", appVersion(context));
        builder.header("OS-Version", String.valueOf(Build.VERSION.SDK_INT));
        builder.header("Device-Model", String.valueOf(Build.MODEL));
    }

    /**
     * For guest requests: the device headers plus the install id.
     */
    public static void attachUserHeaders(Context context, Request request, Request.Builder builder) {
        attachDeviceHeaders(context, request, builder);
        builder.header("Install-Id", installId(context));
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String installId(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(INSTALL_ID, null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString(INSTALL_ID, id).apply();
        }
        return id;
    }
}
