/*
 * Connects StudentAddCoursesActivity's six view fields and two click handlers: filterTv opens the
 * filter and actionLayout confirms the courses. Both clickable views have no field in the activity
 * and are kept only here, so unbind can detach their listeners. unbind may run only once: a second
 * call throws.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.chip.ChipGroup;
import com.caldetro.caldetro.R;

public class StudentAddCoursesActivity_ViewBinding implements Unbinder {
    private StudentAddCoursesActivity target;

    /**
     * Click-only views with no activity field. Holding them here is the only way unbind can reach
     * their listeners.
     */
    private View viewFilterTv;
    private View viewActionLayout;

    /**
     * Looks views up under the window's decor view, so the activity's content has to be set before
     * this constructor runs.
     */
    public StudentAddCoursesActivity_ViewBinding(StudentAddCoursesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudentAddCoursesActivity_ViewBinding(final StudentAddCoursesActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.coursesRv = Utils.findRequiredViewAsType(source, R.id.coursesRv, "field 'coursesRv'", EpoxyRecyclerView.class);
        target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chipsGroup, "field 'chipGroup'", ChipGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.actionTv = Utils.findRequiredViewAsType(source, R.id.actionTv, "field 'actionTv'", TextView.class);
        // The description mentions only the method, because this view has no field in the
        // activity.
        viewFilterTv = Utils.findRequiredView(source, R.id.filterTv, "method 'openFilter'");
        viewFilterTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFilter();
            }
        });
        viewActionLayout = Utils.findRequiredView(source, R.id.actionLayout, "method 'confirmCourses'");
        viewActionLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmCourses();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing it, so the cleanup below can still reach
        // the activity's fields.
        StudentAddCoursesActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.searchEt = null;
        target.coursesRv = null;
        target.chipGroup = null;
        target.progressBar = null;
        target.actionTv = null;

        // Listeners are removed before dropping the views, because each anonymous listener holds
        // the activity.
        viewFilterTv.setOnClickListener(null);
        viewFilterTv = null;
        viewActionLayout.setOnClickListener(null);
        viewActionLayout = null;
    }
}
