/*
 * Fills the single creditsTv field of a CreditsAdapter.HeaderViewHolder from a balance row and
 * clears it again. unbind throws IllegalStateException if it is called a second time.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CreditsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CreditsAdapter.HeaderViewHolder target;

  @UiThread
  public CreditsAdapter$HeaderViewHolder_ViewBinding(CreditsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws, quoting the field name, if the id is absent or the view is not a TextView.
    target.creditsTv = Utils.findRequiredViewAsType(source, R.id.creditsTv, "field 'creditsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditsTv = null;
  }
}
