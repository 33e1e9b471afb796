/*
 * Connects SelectCourseActivity's bound fields and click handlers to views found under a root
 * view, and clears them again in unbind. The constructor looks up each required view by id and
 * assigns it to the matching activity field. It then attaches debounced click listeners that call
 * openFilter and requestCourse, and unbind nulls all of these and may run only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SelectCourseActivity_ViewBinding
implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private SelectCourseActivity target;
    /**
     * Both views are kept only so that unbind can remove their click listeners.
     */
    private View filterLayoutView;
    private View emptyStateActionView;

    public SelectCourseActivity_ViewBinding(SelectCourseActivity selectCourseActivity) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(selectCourseActivity, selectCourseActivity.getWindow().getDecorView());
    }

    public SelectCourseActivity_ViewBinding(final SelectCourseActivity selectCourseActivity, View view) {
        this.target = selectCourseActivity;
        // A missing id or a view of the wrong type makes this fail with the quoted field
        // description.
        selectCourseActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        selectCourseActivity.universityTv = Utils.findRequiredViewAsType(view, R.id.university, "field 'universityTv'", TextView.class);
        selectCourseActivity.schoolTv = Utils.findRequiredViewAsType(view, R.id.school, "field 'schoolTv'", TextView.class);
        selectCourseActivity.prepTestTv = Utils.findRequiredViewAsType(view, R.id.prep_test, "field 'prepTestTv'", TextView.class);
        selectCourseActivity.otherTv = Utils.findRequiredViewAsType(view, R.id.other, "field 'otherTv'", TextView.class);
        // filter_layout is both the filterLayout field and the openFilter click target, which is
        // why the description names both.
        View view2 = Utils.findRequiredView(view, R.id.filter_layout, "field 'filterLayout' and method 'openFilter'");
        selectCourseActivity.filterLayout = view2;
        this.filterLayoutView = view2;
        // The debouncing listener drops rapid repeat taps, so one tap opens one picker.
        view2.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                selectCourseActivity.openFilter();
            }
        });
        selectCourseActivity.filterTv = Utils.findRequiredViewAsType(view, R.id.filter_text, "field 'filterTv'", TextView.class);
        selectCourseActivity.courseTv = Utils.findRequiredViewAsType(view, R.id.course, "field 'courseTv'", EditText.class);
        selectCourseActivity.coursesRv = Utils.findRequiredViewAsType(view, R.id.courses_list, "field 'coursesRv'", RecyclerView.class);
        selectCourseActivity.stub = Utils.findRequiredViewAsType(view, R.id.stub, "field 'stub'", ViewStub.class);
        selectCourseActivity.emptyState = Utils.findRequiredView(view, R.id.empty_state_layout, "field 'emptyState'");
        // empty_state_action has no field in the activity, only the requestCourse click.
        View view3 = Utils.findRequiredView(view, R.id.empty_state_action, "method 'requestCourse'");
        this.emptyStateActionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                selectCourseActivity.requestCourse();
            }
        });
    }

    @Override
    public void unbind() {
        SelectCourseActivity selectCourseActivity = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (selectCourseActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        selectCourseActivity.toolbar = null;
        selectCourseActivity.universityTv = null;
        selectCourseActivity.schoolTv = null;
        selectCourseActivity.prepTestTv = null;
        selectCourseActivity.otherTv = null;
        selectCourseActivity.filterLayout = null;
        selectCourseActivity.filterTv = null;
        selectCourseActivity.courseTv = null;
        selectCourseActivity.coursesRv = null;
        selectCourseActivity.stub = null;
        selectCourseActivity.emptyState = null;
        // Removes the listeners so the views stop calling back into the unbound activity.
        this.filterLayoutView.setOnClickListener(null);
        this.filterLayoutView = null;
        this.emptyStateActionView.setOnClickListener(null);
        this.emptyStateActionView = null;
    }
}
