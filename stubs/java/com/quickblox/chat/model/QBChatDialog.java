// Stand-in for the Quickblox SDK (not served): a chat dialog (private or group) with its
// occupants, custom data and the signed-in user's view of it (last message, unread count).
// Sending and reading go to the in-process server (LocalQuickblox) through the chat service the
// dialog was initialised for.
package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.LocalQuickblox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QBChatDialog implements Serializable {
    private String dialogId;
    private String roomJid;
    private String name;
    private QBDialogType type;
    private ArrayList<Integer> occupantsIds = new ArrayList<>();
    private QBDialogCustomData customData;
    private String lastMessage;
    private long lastMessageDateSent;
    private Integer lastMessageUserId;
    private Integer unreadMessageCount;
    private transient QBChatService chatService;

    public QBChatDialog() {
    }

    public QBChatDialog(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getRoomJid() {
        return roomJid;
    }

    public void setRoomJid(String roomJid) {
        this.roomJid = roomJid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = occupantsIds == null ? new ArrayList<>() : new ArrayList<>(occupantsIds);
    }

    public QBDialogCustomData getCustomData() {
        return customData;
    }

    public void setCustomData(QBDialogCustomData customData) {
        this.customData = customData;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Seconds since the epoch; 0 when the dialog has no message. */
    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public void setLastMessageDateSent(long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public Integer getLastMessageUserId() {
        return lastMessageUserId;
    }

    public void setLastMessageUserId(Integer lastMessageUserId) {
        this.lastMessageUserId = lastMessageUserId;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /** Binds the dialog to the chat connection that sends, reads and joins through it. */
    public void initForChat(QBChatService chatService) {
        this.chatService = chatService;
    }

    /** Joins the group dialog's room, so the user's own group messages come back to it too. */
    public void join(final QBEntityCallback<Void> callback) {
        final QBChatService service = chatService;
        LocalPerformer.post(() -> {
            try {
                LocalQuickblox.get().join(service, this);
                if (callback != null) {
                    callback.onSuccess(null, new android.os.Bundle());
                }
            } catch (QBResponseException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /** Sends over the chat connection; a group dialog must have been joined first. */
    public void sendMessage(QBChatMessage message, QBEntityCallback<Void> callback) {
        send(message, true, callback);
    }

    /** Sends to the group dialog without being in its room. */
    public void sendMessageWithoutJoin(QBChatMessage message, QBEntityCallback<Void> callback) {
        send(message, false, callback);
    }

    private void send(final QBChatMessage message, final boolean joinNeeded, final QBEntityCallback<Void> callback) {
        final QBChatService service = chatService;
        LocalPerformer.post(() -> {
            try {
                LocalQuickblox.get().send(service, this, message, joinNeeded);
                if (callback != null) {
                    callback.onSuccess(null, new android.os.Bundle());
                }
            } catch (QBResponseException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /** Marks the message read by the signed-in user and tells its sender. */
    public void readMessage(final QBChatMessage message, final QBEntityCallback<Void> callback) {
        final QBChatService service = chatService;
        LocalPerformer.post(() -> {
            try {
                LocalQuickblox.get().read(service, message);
                if (callback != null) {
                    callback.onSuccess(null, new android.os.Bundle());
                }
            } catch (QBResponseException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "QBChatDialog{id=" + dialogId + ", type=" + type + ", name=" + name + ", occupants=" + occupantsIds + "}";
    }
}
