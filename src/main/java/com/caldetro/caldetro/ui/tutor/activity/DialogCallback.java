/*
 * Second step: once the dialog is fetched, it caches the dialog locally, builds a PROPOSAL-type
 * message whose proposal holds the picked suggestions in EDIT mode, and sends it into that dialog
 * with a ProposalMessageCallback. All activity, messaging, cache, suggestion and progress state
 * comes from the ChatInfoCallback it wraps. Any response code other than AVAILABLE, or a failure,
 * hands the progress dialog to DialogHelper.dismissDialog and shows the connection toast.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.widget.Toast;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Proposal;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.TimeUtil;

class DialogCallback implements com.caldetro.caldetro.instant_messaging.messaging.callback.Callback<Dialog> {
  final ChatInfoCallback chatInfoCallback;

  DialogCallback(ChatInfoCallback chatInfoCallback) {
    this.chatInfoCallback = chatInfoCallback;
  }

  @Override
  public void onSuccess(Callback.ResponseCode responseCode, Dialog dialog) {
    // Only AVAILABLE counts as success, and every other code takes the error branch below.
    if (responseCode.equals(Callback.ResponseCode.AVAILABLE)) {
      // cache in local db
      if (!chatInfoCallback.dialogCache.updateDialog(dialog)) {
        // addDialog runs only when updateDialog returns false, so exactly one of the two cache
        // calls writes the dialog.
        chatInfoCallback.dialogCache.addDialog(dialog);
      }

      // get sender info
      Student student = new StudentRepository(chatInfoCallback.activity).getStudentProfile();
      // With no stored student profile the person stays null and the sender name is left unset.
      Person person = student != null ? student.getPerson() : null;

      // compose suggestions message
      Message proposalMessage = new Message();
      proposalMessage.setType(Message.Type.PROPOSAL.getValue());
      proposalMessage.setTimestamp(TimeUtil.getTimestamp());
      proposalMessage.setMessage(chatInfoCallback.activity.getString(R.string.edit_proposal));

      Proposal proposal = new Proposal();
      proposal.setMode("EDIT");
      // The suggestions list was already filled in with the original appointment's details by
      // RescheduleActivity.onShareSuggestions.
      proposal.setAppointments(chatInfoCallback.suggestions);
      proposalMessage.setProposal(proposal);

      // send message to student
      proposalMessage.setDialogId(dialog.getDialogId());

      // info
      proposalMessage.setSenderId(chatInfoCallback.instantMessaging.getUserId());
      // First and last name are joined by one space, e.g. "A" and "B" give "A B".
      if (person != null) proposalMessage.setSenderName(person.getFirstName() + " " + person.getLastName());

      // send message
      chatInfoCallback.instantMessaging.getMessagesDispatcher().sendMessage(
          dialog, proposalMessage, new ProposalMessageCallback(this));
    } else {
      // dismiss progress
      DialogHelper.dismissDialog(chatInfoCallback.activity, chatInfoCallback.progressDialog);

      // show toast error
      Toast.makeText(chatInfoCallback.activity, R.string.make_sure_internet_connection, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFailure(String error) {
    // dismiss progress
    DialogHelper.dismissDialog(chatInfoCallback.activity, chatInfoCallback.progressDialog);

    // show toast error
    Toast.makeText(chatInfoCallback.activity, R.string.make_sure_internet_connection, Toast.LENGTH_SHORT).show();
  }
}
