// Stand-in for the Quickblox SDK (not served): listeners of the messages that reach this chat
// connection.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps a set of dialog-message listeners, skipping null and duplicates, exposed read-only.
 */
public class QBIncomingMessagesManager {
    private final Set<QBChatDialogMessageListener> listeners = new CopyOnWriteArraySet<>();

    QBIncomingMessagesManager() {
    }

    public void addDialogMessageListener(QBChatDialogMessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeDialogMessageListener(QBChatDialogMessageListener listener) {
        listeners.remove(listener);
    }

    public Collection<QBChatDialogMessageListener> getDialogMessageListeners() {
        return Collections.unmodifiableCollection(listeners);
    }
}
