/*
 * Extends the AppBarLayout scroll behavior so that a non-touch nested scroll, such as a fling, is
 * stopped once the app bar reaches either end of its range. Both nested-scroll callbacks first let
 * the base behavior move the bar. They then pass the vertical delta to a shared check, which reads
 * the resulting offset and ends the non-touch scroll on the scrolling view.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior()
    {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }

    /**
     * An offset of 0 means fully expanded, and minus the total scroll range means fully collapsed.
     * With a range of 300 px, a positive dy arriving at offset -300 stops the scroll, and so does
     * a negative dy at offset 0. Touch scrolls are never stopped here.
     */
    private void stopNestedScrollIfNeeded(int dy,AppBarLayout abl,View child,int type)
    {
        if (type == ViewCompat.TYPE_NON_TOUCH)
        {
            int currentOffset = getTopAndBottomOffset();
            if (dy < 0 && currentOffset == 0)
            {
                ViewCompat.stopNestedScroll(child,ViewCompat.TYPE_NON_TOUCH);
            }
            else if (dy > 0 && currentOffset == -abl.getTotalScrollRange())
            {
                ViewCompat.stopNestedScroll(child,ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child,target, dx, dy, consumed, type);
        // This runs after super, so the check sees the offset as it stands after this step's
        // movement.
        stopNestedScrollIfNeeded(dy,child,target,type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // This passes the unconsumed delta, the part the target view could not scroll itself.
        stopNestedScrollIfNeeded(dyUnconsumed,child,target,type);

    }
}
