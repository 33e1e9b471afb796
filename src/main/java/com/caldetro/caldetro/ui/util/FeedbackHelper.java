package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.caldetro.caldetro.R;

/**
 * Class helper for sending user inquiries and feedback through email
 */
public class FeedbackHelper {

    /**
     * Launches the user's email application with the feedback email address for sending feedback
     *
     * @param context The application or activity context
     */
    public static void sendFeedback(Context context) {

        // ACTION_SENDTO with a mailto URI offers only apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        String versionName = "";


        int buildVersion = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;

            buildVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // version info is left out of the mail body
        }

        String version = "";

        // The version suffix is added only when both name and code were read, for example " -
        // 2.3.1 - 45".
        if (versionName != null && buildVersion != 0) {
            version = " - " + versionName + " - " + buildVersion;
        }

        // Each part is URI-encoded so spaces and newlines survive in the mailto URI. The leading
        // blank lines leave room above the "Android" footer for the user's text.
        emailIntent.setData(Uri.parse("mailto:" + Uri.encode(context.getString(R.string.feedback_email)) + "?subject=" + Uri.encode("Feedback")
                + "&body=" + Uri.encode("\n\n\n" + "Android" + version)));

        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_mail)));
    }
}
