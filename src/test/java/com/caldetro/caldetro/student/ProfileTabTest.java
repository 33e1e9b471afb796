/*
 * Each test goes through profileTab(), which signs in, selects the profile tab and waits for its
 * "Package history" row, then opens one screen from that menu. The tests check the credit balance
 * and the credits used per course, the package history with its tutor, and session reports that
 * leave out courses whose sessions are all still ahead. Those courses are worked out from the
 * store by coursesWithOnlyUpcomingSessions. Another test changes the educational preference to a
 * school curriculum, saved on person 1. One test removes package 1, leaves the history screen
 * while the answer is held back, then waits for the backend to go quiet.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.CreditDetailsActivity;
import com.caldetro.caldetro.ui.student.activity.MyCreditsActivity;
import com.caldetro.caldetro.ui.student.activity.NewCreditsActivity;
import com.caldetro.caldetro.ui.student.activity.ReportsActivity;
import com.caldetro.caldetro.ui.student.activity.UpdateProfileActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The screens the student's profile tab opens: credits, package history, session reports, the
 * educational preference.
 */
public class ProfileTabTest extends StudentTestBase {

    private MainActivity profileTab() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        selectTab(main, R.id.tab_profile);
        RecyclerView rows = main.findViewById(R.id.studentProfileRv);
        // The rows are ready only once the literal "Package history" row is bound, which the tests
        // that tap it need.
        waitUntil(() -> rows != null && row(rows, "Package history") != null);
        return main;
    }

    @Test
    public void creditBalanceAndTheSessionsPaidWithCredits() {
        MainActivity main = profileTab();
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.my_credits));
        MyCreditsActivity credits = opened(main);
        RecyclerView list = credits.findViewById(R.id.creditsRv);
        waitUntil(() -> row(list, "Calculus III") != null);
        waitForText(credits, "40");

        tapRow(list, "Calculus III");
        CreditDetailsActivity details = opened(credits);
        // The credits screen shows a balance of 40, and the Calculus III details show 60 credits
        // used.
        waitForText(details, "Credits used: 60");
    }

    @Test
    public void packageHistoryListsTheOwnedPackageWithItsTutor() {
        MainActivity main = profileTab();
        tapRow(main.findViewById(R.id.studentProfileRv), "Package history");
        NewCreditsActivity history = opened(main);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        waitUntil(() -> list != null && row(list, "Introductory Physics") != null);
        waitForText(history, "Karim Nassar");
    }

    @Test
    public void packageHistoryLeftBeforeItsListFailsToLoad() {
        MainActivity main = profileTab();
        // the package the student bought is no longer offered: the history can't be built
        backend.store().remove("packages", 1);
        // Holding the store's monitor keeps the backend's answer back, so the history screen is
        // destroyed before its failed request returns.
        synchronized (backend.store()) {
            tapRow(main.findViewById(R.id.studentProfileRv), "Package history");
            NewCreditsActivity history = opened(main);
            // the student goes back, and the screen is gone before the server answers
            history.onBackPressed();
            destroy(history);
        }
        // Waits until the backend has had no request for 300 ms, so the late failure reaches the
        // destroyed screen within this test.
        waitUntil(() -> backend.quietFor(300));
    }

    @Test
    public void sessionReportsListThePastCourses() {
        MainActivity main = profileTab();
        tapRow(main.findViewById(R.id.studentProfileRv), "Session reports");
        ReportsActivity reports = opened(main);
        waitUntil(() -> reports.findViewById(R.id.report_coursesRv) != null);
        RecyclerView courses = reports.findViewById(R.id.report_coursesRv);
        waitUntil(() -> row(courses, "Calculus III") != null && row(courses, "General Chemistry") != null);
        // a course whose sessions are all still to come has no report yet
        Set<String> upcomingOnly = coursesWithOnlyUpcomingSessions();
        // An empty set would let the loop below pass without checking anything, so at least one
        // upcoming-only course must exist in the store.
        assertFalse(upcomingOnly.isEmpty());
        for (String course : upcomingOnly) {
            assertFalse(course, texts(courses).contains(course));
        }
    }

    @Test
    public void educationalPreferenceBecomesASchoolCurriculum() {
        MainActivity main = profileTab();
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.educational_preference));
        UpdateProfileActivity update = opened(main);
        waitUntil(() -> update.findViewById(R.id.contentLayout).isShown());
        waitForText(update, "Beirut, Lebanon");

        tap(update.findViewById(R.id.curLayout));
        // The latest dialog is the curriculum list; a tapped row counts only once the positive
        // button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tapRow(dialog.findViewById(R.id.universities_recyclerview), "International Baccalaureate");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("International Baccalaureate", ((TextView) update.findViewById(R.id.curriculumTv)).getText().toString());

        tap(update.findViewById(R.id.doneTv));
        JsonObject person = backend.store().byId("persons", 1);
        waitUntil(() -> "SCHOOL".equals(person.get("educationalPreference").getAsString()));
        waitUntil(update::isFinishing);
        // The curriculum is stored by its displayed name, not by an id.
        assertEquals("International Baccalaureate", person.get("curriculum").getAsString());
    }

    /**
     * Groups student 1's appointments by course and keeps, for each course, whether any date is
     * before today. Dates are read as dd-MM-yyyy and merged with logical OR: a course with
     * 03-01-2020 and a future date is true, while one with only future dates is false. A date
     * equal to today is not before today, so it counts as upcoming. The result holds the names of
     * the courses left false.
     */
    private Set<String> coursesWithOnlyUpcomingSessions() {
        Map<Long, Boolean> anyPast = new HashMap<>();
        for (JsonElement element : backend.store().all("appointments")) {
            JsonObject appointment = element.getAsJsonObject();
            if (appointment.get("studentId").getAsLong() != 1) continue;
            boolean past = LocalDate.parse(appointment.get("date").getAsString(), DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                    .isBefore(LocalDate.now());
            anyPast.merge(appointment.get("courseId").getAsLong(), past, Boolean::logicalOr);
        }
        Set<String> names = new HashSet<>();
        anyPast.forEach((course, past) -> {
            // Only courses with no past appointment are kept, and each id is turned into its
            // courseName from the store.
            if (!past) names.add(backend.store().byId("courses", course).get("courseName").getAsString());
        });
        return names;
    }
}
