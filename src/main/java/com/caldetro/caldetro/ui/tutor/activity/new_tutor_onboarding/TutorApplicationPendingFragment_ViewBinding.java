/*
 * Connects TutorApplicationPendingFragment's view fields to the inflated layout and sends taps on
 * applyAgainTv to onClickApplyAgain. unbind reverses this once.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorApplicationPendingFragment_ViewBinding implements Unbinder {
  private TutorApplicationPendingFragment target;

  private View applyAgainTvView;

  public TutorApplicationPendingFragment_ViewBinding(final TutorApplicationPendingFragment target,
      View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type throws here, so a layout mismatch fails
    // at bind time rather than later.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.descTV = Utils.findRequiredViewAsType(source, R.id.descTV, "field 'descTV'", TextView.class);
    target.tutorStatusIV = Utils.findRequiredViewAsType(source, R.id.tutorStatusIV, "field 'tutorStatusIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.applyAgainTv, "field 'applyAgainTv' and method 'onClickApplyAgain'");
    target.applyAgainTv = Utils.castView(view, R.id.applyAgainTv, "field 'applyAgainTv'", TextView.class);
    // The clickable view is kept so unbind can remove its listener even after the target's fields
    // are cleared.
    applyAgainTvView = view;
    // The debouncing listener drops further taps until the next frame, so a double tap triggers
    // only one apply-again call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickApplyAgain();
      }
    });
  }

  @Override
  public void unbind() {
    TutorApplicationPendingFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.descTV = null;
    target.tutorStatusIV = null;
    target.applyAgainTv = null;

    applyAgainTvView.setOnClickListener(null);
    applyAgainTvView = null;
  }
}
