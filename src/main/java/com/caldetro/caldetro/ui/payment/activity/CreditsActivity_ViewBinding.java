/*
 * Binds CreditsActivity's view fields to views in its layout by ID and clears them again in
 * unbind. Each lookup requires the view to exist and to have the named type, and otherwise fails
 * with the quoted field name in the message.
 */
package com.caldetro.caldetro.ui.payment.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CreditsActivity_ViewBinding implements Unbinder {
  private CreditsActivity target;

  public CreditsActivity_ViewBinding(CreditsActivity target) {
    // With no explicit root, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CreditsActivity_ViewBinding(CreditsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.promoHistoryRv = Utils.findRequiredViewAsType(source, R.id.promo_history_rv, "field 'promoHistoryRv'", RecyclerView.class);
    target.promoContent = Utils.findRequiredViewAsType(source, R.id.promo_content, "field 'promoContent'", LinearLayout.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceTv'", TextView.class);
    target.usedBalanceTv = Utils.findRequiredViewAsType(source, R.id.used_balance, "field 'usedBalanceTv'", TextView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CreditsActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails fast instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.promoHistoryRv = null;
    target.promoContent = null;
    target.balanceTv = null;
    target.usedBalanceTv = null;
    target.stub = null;
  }
}
