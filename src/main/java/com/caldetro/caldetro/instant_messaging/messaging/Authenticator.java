/*
 * Contract for signing in to the QuickBlox chat service, either by email and password or with an
 * existing QBUser, reporting through Callback, plus login state and logout.
 */
package com.caldetro.caldetro.instant_messaging.messaging;

import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;

public interface Authenticator {

    void login(QBChatService service, String userEmail, String userPass, Callback callback);

    void loginToChat(QBChatService service, QBUser user, Callback callback);

    boolean isLoggedIn();

    void logout();
}
