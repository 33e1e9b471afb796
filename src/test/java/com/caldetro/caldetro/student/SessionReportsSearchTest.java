/*
 * Adds a tutor report and a discount of 12 to appointment 9002 in the backend records, then opens
 * Session reports from the profile tab. The one searchEt field filters whichever list is showing:
 * first the courses, then, once a course is picked, that course's tutors. Picking the tutor lists
 * their reported sessions. Opening the session with the added summary shows its credit amounts.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.ReportsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The session reports, searched: the past courses by a typed name, then a course's tutors by name,
 * then the tutor's reported session and its details.
 */
public class SessionReportsSearchTest extends StudentTestBase {

    @Test
    public void typedNamesNarrowTheCoursesAndTheTutorsThenAReportedSessionShowsItsAmounts() {
        JsonObject report = new JsonObject();
        report.addProperty("id", 1);
        report.addProperty("appointmentId", 9002);
        report.addProperty("sessionSummary", "Balanced every redox equation of the sheet.");
        report.addProperty("tutorSessionRating", 8);
        // The record is edited before any screen opens, so the screens load it with the report
        // already attached.
        JsonObject reported = record("appointments", 9002);
        reported.add("tutorReport", report);
        reported.addProperty("discount", 12);

        MainActivity main = openProfileTab();
        tapRow(main.findViewById(R.id.studentProfileRv), "Session reports");
        ReportsActivity reports = opened(main);
        waitUntil(() -> reports.findViewById(R.id.report_coursesRv) != null);
        RecyclerView courses = reports.findViewById(R.id.report_coursesRv);
        waitUntil(() -> row(courses, "Calculus III") != null && row(courses, "General Chemistry") != null);

        ((EditText) reports.findViewById(R.id.searchEt)).setText("chem");
        waitUntil(() -> row(courses, "Calculus III") == null);
        tapRow(courses, "General Chemistry");
        waitUntil(() -> reports.findViewById(R.id.tutorsRv) != null);
        RecyclerView tutors = reports.findViewById(R.id.tutorsRv);
        waitUntil(() -> tutors.getChildCount() > 0);
        // The tutor's name is read from the first row, not written into the test, so the searches
        // below use whatever name the backend holds.
        String tutor = ((TextView) tutors.getChildAt(0).findViewById(R.id.tutorNameTv)).getText().toString();

        EditText search = reports.findViewById(R.id.searchEt);
        search.setText("nobody by this name");
        waitUntil(() -> row(tutors, tutor) == null);
        // A lower-cased three-letter prefix must still find the tutor, so the filter matches part
        // of a name and ignores case; a name shorter than three characters would throw here.
        search.setText(tutor.substring(0, 3).toLowerCase());
        waitUntil(() -> row(tutors, tutor) != null);

        tapRow(tutors, tutor);
        waitUntil(() -> reports.findViewById(R.id.report_appointmentsRv) != null);
        RecyclerView sessions = reports.findViewById(R.id.report_appointmentsRv);
        waitUntil(() -> row(sessions, "Balanced every redox equation of the sheet.") != null);
        assertFalse(reports.findViewById(R.id.no_reportsTv).isShown());
        tapRow(sessions, "Balanced every redox equation of the sheet.");
        waitUntil(() -> reports.findViewById(R.id.deductedCreditsValueTv) != null);
        assertEquals("28$", ((TextView) reports.findViewById(R.id.totalCreditsValueTv)).getText().toString());
        // The deducted amount is the discount of 12 set above, shown with one decimal place.
        assertEquals("12.0$", ((TextView) reports.findViewById(R.id.deductedCreditsValueTv)).getText().toString());
    }
}
