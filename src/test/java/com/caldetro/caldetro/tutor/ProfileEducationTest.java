package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.student.fragment.UniversityDialogFragment;
import com.caldetro.caldetro.ui.tutor.application.activity.ProgressProfileActivity;
import com.caldetro.caldetro.ui.tutor.fragment.MOFDialogFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The education of the tutor's profile form (the screen's declared intent): the education dialog
 * refuses empty fields, then takes a university, major and degree from their lists and the years
 * from the date pickers, and the form shows them. "No MOF number" is saved as its marker.
 */
public class ProfileEducationTest extends TutorTestBase {

    @Test
    public void educationPickedInTheDialogIsShownOnTheForm() {
        openTutorHome(TUTOR);
        ProgressProfileActivity form = launch(ProgressProfileActivity.class, new Intent());
        tap(form.findViewById(R.id.add_education));
        View dialog = shown(form, UniversityDialogFragment.class).requireView();

        tap(dialog.findViewById(R.id.add));
        assertEquals(form.getString(R.string.please_fill_all_fields), latestToast());

        // a finger on the field itself reaches the row that opens the list
        touch(dialog.findViewById(R.id.education_university_layout));
        pickFromDialogList("American University of Beirut");
        tap(dialog.findViewById(R.id.education_major_layout));
        pickFromDialogList("Mathematics");
        tap(dialog.findViewById(R.id.education_degree_layout));
        pickInDialogList(1);
        tap(dialog.findViewById(R.id.education_from_layout));
        pickDate(form, 2015, 8, 1);
        tap(dialog.findViewById(R.id.education_to_layout));
        pickDate(form, 2019, 5, 30);
        tap(dialog.findViewById(R.id.add));

        assertEquals("American University of Beirut", text(form, R.id.education_university));
        assertEquals("Mathematics", text(form, R.id.education_major));
        assertEquals(form.getString(R.string.bachelor_degree), text(form, R.id.education_degree));
        assertEquals(form.getString(R.string.from_to, "2015", "2019"), text(form, R.id.education_year));
    }

    @Test
    public void noMofNumberIsSavedAsItsMarker() {
        openTutorHome(TUTOR);
        ProgressProfileActivity form = launch(ProgressProfileActivity.class, new Intent());
        tap(form.findViewById(R.id.add_mof));
        View dialog = shown(form, MOFDialogFragment.class).requireView();
        tap(dialog.findViewById(R.id.noMOFBox));
        tap(dialog.findViewById(R.id.save));
        assertEquals(form.getString(R.string.no_mof), text(form, R.id.mof_number));

        shadowOf(form).clickMenuItem(R.id.action_save);

        waitUntil(form::isFinishing);
        assertEquals("NO_MOF", backend.store().personOf(backend.store().accountByEmail(TUTOR)).get("mofNumber").getAsString());
    }

    private <T extends Fragment> T shown(ProgressProfileActivity form, Class<T> type) {
        waitUntil(() -> fragments(form).stream().anyMatch(type::isInstance));
        return type.cast(fragments(form).stream().filter(type::isInstance).findFirst().get());
    }

    /** Taps the entry in the searchable list dialog that was shown last. */
    private void pickFromDialogList(String entry) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.universities_recyclerview) != null);
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.universities_recyclerview), entry);
    }

    /** Picks the day on the date picker shown and confirms it (month counted from 0). */
    private void pickDate(ProgressProfileActivity form, int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("Date Picker");
        idle();
        picker.onDayOfMonthSelected(year, month, day);
        tap(picker.requireDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    private static String text(ProgressProfileActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
