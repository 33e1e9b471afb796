/*
 * Connects ChangePhoneNumberActivity's annotated fields to the views in its layout and wires the
 * country-code and next views to debounced click handlers that call viewCountryCodes and next.
 * unbind reverses all of it and may only be called once.
 */
package com.caldetro.caldetro.ui.settings.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
    private ChangePhoneNumberActivity target;

    private View viewCountryCode;

    private View viewNext;

    public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
        // With no explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneNumberActivity_ViewBinding(final ChangePhoneNumberActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the view is missing or
        // has the wrong type. Because of this, an incomplete layout fails at bind time rather than
        // later.
        target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCodeTv' and method 'viewCountryCodes'");
        target.countryCodeTv = Utils.castView(view, R.id.country_code, "field 'countryCodeTv'", TextView.class);
        // The clickable views are kept so that unbind can detach their listeners after the
        // target's fields are cleared.
        viewCountryCode = view;
        // A debouncing listener ignores further clicks until the pending click has been handled,
        // which guards against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewCountryCodes();
            }
        });
        target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberEt'", EditText.class);
        target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", LinearLayout.class);
        target.pinCodeEt = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_phone_number_next, "field 'phoneNumberDone' and method 'next'");
        target.phoneNumberDone = Utils.castView(view, R.id.button_phone_number_next, "field 'phoneNumberDone'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.phoneProgress = Utils.findRequiredViewAsType(source, R.id.progress_phone_number, "field 'phoneProgress'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ChangePhoneNumberActivity target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumberLayout = null;
        target.countryCodeTv = null;
        target.phoneNumberEt = null;
        target.codeLayout = null;
        target.pinCodeEt = null;
        target.phoneNumberDone = null;
        target.phoneProgress = null;
        target.toolbar = null;

        // Detaching the listeners drops their references to the activity.
        viewCountryCode.setOnClickListener(null);
        viewCountryCode = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
