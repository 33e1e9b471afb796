/*
 * Binds TutorPendingFragment's title TextView from the inflated view on construction and clears it
 * on unbind, which throws if called twice.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorPendingFragment_ViewBinding implements Unbinder {
  private TutorPendingFragment target;

  public TutorPendingFragment_ViewBinding(TutorPendingFragment target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorPendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
