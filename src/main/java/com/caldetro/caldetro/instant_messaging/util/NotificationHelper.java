package com.caldetro.caldetro.instant_messaging.util;

import android.content.Context;
import android.os.Bundle;

import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;

/**
 * Shows chat notifications through the instant messaging's notifications dispatcher, for a message
 * that arrived in chat or for a chat push payload.
 */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static void showNotification(Context context, Message message) {
        instantMessaging(context).getNotificationsDispatcher().showPushNotification(context, message);
    }

    public static void showNotification(Context context, Bundle payload) {
        instantMessaging(context).getNotificationsDispatcher().showPushNotification(context, payload);
    }

    private static InstantMessaging instantMessaging(Context context) {
        InstantMessaging instantMessaging = InstantMessagingHelper.getInstance().getInstantMessaging();
        return instantMessaging != null ? instantMessaging : new QuickbloxInstantMessaging(context.getApplicationContext());
    }
}
