/*
 * Checks the notifications list opened from the student's profile tab and the drip landing screen
 * it leads to. Setup stores one unread notification for account 1 whose action content is itself a
 * JSON string holding a promo code; tests add others with different actions. A tap is checked by
 * the intent the list starts, by the landing screen's button and dialog, and by the read flag in
 * the store.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.NotificationsActivity;
import com.caldetro.caldetro.ui.drip.DripNotificationRedirectionActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 37 and 39: the notifications list (open one, mark it read) and the drip landing. */
public class NotificationsTest extends SignupTestBase {

    @Before
    public void studentWithADripNotification() {
        signIn("student@caldetro.test", "student123");
        // Stored after sign-in and before the list opens, so the list's first load includes it;
        // the action content is escaped twice, once for Java and once because it is a JSON string
        // inside JSON.
        backend.store().insert("notifications", JsonParser.parseString("{\"accountId\":1,"
                + "\"notificationTitle\":\"A gift for you\",\"notificationText\":\"Redeem WELCOME10 on your next session.\","
                + "\"timestamp\":1700172800,\"read\":false,"
                + "\"notificationAction\":{\"code\":2,\"content\":\"{\\\"promoCode\\\":\\\"WELCOME10\\\"}\"}}").getAsJsonObject());
    }

    @Test
    public void openingANotificationShowsItsScreenAndMarksItRead() {
        NotificationsActivity list = notificationsList();
        RecyclerView rows = list.findViewById(R.id.notificationsRv);
        // Waiting for the seeded welcome row as well shows the list has loaded more than the
        // inserted notification.
        waitUntil(() -> row(rows, "Welcome to Caldetro") != null);
        assertNotNull(row(rows, "A gift for you"));

        tapRow(rows, "A gift for you");
        // The landing screen is only checked as the started intent, with IN_APP set to true.
        Intent drip = started(list);
        assertEquals(DripNotificationRedirectionActivity.class.getName(), drip.getComponent().getClassName());
        assertTrue(drip.getBooleanExtra("IN_APP", false));
        JsonObject stored = notification("A gift for you");
        // The same object is polled, so this passes only if the store updates that object in place
        // when the read request arrives.
        waitUntil(() -> stored.get("read").getAsBoolean());
    }

    @Test
    public void dripLandingOffersTheCodeOrLeadsHome() {
        // A second notification whose action carries no content.
        backend.store().insert("notifications", JsonParser.parseString("{\"accountId\":1,"
                + "\"notificationTitle\":\"Ready to start?\",\"notificationText\":\"Your tutor is waiting.\","
                + "\"timestamp\":1700172900,\"read\":false,"
                + "\"notificationAction\":{\"code\":281,\"content\":null}}").getAsJsonObject());
        NotificationsActivity list = notificationsList();
        waitUntil(() -> row(list.findViewById(R.id.notificationsRv), "A gift for you") != null);
        tapRow(list.findViewById(R.id.notificationsRv), "A gift for you");
        DripNotificationRedirectionActivity drip = next(list);
        // With the promo-code action, the landing shows the notification's text, its button offers
        // to redeem, and the dialog it opens holds the code taken from the action content.
        assertTrue(screenText(drip).contains("Redeem WELCOME10 on your next session."));
        assertEquals("Redeem code", textOf(drip, R.id.dripRedirectBtn));
        tap(drip, R.id.dripRedirectBtn);
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.promoCodeET);
        assertEquals("WELCOME10", code.getText().toString());

        // The first landing is finished before the second tap opens another.
        drip.finish();
        tapRow(list.findViewById(R.id.notificationsRv), "Ready to start?");
        DripNotificationRedirectionActivity home = next(list);
        // With no content, the button leads home instead: it starts the main activity and finishes
        // the landing.
        assertEquals("Find your tutor now", textOf(home, R.id.dripRedirectBtn));
        tap(home, R.id.dripRedirectBtn);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aSessionNotificationAddsTheSessionToTheCalendar() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        backend.store().insert("notifications", JsonParser.parseString("{\"accountId\":1,"
                + "\"notificationTitle\":\"Session booked\",\"notificationText\":\"Calculus III on 10-01-2024\","
                + "\"timestamp\":1700259200,\"read\":false,"
                + "\"notificationAction\":{\"code\":300,\"content\":\"{\\\"appointmentId\\\":9001}\"}}").getAsJsonObject());
        NotificationsActivity list = notificationsList();
        // The tap is on the row's Update Calendar button, not on the row itself.
        tapTextIn(list.findViewById(R.id.notificationsRv), "Update Calendar");
        Intent calendar = started(list);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        // The event title must include the course named in the notification text.
        assertTrue(String.valueOf(calendar.getStringExtra(android.provider.CalendarContract.Events.TITLE)).contains("Calculus III"));
    }

    /** The notifications list, as the profile tab's row opens it. */
    private NotificationsActivity notificationsList() {
        MainActivity main = profileTab();
        return profileRow(main, main.getString(R.string.notifications));
    }

    /**
     * Returns the first stored notification with that title, and fails the test if none has it.
     */
    private JsonObject notification(String title) {
        for (com.google.gson.JsonElement element : backend.store().all("notifications")) {
            if (title.equals(element.getAsJsonObject().get("notificationTitle").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no notification " + title);
    }
}
