/*
 * Wires the popular row holder's five views and releases them. The constructor finds each view
 * under the item view by id and casts it to the field's type. Unbind sets the binding's own target
 * to null first, then clears every field.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NewHomeScreenAdapter$PopularViewHolder_ViewBinding implements Unbinder {
  private NewHomeScreenAdapter$PopularViewHolder target;

  public NewHomeScreenAdapter$PopularViewHolder_ViewBinding(NewHomeScreenAdapter$PopularViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
    // another type, so binding stops at the first missing view.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ConstraintLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.showAllTv = Utils.findRequiredViewAsType(source, R.id.showAll, "field 'showAllTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewHomeScreenAdapter$PopularViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.showAllTv = null;
    target.imageView = null;
  }
}
