// Stand-in for the Quickblox SDK (not served): tells listeners when the REST session is created
// (sign-in) or deleted (sign-out).
package com.quickblox.auth.session;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class QBSessionManager {
    private static final QBSessionManager INSTANCE = new QBSessionManager();

    public interface QBSessionListener {
        void onSessionCreated(QBSession session);

        void onSessionUpdated(QBSessionParameters parameters);

        void onSessionDeleted();

        void onSessionRestored(QBSession session);

        void onSessionExpired();

        void onProviderSessionExpired(String provider);
    }

    private final Set<QBSessionListener> listeners = new CopyOnWriteArraySet<>();
    private volatile QBSession activeSession;

    public static QBSessionManager getInstance() {
        return INSTANCE;
    }

    public void addListener(QBSessionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(QBSessionListener listener) {
        listeners.remove(listener);
    }

    public QBSession getActiveSession() {
        return activeSession;
    }

    /** Called by the stand-in's server when a user signs in (a session) or out (null). */
    public void setActiveSession(QBSession session) {
        activeSession = session;
        for (QBSessionListener listener : listeners) {
            if (session != null) {
                listener.onSessionCreated(session);
            } else {
                listener.onSessionDeleted();
            }
        }
    }
}
