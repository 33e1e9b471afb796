/*
 * RelativeLayout that makes itself clickable and takes the theme's selectableItemBackground in
 * every constructor, so it shows press feedback even without a click listener.
 */
package com.caldetro.caldetro.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.caldetro.caldetro.R;

public class ClickableRelativeLayout extends RelativeLayout {

    public ClickableRelativeLayout(Context context) {
        super(context);
        // A clickable view consumes touch events that reach it, so presses on it are not passed on
        // to the parent.
        setClickable(true);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        // Set after super, so it replaces any background given in XML; if the theme lacks the
        // attribute, resourceId stays 0 and the background is cleared.
        setBackgroundResource(outValue.resourceId);
    }

    public ClickableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }

    public ClickableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }

    /**
     * TargetApi marks this constructor for Lollipop and later, where the four-argument superclass
     * constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClickableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClickable(true);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }
}
