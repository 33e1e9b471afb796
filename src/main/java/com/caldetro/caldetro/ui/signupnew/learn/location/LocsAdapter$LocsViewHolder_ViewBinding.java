/*
 * Connects the location row's name TextView to LocsViewHolder and clears it in unbind, which
 * throws if called twice.
 */
package com.caldetro.caldetro.ui.signupnew.learn.location;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LocsAdapter$LocsViewHolder_ViewBinding implements Unbinder {
  private LocsAdapter.LocsViewHolder target;

  public LocsAdapter$LocsViewHolder_ViewBinding(LocsAdapter.LocsViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view is not a TextView.
    target.tvNameLoc = Utils.findRequiredViewAsType(source, R.id.tv_locs_name, "field 'tvNameLoc'", TextView.class);
  }

  @Override
  public void unbind() {
    LocsAdapter.LocsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameLoc = null;
  }
}
