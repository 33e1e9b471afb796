/*
 * Turns on the action bar's up button and replaces its icon with a back arrow or a close icon,
 * tinted with a color resource. Both methods do nothing without an action bar.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.caldetro.caldetro.R;

public class ToolbarUtil {

    public static void tintToolbarBack(Context context, ActionBar actionBar, int color) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back);
            if (upArrow != null) {
                // color is a color resource id, resolved here; SRC_IN keeps the icon's shape and
                // paints it in that color. If the drawable fails to load, null is set, which falls
                // back to the theme's indicator.
                upArrow.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
            }
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    public static void tintToolbarClose(Context context, ActionBar actionBar, int color) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_close_white_24dp);
            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
            }
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }
}
