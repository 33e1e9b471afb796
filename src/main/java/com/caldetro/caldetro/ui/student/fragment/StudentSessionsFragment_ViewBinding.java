/*
 * Connects a StudentSessionsFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it in the fragment's fields, and attaches debounced click
 * listeners that call goToUpcoming and goToPrevious. The two clickable views are also kept here so
 * that unbind() can detach their listeners. unbind() may run only once, and after it the
 * fragment's four view fields are null.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class StudentSessionsFragment_ViewBinding implements Unbinder {
  private StudentSessionsFragment target;

  private View view_upcomingTv;

  private View view_previousTv;

  /**
   * Each required lookup fails when source lacks the id or the view has another type, so the
   * layout must contain all four views.
   */
  public StudentSessionsFragment_ViewBinding(final StudentSessionsFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.upcomingTv, "field 'upcomingTv' and method 'goToUpcoming'");
    target.upcomingTv = Utils.castView(view, R.id.upcomingTv, "field 'upcomingTv'", TextView.class);
    view_upcomingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToUpcoming();
      }
    });
    view = Utils.findRequiredView(source, R.id.previousTv, "field 'previousTv' and method 'goToPrevious'");
    target.previousTv = Utils.castView(view, R.id.previousTv, "field 'previousTv'", TextView.class);
    view_previousTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPrevious();
      }
    });
  }

  @Override
  public void unbind() {
    StudentSessionsFragment target = this.target;
    // target is nulled right after this check, so a second unbind() throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.toolbar = null;
    target.upcomingTv = null;
    target.previousTv = null;

    // Listeners are removed before the references are dropped, so a click after unbind no longer
    // reaches the fragment.
    view_upcomingTv.setOnClickListener(null);
    view_upcomingTv = null;
    view_previousTv.setOnClickListener(null);
    view_previousTv = null;
  }
}
