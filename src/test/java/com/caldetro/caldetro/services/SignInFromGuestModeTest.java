package com.caldetro.caldetro.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.onboarder.SigninActivityNew;

import org.junit.Test;

/** A guest who logs in from the chat tab's sign-in screen leaves guest mode: the home has its tab bar. */
public class SignInFromGuestModeTest extends ServicesTest {

    @Test
    public void signingInEndsGuestMode() {
        SigninActivityNew screen = typeCredentials(STUDENT, STUDENT_PASSWORD);
        MainActivity home = opened(screen);

        assertFalse(MainActivity.guestMode);
        waitUntil(() -> home.findViewById(R.id.bottomBar) != null);
        assertTrue(home.findViewById(R.id.bottomBar).isShown());
    }
}
