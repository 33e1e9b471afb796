/*
 * Adds a bottom gap of the decoration_height dimension below every list item except the last.
 */
package com.caldetro.caldetro.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int decorationHeight;

    public SpacingItemDecoration(Context context) {
        this.decorationHeight = context.getResources().getDimensionPixelSize(R.dimen.decoration_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent == null || view == null) return;

        int position = parent.getChildAdapterPosition(view);
        // size is the last item's index: with 4 items, positions 0 to 2 get the gap and 3 gets
        // none; NO_POSITION (-1) gets none either.
        int size = parent.getAdapter().getItemCount() - 1;
        if (position >= 0 && position < size) {
            outRect.bottom = decorationHeight;
        }
    }
}
