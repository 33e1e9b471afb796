/*
 * Binds the fragment's annotated fields and click handlers to views found under a given root, and
 * undoes that on unbind. The constructor looks up each id, requires the view to exist and have the
 * declared type, and assigns it to the fragment field. The country code and resend views also get
 * debouncing click listeners that call viewCountryCodes and reSendSms, and they are kept so unbind
 * can detach them. unbind nulls every field it set and may run only once.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class BookingPhoneNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private BookingPhoneNumberFragment target;

  private View countryCodeView;

  private View resendView;

  public BookingPhoneNumberFragment_ViewBinding(final BookingPhoneNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryDialogCodeTv' and method 'viewCountryCodes'");
    target.countryDialogCodeTv = Utils.castView(view, R.id.country_code, "field 'countryDialogCodeTv'", TextView.class);
    countryCodeView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewCountryCodes();
      }
    });
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberEt'", EditText.class);
    target.pinCodeEt = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeEt'", EditText.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    target.pinCodeLayout = Utils.findRequiredViewAsType(source, R.id.pin_code_layout, "field 'pinCodeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.resend, "field 'resendTv' and method 'reSendSms'");
    target.resendTv = Utils.castView(view, R.id.resend, "field 'resendTv'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reSendSms();
      }
    });
  }

  @Override
  public void unbind() {
    BookingPhoneNumberFragment target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryDialogCodeTv = null;
    target.phoneNumberEt = null;
    target.pinCodeEt = null;
    target.phoneNumberLayout = null;
    target.pinCodeLayout = null;
    target.resendTv = null;

    // Removing the listeners stops these views from calling back into a fragment whose fields are
    // already null.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
