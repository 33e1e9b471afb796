package com.caldetro.caldetro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.SplashActivity;
import com.caldetro.caldetro.ui.onboarder.TutorialActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app started from its launcher: the splash screen looks up the device's country (from the
 * IP look-up stand-in), hands over to the main screen after two seconds, and a new user is sent to
 * the tutorial, whose "skip" leads to sign-up.
 */
public class AppStartTest extends AppTest {

    @Test
    public void newUserReachesTutorialAndSignUp() throws Exception {
        Activity screen = startApp();
        for (int i = 0; i < 3 && !(screen instanceof TutorialActivity); i++) {
            screen = next(screen);
        }
        assertTrue("reached " + screen.getClass().getSimpleName(), screen instanceof TutorialActivity);
        assertTrue(screenText(screen).contains(screen.getString(R.string.tutorial_title_1_new)));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        waitUntil(() -> prefs.contains("IP_COUNTRYCODE"));
        assertEquals("LB", prefs.getString("IP_COUNTRYCODE", null));
        assertEquals("Lebanon", prefs.getString("IP_COUNTRY", null));

        // ButterKnife's click debounce is static: an earlier test can leave it set
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        tap(screen.findViewById(R.id.skipTV));
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpInActivity.class.getName(), signUp.getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheSplashOpensNoScreenLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // back pressed within the two seconds
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
