package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.drip.DripNotificationRedirectionActivity;
import com.google.gson.Gson;

import org.junit.Test;

/** A drip notification with code 6 leads home to the Messages tab, which opens the support chat once. */
public class SupportChatFromDripTest extends ChatTestBase {

    @Test
    public void theSupportChatOpensOnce() {
        MainActivity.dripNotificationCode = null;
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity app = openHome();
        Notification drip = new Gson().fromJson("{\"id\": 79, \"notificationTitle\": \"Questions?\","
                + " \"notificationText\": \"Our team is here to help\","
                + " \"notificationAction\": {\"code\": 6, \"content\": null}}", Notification.class);
        DripNotificationRedirectionActivity landing = launch(DripNotificationRedirectionActivity.class,
                Notification.Helper.getIntent(app, drip, false));
        tap(landing.findViewById(R.id.dripRedirectBtn));
        Activity home = next(landing);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // the list's later loads for the same chat login (its connection reports) come in on the main looper
        idle();

        int chats = 0;
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (ChatActivity.class.getName().equals(started.getComponent().getClassName())) {
                chats++;
            }
        }
        assertEquals(1, chats);
    }
}
