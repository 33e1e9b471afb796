/*
 * Connects MissingInfoUpdatedActivity's four view fields to the views of its layout and clears
 * them on unbind; no listeners are set.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class MissingInfoUpdatedActivity_ViewBinding implements Unbinder {
  private MissingInfoUpdatedActivity target;

  public MissingInfoUpdatedActivity_ViewBinding(MissingInfoUpdatedActivity target) {
    // Uses the window's decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public MissingInfoUpdatedActivity_ViewBinding(MissingInfoUpdatedActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingPb'", ProgressBar.class);
    target.loadedIv = Utils.findRequiredViewAsType(source, R.id.loaded, "field 'loadedIv'", ImageView.class);
    target.congratsTv = Utils.findRequiredViewAsType(source, R.id.congratsTv, "field 'congratsTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MissingInfoUpdatedActivity target = this.target;
    // Unbinding a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPb = null;
    target.loadedIv = null;
    target.congratsTv = null;
    target.descriptionTv = null;
  }
}
