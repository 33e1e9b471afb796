/*
 * Binds TutorCoursesActivity's toolbar, course list, add-course text and action card from a root
 * view, by default the window's decor view, and routes clicks on the card to addCourse. Each
 * lookup throws if its view is missing or has the wrong type. unbind clears those fields and the
 * click listener, and may run only once.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorCoursesActivity_ViewBinding implements Unbinder {
    private TutorCoursesActivity activity;
    private View actionLayoutView;

    public TutorCoursesActivity_ViewBinding(TutorCoursesActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public TutorCoursesActivity_ViewBinding(TutorCoursesActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.coursesRv = Utils.findRequiredViewAsType(view, R.id.courses_rv, "field 'coursesRv'", RecyclerView.class);
        activity.addCourseTv = Utils.findRequiredViewAsType(view, R.id.add_course, "field 'addCourseTv'", TextView.class);
        // The card is looked up once as a plain View and then cast, so the same reference can have
        // its listener removed on unbind.
        view = Utils.findRequiredView(view, R.id.actionLayout, "field 'actionLayout' and method 'addCourse'");
        activity.actionLayout = Utils.castView(view, R.id.actionLayout, "field 'actionLayout'", CardView.class);
        actionLayoutView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive together, so rapid taps do
        // not open the detail screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.addCourse();
            }
        });
    }

    @Override
    public void unbind() {
        TutorCoursesActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.toolbar = null;
        activity.coursesRv = null;
        activity.addCourseTv = null;
        activity.actionLayout = null;

        // Removing the listener keeps a late click from calling addCourse on an unbound activity.
        actionLayoutView.setOnClickListener(null);
        actionLayoutView = null;
    }
}
