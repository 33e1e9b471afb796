package com.caldetro.caldetro.student;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.ReportsActivity;

import org.junit.Test;

/** The session reports, searched: the past courses by a typed name, then a course's tutors by name. */
public class SessionReportsSearchTest extends StudentTestBase {

    @Test
    public void typedNamesNarrowTheCoursesAndTheTutors() {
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
        String tutor = ((TextView) tutors.getChildAt(0).findViewById(R.id.tutorNameTv)).getText().toString();

        EditText search = reports.findViewById(R.id.searchEt);
        search.setText("nobody by this name");
        waitUntil(() -> row(tutors, tutor) == null);
        search.setText(tutor.substring(0, 3).toLowerCase());
        waitUntil(() -> row(tutors, tutor) != null);
    }
}
