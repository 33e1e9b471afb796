/*
 * Assigns and later clears the recycler and titleTv fields of a
 * HomeCategoriesAdapter$CategoriesViewHolder. The constructor resolves both by id below source.
 * unbind nulls them and throws IllegalStateException on a second call.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class HomeCategoriesAdapter$CategoriesViewHolder_ViewBinding implements Unbinder {
  private HomeCategoriesAdapter$CategoriesViewHolder target;

  @UiThread
  public HomeCategoriesAdapter$CategoriesViewHolder_ViewBinding(
      HomeCategoriesAdapter$CategoriesViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is absent or the view there is of another
    // class.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoriesAdapter$CategoriesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeated unbind fail the check above.
    this.target = null;

    target.recycler = null;
    target.titleTv = null;
  }
}
