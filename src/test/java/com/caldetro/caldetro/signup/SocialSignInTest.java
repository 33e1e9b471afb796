/*
 * Drives the sign-in screen's Google and Facebook buttons and checks which screens they start. For
 * Google, the test plays Google's side itself: googleAnswers builds a signed-in account whose ID
 * token comes from idToken and encode, and returns it to SignInActivity as an activity result. The
 * screen the app starts next shows how the back-end treated the e-mail: a known one reaches
 * MainActivity with a stored session, and an unknown one opens the sign-up wizard with Google's
 * names filled in.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.emailpassphone.EmailPassPhoneFragment;
import com.caldetro.caldetro.ui.signupnew.signin.SignInActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Job 3 (social): Google and Facebook sign-in go to their SDKs; from Google's answer on, the
 * back-end's JWT (person, qbPassword) signs the person in, and an unknown e-mail opens sign-up.
 */
public class SocialSignInTest extends SignupTestBase {

    @Test
    public void googleAndFacebookHandOverToTheirSignInServices() {
        SignInActivity signIn = signInScreen();
        tap(signIn, R.id.googleRL);
        // Google's request is started for a result, so it is read from the for-result queue.
        Intent google = shadowOf(signIn).getNextStartedActivityForResult().intent;
        // Robolectric also records a for-result start in the plain started queue; taking it out
        // here makes the next getNextStartedActivity return Facebook's intent, not Google's.
        shadowOf(signIn).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());

        tap(signIn, R.id.facebookRL);
        Intent facebook = shadowOf(signIn).getNextStartedActivity();
        // Only the package prefix is checked, so any Facebook SDK screen passes.
        assertTrue(facebook.getComponent().getClassName().startsWith("com.facebook"));
    }

    @Test
    public void googleAnswerForAnAccountSignsInWithTheJwtPassword() {
        SignInActivity signIn = googleAnswers("student@caldetro.test", "Sara", "Haddad");
        // started only peeks at the intent, so MainActivity is never opened here.
        assertEquals(MainActivity.class.getName(), started(signIn).getComponent().getClassName());
        SessionManager session = new SessionManager(signIn);
        assertTrue(session.isLoggedIn());
        // The session keeps the password the back-end returned for this account, not anything
        // typed on the screen.
        assertEquals("student123", session.getPassword());
    }

    @Test
    public void googleAnswerForANewEmailOpensSignUpWithTheNameFilledIn() {
        SignInActivity signIn = googleAnswers("new.face@caldetro.test", "Maher", "Aoun");
        Intent signUp = started(signIn);
        assertEquals(SignUpActivityNew.class.getName(), signUp.getComponent().getClassName());
        // On this Google path the wizard is told social sign-up type 1; -1 as the default makes a
        // missing extra fail the test.
        assertEquals(1, signUp.getIntExtra(SignInActivity.socialSignUpTypeExtra, -1));

        Activity wizard = next(signIn);
        // The wizard puts its steps in R.id.container, and the fields exist only once the
        // fragment's view is made, so the test waits for both.
        waitUntil(() -> current(wizard) instanceof EmailPassPhoneFragment && current(wizard).getView() != null);
        Fragment contact = current(wizard);
        // The first name comes from Google's given name, and the e-mail from the account.
        assertEquals("Maher", ((TextView) contact.requireView().findViewById(R.id.firstNameTIET)).getText().toString());
        assertEquals("new.face@caldetro.test", ((TextView) contact.requireView().findViewById(R.id.emailTIET)).getText().toString());
    }

    /** Opens sign-in, taps Google and hands back Google's answer for the person. */
    private SignInActivity googleAnswers(String email, String givenName, String familyName) {
        SignInActivity signIn = signInScreen();
        tap(signIn, R.id.googleRL);
        Intent request = shadowOf(signIn).getNextStartedActivityForResult().intent;
        // Clears the same start from the plain queue, as in the first test.
        shadowOf(signIn).getNextStartedActivity();
        // The display name is the given and family names joined by a space, and the expiry is set
        // far ahead at Long.MAX_VALUE / 1000.
        GoogleSignInAccount account = GoogleSignInAccount.zab("1", idToken(email), email, givenName + " " + familyName,
                givenName, familyName, null, Long.MAX_VALUE / 1000, "1", Collections.emptySet());
        // The account and a success status go under the extra keys that Google's sign-in result is
        // read from.
        Intent answer = new Intent()
                .putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Hands the answer to the activity as if Google's screen returned RESULT_OK, and idle lets
        // the app act on it.
        shadowOf(signIn).receiveResult(request, Activity.RESULT_OK, answer);
        idle();
        return signIn;
    }

    /** An ID token as Google issues it, naming the e-mail (unsigned: the stand-in reads it only). */
    private static String idToken(String email) {
        // A JWT is three dot-joined segments: header, claims and signature; alg none with an empty
        // last segment makes it an unsigned token.
        String header = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}");
        String claims = encode("{\"iss\":\"https://accounts.google.com\",\"email\":\"" + email + "\",\"email_verified\":true}");
        // Ends in "." because the signature segment is empty.
        return header + "." + claims + ".";
    }

    private static String encode(String json) {
        // JWT segments use base64url with no line breaks and no '=' padding, which these three
        // flags give.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * The wizard's current step is whichever fragment now fills R.id.container; it is null before
     * the first one is added.
     */
    private static Fragment current(Activity wizard) {
        return ((SignUpActivityNew) wizard).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
