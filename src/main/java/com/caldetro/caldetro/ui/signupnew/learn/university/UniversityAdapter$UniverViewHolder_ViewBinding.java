/*
 * Binds the single name TextView of a university list row to the view holder's tvNameLoc field,
 * and clears that field on unbind. Calling unbind a second time throws.
 */
package com.caldetro.caldetro.ui.signupnew.learn.university;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class UniversityAdapter$UniverViewHolder_ViewBinding implements Unbinder {
  private UniversityAdapter.UniverViewHolder target;

  public UniversityAdapter$UniverViewHolder_ViewBinding(UniversityAdapter.UniverViewHolder target,
      View source) {
    this.target = target;

    // Fails with a message naming tvNameLoc if the row layout has no tv_locs_name TextView.
    target.tvNameLoc = Utils.findRequiredViewAsType(source, R.id.tv_locs_name, "field 'tvNameLoc'", TextView.class);
  }

  @Override
  public void unbind() {
    UniversityAdapter.UniverViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameLoc = null;
  }
}
