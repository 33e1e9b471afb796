/*
 * Binds the toolbar, bio and tutor name views of a FullBioActivity, and fails at bind time if any
 * of those ids is missing. unbind clears those fields, and a second unbind throws because target
 * is already null.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class FullBioActivity_ViewBinding implements Unbinder {
  private FullBioActivity target;

  public FullBioActivity_ViewBinding(FullBioActivity target) {
    // The decor view is the search root, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FullBioActivity_ViewBinding(FullBioActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bioTv = Utils.findRequiredViewAsType(source, R.id.bioTv, "field 'bioTv'", TextView.class);
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FullBioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bioTv = null;
    target.tutorNameTv = null;
  }
}
