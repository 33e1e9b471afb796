/*
 * Turns a QBChatDialog into the app's Dialog, taking title and photo from the JSON "CHAT_INFO"
 * custom data. Group chats use the dialog name and the tutor's image; private chats use the
 * recipient who is not the user id given at construction. Any exception during conversion is
 * logged with the dialog id and yields null, which QbListDialogConverter drops from its result.
 */
package com.caldetro.caldetro.instant_messaging.quickblox.converter;

import com.google.gson.Gson;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.instant_messaging.model.ChatInfo;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.util.ErrorLogger;

import retrofit2.Converter;

public class QbDialogConverter implements Converter<QBChatDialog, Dialog> {
    /**
     * The current user's id, compared with recipient ids to find the other person in a private
     * chat.
     */
    private Long userId;

    public QbDialogConverter(Long userId) {
        this.userId = userId;
    }

    @Override
    public Dialog convert(QBChatDialog qbChatDialog) {
        try {
            String dialogPhoto, dialogTitle;
            Gson gson = new Gson();
            ChatInfo chatInfo = gson.fromJson(qbChatDialog.getCustomData().getString("CHAT_INFO"),
                    ChatInfo.class);
            if (chatInfo.isGroupChat()) {
                dialogTitle = qbChatDialog.getName();
                // A group chat without a tutor gets an empty photo string.
                dialogPhoto = chatInfo.getTutor() != null ? chatInfo.getTutor().getPerson().getPersonImageUrl() : "";
            } else {
                Person person;
                // The code assumes at least two recipients: if the first is the current user the
                // second is used, otherwise the first, e.g. recipients [7, 12] with userId 7 gives
                // 12. Fewer entries throw and end in the null return.
                if ((chatInfo.getRecipients().get(0)).getId().equals(userId)) {
                    person = chatInfo.getRecipients().get(1);
                } else {
                    person = chatInfo.getRecipients().get(0);
                }
                dialogPhoto = person.getPersonImageUrl();
                dialogTitle = person.getFirstName() + " " + person.getLastName();
            }
            Dialog.DialogType dialogType = qbChatDialog.getType().equals(QBDialogType.GROUP)
                    ? Dialog.DialogType.GROUP : Dialog.DialogType.PRIVATE;

            // A null unread count from the server becomes 0.
            int unreadMessagesCount = qbChatDialog.getUnreadMessageCount() != null
                    ? qbChatDialog.getUnreadMessageCount() : 0;

            return new Dialog(chatInfo.getDialogKey(), qbChatDialog.getRoomJid(),
                    qbChatDialog.getDialogId(), qbChatDialog.getLastMessage(),
                    dialogPhoto, qbChatDialog.getLastMessageDateSent(),
                    qbChatDialog.getLastMessageUserId(), unreadMessagesCount,
                    dialogTitle, qbChatDialog.getOccupants(), chatInfo, dialogType);
        } catch (Exception e) {
            ErrorLogger.logMessage("QbDialogConverter: failed to convert dialog, dialogId: " +
                    qbChatDialog.getDialogId());
            return null;
        }
    }
}
