/*
 * Launches the school filter with the FILTERING extra set to true, opens its school list, and
 * waits for a known school row before each test. One test types a search, waits for a school that
 * does not match to drop out, and picks the match. It then checks that the match is returned with
 * result code 300 under the "SCHOOL" extra. The other test checks that no row carries the
 * add-a-school text.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.student.activity.SchoolFilterActivity;

import org.junit.Test;

/** Filtering by school (the screen's declared intent): a school searched, picked and handed back. */
public class SchoolFilterTest extends StudentTestBase {

    @Test
    public void theSearchedSchoolIsPickedAndReturned() {
        SchoolFilterActivity filter = openSchoolList();
        RecyclerView schools = filter.findViewById(R.id.recyclerViewSchoolResult);

        ((EditText) filter.findViewById(R.id.editTextSearch)).setText("lyc");
        // The typed "lyc" is lower case while the matching row starts with a capital, so the row
        // staying listed shows the search ignores case.
        waitUntil(() -> row(schools, "International College") == null);
        tapRow(schools, "Lycee Francais");
        assertEquals("Lycee Francais", ((TextView) filter.findViewById(R.id.textViewSelectSchool)).getText().toString());

        tap(filter.findViewById(R.id.btn_school_next));
        // The result code and extra are read through the shadow, because the result the activity
        // set is not otherwise readable by the test.
        assertEquals(300, shadowOf(filter).getResultCode());
        assertEquals("Lycee Francais", shadowOf(filter).getResultIntent().getStringExtra("SCHOOL"));
    }

    @Test
    public void theSchoolListOffersNoRowToAddASchool() {
        SchoolFilterActivity filter = openSchoolList();
        RecyclerView schools = filter.findViewById(R.id.recyclerViewSchoolResult);
        assertNull(row(schools, filter.getString(R.string.school_add_it)));
    }

    /** Signed in, opens the filter and its school list, once the list shows the schools. */
    private SchoolFilterActivity openSchoolList() {
        signIn(STUDENT, PASSWORD);
        Intent intent = new Intent();
        intent.putExtra("FILTERING", true);
        SchoolFilterActivity filter = launch(SchoolFilterActivity.class, intent);
        tap(filter.findViewById(R.id.frameLayoutSelectSchool));
        RecyclerView schools = filter.findViewById(R.id.recyclerViewSchoolResult);
        waitUntil(() -> row(schools, "International College") != null);
        return filter;
    }
}
