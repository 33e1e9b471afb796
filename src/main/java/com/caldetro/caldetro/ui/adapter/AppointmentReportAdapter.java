/*
 * Lists appointments with the tutor report for each, showing a star rating, the session summary
 * and the start hour, and passes row taps to an OnReportClickListener. Rows are filled by
 * AppointmentReportViewHolder.bind. An appointment with no report yet shows zero stars and an
 * empty summary, so a recycled row never keeps an older report's content.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.TutorReport;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentReportAdapter extends RecyclerView.Adapter<AppointmentReportAdapter.AppointmentReportViewHolder> {

    /**
     * This empty list is only a default; the constructor overwrites it with the caller's list,
     * which is stored without copying.
     */
    private List<Appointment> appointments = new ArrayList<>();
    private OnReportClickListener listener;

    public AppointmentReportAdapter(List<Appointment> appointments, OnReportClickListener listener) {
        this.appointments = appointments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentReportViewHolder holder, int i) {
        holder.bind(appointments.get(i));
    }

    @NonNull
    @Override
    public AppointmentReportViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report_appointment, null);
        return new AppointmentReportViewHolder(view);
    }

    public class AppointmentReportViewHolder extends RecyclerView.ViewHolder {
        private TextView reviewText;
        private TextView hourText;
        private View container;
        private RatingBar ratingBar;

        AppointmentReportViewHolder(View view) {
            super(view);

            reviewText = view.findViewById(R.id.reviewTv);
            hourText = view.findViewById(R.id.hourTv);
            container = view.findViewById(R.id.container);
            ratingBar = view.findViewById(R.id.ratingBar);

        }

        public void bind(Appointment appointment) {
            // A null report means the appointment has no report, and each of the following lines
            // checks for it.
            TutorReport report = appointment.getTutorReport();
            // The report rating is halved for the bar; for example, 8 shows as 4.0 stars and 7 as
            // 3.5, since dividing by 2f keeps the half.
            ratingBar.setRating(report == null ? 0 : report.getTutorSessionRating() / 2f);
            reviewText.setText(report == null ? "": report.getSessionSummary());
            // The hour text comes from the appointment's start timestamp through
            // TimeUtil.getReadableHour.
            hourText.setText(TimeUtil.getReadableHour(appointment.getFromTimestamp()));
            // The listener is set again on every bind, so a recycled view reports the appointment
            // it now shows.
            container.setOnClickListener(v -> listener.onReportClick(appointment));
        }
    }

    public interface OnReportClickListener {
        void onReportClick(Appointment item);
    }
}
