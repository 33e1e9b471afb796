package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.LoginService;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.stub.server.TutorEndpoints;
import com.google.gson.JsonObject;
import com.mixpanel.android.mpmetrics.MPConfig;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the tutor-side tests: the back-end stand-in back at its seed (with the tutor part's
 * records), a tutor signed in through the app's LoginService with the tutor side switched on, and
 * the app started from its launcher up to the tutor home.
 */
public abstract class TutorTestBase extends AppTest {

    protected static final String TUTOR = "tutor@caldetro.test";
    protected static final String PASSWORD = "tutor123";

    @Before
    public void freshBackend() {
        backend.reset();
        TutorEndpoints.seed(backend.store());
        // ApiService reads the stand-in's address when its class is first loaded, which can come
        // before the stand-in started (while the application is created).
        ApiService.retrofitBuilder.baseUrl(backend.baseUrl());
        MPConfig.getInstance(RuntimeEnvironment.getApplication()).setOfflineMode(() -> true);
    }

    /** Signs the tutor in, switches the app to the tutor side and starts it: the tutor home. */
    protected TutorActivity openTutorHome(String email) {
        AtomicReference<String> result = new AtomicReference<>();
        new LoginService(RuntimeEnvironment.getApplication()).login2(email, PASSWORD, new LoginService.LoginListener() {
            @Override
            public void onSuccess(String response) {
                result.set("ok");
            }

            @Override
            public void onFailure2(String error) {
                result.set(error);
            }
        });
        waitUntil(() -> result.get() != null);
        assertEquals("sign-in of " + email, "ok", result.get());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("IS_SWITCH_TUTOR", true).commit();

        Activity screen = startApp();
        assertTrue("reached " + screen.getClass().getSimpleName(), screen instanceof MainActivity);
        Activity main = screen;
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity tutorHome = next(main);
        assertTrue("reached " + tutorHome.getClass().getSimpleName(), tutorHome instanceof TutorActivity);
        return (TutorActivity) tutorHome;
    }

    /** Clicks the view and runs what it posts. */
    protected void click(View view) {
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        idle();
    }

    /** Clicks the view with this id in the activity. */
    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The next activity {@code from} started (waiting for it), launched. */
    protected <T extends Activity> T nextWhenStarted(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    protected Intent peekNext(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** The stand-in's tutor record of the account. */
    protected JsonObject tutorRecord(String email) {
        JsonObject account = backend.store().accountByEmail(email);
        return backend.store().byId("tutors", account.get("tutorId").getAsLong());
    }
}
