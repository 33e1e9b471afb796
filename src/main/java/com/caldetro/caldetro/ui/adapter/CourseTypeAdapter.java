/*
 * Shows course-type labels as a single-choice list. Each row displays the string at its position.
 * Tapping a row passes a fixed key to the listener, records that row as selected and rebinds every
 * row. selectedPosition is the only shared state: onBindViewHolder reads it to paint the chosen
 * row blue and every other row dark grey.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

import java.util.ArrayList;

public class CourseTypeAdapter extends RecyclerView.Adapter<CourseTypeAdapter.CourseTypeViewHolder> {

    private ArrayList<String> courseTypes;

    private Context context;
    private OnCourseTypeSelectedListener listener;

    /**
     * Index of the highlighted row. -1 means no row has been tapped yet, so every row binds in the
     * unselected style.
     */
    int selectedPosition = -1;

    public CourseTypeAdapter(Context context, ArrayList<String> courseTypes, OnCourseTypeSelectedListener listener) {
        this.context = context;
        this.courseTypes = courseTypes;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final CourseTypeViewHolder holder, int position) {

        final String courseType = courseTypes.get(position);
        holder.nameView.setText(courseType);

        // The lambda captures the position bound here, so a tap reports the index the row had at
        // its last bind.
        holder.itemView.setOnClickListener(v -> {
            // Compares the shown text with localized strings so the listener gets a
            // language-independent key. A label matching none of the three sends no callback but
            // is still highlighted.
            if (courseType.equals(context.getString(R.string.school_courses))) {
                listener.onCourseTypeSelected("School");
            } else if (courseType.equals(context.getString(R.string.university_courses))) {
                listener.onCourseTypeSelected("University");
            } else if (courseType.equals(context.getString(R.string.professional_courses))) {
                listener.onCourseTypeSelected("Professional");
            }
            selectedPosition = position;
            // Rebinding all rows is what returns the previously chosen row to the grey style.
            // Refreshing only the tapped row would leave two rows blue.
            notifyDataSetChanged();
        });

        // Both branches set the background and text colour because holders are recycled. Without
        // the else branch, a holder that once showed the selected row would stay blue.
        if (selectedPosition == position) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_report));
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }

    }

    @Override
    public int getItemCount() {
        return courseTypes.size();
    }

    @Override
    public CourseTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_course_type, parent, false);
        return new CourseTypeViewHolder(view);
    }

    public static class CourseTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public CourseTypeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.courseTypeNameTV);
        }
    }

    public interface OnCourseTypeSelectedListener {

        void onCourseTypeSelected(String courseType);

    }
}
