/*
 * A grid layout manager whose smooth scroll to a position uses its own scroller, which stops with
 * the target item's top aligned to the top of the list instead of at the nearest edge where it
 * first becomes fully visible.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that smooth scrolls to a position
 */

public class LinearLayoutManagerWithSmoothScroller extends GridLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each request, built from the recycler view's context, and
        // handed to the manager to run.
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction comes from the enclosing manager, which returns a vector toward items
            // before or after the current first child.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        // Snap preference used by the scroller
        @Override
        protected int getVerticalSnapPreference() {
            // -1 equals LinearSmoothScroller.SNAP_TO_START, so the target lines up with the list's
            // top edge.
            return -1;
        }
    }

}
