/*
 * Signs in as a tutor, opens the teaching-mode screen from the profile tab, and switches video
 * teaching off and back on, checking the screen's toggles and the tutor record the back-end keeps.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.settings.activity.LocationAvailabilityActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/** Job 35: a tutor switches teaching in person / by video on and off. */
public class TeachingModeTest extends SignupTestBase {

    @Test
    public void tutorTurnsVideoTeachingOffAndBackOn() {
        signIn("tutor@caldetro.test", "tutor123");
        Activity profile = tutorProfileTab();
        LocationAvailabilityActivity mode = profileRow(profile, profile.getString(R.string.teaching_mode));
        // The toggles show only once the tutor's settings have loaded.
        waitUntil(() -> mode.findViewById(R.id.videoToggle).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mode.findViewById(R.id.personToggle).getVisibility());

        // Later waits poll this record for the saved flags.
        JsonObject tutor = backend.store().byId("tutors", 1);
        tap(mode, R.id.inVideoLayout);
        // The toggle hides at once on the tap, before the back-end has saved anything.
        assertEquals(View.GONE, mode.findViewById(R.id.videoToggle).getVisibility());
        waitUntil(() -> !tutor.get("teachingInVideo").getAsBoolean());
        // Turning video off leaves in-person teaching on.
        assertTrue(tutor.get("teachingInPerson").getAsBoolean());

        tap(mode, R.id.inVideoLayout);
        waitUntil(() -> tutor.get("teachingInVideo").getAsBoolean());
        // The screen stays open after switching back on.
        assertFalse(mode.isFinishing());
    }
}
