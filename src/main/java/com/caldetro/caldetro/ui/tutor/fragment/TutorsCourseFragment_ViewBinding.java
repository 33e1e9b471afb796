/*
 * Wires a tutor's course screen to its layout. The constructor looks up each named view in source,
 * stores it in the fragment's fields and attaches a click handler that calls addCourse. unbind
 * reverses this by nulling every field and detaching the listener, and it may be called only once
 * per instance.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorsCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private TutorsCourseFragment target;

  /**
   * Held only so unbind can remove the click listener it installed on the add-course layout.
   */
  private View addCourseView;

  public TutorsCourseFragment_ViewBinding(final TutorsCourseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout has no view with that id, or if the view is not of the
    // requested class; the quoted text names the field in that error.
    target.coursesRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'coursesRv'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.closeEditModeIv = Utils.findRequiredViewAsType(source, R.id.closeEditModeIv, "field 'closeEditModeIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.deleteIv, "field 'deleteIv'", ImageView.class);
    target.packagesSwitch = Utils.findRequiredViewAsType(source, R.id.packagesSwitch, "field 'packagesSwitch'", Switch.class);
    target.groupsSwitch = Utils.findRequiredViewAsType(source, R.id.groupsSwitch, "field 'groupsSwitch'", Switch.class);
    target.allowPackagesWrapper = Utils.findRequiredViewAsType(source, R.id.allowPackagesWrapper, "field 'allowPackagesWrapper'", ConstraintLayout.class);
    target.allowGroupSessionsWrapper = Utils.findRequiredViewAsType(source, R.id.allowGroupSessionsWrapper, "field 'allowGroupSessionsWrapper'", ConstraintLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.groupSessionInfoIv = Utils.findRequiredViewAsType(source, R.id.groupSessionInfoIv, "field 'groupSessionInfoIv'", ImageView.class);
    target.packageInfoIv = Utils.findRequiredViewAsType(source, R.id.packageInfoIv, "field 'packageInfoIv'", ImageView.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.editIv, "field 'editIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_course_layout, "method 'addCourse'");
    addCourseView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap triggers
    // addCourse once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addCourse();
      }
    });
  }

  @Override
  public void unbind() {
    TutorsCourseFragment target = this.target;
    // A second call finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coursesRv = null;
    target.empty = null;
    target.toolbar = null;
    target.closeEditModeIv = null;
    target.deleteIv = null;
    target.packagesSwitch = null;
    target.groupsSwitch = null;
    target.allowPackagesWrapper = null;
    target.allowGroupSessionsWrapper = null;
    target.titleName = null;
    target.groupSessionInfoIv = null;
    target.packageInfoIv = null;
    target.editIv = null;

    // Detaching the listener stops the view from keeping a reference to the fragment through the
    // anonymous listener.
    addCourseView.setOnClickListener(null);
    addCourseView = null;
  }
}
