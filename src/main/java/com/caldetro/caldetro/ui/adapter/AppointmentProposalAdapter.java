/*
 * Shows a list of proposed appointments as bulleted rows, followed by one extra row for a "none of
 * the above" choice. The adapter reports one more item than the list holds. onBindViewHolder sends
 * that last position to the holder's none option and every earlier position to the appointment
 * binding. Rows are only bound when the list is non-null, because getItemCount returns 0 for a
 * null list.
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
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.List;

public class AppointmentProposalAdapter extends RecyclerView.Adapter<AppointmentProposalAdapter.AppointmentProposalHolder> {

    private List<Appointment> appointments;

    public AppointmentProposalAdapter(List<Appointment> appointments ){

        this.appointments = appointments;
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentProposalAdapter.AppointmentProposalHolder holder, int position) {

        // The extra row sits at index size(). For example, with 3 appointments, positions 0 to 2
        // show dates and position 3 shows the none option.
        if(position == appointments.size()){

            holder.bindNoneOption();
        }
        else {

            holder.bind(appointments.get(position));
        }
    }

    @Override
    public int getItemCount() {

        // one extra row for the "none of the above" option
        return appointments == null ? 0 : appointments.size() + 1;
    }

    @NonNull
    @Override
    public AppointmentProposalAdapter.AppointmentProposalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_appointment_proposal, null);

        return new AppointmentProposalAdapter.AppointmentProposalHolder(v);
    }

    class AppointmentProposalHolder extends RecyclerView.ViewHolder {

        private TextView dateTv;

        AppointmentProposalHolder(@NonNull View itemView) {
            super(itemView);

            dateTv = itemView.findViewById(R.id.dateTv);
        }

        void bind(Appointment appointment){

            // Fills the date_from_till string resource with the reference-year date and the
            // readable from and to hours, then prefixes a bullet character.
            dateTv.setText("\u2022 " + itemView.getContext().getString(R.string.date_from_till,
                                                        TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                                                        appointment.getReadableFromHour(),
                                                        appointment.getReadableToHour()));
        }

        void bindNoneOption(){

            dateTv.setText("\u2022 " + itemView.getContext().getString(R.string.none_of_the_above));
        }
    }
}
