// Stand-in for the Quickblox SDK (not served): messages arriving in the user's dialogs.
package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

public interface QBChatDialogMessageListener {
    void processMessage(String dialogId, QBChatMessage message, Integer senderId);

    void processError(String dialogId, QBChatException e, QBChatMessage message, Integer senderId);
}
