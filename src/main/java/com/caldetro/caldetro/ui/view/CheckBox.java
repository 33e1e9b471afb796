/*
 * Compound view of a check icon and an optional label, inflated from a layout, that holds a
 * boolean checked state. setChecked updates the state, notifies an enclosing CheckBoxGroup and the
 * registered listener, then redraws the icon; setCheckedSilently only updates the state and icon.
 * XML attributes can set the label text and size and make a click toggle the state.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldetro.caldetro.AppStyleables;
import com.caldetro.caldetro.R;

/**
 * CheckBox that has dual-state: checked/unchecked.
 *
 * Inside a CheckBoxGroup, the group is notified of every change made through setChecked.
 */
public class CheckBox extends RelativeLayout {
    private static final String TAG = CheckBox.class.getSimpleName();
    private TextView label;
    private ImageView checkIcon;
    /**
     * Starts false; the icon shows the layout's default until setChecked or setCheckedSilently
     * runs.
     */
    private boolean checked;

    /**
     * Receives the box that changed and its new state.
     */
    public interface OnCheckChangeListener {
        void onCheckChanged(CheckBox view, boolean isChecked);
    }

    private OnCheckChangeListener changeListener;

    /**
     * init(null) reads no attributes, so a click does not toggle and the label keeps the layout's
     * defaults.
     */
    public CheckBox(Context context) {
        super(context);
        init(null);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Inside a CheckBoxGroup the group is notified of the new state. A listener set through
     * setOnCheckChangeListener is called as well, inside or outside a group.
     */
    public void setChecked(boolean checked) {
        // The field is set before notifying, so the group and listener see the new value through
        // isChecked. Notifications go out even when the value did not change.
        this.checked = checked;

        if (getParent() instanceof CheckBoxGroup) {
            Log.d(TAG, "Dad is of type group");
            ((CheckBoxGroup) getParent()).onCheckChanged(this, this.checked);
        } else {
            Log.d(TAG, "Dad isn't of type group");
        }
        // The listener is called after the group, inside a group or not.
        if (changeListener != null) {
            changeListener.onCheckChanged(this, this.checked);
        }

        // The icon is redrawn after the callbacks, so during them it still shows the previous
        // state.
        if (this.checked) {
            checkIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_black_24dp));
            checkIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_green));
        } else {
            checkIcon.setImageDrawable(null);
            checkIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_unchecked_box));
        }
    }

    /**
     * Neither the group nor the listener is called; only the state and the icon change.
     */
    public void setCheckedSilently(boolean checked) {
        this.checked = checked;

        if (this.checked) {
            checkIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_black_24dp));
            checkIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_green));
        } else {
            checkIcon.setImageDrawable(null);
            checkIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_unchecked_box));
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * An empty or null text hides the label with GONE, so it takes no space.
     */
    public void setText(String text) {
        label.setText(text);
        if (!TextUtils.isEmpty(text)) {
            label.setVisibility(VISIBLE);
        } else {
            label.setVisibility(GONE);
        }
    }

    /**
     * Attribute indexes: 0 is the text size in pixels (0 keeps the layout's size), 1 is the label
     * text, 2 toggles on click. Without attrs, the label keeps the layout's defaults.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.syn_checkbox, this);
        checkIcon = findViewById(R.id.checkbox);
        label = findViewById(R.id.textView);

        if (attrs != null) {
            TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, AppStyleables.SynCheckBox, 0, 0);
            try {
                String text = attributes.getString(1);
                float textSize = attributes.getDimensionPixelSize(0, 0);
                // The value is already in pixels, so the PX unit applies it without further
                // scaling.
                if (textSize > 0) label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                boolean toggleOnClick = attributes.getBoolean(2, false);
                if (toggleOnClick) {
                    // The lambda reads checked at click time and toggles through setChecked, so
                    // the group and listener are notified.
                    setOnClickListener((v) -> setChecked(!checked));
                }

                label.setVisibility(VISIBLE);
                // Same visibility rule as setText: a missing or empty label text is hidden with
                // GONE.
                if (!TextUtils.isEmpty(text)) {
                    label.setText(text);
                    label.setVisibility(VISIBLE);
                } else {
                    label.setVisibility(GONE);
                }
            } finally {
                // Recycled in finally, so the array is released even if reading an attribute
                // throws.
                attributes.recycle();
            }
        }
    }

}
