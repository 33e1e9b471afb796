/*
 * Extends the library's fade-in item animator but switches off change animations: a changed item
 * is not animated, the change duration is zero, and the animator reports no support for changes.
 */
package com.caldetro.caldetro.ui.util;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

/**
 * Empty animations for the item in the list.
 */
public class BasicAnimator extends FadeInAnimator {
  public BasicAnimator() {
  }

  public BasicAnimator(Interpolator linearOutSlowIn) {
    super(linearOutSlowIn);
  }

  /**
   * Returning false tells RecyclerView that no animation was scheduled for this change.
   */
  @Override
  public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
    return false;
  }

  @Override
  public long getChangeDuration() {
    return 0;
  }

  @Override
  public boolean getSupportsChangeAnimations() {
    return false;
  }
}
