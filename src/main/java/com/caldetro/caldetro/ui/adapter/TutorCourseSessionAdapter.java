/*
 * Lists a tutor's appointments as "course code - course name" rows and reports taps to a
 * SessionClickListener. Each tap passes the tapped appointment along with the size of the whole
 * list the adapter was built with.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;

import java.util.List;

public class TutorCourseSessionAdapter extends RecyclerView.Adapter<TutorCourseSessionAdapter.TutorCourseSessionHolder> {

    private List<Appointment> appointments;
    private SessionClickListener listener;

    public TutorCourseSessionAdapter(List<Appointment> appointments,
                                     SessionClickListener listener){

        this.appointments = appointments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    @Override
    public void onBindViewHolder(TutorCourseSessionHolder holder, int position) {
        holder.bind(appointments.get(position));
    }

    @Override
    public TutorCourseSessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutor_course_child, parent, false);

        return new TutorCourseSessionHolder(view);
    }

    public class TutorCourseSessionHolder extends RecyclerView.ViewHolder {

        TextView courseTv;

        public TutorCourseSessionHolder(View itemView) {
            super(itemView);

            courseTv = itemView.findViewById(R.id.courseTv);
        }

        public void bind(Appointment appointment){

            // Joins the course code and name with " - ", e.g. code "MATH101" and name "Calculus"
            // give "MATH101 - Calculus".
            String courseName = appointment.getCourse().getCourseCode() + " - " + appointment.getCourse().getCourseName();

            courseTv.setText(courseName);
            // The count is read from this adapter's list when the tap happens. It is the number of
            // sessions in this list, not the row's position.
            courseTv.setOnClickListener(v -> listener.onSessionClick(appointment, appointments.size()));
        }
    }

    public interface SessionClickListener{

        void onSessionClick(Appointment appointment, int appointmentCount);
    }
}
