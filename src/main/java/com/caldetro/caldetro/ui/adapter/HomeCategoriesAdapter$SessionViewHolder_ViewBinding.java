/*
 * Assigns the viewPager and tabLayout fields of a HomeCategoriesAdapter$SessionViewHolder from a
 * row view and clears them on unbind. A second unbind on the same binding object throws
 * IllegalStateException.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class HomeCategoriesAdapter$SessionViewHolder_ViewBinding implements Unbinder {
  private HomeCategoriesAdapter$SessionViewHolder target;

  @UiThread
  public HomeCategoriesAdapter$SessionViewHolder_ViewBinding(
      HomeCategoriesAdapter$SessionViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or the view is not a ViewPager or a
    // ScrollingPagerIndicator respectively.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", ScrollingPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoriesAdapter$SessionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null first is what makes a repeated unbind detectable.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
