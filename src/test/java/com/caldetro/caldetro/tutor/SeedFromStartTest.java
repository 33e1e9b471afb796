package com.caldetro.caldetro.tutor;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;

import org.junit.Test;

/** Every part's seed is in the stand-in from its start: a tutor of the tutor seed signs in first thing. */
public class SeedFromStartTest extends AppTest {

    @Test
    public void screeningTutorSignsInBeforeAnyTutorScreenRan() {
        signIn("screening.tutor@caldetro.test", "tutor123");
        TutorActivity home = (TutorActivity) openHome();
        waitForText(home, home.getString(R.string.upload_your_documents));
    }
}
