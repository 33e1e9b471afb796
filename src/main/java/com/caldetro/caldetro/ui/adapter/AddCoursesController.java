/*
 * Turns a list of courses into Epoxy rows, one per course, each showing the full course name,
 * source and image over a curriculum placeholder. A tap reports that course to the listener given
 * at construction.
 */
package com.caldetro.caldetro.ui.adapter;

import com.airbnb.epoxy.TypedEpoxyController;
import com.caldetro.caldetro.ItemCourseDefaultModel;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;

import java.util.List;

public class AddCoursesController extends TypedEpoxyController<List<Course>> {

    private OnCourseClickListener listener;

    public AddCoursesController(OnCourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void buildModels(List<Course> courses) {
        // A null or empty list builds no models, so the list shows nothing.
        if (courses != null && courses.size() > 0) {
            for (Course course : courses) {
                ItemCourseDefaultModel model = new ItemCourseDefaultModel();
                // Epoxy matches rows across rebuilds by this id.
                model.id(course.getId());
                model.setCourseName(course.getFullCourseName());
                model.setCourseSource(course.getCourseSource());
                model.setPlaceHolder(R.drawable.ic_curriculum);
                model.setImageUrl(course.getImageUrl());
                model.setOnClickListener((view -> listener.onCourseClicked(course)));
                model.addTo(this);
            }
        }
    }

    public interface OnCourseClickListener {
        void onCourseClicked(Course course);
    }
}
