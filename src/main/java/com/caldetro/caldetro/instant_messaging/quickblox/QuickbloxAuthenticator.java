/*
 * Signs a user in to QuickBlox in two steps, REST sign-in and then chat login. On chat success it
 * wires up the connection manager's listeners, the push subscription and a dialog fetch. Results
 * reach the caller through the passed Callback, and reach the rest of the app through local
 * broadcasts on the stored Context: CONNECTION after chat login and UNREAD_COUNT once dialogs
 * arrive. Login state is read from InstantMessagingHelper, and logout ends the chat session before
 * signing out of REST.
 */
package com.caldetro.caldetro.instant_messaging.quickblox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.Base64Helper;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.caldetro.caldetro.instant_messaging.messaging.Authenticator;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.util.ErrorLogger;

import java.util.List;

import org.jivesoftware.smack.SmackException;

class QuickbloxAuthenticator implements Authenticator {

    private static final String TAG = QuickbloxAuthenticator.class.getSimpleName();
    private Context context;

    QuickbloxAuthenticator(Context context) {
        this.context = context;
    }

    private InstantMessaging getInstantMessaging() {
        return InstantMessagingHelper.getInstance().getInstantMessaging();
    }

    /**
     * Runs only after a successful chat login. The UNREAD_COUNT broadcast carries no extras and is
     * sent only when the dialog fetch succeeds; a failure is just logged.
     */
    private void initListeners() {
        getInstantMessaging().getConnectionManager().initManagersListeners();
        getInstantMessaging().getConnectionManager().subscribeToPushNotifications();
        getInstantMessaging().getDialogsReceiver().getChatDialogs(new Callback<List<Dialog>>() {
            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to get Dialogs " + error);
            }

            @Override
            public void onSuccess(ResponseCode responseCode, List<Dialog> dialogs) {
                Intent intent = new Intent("UNREAD_COUNT");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @Override
    public boolean isLoggedIn() {
        // Any exception from the helper is logged and treated as not logged in.
        try {
            return InstantMessagingHelper.getInstance().isLogged();
        } catch (Exception e) {
            Log.e("isLoggedIn", e.getMessage());
            return false;
        }
    }

    @Override
    public void login(final QBChatService qbChatService, final String email, final String password, final Callback callback) {
        // The password is Base64-encoded before sign-in, and the same encoding is applied again
        // for chat login.
        final QBUser user = new QBUser(email, Base64Helper.encode(password));
        QBUsers.signIn(user).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                // The id returned by sign-in is copied onto the local user, which then goes to
                // loginToChat with its encoded password. A sign-in error stops at the callback and
                // never reaches chat login.
                user.setId(qbUser.getId());
                user.setPassword(Base64Helper.encode(password));
                loginToChat(qbChatService, user, callback);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e(TAG, "Failed " + e);
                callback.onFailure(e.getMessage());
                ErrorLogger.logMessage(e.toString());
            }
        });
    }

    @Override
    public void loginToChat(final QBChatService chatService, final QBUser qbUser, final Callback callback) {
        chatService.login(qbUser, new QBEntityCallback() {
            @Override
            public void onSuccess(Object o, Bundle bundle) {
                Log.e(TAG, "Success " + qbUser.getEmail());
                // The caller's callback runs before listeners are initialised and before the
                // CONNECTION broadcast, and it receives null for both the response code and the
                // data.
                callback.onSuccess(null, null);
                initListeners();
                Intent intent = new Intent("CONNECTION");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e(TAG, "Failed " + e.getMessage());
                callback.onFailure(e.getMessage());
                ErrorLogger.logMessage(e.toString());
            }
        });
    }

    @Override
    public void logout() {
        try {
            // Both steps share one try, so if chat logout throws NotConnectedException the REST
            // sign-out is skipped. The sign-out itself runs asynchronously with no callback.
            QBChatService.getInstance().logout();
            QBUsers.signOut().performAsync(null);
        } catch (SmackException.NotConnectedException e) {
            Log.d(TAG, e.toString());
        }
    }
}
