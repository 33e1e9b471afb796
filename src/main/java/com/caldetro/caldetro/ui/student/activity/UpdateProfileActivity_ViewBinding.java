/*
 * Connects UpdateProfileActivity to its layout. The constructor looks up each required view,
 * stores it in the activity's fields and attaches click listeners that forward to the activity's
 * handlers; unbind reverses all of it. The click views are kept in fields here because the
 * activity holds no reference to them, yet their listeners must be removed on unbind. Binding
 * needs the activity's content view already set, and unbind may run only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.CheckBox;

public class UpdateProfileActivity_ViewBinding implements Unbinder {
  private UpdateProfileActivity target;

  private View uniLayoutView;

  private View toggleUniLayoutView;

  private View curLayoutView;

  private View toggleCurLayoutView;

  private View locationLayoutView;

  private View doneTvView;

  @UiThread
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the quoted field or method if the id is
    // absent from the layout or the view has another type, so a layout change shows up at bind
    // time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.uniCb = Utils.findRequiredViewAsType(source, R.id.uniCb, "field 'uniCb'", CheckBox.class);
    target.curCb = Utils.findRequiredViewAsType(source, R.id.curCb, "field 'curCb'", CheckBox.class);
    target.universityTv = Utils.findRequiredViewAsType(source, R.id.universityTv, "field 'universityTv'", TextView.class);
    target.curriculumTv = Utils.findRequiredViewAsType(source, R.id.curriculumTv, "field 'curriculumTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    // The university row and its toggle both call openUniLayout, just as the curriculum row and
    // its toggle below both call openCurLayout.
    view = Utils.findRequiredView(source, R.id.uniLayout, "method 'openUniLayout'");
    uniLayoutView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its posted reset
    // runs on the main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUniLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleUniLayout, "method 'openUniLayout'");
    toggleUniLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUniLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.curLayout, "method 'openCurLayout'");
    curLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCurLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleCurLayout, "method 'openCurLayout'");
    toggleCurLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCurLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.locationLayout, "method 'openLocationPicker'");
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLocationPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.doneTv, "method 'done'");
    doneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stub = null;
    target.contentLayout = null;
    target.rootLayout = null;
    target.uniCb = null;
    target.curCb = null;
    target.universityTv = null;
    target.curriculumTv = null;
    target.locationTv = null;

    // Clearing each listener drops the anonymous class that holds the activity, so these views no
    // longer keep it reachable.
    uniLayoutView.setOnClickListener(null);
    uniLayoutView = null;
    toggleUniLayoutView.setOnClickListener(null);
    toggleUniLayoutView = null;
    curLayoutView.setOnClickListener(null);
    curLayoutView = null;
    toggleCurLayoutView.setOnClickListener(null);
    toggleCurLayoutView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    doneTvView.setOnClickListener(null);
    doneTvView = null;
  }
}
