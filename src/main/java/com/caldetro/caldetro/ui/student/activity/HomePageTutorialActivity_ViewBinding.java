/*
 * Binds HomePageTutorialActivity's pager, indicator, continue layout and label to their views by
 * id, and clears those fields again on unbind, following ButterKnife's Unbinder contract.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HomePageTutorialActivity_ViewBinding implements Unbinder {
  private HomePageTutorialActivity target;

  public HomePageTutorialActivity_ViewBinding(HomePageTutorialActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomePageTutorialActivity_ViewBinding(HomePageTutorialActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has the wrong type, so a layout missing any of the
    // four views fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicators, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.continueLayout = Utils.findRequiredViewAsType(source, R.id.continueLayout, "field 'continueLayout'", RelativeLayout.class);
    target.continueTv = Utils.findRequiredViewAsType(source, R.id.continueTv, "field 'continueTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageTutorialActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the click listener that the activity set on continueLayout
    // stays on that view.
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.continueLayout = null;
    target.continueTv = null;
  }
}
