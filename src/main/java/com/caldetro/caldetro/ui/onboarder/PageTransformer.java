/*
 * Gives pager pages a parallax effect by moving chosen child views sideways as the page slides,
 * rather than changing how the page itself moves. Each PageTransform names a child view id and one
 * divisor per direction. transformPage picks a branch from the page's position relative to the
 * current page. applyItemTransform then turns the divisors into offsets that are a fraction of the
 * page width.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageTransformer implements ViewPager.PageTransformer {

    private PageTransform[] pageTransforms;

    PageTransformer(PageTransform... pageTransforms) {
        this.pageTransforms = pageTransforms;
    }

    @Override
    public void transformPage(View page, float position) {
        // For pages at or left of the current one, each child is shifted right by exactly the
        // distance the page has moved left. For example, position -0.25 on a 1080 px page gives
        // +270 px.
        if (position <= 0) {
            page.setTranslationX(0);
            for (PageTransform pt : this.pageTransforms) {
                page.findViewById(pt.viewId).setTranslationX(-(position * page.getWidth()));
            }
        } else if (position <= 1) {
            boolean isForward = position > 0;
            for (PageTransform pt : this.pageTransforms) {
                applyItemTransform(page, position, page.getWidth(), pt, isForward);
            }
        }
    }

    /**
     * Does nothing for inactive transforms or when the page has no view with that id, so one
     * transform list can serve layouts that lack some of the views.
     */
    private void applyItemTransform(View root,
                                    float position, int width,
                                    PageTransform pt, boolean isForward) {
        if (!pt.isActive() || root.findViewById(pt.viewId) == null)
            return;

        if (isForward && !pt.isForwardSkipped()) {
            // width is an int but the factor is a float, so the division is done in floating
            // point. With width 1080, factor 2 and position 0.5 the offset is -270 px, while
            // factor -2 gives +270 px.
            root.findViewById(pt.viewId).setTranslationX(-position * (width / pt.forwardFactor));
        } else if (!isForward && !pt.isBackwardSkipped()) {
            root.findViewById(pt.viewId).setTranslationX(-position * (width / pt.backwardFactor));
        }
    }


    public static class PageTransform {
        /**
         * -1 stands for no view, and isActive treats it as unset.
         */
        int viewId = -1;

        float forwardFactor = 1;
        float backwardFactor = 1;

        public PageTransform(int viewId, float forwardFactor, float backwardFactor) {
            this.viewId = viewId;
            this.forwardFactor = forwardFactor;
            this.backwardFactor = backwardFactor;
        }

        // A factor of -101.1986F marks that direction as not translated
        public boolean isForwardSkipped() {
            return this.forwardFactor == -101.1986F;
        }

        public boolean isBackwardSkipped() {
            return this.backwardFactor == -101.1986F;
        }

        /**
         * Zero factors are excluded because they become divisors in applyItemTransform.
         */
        public boolean isActive() {
            return forwardFactor != 0 && backwardFactor != 0 && viewId != -1;
        }
    }
}
