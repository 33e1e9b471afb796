/*
 * Lists appointments as single text rows, each showing the date and the start and end times in
 * 24-hour form through the date_from_till string. The list stays empty until setAppointments
 * supplies one.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectedAppointmentAdapter extends RecyclerView.Adapter<SelectedAppointmentAdapter.AppointmentViewHolder> {
    private List<Appointment> appointments;

    public class AppointmentViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public AppointmentViewHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.dateTv);
        }
    }

    @Override
    public void onBindViewHolder(AppointmentViewHolder holder, int i) {
        Appointment appointment = appointments.get(i);
        // Fills the three format arguments in order: the date as rendered by
        // TimeUtil.getDateWithReferenceYear, then the start hour, then the end hour.
        holder.dateText.setText(holder.itemView.getContext().getString(R.string.date_from_till, TimeUtil.getDateWithReferenceYear(appointment.getDate()), TimeUtil.get24FormatReadableFromHour(appointment), TimeUtil.get24FormatReadableToHour(appointment)));
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setAppointments call, shows no rows.
        return appointments == null ? 0 : appointments.size();
    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row takes no layout params from the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment_selected, null);
        return new AppointmentViewHolder(v);
    }

    public void setAppointments(List<Appointment> appointments) {
        // Stores a copy, so later changes to the caller's list do not show until setAppointments
        // is called again.
        this.appointments = new ArrayList<>(appointments);
        notifyDataSetChanged();
    }
}
