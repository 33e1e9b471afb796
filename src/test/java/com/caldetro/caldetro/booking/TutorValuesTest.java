/*
 * Robolectric test that a value a tutor edits on their own profile is what students see. It signs
 * in as the tutor, raises years of experience from 8 to 12 through the text-editor screen, and
 * waits for person record 2 in the back end to hold the new value. It then signs in as the student
 * and expects 12 on tutor 1's profile, opened from the listing. The test therefore expects person
 * 2 and tutor 1 to be the same person.
 */
package com.caldetro.caldetro.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.settings.activity.EditTextActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

/** One person, one set of values: what a tutor edits on the profile is what students are shown. */
public class TutorValuesTest extends BookingTestBase {

    @Test
    public void yearsOfExperienceEditedByTheTutorAreShownToStudents() {
        signIn("tutor@caldetro.test", "tutor123");
        Activity home = openHome();
        ((BottomNavigationView) home.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.tab_profile);
        idle();
        waitUntil(() -> home.findViewById(R.id.studentProfileRv) != null);
        tapRow(home.findViewById(R.id.studentProfileRv), "Karim Nassar");
        Activity profile = opened(home);
        TextView years = profile.findViewById(R.id.yearsOfExperienceTv);
        waitUntil(() -> "8".equals(years.getText().toString()));
        tap(profile.findViewById(R.id.editYearsOfExperience));
        // The profile starts the editor for a result, so the test launches it from a copy of that
        // intent and later sends RESULT_OK with the editor's data back to the same request.
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        EditTextActivity editor = launch(EditTextActivity.class, new Intent(edit));
        ((EditText) editor.findViewById(R.id.editText)).setText("12");
        tap(editor.findViewById(R.id.ok));
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The years are compared as a double, so a stored 12 or 12.0 both match.
        waitUntil(() -> backend.store().byId("persons", 2).get("tutorYearsOfExperience").getAsDouble() == 12);

        signIn(STUDENT, STUDENT_PASSWORD);
        Activity tutorProfile = profileFromListing(1, "Karim");
        // The student's screen loads the value itself, so the test waits for "12" instead of
        // reading it at once.
        waitUntil(() -> "12".equals(((TextView) tutorProfile.findViewById(R.id.yearsTv)).getText().toString()));
    }
}
