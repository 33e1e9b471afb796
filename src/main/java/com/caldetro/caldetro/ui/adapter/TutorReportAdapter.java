/*
 * Builds a two-level report in which each outer row shows a date heading above a nested
 * RecyclerView of that date's appointments. The outer adapter takes AppointmentListGroupedDate
 * groups. Binding a row creates a fresh AppointmentReportAdapter for the group's appointment list.
 * The same OnReportClickListener is handed down each time, so clicks in every nested list reach
 * one handler.
 */
package com.caldetro.caldetro.ui.adapter;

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

public class TutorReportAdapter extends RecyclerView.Adapter<TutorReportAdapter.AppointmentGroupHolder> {

    private List<AppointmentListGroupedDate> appointmentGroups;
    /**
     * Passed unchanged to every nested AppointmentReportAdapter, so report clicks from all date
     * groups share one handler.
     */
    private AppointmentReportAdapter.OnReportClickListener listener;


    public TutorReportAdapter(List<AppointmentListGroupedDate> appointmentGroups,
                              AppointmentReportAdapter.OnReportClickListener listener){

        this.appointmentGroups = appointmentGroups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return appointmentGroups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TutorReportAdapter.AppointmentGroupHolder holder, int position) {

        AppointmentListGroupedDate appointment = appointmentGroups.get(position);

        holder.inflate(appointment);
    }

    @NonNull
    @Override
    public TutorReportAdapter.AppointmentGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutor_report, parent, false);

        return new TutorReportAdapter.AppointmentGroupHolder(view);
    }

    public class AppointmentGroupHolder extends RecyclerView.ViewHolder {

        TextView dateTv;
        RecyclerView childrenRv;


        public AppointmentGroupHolder(@NonNull View itemView) {
            super(itemView);

            dateTv = itemView.findViewById(R.id.dateTv);
            childrenRv = itemView.findViewById(R.id.childrenRv);
        }


        /**
         * A new adapter and LinearLayoutManager are set on every bind. A recycled holder therefore
         * drops the previous group's nested list and shows only the new group.
         */
        private void loadChildren(List<Appointment> appointments){

            AppointmentReportAdapter adapter = new AppointmentReportAdapter(appointments, listener);
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());

            childrenRv.setLayoutManager(manager);
            childrenRv.setAdapter(adapter);
        }

        /**
         * Sets the heading text exactly as the group supplies it, then loads that group's
         * appointments into the nested list.
         */
        public void inflate(AppointmentListGroupedDate appointmentGroup){

            dateTv.setText(appointmentGroup.getDate());
            loadChildren(appointmentGroup.getAppointmentList());
        }
    }
}
