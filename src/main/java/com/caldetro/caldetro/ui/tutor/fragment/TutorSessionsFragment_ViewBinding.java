/*
 * Binds the tutor sessions screen's toolbar, view pager and two tab labels from an inflated view
 * onto the fragment, and routes taps on the labels to goToUpcoming and goToPrevious. The
 * constructor does all lookups and listener wiring; unbind undoes them once, nulling the
 * fragment's fields and detaching both listeners.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorSessionsFragment_ViewBinding implements Unbinder {
  private TutorSessionsFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view the constructor wired.
   */
  private View upcomingTvView;

  private View previousTvView;

  public TutorSessionsFragment_ViewBinding(final TutorSessionsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.upcomingTv, "field 'upcomingTv' and method 'goToUpcoming'");
    target.upcomingTv = Utils.castView(view, R.id.upcomingTv, "field 'upcomingTv'", TextView.class);
    upcomingTvView = view;
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so goToUpcoming is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToUpcoming();
      }
    });
    view = Utils.findRequiredView(source, R.id.previousTv, "field 'previousTv' and method 'goToPrevious'");
    target.previousTv = Utils.castView(view, R.id.previousTv, "field 'previousTv'", TextView.class);
    previousTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPrevious();
      }
    });
  }

  @Override
  public void unbind() {
    TutorSessionsFragment target = this.target;
    // A second unbind fails here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.upcomingTv = null;
    target.previousTv = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the fragment.
    upcomingTvView.setOnClickListener(null);
    upcomingTvView = null;
    previousTvView.setOnClickListener(null);
    previousTvView = null;
  }
}
