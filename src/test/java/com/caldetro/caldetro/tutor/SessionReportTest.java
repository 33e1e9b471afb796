/*
 * Fills the report screen through four screens, each started by a tap on the report and handed
 * back through returnResult, then sends the report. returnResult asserts that the screen finished,
 * delivers its result code and intent to the report as a returned result, and runs pending work so
 * the report applies it. The test ends by checking the thank-you screen and that the first stored
 * free report contains the complaint text.
 */
package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.activity.FileComplaintActivity;
import com.caldetro.caldetro.ui.tutor.activity.ReportSubmittedActivity;
import com.caldetro.caldetro.ui.tutor.activity.SubmitReportActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * A session report (the report screen's declared intent): the student, the hours and the course
 * picked on their screens, a complaint written on its own screen, then the thank-you screen.
 */
public class SessionReportTest extends TutorTestBase {

    @Test
    public void aReportWithAComplaintIsSentAndThanked() {
        openTutorHome(TUTOR);
        // the student and course pickers open only once the home has kept the tutor's profile
        waitForKeptTutor();
        SubmitReportActivity report = launch(SubmitReportActivity.class, new Intent());

        tap(report.findViewById(R.id.complaintTv));
        FileComplaintActivity complaint = next(report);
        tap(complaint.findViewById(R.id.actionLayout));
        // The empty complaint is refused with a toast before any text is entered.
        assertEquals(complaint.getString(R.string.please_fill_all_fields), latestToast());
        ((EditText) complaint.findViewById(R.id.feedbackTv)).setText("The student came 30 minutes late");
        tap(complaint.findViewById(R.id.actionLayout));
        returnResult(report, complaint);

        tap(report.findViewById(R.id.studentsTv));
        Activity students = next(report);
        waitForText(students, "Sara Haddad");
        clickText(students, "Sara Haddad");
        returnResult(report, students);

        tap(report.findViewById(R.id.hoursTv));
        Activity hours = next(report);
        tap(hours.findViewById(R.id.startCardView));
        // The start and end hours are chosen by their positions in the dialog lists.
        pickInDialogList(20);
        tap(hours.findViewById(R.id.endCardView));
        pickInDialogList(1);
        tap(hours.findViewById(R.id.actionLayout));
        returnResult(report, hours);

        tap(report.findViewById(R.id.courseTv));
        Activity courses = next(report);
        waitForText(courses, "Calculus III");
        clickText(courses, "Calculus III");
        returnResult(report, courses);

        tap(report.findViewById(R.id.actionLayout));
        ReportSubmittedActivity thanks = opened(report);
        waitForText(thanks, "Sara");
        // The first stored free report is taken as the one just sent. The assertion message prints
        // the whole record if the text is missing.
        JsonObject sent = backend.store().all("freeReports").get(0).getAsJsonObject();
        assertTrue(sent.toString(), sent.toString().contains("The student came 30 minutes late"));
    }

    /** The system hands the finished picker's result to the report screen. */
    private void returnResult(Activity report, Activity picker) {
        // A screen that has not finished has no result to hand back, so this fails early and names
        // the screen that stalled.
        assertTrue(picker.getClass().getSimpleName() + " did not finish", picker.isFinishing());
        shadowOf(report).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Without this step the report might not yet show the picked value when the next tap
        // comes.
        idle();
    }
}
