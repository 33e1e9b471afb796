/*
 * Binds ForgotPasswordActivity's email layout, email field, send button and progress bar. It also
 * wires the send button and a back view, which has no field, to OnClickSendEmail and OnClickBack
 * through debouncing listeners. The one-argument constructor binds against the activity window's
 * decor view, so it finds views only after setContentView. unbind nulls the four fields, removes
 * both listeners and throws if the bindings were already cleared.
 */
package com.caldetro.caldetro.ui.signupnew.signin;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {

    private ForgotPasswordActivity target;

    /**
     * Held only so unbind can remove the listeners; the back view is never stored on the activity.
     */
    private View sendEmailView;
    private View backView;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // The decor view is the window's root, so any id in the content layout can be reached from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // Checking and then nulling target first makes a repeated unbind throw instead of touching
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailTIL = null;
        target.emailET = null;
        target.sendEmailBtn = null;
        target.progressBar = null;

        sendEmailView.setOnClickListener(null);
        sendEmailView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        target.emailTIL = Utils.findRequiredViewAsType(source, R.id.emailTIL, "field 'emailTIL'",
                TextInputLayout.class);
        target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'",
                TextInputEditText.class);
        View view = Utils.findRequiredView(source, R.id.sendEmailBtn,
                "field 'sendEmailBtn' and method 'OnClickSendEmail'");
        target.sendEmailBtn = Utils.castView(view, R.id.sendEmailBtn, "field 'sendEmailBtn'",
                Button.class);
        sendEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickSendEmail();
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        // The message names only the method, because the back view has no field on the activity.
        view = Utils.findRequiredView(source, R.id.back, "method 'OnClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickBack();
            }
        });
    }
}
