/*
 * Binds SelectCourseActivity's view fields and the filter click to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * while the other searches a given root. Each lookup fails when the view is missing or has the
 * wrong type. unbind may run only once: it nulls target, so a second call throws.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.caldetro.caldetro.R;

public class SelectCourseActivity_ViewBinding implements Unbinder {
  private SelectCourseActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the filter view.
   */
  private View viewFilterIv;

  public SelectCourseActivity_ViewBinding(SelectCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCourseActivity_ViewBinding(final SelectCourseActivity target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.coursesRv = Utils.findRequiredViewAsType(source, R.id.coursesRv, "field 'coursesRv'", EpoxyRecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.filterIv, "field 'filterIv' and method 'clearFilter'");
    target.filterIv = Utils.castView(view, R.id.filterIv, "field 'filterIv'", ImageView.class);
    viewFilterIv = view;
    // Routes clicks to clearFilter and ignores clicks that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearFilter();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    target.inappRL = Utils.findRequiredViewAsType(source, R.id.inappRL, "field 'inappRL'", RelativeLayout.class);
    target.closePopupIV = Utils.findRequiredViewAsType(source, R.id.closePopupIV, "field 'closePopupIV'", ImageView.class);
    target.popupIV = Utils.findRequiredViewAsType(source, R.id.popupIV, "field 'popupIV'", ImageView.class);
    target.callToActionBtn = Utils.findRequiredViewAsType(source, R.id.callToActionBtn, "field 'callToActionBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SelectCourseActivity target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.coursesRv = null;
    target.searchEt = null;
    target.filterIv = null;
    target.toolbar = null;
    target.emptyTv = null;
    target.loaderFL = null;
    target.inappRL = null;
    target.closePopupIV = null;
    target.popupIV = null;
    target.callToActionBtn = null;

    // Removing the listener drops the view's reference back to the activity.
    viewFilterIv.setOnClickListener(null);
    viewFilterIv = null;
  }
}
