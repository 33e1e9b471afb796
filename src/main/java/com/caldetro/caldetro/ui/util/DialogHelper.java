/*
 * Shows or dismisses a dialog only while the given context, which must be an Activity, passes
 * ActivityUtil.isValidActivity. Dismissal also skips a finishing activity, and a null dialog is
 * ignored.
 */
package com.caldetro.caldetro.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

// Helper class to help in managing dialog lifecycle.
public class DialogHelper {
    public static void dismissDialog(Context context, Dialog dialog) {
        // The cast throws for a non-Activity context.
        if (!ActivityUtil.isValidActivity((Activity) context)) {
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, Dialog dialog) {
        if (!ActivityUtil.isValidActivity((Activity) context)) {
            return;
        }

        if (dialog != null) {
            dialog.show();
        }
    }
}
