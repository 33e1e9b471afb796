/*
 * Draws a divider drawable under each child the RecyclerView currently holds, after the items are
 * drawn, so the divider paints over them.
 */
package com.caldetro.caldetro.util;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

	private Drawable divider;

	/**
	 * Sets the divider Drawable
	 *
	 * @param divider - the drawable drawn below each child
	 */
	public DividerDecoration(Drawable divider) {
		this.divider = divider;
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

		int dividerLeft = 1;
		// The divider is inset by one pixel from each side of the list width.
		int dividerRight = parent.getWidth() - 1;

		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// The divider starts at the child's bottom edge plus its bottom margin and is as tall
			// as the drawable's intrinsic height.
			int dividerTop = child.getBottom() + params.bottomMargin;
			int dividerBottom = dividerTop + divider.getIntrinsicHeight();

			divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
			divider.draw(canvas);
		}

	}
}
