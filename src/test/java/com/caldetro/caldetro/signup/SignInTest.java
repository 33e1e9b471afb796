/*
 * Covers the sign-in paths that begin at the sign-up choice screen: guest mode, e-mail and
 * password sign-in, field checks and a wrong password, the password reset, and the reset screen's
 * language after a configuration change. Each test reaches its screen through base-class helpers
 * and then reads the next started activity, toasts and dialogs. SessionManager shows whether a
 * login was saved. The app also changes the JVM default locale, so restoreLocale puts back the
 * locale captured when the test object was built.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.caldetro.caldetro.R;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.onboarder.TutorialActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.caldetro.caldetro.ui.signupnew.signin.ForgotPasswordActivity;
import com.caldetro.caldetro.ui.signupnew.signin.SignInActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Jobs 2-5: explore as a guest, sign in, reset a password (the older sign-in screen: services/SignInTest). */
public class SignInTest extends SignupTestBase {

    /**
     * JUnit builds a new instance for each test method, so this holds the locale from just before
     * that test ran.
     */
    private final Locale before = Locale.getDefault();

    /** The app sets the JVM's default locale along with its own. */
    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void exploreAsGuestOpensHomeInGuestMode() {
        SignUpInActivity choice = signUpChoice();
        tap(choice, R.id.exploreOstazTV);
        assertEquals(MainActivity.class.getName(), started(choice).getComponent().getClassName());
        // guestMode is a static flag on MainActivity, so this reads the value the guest tap left
        // there.
        assertTrue(MainActivity.guestMode);
    }

    @Test
    public void signInWithEmailAndPasswordOpensHome() {
        SignUpInActivity choice = signUpChoice();
        tap(choice, R.id.signInBtn);
        SignInActivity signIn = next(choice);

        type(signIn, R.id.emailET, "student@caldetro.test");
        type(signIn, R.id.passwordET, "student123");
        // The button must be enabled before the tap; with a bad field it stays disabled, as the
        // next test shows.
        assertTrue(signIn.findViewById(R.id.signInBtn).isEnabled());
        tap(signIn, R.id.signInBtn);

        assertEquals(MainActivity.class.getName(), started(signIn).getComponent().getClassName());
        assertTrue(new SessionManager(signIn).isLoggedIn());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void signInRefusesABadEmailAShortAndAWrongPassword() {
        SignInActivity signIn = signInScreen();
        type(signIn, R.id.emailET, "student@");
        // The error appears as soon as the text is typed, with no tap on sign-in.
        assertEquals("Invalid e-mail address", ((TextInputLayout) signIn.findViewById(R.id.emailTIL)).getError().toString());
        type(signIn, R.id.emailET, "student@caldetro.test");
        type(signIn, R.id.passwordET, "abc");
        assertEquals("The password needs at least 6 characters",
                ((TextInputLayout) signIn.findViewById(R.id.passwordTIL)).getError().toString());
        assertFalse(signIn.findViewById(R.id.signInBtn).isEnabled());

        type(signIn, R.id.passwordET, "wrong-password");
        tap(signIn, R.id.signInBtn);
        waitUntil(() -> "Wrong username/password".equals(lastToast()));
        // peekNextStartedActivity leaves the queue as it is; null means the failed sign-in opened
        // no screen.
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertFalse(new SessionManager(signIn).isLoggedIn());
    }

    @Test
    public void resetPasswordSendsTheLinkOnlyForAKnownEmail() {
        SignInActivity signIn = signInScreen();
        tap(signIn, R.id.forgotPasswordTV);
        ForgotPasswordActivity forgot = next(signIn);

        type(forgot, R.id.emailET, "nobody@");
        // A malformed address keeps the send button disabled. A well-formed but unknown address is
        // sent, and the server's refusal comes back as a toast.
        assertFalse(forgot.findViewById(R.id.sendEmailBtn).isEnabled());
        type(forgot, R.id.emailET, "nobody@caldetro.test");
        tap(forgot, R.id.sendEmailBtn);
        waitUntil(() -> "No account has this e-mail address".equals(lastToast()));

        type(forgot, R.id.emailET, "student@caldetro.test");
        tap(forgot, R.id.sendEmailBtn);
        // Success shows a dialog rather than a toast, and its texts are read from the dialog
        // window's decor view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("E-mail sent"));
    }

    @Test
    public void resetPasswordOpenedAfterTheDeviceTurnedReadsInTheArabicChosen() {
        TutorialActivity tutorial = onboarding();
        tap(tutorial, R.id.radioTabArabic);
        TutorialActivity arabic = next(tutorial);
        tap(arabic, R.id.skipTV);
        SignUpInActivity choice = next(arabic);
        tap(choice, R.id.signInBtn);
        SignInActivity signIn = next(choice);
        // turning the device puts the device's own language (English) back into the resources
        RuntimeEnvironment.setQualifiers("+land");
        tap(signIn, R.id.forgotPasswordTV);
        ForgotPasswordActivity forgot = next(signIn);

        // The hint must still be the Arabic text chosen on the tutorial, which shows that the
        // chosen language survives the landscape change.
        assertEquals("البريد الإلكتروني", ((TextInputLayout) forgot.findViewById(R.id.emailTIL)).getHint().toString());
    }
}
