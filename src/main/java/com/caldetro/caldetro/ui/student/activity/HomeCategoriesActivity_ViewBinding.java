/*
 * Binds HomeCategoriesActivity's toolbar and category list to their views and wires clicks on the
 * search card to searchBarClick, following ButterKnife's Unbinder contract; unbind reverses each
 * binding.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class HomeCategoriesActivity_ViewBinding implements Unbinder {
  private HomeCategoriesActivity target;

  private View cardSearchView;

  public HomeCategoriesActivity_ViewBinding(HomeCategoriesActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeCategoriesActivity_ViewBinding(final HomeCategoriesActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, so a broken
    // layout fails at bind time.
    target.categoriesRv = Utils.findRequiredViewAsType(source, R.id.categoriesRv, "field 'categoriesRv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.card_search, "method 'searchBarClick'");
    cardSearchView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap opens the search
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchBarClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeCategoriesActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoriesRv = null;
    target.toolbar = null;

    // Detaching the listener drops its reference to the activity.
    cardSearchView.setOnClickListener(null);
    cardSearchView = null;
  }
}
