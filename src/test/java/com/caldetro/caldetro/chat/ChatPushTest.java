package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.caldetro.caldetro.cloud.NotificationsReceiver;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A chat push from the messaging service (Firebase), as the app's NotificationsReceiver gets it:
 * posted on a channel the app created (Android 8+ drops the rest), its text counting the messages.
 */
public class ChatPushTest extends ChatTestBase {

    @Test
    public void chatPushIsPostedOnACreatedChannelWithItsCount() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity home = openHome();
        Robolectric.setupService(NotificationsReceiver.class).onMessageReceived(new RemoteMessage.Builder("chat@push.test")
                .addData("user_id", String.valueOf(KARIM_CHAT_ID)).addData("badge", "3").build());

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getNotification("MESSAGE_TAG", 400) != null);
        Notification push = shadowOf(manager).getNotification("MESSAGE_TAG", 400);
        assertNotNull("no channel " + push.getChannelId(), manager.getNotificationChannel(push.getChannelId()));
        assertEquals("You have 3 new messages", shadowOf(push).getContentText().toString());
    }
}
