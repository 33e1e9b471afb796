/*
 * Links VerificationCodeFragment's six code boxes, two buttons, progress stub and loader frame to
 * views in its inflated layout. The two buttons get ButterKnife debouncing click listeners that
 * call the fragment's resend and finish handlers. unbind clears every field and detaches both
 * listeners, and it can run only once.
 */
package com.caldetro.caldetro.ui.signupnew.verification_code;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class VerificationCodeFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value means the bindings are already cleared.
     */
    private VerificationCodeFragment target;

    /**
     * Kept only so unbind can remove the click listener from the Resend button.
     */
    private View btnResendView;

    private View btnFinishRegView;

    public VerificationCodeFragment_ViewBinding(final VerificationCodeFragment target,
            View source) {
        this.target = target;

        View view;
        // Every lookup is required and fails with an exception if an id is missing from the layout
        // or the view has the wrong type.
        target.etCodeOne = Utils.findRequiredViewAsType(source, R.id.code_one, "field 'etCodeOne'", EditText.class);
        target.etCodeTwo = Utils.findRequiredViewAsType(source, R.id.code_two, "field 'etCodeTwo'", EditText.class);
        target.etCodeThree = Utils.findRequiredViewAsType(source, R.id.code_three, "field 'etCodeThree'", EditText.class);
        target.etCodeFour = Utils.findRequiredViewAsType(source, R.id.code_four, "field 'etCodeFour'", EditText.class);
        target.etCodeFive = Utils.findRequiredViewAsType(source, R.id.code_five, "field 'etCodeFive'", EditText.class);
        target.etCodeSix = Utils.findRequiredViewAsType(source, R.id.code_six, "field 'etCodeSix'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClickResend'");
        target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", MaterialButton.class);
        btnResendView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap does not request two SMS messages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResend();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish_reg, "field 'btnFinishReg' and method 'onClickFinishReg'");
        target.btnFinishReg = Utils.castView(view, R.id.btn_finish_reg, "field 'btnFinishReg'", MaterialButton.class);
        btnFinishRegView = view;
        // Debouncing here likewise keeps a double tap from submitting the code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinishReg();
            }
        });
        // The stub and loader frame have no click handlers; they are only assigned to the
        // fragment's fields.
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub_verif_code, "field 'stub'", ViewStub.class);
        target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VerificationCodeFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared so it holds no views after its layout is torn
        // down.
        target.etCodeOne = null;
        target.etCodeTwo = null;
        target.etCodeThree = null;
        target.etCodeFour = null;
        target.etCodeFive = null;
        target.etCodeSix = null;
        target.btnResend = null;
        target.btnFinishReg = null;
        target.stub = null;
        target.loaderFL = null;

        // Removing each listener drops the button's reference back to the fragment.
        btnResendView.setOnClickListener(null);
        btnResendView = null;
        btnFinishRegView.setOnClickListener(null);
        btnFinishRegView = null;
    }
}
