/*
 * Assigns the session holder's view pager and page indicator from the item view by id, checking
 * each is of the requested class, and clears both references on unbind.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class NewHomeScreenAdapter$SessionViewHolder_ViewBinding implements Unbinder {
  private NewHomeScreenAdapter$SessionViewHolder target;

  public NewHomeScreenAdapter$SessionViewHolder_ViewBinding(NewHomeScreenAdapter$SessionViewHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", ScrollingPagerIndicator.class);
  }

  @Override
  public void unbind() {
    NewHomeScreenAdapter$SessionViewHolder target = this.target;
    // Throws if unbind already ran, because the target reference is dropped right after this check
    // and only the first call clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
