/*
 * Opens two notifications by title from the notification list: the first opens the report screen
 * with the tutor's note and the course, and the second is refused with a toast instead of a
 * report.
 */
package com.caldetro.caldetro.student;

import android.app.Activity;

import com.caldetro.caldetro.ui.student.activity.FeedbackReportActivity;

import org.junit.Test;

/** The tutor's feedback report on a past session, as its notification opens it. */
public class FeedbackReportTest extends StudentTestBase {

    @Test
    public void reportShowsTheTutorsNoteAndAnUnreviewedSessionIsRefused() {
        notifySara("Your tutor's report", 241, "{\"appointmentId\":9102}");
        // Appointment 9101 is the session the test expects to have no review, so opening its
        // notification must give the toast.
        notifySara("Report on your last session", 252, "{\"appointmentId\":9101}");
        Activity list = openNotifications();
        FeedbackReportActivity report = openNotification(list, "Your tutor's report");
        waitForText(report, "Sara solved every exercise on her own by the end.");
        waitForText(report, "Calculus III");

        openNotification(list, "Report on your last session");
        waitForToast("The tutor has not reviewed this session yet");
    }
}
