/*
 * First step of sending rescheduled suggestions: it receives the server's chat info for the
 * appointment and asks the messaging layer for the matching dialog, passing itself to a
 * DialogCallback. Its five fields are shared state that DialogCallback and ProposalMessageCallback
 * later read through their back-references. An HTTP error or a network failure ends the chain
 * here, with the progress dialog handed to DialogHelper.dismissDialog and the connection toast
 * shown.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.ChatInfo;
import com.caldetro.caldetro.storage.DialogCache;
import com.caldetro.caldetro.ui.util.DialogHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class ChatInfoCallback implements retrofit2.Callback<ChatInfo> {
  final RescheduleActivity activity;
  final com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging instantMessaging;
  final DialogCache dialogCache;
  final List suggestions;
  final ProgressDialog progressDialog;

  ChatInfoCallback(RescheduleActivity activity, com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging instantMessaging,
      DialogCache dialogCache, List suggestions, ProgressDialog progressDialog) {
    this.activity = activity;
    this.instantMessaging = instantMessaging;
    this.dialogCache = dialogCache;
    this.suggestions = suggestions;
    this.progressDialog = progressDialog;
  }

  @Override
  public void onResponse(Call<ChatInfo> call, Response<ChatInfo> response) {
    // Only a 2xx status moves on, and the dialog key from the body selects which dialog to fetch.
    if (response.isSuccessful()) {
      ChatInfo chatInfo = response.body();

      // get dialog
      instantMessaging.getDialogsReceiver().getDialog(chatInfo.getDialogKey(), new DialogCallback(this));
    } else {
      // dismiss progress
      DialogHelper.dismissDialog(activity, progressDialog);

      // show toast error
      Toast.makeText(activity, R.string.make_sure_internet_connection, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Runs when no response arrived at all, such as with no network, and is handled the same as a
   * non-2xx status.
   */
  @Override
  public void onFailure(Call<ChatInfo> call, Throwable t) {
    // dismiss progress
    DialogHelper.dismissDialog(activity, progressDialog);

    // show toast error
    Toast.makeText(activity, R.string.make_sure_internet_connection, Toast.LENGTH_SHORT).show();
  }
}
