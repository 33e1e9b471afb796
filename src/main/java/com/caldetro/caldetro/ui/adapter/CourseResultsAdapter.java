/*
 * Lists courses for selection and narrows them by a text query. The constructor keeps the caller's
 * list as the displayed list and copies its entries into allCourses. That copy lets filter clear
 * and refill the displayed list without losing entries. Each row forwards a tap on its container
 * to the listener with the course it shows.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseResultsAdapter extends RecyclerView.Adapter {

    /**
     * This is the list handed to the constructor, not a copy, so the caller's list is emptied and
     * refilled on every filter call.
     */
    private List<Course> courses;
    /**
     * Snapshot of the courses at construction. Later additions to the caller's list are not
     * reflected here.
     */
    private List<Course> allCourses = new ArrayList<>();
    private CourseSelectListener listener;

    public CourseResultsAdapter(List<Course> courses, CourseSelectListener listener) {
        this.listener = listener;
        this.courses = courses;
        this.allCourses.addAll(courses);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Course course = courses.get(position);
        CourseResultViewHolder courseResultViewHolder = (CourseResultViewHolder)holder;
        courseResultViewHolder.bindCourse(course);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View resultItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_course_result, parent, false);
        return new CourseResultViewHolder(resultItem);
    }

    public class CourseResultViewHolder extends RecyclerView.ViewHolder {

        private TextView sourceText;
        private TextView nameText;
        private View container;

        CourseResultViewHolder(View itemView) {
            super(itemView);
            sourceText = itemView.findViewById(R.id.courseSourceTv);
            nameText = itemView.findViewById(R.id.courseNameTv);
            container = itemView.findViewById(R.id.container);
        }

        public void bindCourse(Course course) {
            sourceText.setText(course.getCourseSource());
            nameText.setText(course.getCourseName());
            container.setOnClickListener(v -> listener.onCourseSelected(course));
        }

    }

    /**
     * An empty query restores every course. Otherwise a course is kept when its name or full name
     * contains the query, ignoring case, so "bio" matches "Biology". The list is rebuilt in
     * allCourses order, and then the whole view is redrawn.
     */
    public void filter(String query) {
        courses.clear();
        if (query.isEmpty()) {
            courses.addAll(allCourses);
        }else {
            query = query.toLowerCase();
            for (Course course : allCourses) {
                if (course.getCourseName().toLowerCase().contains(query) || course.getFullCourseName().toLowerCase().contains(query)) {
                    courses.add(course);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface CourseSelectListener {
        void onCourseSelected(Course course);
    }

}
