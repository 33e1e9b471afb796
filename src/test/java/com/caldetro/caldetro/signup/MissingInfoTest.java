/*
 * Walks the missing-profile screens: a student from the home prompt through account type and
 * school choices to the confirmation, and a tutor through school and MOF number. Each screen is
 * reached with next or followTo from the one before, and the saved choices are checked in the
 * backend store's person record. The confirmation's next screen depends on the account type: the
 * main activity for the student, the tutor activity for the tutor.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.missing_info.activity.MissingInfoActivity;
import com.caldetro.caldetro.ui.missing_info.activity.MissingInfoUpdatedActivity;
import com.caldetro.caldetro.ui.missing_info.activity.MissingMOFActivity;
import com.caldetro.caldetro.ui.missing_info.activity.MissingProfileActivity;
import com.caldetro.caldetro.ui.missing_info.activity.MissingSchoolActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 23-29: completing a missing profile (account type, school, MOF) and the confirmation. */
public class MissingInfoTest extends SignupTestBase {

    @Test
    public void studentCompletesTheirSchoolFromTheHomePrompt() {
        signIn("student@caldetro.test", "student123");
        // FROM_SCREEN set to HOMEPAGE opens the prompt as the home screen would.
        MissingInfoActivity prompt = launch(MissingInfoActivity.class, new Intent().putExtra("FROM_SCREEN", "HOMEPAGE"));
        tap(prompt, R.id.nextLayout);
        MissingProfileActivity kind = next(prompt);
        // Continue stays disabled until an account type is picked.
        assertFalse(kind.findViewById(R.id.continueLayout).isEnabled());
        tap(kind, R.id.accountTypeLayout);
        pickInDialog(kind.getString(R.string.school_student));
        tap(kind, R.id.continueLayout);

        MissingSchoolActivity school = next(kind);
        // The picked type reaches the school screen as the TYPE extra.
        assertEquals("SCHOOL_STUDENT", school.getIntent().getStringExtra("TYPE"));
        tap(school, R.id.schoolEt);
        // Each field opens a searchable list dialog, picked through pickInListDialog.
        pickInListDialog("Lycee Francais");
        tap(school, R.id.curriculumEt);
        pickInListDialog("International Baccalaureate");
        tap(school, R.id.gradeEt);
        pickInListDialog("IB Year 1");
        tap(school, R.id.finishLayout);

        MissingInfoUpdatedActivity done = followTo(school, MissingInfoUpdatedActivity.class);
        JsonObject person = backend.store().personOf(backend.store().accountByEmail("student@caldetro.test"));
        assertEquals("International Baccalaureate", person.get("curriculum").getAsString());
        assertEquals("IB Year 1", person.get("grade").getAsString());
        assertEquals(MainActivity.class.getName(), started(done).getComponent().getClassName());
    }

    @Test
    public void accountTypePickedBeforeTheScreenIsTurnedStillLeadsOn() {
        signIn("student@caldetro.test", "student123");
        MissingInfoActivity prompt = launch(MissingInfoActivity.class, new Intent().putExtra("FROM_SCREEN", "HOMEPAGE"));
        tap(prompt, R.id.nextLayout);
        MissingProfileActivity kind = next(prompt);
        tap(kind, R.id.accountTypeLayout);
        pickInDialog(kind.getString(R.string.school_student));
        // The pick has to survive a configuration change: the recreated screen keeps Continue
        // enabled and still passes the type on.
        MissingProfileActivity turned = turn(kind);
        assertTrue(turned.findViewById(R.id.continueLayout).isEnabled());
        tap(turned, R.id.continueLayout);

        MissingSchoolActivity school = next(turned);
        assertEquals("SCHOOL_STUDENT", school.getIntent().getStringExtra("TYPE"));
    }

    @Test
    public void tutorWithoutMofGoesOnToTheMofStepAndIsRefusedAnEmptyNumber() {
        signIn("tutor@caldetro.test", "tutor123");
        // the seeded tutor has named no school and no MOF number: the tutor home asks for them from
        // the tutor profile it keeps, i.e. the next time the app is opened
        followTo(startApp(), TutorActivity.class);
        // If the app were closed before the tutor profile is kept, the second start would have
        // nothing to prompt from.
        waitForKeptTutor();
        closeActivities();
        MissingSchoolActivity school = followTo(startApp(), MissingSchoolActivity.class);
        tap(school, R.id.schoolEt);
        pickInListDialog("International College");
        tap(school, R.id.finishLayout);

        MissingMOFActivity mof = followTo(school, MissingMOFActivity.class);
        ((android.widget.EditText) mof.findViewById(R.id.mofEt)).setText("123456");
        // Six digits leave Finish disabled; seven enable it.
        assertFalse(mof.findViewById(R.id.finishLayout).isEnabled());
        ((android.widget.EditText) mof.findViewById(R.id.mofEt)).setText("1234567");
        assertTrue(mof.findViewById(R.id.finishLayout).isEnabled());
        tap(mof, R.id.finishLayout);
        Activity done = followTo(mof, MissingInfoUpdatedActivity.class);
        assertEquals("1234567", backend.store().personOf(backend.store().accountByEmail("tutor@caldetro.test"))
                .get("mofNumber").getAsString());
        // A tutor is sent on to the tutor activity, not the main one.
        assertEquals(TutorActivity.class.getName(), started(done).getComponent().getClassName());
    }

    /** Picks a row of the list dialog the screens open (a searchable list in an alert dialog). */
    private void pickInListDialog(String text) {
        // The dialog is matched by its list's id, so another dialog still showing is not mistaken
        // for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.universities_recyclerview) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.universities_recyclerview);
        tapRow(list, text);
    }
}
