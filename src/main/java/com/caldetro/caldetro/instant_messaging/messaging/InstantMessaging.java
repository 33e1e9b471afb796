/*
 * Entry point to chat: initialize and loginToChat take the QuickBlox chat service, getUserId gives
 * an int id, and the getters hand out the messaging, dialog, authentication, notification and
 * connection parts.
 */
package com.caldetro.caldetro.instant_messaging.messaging;

import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;

public interface InstantMessaging {

    void initialize(QBChatService service, Callback callback);

    int getUserId();

    void loginToChat(QBChatService service, QBUser user, Callback callback);

    MessagesDispatcher getMessagesDispatcher();

    DialogsReceiver getDialogsReceiver();

    Authenticator getAuthenticator();

    NotificationsDispatcher getNotificationsDispatcher();

    ConnectionManager getConnectionManager();
}
