/*
 * Connects the views of a bank-details form to the fields of a BankInfoActivity and routes two
 * clicks to its methods. The constructor looks up each view by id under a source view and stores
 * it on the activity. It also keeps the two clickable views so their listeners can be detached
 * later. unbind reverses all of this and may run only once per binding.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class BankInfoActivity_ViewBinding implements Unbinder {
  private BankInfoActivity target;

  private View countryView;

  private View submitView;

  /**
   * Uses the activity's window decor view as the lookup root, so the activity's layout must
   * already be set when this binding is created.
   */
  public BankInfoActivity_ViewBinding(BankInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankInfoActivity_ViewBinding(final BankInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ibanET = Utils.findRequiredViewAsType(source, R.id.ibanET, "field 'ibanET'", EditText.class);
    target.accountNbET = Utils.findRequiredViewAsType(source, R.id.accountNbET, "field 'accountNbET'", EditText.class);
    target.swiftNbET = Utils.findRequiredViewAsType(source, R.id.swiftNbET, "field 'swiftNbET'", EditText.class);
    target.bankNameET = Utils.findRequiredViewAsType(source, R.id.bankNameET, "field 'bankNameET'", EditText.class);
    target.bankAddressET = Utils.findRequiredViewAsType(source, R.id.bankAddressET, "field 'bankAddressET'", EditText.class);
    target.accountHolderNameET = Utils.findRequiredViewAsType(source, R.id.accountHolderNameET, "field 'accountHolderNameET'", EditText.class);
    // The country view is found once and used two ways: as the countryET EditText field and as the
    // click target that calls openCountryPicker.
    view = Utils.findRequiredView(source, R.id.countryET, "field 'countryET' and method 'openCountryPicker'");
    target.countryET = Utils.castView(view, R.id.countryET, "field 'countryET'", EditText.class);
    countryView = view;
    // The debounced listener drops a repeat click that arrives while an earlier click is still
    // being handled, so a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCountryPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'OnClickSubmit'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSubmit();
      }
    });
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BankInfoActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching
    // listeners that are already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.toolbar = null;
    target.ibanET = null;
    target.accountNbET = null;
    target.swiftNbET = null;
    target.bankNameET = null;
    target.bankAddressET = null;
    target.accountHolderNameET = null;
    target.countryET = null;
    target.submitBtn = null;
    target.loaderFL = null;

    // Listeners are removed so the views no longer reference this binding or, through it, the
    // activity.
    countryView.setOnClickListener(null);
    countryView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
