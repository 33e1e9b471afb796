/*
 * Exercises the student home page's ways of finding a course. One is the drill-down in
 * SchoolUniversitySearchActivity, where each tap opens a deeper level. The other is the search
 * form, whose pickers (course type, subject, days and time, budget) show as fragments in
 * MainActivity and end in a TutorsListingActivity intent. Each test signs in through home, and
 * freshForm resets the form's static days and time after every test. Some tests hold the back-end
 * store's lock to delay answers, and others recreate the activity to check that open pickers come
 * back.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.student.activity.SchoolUniversitySearchActivity;
import com.caldetro.caldetro.ui.student.fragment.homenew.BudgetFragment;
import com.caldetro.caldetro.ui.student.fragment.homenew.CourseTypeFragment;
import com.caldetro.caldetro.ui.student.fragment.homenew.DateTimeFragment;
import com.caldetro.caldetro.ui.student.fragment.homenew.StudentNewHomeFragment;
import com.caldetro.caldetro.ui.student.fragment.homenew.SubjectFragment;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** Finding a course from the home page: step by step through a curriculum, or with the search form. */
public class CourseSearchTest extends StudentTestBase {

    /**
     * The categories list is the sign that the home page has laid out.
     */
    private MainActivity home() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.categoriesRV) != null);
        return main;
    }

    /** The form keeps its days and time in static fields for the app's life: the next test gets a fresh one. */
    @After
    public void freshForm() {
        // Days picked in one test would otherwise show in the next; PM is the time the Monday
        // search expects on a fresh form.
        StudentNewHomeFragment.preferredDays = new ArrayList<>();
        StudentNewHomeFragment.preferredTime = "PM";
    }

    @Test
    public void schoolCourseIsFoundThroughCurriculumAndGrade() {
        MainActivity main = home();
        // The school-courses category opens the curricula level.
        tapRow(main.findViewById(R.id.categoriesRV), main.getString(R.string.school_courses));
        SchoolUniversitySearchActivity curricula = opened(main);
        tapRow(curricula.findViewById(R.id.searchRv), "Lebanese Baccalaureate");
        // Each row opens a new SchoolUniversitySearchActivity one level down: curricula, then
        // grades, then courses.
        SchoolUniversitySearchActivity grades = opened(curricula);
        tapRow(grades.findViewById(R.id.searchRv), "Grade 11");
        SchoolUniversitySearchActivity courses = opened(grades);
        RecyclerView list = courses.findViewById(R.id.searchRv);
        waitUntil(() -> row(list, "Mathematics Grade 11") != null);
        // only the grade's own courses
        assertTrue(row(list, "IB Biology Year 1") == null);

        tapRow(list, "Mathematics Grade 11");
        SessionTypeActivity sessionType = opened(courses);
        // The picked course reaches the session-type screen as the "COURSE" parcelable; the
        // back-end's data gives Mathematics Grade 11 the id 4.
        assertEquals(4L, (long) ((Course) sessionType.getIntent().getParcelableExtra("COURSE")).getId());
    }

    @Test
    public void typingInAUniversitysCoursesShowsTheMatchesWithOneDividerEach() {
        MainActivity main = home();
        tapRow(main.findViewById(R.id.categoriesRV), main.getString(R.string.university_courses));
        SchoolUniversitySearchActivity universities = opened(main);
        tapRow(universities.findViewById(R.id.searchRv), "American University of Beirut");
        SchoolUniversitySearchActivity courses = opened(universities);
        RecyclerView list = courses.findViewById(R.id.searchRv);
        waitUntil(() -> row(list, "Introductory Physics") != null);

        // each keystroke past the first searches again and shows the list anew
        EditText search = courses.findViewById(R.id.searchEt);
        // Two edits in a row: "Ca" then "Cal", so the list is searched and shown again at least
        // once.
        search.setText("Ca");
        search.setText("Cal");
        waitUntil(() -> row(list, "Calculus III") != null && row(list, "Introductory Physics") == null);
        // Showing the list again must not add another divider: one decoration, not one per
        // refresh.
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void searchFormBuildsAnOnlineTutorSearch() {
        MainActivity main = home();
        // The online choice is what later sends TEACHING_METHOD as VIDEO.
        tap(main.findViewById(R.id.onlineSessionTV));

        // course type: a university, picked from its list
        pickAUniversityAsCourseType(main);

        // subject: one of that university's courses
        tap(main.findViewById(R.id.subjectTV));
        waitUntil(() -> main.findViewById(R.id.subjectsRV) != null);
        // Calculus III is one of that university's courses, which become the subject list only
        // after the university is picked.
        tapRow(main.findViewById(R.id.subjectsRV), "Calculus III");
        tap(main.findViewById(R.id.continueBtn));

        // days and time: Monday afternoons (PM on a fresh form)
        tap(main.findViewById(R.id.dateTimeTV));
        waitUntil(() -> main.findViewById(R.id.mondayTV) != null);
        tap(main.findViewById(R.id.mondayTV));
        tap(main.findViewById(R.id.pmTV));
        tap(main.findViewById(R.id.continueBtn));
        // The form shows the chosen day once the picker closes.
        waitForText(main, "Monday");

        tap(main.findViewById(R.id.findTutorBtn));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorsListingActivity.class.getName(), search.getComponent().getClassName());
        // Calculus III has id 1 in the back-end's data.
        assertEquals(1L, (long) ((Course) search.getParcelableExtra("COURSE")).getId());
        assertEquals("VIDEO", search.getStringExtra("TEACHING_METHOD"));
        // The chosen Monday travels as a list holding the number 2.
        assertEquals(new ArrayList<>(Arrays.asList(2)), search.getSerializableExtra("PREFERRED_DAYS"));
        assertEquals("PM", search.getStringExtra("PREFERRED_TIME"));
    }

    @Test
    public void pickingOnlyADayKeepsTheTimeTheFormShows() {
        MainActivity main = home();
        tap(main.findViewById(R.id.dateTimeTV));
        waitUntil(() -> main.findViewById(R.id.wednesdayTV) != null);
        tap(main.findViewById(R.id.wednesdayTV));
        tap(main.findViewById(R.id.continueBtn));
        waitForText(main, "Wednesday");

        // opened again, the picker holds the day and the time it showed: Continue is on
        tap(main.findViewById(R.id.dateTimeTV));
        waitUntil(() -> main.findViewById(R.id.wednesdayTV) != null);
        // Continue is enabled only when a day and a time are chosen, so its state shows the picker
        // kept both.
        assertTrue(main.findViewById(R.id.continueBtn).isEnabled());
    }

    @Test
    public void pickersClosedBeforeTheirListArrivesLeaveTheHomeScreenUp() {
        MainActivity main = home();

        // course type: the university list is asked for, and the picker is closed before it comes
        tap(main.findViewById(R.id.courseTypeTV));
        waitUntil(() -> main.findViewById(R.id.courseTypesRV) != null);
        tapRow(main.findViewById(R.id.courseTypesRV), main.getString(R.string.university_courses));
        // The course-type step asks for the university list on Continue, and it is closed before
        // that list comes.
        closeBeforeTheAnswer(() -> tap(main.findViewById(R.id.continueBtn)), main);
        // The closed picker's fragment is gone, and the late answer did not bring it back.
        assertFalse(fragments(main).stream().anyMatch(f -> f instanceof CourseTypeFragment));

        // subject: closed before the course list comes
        pickAUniversityAsCourseType(main);
        // Opening the subject picker asks for the university's courses.
        closeBeforeTheAnswer(() -> tap(main.findViewById(R.id.subjectTV)), main);
        assertFalse(fragments(main).stream().anyMatch(f -> f instanceof SubjectFragment));
    }

    /** Course type: a university, picked from its list; the form then shows the choice. */
    private void pickAUniversityAsCourseType(MainActivity main) {
        tap(main.findViewById(R.id.courseTypeTV));
        waitUntil(() -> main.findViewById(R.id.courseTypesRV) != null);
        tapRow(main.findViewById(R.id.courseTypesRV), main.getString(R.string.university_courses));
        tap(main.findViewById(R.id.continueBtn));
        // The university field shows only after the university course type is chosen.
        waitUntil(() -> main.findViewById(R.id.universityNameTV).isShown());
        tap(main.findViewById(R.id.universityNameTV));
        pickFromList("American University of Beirut");
        tap(main.findViewById(R.id.continueBtn));
        // The form's course-type field now reads the university-courses label.
        waitForText(main, main.getString(R.string.university_courses));
    }

    /** Asks for a list and closes the picker while the stand-in holds the answer back, then lets it come. */
    private void closeBeforeTheAnswer(Runnable ask, MainActivity main) {
        // While the test holds the store's lock, the back-end cannot answer, so the close tap
        // lands before the list arrives.
        synchronized (backend.store()) {
            ask.run();
            tap(main.findViewById(R.id.closeDialog));
        }
        // After the lock is released, the held-back answer is delivered and handled before the
        // caller checks the screen.
        waitUntil(() -> backend.quietFor(300));
    }

    @Test
    public void homePickersComeBackWhenTheScreenTurns() {
        MainActivity main = home();

        tap(main.findViewById(R.id.budgetTV));
        waitUntil(() -> main.findViewById(R.id.budgetsRV) != null);
        // turn recreates the activity and returns the new MainActivity; the open budget picker
        // must be restored in it.
        MainActivity turned = turn(main);
        // The back-end's answer to the request made before the turn still has to fill the restored
        // fragment's list.
        Fragment budget = restored(turned, BudgetFragment.class);
        // its list still comes in and fills the restored step
        waitUntil(() -> ((RecyclerView) budget.requireView().findViewById(R.id.budgetsRV)).getAdapter() != null);

        tap(turned.findViewById(R.id.courseTypeTV));
        waitUntil(() -> turned.findViewById(R.id.courseTypesRV) != null);
        MainActivity again = turn(turned);
        restored(again, CourseTypeFragment.class);

        // Picking a university first makes the subject picker ask for that university's courses.
        pickAUniversityAsCourseType(again);
        tap(again.findViewById(R.id.subjectTV));
        waitUntil(() -> again.findViewById(R.id.subjectsRV) != null);
        MainActivity last = turn(again);
        Fragment subject = restored(last, SubjectFragment.class);
        waitUntil(() -> ((RecyclerView) subject.requireView().findViewById(R.id.subjectsRV)).getAdapter() != null);

        tap(last.findViewById(R.id.dateTimeTV));
        // idle lets the date-time picker show before the turn.
        idle();
        restored(turn(last), DateTimeFragment.class);
    }

    private Fragment restored(MainActivity main, Class<? extends Fragment> type) {
        // Takes the first fragment of the type that the activity holds, and fails the test if
        // there is none.
        Fragment fragment = fragments(main).stream().filter(type::isInstance).findFirst().orElse(null);
        assertNotNull(fragment);
        return fragment;
    }
}
