/*
 * Lists a tutor's course offers as cards with course code and name, source and an hourly rate
 * line, and routes card, edit and delete taps to the listener. The rate line joins the localized
 * hourly-rate prefix, the formatted rate, a currency symbol resolved through CurrencyUtil, and the
 * per-hour suffix. Callbacks carry only the adapter position, so the listener must look the offer
 * up in the same list the adapter holds.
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
import com.caldetro.caldetro.util.TextFormatters;

import java.util.List;

public class TutorCourseOfferAdapter extends RecyclerView.Adapter<TutorCourseOfferAdapter.CourseOfferViewHolder> {

    private List<CourseOffer> courseOffers;

    private OnCourseOfferActionListener listener;

    private Context context;

    public TutorCourseOfferAdapter(List<CourseOffer> courseOffers,
                               OnCourseOfferActionListener listener, Context context) {
        this.courseOffers = courseOffers;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws all cards, which also rebinds the positions the
     * callbacks report.
     */
    public void setCourseOffers(List<CourseOffer> courseOffers) {
        this.courseOffers = courseOffers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list.
        return courseOffers.size();
    }

    @Override
    public CourseOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course, null);
        return new CourseOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseOfferViewHolder holder, int position) {
        CourseOffer courseOffer = courseOffers.get(position);

        holder.courseNameView.setText(courseOffer.getCourse().getCourseCode() + " - " + courseOffer.getCourse().getCourseName());
        holder.sourceView.setText(courseOffer.getCourse().getCourseSource());
        String formattedRate = TextFormatters.formatWhole(courseOffer.getRate());
        String currencySymbol = CurrencyUtil.getCurrencySymbol(context, courseOffer.getCurrencySymbol());
        // Only one space is added, between the rate and the currency symbol; any other spacing has
        // to come from the string resources. Example: prefix + "25" + " " + symbol + suffix.
        holder.rateView.setText(context.getResources().getString(R.string.hourly_rate) + formattedRate + " " + currencySymbol + context.getResources().getString(R.string.per_hour));

        // Each callback reports the position this card had at bind time, which matches the list
        // until it changes; setCourseOffers redraws so the positions are refreshed.
        holder.editButton.setOnClickListener(v -> listener.onEditClicked(position));
        holder.deleteButton.setOnClickListener(v -> listener.onDeleteClicked(position));

        holder.cardView.setOnClickListener(view -> listener.onOfferClicked(position));
    }

    public interface OnCourseOfferActionListener {

        void onEditClicked(int position);

        void onDeleteClicked(int position);

        void onOfferClicked(int position);

    }

    public class CourseOfferViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView courseNameView;
        TextView sourceView;
        TextView rateView;
        View editButton;
        View deleteButton;

        public CourseOfferViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            courseNameView = itemView.findViewById(R.id.course_name);
            sourceView = itemView.findViewById(R.id.course_source);
            rateView = itemView.findViewById(R.id.course_rate);
            editButton = itemView.findViewById(R.id.edit);
            deleteButton = itemView.findViewById(R.id.delete);

        }

    }

}
