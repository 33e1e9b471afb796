/*
 * Binds TutorCoursesActivity's annotated view fields to views found by id under a source view, and
 * routes clicks on the filter icon to stopFilter through a debouncing click listener. Each
 * required lookup fails at bind time if its id or type is missing. unbind nulls those fields and
 * detaches the click listener, and a second call throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorCoursesActivity_ViewBinding implements Unbinder {
  private TutorCoursesActivity target;

  private View filterIconView;

  public TutorCoursesActivity_ViewBinding(TutorCoursesActivity target) {
    // Without an explicit source view, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TutorCoursesActivity_ViewBinding(final TutorCoursesActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.stub, "field 'progress'", ViewStub.class);
    target.coursesRv = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'coursesRv'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchEt'", EditText.class);
    // One lookup serves both the filterIv field and the click binding; the view is kept in
    // filterIconView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.filter_icon, "field 'filterIv' and method 'stopFilter'");
    target.filterIv = Utils.castView(view, R.id.filter_icon, "field 'filterIv'", ImageView.class);
    filterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopFilter();
      }
    });
  }

  @Override
  public void unbind() {
    TutorCoursesActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
    target.coursesRv = null;
    target.rootLayout = null;
    target.searchEt = null;
    target.filterIv = null;

    filterIconView.setOnClickListener(null);
    filterIconView = null;
  }
}
