/*
 * Resolves a chat dialog from one of four starting points (an appointment, a tutor id, a ChatInfo
 * or a raw dialog id) while a progress dialog is shown, then hands the caller an Intent through
 * ChatListener. Each constructor stores its input and immediately starts the matching load. The
 * appointment and tutor paths first ask the backend for a ChatInfo over Retrofit, and then every
 * path fetches the dialog by key from the instant-messaging API. An AVAILABLE dialog is written to
 * the cache and delivered as a ChatActivity intent; any failure, empty body or other response code
 * makes dismissDialog deliver a messages-tab intent instead.
 */
package com.caldetro.caldetro.instant_messaging.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.exception.NotLoggedInException;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback.ResponseCode;
import com.caldetro.caldetro.instant_messaging.model.ChatInfo;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.storage.DialogCache;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.util.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unused")
public class ChatHelper {

    public static final String TAG = "ChatHelper";
    /**
     * Receives the resulting Intent of each load path; the helper never starts an activity itself,
     * so the listener decides whether to launch it.
     */
    private ChatListener chatListener;
    /**
     * Written with the resolved dialog before the chat intent is delivered.
     */
    private DialogCache instantMessagingCache;
    private ProgressDialog progressDialog;
    private ChatInfo chatInfo;
    /**
     * Only the field matching the constructor used is set; appointment, chatInfo and dialogId stay
     * null and tutorId stays 0 otherwise.
     */
    private Appointment appointment;
    private long tutorId;
    private Context context;
    private String dialogId;
    /**
     * Assigned at the start of each load method and then read from the asynchronous callbacks.
     */
    private InstantMessaging instantMessaging;

    public interface ChatListener {
        void onIntentReady(Intent intent);
    }

    /**
     * Only this constructor checks isLogged up front. When the user is not logged in, the progress
     * dialog is shown and dismissed at once and the listener gets the messages-tab intent before
     * the constructor returns, so the listener must tolerate being called during construction.
     */
    public ChatHelper(Context context, Appointment appointment, ChatListener chatListener) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.loading_chat));
        progressDialog.setMessage(context.getString(R.string.please_wait));
        this.appointment = appointment;
        instantMessagingCache = new DialogCache(context);
        this.chatListener = chatListener;
        if (InstantMessagingHelper.getInstance().isLogged()) {
            loadChat();
        } else {
            DialogHelper.showDialog(context, progressDialog);
            dismissDialog();
        }
    }

    /**
     * Not-logged-in state is handled inside loadTutorChat through NotLoggedInException rather than
     * a prior isLogged check.
     */
    public ChatHelper(Context context, long tutorId, ChatListener chatListener) {
        this.context = context;
        this.tutorId = tutorId;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.loading_chat));
        progressDialog.setMessage(context.getString(R.string.please_wait));
        instantMessagingCache = new DialogCache(context);
        this.chatListener = chatListener;
        loadTutorChat();
    }

    /**
     * chatInfo must be non-null, because its dialog key is read directly without a backend lookup.
     */
    public ChatHelper(Context context, ChatInfo chatInfo, ChatListener chatListener) {
        this.context = context;
        this.chatInfo = chatInfo;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.loading_chat));
        progressDialog.setMessage(context.getString(R.string.please_wait));
        instantMessagingCache = new DialogCache(context);
        this.chatListener = chatListener;
        loadChatForPackage();
    }

    /**
     * The given string is used as the dialog key as is.
     */
    public ChatHelper(Context context, String dialogId, ChatListener chatListener) {
        this.context = context;
        this.dialogId = dialogId;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.loading_chat));
        progressDialog.setMessage(context.getString(R.string.please_wait));
        instantMessagingCache = new DialogCache(context);
        this.chatListener = chatListener;
        loadChatFromDialogId();
    }

    /**
     * Fallback route for every non-chat outcome. It reads IS_SWITCH_TUTOR from the default shared
     * preferences (false when absent). True targets TutorActivity with a switch_tab extra; false
     * targets MainActivity with a fragment_choice extra. Both carry R.id.tab_messages, and the
     * progress dialog is hidden before the listener is called.
     */
    private void dismissDialog() {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_SWITCH_TUTOR", false)) {
            DialogHelper.dismissDialog(context, progressDialog);
            Intent intent = new Intent(context, TutorActivity.class);
            intent.putExtra("switch_tab", R.id.tab_messages);
            chatListener.onIntentReady(intent);
        } else {
            DialogHelper.dismissDialog(context, progressDialog);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("fragment_choice", R.id.tab_messages);
            chatListener.onIntentReady(intent);
        }
    }

    /**
     * Two-step lookup: the backend maps the appointment id to a ChatInfo, then its dialog key is
     * fetched from the instant-messaging API.
     */
    private void loadChat() {
        DialogHelper.showDialog(context, progressDialog);
        try {
            Log.d(TAG, "loading commenced: " + System.currentTimeMillis());
            // May throw NotLoggedInException, caught below, before any request is enqueued.
            this.instantMessaging = InstantMessagingHelper.getInstance().getInstantMessagingApi();
            new ApiService(context).chatApi().getChatInfo(appointment.getId()).enqueue(new Callback<ChatInfo>() {
                @Override
                public void onResponse(Call<ChatInfo> call, final Response<ChatInfo> response) {
                    // A non-2xx response and a null body both fall through to the messages-tab
                    // fallback.
                    if (response.isSuccessful()) {
                        ChatInfo responseChatInfo = response.body();
                        if (responseChatInfo != null) {
                            // The fully qualified callback type is needed because
                            // retrofit2.Callback already owns the simple name Callback in this
                            // file.
                            instantMessaging.getDialogsReceiver().getDialog(responseChatInfo.getDialogKey(), new com.caldetro.caldetro.instant_messaging.messaging.callback.Callback<Dialog>() {
                                @Override
                                public void onFailure(String message) {
                                    dismissDialog();
                                }

                                @Override
                                public void onSuccess(ResponseCode responseCode, Dialog dialog) {
                                    // The progress dialog is hidden before the response code is
                                    // checked, so on the non-AVAILABLE branch dismissDialog hides
                                    // it a second time.
                                    DialogHelper.dismissDialog(context, progressDialog);
                                    if (responseCode.equals(ResponseCode.AVAILABLE)) {
                                        // addDialog runs only when updateDialog returns false, so
                                        // the cache is written on both outcomes before the chat
                                        // intent is built.
                                        if (!instantMessagingCache.updateDialog(dialog))
                                            instantMessagingCache.addDialog(dialog);
                                        openChatActivity(dialog);
                                    } else {
                                        dismissDialog();
                                    }

                                }
                            });
                        } else {
                            dismissDialog();
                        }
                    } else {
                        dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<ChatInfo> call, Throwable t) {
                    // Covers transport errors and any failure Retrofit reports here rather than as
                    // an unsuccessful response.
                    dismissDialog();
                }
            });

        } catch (NotLoggedInException ex) {
            // Catches only the synchronous NotLoggedInException from obtaining the API; errors
            // after enqueue arrive through the onFailure callbacks instead.
            dismissDialog();
        }
    }

    /**
     * Skips the backend call and uses the dialog key already held in chatInfo; otherwise it
     * follows the same success and fallback rules as loadChat.
     */
    private void loadChatForPackage() {
        DialogHelper.showDialog(context, progressDialog);
        try {
            Log.d(TAG, "loading commenced: " + System.currentTimeMillis());
            this.instantMessaging = InstantMessagingHelper.getInstance().getInstantMessagingApi();
            this.instantMessaging.getDialogsReceiver().getDialog(chatInfo.getDialogKey(), new com.caldetro.caldetro.instant_messaging.messaging.callback.Callback<Dialog>() {
                @Override
                public void onFailure(String message) {
                    dismissDialog();
                }

                @Override
                public void onSuccess(ResponseCode responseCode, Dialog dialog) {
                    DialogHelper.dismissDialog(context, progressDialog);
                    if (responseCode.equals(ResponseCode.AVAILABLE)) {
                        if (!instantMessagingCache.updateDialog(dialog))
                            instantMessagingCache.addDialog(dialog);
                        openChatActivity(dialog);
                    } else {
                        dismissDialog();
                    }
                }
            });
        } catch (NotLoggedInException ex) {
            dismissDialog();
        }
    }

    /**
     * Same flow as loadChatForPackage, but uses the stored dialogId directly as the key.
     */
    private void loadChatFromDialogId() {
        DialogHelper.showDialog(context, progressDialog);
        try {
            Log.d(TAG, "loading commenced: " + System.currentTimeMillis());
            this.instantMessaging = InstantMessagingHelper.getInstance().getInstantMessagingApi();

            this.instantMessaging.getDialogsReceiver().getDialog(dialogId, new com.caldetro.caldetro.instant_messaging.messaging.callback.Callback<Dialog>() {
                @Override
                public void onFailure(String message) {
                    dismissDialog();
                }

                @Override
                public void onSuccess(ResponseCode responseCode, Dialog dialog) {
                    DialogHelper.dismissDialog(context, progressDialog);
                    if (responseCode.equals(ResponseCode.AVAILABLE)) {
                        if (!instantMessagingCache.updateDialog(dialog))
                            instantMessagingCache.addDialog(dialog);
                        openChatActivity(dialog);
                    } else {
                        dismissDialog();
                    }
                }
            });
        } catch (NotLoggedInException ex) {
            dismissDialog();
        }
    }

    /**
     * Mirrors loadChat step for step, except the ChatInfo comes from getTutorChatInfo using
     * tutorId.
     */
    private void loadTutorChat() {
        DialogHelper.showDialog(context, progressDialog);
        try {
            Log.d(TAG, "loading commenced: " + System.currentTimeMillis());
            // Obtained before enqueueing so a logged-out user goes straight to the fallback with
            // no network call.
            instantMessaging = InstantMessagingHelper.getInstance().getInstantMessagingApi();
            new ApiService(context).chatApi().getTutorChatInfo(tutorId).enqueue(new Callback<ChatInfo>() {
                @Override
                public void onResponse(Call<ChatInfo> call, final Response<ChatInfo> response) {
                    if (response.isSuccessful()) {
                        ChatInfo responseChatInfo = response.body();
                        if (responseChatInfo != null) {
                            instantMessaging.getDialogsReceiver().getDialog(responseChatInfo.getDialogKey(), new com.caldetro.caldetro.instant_messaging.messaging.callback.Callback<Dialog>() {
                                @Override
                                public void onFailure(String message) {
                                    dismissDialog();
                                }

                                @Override
                                public void onSuccess(ResponseCode responseCode, Dialog dialog) {
                                    DialogHelper.dismissDialog(context, progressDialog);
                                    if (responseCode.equals(ResponseCode.AVAILABLE)) {
                                        if (!instantMessagingCache.updateDialog(dialog))
                                            instantMessagingCache.addDialog(dialog);
                                        openChatActivity(dialog);
                                    } else {
                                        dismissDialog();
                                    }

                                }
                            });
                        } else {
                            dismissDialog();
                        }
                    } else {
                        dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<ChatInfo> call, Throwable t) {
                    dismissDialog();
                }
            });

        } catch (NotLoggedInException ex) {
            dismissDialog();
        }
    }

    /**
     * Packs the resolved dialog under the DIALOG extra for ChatActivity and passes the intent to
     * the listener without starting it.
     */
    private void openChatActivity(Dialog dialog) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("DIALOG", dialog);
        chatListener.onIntentReady(intent);
    }
}
