/*
 * Each test feeds a token to NotificationsReceiver.onNewToken and then reads the back-end's stored
 * account through account(). Each check waits for the stored pushToken to change from JSON null to
 * a string, or from a string back to null. Sign-in here goes through signInOutcome rather than the
 * screens. Logout is checked against the session, the cached profile and the notification cache,
 * and against a preference it must keep.
 */
package com.caldetro.caldetro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.cloud.NotificationsReceiver;
import com.caldetro.caldetro.storage.NotificationCache;
import com.caldetro.caldetro.storage.StudentRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in session: the push token the device gets is sent to the back-end, and sign-out
 * (SessionManager.logout) removes it there and empties the session and the caches.
 */
public class SessionTest extends ServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets up a new NotificationsReceiver on each call and hands it the token directly, without
     * any push broadcast.
     */
    private void receivePushToken(String token) {
        Robolectric.setupService(NotificationsReceiver.class).onNewToken(token);
    }

    @Test
    public void newPushTokenIsUploaded() {
        assertEquals("ok", signInOutcome(STUDENT, STUDENT_PASSWORD));

        receivePushToken("device-token-1");
        waitUntil(() -> account(STUDENT).get("pushToken").isJsonPrimitive());

        assertEquals("device-token-1", account(STUDENT).get("pushToken").getAsString());
    }

    @Test
    public void noPushTokenIsSentWhenSignedOut() {
        receivePushToken("device-token-2");
        // There is no change to wait for, so idle() drains pending work before checking that the
        // seeded null is still there.
        idle();

        assertTrue(account(STUDENT).get("pushToken").isJsonNull());
    }

    @Test
    public void logoutClearsSessionCachesAndPushToken() {
        assertEquals("ok", signInOutcome(STUDENT, STUDENT_PASSWORD));
        receivePushToken("device-token-3");
        waitUntil(() -> account(STUDENT).get("pushToken").isJsonPrimitive());
        // A one-element array lets the lambda write the count. -1 means no answer yet, and 2 is
        // the unread count the seeded notifications give this student.
        final int[] unread = {-1};
        Notification.Helper.getUnreadCount(context, count -> unread[0] = count);
        waitUntil(() -> unread[0] == 2);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Set before logout and checked after it, so logout must keep this preference while it
        // empties the session and the caches.
        prefs.edit().putBoolean("INTRO_SHOWN", true).apply();
        assertNotNull(new StudentRepository(context).getStudentProfile());

        session().logout();
        waitUntil(() -> account(STUDENT).get("pushToken").isJsonNull());

        assertFalse(session().isLoggedIn());
        assertNull(session().getAuthHeader());
        assertTrue(prefs.getBoolean("INTRO_SHOWN", false));
        assertNull(new StudentRepository(context).getStudentProfile());
        assertTrue(new NotificationCache(context).getNotifications().isEmpty());
    }
}
