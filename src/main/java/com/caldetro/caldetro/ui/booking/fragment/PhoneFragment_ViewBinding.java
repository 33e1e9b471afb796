/*
 * Connects PhoneFragment's annotated fields to views found under the given root, and routes clicks
 * on the country code, next, resend and cancel views to their handler methods. Each lookup throws
 * if its id is missing, putting the quoted description in the message. The clickable views are
 * kept so that unbind can detach their listeners. unbind also nulls every bound field and may be
 * called only once.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  /**
   * Held only so that unbind can remove the click listener; the same view also sits in the
   * target's field.
   */
  private View countryCodeView;

  private View nextView;

  private View resendView;

  private View cancelView;

  public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryDialogCodeTv' and method 'viewCountryCodes'");
    target.countryDialogCodeTv = Utils.castView(view, R.id.country_code, "field 'countryDialogCodeTv'", TextView.class);
    countryCodeView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCountryCodes();
      }
    });
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberEt'", EditText.class);
    target.pinCodeEt = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    target.pinCodeLayout = Utils.findRequiredViewAsType(source, R.id.pin_code_layout, "field 'pinCodeLayout'", LinearLayout.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.resend, "field 'resendTv' and method 'reSendSms'");
    target.resendTv = Utils.castView(view, R.id.resend, "field 'resendTv'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'close'");
    target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryDialogCodeTv = null;
    target.phoneNumberEt = null;
    target.pinCodeEt = null;
    target.next = null;
    target.phoneNumberLayout = null;
    target.pinCodeLayout = null;
    target.stub = null;
    target.resendTv = null;
    target.cancelTv = null;

    // Removing the listeners stops the views from referring back to the fragment.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
