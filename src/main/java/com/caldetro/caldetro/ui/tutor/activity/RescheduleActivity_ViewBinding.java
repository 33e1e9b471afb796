/*
 * Butterknife binding that finds the required toolbar view under the given root and assigns it to
 * RescheduleActivity.toolbar, and unbind clears it.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class RescheduleActivity_ViewBinding implements Unbinder {
  private RescheduleActivity activity;

  public RescheduleActivity_ViewBinding(RescheduleActivity activity) {
    // Uses the window's decor view as the search root.
    this(activity, activity.getWindow().getDecorView());
  }

  public RescheduleActivity_ViewBinding(RescheduleActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RescheduleActivity target = activity;
    // Calling unbind twice throws, since the first call nulls the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.toolbar = null;
  }
}
