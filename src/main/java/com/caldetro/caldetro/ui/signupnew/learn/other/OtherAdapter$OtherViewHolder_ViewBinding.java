/*
 * Wires OtherViewHolder's three view fields from its item view by id, and clears them on unbind.
 * Each lookup throws if the id is absent or the view has another type, so the item layout must
 * contain all three. unbind nulls the target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.caldetro.caldetro.ui.signupnew.learn.other;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class OtherAdapter$OtherViewHolder_ViewBinding implements Unbinder {
  private OtherAdapter.OtherViewHolder target;

  public OtherAdapter$OtherViewHolder_ViewBinding(OtherAdapter.OtherViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_other_item, "field 'tvName'", TextView.class);
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
    target.frameLayoutCardOther = Utils.findRequiredViewAsType(source, R.id.card_other, "field 'frameLayoutCardOther'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OtherAdapter.OtherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imageCheck = null;
    target.frameLayoutCardOther = null;
  }
}
