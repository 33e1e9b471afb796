/*
 * Shows a tutor's course offers, each with name, code, source and a formatted hourly rate.
 * onBindViewHolder fills the row through bindCourse and makes a tap on the card deliver the
 * CourseOffer at that position to the listener. setCourses replaces the list and redraws every
 * row, and the stored context is used only to resolve currency symbols.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.List;

public class TutorCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CourseOffer> courses;
    private OnCourseOfferClickListener listener;
    private Context context;

    public TutorCoursesAdapter(List<CourseOffer> courses, OnCourseOfferClickListener listener, Context context) {
        this.courses = courses;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast cannot fail because onCreateViewHolder creates only this holder type.
        TutorCourseViewHolder h = (TutorCourseViewHolder) holder;
        // Binding reads the holder's adapter position, while the click lambda below captures the
        // position parameter.
        bindCourse(h, courses.get(holder.getAdapterPosition()));
        h.container.setOnClickListener(v -> listener.onCourseOfferClick(courses.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_courses, parent, false);
        return new TutorCourseViewHolder(rowView);
    }

    public class TutorCourseViewHolder extends RecyclerView.ViewHolder {


        TextView nameView;
        TextView codeView;
        TextView sourceView;
        CardView container;
        TextView hourlyRateView;

        public TutorCourseViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.courseNameTv);
            codeView = itemView.findViewById(R.id.courseCodeTv);
            sourceView = itemView.findViewById(R.id.courseSourceTv);
            container = itemView.findViewById(R.id.container);
            hourlyRateView = itemView.findViewById(R.id.hourlyRate);
        }
    }

    /**
     * course.getCourse() must be non-null. Name, code and source are written only when non-null,
     * but the rate text is always written.
     */
    private void bindCourse(TutorCourseViewHolder holder, CourseOffer course) {
        String name = course.getCourse().getCourseName();
        String code = course.getCourse().getCourseCode();
        String src = course.getCourse().getCourseSource();
        // The raw currency symbol from the offer is first resolved through CurrencyUtil with the
        // context, then combined with getRateFinal to build the displayed rate.
        String currency = CurrencyUtil.formatCurrency(CurrencyUtil.getCurrencySymbol(context, course.getCurrencySymbol()), course.getRateFinal(), false);
        if (name != null)
            holder.nameView.setText(name);
        if (code != null)
            holder.codeView.setText(code);
        if (src != null)
            holder.sourceView.setText(src);

        holder.hourlyRateView.setText(currency);


    }

    /**
     * notifyDataSetChanged is needed because nothing else tells the RecyclerView the list
     * reference changed. It gives no per-item detail, so every visible row is rebound without
     * change animations.
     */
    public void setCourses(List<CourseOffer> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * Receives the CourseOffer object itself rather than an index.
     */
    public interface OnCourseOfferClickListener {
        void onCourseOfferClick(CourseOffer course);
    }
}
