/*
 * Connects PaymentBottomSheetFragment to its views. The constructor looks up five ids in the
 * inflated source view and writes them into the fragment's package-visible fields, and unbind
 * clears them again. ButterKnife.bind finds this class by the target's class name.
 * findRequiredViewAsType throws if an id is missing or has the wrong type, so the layout must
 * contain all five.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PaymentBottomSheetFragment_ViewBinding implements Unbinder {
  private PaymentBottomSheetFragment target;

  public PaymentBottomSheetFragment_ViewBinding(PaymentBottomSheetFragment target, View source) {
    this.target = target;

    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    target.bookTv = Utils.findRequiredViewAsType(source, R.id.bookTv, "field 'bookTv'", TextView.class);
    target.cashSettlementTv = Utils.findRequiredViewAsType(source, R.id.cashSettlementTv, "field 'cashSettlementTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentBottomSheetFragment target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stub = null;
    target.titleTv = null;
    target.cancelTv = null;
    target.bookTv = null;
    target.cashSettlementTv = null;
  }
}
