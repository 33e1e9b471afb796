package com.caldetro.caldetro.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.caldetro.caldetro.cloud.NotificationsReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A push as the system hands it to the app: the c2dm broadcast goes to the receiver the served
 * firebase-iid library declares, which passes it to the app's messaging service
 * (NotificationsReceiver), which shows it.
 */
public class PushDeliveryTest extends ServicesTest {

    @Test
    public void aPushIsShownAsANotification() {
        signIn(STUDENT, STUDENT_PASSWORD);
        openHome();
        Application app = RuntimeEnvironment.getApplication();
        // the system binds the app's messaging service when the receiver asks for it
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(event,
                new ComponentName(app, NotificationsReceiver.class),
                Robolectric.setupService(NotificationsReceiver.class).onBind(event));

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(app.getPackageName())
                .putExtra("from", "1234567890")
                .putExtra("google.message_id", "0:1700000000%push")
                .putExtra("data", "{\"id\": 78, \"notificationTitle\": \"A gift for you\","
                        + " \"notificationText\": \"Redeem DRIP20\","
                        + " \"notificationAction\": {\"code\": 2, \"content\": \"{\\\"promoCode\\\": \\\"DRIP20\\\"}\"}}"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "A gift for you".equals(n.extras.getString(Notification.EXTRA_TITLE))));
    }
}
