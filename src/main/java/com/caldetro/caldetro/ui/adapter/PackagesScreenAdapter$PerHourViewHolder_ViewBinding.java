/*
 * Assigns and clears the two view fields of the per-hour row holder. The constructor finds the
 * rate text and the card under the source view and checks their types. unbind nulls both fields
 * and the target, once only.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PackagesScreenAdapter$PerHourViewHolder_ViewBinding implements Unbinder {
  private PackagesScreenAdapter$PerHourViewHolder target;

  public PackagesScreenAdapter$PerHourViewHolder_ViewBinding(PackagesScreenAdapter$PerHourViewHolder target,
      View source) {
    this.target = target;

    // The field name differs from the resource id tutor_rate, so only the id must match the
    // layout.
    target.tutorRateTv = Utils.findRequiredViewAsType(source, R.id.tutor_rate, "field 'tutorRateTv'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    PackagesScreenAdapter$PerHourViewHolder target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorRateTv = null;
    target.cardView = null;
  }
}
