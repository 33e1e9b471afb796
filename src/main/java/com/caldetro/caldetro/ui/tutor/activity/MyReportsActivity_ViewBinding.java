/*
 * Binds MyReportsActivity's toolbar and view stub from the given root into its fields and clears
 * both on unbind, which throws if called a second time. No click listeners are attached.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class MyReportsActivity_ViewBinding implements Unbinder {
  private MyReportsActivity target;

  public MyReportsActivity_ViewBinding(MyReportsActivity target) {
    // The default root is the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyReportsActivity_ViewBinding(MyReportsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MyReportsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewStub = null;
  }
}
