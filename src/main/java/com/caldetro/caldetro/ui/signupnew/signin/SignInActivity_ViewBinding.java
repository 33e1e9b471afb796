/*
 * Connects a SignInActivity to the views of its layout and routes taps to the activity's handlers.
 * The constructor finds each view by id, stores it in the activity's fields, and puts click
 * listeners on six views: back, forgot password, sign in, the Facebook and Google rows, and create
 * account. Each clickable view is also kept in a private field here, so unbind() can still remove
 * its listener after the activity's fields have been nulled. unbind() may run only once and undoes
 * the constructor: it clears the activity's view fields first and then detaches and drops the
 * listeners.
 */
package com.caldetro.caldetro.ui.signupnew.signin;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats null as proof that the bindings
     * were already cleared.
     */
    private SignInActivity target;

    /**
     * Private references to the six clickable views, kept apart from the activity's fields so
     * unbind() does not depend on them to find each listener.
     */
    private View backView;

    private View facebookView;

    private View signInView;

    private View forgotPasswordView;

    private View createAccountView;

    private View googleView;

    /**
     * Searches the whole window through its decor view, so every bound id must be somewhere in the
     * activity's content by the time this runs.
     */
    public SignInActivity_ViewBinding(SignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is
        // absent, and castView throws when the view is not an ImageView, so a layout change fails
        // here at bind time instead of as a null later.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'OnClickBack'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener ignores a click that arrives before the re-enable step posted by
        // the previous click has run, so a fast double tap calls the handler once; the flag is
        // shared, so a tap on another debounced view in that window is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickBack();
            }
        });
        target.emailTIL = Utils.findRequiredViewAsType(source, R.id.emailTIL, "field 'emailTIL'", TextInputLayout.class);
        target.passwordTIL = Utils.findRequiredViewAsType(source, R.id.passwordTIL, "field 'passwordTIL'", TextInputLayout.class);
        target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", TextInputEditText.class);
        target.passwordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'passwordET'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.forgotPasswordTV, "field 'forgotPasswordTV' and method 'OnClickForgotPassword'");
        target.forgotPasswordTV = Utils.castView(view, R.id.forgotPasswordTV, "field 'forgotPasswordTV'", TextView.class);
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickForgotPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.signInBtn, "field 'signInBtn' and method 'OnClickSignIn'");
        target.signInBtn = Utils.castView(view, R.id.signInBtn, "field 'signInBtn'", Button.class);
        signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickSignIn();
            }
        });
        // Only the field is set here; taps are taken by the surrounding facebookRL row below, not
        // by the LoginButton itself. googleSignInBtn and googleRL below follow the same pattern.
        target.fbLoginBtn = Utils.findRequiredViewAsType(source, R.id.fbLoginBtn, "field 'fbLoginBtn'", LoginButton.class);
        view = Utils.findRequiredView(source, R.id.facebookRL, "field 'facebookRL' and method 'OnClickFacebook'");
        target.facebookRL = Utils.castView(view, R.id.facebookRL, "field 'facebookRL'", RelativeLayout.class);
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickFacebook();
            }
        });
        target.googleSignInBtn = Utils.findRequiredViewAsType(source, R.id.googleSignInBtn, "field 'googleSignInBtn'", SignInButton.class);
        view = Utils.findRequiredView(source, R.id.googleRL, "field 'googleRL' and method 'OnClickGoogle'");
        target.googleRL = Utils.castView(view, R.id.googleRL, "field 'googleRL'", RelativeLayout.class);
        googleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickGoogle();
            }
        });
        view = Utils.findRequiredView(source, R.id.createAccountTV, "field 'createAccountTV' and method 'OnClickCreateOne'");
        target.createAccountTV = Utils.castView(view, R.id.createAccountTV, "field 'createAccountTV'", TextView.class);
        createAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickCreateOne();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SignInActivity target = this.target;
        // A second unbind() fails fast here instead of hitting a null listener view further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding, and any later
        // use of them fails fast with a NullPointerException.
        target.back = null;
        target.emailTIL = null;
        target.passwordTIL = null;
        target.emailET = null;
        target.passwordET = null;
        target.forgotPasswordTV = null;
        target.signInBtn = null;
        target.fbLoginBtn = null;
        target.facebookRL = null;
        target.googleSignInBtn = null;
        target.googleRL = null;
        target.createAccountTV = null;
        target.progressBar = null;
        target.loaderFL = null;

        // Each anonymous listener holds a reference to the activity, so it is removed from its
        // view before the reference here is dropped.
        backView.setOnClickListener(null);
        backView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        signInView.setOnClickListener(null);
        signInView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        googleView.setOnClickListener(null);
        googleView = null;
        createAccountView.setOnClickListener(null);
        createAccountView = null;
    }
}
