/*
 * Shows appointments in a RecyclerView where each row stands for one group of appointments, and
 * the first appointment in a group decides the row's text, image and click target.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder hands the group at that
 * position to AppointmentViewHolder.bind, which fills every view from it. Taps are not handled
 * here but passed to the AppointmentListener given to the constructor. setAppointmentGroups swaps
 * in a new outer list and redraws all rows.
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

public class AppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one inner list per row, and each inner list must hold at least one appointment because
     * bind reads its first element. The field may be null when set by the constructor, which then
     * shows zero rows.
     */
    private List<List<Appointment>> appointmentGroups;
    private AppointmentListener listener;

    public AppointmentAdapter(List<List<Appointment>> appointmentGroups, AppointmentListener listener) {
        this.appointmentGroups = appointmentGroups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.appointmentGroups == null ? 0 : this.appointmentGroups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds AppointmentViewHolder
        // instances.
        AppointmentViewHolder appointmentViewHolder = (AppointmentViewHolder) holder;
        appointmentViewHolder.bind(this.appointmentGroups.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_session, parent, false);
        RecyclerView.ViewHolder viewHolder = new AppointmentViewHolder(v);
        return viewHolder;
    }

    public void setAppointmentGroups(List<List<Appointment>> appointmentGroups) {
        // Copies only the outer list, so later changes to the caller's list of groups do not
        // change the row count, while the inner group lists stay shared. A null argument makes the
        // ArrayList constructor throw.
        this.appointmentGroups = new ArrayList<>(appointmentGroups);
        this.notifyDataSetChanged();
    }

    /**
     * Receives every tap on a row, whether on a single appointment, on a group of several, or on
     * the meeting link.
     */
    public interface AppointmentListener {
        void onAppointmentClicked(Appointment appointment);
        void onZoomLinkClicked(String zoomLink);
        void onAppointmentGroupClicked(List<Appointment> appointments);
    }

    class AppointmentViewHolder extends RecyclerView.ViewHolder {

        private TextView courseNameView;
        private TextView tutorNameView;
        private TextView dateTimeView;
        private TextView untilView;
        private TextView actionView;
        private ImageView tutorImageView;
        private View containerView;
        private View upcomingLayout;
        private TextView zoomLinkView;

        AppointmentViewHolder(View v) {
            super(v);
            courseNameView = v.findViewById(R.id.courseNameTv);
            tutorNameView = v.findViewById(R.id.tutorNameTv);
            dateTimeView = v.findViewById(R.id.sessionDateTimeTv);
            untilView = v.findViewById(R.id.sessionUntilTv);
            actionView = v.findViewById(R.id.sessionActionTv);
            tutorImageView = v.findViewById(R.id.tutorIv);
            containerView = v.findViewById(R.id.container);
            upcomingLayout = v.findViewById(R.id.upcomingLayout);
            zoomLinkView = v.findViewById(R.id.zoom_link);
        }

        /**
         * Each view is set on every call, including in the hide branches, because a recycled
         * holder still shows whatever the previous group put there.
         */
        void bind(List<Appointment> appointmentGroup) {
            Appointment currentAppointment = appointmentGroup.get(0);
            Context context = this.itemView.getContext();
            ImageLoader imageLoader = new ImageLoader(context);

            this.courseNameView.setText(currentAppointment.getCourse().getFullCourseName());

            // The link is shown and wired only for a non-null, non-empty URL; otherwise it is
            // hidden so that an earlier row's link does not stay on screen.
            if (currentAppointment.getZoomUrl() != null && !currentAppointment.getZoomUrl().isEmpty()) {
                this.zoomLinkView.setVisibility(View.VISIBLE);
                this.zoomLinkView.setOnClickListener(v -> {
                    AppointmentAdapter.this.listener.onZoomLinkClicked(currentAppointment.getZoomUrl());
                });
            } else {
                this.zoomLinkView.setVisibility(View.GONE);
            }

            // A single student takes priority over a students list. With no single student the
            // label counts the list: 3 students picks the plural string with "3", while 1 or 0
            // picks the singular string.
            if (currentAppointment.getStudent() != null) {
                this.tutorNameView.setText(context.getString(R.string.with_,
                        currentAppointment.getStudent().getPerson().getFullName()));
            } else if (currentAppointment.getStudents() != null) {
                if (currentAppointment.getStudents().size() > 1) {
                    this.tutorNameView.setText(context.getString(R.string.with_x_students,
                            String.valueOf(currentAppointment.getStudents().size())));
                } else {
                    this.tutorNameView.setText(context.getString(R.string.with_x_student,
                            String.valueOf(currentAppointment.getStudents().size())));
                }
            } else {
                this.tutorNameView.setText("");
            }

            // A lone appointment shows only its date. In a larger group, an upcoming first
            // appointment reads as the next session, with an until line taken from the last one in
            // the group (with four appointments, index 3). A non-upcoming first appointment reads
            // as the last session.
            if (appointmentGroup.size() == 1) {
                this.dateTimeView.setText(TimeUtil.generateDateInAppointmentListing(context, currentAppointment));
                this.untilView.setVisibility(View.GONE);
            } else if (currentAppointment.isUpcoming()) {
                this.untilView.setVisibility(View.VISIBLE);
                this.dateTimeView.setText(context.getString(R.string.next_session_x,
                        TimeUtil.generateDateInAppointmentListing(context, currentAppointment)));
                this.untilView.setText(context.getString(R.string.until_x,
                        TimeUtil.generateDateInAppointmentListing(context, appointmentGroup.get(appointmentGroup.size() - 1))));
            } else {
                this.untilView.setVisibility(View.GONE);
                this.dateTimeView.setText(context.getString(R.string.last_session_x,
                        TimeUtil.generateDateInAppointmentListing(context, currentAppointment)));
            }

            // Only a single student has a photo to load, which is cropped circular; other rows get
            // the circular placeholder drawable.
            if (currentAppointment.getStudent() != null) {
                imageLoader.load(currentAppointment.getStudent().getPerson().getPersonImageUrl(), this.tutorImageView,
                        ImageLoader.ImageShape.CIRCULAR);
            } else {
                imageLoader.load(R.drawable.image_placeholder_circle, this.tutorImageView);
            }

            this.upcomingLayout.setVisibility(View.VISIBLE);
            this.actionView.setText(context.getString(R.string.session_details));

            // Groups of two or more report the whole list on tap, and single-item groups report
            // just that appointment.
            if (appointmentGroup.size() > 1) {
                this.containerView.setOnClickListener(v -> AppointmentAdapter.this.listener.onAppointmentGroupClicked(appointmentGroup));
            } else {
                this.containerView.setOnClickListener(v -> AppointmentAdapter.this.listener.onAppointmentClicked(currentAppointment));
            }
        }
    }

}
