package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.helper.DeepLinkActivity;
import com.caldetro.caldetro.ui.student.activity.SchoolSearchActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The education a student searches under: a "search course" link (as the e-mails carry, made with
 * the deep-link service) opens the course search with its education sheet; the curriculum and grade
 * picked there are shown back with that grade's courses from the back-end, and go on to the booking.
 */
public class EducationEntryTest extends StudentTestBase {

    @Test
    public void curriculumAndGradePickedInTheSheetGiveThatGradesCourses() throws Exception {
        restartDeepLinkSdk();
        signIn(STUDENT, PASSWORD);
        String link = searchCourseLink();

        // the system opens the app with the link: the course search opens on its education sheet
        DeepLinkActivity opening = launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        SchoolSearchActivity search = opened(opening);
        waitUntil(() -> sheet(search) != null);
        View sheet = sheet(search);

        // nothing picked yet: refused on screen
        tap(sheet.findViewById(R.id.saveButton));
        waitForToast(search.getString(R.string.please_fill_all_fields));
        tap(sheet.findViewById(R.id.curriculumSection));
        pick("Lebanese Baccalaureate");
        tap(sheet.findViewById(R.id.gradeSection));
        pick("Grade 11");
        tap(sheet.findViewById(R.id.saveButton));

        waitForText(search, search.getString(R.string.education_search, "Grade 11", "Lebanese Baccalaureate"));
        RecyclerView courses = search.findViewById(R.id.searchRv);
        tapRow(courses, "Mathematics Grade 11");
        assertTrue(row(courses, "IB Biology Year 1") == null);
        Intent booking = shadowOf(search).getNextStartedActivity();
        assertEquals(SessionTypeActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(4L, (long) ((Course) booking.getParcelableExtra("COURSE")).getId());
        assertEquals(1, ((Curriculum) booking.getParcelableExtra("CURRICULUM")).getId());
        assertEquals(2, ((Grade) booking.getParcelableExtra("GRADE")).getId());
    }

    @Test
    public void sheetClosedBeforeTheCurriculaArriveLeavesTheSearchUp() throws Exception {
        restartDeepLinkSdk();
        signIn(STUDENT, PASSWORD);
        DeepLinkActivity opening = launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(searchCourseLink())));
        SchoolSearchActivity search = opened(opening);
        waitUntil(() -> sheet(search) != null);

        // the curricula are asked for; their loading dialog is backed out of and the sheet closed
        // while the stand-in holds the answer back
        synchronized (backend.store()) {
            tap(sheet(search).findViewById(R.id.curriculumSection));
            ShadowDialog.getLatestDialog().onBackPressed();
            ((DialogFragment) search.getSupportFragmentManager().findFragmentByTag("SchoolBottomSheet")).getDialog().onBackPressed();
            idle();
        }
        waitUntil(() -> backend.quietFor(300));
        assertTrue(sheet(search) == null);
        assertFalse(search.isFinishing());
    }

    /** A link made with the deep-link service (its stand-in) for a school student's course search. */
    private String searchCourseLink() {
        JsonObject data = new JsonObject();
        data.addProperty("$deep_link_path", "search_course");
        data.addProperty("educationalPreference", "SCHOOL");
        return storedLink(data);
    }

    private static View sheet(SchoolSearchActivity search) {
        androidx.fragment.app.Fragment sheet = search.getSupportFragmentManager().findFragmentByTag("SchoolBottomSheet");
        return sheet == null ? null : sheet.getView();
    }

    /** Taps the entry in the list dialog showing it. */
    private void pick(String entry) {
        waitUntil(() -> list(entry) != null);
        tapRow(list(entry), entry);
    }

    private static RecyclerView list(String entry) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            RecyclerView list = dialog.isShowing() ? dialog.findViewById(R.id.universities_recyclerview) : null;
            if (list != null && row(list, entry) != null) {
                return list;
            }
        }
        return null;
    }
}
