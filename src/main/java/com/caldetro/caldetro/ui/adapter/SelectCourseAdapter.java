/*
 * Shows course search results, optionally followed by a single load-more row, and reports taps to
 * a CourseSearchListener. getItemCount decides whether the extra row exists, and getItemViewType
 * marks course rows as type 1 and the extra row as type 2. onCreateViewHolder inflates a layout
 * for each type, with hasMargin choosing between two course layouts. onBindViewHolder fills or
 * wires the holder according to its class. setCourses swaps the list, while the showLoadMore and
 * hasMargin settings from construction stay fixed.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;

import java.util.List;

public class SelectCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Course> courses;
    /**
     * When true and the list is not empty, one load-more row follows the courses.
     */
    private boolean showLoadMore;
    private boolean hasMargin;

    private CourseSearchListener listener;

    public SelectCourseAdapter(List<Course> courses, boolean showLoadMore, boolean hasMargin, CourseSearchListener listener) {
        this.courses = courses;
        this.listener = listener;
        this.showLoadMore = showLoadMore;
        this.hasMargin = hasMargin;
    }

    @Override
    public int getItemCount() {
        // With showLoadMore, 3 courses give 4 rows and an empty list gives 0, so the load-more row
        // never appears alone. Without it, the count is the list size. A null list gives 0.
        if (courses != null) {
            if (showLoadMore) {
                if (courses.size() > 0) {
                    return courses.size()+1;
                }else {
                    return 0;
                }
            }else {
                return courses.size();
            }
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first courses.size() positions are courses (type 1), and position courses.size() is
        // the load-more row (type 2). For 3 courses, positions 0 to 2 are type 1 and position 3 is
        // type 2.
        if (courses.size() > 0) {
            return position < courses.size() ? 1 : 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder sets the holder's class from the view type, and that class decides
        // how the holder is bound here.
        if (holder instanceof CourseViewHolder) {
            CourseViewHolder courseViewHolder = (CourseViewHolder)holder;
            bindCourse(courseViewHolder, courses.get(position));
            // The listener gets the whole current list and the tapped index, not the single
            // course.
            courseViewHolder.searchItem.setOnClickListener(v -> listener.onCourseClicked(courses, position));
        }else {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder)holder;
            bindLoadMore(loadMoreViewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:

                if (hasMargin) {
                    View courseView = inflater.inflate(R.layout.item_course_search, parent, false);
                    return new CourseViewHolder(courseView);
                }else {
                    View courseView = inflater.inflate(R.layout.item_course_search_no_margin, parent, false);
                    return new CourseViewHolder(courseView);
                }
            case 2:
                View loadMoreView = inflater.inflate(R.layout.item_load_more, parent, false);
                return new LoadMoreViewHolder(loadMoreView);
        }


        // Any view type other than 1 or 2 falls back to a course row with the same layout choice.
        if (hasMargin) {
            View view = inflater.inflate(R.layout.item_course_search, parent, false);
            return new CourseViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_course_search_no_margin, parent, false);
            return new CourseViewHolder(view);
        }
    }


    private void bindLoadMore(LoadMoreViewHolder holder) {
        // Only forwards the tap to onLoadMoreClicked; the adapter fetches nothing itself.
        holder.loadItem.setOnClickListener(v -> listener.onLoadMoreClicked());
    }

    private void bindCourse(CourseViewHolder holder, Course course) {
        String name = course.getCourseName();
        String code = course.getCourseCode();
        String source = course.getCourseSource();

        // A null field clears the view's text, so a recycled row keeps nothing of the course it
        // showed before.
        if (name != null) {
            holder.nameText.setText(name);
        }else {
            holder.nameText.setText("");
        }
        if (code != null) {
            holder.codeText.setText(code);
        }else {
            holder.codeText.setText("");
        }
        if (source != null) {
            holder.sourceText.setText(source);
        }else {
            holder.sourceText.setText("");
        }
    }

    /**
     * Stores the caller's list without copying and redraws every row. The load-more row appears or
     * disappears with the new list's size.
     */
    public void setCourses(List<Course> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        CardView loadItem;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadItem = itemView.findViewById(R.id.load_item);
        }
    }


    public class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView codeText;
        TextView sourceText;

        View searchItem;


        public CourseViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.courseNameTv);
            codeText = itemView.findViewById(R.id.courseCodeTv);
            sourceText = itemView.findViewById(R.id.courseSourceTv);
            searchItem = itemView.findViewById(R.id.search_item);
        }
    }

    public interface CourseSearchListener {
        void onCourseClicked(List<Course> courses, int position);
        void onLoadMoreClicked();
    }


}
