/*
 * A linear layout manager, built only from the four-argument XML constructor, that reports no
 * predictive item animation support.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * {@link LinearLayoutManager} that disables predictive item animations by overriding
 * {@link #supportsPredictiveItemAnimations()}
 */

public class SafeLayoutManager extends LinearLayoutManager {

    public SafeLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // The recycler view then skips the pre-layout pass these animations need.
        return false;
    }
}
