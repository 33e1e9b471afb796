/*
 * Connects the promo dialog's layout to PromoCodeFragment: it finds each view by id and stores it
 * in the fragment's fields. It routes clicks on redeem to redeemCode, and clicks on cancel and
 * got_it to cancel. The three clickable views are kept so unbind can detach their listeners.
 * unbind also nulls every field and may run only once.
 */
package com.caldetro.caldetro.ui.payment.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PromoCodeFragment_ViewBinding implements Unbinder {
    private PromoCodeFragment target;

    private View view;

    private View view2;

    private View view3;

    /**
     * Each lookup is required, so a layout without one of these ids fails here rather than later
     * with a null field. The quoted text names the field or method for that error.
     */
    public PromoCodeFragment_ViewBinding(final PromoCodeFragment target, View source) {
        this.target = target;

        // This local shadows the view field, so the clickable views are saved through this.view,
        // view2 and view3.
        View view;
        target.promoCodeEt = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'promoCodeEt'", EditText.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        view = Utils.findRequiredView(source, R.id.redeem, "field 'redeemTv' and method 'redeemCode'");
        target.redeemTv = Utils.castView(view, R.id.redeem, "field 'redeemTv'", TextView.class);
        this.view = view;
        // The debouncing wrapper drops a click that comes too soon after the previous one, so
        // rapid taps do not all reach redeemCode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.redeemCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'cancel'");
        target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        target.redeemLayout = Utils.findRequiredViewAsType(source, R.id.redeem_layout, "field 'redeemLayout'", LinearLayout.class);
        target.successLayout = Utils.findRequiredViewAsType(source, R.id.redeemed_layout, "field 'successLayout'", LinearLayout.class);
        target.newBalanceTv = Utils.findRequiredViewAsType(source, R.id.new_balance, "field 'newBalanceTv'", TextView.class);
        target.successTv = Utils.findRequiredViewAsType(source, R.id.success_text, "field 'successTv'", TextView.class);
        // got_it has no field, only the cancel handler.
        view = Utils.findRequiredView(source, R.id.got_it, "method 'cancel'");
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        PromoCodeFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promoCodeEt = null;
        target.stub = null;
        target.redeemTv = null;
        target.cancelTv = null;
        target.redeemLayout = null;
        target.successLayout = null;
        target.newBalanceTv = null;
        target.successTv = null;

        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
