/*
 * Binds NewPaymentActivity's toolbar, card form fields, pickers, next button and web view by ID,
 * and wires three of those views to click handlers. The country and state fields open pickers and
 * the next button calls addCreditCard, each through a debouncing listener. unbind nulls every
 * bound field and removes the three listeners. It keeps its own references to those views so it
 * can still reach them after the target's fields are cleared.
 */
package com.caldetro.caldetro.ui.payment.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class NewPaymentActivity_ViewBinding implements Unbinder {
  private NewPaymentActivity target;

  /**
   * Held only so unbind can detach the click listeners, whose anonymous classes capture target.
   */
  private View countryView;
  private View stateView;
  private View nextButtonView;

  public NewPaymentActivity_ViewBinding(NewPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPaymentActivity_ViewBinding(NewPaymentActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target: the view is found once, cast
    // for the field and given the listener.
    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardLL = Utils.findRequiredViewAsType(source, R.id.cardLL, "field 'cardLL'", LinearLayout.class);
    target.cardNumberEt = Utils.findRequiredViewAsType(source, R.id.cardNumberET, "field 'cardNumberEt'", EditText.class);
    target.expirationET = Utils.findRequiredViewAsType(source, R.id.expirationET, "field 'expirationET'", EditText.class);
    target.cvvET = Utils.findRequiredViewAsType(source, R.id.cvvET, "field 'cvvET'", EditText.class);
    target.nameOnCardET = Utils.findRequiredViewAsType(source, R.id.nameOnCardET, "field 'nameOnCardET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.country, "field 'countryET' and method 'openCountryPicker'");
    target.countryET = Utils.castView(view, R.id.country, "field 'countryET'", EditText.class);
    countryView = view;
    // Debouncing drops a repeat click that arrives before the earlier click's handling has been
    // reset, so a picker is not opened twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCountryPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "field 'stateET' and method 'openStatePicker'");
    target.stateET = Utils.castView(view, R.id.state, "field 'stateET'", EditText.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'addCreditCard'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    nextButtonView = view;
    // Debounced like the pickers, so a quick double tap does not call addCreditCard twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCreditCard();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    NewPaymentActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touch already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.toolbar = null;
    target.cardLL = null;
    target.cardNumberEt = null;
    target.expirationET = null;
    target.cvvET = null;
    target.nameOnCardET = null;
    target.countryET = null;
    target.stateET = null;
    target.nextBtn = null;
    target.webView = null;

    // Listeners are removed so these views no longer hold the activity through the captured
    // target.
    countryView.setOnClickListener(null);
    countryView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
