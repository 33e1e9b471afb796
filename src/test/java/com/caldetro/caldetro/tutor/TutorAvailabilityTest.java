package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.fragment.TutorAvailabilityFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The weekly availability tab: a slot picked on the grid is saved to the back-end; with packages
 * on and too few days covered the tutor is asked first to turn packages off; unsaved slots keep
 * the tab from being left without a question.
 */
public class TutorAvailabilityTest extends TutorTestBase {

    /** Grid cell of a day (1 = first column) and hour: one row per hour from 6:00. */
    private static int cell(int day, int hour) {
        return (hour - 6) * 7 + (day - 1);
    }

    private TutorActivity availabilityTab() {
        TutorActivity home = openTutorHome(TUTOR);
        waitUntil(() -> currentTab(home) != null);
        selectTab(home, R.id.tab_availabilities);
        waitUntil(() -> currentTab(home) instanceof TutorAvailabilityFragment);
        RecyclerView week = home.findViewById(R.id.weekRv);
        waitUntil(() -> week.getAdapter() != null && week.findViewHolderForAdapterPosition(cell(2, 8)) != null);
        // the tab's course offers (which decide whether saving asks about packages) show nothing
        // when they come: wait until the stand-in has answered all the tab asked for
        waitUntil(() -> !latestDialog().isShowing() && backend.quietFor(300));
        return home;
    }

    private void pick(TutorActivity home, int day, int hour) {
        RecyclerView week = home.findViewById(R.id.weekRv);
        tap(week.findViewHolderForAdapterPosition(cell(day, hour)).itemView);
    }

    private static boolean hasSlot(JsonObject tutor, int day, int from) {
        for (JsonElement e : tutor.getAsJsonArray("usualAvailabilities")) {
            JsonObject slot = e.getAsJsonObject();
            if (slot.get("day").getAsInt() == day && slot.get("fromHour").getAsInt() == from) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPickedSlotIsSavedOncePackagesAreTurnedOff() {
        TutorActivity home = availabilityTab();
        pick(home, 2, 8);
        TextView edit = home.findViewById(R.id.edit);
        assertEquals(home.getString(R.string.save_), edit.getText().toString());

        // Packages are on and only 4 days with one slot each are covered: the tutor is asked first.
        tap(edit);
        assertEquals(home.getString(R.string.disable_packages), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The offers' requests run beside the save, so both outcomes are awaited.
        waitUntil(() -> hasSlot(tutorRecord(TUTOR), 2, 8) && !hasEnabledPackage(1));
    }

    private boolean hasEnabledPackage(long tutorId) {
        for (JsonElement e : backend.store().all("courseOffers")) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("tutorId").getAsLong() == tutorId && offer.get("packageEnabled").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leavingWithUnsavedSlotsAsksToSave() {
        TutorActivity home = availabilityTab();
        pick(home, 5, 9);
        selectTab(home, R.id.tab_messages);
        // The tab stays on the availability grid and the question is asked.
        assertTrue(currentTab(home) instanceof TutorAvailabilityFragment);
        assertEquals(home.getString(R.string.save_before_leaving), dialogMessage());
        assertFalse(hasSlot(tutorRecord(TUTOR), 5, 9));
    }
}
