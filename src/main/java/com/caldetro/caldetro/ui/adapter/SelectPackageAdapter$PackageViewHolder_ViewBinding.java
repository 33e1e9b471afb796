/*
 * Connects the views of a SelectPackageAdapter.PackageViewHolder to its fields, and later
 * disconnects them, as a ButterKnife Unbinder. The constructor looks up each required id in source
 * and stores the view in the matching holder field. unbind sets every one of those fields back to
 * null, and it can run only once.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SelectPackageAdapter$PackageViewHolder_ViewBinding implements Unbinder {
    private SelectPackageAdapter.PackageViewHolder target;

    public SelectPackageAdapter$PackageViewHolder_ViewBinding(SelectPackageAdapter.PackageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field text goes into the error, so a layout mismatch shows up as
        // soon as the holder is created.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        // coloredView only needs to be a View, so no class check is applied.
        target.coloredView = Utils.findRequiredView(source, R.id.coloredView, "field 'coloredView'");
        target.percentTv = Utils.findRequiredViewAsType(source, R.id.percentTv, "field 'percentTv'", TextView.class);
        target.hoursTv = Utils.findRequiredViewAsType(source, R.id.hoursTv, "field 'hoursTv'", TextView.class);
        target.perHourTv = Utils.findRequiredViewAsType(source, R.id.perHourTv, "field 'perHourTv'", TextView.class);
        target.wasPriceTv = Utils.findRequiredViewAsType(source, R.id.wasPriceTv, "field 'wasPriceTv'", TextView.class);
        target.nowPriceTv = Utils.findRequiredViewAsType(source, R.id.nowPriceTv, "field 'nowPriceTv'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.mostPopularTv = Utils.findRequiredViewAsType(source, R.id.mostPopular, "field 'mostPopularTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and then set to null, so a second call hits the null
        // check and throws instead of clearing the fields twice.
        SelectPackageAdapter.PackageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.constraintLayout = null;
        target.coloredView = null;
        target.percentTv = null;
        target.hoursTv = null;
        target.perHourTv = null;
        target.wasPriceTv = null;
        target.nowPriceTv = null;
        target.cardView = null;
        target.mostPopularTv = null;
    }
}
