package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that has a maximum height of 200dp
 */

public class MaxHeightRecyclerView extends RecyclerView {
    public MaxHeightRecyclerView(Context context) { super (context); }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The incoming height spec is ignored, so even an exact height is capped at 200dp, which is
     * 600 px at density 3.0. The width spec is passed on unchanged.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Convert 200dp to px
        int maxHeightDimension =
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getContext().getResources().getDisplayMetrics());

        // Limit the height to at most the max pixels
        int expandSpec = MeasureSpec.makeMeasureSpec(maxHeightDimension, MeasureSpec.AT_MOST);

        // Apply
        super.onMeasure(widthSpec, expandSpec);
    }
}
