/*
 * Lists courses as tappable search results, each row showing the course source, full name and an
 * image loaded by URL with a curriculum icon as placeholder. Rows report taps through
 * OnCourseClickListener with the bound course.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter {

    private List<Course> courses;
    private OnCourseClickListener listener;

    /**
     * Copy of the courses taken at construction, kept separately from the displayed list.
     */
    private List<Course> allCourses = new ArrayList<>();

    public CourseAdapter(List<Course> courses, University university, OnCourseClickListener courseClickListener){
        this.listener = courseClickListener;
        // The displayed list is the caller's own list, not a copy.
        this.courses = courses;
        allCourses.addAll(courses);
    }


    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Course course = this.courses.get(position);
        ((CourseViewHolder) holder).bind(course);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_course, parent, false);
        return new CourseViewHolder(view);
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder{

        private TextView sourceView;
        private TextView nameView;
        private View container;
        private ImageView imageView;


        CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            sourceView = itemView.findViewById(R.id.courseSourceTv);
            nameView = itemView.findViewById(R.id.courseNameTv);
            container = itemView.findViewById(R.id.container);
            imageView = itemView.findViewById(R.id.courseIv);
        }

        public void bind(Course course){
            sourceView.setText(course.getCourseSource());
            nameView.setText(course.getFullCourseName());
            // The lambda captures this row's course, so each rebind replaces the click target with
            // the newly bound course.
            container.setOnClickListener(view -> listener.onCourseClick2(course));
            ImageLoader imageLoader = new ImageLoader(itemView.getContext());
            // Falls back to the curriculum drawable when the image cannot be shown.
            imageLoader.load(course.getImageUrl(), imageView, R.drawable.ic_curriculum);

        }
    }

    public interface OnCourseClickListener {
        void onCourseClick2(Course model);
    }
}
