/*
 * Connects PaymentActivity to its layout. It looks up each required view in a root view, stores it
 * in the activity's matching field and wires three clickable views to the activity's handlers. The
 * free-sessions text view serves as both a field and a click target. Clicks go through
 * DebouncingOnClickListener, so rapid repeat taps are filtered before reaching
 * openFreeSessionsScreen, openAddPaymentScreen or redeemPromoCode. unbind reverses all of this,
 * and a second call throws.
 */
package com.caldetro.caldetro.ui.payment.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.caldetro.caldetro.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View viewFreeSessions;

  private View viewAddPayment;

  private View viewAddPromoCode;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // With no root given, views are searched under the activity window's decor view, so this must
    // run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    target.paymentMethodRv = Utils.findRequiredViewAsType(source, R.id.payment_method_rv, "field 'paymentMethodRv'", RecyclerView.class);
    target.progressStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'progressStub'", ViewStub.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", DotProgressBar.class);
    view = Utils.findRequiredView(source, R.id.free_sessions, "field 'freeSessionsTv' and method 'openFreeSessionsScreen'");
    target.freeSessionsTv = Utils.castView(view, R.id.free_sessions, "field 'freeSessionsTv'", TextView.class);
    // References to the clicked views are kept so unbind can detach their listeners after the
    // activity's fields are cleared.
    viewFreeSessions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFreeSessionsScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_payment, "method 'openAddPaymentScreen'");
    viewAddPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAddPaymentScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_promo_code, "method 'redeemPromoCode'");
    viewAddPromoCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redeemPromoCode();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // The target is nulled first, so any later call to unbind fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
    target.paymentMethodRv = null;
    target.progressStub = null;
    target.progressBar = null;
    target.freeSessionsTv = null;

    // Removing the listeners drops their references to the activity.
    viewFreeSessions.setOnClickListener(null);
    viewFreeSessions = null;
    viewAddPayment.setOnClickListener(null);
    viewAddPayment = null;
    viewAddPromoCode.setOnClickListener(null);
    viewAddPromoCode = null;
  }
}
