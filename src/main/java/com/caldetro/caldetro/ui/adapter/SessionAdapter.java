/*
 * Shows tutoring sessions where each row stands for a group of appointments, and the first
 * appointment supplies course, tutor, photo and state. A single-appointment row shows one date.
 * For a group, if the first entry is upcoming, the row shows "next session" from the first entry
 * and "until" from the last; otherwise it shows "last session" from the first. Upcoming or ongoing
 * rows show a view-booking layout, while past rows show a rebook link instead. setSessions copies
 * the outer list and redraws.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each inner list is one row. Binding reads element 0, so every inner list must hold at least
     * one appointment.
     */
    private List<List<Appointment>> sessions;

    private OnSessionActionListener listener;

    public SessionAdapter(List<List<Appointment>> sessions,
                          OnSessionActionListener listener) {
        this.sessions = sessions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, whether passed to the constructor or not yet set, yields an empty list
        // instead of failing.
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SessionAdapter.SessionViewHolder) holder).bind(sessions.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_student_session, parent, false);
        return new SessionAdapter.SessionViewHolder(view);
    }

    public void setSessions(List<List<Appointment>> sessions) {
        // Copies the outer list so later changes to the caller's list do not alter the rows; the
        // inner lists stay shared with the caller. Passing null throws a NullPointerException.
        this.sessions = new ArrayList<>(sessions);
        notifyDataSetChanged();
    }

    public interface OnSessionActionListener {
        void onAppointmentSelected(Appointment appointment);
        void onAppointmentGroupSelected(List<Appointment> appointments);
        void onRebookRequested(Appointment appointment);
    }

    class SessionViewHolder extends RecyclerView.ViewHolder {

        private ImageView tutorImage;
        private TextView courseNameView;
        private TextView tutorNameView;
        private TextView dateTimeView;
        private TextView untilView;
        private TextView actionView;
        private TextView rebookView;
        private View upcomingLayout;



        SessionViewHolder(View view) {
            super(view);
            courseNameView = view.findViewById(R.id.courseNameTv);
            tutorNameView = view.findViewById(R.id.tutorNameTv);
            dateTimeView = view.findViewById(R.id.sessionDateTimeTv);
            untilView = view.findViewById(R.id.sessionUntilTv);
            actionView = view.findViewById(R.id.sessionActionTv);
            tutorImage = view.findViewById(R.id.tutorIv);
            view.findViewById(R.id.container);
            rebookView = view.findViewById(R.id.rebookTv);
            TextView zoomLinkView = view.findViewById(R.id.zoom_link);
            upcomingLayout = view.findViewById(R.id.upcomingLayout);
        }

        void bind(List<Appointment> appointments) {
            Appointment appointment = appointments.get(0);
            Context context = itemView.getContext();
            // A new loader is built on every bind.
            ImageLoader imageLoader = new ImageLoader(context);

            courseNameView.setText(appointment.getCourse().getFullCourseName());
            tutorNameView.setText(context.getString(R.string.with_, appointment.getTutor().getPerson().getFullName()));

            // The single and group branches both set untilView's visibility, so a recycled holder
            // never shows a stale "until" line.
            if (appointments.size() == 1) {
                dateTimeView.setText(TimeUtil.generateDateInAppointmentListing(context, appointment));
                untilView.setVisibility(View.GONE);
            } else {
                // Whether the group is upcoming is judged from its first appointment only.
                if (appointment.isUpcoming()) {
                    untilView.setVisibility(View.VISIBLE);
                    dateTimeView.setText(context.getString(R.string.next_session_x,
                            TimeUtil.generateDateInAppointmentListing(context, appointment)));
                    untilView.setText(context.getString(R.string.until_x,
                            TimeUtil.generateDateInAppointmentListing(context, appointments.get(appointments.size() - 1))));
                } else {
                    untilView.setVisibility(View.GONE);
                    dateTimeView.setText(context.getString(R.string.last_session_x,
                            TimeUtil.generateDateInAppointmentListing(context, appointment)));
                }
            }

            imageLoader.load(appointment.getTutor().getPerson().getPersonImageUrl(), tutorImage, ImageLoader.ImageShape.CIRCULAR);

            // Ongoing sessions are treated like upcoming ones, so the view-booking layout stays
            // available until the session ends.
            if (appointment.isUpcoming() || appointment.isOngoing()) {
                upcomingLayout.setVisibility(View.VISIBLE);
                rebookView.setVisibility(View.GONE);
                actionView.setText(context.getString(R.string.view_booking));
            } else {
                rebookView.setVisibility(View.VISIBLE);
                upcomingLayout.setVisibility(View.GONE);
                actionView.setText(context.getString(R.string.rebook_your_session));
                // Set only for past rows. On other rows the rebook link is hidden, so a listener
                // left from an earlier bind cannot be tapped.
                rebookView.setOnClickListener(v -> listener.onRebookRequested(appointment));
            }

            // A group tap passes the whole list; a single tap passes the one appointment. The
            // listener is set for past rows too, even though their layout is hidden.
            if (appointments.size() > 1) {
                upcomingLayout.setOnClickListener(v -> listener.onAppointmentGroupSelected(appointments));
            }else {
                upcomingLayout.setOnClickListener(v -> listener.onAppointmentSelected(appointment));
            }
        }
    }
}
