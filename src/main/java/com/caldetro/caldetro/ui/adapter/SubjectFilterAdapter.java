/*
 * Shows course names as filter chips, at most one of which is highlighted at a time.
 * selectedPosition starts at -1, so nothing is highlighted until a tap. A tap reports the course
 * to the listener, records its position and redraws every row. Binding then draws the blue style
 * on that position and dark grey on the rest.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;

import java.util.ArrayList;

public class SubjectFilterAdapter extends RecyclerView.Adapter<SubjectFilterAdapter.SubjectFilterViewHolder>{


    private Context context;
    private ArrayList<Course> subjects;
    private OnSubjectFilterListener listener;

    /**
     * Package-private, so other classes in this package can read or set the highlighted position;
     * -1 means none.
     */
    int selectedPosition = -1;

    public SubjectFilterAdapter(Context context, ArrayList<Course> subjects, OnSubjectFilterListener listener){
        this.context = context;
        this.subjects = subjects;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SubjectFilterViewHolder holder, int position) {
        Course subject = subjects.get(position);
        holder.nameText.setText(subject.getCourseName());
        // Tapping the chip already highlighted still calls the listener and redraws all rows.
        holder.itemView.setOnClickListener(v -> {
            listener.onSubjectSelected(subject);
            selectedPosition = position;
            notifyDataSetChanged();
        });

        // Example: after a tap on position 2, the redraw gives row 2 the blue rounded edges and
        // blue text, and rows 0, 1 and 3 the grey stroke and dark grey text.
        if(selectedPosition == position){
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.blue_report));
        }else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
    }

    @Override
    public int getItemCount() {
        // subjects must be non-null, since size is called on it directly.
        return subjects.size();
    }

    @Override
    public SubjectFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_subject, parent, false);
        return new SubjectFilterViewHolder(view);
    }

    /**
     * Static, because it reads nothing from the adapter instance.
     */
    public static class SubjectFilterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public SubjectFilterViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.subjectNameTV);
        }
    }

    /**
     * Called with the course of each tapped chip.
     */
    public interface OnSubjectFilterListener {
        void onSubjectSelected(Course s);
    }
}
