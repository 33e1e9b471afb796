/*
 * Last step: after the proposal message is sent, it dismisses the progress dialog and builds a
 * ChatHelper from the activity and its original appointment. ChatHelper delivers an intent, which
 * opens the chat and closes RescheduleActivity. A failed send instead dismisses the dialog and
 * shows the connection toast.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.widget.Toast;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;

class ProposalMessageCallback implements com.caldetro.caldetro.instant_messaging.messaging.callback.Callback<Message> {
  final DialogCallback dialogCallback;

  ProposalMessageCallback(DialogCallback dialogCallback) {
    this.dialogCallback = dialogCallback;
  }

  /**
   * The response code is not checked, so every onSuccess call takes this same path.
   */
  @Override
  public void onSuccess(Callback.ResponseCode responseCode, Message message) {
    // dismiss progress
    DialogHelper.dismissDialog(dialogCallback.chatInfoCallback.activity, dialogCallback.chatInfoCallback.progressDialog);

    // go to the chat activity
    new ChatHelper(dialogCallback.chatInfoCallback.activity, dialogCallback.chatInfoCallback.activity.appointment, intent -> {
      ActivityUtil.startActivity(dialogCallback.chatInfoCallback.activity, intent);
      // finish runs after the chat activity is started, so going back from the chat skips the
      // reschedule screen.
      dialogCallback.chatInfoCallback.activity.finish();
    });
  }

  @Override
  public void onFailure(String error) {
    // dismiss progress
    DialogHelper.dismissDialog(dialogCallback.chatInfoCallback.activity, dialogCallback.chatInfoCallback.progressDialog);

    // show toast error
    Toast.makeText(dialogCallback.chatInfoCallback.activity, R.string.make_sure_internet_connection, Toast.LENGTH_SHORT).show();
  }
}
