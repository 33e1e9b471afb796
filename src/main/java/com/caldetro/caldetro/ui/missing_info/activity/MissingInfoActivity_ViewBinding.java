/*
 * Connects MissingInfoActivity's view fields and click handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view under one root, stores it in the
 * activity and keeps the clickable views, so that unbind can later remove their listeners.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class MissingInfoActivity_ViewBinding implements Unbinder {
  private MissingInfoActivity target;

  private View viewCancelView;

  private View viewNextLayout;

  public MissingInfoActivity_ViewBinding(MissingInfoActivity target) {
    // When no root is given, the window's decor view is searched, since it holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MissingInfoActivity_ViewBinding(final MissingInfoActivity target, View source) {
    this.target = target;

    View view;
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.nextTv, "field 'nextTv'", TextView.class);
    // The cancel view is looked up once, then cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView' and method 'cancelUpdate'");
    target.cancelView = Utils.castView(view, R.id.cancelView, "field 'cancelView'", ImageView.class);
    viewCancelView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextLayout, "method 'goNext'");
    viewNextLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
  }

  @Override
  public void unbind() {
    MissingInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateTv = null;
    target.descriptionTv = null;
    target.nextTv = null;
    target.cancelView = null;

    viewCancelView.setOnClickListener(null);
    viewCancelView = null;
    viewNextLayout.setOnClickListener(null);
    viewNextLayout = null;
  }
}
