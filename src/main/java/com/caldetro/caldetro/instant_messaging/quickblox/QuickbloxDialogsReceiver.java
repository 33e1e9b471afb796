/*
 * Fetches chat dialogs and message history from the Quickblox REST chat service and hands the
 * results to callers through callbacks. Raw Quickblox dialogs and messages are turned into the
 * app's Dialog and Message models by converter classes, and dialog conversion uses the current
 * person's id. A fetched dialog list is also written to the local cache, and an UNREAD_COUNT local
 * broadcast follows. Every request runs through performAsync, so results arrive later in SDK
 * callbacks rather than as return values. Message pages are sorted newest first by date_sent and
 * paged with a skip count and a limit.
 */
package com.caldetro.caldetro.instant_messaging.quickblox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.instant_messaging.messaging.DialogsReceiver;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.messaging.callback.EmptyCallback;
import com.caldetro.caldetro.instant_messaging.messaging.callback.QbEntityCallbackWrapper;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.converter.QbChatListConverter;
import com.caldetro.caldetro.instant_messaging.quickblox.converter.QbDialogConverter;
import com.caldetro.caldetro.instant_messaging.quickblox.converter.QbListDialogConverter;
import com.caldetro.caldetro.instant_messaging.util.CacheHelper;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.util.ErrorLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class QuickbloxDialogsReceiver implements DialogsReceiver {

    private static final String TAG = "QuickbloxDialogsReceiver";

    /**
     * Used for the cache helper, string resources and the local broadcast manager.
     */
    private Context context;

    private CacheHelper cacheHelper;

    /**
     * May be null when no cached student existed when the owner was built. Dialog conversion and
     * the dialog lookups depend on its id.
     */
    private Person person;

    QuickbloxDialogsReceiver(Context context, Person person) {
        this.context = context;
        this.person = person;

        cacheHelper = new CacheHelper(context);
    }

    private InstantMessaging getInstantMessaging() {
        return InstantMessagingHelper.getInstance().getInstantMessaging();
    }

    @Override
    public void getChatDialogsAndHistory() {
    }

    @Override
    public void deleteChatMessages(Set<String> msgs, boolean force, final QBEntityCallback<Void> callback) {
        // The force flag is passed to the SDK unchanged. Success and error are forwarded to the
        // caller's callback as they arrive.
        QBRestChatService.deleteMessages(msgs, force)
                .performAsync(new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, Bundle bundle) {
                        callback.onSuccess(aVoid, bundle);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void getChatDialogs(final Callback<List<Dialog>> callback) {
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        // Caps one request at 50 dialogs. Dialogs beyond that are not fetched by this call.
        requestBuilder.setLimit(50);

        // A null dialog type is passed, so the request filters only by the builder.
        QBRestChatService.getChatDialogs(null, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(final ArrayList<QBChatDialog> dialogs, Bundle args) {
                // Conversion needs the person's id, so the cache, callback and broadcast steps all
                // sit inside this check.
                if (person != null) {
                    Log.e(TAG, "Successfully retrieved chat dialogs");
                    List<Dialog> newDialogList = new QbListDialogConverter(person.getId()).convert(dialogs);
                    // The cache is updated before the callback runs. Code the callback triggers
                    // that reads the cache then sees the new list.
                    cacheHelper.updateChatDialogs(newDialogList);
                    callback.onSuccess(Callback.ResponseCode.AVAILABLE, newDialogList);

                    // Listeners for UNREAD_COUNT are told to refresh once the new dialogs are
                    // cached.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("UNREAD_COUNT"));
                }
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e(TAG, context.getString(R.string.failed_to_load_chat) + e);
                // The exception's text is the failure reason the caller receives.
                callback.onFailure(e.toString());
            }
        });
    }

    @Override
    public void loadChatHistory(final QBChatDialog dialog, int lastMessageDateSent, final QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        QBMessageGetBuilder messageGetBuilder = new QBMessageGetBuilder();
        // The argument is used as a skip count, not as a time. With HISTORY_LIMIT 100 and a value
        // of 100, the second-newest block of 100 messages comes back.
        messageGetBuilder.setSkip(lastMessageDateSent);
        messageGetBuilder.setLimit(QuickbloxInstantMessaging.HISTORY_LIMIT);
        messageGetBuilder.sortDesc("date_sent");
        // Fetching these messages does not mark them read on the server.
        messageGetBuilder.markAsRead(false);

        // Only onSuccess is overridden here. The wrapper is given the caller's callback.
        QBRestChatService.getDialogMessages(dialog, messageGetBuilder).performAsync(new QbEntityCallbackWrapper<ArrayList<QBChatMessage>>(callback) {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> messages, Bundle args) {
                // Collect the sender ids of the loaded messages
                Set<Integer> senderIds = new HashSet<>();
                for (QBChatMessage message : messages) {
                    senderIds.add(message.getSenderId());
                }
                callback.onSuccess(messages, args);
            }
        });
    }

    @Override
    public void getChatHistory(final Dialog dialog, int lastMessageDateSent, final Callback<List<Message>> callback) {
        QBMessageGetBuilder messageGetBuilder = new QBMessageGetBuilder();
        // This page size is 50, not HISTORY_LIMIT. A skip of 50 therefore returns the 51st to
        // 100th newest messages.
        messageGetBuilder.setLimit(50);
        messageGetBuilder.setSkip(lastMessageDateSent);
        messageGetBuilder.sortDesc("date_sent");

        // A dialog object is built from the id alone, because the request needs only the dialog
        // id.
        QBChatDialog chatDialog = new QBChatDialog(dialog.getDialogId());

        QBRestChatService.getDialogMessages(chatDialog, messageGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(final ArrayList<QBChatMessage> messages, Bundle args) {
                List<Message> newMessageList = new QbChatListConverter().convert(messages);
                callback.onSuccess(Callback.ResponseCode.AVAILABLE, newMessageList);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onFailure(e.toString());
            }
        });
    }

    @Override
    public void getChatHistory(final Dialog dialog, final Callback<List<Message>> callback) {
        QBMessageGetBuilder messageGetBuilder = new QBMessageGetBuilder();
        // No skip is set, so this always loads the newest HISTORY_LIMIT messages.
        messageGetBuilder.setLimit(QuickbloxInstantMessaging.HISTORY_LIMIT);
        messageGetBuilder.sortDesc("date_sent");

        QBChatDialog chatDialog = new QBChatDialog(dialog.getDialogId());

        QBRestChatService.getDialogMessages(chatDialog, messageGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(final ArrayList<QBChatMessage> messages, Bundle args) {
                List<Message> newMessageList = new QbChatListConverter().convert(messages);
                // The caller gets the converted list before any read receipts go out. Receipt
                // results are only logged and never reach this callback.
                callback.onSuccess(Callback.ResponseCode.AVAILABLE, newMessageList);

                // Send read to all unread messages
                for (final QBChatMessage msg : messages) {
                    // A message counts as unread for the current user when it has no read list or
                    // its read list lacks the user id from getUserId. Each such message gets its
                    // own readMessage call.
                    if (msg.getReadIds() == null || !msg.getReadIds().contains(getInstantMessaging().getUserId())) {
                        getInstantMessaging().getMessagesDispatcher().readMessage(dialog, msg, new EmptyCallback() {
                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "read message: " + msg.getId());
                            }

                            @Override
                            public void onFailure() {
                                Log.d(TAG, "failed to read message: " + msg.getId());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onFailure(e.toString());
            }
        });
    }

    @Override
    public void getDialog(String dialogId, final Callback<Dialog> callback) {
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        // Two custom-data rules select dialogs whose Data record stores this id under DIALOG_KEY.
        // This is a lookup by the app's key, not by the Quickblox dialog id.
        requestBuilder.addRule("data[class_name]", "eq", "Data");
        requestBuilder.addRule("data[DIALOG_KEY]", "eq", dialogId);

        QBRestChatService.getChatDialogs(QBDialogType.GROUP, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> dialogs, Bundle bundle) {
                // Only the first match is used. Any further dialogs with the same key are ignored.
                if (!dialogs.isEmpty()) {
                    QBChatDialog dialog = dialogs.get(0);
                    if (dialog != null) {
                        if (person != null) {
                            // Convert it into our model
                            Dialog d = new QbDialogConverter(person.getId()).convert(dialog);
                            // A conversion that yields null is logged and reported as EMPTY with
                            // null data, the same way as "not found".
                            if (d != null) {
                                callback.onSuccess(Callback.ResponseCode.AVAILABLE, d);
                            } else {
                                ErrorLogger.logMessage("QbDialogConverter: failed to convert dialog, dialogId: " + dialog.getDialogId());
                                callback.onSuccess(Callback.ResponseCode.EMPTY, null);
                            }
                        }
                    } else {
                        callback.onSuccess(Callback.ResponseCode.EMPTY, null);
                    }
                } else {
                    // No dialog found in quickblox
                    callback.onSuccess(Callback.ResponseCode.EMPTY, null);
                }
            }

            @Override
            public void onError(QBResponseException e) {
                // Here the caller receives getMessage(), while the other methods pass toString().
                Log.e(TAG, e.getMessage());
                callback.onFailure(e.getMessage());
            }
        });
    }
}
