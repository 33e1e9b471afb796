/*
 * ButterKnife binding for SignUpInActivity. It assigns three TextView fields and wires four views
 * to the activity's click methods through debouncing listeners. It keeps the clicked views so
 * unbind can detach their listeners as well as null the fields.
 */
package com.caldetro.caldetro.ui.signupnew;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SignUpInActivity_ViewBinding implements Unbinder {
  private SignUpInActivity target;

  /**
   * View references are held only so unbind can remove the click listeners.
   */
  private View exploreOstazView;

  private View createAccountView;

  private View signInView;

  private View backView;

  public SignUpInActivity_ViewBinding(SignUpInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpInActivity_ViewBinding(final SignUpInActivity target, View source) {
    this.target = target;

    View view;
    target.letsGetStartedTV = Utils.findRequiredViewAsType(source, R.id.letsGetStartedTV, "field 'letsGetStartedTV'", TextView.class);
    target.orTV = Utils.findRequiredViewAsType(source, R.id.orTV, "field 'orTV'", TextView.class);
    // exploreOstazTV is both a field and a click target, so it is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.exploreOstazTV, "field 'exploreOstazTV' and method 'goToExplore'");
    target.exploreOstazTV = Utils.castView(view, R.id.exploreOstazTV, "field 'exploreOstazTV'", TextView.class);
    exploreOstazView = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a double
    // tap calls goToExplore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToExplore();
      }
    });
    // The remaining three views are click targets only and are not assigned to fields.
    view = Utils.findRequiredView(source, R.id.createAccountBtn, "method 'goToCreateAccount'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToCreateAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.signInBtn, "method 'goToSignIn'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpInActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.letsGetStartedTV = null;
    target.orTV = null;
    target.exploreOstazTV = null;

    // Listeners are removed before references are dropped, so the views stop holding callbacks
    // into the activity.
    exploreOstazView.setOnClickListener(null);
    exploreOstazView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
