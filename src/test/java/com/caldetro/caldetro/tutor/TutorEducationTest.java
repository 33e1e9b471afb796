/*
 * Drives the education details screen of a tutor account, which is opened through the profile
 * settings reached from the checklist. Each test checks what the screen shows, such as toasts and
 * the schools list, against what the back-end store holds. openEducationDetails opens the screen,
 * pick fills one field through its dialog, and schoolDegreesOf counts the stored degrees of
 * account 803 in both tests.
 */
package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.EducationDetailsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The education details reached from the final screening's "Complete profile": a school degree
 * with missing fields is refused on screen, a complete one is saved and listed; a grade picked for
 * another curriculum does not count.
 */
public class TutorEducationTest extends TutorTestBase {

    @Test
    public void aSchoolDegreeIsCheckedThenSaved() {
        EducationDetailsActivity education = openEducationDetails();
        RecyclerView schools = education.findViewById(R.id.schoolsRV);

        // The school section has to be expanded before its add button and pickers are used.
        // Tapping add with nothing picked must raise the missing-fields toast and store nothing.
        tap(education.findViewById(R.id.schoolDownTV));
        tap(education.findViewById(R.id.addSchoolTV));
        // Only the prefix is compared because the toast appends the names of the missing fields
        // after it. The second test shows this with the grade message appended.
        assertTrue(latestToast().startsWith(education.getString(R.string.missing_fields)));
        assertEquals(0, schoolDegreesOf(803));

        pick(education, R.id.schoolNameTV, "International College");
        pick(education, R.id.curriculumTV, "Lebanese Baccalaureate");
        pick(education, R.id.gradeTV, "Grade 10");
        tap(education.findViewById(R.id.addSchoolTV));

        // Saving completes asynchronously, so there are three separate waits: first for the stored
        // record, then for the list adapter's row, then for the school name on screen.
        waitUntil(() -> schoolDegreesOf(803) == 1);
        waitUntil(() -> schools.getAdapter().getItemCount() == 1);
        waitForText(education, "International College");
    }

    @Test
    public void aGradeIsPickedAgainAfterTheCurriculumChanges() {
        EducationDetailsActivity education = openEducationDetails();
        tap(education.findViewById(R.id.schoolDownTV));
        pick(education, R.id.schoolNameTV, "International College");
        pick(education, R.id.curriculumTV, "Lebanese Baccalaureate");
        pick(education, R.id.gradeTV, "Grade 10");

        // Switching the curriculum after a grade was chosen must void that grade, so the next add
        // fails with only the grade complaint.
        tap(education.findViewById(R.id.curriculumTV));
        clickInDialog("International Baccalaureate");
        tap(education.findViewById(R.id.addSchoolTV));

        // Exact equality proves that only the grade is reported missing: the school and curriculum
        // picked earlier still count as filled.
        assertEquals(education.getString(R.string.missing_fields) + education.getString(R.string.education_validation_grade), latestToast());
        assertEquals(0, schoolDegreesOf(803));
    }

    /** The education details, reached from the final screening's "Complete profile". */
    private EducationDetailsActivity openEducationDetails() {
        ProfileSettingsActivity profile = openFromChecklist("final.tutor@caldetro.test", R.string.complete_profile);
        tap(profile.findViewById(R.id.editEducationLL));
        EducationDetailsActivity education = opened(profile);
        return education;
    }

    /** Taps a field and picks the choice from the dialog it opens, once the choice is listed. */
    private void pick(Activity screen, int field, String choice) {
        tap(screen.findViewById(field));
        // A dialog's choices can load after it opens. This wait reads every text under the latest
        // dialog's decor view until the choice is listed, since clicking earlier could miss it.
        waitUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains(choice));
        clickInDialog(choice);
    }

    /**
     * Scans every stored schoolDegrees record and counts those whose accountId equals the given
     * id. The has check skips records with no accountId rather than failing on them.
     */
    private int schoolDegreesOf(long accountId) {
        int count = 0;
        for (JsonElement e : backend.store().all("schoolDegrees")) {
            JsonObject degree = e.getAsJsonObject();
            if (degree.has("accountId") && degree.get("accountId").getAsLong() == accountId) {
                count++;
            }
        }
        return count;
    }
}
