package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorProfileActivity;

import org.junit.Test;

/** Search courses and tutors from the search screen the home page opens. */
public class SearchTest extends BookingTestBase {

    @Test
    public void searchFindsCoursesAndTutorsAndOpensThem() {
        signInStudent();
        StudentSearchingActivity search = launch(StudentSearchingActivity.class, new Intent());
        typeAndSearch(search.findViewById(R.id.searchEt), "calculus");
        RecyclerView results = search.findViewById(R.id.searchRv);
        waitUntil(() -> row(results, "Calculus III") != null);
        System.out.println(screenText(search));

        tapRow(results, "Calculus III");
        SessionTypeActivity sessionType = opened(search);
        assertEquals("Calculus III", ((com.caldetro.caldetro.api.model.Course) sessionType.getIntent().getParcelableExtra("COURSE")).getCourseName());

        typeAndSearch(search.findViewById(R.id.searchEt), "karim");
        tapRow(results, "Karim");
        TutorProfileActivity profile = opened(search);
        waitForText(profile, "Karim");
        System.out.println(screenText(profile));
    }
}
