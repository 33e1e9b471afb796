/*
 * Lists appointments the user has picked, each shown as a date plus a start and end time with a
 * remove icon. Tapping the icon passes that appointment to the listener, but the adapter does not
 * drop it itself. The rows change only through setAppointments or through the list object given to
 * the constructor.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PickedTimeAdapter extends RecyclerView.Adapter<PickedTimeAdapter.PickedTimeViewHolder> {

    private List<Appointment> appointments;
    private OnPickedTimeRemovedListener listener;

    public PickedTimeAdapter(List<Appointment> appointments, OnPickedTimeRemovedListener listener) {
        this.appointments = appointments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows nothing until
        // setAppointments is called.
        return appointments == null ? 0 : appointments.size();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView consults this only when stable ids are enabled, and nothing here enables
        // them.
        return appointments.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull PickedTimeViewHolder holder, int position) {
        holder.bind(appointments.get(position));
    }

    @NonNull
    @Override
    public PickedTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout root's layout_ attributes are not
        // applied and RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picked_time_suggestion, null);
        return new PickedTimeViewHolder(view);
    }

    public void setAppointments(List<Appointment> appointments) {
        // Stores a copy, so later edits to the caller's list do not reach the rows until the next
        // call.
        this.appointments = new ArrayList<>(appointments);
        notifyDataSetChanged();
    }

    public interface OnPickedTimeRemovedListener {
        void onAppointmentRemoved(Appointment appointment);
    }

    class PickedTimeViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private ImageView removeIcon;

        PickedTimeViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.timeTv);
            removeIcon = itemView.findViewById(R.id.removeIv);
        }

        void bind(Appointment appointment) {
            String date = TimeUtil.getDateWithReferenceYear(appointment.getDate());
            String startTime = appointment.getReadableFromHour();
            String endTime = appointment.getReadableToHour();

            // R.string.date_from_till takes three arguments in this order: date, start time, end
            // time.
            timeText.setText(itemView.getContext().getString(R.string.date_from_till, date, startTime, endTime));

            // Set again on every bind, so a recycled row reports the appointment it shows now, not
            // an earlier one.
            removeIcon.setOnClickListener(view -> {
                listener.onAppointmentRemoved(appointment);
            });
        }
    }
}
