/*
 * Shows a list of proposed appointments followed by one extra "none of the above" row, and keeps a
 * single selection across them. getItemCount adds one row past the list, and onBindViewHolder
 * sends the last position to bindNoneOption and every other position to bindAppointment. Both bind
 * methods write into the shared selectedPosition when their row is tapped. After each tap the
 * whole list is rebound so one checkbox shows the new selection, and then the listener is told
 * which choice was made.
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
import com.caldetro.caldetro.ui.view.CheckBox;

import java.util.List;

public class AppointmentProposalPickerAdapter extends RecyclerView.Adapter<AppointmentProposalPickerAdapter.ProposalViewHolder> {

    private List<Appointment> appointments;
    private ProposalSelectionListener listener;

    /**
     * Index of the checked row. -1 means nothing is selected yet, and the value
     * appointments.size() means the none row is selected.
     */
    private int selectedPosition = -1;

    public AppointmentProposalPickerAdapter(List<Appointment> appointments, ProposalSelectionListener listener) {
        this.appointments = appointments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row more than the list holds, for the trailing none option. For 3 appointments this
        // returns 4, and position 3 is the none row. A null list yields no rows at all, not even
        // the none row.
        return appointments == null ? 0 : appointments.size()+1;
    }

    @Override
    public ProposalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment_proposal_picker, null);
        return new ProposalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProposalViewHolder holder, int position) {
        // The position just past the last appointment is the none row.
        if (position == appointments.size()) {
            holder.bindNoneOption(position == selectedPosition);
            return;
        }
        holder.bindAppointment(appointments.get(position), position == selectedPosition, position);
    }

    class ProposalViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private CheckBox checkBox;
        private View container;

        ProposalViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateTv);
            checkBox = itemView.findViewById(R.id.apptCb);
            container = itemView.findViewById(R.id.container);
        }

        void bindAppointment(Appointment appointment, boolean isSelected, int position) {
            dateText.setText(itemView.getContext().getString(R.string.date_from_till, TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                    appointment.getReadableFromHour(), appointment.getReadableToHour()));

            // Both branches set the checkbox, so a recycled holder drops the check of the row it
            // showed before.
            if (isSelected) {
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }

            // The position is captured at bind time. notifyDataSetChanged rebinds every row,
            // clearing the previous check, before the listener runs.
            container.setOnClickListener(v -> {
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onAppointmentSelected(appointment, position);
            });
        }

        void bindNoneOption(boolean isSelected) {
            if (isSelected) {
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
            dateText.setText(itemView.getContext().getString(R.string.none_of_the_above));
            container.setOnClickListener(v -> {
                // Stores the list size, which is the index onBindViewHolder treats as the none
                // row, so this row shows as checked after the rebind.
                selectedPosition = appointments.size();
                notifyDataSetChanged();
                listener.onNoneSelected();
            });
        }

    }

    public interface ProposalSelectionListener {
        void onAppointmentSelected(Appointment appointment, int position);
        void onNoneSelected();
    }

}
