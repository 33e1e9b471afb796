package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.StudentAddCoursesActivity;
import com.caldetro.caldetro.ui.student.activity.UpdateProfileActivity;
import com.caldetro.caldetro.ui.student.fragment.StudentCoursesFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * A harmless mistake each student form checks for is refused on screen and sends nothing (the
 * request-course form, the cancellation reasons and the feedback sheet have theirs in their own
 * tests).
 */
public class FormChecksTest extends StudentTestBase {

    @Test
    public void incompleteFormsAreRefusedOnScreen() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();

        // home search form: a subject before a course type
        waitUntil(() -> main.findViewById(R.id.subjectTV) != null);
        tap(main.findViewById(R.id.subjectTV));
        waitForToast(main.getString(R.string.select_course_type_first));
        assertEquals(null, main.findViewById(R.id.subjectsRV));

        // educational preference: done with nothing chosen
        selectTab(main, R.id.tab_profile);
        RecyclerView menu = main.findViewById(R.id.studentProfileRv);
        tapRow(menu, main.getString(R.string.educational_preference));
        UpdateProfileActivity update = opened(main);
        waitUntil(() -> update.findViewById(R.id.contentLayout).isShown());
        tap(update.findViewById(R.id.doneTv));
        waitForToast(update.getString(R.string.please_choose_uni_cur));
        assertFalse(update.isFinishing());
        JsonObject person = backend.store().byId("persons", 1);
        assertEquals("UNIVERSITY", person.get("educationalPreference").getAsString());

        // my courses: add with no course picked
        tapRow(menu, main.getString(R.string.my_courses));
        waitUntil(() -> SessionsTest.page(main, StudentCoursesFragment.class) != null);
        Toolbar toolbar = SessionsTest.page(main, StudentCoursesFragment.class).requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        StudentAddCoursesActivity add = opened(main);
        tap(add.findViewById(R.id.actionLayout));
        waitForToast(add.getString(R.string.select_a_course));
        assertFalse(add.isFinishing());
        assertEquals(2, backend.store().all("studentCourses").get(0).getAsJsonObject().getAsJsonArray("courseIds").size());
    }
}
