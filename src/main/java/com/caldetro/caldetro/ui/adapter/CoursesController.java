/*
 * Shows courses as Epoxy rows with name, source and image over a curriculum placeholder. Taps and
 * delete requests for each course go to one listener.
 */
package com.caldetro.caldetro.ui.adapter;

import com.airbnb.epoxy.TypedEpoxyController;
import com.caldetro.caldetro.ItemStudentCourseModel;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;

import java.util.List;

public class CoursesController extends TypedEpoxyController<List<Course>> {

    private OnCourseListener listener;

    public CoursesController(OnCourseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void buildModels(List<Course> courses) {
        // A null or empty list builds no rows.
        if (courses != null && courses.size() > 0) {
            for (Course course : courses) {
                ItemStudentCourseModel model = new ItemStudentCourseModel();
                model.id(course.getId());
                model.setCourseName(course.getFullCourseName());
                model.setCourseSource(course.getCourseSource());
                model.setImageUrl(course.getImageUrl());
                model.setPlaceHolder(R.drawable.ic_curriculum);
                model.setOnClickListener((view -> listener.onCourseClicked(course)));
                // The row's delete action is routed to onCourseLongClicked.
                model.setOnDeleteListener((view -> listener.onCourseLongClicked(course)));
                model.addTo(this);
            }
        }
    }

    public interface OnCourseListener {
        void onCourseClicked(Course course);

        /**
         * Called from each row's delete listener, not from a long-press handler in this
         * controller.
         */
        void onCourseLongClicked(Course course);
    }
}
