// Stand-in for the Quickblox SDK (not served): push subscription events. No push service runs
// here; a subscription is only recorded.
package com.quickblox.messages.services;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class QBPushManager {
    private static final QBPushManager INSTANCE = new QBPushManager();

    public interface QBSubscribeListener {
        void onSubscriptionCreated();

        void onSubscriptionError(Exception e, int resultCode);

        void onSubscriptionDeleted(boolean success);
    }

    private final Set<QBSubscribeListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean subscribed;

    public static QBPushManager getInstance() {
        return INSTANCE;
    }

    public void addListener(QBSubscribeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(QBSubscribeListener listener) {
        listeners.remove(listener);
    }

    public boolean isSubscribedToPushes() {
        return subscribed;
    }

    void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        for (QBSubscribeListener listener : listeners) {
            if (subscribed) {
                listener.onSubscriptionCreated();
            } else {
                listener.onSubscriptionDeleted(true);
            }
        }
    }
}
