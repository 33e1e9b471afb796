/*
 * Assigns TutorialFragmentNew's four view fields from an inflated layout, checking each one by id
 * and type, and clears them again on unbind. It sets no listeners, so unbinding only nulls the
 * fields.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorialFragmentNew_ViewBinding implements Unbinder {
  private TutorialFragmentNew target;

  public TutorialFragmentNew_ViewBinding(TutorialFragmentNew target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, and the message names the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.clSubImage = Utils.findRequiredViewAsType(source, R.id.cl_sub_images, "field 'clSubImage'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TutorialFragmentNew target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.clSubImage = null;
  }
}
