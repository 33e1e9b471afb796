/*
 * Binds SelectPackageActivity's view fields by looking up each id in a root view and casting it to
 * the field's type, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as that root. Each lookup is required, so a missing view or wrong type
 * throws, naming the field in the message.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SelectPackageActivity_ViewBinding implements Unbinder {
  private SelectPackageActivity target;

  public SelectPackageActivity_ViewBinding(SelectPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is kept so that unbind can later null the same fields it assigned here.
   */
  public SelectPackageActivity_ViewBinding(SelectPackageActivity target, View source) {
    this.target = target;

    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.packagesRv = Utils.findRequiredViewAsType(source, R.id.packagesRv, "field 'packagesRv'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.failedLayout = Utils.findRequiredViewAsType(source, R.id.failedLayout, "field 'failedLayout'", LinearLayout.class);
    target.reloadTv = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reloadTv'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectPackageActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stub = null;
    target.toolbar = null;
    target.packagesRv = null;
    target.titleTv = null;
    target.failedLayout = null;
    target.reloadTv = null;
    target.mainLayout = null;
  }
}
