/*
 * ButterKnife binding: the constructor fills the fragment's three view fields from the inflated
 * layout and routes clicks on empty_state_action to addCourses, and unbind clears them again.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.caldetro.caldetro.R;

public class StudentCoursesFragment_ViewBinding implements Unbinder {
    private StudentCoursesFragment target;

    private View emptyStateAction;

    public StudentCoursesFragment_ViewBinding(final StudentCoursesFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, naming
        // the field in the message.
        target.coursesRv = Utils.findRequiredViewAsType(source, R.id.coursesRv, "field 'coursesRv'", EpoxyRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emptyState = Utils.findRequiredView(source, R.id.empty_state_layout, "field 'emptyState'");
        view = Utils.findRequiredView(source, R.id.empty_state_action, "method 'addCourses'");
        emptyStateAction = view;
        // The debouncing listener ignores a tap that follows another too closely, so a double tap
        // opens the add-courses screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addCourses();
            }
        });
    }

    @Override
    public void unbind() {
        StudentCoursesFragment target = this.target;
        // A second call to unbind fails here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coursesRv = null;
        target.toolbar = null;
        target.emptyState = null;

        emptyStateAction.setOnClickListener(null);
        emptyStateAction = null;
    }
}
