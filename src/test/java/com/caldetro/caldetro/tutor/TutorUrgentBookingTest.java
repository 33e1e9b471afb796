/*
 * Follows an urgent session request from the tutor's notification list to the answer stored by the
 * back-end: the request is opened, its course and note are checked on screen, the action is
 * tapped, and the one stored answer is read back.
 */
package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.activity.UrgentBookingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * An urgent session request in the tutor's notifications: opened from the profile tab's
 * notification list, shown with the tutor's own offer, and answered "available".
 */
public class TutorUrgentBookingTest extends TutorTestBase {

    @Test
    public void theTutorSaysTheyAreAvailable() {
        Activity notifications = openNotifications(TUTOR);
        waitForText(notifications, "Urgent session request");
        clickText(notifications, "Urgent session request");

        UrgentBookingActivity urgent = opened(notifications);
        waitForText(urgent, "Calculus III");
        waitForText(urgent, "Midterm on Friday");
        // Checking the action is shown first makes a hidden action fail here instead of as a tap
        // that does nothing.
        assertTrue(urgent.findViewById(R.id.actionLayout).isShown());
        tap(urgent.findViewById(R.id.actionLayout));

        // The answer reaches the store asynchronously, so this waits for exactly one record before
        // reading it.
        waitUntil(() -> backend.store().all("urgentBookingAnswers").size() == 1);
        JsonObject answer = backend.store().all("urgentBookingAnswers").get(0).getAsJsonObject();
        assertTrue(answer.get("interested").getAsBoolean());
        // The answer carries the booking itself, and its first course id must be 1.
        assertEquals(1, answer.getAsJsonObject("booking").getAsJsonArray("courseIds").get(0).getAsLong());
    }
}
