/*
 * Lists suggested appointment times as text rows built from each appointment's start and end hour.
 * A tapped row passes its appointment to the listener. The list can come from the constructor or
 * be replaced later through setAppointments.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;

import java.util.ArrayList;
import java.util.List;

public class TimeSuggestionAdapter extends RecyclerView.Adapter<TimeSuggestionAdapter.TimeSuggestionViewHolder> {

    private List<Appointment> appointments;

    private OnTimeSuggestionClickListener listener;

    public TimeSuggestionAdapter(List<Appointment> appointments, OnTimeSuggestionClickListener listener) {
        this.appointments = appointments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setAppointments supplies one.
        return appointments == null ? 0 : appointments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TimeSuggestionViewHolder holder, int position) {
        holder.bind(appointments.get(position));
    }

    @NonNull
    @Override
    public TimeSuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout root's layout_ attributes are not
        // applied and RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_suggestion, null);
        return new TimeSuggestionViewHolder(view);
    }

    public void setAppointments(List<Appointment> appointments) {
        // Stores a copy, so later edits to the caller's list do not reach the rows. The
        // constructor, by contrast, keeps the caller's list itself.
        this.appointments = new ArrayList<>(appointments);
        notifyDataSetChanged();
    }

    public interface OnTimeSuggestionClickListener {
        void onTimeSuggestionClicked(Appointment appointment);
    }

    class TimeSuggestionViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        TimeSuggestionViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.timeTv);
        }

        void bind(Appointment appointment) {
            String startTime = appointment.getReadableFromHour();
            String endTime = appointment.getReadableToHour();
            // R.string.x_till_y takes the start time as its first argument and the end time as its
            // second.
            timeText.setText(itemView.getContext().getString(R.string.x_till_y, startTime, endTime));
            // The handler is set again on each bind, so a recycled row reports the appointment it
            // shows now.
            timeText.setOnClickListener(view -> {
                listener.onTimeSuggestionClicked(appointment);
            });
        }
    }
}
