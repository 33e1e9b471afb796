/*
 * Drives the onboarding slides from a fresh app start using helpers from SignupTestBase: followTo
 * and onboarding reach the tutorial screen, tap presses a view, and started and next read the
 * activity the screen launched. One test pages through the three slides and checks that the last
 * tap opens the sign-up choice. The other checks the skip link, then checks that picking Arabic
 * finishes the screen, stores "ar" under language_key and opens a new tutorial in Arabic, and that
 * picking English brings the English slides back.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.onboarder.TutorialActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;

import org.junit.Test;

/** Job 1: the onboarding slides from the app's start, and the English/Arabic switch. */
public class OnboardingTest extends SignupTestBase {

    @Test
    public void slidesLeadFromTheStartToTheSignUpChoice() {
        TutorialActivity tutorial = followTo(startApp(), TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.view_pager);

        assertTrue(screenText(tutorial).contains("Find the right course"));
        assertEquals("NEXT", textOf(tutorial, R.id.nextTV));
        tap(tutorial, R.id.nextTV);
        // Each NEXT tap moves the pager one page, from 0 to 1 here and from 1 to 2 below. On page
        // 2 the button reads "Got it", and a third tap leaves the slides.
        assertEquals(1, pager.getCurrentItem());
        tap(tutorial, R.id.nextTV);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Got it", textOf(tutorial, R.id.nextTV));

        tap(tutorial, R.id.nextTV);
        Intent signUp = started(tutorial);
        assertEquals(SignUpInActivity.class.getName(), signUp.getComponent().getClassName());
    }

    @Test
    public void skipOpensTheSignUpChoiceAndArabicRestartsTheSlidesInArabic() {
        TutorialActivity tutorial = onboarding();
        tap(tutorial, R.id.skipTV);
        assertEquals(SignUpInActivity.class.getName(), started(tutorial).getComponent().getClassName());
        // Takes the sign-up intent off Robolectric's started-activity queue, so the next read of
        // that queue gets the screen opened by the language switch.
        shadowOf(tutorial).getNextStartedActivity();

        tap(tutorial, R.id.radioTabArabic);
        // Picking Arabic finishes this screen instead of re-rendering it, and the relaunched
        // tutorial comes up with the Arabic strings.
        assertTrue(tutorial.isFinishing());
        assertEquals("ar", PreferenceManager.getDefaultSharedPreferences(tutorial).getString("language_key", null));
        Activity arabic = next(tutorial);
        assertTrue(screenText(arabic).contains("ابحث عن الدورة المناسبة"));

        tap(arabic, R.id.radioTabEnglish);
        Activity english = next(arabic);
        assertTrue(screenText(english).contains("Find the right course"));
    }
}
