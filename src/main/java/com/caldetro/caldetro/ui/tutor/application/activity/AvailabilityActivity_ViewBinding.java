/*
 * Points the activity's toolbar field at the R.id.toolbar view found under the given root, which
 * is the window's decor view by default. unbind clears the field again; findRequiredViewAsType
 * throws if the view is missing or has another type.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class AvailabilityActivity_ViewBinding implements Unbinder {
  private AvailabilityActivity target;

  public AvailabilityActivity_ViewBinding(AvailabilityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AvailabilityActivity_ViewBinding(AvailabilityActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AvailabilityActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
