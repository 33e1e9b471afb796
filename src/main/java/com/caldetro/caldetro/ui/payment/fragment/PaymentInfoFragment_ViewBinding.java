/*
 * Connects the fragment's annotated view fields to the views of an inflated layout and later
 * clears them again. The constructor looks up each of the seven views by id and expected type and
 * assigns it to the matching field on the target. unbind drops the target reference first and then
 * nulls every field, so a second unbind call throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.payment.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PaymentInfoFragment_ViewBinding implements Unbinder {
  private PaymentInfoFragment target;

  public PaymentInfoFragment_ViewBinding(PaymentInfoFragment target, View source) {
    this.target = target;

    // Each lookup carries the field name in its description, so a missing view is reported by
    // field name.
    target.paymentInfoTitle = Utils.findRequiredViewAsType(source, R.id.payment_info_title, "field 'paymentInfoTitle'", TextView.class);
    target.infoTitle1 = Utils.findRequiredViewAsType(source, R.id.info_title1, "field 'infoTitle1'", TextView.class);
    target.infoValue1 = Utils.findRequiredViewAsType(source, R.id.info_value1, "field 'infoValue1'", EditText.class);
    target.infoTitle2 = Utils.findRequiredViewAsType(source, R.id.info_title2, "field 'infoTitle2'", TextView.class);
    target.infoValue2 = Utils.findRequiredViewAsType(source, R.id.info_value2, "field 'infoValue2'", EditText.class);
    target.infoTitle3 = Utils.findRequiredViewAsType(source, R.id.info_title3, "field 'infoTitle3'", TextView.class);
    target.infoValue3 = Utils.findRequiredViewAsType(source, R.id.info_value3, "field 'infoValue3'", EditText.class);
  }

  @Override
  public void unbind() {
    PaymentInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentInfoTitle = null;
    target.infoTitle1 = null;
    target.infoValue1 = null;
    target.infoTitle2 = null;
    target.infoValue2 = null;
    target.infoTitle3 = null;
    target.infoValue3 = null;
  }
}
