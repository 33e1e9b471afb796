/*
 * Makes every scroll started through either startScroll overload last a fixed 1500 ms.
 * TutorialActivity swaps it into its pager's private scroller field by reflection, so animated
 * page changes all run at this one speed.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.content.Context;
import android.widget.Scroller;

// Ignores any requested duration and always scrolls for scrollDuration milliseconds
public class FixedDurationScroller extends Scroller {

    private int scrollDuration = 1500;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
