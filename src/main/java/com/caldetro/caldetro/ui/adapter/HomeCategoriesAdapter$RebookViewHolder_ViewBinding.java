/*
 * Fills the root card, titleTv and subtitleTv fields of a HomeCategoriesAdapter$RebookViewHolder
 * from a row view, and clears them on unbind. A binding object can be unbound only once, because a
 * second call finds its target already null.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class HomeCategoriesAdapter$RebookViewHolder_ViewBinding implements Unbinder {
  private HomeCategoriesAdapter$RebookViewHolder target;

  @UiThread
  public HomeCategoriesAdapter$RebookViewHolder_ViewBinding(
      HomeCategoriesAdapter$RebookViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not the
    // requested class.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoriesAdapter$RebookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind call is rejected rather than repeated.
    this.target = null;

    target.root = null;
    target.titleTv = null;
    target.subtitleTv = null;
  }
}
