/*
 * Turns the app's Dialog and Message models into QuickBlox chat messages and sends, reads, deletes
 * and downloads them, reporting results through the app's Callback or EmptyCallback. Each send
 * builds a QBChatMessage with custom properties (ID, SENDER_NAME, TYPE and a Gson JSON payload),
 * rebuilds a QBChatDialog from the Dialog's id, room JID and occupants, binds it with initForChat,
 * then sends it. Audio and file sends first upload the file with QBContent and build the message
 * only inside the upload's success handler, so the attachment can carry the uploaded file's uid
 * and URL. Successful chat sends convert the sent message back through QbChatConverter, hand it to
 * the callback and then add it to the dialog's cached messages through the shared CacheHelper.
 */
package com.caldetro.caldetro.instant_messaging.quickblox;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBSystemMessagesManager;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.MessagesDispatcher;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.messaging.callback.EmptyCallback;
import com.caldetro.caldetro.instant_messaging.model.Attachment;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.converter.QbChatConverter;
import com.caldetro.caldetro.instant_messaging.util.CacheHelper;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.util.AdminNotifier;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

import org.jivesoftware.smack.SmackException;

/**
 * Holds no per-dialog state: every method rebuilds its QBChatDialog from the given Dialog, so
 * calls do not depend on one another except through the shared cache.
 */
class QuickbloxMessagesDispatcher implements MessagesDispatcher {

    public static final String TAG = QuickbloxMessagesDispatcher.class.getSimpleName();

    /**
     * Used to resolve localized message bodies and to pass to the admin notifier on upload
     * failure.
     */
    private Context context;
    /**
     * Shared by reads, which reset a dialog's unread count, and by successful sends, which append
     * the new message to the dialog's cache.
     */
    private CacheHelper cacheHelper;

    /**
     * Creates its own CacheHelper from the given context rather than receiving one.
     */
    QuickbloxMessagesDispatcher(Context context){
        this.context = context;
        this.cacheHelper = new CacheHelper(context);
    }

    /**
     * Looked up on every call instead of being stored, so the sender id reflects whatever
     * InstantMessaging the helper holds at the time of the call.
     */
    private InstantMessaging getInstantMessaging() {
        return InstantMessagingHelper.getInstance().getInstantMessaging();
    }

    /**
     * Maps a name or URL to a MIME type by its extension, for example "report.pdf" gives "pdf" and
     * MimeTypeMap returns "application/pdf"; an extension MimeTypeMap does not know yields null.
     */
    public static String getMimeType(String url){

        String ext;
        // With no dot, lastIndexOf gives -1, so the substring starts at 0 and the whole string is
        // looked up as the extension.
        ext = url.substring(url.lastIndexOf(".")+1);
        String type = null;

        if (ext != null){
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(ext);
        }

        return type;
    }

    /**
     * Sends a deletion notice as a system message to every occupant. The callback hears whether
     * every occupant was sent the notice.
     */
    @Override
    public void deleteMessage(Dialog dialog, Message message, final Callback<Message> callback) {

        // Built like a text message from sendMessage, but flagged so the server does not keep it
        // in history.
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setBody(message.getMessage());
        chatMessage.setSenderId(getInstantMessaging().getUserId());
        chatMessage.setDateSent(message.getTimestamp());
        chatMessage.setProperty("save_to_history", "0");
        chatMessage.setProperty("send_to_chat", "1");
        // The notice gets a fresh random ID, not the id of the message being deleted.
        chatMessage.setProperty("ID", UUID.randomUUID().toString());
        chatMessage.setProperty("SENDER_NAME", message.getSenderName());
        Gson gson = new Gson();
        chatMessage.setProperty("PROPOSAL", gson.toJson(message.getProposal()));
        // A type of 0 is treated as unset and replaced by the TEXT type's value.
        if(message.getType() != 0)
            chatMessage.setProperty("TYPE", String.valueOf(message.getType()));
        else
            chatMessage.setProperty("TYPE", String.valueOf(Message.Type.TEXT.getValue()));
        chatMessage.setSaveToHistory(false);
        chatMessage.setMarkable(true);

        QBChatDialog chatDialog;

        // Group dialogs are rebuilt with all occupants; any other type is rebuilt as a private
        // dialog with the one other participant.
        if(dialog.getDialogType().equals(Dialog.DialogType.GROUP)) {
            chatDialog = DialogUtils.buildDialog(
                    dialog.getName(), QBDialogType.GROUP, dialog.getOccupantsIds()
            );
        }
        else {
            // Picks the occupant who is not the current user, for example occupants [5, 9] with
            // user 5 gives 9; the list must hold at least two ids or get(1) throws.
            int occupant = dialog.getOccupantsIds().get(0) == getInstantMessaging().getUserId() ? dialog.getOccupantsIds().get(1) : dialog.getOccupantsIds().get(0);
            chatDialog = DialogUtils.buildPrivateDialog(occupant);
        }
        chatDialog.setDialogId(dialog.getDialogId());
        chatDialog.setRoomJid(dialog.getRoomJid());
        // Binds the rebuilt dialog to the chat service; the dialog id, room JID and occupants set
        // above are what the notice loop reads.
        chatDialog.initForChat(QBChatService.getInstance());
        QBSystemMessagesManager systemMessagesManager = QBChatService.getInstance().getSystemMessagesManager();
        // The system messages are sent synchronously, so the callback fires on the calling thread
        // before this method returns.
        if (sendSystemMessageAboutDeletingMessage(systemMessagesManager, chatMessage, chatDialog)) {
            callback.onSuccess(Callback.ResponseCode.AVAILABLE, message);
        } else {
            callback.onFailure("Chat is not connected");
        }
    }

    @Override
    public void downloadAudio(String fileId, QBProgressCallback progressCallback, final Callback<InputStream> callback) {
        // Forwards each progress update to the caller's progress callback; the stream is passed on
        // unread and is not closed here.
        QBContent.downloadFile(fileId, progress -> progressCallback.onProgressUpdate(progress), null
        ).performAsync(new QBEntityCallback<InputStream>() {
            @Override
            public void onSuccess(InputStream inputStream, Bundle bundle) {
                callback.onSuccess(Callback.ResponseCode.AVAILABLE, inputStream);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onFailure(e.toString());
            }
        });
    }

    @Override
    public void downloadFile(String fileId, final Callback<InputStream> callback) {
        // Same as downloadAudio but without progress reporting.
        QBContent.downloadFile(fileId).performAsync(new QBEntityCallback<InputStream>() {
            @Override
            public void onSuccess(InputStream inputStream, Bundle bundle) {
                callback.onSuccess(Callback.ResponseCode.AVAILABLE, inputStream);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onFailure(e.toString());
            }
        });
    }

    @Override
    public void readMessage(final Dialog dialog, QBChatMessage message, final EmptyCallback callback) {
        Log.d(TAG, "Reading message");
        QBChatDialog chatDialog;

        // Same dialog rebuild as in deleteMessage, with the same two-occupant requirement for
        // non-group dialogs.
        if(dialog.getDialogType().equals(Dialog.DialogType.GROUP)) {
            chatDialog = DialogUtils.buildDialog(
                    dialog.getName(), QBDialogType.GROUP, dialog.getOccupantsIds()
            );
        }
        else {
            int occupant = dialog.getOccupantsIds().get(0) == getInstantMessaging().getUserId() ? dialog.getOccupantsIds().get(1) : dialog.getOccupantsIds().get(0);
            chatDialog = DialogUtils.buildPrivateDialog(occupant);
        }
        chatDialog.setDialogId(dialog.getDialogId());
        chatDialog.setRoomJid(dialog.getRoomJid());
        chatDialog.initForChat(QBChatService.getInstance());
        // Marks the message read on the server; local state changes only in the success handler.
        chatDialog.readMessage(message, new QBEntityCallback() {
            @Override
            public void onSuccess(Object o, Bundle bundle) {
                Log.d(TAG, "Message read " + dialog.getDialogId() + " " + message.getDialogId());
                // The cached unread count is reset only after the server confirms the read, so a
                // failed read leaves the local count unchanged.
                cacheHelper.resetUnreadMessagesCount(dialog.getDialogId());
                callback.onSuccess();
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d(TAG, "Failed read message: " + e);
                callback.onFailure();
            }
        });
    }

    @Override
    public void sendAudio(Dialog dialog, Message message, File file, Message.Type type, final Callback<Message> callback) {
        // Uploads with a no-op progress listener; nothing about the chat message is built until
        // the upload succeeds.
        QBContent.uploadFileTask(file, true, "", bytesRead -> {

        }).performAsync(new QBEntityCallback<QBFile>() {
            @Override
            public void onSuccess(QBFile qbFile, Bundle bundle) {
                // Writes the uploaded file's uid into the caller's Message, so the FILE JSON below
                // carries it.
                message.getFile().setId(qbFile.getUid());
                QBChatMessage chatMessage = new QBChatMessage();
                chatMessage.setMarkable(true);
                QBAttachment attachment = new QBAttachment("audio");
                attachment.setId(qbFile.getUid());
                // Prefers the private URL and falls back to the public one when the private URL is
                // null.
                if(qbFile.getPrivateUrl() != null){
                    attachment.setUrl(qbFile.getPrivateUrl());
                }
                else{
                    attachment.setUrl(qbFile.getPublicUrl());
                }
                // Copies the duration from the message's first attachment; a null list skips this,
                // but an empty list makes get(0) throw.
                if(message.getAttachments() != null) {
                    attachment.setDuration(message.getAttachments().get(0).getDuration());
                }
                chatMessage.addAttachment(attachment);
                // Uses the uploaded file's uid as the message ID instead of a random UUID.
                chatMessage.setProperty("ID", qbFile.getUid());
                chatMessage.setMarkable(true);
                chatMessage.setSenderId(getInstantMessaging().getUserId());
                // The body text follows the message's own type, while the TYPE property below
                // follows the type parameter, so the two can differ.
                if(Message.Type.getTypeFromValue(message.getType()) == Message.Type.AUDIO) {
                    chatMessage.setBody(context.getString(R.string.voice_message));
                }
                else{
                    chatMessage.setBody(context.getString(R.string.attachment));
                }
                chatMessage.setDateSent(message.getTimestamp());
                chatMessage.setProperty("save_to_history", "1");
                chatMessage.setProperty("SENDER_NAME", message.getSenderName());
                chatMessage.setProperty("TYPE", String.valueOf(type.getValue()));
                Gson gson = new Gson();
                chatMessage.setProperty("FILE", gson.toJson(message.getFile()));
                chatMessage.setSaveToHistory(true);
                // Always rebuilt as a group dialog and sent without joining, whatever the Dialog's
                // type.
                QBChatDialog chatDialog = DialogUtils.buildDialog(
                        dialog.getName(), QBDialogType.GROUP, dialog.getOccupantsIds()
                );
                chatDialog.setDialogId(dialog.getDialogId());
                chatDialog.setRoomJid(dialog.getRoomJid());
                chatDialog.initForChat(QBChatService.getInstance());
                chatDialog.sendMessageWithoutJoin(chatMessage, new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, Bundle bundle) {
                        Log.d(TAG, "Message sent successfully");
                        Message newMessage = new QbChatConverter().convert(chatMessage);
                        // The callback runs before the cache update, so the caller sees the
                        // message before it is cached.
                        callback.onSuccess(Callback.ResponseCode.AVAILABLE, newMessage);
                        cacheHelper.updateDialogMessagesCache(dialog, newMessage);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.d(TAG, "Failed to send message: " + e.toString());
                        // A failed send is reported through onSuccess with ResponseCode.EMPTY and
                        // the converted unsent message, not through onFailure, and the cache is
                        // not updated.
                        callback.onSuccess(Callback.ResponseCode.EMPTY, new QbChatConverter().convert(chatMessage));
                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {
                // A failed upload is likewise reported through onSuccess with EMPTY, returning the
                // caller's original message.
                callback.onSuccess(Callback.ResponseCode.EMPTY, message);
            }
        });
    }

    @Override
    public void sendFile(Dialog dialog, Message message, File file, Message.Type type, final Callback<Message> callback) {
        QBContent.uploadFileTask(file, true, "",
                bytesRead -> {

        }).performAsync(new QBEntityCallback<QBFile>() {
            @Override
            public void onSuccess(QBFile qbFile, Bundle bundle) {
                // As in sendAudio, the caller's Message gets the uploaded file's uid before FILE
                // is serialized.
                message.getFile().setId(qbFile.getUid());
                QBChatMessage chatMessage = new QBChatMessage();
                chatMessage.setMarkable(true);
                String fileName = message.getFile().getName();
                fileName.substring(fileName.lastIndexOf(".")+1);
                QBAttachment attachment;
                // Images become a "photo" attachment; every other type becomes a "pdf" attachment
                // whose content type is looked up from the file name's extension.
                if(type == Message.Type.IMAGE) {
                    attachment = new QBAttachment("photo");
                }
                else{
                    attachment = new QBAttachment("pdf");
                    // For example "notes.docx" is looked up as "docx"; an unknown extension sets a
                    // null content type.
                    attachment.setContentType(getMimeType(fileName));
                }
                attachment.setName(fileName);
                attachment.setId(qbFile.getUid());
                // Only a private URL is used here; if it is null the attachment carries no URL.
                if(qbFile.getPrivateUrl() != null){
                    attachment.setUrl(qbFile.getPrivateUrl());
                }
                chatMessage.addAttachment(attachment);
                chatMessage.setProperty("ID", qbFile.getUid());
                chatMessage.setMarkable(true);
                chatMessage.setSenderId(getInstantMessaging().getUserId());
                // The body text follows the message's own type, falling back to the generic
                // attachment text for anything other than IMAGE or FILE.
                Message.Type fileType = Message.Type.getTypeFromValue(message.getType());
                switch (fileType) {
                    case IMAGE:
                        chatMessage.setBody(context.getString(R.string.photo));
                        break;
                    case FILE:
                        chatMessage.setBody(context.getString(R.string.file));
                        break;
                    default:
                        chatMessage.setBody(context.getString(R.string.attachment));
                        break;

                }

                chatMessage.setDateSent(message.getTimestamp());
                chatMessage.setProperty("save_to_history", "1");
                chatMessage.setProperty("SENDER_NAME", message.getSenderName());
                // TYPE comes from the type parameter, which also chose the attachment kind above.
                chatMessage.setProperty("TYPE", String.valueOf(type.getValue()));
                Gson gson = new Gson();
                chatMessage.setProperty("FILE", gson.toJson(message.getFile()));
                chatMessage.setSaveToHistory(true);
                // Always rebuilt as a group dialog and sent without joining, as in sendAudio.
                QBChatDialog chatDialog = DialogUtils.buildDialog(
                        dialog.getName(), QBDialogType.GROUP, dialog.getOccupantsIds()
                );
                chatDialog.setDialogId(dialog.getDialogId());
                chatDialog.setRoomJid(dialog.getRoomJid());
                chatDialog.initForChat(QBChatService.getInstance());
                chatDialog.sendMessageWithoutJoin(chatMessage, new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, Bundle bundle) {
                        Log.d(TAG, "Message sent successfully");
                        Message newMessage = new QbChatConverter().convert(chatMessage);
                        callback.onSuccess(Callback.ResponseCode.AVAILABLE, newMessage);
                        cacheHelper.updateDialogMessagesCache(dialog, newMessage);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.d(TAG, "Failed to send message: " + e.toString());
                        // A failed send is reported through onSuccess with EMPTY, and the cache is
                        // not updated.
                        callback.onSuccess(Callback.ResponseCode.EMPTY, new QbChatConverter().convert(chatMessage));
                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {
                // Unlike sendAudio, a failed upload notifies the admin and reaches the caller
                // through onFailure with the exception message.
                AdminNotifier.getInstance().notifyAdmin(context, "Quickblox error sending file", e.getMessage());
                callback.onFailure(e.getMessage());
            }
        });
    }

    @Override
    public void sendLocation(Dialog dialog, Message message, final Callback<Message> callback) {
        final QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setSenderId(getInstantMessaging().getUserId());
        // The body is fixed localized text; the coordinates travel only in the LOCATION property.
        chatMessage.setBody(context.getString(R.string.location));
        chatMessage.setDateSent(message.getTimestamp());
        chatMessage.setProperty("save_to_history", "1");
        chatMessage.setProperty("SENDER_NAME", message.getSenderName());
        chatMessage.setProperty("TYPE", String.valueOf(Message.Type.LOCATION.getValue()));
        Gson gson = new Gson();
        // Serializes the message's location with Gson into one JSON string property.
        chatMessage.setProperty("LOCATION", gson.toJson(message.getLocation()));
        chatMessage.setSaveToHistory(true);
        // A fresh random ID marks this message, since there is no uploaded file uid to use.
        chatMessage.setProperty("ID", UUID.randomUUID().toString());
        chatMessage.setMarkable(true);
        // Always rebuilt as a group dialog and sent without joining, whatever the Dialog's type.
        QBChatDialog chatDialog = DialogUtils.buildDialog(
                dialog.getName(), QBDialogType.GROUP, dialog.getOccupantsIds()
        );
        chatDialog.setDialogId(dialog.getDialogId());
        chatDialog.setRoomJid(dialog.getRoomJid());
        chatDialog.initForChat(QBChatService.getInstance());
        chatDialog.sendMessageWithoutJoin(chatMessage, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                Log.d(TAG, "Message sent successfully");
                Message newMessage = new QbChatConverter().convert(chatMessage);
                callback.onSuccess(Callback.ResponseCode.AVAILABLE, newMessage);
                cacheHelper.updateDialogMessagesCache(dialog, newMessage);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d(TAG, "Failed to send message: " + e.toString());
                callback.onSuccess(Callback.ResponseCode.EMPTY, new QbChatConverter().convert(chatMessage));
            }
        });
    }

    @Override
    public void sendMessage(Dialog dialog, Message message, final Callback<Message> callback) {
        final QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setBody(message.getMessage());
        chatMessage.setSenderId(getInstantMessaging().getUserId());
        chatMessage.setDateSent(message.getTimestamp());
        // Unlike deleteMessage, both the property and setSaveToHistory below ask the server to
        // keep this message in history.
        chatMessage.setProperty("save_to_history", "1");
        chatMessage.setProperty("send_to_chat", "1");
        chatMessage.setProperty("ID", UUID.randomUUID().toString());
        chatMessage.setProperty("SENDER_NAME", message.getSenderName());
        Gson gson = new Gson();
        // Gson writes the proposal as JSON; a null proposal becomes the string "null".
        chatMessage.setProperty("PROPOSAL", gson.toJson(message.getProposal()));
        if(message.getType() != 0)
            chatMessage.setProperty("TYPE", String.valueOf(message.getType()));
        else
            chatMessage.setProperty("TYPE", String.valueOf(Message.Type.TEXT.getValue()));
        chatMessage.setSaveToHistory(true);
        chatMessage.setMarkable(true);

        QBChatDialog chatDialog;

        // Group dialogs are rebuilt with all occupants; any other type is rebuilt as private with
        // the other participant, which needs at least two occupant ids.
        if(dialog.getDialogType().equals(Dialog.DialogType.GROUP)) {
            chatDialog = DialogUtils.buildDialog(
                    dialog.getName(), QBDialogType.GROUP, dialog.getOccupantsIds()
            );
        }
        else {
            int occupant = dialog.getOccupantsIds().get(0) == getInstantMessaging().getUserId() ? dialog.getOccupantsIds().get(1) : dialog.getOccupantsIds().get(0);
            chatDialog = DialogUtils.buildPrivateDialog(occupant);
        }
        chatDialog.setDialogId(dialog.getDialogId());
        chatDialog.setRoomJid(dialog.getRoomJid());
        chatDialog.initForChat(QBChatService.getInstance());
        // Only PRIVATE dialogs use sendMessage; every other type, including GROUP, is sent without
        // joining the room.
        if(dialog.getDialogType().equals(Dialog.DialogType.PRIVATE)) {
            chatDialog.sendMessage(chatMessage, new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid, Bundle bundle) {
                    Log.d(TAG, "Message sent successfully");
                    Message newMessage = new QbChatConverter().convert(chatMessage);
                    callback.onSuccess(Callback.ResponseCode.AVAILABLE, newMessage);
                    cacheHelper.updateDialogMessagesCache(dialog, newMessage);
                }

                @Override
                public void onError(QBResponseException e) {
                    Log.d(TAG, "Failed to send message: " + e.toString());
                    // A failed send is reported through onSuccess with EMPTY and the converted
                    // unsent message; the cache is left unchanged.
                    callback.onSuccess(Callback.ResponseCode.EMPTY, new QbChatConverter().convert(chatMessage));
                }
            });
        }
        else {
            chatDialog.sendMessageWithoutJoin(chatMessage, new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid, Bundle bundle) {
                    Log.d(TAG, "Message sent successfully");
                    Message newMessage = new QbChatConverter().convert(chatMessage);
                    callback.onSuccess(Callback.ResponseCode.AVAILABLE, newMessage);
                    cacheHelper.updateDialogMessagesCache(dialog, newMessage);
                }

                @Override
                public void onError(QBResponseException e) {
                    Log.d(TAG, "Failed to send message: " + e.toString());
                    // Same failure reporting as the private branch.
                    callback.onSuccess(Callback.ResponseCode.EMPTY, new QbChatConverter().convert(chatMessage));
                }
            });
        }
    }

    /**
     * One QBChatMessage instance is reused for every occupant, and only the recipient ID changes
     * between sends. Occupants include the current user if the dialog lists them. Returns whether
     * every occupant was sent the notice.
     */
    public boolean sendSystemMessageAboutDeletingMessage(QBSystemMessagesManager systemMessagesManager,
                                                      QBChatMessage chatMessage, QBChatDialog chatDialog) {
        try {
            // If the connection drops, the loop stops at the first failed send and the remaining
            // occupants get nothing. The exception is printed and false returned.
            for (Integer recipientId : chatDialog.getOccupants()) {
                // The recipient is the only field that needs to change between sends.
                chatMessage.setRecipientId(recipientId);
                // The dialog id and notification type are set again on each pass, always with the
                // same values.
                chatMessage.setDialogId(chatDialog.getDialogId());
                // Marks the system message so receivers can tell a deletion notice from other
                // system messages.
                chatMessage.setProperty("notification_type", "deleting_message");
                systemMessagesManager.sendSystemMessage(chatMessage);
            }
            // Reached only after the loop sends to every occupant, including an empty occupant
            // list, which sends nothing and still returns true.
            return true;
        } catch (SmackException.NotConnectedException e) {
            // Only NotConnectedException is caught; any other exception from the send propagates
            // to deleteMessage's caller.
            e.printStackTrace();
            return false;
        }
    }
}
