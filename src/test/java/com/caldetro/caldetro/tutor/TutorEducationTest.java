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
 * with missing fields is refused on screen, a complete one is saved and listed.
 */
public class TutorEducationTest extends TutorTestBase {

    @Test
    public void aSchoolDegreeIsCheckedThenSaved() {
        TutorActivity home = openTutorHome("final.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        waitForText(home, home.getString(R.string.complete_profile));
        clickText(home, home.getString(R.string.complete_profile));
        ProfileSettingsActivity profile = nextWhenStarted(home);
        click(profile, R.id.editEducationLL);
        EducationDetailsActivity education = nextWhenStarted(profile);
        RecyclerView schools = education.findViewById(R.id.schoolsRV);

        click(education, R.id.schoolDownTV);
        click(education, R.id.addSchoolTV);
        assertTrue(latestToast().startsWith(education.getString(R.string.missing_fields)));
        assertEquals(0, schoolDegreesOf(803));

        click(education, R.id.schoolNameTV);
        waitUntil(() -> findText(latestDialog().getWindow().getDecorView(), "International College") != null);
        clickInDialog("International College");
        click(education, R.id.curriculumTV);
        waitUntil(() -> findText(latestDialog().getWindow().getDecorView(), "Lebanese Baccalaureate") != null);
        clickInDialog("Lebanese Baccalaureate");
        click(education, R.id.gradeTV);
        waitUntil(() -> findText(latestDialog().getWindow().getDecorView(), "Grade 10") != null);
        clickInDialog("Grade 10");
        click(education, R.id.addSchoolTV);

        waitUntil(() -> schoolDegreesOf(803) == 1);
        waitUntil(() -> schools.getAdapter().getItemCount() == 1);
        waitForText(education, "International College");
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
