package com.caldetro.caldetro.services;

import com.caldetro.caldetro.api.service.LoginService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.testing.AppTest;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the service-layer tests: the back-end stand-in back at its seed, Mixpanel offline, and
 * a sign-in through the app's LoginService.
 */
public abstract class ServicesTest extends AppTest {

    protected static final String STUDENT = "student@caldetro.test";
    protected static final String STUDENT_PASSWORD = "student123";

    /** Signs in through LoginService.login2 and returns "ok" or the failure text. */
    protected String signInOutcome(String email, String password) {
        AtomicReference<String> result = new AtomicReference<>();
        new LoginService(RuntimeEnvironment.getApplication()).login2(email, password, new LoginService.LoginListener() {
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
        return result.get();
    }

    protected SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The stand-in's stored account. */
    protected JsonObject account(String email) {
        return backend.store().accountByEmail(email);
    }
}
