package com.caldetro.caldetro.services;

import android.app.Activity;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.LoginService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.onboarder.SigninActivityNew;
import com.caldetro.caldetro.ui.onboarder.TutorialActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the service-layer tests: the back-end stand-in back at its seed, Mixpanel offline, a
 * sign-in through the app's LoginService, and the chat tab's sign-in screen a guest reaches.
 */
public abstract class ServicesTest extends AppTest {

    protected static final String STUDENT = "student@caldetro.test";
    protected static final String STUDENT_PASSWORD = "student123";

    /** Signs in through LoginService.login and returns "ok" or the failure text. */
    protected String signInOutcome(String email, String password) {
        AtomicReference<String> result = new AtomicReference<>();
        new LoginService(RuntimeEnvironment.getApplication()).login(email, password, new LoginService.LoginListener() {
            @Override
            public void onSuccess(String response) {
                result.set("ok");
            }

            @Override
            public void onFailure(String error) {
                result.set(error);
            }
        });
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    /** From the app's start: explore as a guest, search a tutor, chat with support, log in. */
    protected SigninActivityNew signInScreen() {
        // a fresh app: not a guest yet (MainActivity keeps it in a static field)
        MainActivity.guestMode = false;
        MainActivity.pendingAction = "";
        Activity screen = startApp();
        while (!(screen instanceof TutorialActivity)) {
            screen = opened(screen);
        }
        tap(screen.findViewById(R.id.skipTV));
        SignUpInActivity choice = opened(screen);
        tap(choice.findViewById(R.id.exploreOstazTV));
        MainActivity home = opened(choice);
        waitUntil(() -> home.findViewById(R.id.courseTypeTV) != null);
        tap(home.findViewById(R.id.onlineSessionTV));
        pickUniversityCourse(home, "American University of Beirut", "Calculus III");
        tap(home.findViewById(R.id.findTutorBtn));
        TutorsListingActivity tutors = opened(home);
        tap(tutors.findViewById(R.id.chatSupportBtn));
        MainActivity messages = opened(tutors);
        waitUntil(() -> messages.findViewById(R.id.empty_state_action) != null
                && messages.findViewById(R.id.empty_state_action).isShown());
        tap(messages.findViewById(R.id.empty_state_action));
        return opened(messages);
    }

    protected SigninActivityNew typeCredentials(String email, String password) {
        SigninActivityNew screen = signInScreen();
        ((EditText) screen.findViewById(R.id.login_et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.login_et_password)).setText(password);
        tap(screen.findViewById(R.id.btn_login));
        return screen;
    }

    protected SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The stand-in's stored account. */
    protected JsonObject account(String email) {
        return backend.store().accountByEmail(email);
    }
}
