package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.activity.TutorReviewsActivity;
import com.caldetro.caldetro.ui.tutor.activity.MyReportsActivity;
import com.caldetro.caldetro.ui.tutor.activity.SessionReportActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorEarningBreakdownActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorNewEarningActivity;
import com.caldetro.caldetro.ui.tutor.fragment.TutorProfileFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorSessionsFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/**
 * The tutor's profile tab (earnings and the balance breakdown, my reports, own reviews) and the
 * session report asked for at the start for a past session the tutor has not reported yet.
 */
public class TutorProfileTest extends TutorTestBase {

    /** An approved tutor with two past chemistry sessions: 2 h not settled yet, 1 h settled and reported. */
    private static final String SAMI = "sami.tutor@caldetro.test";

    @Test
    public void earningsAndTheUnsettledBreakdown() {
        TutorActivity home = openTutorHome(SAMI);
        selectTab(home, R.id.tab_profile);
        waitUntil(() -> currentTab(home) instanceof TutorProfileFragment);
        clickText(home, home.getString(R.string.my_earnings));
        TutorNewEarningActivity earnings = opened(home);

        // 2 h + 1 h at the tutor's 20 an hour, 40 of it not settled yet.
        waitForText(earnings, "60 USD");
        waitForText(earnings, "40 USD");
        waitForText(earnings, "3 " + earnings.getString(R.string.hours));

        tap(earnings.findViewById(R.id.viewDetailedBreakdownTV));
        TutorEarningBreakdownActivity breakdown = opened(earnings);
        waitUntil(() -> ((RecyclerView) breakdown.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals(1, ((RecyclerView) breakdown.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        waitForText(breakdown, "General Chemistry");
    }

    @Test
    public void aPastSessionIsReportedAtTheNextStart() {
        TutorActivity first = openTutorHome(SAMI);
        waitUntil(() -> currentTab(first) instanceof TutorSessionsFragment);
        waitForKeptTutor();

        TutorActivity home = startTutorHome();
        // the home asks for the missing school at once and opens the session report over it once the pending reports came
        waitUntil(() -> peekNext(home) != null && SessionReportActivity.class.getName().equals(peekNext(home).getComponent().getClassName()));
        SessionReportActivity report = next(home);
        waitForText(report, "General Chemistry");

        // No subject picked: refused on screen, nothing sent.
        tap(report.findViewById(R.id.submitTv));
        assertTrue(report.findViewById(R.id.subjectsRequiredTv).isShown());
        JsonObject session = backend.store().byId("appointments", 907);
        assertFalse(session.has("tutorReview"));

        clickText(report, report.getString(R.string.revision));
        ((EditText) report.findViewById(R.id.noteEt)).setText("Worked through the exam");
        if (report.findViewById(R.id.improveCard).getVisibility() == View.VISIBLE) {
            tap(report.findViewById(R.id.yesTv));
        }
        tap(report.findViewById(R.id.submitTv));

        waitUntil(report::isFinishing);
        JsonObject review = backend.store().byId("appointments", 907).getAsJsonObject("tutorReview");
        assertEquals(report.getString(R.string.revision), review.get("coveredSubjects").getAsString());
        // the stars of the student's last report (4, sent doubled) are kept
        assertEquals(8, review.get("studentRating").getAsInt());
        assertEquals(report.getString(R.string.report_submitted_successfully), latestToast());
    }
    @Test
    public void aPendingSessionReportIsWrittenFromMyReports() {
        TutorActivity home = openTutorHome(SAMI);
        // the profile tab lists My reports when it opens after the home kept the (background-checked) tutor's profile
        waitForKeptTutor();
        selectTab(home, R.id.tab_profile);
        waitUntil(() -> currentTab(home) instanceof TutorProfileFragment);
        clickText(home, home.getString(R.string.my_reports));
        MyReportsActivity reports = opened(home);
        tap(reports.findViewById(R.id.pendingWrapperRl));
        waitForText(reports, "Sara Haddad");
        clickText(reports, "Sara Haddad");
        waitForText(reports, "General Chemistry");
        clickText(reports, "General Chemistry");
        waitUntil(() -> reports.findViewById(R.id.submitBtn) != null);

        // Whether the student improved must be answered first.
        tap(reports.findViewById(R.id.submitBtn));
        assertEquals(reports.getString(R.string.please_let_us_know_if_your_student_improved), latestToast());
        assertEquals(0, backend.store().all("tutorReports").size());

        tap(reports.findViewById(R.id.improvingYesTv));
        ((EditText) reports.findViewById(R.id.noteEt)).setText("Balanced equations well");
        tap(reports.findViewById(R.id.submitBtn));
        waitUntil(() -> backend.store().all("tutorReports").size() == 1);
        JsonObject report = backend.store().all("tutorReports").get(0).getAsJsonObject();
        assertTrue(report.get("studentImproved").getAsBoolean());
    }

    @Test
    public void aReportNotificationOfASessionThatIsGoneClosesTheReport() {
        backend.store().insert("notifications", JsonParser.parseString("{\"accountId\":2,"
                + "\"notificationTitle\":\"Report your session\",\"notificationText\":\"How did it go?\","
                + "\"timestamp\":1900000000,\"read\":false,"
                + "\"notificationAction\":{\"code\":340,\"content\":\"{\\\"appointmentId\\\":999}\"}}").getAsJsonObject());
        Activity notifications = openNotifications(TUTOR);
        waitForText(notifications, "Report your session");
        clickText(notifications, "Report your session");

        // the session is not found: the report, whose back is off, closes instead of loading on
        SessionReportActivity report = opened(notifications);
        waitUntil(report::isFinishing);
    }

    @Test
    public void ownReviewsFromTheProfileMenu() {
        TutorActivity home = openTutorHome(TUTOR);
        selectTab(home, R.id.tab_profile);
        waitUntil(() -> currentTab(home) instanceof TutorProfileFragment);
        waitForKeptTutor();
        clickText(home, home.getString(R.string.reviews));
        TutorReviewsActivity reviews = opened(home);

        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        // the reviews students left for this tutor (id 1) are listed, other tutors' are not
        for (JsonElement e : backend.store().all("reviews")) {
            JsonObject review = e.getAsJsonObject();
            String message = review.get("message").getAsString();
            assertEquals(message, review.get("tutorId").getAsLong() == 1, row(list, message) != null);
        }
    }
}
