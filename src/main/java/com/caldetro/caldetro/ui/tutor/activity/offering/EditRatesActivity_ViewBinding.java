/*
 * Binds EditRatesActivity's toolbar and recycler fields to views found by id, either in the
 * window's decor view or in a given root, and nulls them on unbind. findRequiredViewAsType throws
 * if a view is missing or of the wrong type, and names the field in its message.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class EditRatesActivity_ViewBinding implements Unbinder {
  private EditRatesActivity target;

  public EditRatesActivity_ViewBinding(EditRatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditRatesActivity_ViewBinding(EditRatesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditRatesActivity target = this.target;
    // Unbinding works once; target is nulled right after, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
