// Stand-in for the Quickblox SDK (not served): listeners of delivered/read marks on the messages
// this connection's user sent.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageStatusListener;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class QBMessageStatusesManager {
    private final Set<QBMessageStatusListener> listeners = new CopyOnWriteArraySet<>();

    QBMessageStatusesManager() {
    }

    public void addMessageStatusListener(QBMessageStatusListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeMessageStatusListener(QBMessageStatusListener listener) {
        listeners.remove(listener);
    }

    public Collection<QBMessageStatusListener> getMessageStatusListeners() {
        return Collections.unmodifiableCollection(listeners);
    }
}
