/*
 * Binds the recommended row holder's seven views and clears them. The constructor looks up each id
 * under the item view and assigns the view, cast to the field's type. Unbind takes the target into
 * a local, marks the binding cleared, then nulls all seven fields.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NewHomeScreenAdapter$RecommendedViewHolder_ViewBinding implements Unbinder {
  private NewHomeScreenAdapter$RecommendedViewHolder target;

  public NewHomeScreenAdapter$RecommendedViewHolder_ViewBinding(NewHomeScreenAdapter$RecommendedViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ConstraintLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.showAllTv = Utils.findRequiredViewAsType(source, R.id.showAll, "field 'showAllTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // addCourseLayout is filled from the continueLayout id. Renaming the field or the id means
    // changing this line and the quoted field name used in error messages.
    target.addCourseLayout = Utils.findRequiredViewAsType(source, R.id.continueLayout, "field 'addCourseLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewHomeScreenAdapter$RecommendedViewHolder target = this.target;
    // this.target is nulled before the fields are cleared, so a second unbind throws here instead
    // of running on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.showAllTv = null;
    target.imageView = null;
    target.cardView = null;
    target.addCourseLayout = null;
  }
}
