/*
 * Groups a tutor's sessions under date headings, each header row holding a nested list built with
 * TutorCourseSessionAdapter. Binding a header sets the date text, then attaches a new child
 * adapter and a vertical LinearLayoutManager for that date's appointments. Every group shares the
 * same SessionClickListener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentListGroupedDate;

import java.util.List;

public class TutorReportCoursesAdapter extends RecyclerView.Adapter<TutorReportCoursesAdapter.CourseDateHolder> {

    /**
     * Used to build the nested lists' layout managers, so it has to stay valid for as long as rows
     * are bound.
     */
    private Context context;
    private List<AppointmentListGroupedDate> appointments;
    private TutorCourseSessionAdapter.SessionClickListener listener;

    public TutorReportCoursesAdapter(List<AppointmentListGroupedDate> appointments,
                                     Context context,
                                     TutorCourseSessionAdapter.SessionClickListener listener){

        this.context = context;
        this.appointments = appointments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TutorReportCoursesAdapter.CourseDateHolder holder, int position) {
        holder.inflate(appointments.get(position));
    }

    @NonNull
    @Override
    public TutorReportCoursesAdapter.CourseDateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutor_report_courses_header, parent, false);

        return new TutorReportCoursesAdapter.CourseDateHolder(view);
    }

    public class CourseDateHolder extends RecyclerView.ViewHolder {

        private TextView dateTv;
        private RecyclerView sessionsRv;

        public CourseDateHolder(@NonNull View itemView) {
            super(itemView);

            dateTv = itemView.findViewById(R.id.sessionDateTv);
            sessionsRv = itemView.findViewById(R.id.sessionsRv);
        }

        public void loadSessions(List<Appointment> appointments){

            // A child adapter is created per date group. Because TutorCourseSessionAdapter reads
            // its own list size, each tap reports the number of sessions in this date's group.
            TutorCourseSessionAdapter adapter = new TutorCourseSessionAdapter(appointments, listener);

            // The layout manager is built from the stored context rather than the item view's
            // context, unlike TutorReportAdapter.
            sessionsRv.setLayoutManager(new LinearLayoutManager(context));
            sessionsRv.setAdapter(adapter);
        }

        public void inflate(AppointmentListGroupedDate appointment){

            dateTv.setText(appointment.getDate());
            loadSessions(appointment.getAppointmentList());
        }
    }
}
