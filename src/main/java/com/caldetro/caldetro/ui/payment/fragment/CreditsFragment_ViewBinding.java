/*
 * Connects CreditsFragment's five view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required, so a view that is missing or of the wrong
 * type fails at bind time, with the field name in the error message.
 */
package com.caldetro.caldetro.ui.payment.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CreditsFragment_ViewBinding implements Unbinder {
    private CreditsFragment target;

    public CreditsFragment_ViewBinding(CreditsFragment target, View source) {
        this.target = target;

        target.promoHistoryRv = Utils.findRequiredViewAsType(source, R.id.promo_history_rv, "field 'promoHistoryRv'", RecyclerView.class);
        target.promoContent = Utils.findRequiredViewAsType(source, R.id.promo_content, "field 'promoContent'", LinearLayout.class);
        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceTv'", TextView.class);
        target.usedBalanceTv = Utils.findRequiredViewAsType(source, R.id.used_balance, "field 'usedBalanceTv'", TextView.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        CreditsFragment target = this.target;
        // A second unbind throws. Clearing target first marks the binding as spent, so the view
        // fields are nulled only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promoHistoryRv = null;
        target.promoContent = null;
        target.balanceTv = null;
        target.usedBalanceTv = null;
        target.stub = null;
    }
}
