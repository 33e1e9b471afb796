// Stand-in for the Quickblox SDK (not served): the app's chat connection. Logging in checks the
// user's id and password against the in-process server (LocalQuickblox), which then delivers the
// messages, system messages and delivered/read marks meant for this user to the listeners of
// this connection's managers.
package com.quickblox.chat;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.LocalQuickblox;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class QBChatService {
    private static QBChatService instance;

    // The managers of the current login (null while logged out), so listeners never outlive it.
    private volatile QBIncomingMessagesManager incomingMessagesManager;
    private volatile QBMessageStatusesManager messageStatusesManager;
    private volatile QBSystemMessagesManager systemMessagesManager;
    private final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    private volatile QBUser user;

    QBChatService() {
    }

    public static synchronized QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    /** Logs the user (id and password) in to chat; answers on the main thread. */
    public void login(final QBUser qbUser, final QBEntityCallback callback) {
        LocalPerformer.post(() -> {
            QBUser loggedIn;
            try {
                if (user != null) {
                    throw new QBResponseException(422, "You have already logged in chat");
                }
                loggedIn = LocalQuickblox.get().connect(this, qbUser);
            } catch (QBResponseException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            incomingMessagesManager = new QBIncomingMessagesManager();
            messageStatusesManager = new QBMessageStatusesManager();
            systemMessagesManager = new QBSystemMessagesManager(this);
            user = loggedIn;
            for (ConnectionListener listener : connectionListeners) {
                listener.connected(null);
                listener.authenticated(null, false);
            }
            if (callback != null) {
                callback.onSuccess(null, new android.os.Bundle());
            }
        });
    }

    /** Closes the chat connection; throws when it is not open. */
    public void logout() throws SmackException.NotConnectedException {
        if (user == null) {
            throw new SmackException.NotConnectedException("Chat is not connected");
        }
        user = null;
        incomingMessagesManager = null;
        messageStatusesManager = null;
        systemMessagesManager = null;
        LocalQuickblox.get().disconnect(this);
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosed();
        }
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /** The logged-in user, or null. */
    public QBUser getUser() {
        return user;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The managers are there while logged in (null otherwise). */
    public QBIncomingMessagesManager getIncomingMessagesManager() {
        return incomingMessagesManager;
    }

    public QBMessageStatusesManager getMessageStatusesManager() {
        return messageStatusesManager;
    }

    public QBSystemMessagesManager getSystemMessagesManager() {
        return systemMessagesManager;
    }
}
