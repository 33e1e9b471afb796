/*
 * ButterKnife binding for one stepper row. It assigns the step icon, the connector line and the
 * root view to the ViewHolder's fields, and unbind nulls them.
 */
package com.caldetro.caldetro.ui.signupnew;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class StepperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StepperAdapter.ViewHolder target;

  public StepperAdapter$ViewHolder_ViewBinding(StepperAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageStep = Utils.findRequiredViewAsType(source, R.id.check_step, "field 'imageStep'", AppCompatImageView.class);
    // These two fields are plain View, so no type cast is needed.
    target.viewIntervalStep = Utils.findRequiredView(source, R.id.view_interval_step, "field 'viewIntervalStep'");
    target.rootStep = Utils.findRequiredView(source, R.id.root_step, "field 'rootStep'");
  }

  @Override
  public void unbind() {
    StepperAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, since target is already null.
    this.target = null;

    target.imageStep = null;
    target.viewIntervalStep = null;
    target.rootStep = null;
  }
}
