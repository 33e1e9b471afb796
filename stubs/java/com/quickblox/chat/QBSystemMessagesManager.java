// Stand-in for the Quickblox SDK (not served): system messages (not kept in any dialog's history)
// sent to one user and heard by that user's listeners.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBSystemMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.server.LocalQuickblox;

import org.jivesoftware.smack.SmackException;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class QBSystemMessagesManager {
    private final QBChatService service;
    private final Set<QBSystemMessageListener> listeners = new CopyOnWriteArraySet<>();

    QBSystemMessagesManager(QBChatService service) {
        this.service = service;
    }

    public void addSystemMessageListener(QBSystemMessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeSystemMessageListener(QBSystemMessageListener listener) {
        listeners.remove(listener);
    }

    public Collection<QBSystemMessageListener> getSystemMessageListeners() {
        return Collections.unmodifiableCollection(listeners);
    }

    /** Sends the message to its recipient id; needs a logged-in chat connection. */
    public void sendSystemMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        if (!service.isLoggedIn()) {
            throw new SmackException.NotConnectedException("Chat is not connected");
        }
        LocalQuickblox.get().sendSystem(service, message);
    }
}
