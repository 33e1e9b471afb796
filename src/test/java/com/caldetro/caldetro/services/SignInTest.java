package com.caldetro.caldetro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.onboarder.SigninActivityNew;
import com.caldetro.caldetro.ui.onboarder.TutorialActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in with e-mail and password on the chat tab's sign-in screen (LoginService against the
 * back-end stand-in), which a guest reaches from a tutor search's "chat with support": the session, the cached profile and preference, and the refusals.
 */
public class SignInTest extends ServicesTest {

    /** From the app's start: explore as a guest, search a tutor, chat with support, log in. */
    private SigninActivityNew signInScreen() {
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

    private SigninActivityNew typeCredentials(String email, String password) {
        SigninActivityNew screen = signInScreen();
        ((EditText) screen.findViewById(R.id.login_et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.login_et_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void studentSignsInAndReachesMain() {
        SigninActivityNew screen = typeCredentials(STUDENT, STUDENT_PASSWORD);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(session().isLoggedIn());
        StudentRepository cache = new StudentRepository(screen);
        Student student = cache.getStudentProfile();
        assertEquals(STUDENT, student.getPerson().getEmail());
        assertEquals("Sara", student.getPerson().getFirstName());
        waitUntil(() -> cache.getAccountPreference() != null);
        assertEquals("USD", cache.getAccountPreference().getCurrency());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("IS_SWITCH_TUTOR", true));
    }

    @Test
    public void forgotPasswordDialogSendsTheResetLinkToTheTypedEmail() {
        SigninActivityNew screen = signInScreen();
        ((EditText) screen.findViewById(R.id.login_et_email)).setText(STUDENT);
        tap(screen.findViewById(R.id.login_forgot_password));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(STUDENT, ((EditText) dialog.findViewById(R.id.inputEt)).getText().toString());
        tap(dialog.findViewById(R.id.addTv));
        waitUntil(() -> "We sent you an e-mail to reset your password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        typeCredentials(STUDENT, "not-the-password");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Wrong username/password", ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
        assertNull(new StudentRepository(RuntimeEnvironment.getApplication()).getStudentProfile());
    }

    @Test
    public void tutorSignInSwitchesToTutorSide() {
        assertEquals("ok", signInOutcome("tutor@caldetro.test", "tutor123"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        waitUntil(() -> prefs.contains("IS_SWITCH_TUTOR") && prefs.contains("TUTOR_STATUS"));

        assertTrue(prefs.getBoolean("IS_SWITCH_TUTOR", false));
        assertEquals(2, prefs.getInt("TUTOR_STATUS", 0));
    }

    @Test
    public void failedProfileFetchLeavesUserSignedOut() {
        // the account exists but its profile can't be had
        backend.store().remove("students", 1);

        assertEquals("failure", signInOutcome(STUDENT, STUDENT_PASSWORD));
        assertFalse(session().isLoggedIn());
    }
}
