/*
 * Butter Knife binding for a ChooseSubjectAdapter row: the constructor finds the required TextView
 * by id in the row view and stores it in the holder's tvName, and unbind nulls that field again.
 */
package com.caldetro.caldetro.ui.signupnew.learn.school;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ChooseSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseSubjectAdapter.ViewHolder target;

  public ChooseSubjectAdapter$ViewHolder_ViewBinding(ChooseSubjectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_other_item, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseSubjectAdapter.ViewHolder target = this.target;
    // Because target is nulled first, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
