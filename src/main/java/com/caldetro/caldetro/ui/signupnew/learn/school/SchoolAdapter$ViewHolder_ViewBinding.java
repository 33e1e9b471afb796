/*
 * Butter Knife binding for a SchoolAdapter row: the constructor finds the required TextView by id
 * and stores it in tvNameLoc, and unbind clears that field.
 */
package com.caldetro.caldetro.ui.signupnew.learn.school;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolAdapter.ViewHolder target;

  public SchoolAdapter$ViewHolder_ViewBinding(SchoolAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNameLoc = Utils.findRequiredViewAsType(source, R.id.tv_locs_name, "field 'tvNameLoc'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, as target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameLoc = null;
  }
}
