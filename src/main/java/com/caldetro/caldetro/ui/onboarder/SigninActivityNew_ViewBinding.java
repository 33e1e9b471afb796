/*
 * Connects the sign-in activity's fields and click handlers to its layout. The constructor finds
 * each required view under the source root, assigns it to the matching activity field, and
 * attaches debouncing click listeners that call the activity's handler methods. Clickable views
 * are also kept here so that unbind can detach their listeners. unbind clears the activity's
 * fields and these listeners and may be called only once.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;

public class SigninActivityNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private SigninActivityNew target;

  private View viewBtnLogin;

  private View viewForgotPassword;

  private View viewImagePass;

  private View viewEmailContainer;

  private View viewPasswordContainer;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public SigninActivityNew_ViewBinding(SigninActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public SigninActivityNew_ViewBinding(final SigninActivityNew target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the id is missing or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.login_toolbar, "field 'toolbar'", Toolbar.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.login_til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.login_et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.login_til_password, "field 'tilPassword'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'etPassword'", TextInputEditText.class);
    // The same view serves as a field and as a click source, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogIn' and method 'onClickLogin'");
    target.btnLogIn = Utils.castView(view, R.id.btn_login, "field 'btnLogIn'", MaterialButton.class);
    viewBtnLogin = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub_login, "field 'stub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.login_forgot_password, "field 'tvForgotPass' and method 'onClickForgotPass'");
    target.tvForgotPass = Utils.castView(view, R.id.login_forgot_password, "field 'tvForgotPass'", TextView.class);
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_image_pass, "field 'imagePass' and method 'onClickPassVisible'");
    target.imagePass = Utils.castView(view, R.id.login_image_pass, "field 'imagePass'", ImageView.class);
    viewImagePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPassVisible();
      }
    });
    // The containers have no field; each view is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.login_email_container, "method 'onClickEmailContainer'");
    viewEmailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmailContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_container, "method 'onClickPasswordContainer'");
    viewPasswordContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPasswordContainer();
      }
    });
  }

  @Override
  public void unbind() {
    SigninActivityNew target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.toolbar = null;
    target.tilEmail = null;
    target.etEmail = null;
    target.tilPassword = null;
    target.etPassword = null;
    target.btnLogIn = null;
    target.stub = null;
    target.tvForgotPass = null;
    target.imagePass = null;

    // Each kept view loses its listener before the reference is dropped.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewImagePass.setOnClickListener(null);
    viewImagePass = null;
    viewEmailContainer.setOnClickListener(null);
    viewEmailContainer = null;
    viewPasswordContainer.setOnClickListener(null);
    viewPasswordContainer = null;
  }
}
