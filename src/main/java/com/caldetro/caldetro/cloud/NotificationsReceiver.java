/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes for the app.
 * onMessageReceived routes each push in turn. An empty data map, or one with no known key, goes to
 * the base service, and Intercom pushes go to the Intercom client. For a logged-in user, a payload
 * keyed by user_id goes to the chat helper, while one keyed by message or data is parsed with Gson
 * into a Notification and posted as a system notification. The message and data paths also send a
 * local NOTIFICATION_RECEIVER broadcast after posting, and onNewToken passes each refreshed token
 * both to Intercom and to the app's own upload path.
 */
package com.caldetro.caldetro.cloud;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.instant_messaging.util.NotificationHelper;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.util.PushTokenManager;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

public class NotificationsReceiver extends FirebaseMessagingService {
    private static final String tag = NotificationsReceiver.class.getSimpleName();

    /**
     * One Intercom client per service instance, shared by the Intercom check in onMessageReceived
     * and the token hand-off in onNewToken.
     */
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    /**
     * Returns a random int from 1000 to 90999: Math.random() is in [0, 1), so the product
     * truncates to 0..89999 before 1000 is added; for example 0.5 gives 45000 + 1000 = 46000. Two
     * calls can return the same value, and notify with the same tag and id replaces the earlier
     * notification.
     */
    public static int generateNotificationId() {
        return (int) (Math.random() * 90000) + 1000;
    }

    /**
     * Posts a system notification built from the Notification JSON stored under the data key; any
     * exception, such as a parse failure or a null field, is caught and logged, and nothing is
     * posted if it happens before notify.
     */
    private void showDataNotification(Context context, RemoteMessage remoteMessage) {
        try {
            Gson gson = new Gson();
            com.caldetro.caldetro.api.model.Notification notification = gson.fromJson(
                remoteMessage.getData().get("data"),
                    com.caldetro.caldetro.api.model.Notification.class
            );

            Intent mainIntent = Notification.Helper.getIntent(context, notification, false);
            mainIntent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A distinct action per call keeps this intent from matching an earlier one, so
            // FLAG_UPDATE_CURRENT creates a separate PendingIntent instead of overwriting the
            // extras of one already shown.
            mainIntent.setAction("action" + generateNotificationId());

            // The request code is the current time truncated to int, which also varies from call
            // to call.
            PendingIntent pendingIntent = PendingIntent.getActivity
                    (context, (int) System.currentTimeMillis(), mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // track notification received
            String key = mainIntent.getStringExtra("NOTIFICATION_KEY");
            // Receipt is tracked before the content check below, so it is recorded even when
            // nothing is shown.
            AnalyticsTracker.getInstance(context).trackUserReceivedNotification(key);


            // Posts only when title or text is non-empty; if the title is null, or is empty while
            // the text is null, the equals call throws and the catch block takes over.
            if (!notification.getNotificationTitle().equals("") ||
                    !notification.getNotificationText().equals("")) {

                android.graphics.Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.notif_default);

                // The channel id is picked by Notification.Helper from the action code; a null
                // notification action throws here and is caught.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                        com.caldetro.caldetro.api.model.Notification.Helper.getChannel(
                        notification.getNotificationAction().getCode()));

                mBuilder.setSmallIcon(R.drawable.notif_default);

                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(notification.getNotificationText());
                mBuilder.setStyle(style);

                mBuilder.setColor(ContextCompat.getColor(context, R.color.white));
                mBuilder.setLargeIcon(icon);
                mBuilder.setContentTitle(notification.getNotificationTitle());
                mBuilder.setContentText(notification.getNotificationText());
                mBuilder.setAutoCancel(true);
                mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);

                mBuilder.setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // Every notification from this class shares the GLOBAL_TAG tag, so only the
                    // random id tells them apart.
                    notificationManager.notify("GLOBAL_TAG", generateNotificationId(),
                            mBuilder.build());
                }
            }
        } catch (Exception e) {
            // The exception is logged and passed to ErrorLogger rather than rethrown, so a bad
            // payload does not escape into the messaging service.
            Log.d(tag, "Failed to show notification: " + e.toString());
            ErrorLogger.logException(e);
        }
    }

    /**
     * Same flow as showDataNotification, but it reads the message key, uses the app logo icon and
     * posts even when title and text are empty, since it has no content check.
     */
    private void showMessageNotification(Context context, RemoteMessage remoteMessage) {
        try {
            Gson gson = new Gson();

            com.caldetro.caldetro.api.model.Notification notification = gson.fromJson(
                remoteMessage.getData().get("message"),
                com.caldetro.caldetro.api.model.Notification.class
            );

            Intent mainIntent = Notification.Helper.getIntent(context, notification, false);
            mainIntent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.setAction("action" + generateNotificationId());

            PendingIntent pendingIntent = PendingIntent.getActivity(
                context, (int) System.currentTimeMillis(), mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            );

            // track notification received
            String key = mainIntent.getStringExtra("NOTIFICATION_KEY");
            AnalyticsTracker.getInstance(context).trackUserReceivedNotification(key);
            Log.d(tag, "Received Examplo notification" + key);

            android.graphics.Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ostaz_icon_logo);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, com.caldetro.caldetro.api.model.Notification.Helper.getChannel(notification.getNotificationAction().getCode()));

            mBuilder.setSmallIcon(R.drawable.ostaz_icon_logo);

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(notification.getNotificationText());
            mBuilder.setStyle(style);
            mBuilder.setColor(ContextCompat.getColor(context, R.color.white));

            mBuilder.setLargeIcon(icon);
            mBuilder.setContentTitle(notification.getNotificationTitle());
            mBuilder.setContentText(notification.getNotificationText());
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            mBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify("GLOBAL_TAG", generateNotificationId(),
                    mBuilder.build());
            }

        } catch (Exception e) {
            Log.d(tag, "Failed to show notification: " + e.toString());
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(tag, "Received push notification");

        Context context = getApplicationContext();
        Map<String, String> data = remoteMessage.getData();

        // A push with no data payload is left to the base service.
        if (data.isEmpty()) {
            super.onMessageReceived(remoteMessage);
            return;
        }

        // Intercom pushes are recognised before the login check, so they are handled even for a
        // logged-out user.
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
            return;
        }

        // no need to get the payload if user is not logged in
        SessionManager sessionManager = new SessionManager(context);
        // All other pushes are dropped while no session is logged in.
        if (!sessionManager.isLoggedIn()) return;

        // Keys are checked in this order, so user_id wins over everything, and a payload with both
        // message and data keys takes the message path.
        if (data.containsKey("user_id")) {
            Log.d(tag, "Received chat notification");
            showChatNotification(context, remoteMessage);
        } else if (data.containsKey("message")) {
            Log.d(tag, "Received Tutorix notification");
            showMessageNotification(context, remoteMessage);
            // MainActivity and TutorActivity refresh their notification badge on this broadcast.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("NOTIFICATION_RECEIVER"));
        } else if (data.containsKey("data")) {
            Log.d(tag, "Received Tutorix notification");
            showDataNotification(context, remoteMessage);
            // MainActivity and TutorActivity refresh their notification badge on this broadcast.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("NOTIFICATION_RECEIVER"));
        } else {
            Log.d(tag, "Received default notification");
            // Data payloads with none of the known keys fall back to the base service.
            super.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        // Each refreshed token is registered with Intercom and then uploaded through
        // PushTokenManager, with false as the first argument.
        intercomPushClient.sendTokenToIntercom(getApplication(), newToken);

        new PushTokenManager(getApplicationContext()).uploadPushToken(false, newToken);
    }

    /**
     * Chat pushes skip Gson: every data entry is copied as a string into a Bundle, and
     * NotificationHelper builds and shows the notification from it.
     */
    private void showChatNotification(Context context, RemoteMessage remoteMessage) {
        AnalyticsTracker.getInstance(context).trackUserReceivedNotification("CHAT");

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        NotificationHelper.showNotification(context, bundle);
    }

}
