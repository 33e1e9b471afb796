/*
 * Finds the toolbar and list views of RebookActivity in a root view and assigns them to its
 * fields. unbind nulls them again and throws if called twice. With the one-argument constructor,
 * the window's decor view is searched, so the content view must already be set.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.caldetro.caldetro.R;

public class RebookActivity_ViewBinding implements Unbinder {
  private RebookActivity target;

  public RebookActivity_ViewBinding(RebookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RebookActivity_ViewBinding(RebookActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.packagesRv = Utils.findRequiredViewAsType(source, R.id.packagesRv, "field 'packagesRv'", EpoxyRecyclerView.class);
  }

  @Override
  public void unbind() {
    RebookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.packagesRv = null;
  }
}
