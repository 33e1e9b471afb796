/*
 * Binds the loyalty and free-hours text views of RewardDialogFragment and sends debounced clicks
 * on the book-now view to its bookNow method. unbind clears the fields, detaches that listener and
 * throws if called twice.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class RewardDialogFragment_ViewBinding implements Unbinder {
  private RewardDialogFragment target;

  private View bookNowView;

  public RewardDialogFragment_ViewBinding(final RewardDialogFragment target, View source) {
    this.target = target;

    target.loyaltyTv = Utils.findRequiredViewAsType(source, R.id.loyaltyTv, "field 'loyaltyTv'", TextView.class);
    target.freeHoursTv = Utils.findRequiredViewAsType(source, R.id.freeHoursTv, "field 'freeHoursTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bookNow, "method 'bookNow'");
    // The view is kept only so unbind can remove its listener, since the fragment has no field for
    // it.
    bookNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookNow();
      }
    });
  }

  @Override
  public void unbind() {
    RewardDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loyaltyTv = null;
    target.freeHoursTv = null;

    bookNowView.setOnClickListener(null);
    bookNowView = null;
  }
}
