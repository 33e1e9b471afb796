package com.caldetro.caldetro.ui.util;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared RecyclerView setup.
 */
public class RecyclerViewHelper {

    /**
     * Adds and removes items with the default animations but changes items in place, without the
     * cross-fade that makes a rebound row flicker.
     */
    public static RecyclerView.ItemAnimator createSimpleItemAnimator() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        return animator;
    }
}
