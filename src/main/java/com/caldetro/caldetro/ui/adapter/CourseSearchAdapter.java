/*
 * Displays courses on a search screen and narrows them as the user types. The constructor keeps
 * the caller's list as filtered, the list the RecyclerView shows, and copies its contents into
 * allCourses, the list that filter reads from. filter empties and refills filtered in place and
 * then redraws all rows. Taps on a row go to an OnCourseClickListener.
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
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchAdapter extends RecyclerView.Adapter {
    private OnCourseClickListener listener;
    /**
     * Holds the courses from construction time; filter never changes it, so an empty query brings
     * every course back.
     */
    private List<Course> allCourses = new ArrayList<>();
    private List<Course> filtered;

    public CourseSearchAdapter(List<Course> filteredList, OnCourseClickListener listener) {
        this.listener = listener;
        this.filtered = filteredList;
        allCourses.addAll(filteredList);
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        Course item = filtered.get(i);

        ((CourseViewHolder) holder).bind(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_school_course, viewGroup, false);
        return new CourseViewHolder(view);
    }

    public void filter(String filterText) {
        // filtered is the same object passed to the constructor, so clearing it also changes the
        // caller's list.
        filtered.clear();

        if (filterText.isEmpty()) {
            filtered.addAll(allCourses);
        } else {
            // The match is a case-insensitive substring test on either name; for example, the
            // query "alg" matches "Algebra II". A course is added at most once even when both
            // names match.
            String query = filterText.toLowerCase();

            for (Course item : allCourses) {
                if (item.getCourseName().toLowerCase().contains(query)
                ||  item.getFullCourseName().toLowerCase().contains(query)) {
                    filtered.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private View container;
        private ImageView courseIcon;

        CourseViewHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.courseNameTv);
            container = view.findViewById(R.id.container);
            courseIcon = view.findViewById(R.id.courseIv);
        }

        public void bind(Course course) {
            nameText.setText(course.getCourseName());
            container.setOnClickListener(v -> listener.onCourseClick(course));

            // A new ImageLoader is created on each bind from the row's own context.
            ImageLoader imageLoader = new ImageLoader(itemView.getContext());
            imageLoader.load(course.getImageUrl(), courseIcon, R.drawable.ic_curriculum);
        }
    }

    public interface OnCourseClickListener {
        void onCourseClick(Course item);
    }
}
