/*
 * Connects the fragment's sign-up layout to the fragment: it looks up the input, button and loader
 * views by id, stores them in the fragment's fields, and routes clicks on five views to the
 * fragment's click handlers. The constructor does all the binding at once, and unbind undoes it.
 * The binding keeps the target and the five clickable views so that unbind can clear their
 * listeners. Unbind may run only once per binding.
 */
package com.caldetro.caldetro.ui.signupnew.createyouraccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;

public class CreateYourAccountFragment_ViewBinding implements Unbinder {
  private CreateYourAccountFragment target;
  /**
   * Kept only so unbind can detach the click listeners. The Google, Facebook and LinkedIn views
   * have no matching field on the target.
   */
  private View createAccountView;
  private View signInView;
  private View googleView;
  private View facebookView;
  private View linkedinView;

  public CreateYourAccountFragment_ViewBinding(CreateYourAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. If a view is absent, binding fails with an error that quotes the
    // description string.
    target.fbLoginBtn = Utils.findRequiredViewAsType(source, R.id.fbLoginBtn, "field 'fbLoginBtn'", LoginButton.class);
    target.emailTIL = Utils.findRequiredViewAsType(source, R.id.emailTIL, "field 'emailTIL'", TextInputLayout.class);
    target.enterPasswordTIL = Utils.findRequiredViewAsType(source, R.id.enterPasswordTIL, "field 'enterPasswordTIL'", TextInputLayout.class);
    target.reenterPasswordTIL = Utils.findRequiredViewAsType(source, R.id.reenterPasswordTIL, "field 'reenterPasswordTIL'", TextInputLayout.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
    // The field enterPasswordET is filled from the view with id passwordET, not from an id named
    // after the field.
    target.enterPasswordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'enterPasswordET'", EditText.class);
    target.reenterPasswordET = Utils.findRequiredViewAsType(source, R.id.reenterPasswordET, "field 'reenterPasswordET'", EditText.class);
    // The view is fetched once, then cast to the field's type, so the same instance both fills the
    // field and gets the listener.
    view = Utils.findRequiredView(source, R.id.createAccountBtn, "field 'createAccountBtn' and method 'OnClickCreate'");
    target.createAccountBtn = Utils.castView(view, R.id.createAccountBtn, "field 'createAccountBtn'", Button.class);
    this.createAccountView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // OnClickCreate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCreate();
      }
    });
    view = Utils.findRequiredView(source, R.id.signInTV, "field 'signInTV' and method 'OnClickSignIn'");
    target.signInTV = Utils.castView(view, R.id.signInTV, "field 'signInTV'", TextView.class);
    this.signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSignIn();
      }
    });
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.googleRL, "method 'OnClickGoogle'");
    this.googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookRL, "method 'OnClickFacebook'");
    this.facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkedinRL, "method 'OnClickLinkedin'");
    this.linkedinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickLinkedin();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local, so the fields below can still be cleared after this.target is set
    // to null.
    CreateYourAccountFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after the binding is cleared.
    target.fbLoginBtn = null;
    target.emailTIL = null;
    target.enterPasswordTIL = null;
    target.reenterPasswordTIL = null;
    target.emailET = null;
    target.enterPasswordET = null;
    target.reenterPasswordET = null;
    target.createAccountBtn = null;
    target.signInTV = null;
    target.loaderFL = null;

    // The listeners capture target, so each is removed before its view reference is dropped.
    this.createAccountView.setOnClickListener(null);
    this.createAccountView = null;
    this.signInView.setOnClickListener(null);
    this.signInView = null;
    this.googleView.setOnClickListener(null);
    this.googleView = null;
    this.facebookView.setOnClickListener(null);
    this.facebookView = null;
    this.linkedinView.setOnClickListener(null);
    this.linkedinView = null;
  }
}
