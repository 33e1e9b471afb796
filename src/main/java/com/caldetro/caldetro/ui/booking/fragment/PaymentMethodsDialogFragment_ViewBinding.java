/*
 * Connects PaymentMethodsDialogFragment to its views and wires the next button. One lookup of
 * R.id.next serves both the nextTv field and the click handler, which calls next() through
 * ButterKnife's DebouncingOnClickListener so rapid repeat taps are filtered out. Missing or
 * mistyped views throw during binding. unbind nulls the three fields and throws if it is called
 * twice.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PaymentMethodsDialogFragment_ViewBinding implements Unbinder {
  private PaymentMethodsDialogFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View nextView;

  public PaymentMethodsDialogFragment_ViewBinding(final PaymentMethodsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.paymentMethodsRv = Utils.findRequiredViewAsType(source, R.id.payment_methods_list, "field 'paymentMethodsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'nextTv' and method 'next'");
    target.nextTv = Utils.castView(view, R.id.next, "field 'nextTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodsRv = null;
    target.nextTv = null;
    target.stub = null;

    // Removing the listener stops later taps from calling next() on a fragment whose views have
    // been cleared.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
