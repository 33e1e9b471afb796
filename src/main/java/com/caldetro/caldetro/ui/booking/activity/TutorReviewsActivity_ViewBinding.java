/*
 * Binds the five view fields of TutorReviewsActivity by resource id and clears them in unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. findRequiredViewAsType fails when an id is missing or the view has another type. unbind may
 * run only once.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorReviewsActivity_ViewBinding implements Unbinder {
  private TutorReviewsActivity target;

  public TutorReviewsActivity_ViewBinding(TutorReviewsActivity target) {
    // The decor view is the root that contains the content view, so every id in the layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public TutorReviewsActivity_ViewBinding(TutorReviewsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'progressStub'", ViewStub.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TutorReviewsActivity target = this.target;
    // Clearing target before the fields makes a second unbind call fail here with
    // IllegalStateException instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.progressStub = null;
    target.rootLayout = null;
    target.emptyView = null;
  }
}
