package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.ui.settings.activity.LocationAvailabilityActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 35: a tutor switches teaching in person / by video on and off. */
public class TeachingModeTest extends SignupTestBase {

    @Test
    public void tutorTurnsVideoTeachingOffAndBackOn() {
        signIn("tutor@caldetro.test", "tutor123");
        boolean[] cached = {false};
        new TutorRepository(RuntimeEnvironment.getApplication()).getTutorProfile2(new ApiCallback<Tutor, String>() {
            @Override
            public void onSuccess(Tutor result) {
                cached[0] = true;
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        waitUntil(() -> cached[0]);

        LocationAvailabilityActivity mode = launch(LocationAvailabilityActivity.class, new Intent());
        waitUntil(() -> mode.findViewById(R.id.videoToggle).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mode.findViewById(R.id.personToggle).getVisibility());

        JsonObject tutor = backend.store().byId("tutors", 1);
        tap(mode, R.id.inVideoLayout);
        assertEquals(View.GONE, mode.findViewById(R.id.videoToggle).getVisibility());
        waitUntil(() -> !tutor.get("teachingInVideo").getAsBoolean());
        assertTrue(tutor.get("teachingInPerson").getAsBoolean());

        tap(mode, R.id.inVideoLayout);
        waitUntil(() -> tutor.get("teachingInVideo").getAsBoolean());
        assertFalse(mode.isFinishing());
    }
}
