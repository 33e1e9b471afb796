/*
 * Shows one row per appointment with its tutor report: a star rating, the session summary and the
 * readable start hour. onCreateViewHolder inflates the row layout, and onBindViewHolder passes the
 * appointment at that position to the holder's bind, which fills the views and sends taps on the
 * row container to the listener given at construction. The adapter keeps a reference to the
 * caller's list rather than a copy.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentReportsAdapter extends RecyclerView.Adapter<AppointmentReportsAdapter.AppointmentReportViewHolder> {

    /**
     * The empty default is replaced by the constructor, so a null list passed in makes
     * getItemCount throw a NullPointerException.
     */
    private List<Appointment> appointments = new ArrayList<>();
    private OnAppointmentClickListener listener;

    public AppointmentReportsAdapter(List<Appointment> appointments, OnAppointmentClickListener listener) {
        this.appointments = appointments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    @Override
    public void onBindViewHolder(AppointmentReportViewHolder holder, int position) {
        holder.bind(appointments.get(position));
    }

    @Override
    public AppointmentReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_appointment, parent, false);
        return new AppointmentReportViewHolder(v);
    }

    public class AppointmentReportViewHolder extends RecyclerView.ViewHolder {

        private TextView reviewText;
        private TextView hourText;
        private View container;
        private RatingBar ratingBar;

        AppointmentReportViewHolder(View v) {
            super(v);
            reviewText = v.findViewById(R.id.reviewTv);
            hourText = v.findViewById(R.id.hourTv);
            container = v.findViewById(R.id.container);
            ratingBar = v.findViewById(R.id.ratingBar);
        }

        /**
         * Each appointment must carry a tutor report, because it is read here without a null
         * check. The float cast keeps half stars, so a session rating of 7 shows as 3.5 stars,
         * where integer division would give 3.
         */
        public void bind(Appointment appointment){
            // Session rating is on a 10-point scale, the bar shows 5 stars
            ratingBar.setRating(((float)appointment.getTutorReport().getTutorSessionRating()) / 2.0f);
            reviewText.setText(appointment.getTutorReport().getSessionSummary());
            hourText.setText(TimeUtil.getReadableHour(appointment.getFromTimestamp()));
            // The lambda captures this appointment, so rebinding a recycled row also replaces what
            // its tap reports.
            container.setOnClickListener(v -> listener.onAppointmentClick(appointment));
        }
    }

    public interface OnAppointmentClickListener {
        void onAppointmentClick(Appointment appointment);
    }
}
