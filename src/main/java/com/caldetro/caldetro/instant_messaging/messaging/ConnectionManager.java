/*
 * Contract for connection listeners, push subscription and manager listener setup.
 */
package com.caldetro.caldetro.instant_messaging.messaging;

public interface ConnectionManager {
    void addConnectionListener();

    void subscribeToPushNotifications();

    void initManagersListeners();

}
