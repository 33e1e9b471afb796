/*
 * Fills and clears the five view fields of the package card holder. The constructor finds each id
 * under the source view and checks its type. unbind drops the target and nulls every field, so the
 * holder keeps no reference to the views.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PackagesScreenAdapter$PackageViewHolder_ViewBinding implements Unbinder {
  private PackagesScreenAdapter$PackageViewHolder target;

  public PackagesScreenAdapter$PackageViewHolder_ViewBinding(PackagesScreenAdapter$PackageViewHolder target,
      View source) {
    this.target = target;

    target.saveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
    target.perHourTv = Utils.findRequiredViewAsType(source, R.id.per_hour_tv, "field 'perHourTv'", TextView.class);
    // The view under moreInfoTv must be a CardView, or the lookup throws naming this field.
    target.moreInfoTv = Utils.findRequiredViewAsType(source, R.id.moreInfoTv, "field 'moreInfoTv'", CardView.class);
    target.hoursTv = Utils.findRequiredViewAsType(source, R.id.hours_tv, "field 'hoursTv'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    PackagesScreenAdapter$PackageViewHolder target = this.target;
    // Fails at once on a repeated unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveTv = null;
    target.perHourTv = null;
    target.moreInfoTv = null;
    target.hoursTv = null;
    target.cardView = null;
  }
}
