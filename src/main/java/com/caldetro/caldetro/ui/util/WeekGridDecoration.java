/*
 * Gives each grid cell a gap of half a density-independent pixel on its left, right and bottom
 * sides, plus a top gap only for the item at position 0.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WeekGridDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public WeekGridDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = 1;
        if (context != null) {
            // The int cast truncates: density 3 gives 1.5, so 1 pixel, while density 1 gives 0.
            // Without a context the gap is 1 pixel.
            space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
        }

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // only the first item gets top spacing
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
