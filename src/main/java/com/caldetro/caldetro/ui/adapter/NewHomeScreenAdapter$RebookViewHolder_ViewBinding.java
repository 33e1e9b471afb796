/*
 * Assigns the rebook holder's card, title and subtitle from the item view by id, and clears them
 * again on unbind.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NewHomeScreenAdapter$RebookViewHolder_ViewBinding implements Unbinder {
  private NewHomeScreenAdapter$RebookViewHolder target;

  public NewHomeScreenAdapter$RebookViewHolder_ViewBinding(NewHomeScreenAdapter$RebookViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // message names the field.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHomeScreenAdapter$RebookViewHolder target = this.target;
    // Throws on a repeat call, because target is dropped just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.titleTv = null;
    target.subtitleTv = null;
  }
}
