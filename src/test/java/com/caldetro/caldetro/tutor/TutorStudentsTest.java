package com.caldetro.caldetro.tutor;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.student.activity.SchoolSearchActivity;
import com.caldetro.caldetro.ui.tutor.activity.SubmitReportActivity;

import org.junit.Test;

/** The report form's student picker lists the students of the tutor's sessions. */
public class TutorStudentsTest extends TutorTestBase {

    @Test
    public void studentPickerListsTheStudentsOfTheTutorsSessions() {
        openTutorHome(TUTOR);
        // the student picker opens only once the home has kept the tutor's profile
        waitForKeptTutor();
        SubmitReportActivity report = launch(SubmitReportActivity.class, new Intent());
        tap(report.findViewById(R.id.studentsTv));
        SchoolSearchActivity picker = opened(report);
        RecyclerView list = picker.findViewById(R.id.searchRv);
        // Sara booked Karim's sessions, Maya (student 3) one of them
        waitUntil(() -> list.getAdapter() != null && row(list, "Sara Haddad") != null && row(list, "Maya Khoury") != null);
    }
}
