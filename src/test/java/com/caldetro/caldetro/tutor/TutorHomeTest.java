/*
 * Starts the tutor home for one tutor account and checks which fragment each bottom tab shows. The
 * fragment depends on the tutor's status: an approved tutor gets sessions, courses, availability
 * and profile, while new, rejected and screening tutors get onboarding fragments instead. Other
 * tests cover lifecycle edges on the same screen: leaving during a reload, a refused sign-in
 * status at app start, and rebuilding after a screen turn. The waits poll currentTab and the
 * back-end's quiet period because the tabs fill from asynchronous answers.
 */
package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TutorApplicationPendingFragment;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TutorGeneralInformationFragment;
import com.caldetro.caldetro.ui.tutor.application.fragment.TutorProgressFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorAvailabilityFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorProfileFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorSessionsFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorsCourseFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The tutor home reached from the app's start for a signed-in tutor: all tabs for an approved
 * tutor, and the onboarding screens the status puts in their place (the profile tab stays open).
 */
public class TutorHomeTest extends TutorTestBase {

    @Test
    public void approvedTutorHasAllTabs() {
        TutorActivity home = openTutorHome(TUTOR);
        // For an approved tutor the home opens on the sessions tab.
        waitUntil(() -> currentTab(home) instanceof TutorSessionsFragment);

        selectTab(home, R.id.tab_courses);
        waitUntil(() -> currentTab(home) instanceof TutorsCourseFragment);
        // The course list fills from the back-end after the tab opens, so the course title is
        // awaited rather than asserted at once.
        waitForText(home, "Calculus III");

        selectTab(home, R.id.tab_availabilities);
        assertTrue(currentTab(home) instanceof TutorAvailabilityFragment);
        selectTab(home, R.id.tab_profile);
        assertTrue(currentTab(home) instanceof TutorProfileFragment);
    }

    @Test
    public void theHomeLeftAgainWhileItReloadsShowsItsTabOnReturn() {
        TutorActivity home = openTutorHome(TUTOR);
        waitUntil(() -> currentTab(home) instanceof TutorSessionsFragment);
        // The controller gives the test direct steps through the activity's lifecycle: pause,
        // stop, restart and resume.
        ActivityController<TutorActivity> controller = controller(home);
        controller.pause().stop();

        // back to the app, which reloads the tutor, and away again before the answers come
        controller.restart().resume().pause().stop();
        // The wait ends only once at least two seconds have passed and the back-end has been idle
        // for 300 ms. This means the reload's answers have arrived while the screen was stopped.
        long away = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > away && backend.quietFor(300));
        // On return the sessions tab must be shown again, even though the answers landed while the
        // screen was away.
        controller.restart().resume();
        waitUntil(() -> currentTab(home) instanceof TutorSessionsFragment);
    }

    @Test
    public void theTutorStatusRefusedAtTheStartLeavesTheStudentHome() {
        signIn(TUTOR, PASSWORD);
        // the password was changed on another device: the tutor status is refused
        backend.store().accountByEmail(TUTOR).addProperty("password", "changed123");
        Activity screen = startApp();
        // the first MainActivity of a run saves the language and restarts itself once
        Activity main = peekNext(screen) != null ? next(screen) : screen;
        // Waiting for an idle back-end lets the refused status request finish before the checks
        // for a started tutor home.
        waitUntil(() -> backend.quietFor(300));
        assertTrue(main instanceof MainActivity);
        // No next activity means the refusal did not open the tutor home.
        assertNull(peekNext(main));
        // The bottom bar found on MainActivity is taken as the student home staying in place.
        assertNotNull(main.findViewById(R.id.bottomBar));
    }

    @Test
    public void newTutorGetsTheGeneralInformationFormOnEveryTabButProfile() {
        TutorActivity home = openTutorHome("new.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorGeneralInformationFragment);
        // the form has its availability ranges from their answer
        waitUntil(() -> ((RadioGroup) home.findViewById(R.id.radioGroupAvailability)).getChildCount() > 0);

        // Switching to the courses tab still shows the same form, because the status overrides
        // every tab except profile.
        selectTab(home, R.id.tab_courses);
        assertTrue(currentTab(home) instanceof TutorGeneralInformationFragment);
        selectTab(home, R.id.tab_profile);
        assertTrue(currentTab(home) instanceof TutorProfileFragment);
    }

    @Test
    public void rejectedTutorSeesTheRejection() {
        TutorActivity home = openTutorHome("rejected.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorApplicationPendingFragment);
        waitForText(home, home.getString(R.string.your_application_has_been_rejected));
    }

    @Test
    public void tutorInScreeningSeesTheChecklist() {
        TutorActivity home = openTutorHome("screening.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        waitForText(home, home.getString(R.string.upload_your_documents));
        waitForText(home, home.getString(R.string.take_the_interview));
    }

    @Test
    public void theChecklistComesBackAfterTheScreenTurns() {
        TutorActivity home = openTutorHome("screening.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        // a turn of the phone: the system rebuilds the screen and the fragments it held
        home.recreate();
        idle();
        // After recreate the old instance no longer serves the screen. The rebuilt one is found
        // among the resumed activities by excluding the old reference, and get throws if no
        // rebuilt TutorActivity is resumed.
        TutorActivity turned = (TutorActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .stream().filter(screen -> screen instanceof TutorActivity && screen != home).findFirst().get();
        waitUntil(() -> currentTab(turned) instanceof TutorProgressFragment);
        waitForText(turned, turned.getString(R.string.upload_your_documents));
    }
}
