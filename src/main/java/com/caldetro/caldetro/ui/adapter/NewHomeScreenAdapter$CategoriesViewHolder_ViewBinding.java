/*
 * Binds and clears the two views of a category row holder. The constructor looks up each view by
 * id and assigns it, and unbind nulls both fields so the holder drops its view references.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NewHomeScreenAdapter$CategoriesViewHolder_ViewBinding implements Unbinder {
  private NewHomeScreenAdapter$CategoriesViewHolder target;

  public NewHomeScreenAdapter$CategoriesViewHolder_ViewBinding(NewHomeScreenAdapter$CategoriesViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, and its
    // message names the quoted field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHomeScreenAdapter$CategoriesViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.titleTv = null;
  }
}
