/*
 * Binds the email and phone sign-up fragment's views to its fields and wires three clickable views
 * to its handlers; unbind reverses both. The constructor looks up each view by id in the given
 * root view and assigns it straight onto the fragment's package-visible fields. For the
 * country-code picker, the continue button and the terms text, it also keeps the view in a field
 * of its own, so unbind can remove the listener after the fragment's fields are cleared. The
 * constructor needs the fragment's layout to exist already, and unbind can succeed once only.
 */
package com.caldetro.caldetro.ui.signupnew.emailpassphone;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;

public class EmailPassPhoneFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private EmailPassPhoneFragment target;

  /**
   * Kept apart from target.countryCodePickerTV because unbind nulls the fragment's field first and
   * still needs this view to detach its listener; the next two fields serve the continue button
   * and the terms text the same way.
   */
  private View viewCountryCodePicker;

  private View viewContinue;

  private View viewTermsAndConditions;

  public EmailPassPhoneFragment_ViewBinding(final EmailPassPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the quoted field when the id is absent from source or the
    // view is not of the requested class, so a layout change that drops or retypes one of these
    // views fails at bind time rather than later.
    target.firstNameTIL = Utils.findRequiredViewAsType(source, R.id.firstNameTIL, "field 'firstNameTIL'", TextInputLayout.class);
    target.lastNameTIL = Utils.findRequiredViewAsType(source, R.id.lastNameTIL, "field 'lastNameTIL'", TextInputLayout.class);
    target.emailTIL = Utils.findRequiredViewAsType(source, R.id.emailTIL, "field 'emailTIL'", TextInputLayout.class);
    target.firstNameTIET = Utils.findRequiredViewAsType(source, R.id.firstNameTIET, "field 'firstNameTIET'", TextInputEditText.class);
    target.lastNameTIET = Utils.findRequiredViewAsType(source, R.id.lastNameTIET, "field 'lastNameTIET'", TextInputEditText.class);
    target.emailTIET = Utils.findRequiredViewAsType(source, R.id.emailTIET, "field 'emailTIET'", TextInputEditText.class);
    // Views that also get a click handler are found untyped, then cast separately, and the
    // description names both the field and the method, so a lookup failure points at both uses.
    view = Utils.findRequiredView(source, R.id.countryCodePickerTV, "field 'countryCodePickerTV' and method 'onClickCountryCodePicker'");
    target.countryCodePickerTV = Utils.castView(view, R.id.countryCodePickerTV, "field 'countryCodePickerTV'", TextView.class);
    viewCountryCodePicker = view;
    // DebouncingOnClickListener holds back a repeat tap that arrives before the previous one has
    // been handled, so a quick double tap runs onClickCountryCodePicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCountryCodePicker();
      }
    });
    target.phoneNumberTIET = Utils.findRequiredViewAsType(source, R.id.phoneNumberTIET, "field 'phoneNumberTIET'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onClickContinue'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", Button.class);
    viewContinue = view;
    // The continue button uses the same debounce, which limits how often a burst of taps can reach
    // onClickContinue.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
    // Only the stub itself is bound here; views it inflates later are not looked up by this
    // binding.
    target.stubEmail = Utils.findRequiredViewAsType(source, R.id.stubEmail, "field 'stubEmail'", ViewStub.class);
    target.countryCodePickerContainer = Utils.findRequiredViewAsType(source, R.id.country_code_picker_container, "field 'countryCodePickerContainer'", FrameLayout.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    target.recyclerViewCountries = Utils.findRequiredViewAsType(source, R.id.recyclerViewCountries, "field 'recyclerViewCountries'", RecyclerView.class);
    target.termsAndCondRL = Utils.findRequiredViewAsType(source, R.id.termsAndCondRL, "field 'termsAndCondRL'", RelativeLayout.class);
    target.termsAndCondCB = Utils.findRequiredViewAsType(source, R.id.termsAndCondCB, "field 'termsAndCondCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.termsAndConditionsTV, "field 'termsAndConditionsTV' and method 'onClickTermsAndCond'");
    target.termsAndConditionsTV = Utils.castView(view, R.id.termsAndConditionsTV, "field 'termsAndConditionsTV'", TextView.class);
    viewTermsAndConditions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTermsAndCond();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EmailPassPhoneFragment target = this.target;
    // Reading target into a local before nulling the field lets this call finish clearing the
    // fragment, while any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view tree after its view is
    // destroyed.
    target.firstNameTIL = null;
    target.lastNameTIL = null;
    target.emailTIL = null;
    target.firstNameTIET = null;
    target.lastNameTIET = null;
    target.emailTIET = null;
    target.countryCodePickerTV = null;
    target.phoneNumberTIET = null;
    target.continueBtn = null;
    target.stubEmail = null;
    target.countryCodePickerContainer = null;
    target.editTextSearch = null;
    target.recyclerViewCountries = null;
    target.termsAndCondRL = null;
    target.termsAndCondCB = null;
    target.termsAndConditionsTV = null;
    target.rootView = null;
    target.loaderFL = null;

    // Listeners are removed through the views kept in this class, because the fragment's fields
    // are already null by now; removing them drops the anonymous listeners that captured target.
    viewCountryCodePicker.setOnClickListener(null);
    viewCountryCodePicker = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewTermsAndConditions.setOnClickListener(null);
    viewTermsAndConditions = null;
  }
}
