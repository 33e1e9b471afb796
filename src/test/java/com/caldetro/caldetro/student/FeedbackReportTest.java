package com.caldetro.caldetro.student;

import android.content.Intent;

import com.caldetro.caldetro.ui.student.activity.FeedbackReportActivity;

import org.junit.Test;

/** The tutor's feedback report on a past session, as its notification opens it. */
public class FeedbackReportTest extends StudentTestBase {

    @Test
    public void reportShowsTheTutorsNoteAndAnUnreviewedSessionIsRefused() {
        signIn(STUDENT, PASSWORD);
        FeedbackReportActivity report = launch(FeedbackReportActivity.class, new Intent()
                .putExtra("APPOINTMENT_ID", 9102L).putExtra("NOTIFICATION_KEY", "tutor report"));
        waitForText(report, "Sara solved every exercise on her own by the end.");
        waitForText(report, "Calculus III");

        launch(FeedbackReportActivity.class, new Intent().putExtra("APPOINTMENT_ID", 9101L));
        waitForToast("The tutor has not reviewed this session yet");
    }
}
