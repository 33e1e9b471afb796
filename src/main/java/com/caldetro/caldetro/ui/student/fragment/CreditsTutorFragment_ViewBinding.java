/*
 * Binds CreditsTutorFragment's RecyclerView from the fragment's inflated view into its field, and
 * unbind clears the field again. A second unbind throws because the stored target is already null.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CreditsTutorFragment_ViewBinding implements Unbinder {
  private CreditsTutorFragment target;

  @UiThread
  public CreditsTutorFragment_ViewBinding(CreditsTutorFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no recyclerView id or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsTutorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
