/*
 * Lists courses with their source and full name, and narrows them by a typed query. The
 * constructor keeps the caller's list as the displayed list and copies its contents into
 * allCourses as a fixed source. filter clears the displayed list and refills it from that copy, so
 * the caller's list changes along with it.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.University;

import java.util.ArrayList;
import java.util.List;

public class UniversityCourseAdapter extends RecyclerView.Adapter {

    private List<Course> courses;
    /**
     * Snapshot of every course given at construction. filter always rebuilds from this list, never
     * from the displayed one.
     */
    private List<Course> allCourses = new ArrayList<>();
    private CourseClickListener listener;

    public UniversityCourseAdapter(List<Course> courses,
                                University university,
                                CourseClickListener listener){

        this.listener = listener;
        this.courses = courses;

        allCourses.addAll(courses);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Course course = courses.get(position);
        ((CourseSearchHolder)holder).bind(course);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_course_result, parent, false);

        return new CourseSearchHolder(view);
    }


    public class CourseSearchHolder extends RecyclerView.ViewHolder {

        private TextView sourceTv, nameTv;
        private View container;

        CourseSearchHolder(View view){
            super(view);

            sourceTv = view.findViewById(R.id.courseSourceTv);
            nameTv = view.findViewById(R.id.courseNameTv);
            container = view.findViewById(R.id.container);
        }

        public void bind(Course course){

            sourceTv.setText(course.getCourseSource());
            nameTv.setText(course.getFullCourseName());

            container.setOnClickListener((v) -> listener.onCourseClick(course));
        }
    }

    public interface CourseClickListener{
        void onCourseClick(Course course);
    }

    /**
     * An empty query restores every course. Otherwise matching ignores case and keeps a course
     * whose name or full name contains the query; e.g. "calc" keeps a course named "Calculus I".
     * Results keep the order of allCourses.
     */
    public void filter(String query){

        // Clearing in place also empties the list the caller passed in, because the adapter holds
        // that same reference.
        courses.clear();

        if(query.isEmpty()){

            courses.addAll(allCourses);
        }
        else {

            query = query.toLowerCase();

            for(Course course : allCourses){

                if(course.getCourseName().toLowerCase().contains(query)
                        || course.getFullCourseName().toLowerCase().contains(query)){

                    courses.add(course);
                }
            }
        }

        notifyDataSetChanged();
    }
}
