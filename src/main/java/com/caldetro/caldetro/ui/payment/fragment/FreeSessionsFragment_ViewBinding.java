/*
 * Wires FreeSessionsFragment's six view fields to views found by id. It also routes clicks on the
 * share_code and promotional_credit views to share and openUserPromotionalCredit. Every lookup is
 * required, so a missing or wrongly typed view fails at bind time, with the field or method name
 * in the error message. The two clickable views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.caldetro.caldetro.ui.payment.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class FreeSessionsFragment_ViewBinding implements Unbinder {
    private FreeSessionsFragment target;

    /**
     * Held only so unbind can remove the click listener set on each view.
     */
    private View shareCodeView;
    private View promotionalCreditView;

    public FreeSessionsFragment_ViewBinding(
            final FreeSessionsFragment target,
            View source) {
        this.target = target;

        target.shareTitleTv = Utils.findRequiredViewAsType(source, R.id.share_text_title, "field 'shareTitleTv'", TextView.class);
        target.shareTextOneTv = Utils.findRequiredViewAsType(source, R.id.share_text_one, "field 'shareTextOneTv'", TextView.class);
        target.shareTextTwoTv = Utils.findRequiredViewAsType(source, R.id.share_text_two, "field 'shareTextTwoTv'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        target.promoCodeTv = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'promoCodeTv'", TextView.class);
        shareCodeView = Utils.findRequiredView(source, R.id.share_code, "method 'share'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap runs share once.
        shareCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        promotionalCreditView = Utils.findRequiredView(source, R.id.promotional_credit, "method 'openUserPromotionalCredit'");
        promotionalCreditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openUserPromotionalCredit();
            }
        });
    }

    @Override
    public void unbind() {
        FreeSessionsFragment target = this.target;
        // A second unbind throws. Clearing target first marks the binding as spent before fields
        // and listeners are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareTitleTv = null;
        target.shareTextOneTv = null;
        target.shareTextTwoTv = null;
        target.container = null;
        target.stub = null;
        target.promoCodeTv = null;

        // Removing the listeners drops the references from the views back to this binding and,
        // through it, to the fragment.
        shareCodeView.setOnClickListener(null);
        shareCodeView = null;
        promotionalCreditView.setOnClickListener(null);
        promotionalCreditView = null;
    }
}
