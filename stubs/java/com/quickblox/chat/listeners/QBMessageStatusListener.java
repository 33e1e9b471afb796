// Stand-in for the Quickblox SDK (not served): delivered/read marks on the user's messages.
package com.quickblox.chat.listeners;

public interface QBMessageStatusListener {
    void processMessageDelivered(String messageId, String dialogId, Integer userId);

    void processMessageRead(String messageId, String dialogId, Integer userId);
}
