/*
 * From the profile tab's "My courses" list, tapping "Calculus III" opens SessionTypeActivity with
 * that course in its COURSE extra. The last action in the "Introductory Physics" row asks to mark
 * the course completed, and confirming the dialog must remove that course from the stored student
 * courses and its row from the list.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** "My courses" from the profile tab: open a course's tutors, mark another one completed. */
public class MyCoursesTest extends StudentTestBase {

    @Test
    public void myCoursesOpensTutorsAndMarksACourseCompleted() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        selectTab(main, R.id.tab_profile);
        RecyclerView menu = main.findViewById(R.id.studentProfileRv);
        tapRow(menu, main.getString(R.string.my_courses));
        waitUntil(() -> main.findViewById(R.id.coursesRv) != null);
        RecyclerView courses = main.findViewById(R.id.coursesRv);
        // Both rows must be present first, because the test taps one of them and then the other.
        waitUntil(() -> row(courses, "Calculus III") != null && row(courses, "Introductory Physics") != null);

        tap(row(courses, "Calculus III"));
        SessionTypeActivity sessionType = opened(main);
        assertEquals("Calculus III", ((Course) sessionType.getIntent().getParcelableExtra("COURSE")).getCourseName());

        // the row's second action (its inner container) asks to mark the course completed
        android.view.ViewGroup inner = (android.view.ViewGroup) ((android.view.ViewGroup) row(courses, "Introductory Physics")).getChildAt(0);
        // The completion action is taken to be the last child of the row's inner container; the
        // positive button of the alert it opens confirms it.
        tap(inner.getChildAt(inner.getChildCount() - 1));
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The stored student starts with two course ids, so marking one course completed leaves
        // exactly 1.
        waitUntil(() -> backend.store().all("studentCourses").get(0).getAsJsonObject().getAsJsonArray("courseIds").size() == 1);
        waitUntil(() -> row(courses, "Introductory Physics") == null);
    }
}
