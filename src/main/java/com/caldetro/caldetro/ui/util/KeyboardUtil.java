/*
 * Hides or shows the soft keyboard through the input method service. The Activity overloads choose
 * the focused view, or the window's decor view when nothing has focus, and pass it to the
 * Context-and-View overloads that make the service call; a null argument makes any method return
 * without doing anything.
 */
package com.caldetro.caldetro.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, either for a given view or for whatever view of an activity
 * holds the focus.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // The decor view is always attached to the window, so it still supplies a window token
        // when no view holds focus.
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token tells the input method which window's keyboard to hide; flag 0 sets no
        // extra conditions.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        showKeyboard(activity, view);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        // The keyboard is shown for a focused view, so focus is moved to the view before asking;
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
