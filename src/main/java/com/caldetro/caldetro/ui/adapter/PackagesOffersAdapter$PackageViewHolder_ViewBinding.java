/*
 * Fills the view fields of a package offer row holder from its item view, and clears them again.
 * ButterKnife.bind on that holder leads here. The constructor resolves each id under the source
 * view and assigns it. unbind undoes that once only, so a second call throws.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PackagesOffersAdapter$PackageViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already released.
   */
  private PackagesOffersAdapter.PackageViewHolder target;

  public PackagesOffersAdapter$PackageViewHolder_ViewBinding(PackagesOffersAdapter.PackageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // item layout or has another view type, so the layout must hold all five views.
    target.packageTitleTv = Utils.findRequiredViewAsType(source, R.id.packageTitleTv, "field 'packageTitleTv'", TextView.class);
    target.optionOneTv = Utils.findRequiredViewAsType(source, R.id.optionOneTv, "field 'optionOneTv'", TextView.class);
    target.optionTwoTv = Utils.findRequiredViewAsType(source, R.id.optionTwoTv, "field 'optionTwoTv'", TextView.class);
    target.optionThreeTv = Utils.findRequiredViewAsType(source, R.id.optionThreeTv, "field 'optionThreeTv'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PackagesOffersAdapter.PackageViewHolder target = this.target;
    // Clearing target before the fields are nulled makes a repeated unbind fail at once rather
    // than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageTitleTv = null;
    target.optionOneTv = null;
    target.optionTwoTv = null;
    target.optionThreeTv = null;
    target.titleView = null;
  }
}
