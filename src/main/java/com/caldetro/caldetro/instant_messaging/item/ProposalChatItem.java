/*
 * Renders a chat bubble for an appointment proposal and, when the proposal is incoming, lets the
 * user accept one of its appointments. populateFields shows a read-only list for outgoing messages
 * and a picker for incoming ones. Picking an appointment opens a confirmation dialog, then
 * updateAppointment sends the edit to the server. Only a successful response notifies the
 * ProposalListener set through setListener, while choosing none goes straight to the listener with
 * no server call.
 */
package com.caldetro.caldetro.instant_messaging.item;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.ui.adapter.AppointmentProposalAdapter;
import com.caldetro.caldetro.ui.adapter.AppointmentProposalPickerAdapter;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProposalChatItem extends ChatItem {


    private TextView messageTextV;
    private RecyclerView proposalRv;
    /**
     * Optional receiver of the outcome; every use is null-checked, so without setListener the
     * server update still runs but nothing is told.
     */
    private ProposalListener listener;

    public ProposalChatItem(Context context, int unclaimedMessageCount, boolean incoming) {
        super(context, unclaimedMessageCount, incoming);
        messageTextV = itemView.findViewById(R.id.message_text);
        proposalRv = itemView.findViewById(R.id.proposalRv);
    }

    /**
     * Confirms before any network work; the negative button's handler is empty, so cancelling just
     * closes the dialog and leaves the appointment untouched.
     */
    private void editAppointment(Appointment appointment, int index) {
        new AlertDialog.Builder(itemView.getContext())
                .setTitle(R.string.edit_session)
                .setMessage(R.string.are_you_sure_you_want_to_edit_this_session)
                .setPositiveButton(R.string.ok, ((dialog, which) -> updateAppointment(appointment, index)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .create().show();
    }

    private void updateAppointment(Appointment appointment, int index) {
        // A non-cancelable progress dialog covers the screen while the request runs; both callback
        // paths dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(itemView.getContext());
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(itemView.getContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Sends the whole appointment under its own id; Retrofit's enqueue runs the call off the
        // main thread and on Android delivers callbacks back on it, so they can show toasts
        // directly.
        new ApiService(itemView.getContext()).studentApi().editAppointment(appointment.getId(),appointment)
                .enqueue(new Callback<Appointment>() {
                    @Override
                    public void onFailure(Call<Appointment> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(itemView.getContext(), R.string.failed_update_appointment, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                        progressDialog.dismiss();
                        // A non-2xx status arrives here rather than in onFailure, so it is
                        // checked; only success passes the picker's appointment and index on to
                        // the listener.
                        if (response.isSuccessful()) {
                            if (listener != null) listener.onAppointmentSelected(appointment, index);
                            Toast.makeText(itemView.getContext(), R.string.appointment_updated, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(itemView.getContext(), R.string.failed_update_appointment, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void populateFields(int position, Dialog dialog, Message message, Message previousMessage, String currentRoomJid, ChatMessageAdapter.MessageActionListener optionsListener) {
        populateDefaultFields(position, dialog, message, previousMessage, currentRoomJid, optionsListener);

        messageTextV.setText(itemView.getContext().getString(R.string.proposal_text));
        proposalRv.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Keeps the inner list from taking scroll gestures from the enclosing chat list.
        ViewCompat.setNestedScrollingEnabled(proposalRv, false);
        // Both adapters are rebuilt on every bind, so a reused item shows the current message's
        // appointments; the message is expected to carry a proposal.
        if (!incoming) {
            AppointmentProposalAdapter adapter = new AppointmentProposalAdapter(message.getProposal().getAppointments());
            proposalRv.setAdapter(adapter);
        } else {
            AppointmentProposalPickerAdapter adapter = new AppointmentProposalPickerAdapter(message.getProposal().getAppointments(), new AppointmentProposalPickerAdapter.ProposalSelectionListener() {
                @Override
                public void onAppointmentSelected(Appointment appointment, int index) {
                    ProposalChatItem.this.editAppointment(appointment, index);
                }

                @Override
                public void onNoneSelected() {
                    if (listener != null) listener.onNoneSelected();
                }
            });
            proposalRv.setAdapter(adapter);
        }
    }

    public void setListener(ProposalListener listener) {

        this.listener = listener;
    }

    /**
     * Reports an accepted appointment with its list position after the server update succeeds, or
     * that none was chosen.
     */
    public interface ProposalListener {

        void onAppointmentSelected(Appointment appointment, int index);

        void onNoneSelected();
    }
}
