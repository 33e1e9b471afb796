package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a header row, one row per visible course, then a load-more row while some courses are
 * still hidden. Courses are revealed in pages that grow by up to 10.
 */
public class AddCourseAdapter extends RecyclerView.Adapter<AddCourseAdapter.CourseViewHolder>{


    private Context context;
    private List<Course> courses;
    /**
     * Always a prefix view of courses that starts at index 0, taken with subList.
     */
    private List<Course> visibleCourses;
    /**
     * Number of courses currently revealed. Load-more grows it, and clearCourses sets it back to
     * 10.
     */
    private int pageSize = 10;
    private OnCourseClickListener listener;

    public AddCourseAdapter(Context context, List<Course> courses, OnCourseClickListener listener){
        this.context = context;
        this.courses = courses;
        if(courses.size() > pageSize){
            visibleCourses = courses.subList(0,pageSize);
        }else {
            visibleCourses = courses.subList(0,courses.size());
        }
        this.listener = listener;
    }

    /**
     * An empty visible list gives 0 rows, with no header. For example, 25 courses with 10 visible
     * give 12 rows (header, 10 courses and load-more), while 8 of 8 visible give 9 rows.
     */
    private int computeItemCount(){
        if(visibleCourses.size() == 0){
            return 0;
        }

        if(visibleCourses.size() == courses.size()){
            return visibleCourses.size() + 1; //add header
        }else {
            return visibleCourses.size() + 2; //add header AND load more button
        }
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case 0:
                // Minus one because the header sits at position 0.
                final Course course = visibleCourses.get(position - 1);
                holder.courseCodeNameText.setText(course.getCourseCode() + " - " + course.getCourseName());
                holder.courseSourceText.setText(course.getCourseSource());
                // Resets the radio to unchecked on every bind so a recycled row does not keep an
                // earlier check state.
                holder.radioIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.background_unchecked_box));
                holder.radioIcon.setImageDrawable(null);
                // Passes the row's radio icon so the listener can change its look after a click.
                holder.container.setOnClickListener(view -> {
                    listener.onCourseClick(course, holder.radioIcon);
                });
                break;
            case 1:
                holder.headerText.setText(holder.itemView.getContext().getString(R.string.courses_x_, courses.size()));
                break;
            case 2:
                if(visibleCourses.size() == courses.size()){
                    holder.loadItemView.setVisibility(View.GONE);
                }else {
                    holder.loadItemView.setVisibility(View.VISIBLE);
                }
                holder.loadItemView.setOnClickListener(view -> {
                    // Reveals at most 10 more courses. With 25 courses and 10 shown, dif is 15, so
                    // 20 are shown; the next click has dif 5, so all 25 are shown. This relies on
                    // pageSize equalling visibleCourses.size().
                    int dif = courses.size() - visibleCourses.size();
                    if(dif < 10){
                        visibleCourses = courses.subList(0,pageSize + dif);
                        pageSize += dif;
                    }else {
                        visibleCourses = courses.subList(0,pageSize + 10);
                        pageSize += 10;
                    }
                    // A full refresh, because both the row count and the load-more row can change.
                    notifyDataSetChanged();
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return computeItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and visibleCourses.size() + 1 is load-more; every position in
        // between is a course.
        if(position == 0){
            return 1; //header
        }else if(position == visibleCourses.size() + 1){
            return 2; //load more btn
        }else {
            return 0; //course
        }
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case 0:
                view = inflater.inflate(R.layout.item_search_course, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_course_header, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_load_more, null);
                break;
        }
        return new CourseViewHolder(view);
    }

    /**
     * Null is treated as an empty list. The list is copied into a new ArrayList and the current
     * pageSize is kept, so revealed pages carry over.
     */
    public void updateCourses(List<Course> courses){
        if(courses == null){
            courses = new ArrayList<>();
        }
        this.courses = new ArrayList<>(courses);
        if(this.courses.size() > 10){
            visibleCourses = this.courses.subList(0,Math.min(pageSize, this.courses.size()));
        }else {
            visibleCourses = this.courses.subList(0,this.courses.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter to empty, with the first page size of 10.
     */
    public void clearCourses(){
        courses = new ArrayList<>();
        visibleCourses = new ArrayList<>();
        pageSize = 10;
        notifyDataSetChanged();
    }

    /**
     * Matches by course id. Every match is notified at i + 1 to skip the header.
     */
    public void refreshCourse(Course course){
        for (int i = 0; i < courses.size(); i++) {
            if(courses.get(i).getCourseId().equals(course.getCourseId())){
                courses.set(i, course);
                notifyItemChanged(i+1);
            }
        }
    }

    /**
     * One holder serves all three layouts. Fields whose id is not in the inflated layout stay
     * null, so each view type touches only its own fields.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView courseCodeNameText;
        TextView courseSourceText;
        ImageView radioIcon;
        View container;
        TextView headerText;
        View loadItemView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            loadItemView = itemView.findViewById(R.id.load_item);
            courseCodeNameText = itemView.findViewById(R.id.courseCodeName);
            courseSourceText = itemView.findViewById(R.id.course_source);
            container = itemView.findViewById(R.id.container);
            headerText = itemView.findViewById(R.id.header);
            radioIcon = itemView.findViewById(R.id.payment_method_radio);
        }
    }

    public interface OnCourseClickListener {
        void onCourseClick(Course course, ImageView refreshIcon);
    }
}
