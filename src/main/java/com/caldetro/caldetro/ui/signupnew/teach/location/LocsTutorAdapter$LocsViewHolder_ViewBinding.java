/*
 * Binds the location-name TextView of a LocsTutorAdapter row to the holder's tvNameLoc field,
 * failing if the layout lacks it, and clears it again in unbind, which throws when called twice.
 */
package com.caldetro.caldetro.ui.signupnew.teach.location;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LocsTutorAdapter$LocsViewHolder_ViewBinding implements Unbinder {
  private LocsTutorAdapter.LocsViewHolder target;

  public LocsTutorAdapter$LocsViewHolder_ViewBinding(LocsTutorAdapter.LocsViewHolder target,
      View source) {
    this.target = target;

    target.tvNameLoc = Utils.findRequiredViewAsType(source, R.id.tv_locs_name, "field 'tvNameLoc'", TextView.class);
  }

  @Override
  public void unbind() {
    LocsTutorAdapter.LocsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameLoc = null;
  }
}
