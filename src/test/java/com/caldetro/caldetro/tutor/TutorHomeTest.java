package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.fragment.TutorSessionsFragment;

import org.junit.Test;

/**
 * The tutor home reached from the app's start: its tabs gated by the onboarding status.
 */
public class TutorHomeTest extends TutorTestBase {

    @Test
    public void approvedTutorSeesSessionsTab() {
        TutorActivity home = openTutorHome(TUTOR);
        waitUntil(() -> current(home) instanceof TutorSessionsFragment);
        System.out.println(screenText(home));
    }

    private static Fragment current(TutorActivity home) {
        return home.getSupportFragmentManager().findFragmentById(com.caldetro.caldetro.R.id.content_frame);
    }
}
