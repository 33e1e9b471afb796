/*
 * Binds the course screen's views into the activity's fields and wires the action layout's click
 * to addCourses through a debouncing listener. The constructors do the lookups, and unbind clears
 * the fields and the listener again.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.caldetro.caldetro.R;

public class StudentCoursesActivity_ViewBinding implements Unbinder {
  private StudentCoursesActivity target;

  private View actionLayout;

  public StudentCoursesActivity_ViewBinding(StudentCoursesActivity target) {
    // The one-argument form searches the whole window, using the decor view as the root for the
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  public StudentCoursesActivity_ViewBinding(final StudentCoursesActivity target, View source) {
    this.target = target;

    View view;
    target.coursesRv = Utils.findRequiredViewAsType(source, R.id.coursesRv, "field 'coursesRv'", EpoxyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.actionTv = Utils.findRequiredViewAsType(source, R.id.actionTv, "field 'actionTv'", TextView.class);
    // Only the click target is looked up here; it is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.actionLayout, "method 'addCourses'");
    // Kept so unbind can remove the click listener it installs below.
    actionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCourses();
      }
    });
  }

  @Override
  public void unbind() {
    StudentCoursesActivity target = this.target;
    // Unbinding is one-shot: after the first call the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coursesRv = null;
    target.toolbar = null;
    target.actionTv = null;

    // The listener is detached so the view no longer refers back to the activity through the
    // handler.
    actionLayout.setOnClickListener(null);
    actionLayout = null;
  }
}
