/*
 * Connects PromoCreditActivity's toolbar field to the required toolbar view in a root view, by
 * default the window's decor view. unbind clears the field again and throws IllegalStateException
 * if called twice.
 */
package com.caldetro.caldetro.ui.payment.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PromoCreditActivity_ViewBinding implements Unbinder {
  private PromoCreditActivity target;

  public PromoCreditActivity_ViewBinding(PromoCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromoCreditActivity_ViewBinding(PromoCreditActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PromoCreditActivity target = this.target;
    // The target is nulled right after this check, so a second unbind always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
