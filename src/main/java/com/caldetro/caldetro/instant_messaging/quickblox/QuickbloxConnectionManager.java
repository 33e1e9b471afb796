/*
 * Registers the app's listeners on the QuickBlox chat service and turns chat events into local
 * broadcasts and cache updates. Connection events and message status changes become CONNECTION and
 * MESSAGE_STATUS intents. Incoming dialog messages update the cached dialog list through
 * CacheHelper and produce ADD_MESSAGE or UPDATE_MESSAGE plus UPDATE_DIALOG intents; messages from
 * other users also produce UNREAD_COUNT and a notification. System messages marked as deletions
 * are sent to a static set of ManagingDialogsCallbacks shared by all instances. The authenticator
 * calls initManagersListeners after each chat login, and repeated calls replace the status and
 * system listeners.
 */
package com.caldetro.caldetro.instant_messaging.quickblox;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBIncomingMessagesManager;
import com.quickblox.chat.QBMessageStatusesManager;
import com.quickblox.chat.QBSystemMessagesManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBMessageStatusListener;
import com.quickblox.chat.listeners.QBSystemMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.messages.services.QBPushManager;
import com.quickblox.messages.services.SubscribeService;
import com.caldetro.caldetro.instant_messaging.messaging.ConnectionManager;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.converter.QbChatConverter;
import com.caldetro.caldetro.instant_messaging.util.CacheHelper;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.instant_messaging.util.NotificationHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class QuickbloxConnectionManager implements ConnectionManager {

    private static final String TAG = QuickbloxConnectionManager.class.getSimpleName();

    /**
     * A system message is treated as a deletion notice when this property equals DELETING_MESSAGE.
     */
    public static final String PROPERTY_NOTIFICATION_TYPE = "notification_type";
    public static final String DELETING_MESSAGE = "deleting_message";

    /**
     * Static, so every instance and the nested SystemMessagesListener share the same
     * registrations. The copy-on-write set ignores duplicate adds and lets a listener add or
     * remove itself while onDialogUpdated is being delivered.
     */
    private static Set<ManagingDialogsCallbacks> managingDialogsCallbackListener = new CopyOnWriteArraySet<ManagingDialogsCallbacks>();
    private Context context;

    QuickbloxConnectionManager(Context context) {
        this.context = context;
        // Created here because the dialog message listener reads and writes the cached dialogs
        // through it.
        cacheHelper = new CacheHelper(context);
    }

    public static void addManagingDialogsCallbackListener(ManagingDialogsCallbacks managingDialogsCallbackListener) {
        // Null listeners are ignored, and adding the same listener twice keeps one entry because
        // the store is a set.
        if (managingDialogsCallbackListener != null)
            QuickbloxConnectionManager.managingDialogsCallbackListener.add(managingDialogsCallbackListener);
    }

    private InstantMessaging getInstantMessaging() {
        return InstantMessagingHelper.getInstance().getInstantMessaging();
    }

    private static Collection<ManagingDialogsCallbacks> getManagingDialogsCallbackListeners() {
        return Collections.unmodifiableCollection(managingDialogsCallbackListener);
    }

    private static boolean isDeletingMessage(QBChatMessage qbChatMessage) {
        // Comparing from the constant's side means a message without the property gives false
        // instead of throwing.
        return DELETING_MESSAGE.equals(qbChatMessage.getProperty(PROPERTY_NOTIFICATION_TYPE));
    }

    private static void notifyListenersMessageDeleted() {
        for (ManagingDialogsCallbacks listener : getManagingDialogsCallbackListeners()) {
            listener.onDialogUpdated();
        }
    }

    /**
     * Only deletion notices reach the listeners; every other system message is ignored without
     * logging.
     */
    private static void onSystemMessageReceived(final QBChatMessage qbChatMessage) {

        if (isDeletingMessage(qbChatMessage)) {
            notifyListenersMessageDeleted();
            Log.d("Connection manager", "onSystemMessageReceived: " + qbChatMessage.getBody());
        }
    }

    public static void removeManagingDialogsCallbackListener(ManagingDialogsCallbacks managingDialogsCallbackListener) {
        QuickbloxConnectionManager.managingDialogsCallbackListener.remove(managingDialogsCallbackListener);
    }

    /**
     * Per-instance guard, so addConnectionListener registers at most one ConnectionListener per
     * manager however often it is called.
     */
    private boolean addedConnectionListener;
    private CacheHelper cacheHelper;
    /**
     * Kept so the next initManagersListeners call can remove the listener it added before
     * registering a new one.
     */
    private QBMessageStatusListener messageStatusListener;
    private QBSystemMessageListener systemMessageListener;

    @Override
    @SuppressWarnings("ConstantConditions")
    public void addConnectionListener() {
        if (!addedConnectionListener) {
            addedConnectionListener = true;
            // Only connected and reconnectionSuccessful broadcast CONNECTION; the other callbacks
            // just log.
            QBChatService.getInstance().addConnectionListener(new ConnectionListener() {
                @Override
                public void authenticated(XMPPConnection connection, boolean resumed) {
                    Log.d(TAG, "authenticated instant messaging");
                }

                @Override
                public void connected(XMPPConnection connection) {
                    Log.d(TAG, "Connected to instant messaging");
                    final Intent intent = new Intent("CONNECTION");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

                @Override
                public void connectionClosed() {
                    Log.d(TAG, "Connection to instant messaging closed");
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    Log.d(TAG, "Connection to instant messaging closed on error: " + e.toString());
                }

                @Override
                public void reconnectingIn(int seconds) {
                    Log.d(TAG, "Reconnecting to instant messaging in: " + seconds);
                }

                @Override
                public void reconnectionFailed(Exception e) {
                    Log.d(TAG, "Reconnection to instant messaging failed: " + e.toString());
                }

                @Override
                public void reconnectionSuccessful() {
                    Log.d(TAG, "Re-connected to instant messaging");
                    final Intent intent = new Intent("CONNECTION");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
        }
    }

    @Override
    public void initManagersListeners() {
        Log.d(TAG, "Initializing instant messaging listeners");
        QBChatService service = QBChatService.getInstance();
        final QBIncomingMessagesManager messagesManager = service.getIncomingMessagesManager();
        QBMessageStatusesManager statusesManager = service.getMessageStatusesManager();
        QBSystemMessagesManager systemMessagesManager = QBChatService.getInstance().getSystemMessagesManager();
        // Removing the previous status listener first keeps one active per manager, so repeated
        // initialisation does not double every MESSAGE_STATUS broadcast.
        if (statusesManager != null) {
            if (messageStatusListener != null) {
                statusesManager.removeMessageStatusListener(messageStatusListener);
            }
            statusesManager.addMessageStatusListener(messageStatusListener = new QBMessageStatusListener() {
                @Override
                public void processMessageDelivered(String messageId, String dialogId, Integer userID) {
                    Log.d(TAG, "Message delivered " + messageId + " " + dialogId + " " + userID);

                    // Delivery and read events share the MESSAGE_STATUS action and are told apart
                    // by which extra, DELIVERY_STATUS or READ_STATUS, carries the user id.
                    Intent intent = new Intent("MESSAGE_STATUS");
                    intent.putExtra("MESSAGE", messageId);
                    intent.putExtra("DELIVERY_STATUS", userID);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

                @Override
                public void processMessageRead(String messageId, String dialogId, Integer userID) {
                    Log.d(TAG, "Message read " + messageId + " " + dialogId + " " + userID);

                    Intent intent = new Intent("MESSAGE_STATUS");
                    intent.putExtra("MESSAGE", messageId);
                    intent.putExtra("READ_STATUS", userID);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
        }
        // The dialog listener is added only when the incoming manager has none registered, so a
        // second call, or a second manager instance, leaves the first listener in place.
        if (messagesManager != null && messagesManager.getDialogMessageListeners().size() == 0) {
            messagesManager.addDialogMessageListener(new QBChatDialogMessageListener() {
                @Override
                public void processError(String dialogId, QBChatException e, QBChatMessage qbChatMessage, Integer senderId) {
                    android.util.Log.d("Exception reading", e.toString());
                }

                @Override
                public void processMessage(String dialogId, QBChatMessage qbChatMessage, Integer senderId) {
                    Log.d(TAG, "Message received");

                    // This conversion feeds the UPDATE_DIALOG intent and the cached last message;
                    // its text is then overwritten with the raw body.
                    Message message = new QbChatConverter().convert(qbChatMessage);

                    Intent intentDialogs = new Intent("UPDATE_DIALOG");
                    message.setMessage(qbChatMessage.getBody());
                    intentDialogs.putExtra("MESSAGE", message);
                    intentDialogs.putExtra("DIALOG_ID", dialogId);

                    // The cached list is edited in place and written back below, so both branches
                    // must call updateChatDialogs after changing it.
                    List<Dialog> list = cacheHelper.getChatDialogs();
                    // Messages from another user are added to the cache, counted as unread and
                    // notified. The current user's own messages arriving here only update the
                    // existing message and the dialog preview.
                    if (!qbChatMessage.getSenderId().equals(getInstantMessaging().getUserId())) {
                        Message receivedMessage = new QbChatConverter().convert(qbChatMessage);
                        Intent intent = new Intent("ADD_MESSAGE");

                        // A separate conversion is cached and broadcast together with the raw
                        // QBChatMessage, so ADD_MESSAGE receivers get both forms.
                        cacheHelper.addChatMessage(receivedMessage, dialogId);

                        intent.putExtra("MESSAGE", receivedMessage);
                        intent.putExtra("QB_MESSAGE", qbChatMessage);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        boolean dialogFound = false;

                        // Every cached dialog with a matching id gets the new preview and one more
                        // unread message; for example, a count of 2 becomes 3.
                        for (int iterator = 0; iterator < list.size(); iterator++) {
                            if (list.get(iterator).getDialogId().equals(dialogId)) {
                                list.get(iterator).setLastMessage(message.getMessage());
                                list.get(iterator).setLastMessageDateSent(message.getTimestamp());
                                list.get(iterator).setUnreadMessageCount(list.get(iterator).getUnreadMessageCount() + 1);
                                dialogFound = true;
                            }
                        }
                        // When no cached dialog matches, a CONNECTION broadcast is sent so its
                        // receivers can respond to a dialog this cache does not hold; no dialog is
                        // added here.
                        if (!dialogFound) {
                            Intent intentReconnect = new Intent("CONNECTION");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intentReconnect);
                        }

                        // The cache is written before UNREAD_COUNT and UPDATE_DIALOG are
                        // broadcast, so receivers that read the cache see the new count and
                        // preview.
                        cacheHelper.updateChatDialogs(list);

                        Intent intentUnreadCount = new Intent("UNREAD_COUNT");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentUnreadCount);
                        // FROM_USER false marks a message from someone else; the other branch
                        // sends true.
                        intentDialogs.putExtra("FROM_USER", false);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentDialogs);

                        NotificationHelper.showNotification(context, receivedMessage);

                    } else {
                        Intent intent = new Intent("UPDATE_MESSAGE");
                        Message convertedMessage = new QbChatConverter().convert(qbChatMessage);
                        intent.putExtra("MESSAGE", convertedMessage);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        // Own messages update the preview but leave the unread count unchanged,
                        // and an unknown dialog triggers no broadcast in this branch.
                        for (int iterator = 0; iterator < list.size(); iterator++) {
                            if (list.get(iterator).getDialogId().equals(dialogId)) {
                                list.get(iterator).setLastMessage(message.getMessage());
                                list.get(iterator).setLastMessageDateSent(message.getTimestamp());
                            }
                        }
                        cacheHelper.updateChatDialogs(list);
                        intentDialogs.putExtra("FROM_USER", true);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentDialogs);
                    }
                }
            });
        }
        if (systemMessagesManager != null) {
            Log.e("QbChatListeners", "setting systemMessagesManager");
            // The previously added system listener is removed before a new one is added.
            if (systemMessageListener != null) {
                systemMessagesManager.removeSystemMessageListener(systemMessageListener);
            }
            systemMessageListener = new SystemMessagesListener();
            systemMessagesManager.addSystemMessageListener(systemMessageListener);
        }
    }

    @Override
    public void subscribeToPushNotifications() {

        try {
            // Subscribes only when the authenticator reports a login. Any exception, including one
            // from that check, is logged and swallowed.
            if (getInstantMessaging().getAuthenticator().isLoggedIn()) {
                SubscribeService.subscribeToPushes(context, true);

                QBPushManager.getInstance().addListener(new QBPushManager.QBSubscribeListener() {
                    @Override
                    public void onSubscriptionCreated() {
                        Log.d(TAG, "Subscribed to push notifications");
                    }

                    @Override
                    public void onSubscriptionError(Exception e, int i) {
                        Log.d(TAG, "Failed to subscribe to push notifications: " + e.toString());
                    }

                    @Override
                    public void onSubscriptionDeleted(boolean b) {
                        Log.d(TAG, "Subscription deleted to push notifications");
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }


    /**
     * Static, so it holds no reference to a manager instance and reaches the shared listener set
     * through the static handler.
     */
    public static class SystemMessagesListener implements QBSystemMessageListener {
        @Override
        public void processMessage(final QBChatMessage qbChatMessage) {
            QuickbloxConnectionManager.onSystemMessageReceived(qbChatMessage);
        }

        @Override
        public void processError(QBChatException e, QBChatMessage qbChatMessage) {
            // Errors are only printed; no ManagingDialogsCallbacks listener is notified.
            e.printStackTrace();
        }
    }

    /**
     * Callback for deletion notices; onDialogUpdated carries no details about which dialog or
     * message changed.
     */
    public interface ManagingDialogsCallbacks {
        void onDialogUpdated();
    }
}
