/*
 * Each test reaches sign-in through the guest screens (typeCredentials, signInScreen) or directly
 * through signInOutcome. It then checks the session, the cached student profile and account
 * preference, default preferences, toasts or scheduled alarms. Success is read from the activity
 * the screen starts or from the returned outcome. Writes that land later, such as the account
 * preference and the tutor flags, are polled before they are asserted.
 */
package com.caldetro.caldetro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.onboarder.SigninActivityNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in with e-mail and password on the chat tab's sign-in screen (LoginService against the
 * back-end stand-in), which a guest reaches from a tutor search's "chat with support": the session, the cached profile and preference, and the refusals.
 */
public class SignInTest extends ServicesTest {

    @Test
    public void studentSignsInAndReachesMain() {
        SigninActivityNew screen = typeCredentials(STUDENT, STUDENT_PASSWORD);
        // The sign-in screen starts the next screen only after the back-end answers, so the test
        // waits for that intent to be queued before taking it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(session().isLoggedIn());
        StudentRepository cache = new StudentRepository(screen);
        Student student = cache.getStudentProfile();
        assertEquals(STUDENT, student.getPerson().getEmail());
        assertEquals("Sara", student.getPerson().getFirstName());
        // The account preference is stored after the profile, so it is polled rather than read at
        // once.
        waitUntil(() -> cache.getAccountPreference() != null);
        assertEquals("USD", cache.getAccountPreference().getCurrency());
        // With a default of true, a missing key would fail this check, so it proves that sign-in
        // wrote false for a student.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("IS_SWITCH_TUTOR", true));
    }

    @Test
    public void signInOpensOneMainScreen() {
        SigninActivityNew screen = typeCredentials(STUDENT, STUDENT_PASSWORD);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // nothing is left to open a second main screen later
        AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void forgotPasswordDialogSendsTheResetLinkToTheTypedEmail() {
        SigninActivityNew screen = signInScreen();
        ((EditText) screen.findViewById(R.id.login_et_email)).setText(STUDENT);
        tap(screen.findViewById(R.id.login_forgot_password));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's field starts filled with the e-mail already typed on the screen, here
        // STUDENT.
        assertEquals(STUDENT, ((EditText) dialog.findViewById(R.id.inputEt)).getText().toString());
        tap(dialog.findViewById(R.id.addTv));
        waitUntil(() -> "We sent you an e-mail to reset your password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        SigninActivityNew screen = typeCredentials(STUDENT, "not-the-password");
        // the sign-in's own answer: its button is back (a guest screen's toasts may come later)
        waitUntil(() -> ((TextView) screen.findViewById(R.id.btn_login)).length() > 0);

        // A refused login leaves neither a session nor a cached profile behind.
        assertTrue(ShadowToast.showedToast("Wrong username/password"));
        assertFalse(session().isLoggedIn());
        assertNull(new StudentRepository(RuntimeEnvironment.getApplication()).getStudentProfile());
    }

    @Test
    public void tutorSignInSwitchesToTutorSide() {
        assertEquals("ok", signInOutcome("tutor@caldetro.test", "tutor123"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Both flags are written after the "ok" answer, so the test waits until both keys exist.
        // After that, the defaults false and 0 cannot make the checks below pass by accident.
        waitUntil(() -> prefs.contains("IS_SWITCH_TUTOR") && prefs.contains("TUTOR_STATUS"));

        assertTrue(prefs.getBoolean("IS_SWITCH_TUTOR", false));
        assertEquals(2, prefs.getInt("TUTOR_STATUS", 0));
    }

    @Test
    public void failedProfileFetchLeavesUserSignedOut() {
        // the account exists but its profile can't be had
        backend.store().remove("students", 1);

        // With the student record of id 1 removed, login reports "failure" through onFailure, and
        // signInOutcome returns that text unchanged.
        assertEquals("failure", signInOutcome(STUDENT, STUDENT_PASSWORD));
        assertFalse(session().isLoggedIn());
    }
}
