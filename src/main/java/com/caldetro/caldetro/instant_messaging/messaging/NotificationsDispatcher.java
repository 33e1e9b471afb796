/*
 * Contract for showing a push notification from either an app Message or a raw Bundle payload,
 * given a Context.
 */
package com.caldetro.caldetro.instant_messaging.messaging;

import android.content.Context;
import android.os.Bundle;

import com.caldetro.caldetro.instant_messaging.model.Message;

public interface NotificationsDispatcher {

    void showPushNotification(Context context, Message message);

    void showPushNotification(Context context, Bundle payload);
}
