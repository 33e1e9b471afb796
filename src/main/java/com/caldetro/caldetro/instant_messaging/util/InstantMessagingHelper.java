package com.caldetro.caldetro.instant_messaging.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.caldetro.caldetro.instant_messaging.exception.NotLoggedInException;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.util.ErrorLogger;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and holds the app's instant messaging (Quickblox) and signs the session's account in to
 * chat and out of it. One sign-in runs at a time; callers that ask meanwhile get its outcome.
 */
public class InstantMessagingHelper {
    private static final String TAG = InstantMessagingHelper.class.getSimpleName();
    private static final String ALREADY_LOGGED_IN = "You have already logged in chat";

    private static InstantMessagingHelper instance;

    private InstantMessaging instantMessaging;
    private Context context;
    private SessionManager sessionManager;
    private List<Callback> waitingForSignIn;

    public static synchronized InstantMessagingHelper getInstance() {
        if (instance == null) {
            instance = new InstantMessagingHelper();
        }
        return instance;
    }

    /** The chat parts made at the last sign-in (null before the first one and after a sign-out). */
    public InstantMessaging getInstantMessaging() {
        return instantMessaging;
    }

    /** The chat parts of a logged-in chat. */
    public InstantMessaging getInstantMessagingApi() throws NotLoggedInException {
        if (!isLogged()) {
            throw new NotLoggedInException("Not logged in to chat");
        }
        return instantMessaging;
    }

    public boolean isLogged() {
        return instantMessaging != null && QBChatService.getInstance().isLoggedIn();
    }

    /**
     * The session whose account signs in next. A chat logged in with another account is signed
     * out first, so that account's messages do not reach this one.
     */
    public void setUser(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
        QBUser chatUser = QBChatService.getInstance().getUser();
        String username = sessionManager == null ? null : sessionManager.getUsername();
        if (chatUser != null && username != null && !username.equalsIgnoreCase(chatUser.getEmail())
                && !username.equalsIgnoreCase(chatUser.getLogin())) {
            QbSignout();
        }
    }

    /**
     * Signs the session's account in to chat; the callback gets the InstantMessaging. An account
     * already logged in answers at once.
     */
    public void QbSignin(Context context, final Callback callback) {
        Context appContext = context.getApplicationContext();
        if (instantMessaging != null && appContext != this.context) {
            // another start of the app: its chat starts afresh
            QbSignout();
        }
        this.context = appContext;
        if (instantMessaging == null) {
            instantMessaging = new QuickbloxInstantMessaging(appContext);
        }
        if (isLogged()) {
            callback.onSuccess(Callback.ResponseCode.AVAILABLE, instantMessaging);
            return;
        }
        if (waitingForSignIn != null) {
            waitingForSignIn.add(callback);
            return;
        }
        waitingForSignIn = new ArrayList<>();
        waitingForSignIn.add(callback);
        final InstantMessaging signingIn = instantMessaging;
        signingIn.initialize(QBChatService.getInstance(), new Callback() {
            @Override
            public void onSuccess(ResponseCode code, Object data) {
                if (signingIn != instantMessaging) {
                    return;
                }
                for (Callback waiting : takeWaiting()) {
                    waiting.onSuccess(ResponseCode.AVAILABLE, signingIn);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (signingIn != instantMessaging) {
                    return;
                }
                for (Callback waiting : takeWaiting()) {
                    waiting.onFailure(errorMessage);
                }
            }
        });
    }

    private List<Callback> takeWaiting() {
        List<Callback> waiting = waitingForSignIn == null ? new ArrayList<>() : waitingForSignIn;
        waitingForSignIn = null;
        return waiting;
    }

    /** Signs out of chat and signs in again, for a chat session the service no longer accepts. */
    public void fixLoginToQB(Context context, Callback callback) {
        QbSignout();
        QbSignin(context, callback);
    }

    /** Tells of a failed chat sign-in. */
    public void onQBLoginError(Context context, String errorMessage) {
        Log.e(TAG, "Chat login failed: " + errorMessage);
        if (errorMessage != null && !errorMessage.equals(ALREADY_LOGGED_IN)) {
            ErrorLogger.logMessage("Chat login failed: " + errorMessage);
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /** Joins the group dialog's room. */
    public void join(QBChatDialog dialog, QBEntityCallback<Void> callback) {
        dialog.join(callback);
    }

    public void addConnectionListener(ConnectionListener listener) {
        QBChatService.getInstance().addConnectionListener(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        QBChatService.getInstance().removeConnectionListener(listener);
    }

    /** Logs out of chat; the next sign-in makes the chat parts anew (maybe for another account). */
    public void QbSignout() {
        if (instantMessaging != null) {
            instantMessaging.getAuthenticator().logout();
        }
        instantMessaging = null;
        waitingForSignIn = null;
    }
}
