/*
 * Looks up the two wrapper layouts by id in the given root view and stores them in the fragment's
 * fields, then clears those fields on unbind.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class MyReportsFragment_ViewBinding implements Unbinder {
  private MyReportsFragment target;

  public MyReportsFragment_ViewBinding(MyReportsFragment target, View source) {
    this.target = target;

    target.pendingWrapperRl = Utils.findRequiredViewAsType(source, R.id.pendingWrapperRl, "field 'pendingWrapperRl'", RelativeLayout.class);
    target.submittedWrapperRl = Utils.findRequiredViewAsType(source, R.id.submittedWrapperRl, "field 'submittedWrapperRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyReportsFragment target = this.target;
    // Nulling target on the first call makes any second unbind throw, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pendingWrapperRl = null;
    target.submittedWrapperRl = null;
  }
}
