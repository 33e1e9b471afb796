/*
 * Wires TutorNewEarningActivity's eight view fields and its breakdown click handler against a
 * source view, which by default is the window's decor view. The clickable view is also kept in
 * detailedBreakdownView so unbind can remove its listener. unbind then clears every field and
 * throws if called a second time.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorNewEarningActivity_ViewBinding implements Unbinder {
  private TutorNewEarningActivity target;

  /**
   * Kept only so unbind can detach the click listener; without it the view would keep a listener
   * that refers to the activity.
   */
  private View detailedBreakdownView;

  public TutorNewEarningActivity_ViewBinding(TutorNewEarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorNewEarningActivity_ViewBinding(final TutorNewEarningActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A plain lookup followed by castView lets one view both receive the click listener and be
    // stored in the typed field. The description string names both uses for the error raised when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.viewDetailedBreakdownTV, "field 'viewDetailedBreakdownTV' and method 'viewDetailedBreakdownTV'");
    target.viewDetailedBreakdownTV = Utils.castView(view, R.id.viewDetailedBreakdownTV, "field 'viewDetailedBreakdownTV'", TextView.class);
    detailedBreakdownView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap opens the breakdown screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewDetailedBreakdownTV();
      }
    });
    target.totalEarningTV = Utils.findRequiredViewAsType(source, R.id.totalEarningTV, "field 'totalEarningTV'", TextView.class);
    target.unsettledAmountTV = Utils.findRequiredViewAsType(source, R.id.unsettledAmountTV, "field 'unsettledAmountTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.hoursTutoredTV = Utils.findRequiredViewAsType(source, R.id.hoursTutoredTV, "field 'hoursTutoredTV'", TextView.class);
    target.totalStudentsIV = Utils.findRequiredViewAsType(source, R.id.totalStudentsIV, "field 'totalStudentsIV'", TextView.class);
    target.recurrentStudentsTV = Utils.findRequiredViewAsType(source, R.id.recurrentStudentsTV, "field 'recurrentStudentsTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorNewEarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewDetailedBreakdownTV = null;
    target.totalEarningTV = null;
    target.unsettledAmountTV = null;
    target.dateTV = null;
    target.hoursTutoredTV = null;
    target.totalStudentsIV = null;
    target.recurrentStudentsTV = null;

    // The listener is detached before the reference is dropped, so the view no longer holds
    // anything that reaches the target.
    detailedBreakdownView.setOnClickListener(null);
    detailedBreakdownView = null;
  }
}
