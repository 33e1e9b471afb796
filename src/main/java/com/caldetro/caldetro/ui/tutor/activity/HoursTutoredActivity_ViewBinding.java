/*
 * Binds HoursTutoredActivity's views and clicks. The constructor finds each required view under
 * the given root, casts it into the activity's field and attaches debouncing click listeners that
 * call selectStartTime, selectEndTime and selectNext. unbind undoes this by clearing the fields
 * and listeners, and it can run only once.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class HoursTutoredActivity_ViewBinding implements Unbinder {
  private HoursTutoredActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View startView;

  private View endView;

  private View nextView;

  public HoursTutoredActivity_ViewBinding(HoursTutoredActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HoursTutoredActivity_ViewBinding(final HoursTutoredActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.startCardView, "field 'startCardView' and method 'selectStartTime'");
    target.startCardView = Utils.castView(view, R.id.startCardView, "field 'startCardView'", CardView.class);
    startView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap calls the method
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.endCardView, "field 'endCardView' and method 'selectEndTime'");
    target.endCardView = Utils.castView(view, R.id.endCardView, "field 'endCardView'", CardView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionLayout, "field 'nextLayout' and method 'selectNext'");
    target.nextLayout = Utils.castView(view, R.id.actionLayout, "field 'nextLayout'", CardView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNext();
      }
    });
    target.startTv = Utils.findRequiredViewAsType(source, R.id.startTv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.endTv, "field 'endTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HoursTutoredActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startCardView = null;
    target.endCardView = null;
    target.nextLayout = null;
    target.startTv = null;
    target.endTv = null;
    target.toolbar = null;

    // Removing the listeners stops these views from keeping references to the activity.
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
