package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.EducationDetailsActivity;
import com.caldetro.caldetro.ui.tutor.application.fragment.TutorProgressFragment;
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
        TutorActivity home = openTutorHome("final.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        waitForText(home, home.getString(R.string.complete_profile));
        clickText(home, home.getString(R.string.complete_profile));
        ProfileSettingsActivity profile = opened(home);
        tap(profile.findViewById(R.id.editEducationLL));
        EducationDetailsActivity education = opened(profile);
        RecyclerView schools = education.findViewById(R.id.schoolsRV);

        tap(education.findViewById(R.id.schoolDownTV));
        tap(education.findViewById(R.id.addSchoolTV));
        assertTrue(latestToast().startsWith(education.getString(R.string.missing_fields)));
        assertEquals(0, schoolDegreesOf(803));

        tap(education.findViewById(R.id.schoolNameTV));
        waitUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains("International College"));
        clickInDialog("International College");
        tap(education.findViewById(R.id.curriculumTV));
        waitUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains("Lebanese Baccalaureate"));
        clickInDialog("Lebanese Baccalaureate");
        tap(education.findViewById(R.id.gradeTV));
        waitUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains("Grade 10"));
        clickInDialog("Grade 10");
        tap(education.findViewById(R.id.addSchoolTV));

        waitUntil(() -> schoolDegreesOf(803) == 1);
        waitUntil(() -> schools.getAdapter().getItemCount() == 1);
        waitForText(education, "International College");
    }

    @Test
    public void aGradeIsPickedAgainAfterTheCurriculumChanges() {
        TutorActivity home = openTutorHome("final.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        waitForText(home, home.getString(R.string.complete_profile));
        clickText(home, home.getString(R.string.complete_profile));
        ProfileSettingsActivity profile = opened(home);
        tap(profile.findViewById(R.id.editEducationLL));
        EducationDetailsActivity education = opened(profile);
        tap(education.findViewById(R.id.schoolDownTV));
        tap(education.findViewById(R.id.schoolNameTV));
        waitUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains("International College"));
        clickInDialog("International College");
        tap(education.findViewById(R.id.curriculumTV));
        waitUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains("Lebanese Baccalaureate"));
        clickInDialog("Lebanese Baccalaureate");
        tap(education.findViewById(R.id.gradeTV));
        waitUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains("Grade 10"));
        clickInDialog("Grade 10");

        tap(education.findViewById(R.id.curriculumTV));
        clickInDialog("International Baccalaureate");
        tap(education.findViewById(R.id.addSchoolTV));

        assertEquals(education.getString(R.string.missing_fields) + education.getString(R.string.education_validation_grade), latestToast());
        assertEquals(0, schoolDegreesOf(803));
    }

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
