package com.caldetro.caldetro.ui.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * {@link LinearLayoutManager} without predictive item animations, so lists that are replaced while
 * animating do not run into RecyclerView's inconsistency errors.
 */
public class StableLinearLayoutManager extends LinearLayoutManager {

    public StableLinearLayoutManager(Context context) {
        super(context);
    }

    public StableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
