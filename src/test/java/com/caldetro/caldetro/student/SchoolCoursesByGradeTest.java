/*
 * Walks the home screen's course type picker to its school step, picks a curriculum and a grade,
 * continues, and checks that the subject picker lists a course of that grade. schoolCourseType
 * brings the picker to the curriculum step. pickCurriculum waits after each pick until the loader
 * in the CourseTypeFragment view is hidden. waitForSubject opens the subject list and polls it for
 * the named row. The second test checks that changing the curriculum resets the grade label and
 * disables continue until a grade is picked again.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.fragment.homenew.CourseTypeFragment;

import org.junit.Test;

/** The home search's school path: a curriculum and a grade, then that grade's subjects. */
public class SchoolCoursesByGradeTest extends StudentTestBase {

    @Test
    public void schoolSubjectsAreTheGradesCourses() {
        MainActivity main = schoolCourseType();
        pickCurriculum(main, "Lebanese Baccalaureate");
        tap(main.findViewById(R.id.schoolGradeTV));
        pickFromList("Grade 11");
        tap(main.findViewById(R.id.continueBtn));

        waitForSubject(main, "Mathematics Grade 11");
    }

    @Test
    public void gradeIsPickedAgainAfterTheCurriculumChanges() {
        MainActivity main = schoolCourseType();
        pickCurriculum(main, "Lebanese Baccalaureate");
        tap(main.findViewById(R.id.schoolGradeTV));
        pickFromList("Grade 11");
        // another curriculum: the grade picked for the first one no longer holds
        pickCurriculum(main, "International Baccalaureate");
        assertEquals(main.getString(R.string.select_grade), ((TextView) main.findViewById(R.id.schoolGradeTV)).getText().toString());
        // A disabled continue button shows the reset grade blocks moving on, not only that its
        // label changed.
        assertFalse(main.findViewById(R.id.continueBtn).isEnabled());
        tap(main.findViewById(R.id.schoolGradeTV));
        pickFromList("IB Year 1");
        tap(main.findViewById(R.id.continueBtn));

        waitForSubject(main, "IB Biology Year 1");
    }

    /** The student's home, its course type picker on the school step (curriculum and grade). */
    private MainActivity schoolCourseType() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.courseTypeTV) != null);
        tap(main.findViewById(R.id.courseTypeTV));
        waitUntil(() -> main.findViewById(R.id.courseTypesRV) != null);
        tapRow(main.findViewById(R.id.courseTypesRV), main.getString(R.string.school_courses));
        // This first continue moves from the course type choice to the curriculum and grade step;
        // the wait below confirms that step is visible.
        tap(main.findViewById(R.id.continueBtn));
        waitUntil(() -> main.findViewById(R.id.schoolCurriculumTV).isShown());
        return main;
    }

    /** Picks the curriculum and waits until its grades have come. */
    private void pickCurriculum(MainActivity main, String curriculum) {
        tap(main.findViewById(R.id.schoolCurriculumTV));
        pickFromList(curriculum);
        // The loader sits in the CourseTypeFragment's own view; get() fails the test with
        // NoSuchElementException if no such fragment is attached.
        View form = fragments(main).stream().filter(f -> f instanceof CourseTypeFragment).findFirst().get().getView();
        waitUntil(() -> !form.findViewById(R.id.loaderFL).isShown());
    }

    /** The subject picker lists the course. */
    private void waitForSubject(MainActivity main, String course) {
        tap(main.findViewById(R.id.subjectTV));
        waitUntil(() -> main.findViewById(R.id.subjectsRV) != null);
        RecyclerView subjects = main.findViewById(R.id.subjectsRV);
        // The adapter can be set later than the list view appears, so both the adapter and the row
        // are polled.
        waitUntil(() -> subjects.getAdapter() != null && row(subjects, course) != null);
    }
}
