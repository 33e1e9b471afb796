/*
 * Assigns NewCreditsFragment's empty-state text view and list view from the inflated root, and
 * nulls them on unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NewCreditsFragment_ViewBinding implements Unbinder {
  private NewCreditsFragment target;

  @UiThread
  public NewCreditsFragment_ViewBinding(NewCreditsFragment target, View source) {
    this.target = target;

    // Both views are required; a layout missing either id fails here, at bind time.
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCreditsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTv = null;
    target.recyclerView = null;
  }
}
