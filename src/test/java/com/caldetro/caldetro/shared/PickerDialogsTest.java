package com.caldetro.caldetro.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.tutor.TutorTestBase;
import com.caldetro.caldetro.ui.missing_info.activity.MissingSchoolActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The school and curriculum pickers (ui/util/DialogSimpleListHelper) as the missing-school screen
 * opens them (the tutor home opens it, at a start, for an approved tutor with no school; the school student's
 * curriculum step is started by nothing the app shows, so that screen is opened directly): typing searches the schools on the server (or filters the curricula), and the row
 * tapped fills the screen's field.
 */
public class PickerDialogsTest extends TutorTestBase {

    private Dialog openedBy(View field) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(field);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.universities_recyclerview) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.university_text)).getText().toString());
        }
        return rows;
    }

    private void tap(RecyclerView list, String row) {
        List<String> shown = rows(list);
        tap(list.getChildAt(shown.indexOf(row)).findViewById(R.id.university_layout));
    }

    @Test
    public void schoolPickerSearchesTheServerAndFillsTheChosenSchool() {
        TutorActivity first = openTutorHome(TUTOR);
        // the home keeps the tutor's profile; at the next start it asks for the missing school
        waitUntil(() -> new TutorRepository(first).getCachedTutor() != null);
        TutorActivity home = startTutorHome();
        // (the pending session reports the home also opens are left aside)
        AtomicReference<Intent> started = new AtomicReference<>();
        waitUntil(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && MissingSchoolActivity.class.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        MissingSchoolActivity screen = launch(MissingSchoolActivity.class, started.get());
        Dialog dialog = openedBy(screen.findViewById(R.id.schoolEt));
        RecyclerView list = dialog.findViewById(R.id.universities_recyclerview);
        assertEquals(Arrays.asList("International College", "Lycee Francais", "Dubai American Academy", "Other"), rows(list));

        ((EditText) dialog.findViewById(R.id.university_edit_text)).setText("lyc");
        // the server's matches, with "Other" kept selectable
        waitUntil(() -> rows(list).equals(Arrays.asList("Lycee Francais", "Other")));

        tap(list, "Lycee Francais");
        idle();
        assertEquals("Lycee Francais", ((EditText) screen.findViewById(R.id.schoolEt)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clearedSchoolSearchIsNotOverwrittenByItsLateAnswer() {
        MissingSchoolActivity screen = launch(MissingSchoolActivity.class, new Intent().putExtra("TYPE", "SCHOOL_STUDENT"));
        Dialog dialog = openedBy(screen.findViewById(R.id.schoolEt));
        RecyclerView list = dialog.findViewById(R.id.universities_recyclerview);
        List<String> every = rows(list);

        // typed and erased on the keyboard; the server answers the search after that
        Editable typed = ((EditText) dialog.findViewById(R.id.university_edit_text)).getText();
        typed.append("lyc");
        typed.clear();
        waitUntil(() -> backend.quietFor(500));
        assertEquals(every, rows(list));
    }

    @Test
    public void curriculumPickerShowsOnlyTheCurriculaMatchingTheText() {
        MissingSchoolActivity screen = launch(MissingSchoolActivity.class, new Intent().putExtra("TYPE", "SCHOOL_STUDENT"));
        Dialog dialog = openedBy(screen.findViewById(R.id.curriculumEt));
        RecyclerView list = dialog.findViewById(R.id.universities_recyclerview);
        assertEquals(3, rows(list).size());

        EditText search = dialog.findViewById(R.id.university_edit_text);
        search.setText("bacc");
        idle();
        assertEquals(Arrays.asList("Lebanese Baccalaureate", "International Baccalaureate"), rows(list));
        assertEquals(View.GONE, dialog.findViewById(R.id.universities_empty).getVisibility());

        search.setText("xyz");
        idle();
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.universities_empty).getVisibility());

        search.setText("american");
        idle();
        tap(list, "American High School");
        idle();
        assertEquals("American High School", ((EditText) screen.findViewById(R.id.curriculumEt)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gradeLayout).getVisibility());
    }
}
