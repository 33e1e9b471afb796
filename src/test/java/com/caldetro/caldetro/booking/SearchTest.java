/*
 * Robolectric test of the search screen, typing three queries in turn into the same field. A query
 * with no match must show the empty state. Course results must open the session-type screen with
 * the chosen Course as a parcelable extra, and a tutor result must open that tutor's profile. The
 * search activity stays open throughout, so each opened screen is taken from it.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorProfileActivity;

import org.junit.Test;

/** Search courses and tutors from the search screen the home page opens. */
public class SearchTest extends BookingTestBase {

    @Test
    public void searchFindsCoursesAndTutorsAndOpensThem() {
        signIn(STUDENT, STUDENT_PASSWORD);
        StudentSearchingActivity search = openSearch();
        RecyclerView results = search.findViewById(R.id.searchRv);

        typeAndSearch(search.findViewById(R.id.searchEt), "quantum");
        View nothing = search.findViewById(R.id.emptyState);
        // The empty state is shown once the answer to the query comes back, so the test polls for
        // it.
        waitUntil(nothing::isShown);

        typeAndSearch(search.findViewById(R.id.searchEt), "calculus");
        waitForRow(results, "Calculus III");
        // Rows are matched by text, so a null row shows the calculus query filtered out the
        // physics course.
        assertTrue(row(results, "Introductory Physics") == null);
        tapRow(results, "Calculus III");
        SessionTypeActivity sessionType = opened(search);
        // The session-type screen takes the course from the COURSE extra, which must be the row
        // that was tapped.
        assertEquals("Calculus III", ((Course) sessionType.getIntent().getParcelableExtra("COURSE")).getCourseName());
        waitForText(sessionType, "Video session");

        typeAndSearch(search.findViewById(R.id.searchEt), "karim");
        tapRow(results, "Karim");
        TutorProfileActivity profile = opened(search);
        waitForText(profile, "Karim N.");
    }
}
