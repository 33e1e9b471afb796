/*
 * LinearLayout whose every constructor sets the theme's selectableItemBackground as its
 * background, giving press feedback. It does not call setClickable, so the feedback shows only
 * once a click listener or a clickable attribute makes it clickable.
 */
package com.caldetro.caldetro.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.caldetro.caldetro.R;

public class ClickableLinearLayout extends LinearLayout {

    public ClickableLinearLayout(Context context) {
        super(context);
        TypedValue outValue = new TypedValue();
        // With resolveRefs true, resourceId holds the drawable's id; if the theme lacks the
        // attribute it stays 0, and setBackgroundResource(0) leaves no background.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        // Set after super, so it replaces any background given in XML.
        setBackgroundResource(outValue.resourceId);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }

    /**
     * TargetApi marks this constructor for Lollipop and later, where the four-argument superclass
     * constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }
}
