/*
 * Drives rows of the student profile tab through the shared test base. One test opens the
 * home-page tutorial and touches its NEXT label, checking the pager position and the label text
 * until the third touch finishes the activity. The other taps the communities row and then the
 * notes row, and checks that each request shows its confirmation dialog. The tutorial test also
 * waits for the screen-view event by reading the events Mixpanel keeps in its local database on
 * the device.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.CommunitiesActivity;
import com.caldetro.caldetro.ui.student.activity.HomePageTutorialActivity;
import com.caldetro.caldetro.ui.student.activity.NotesPreviousesActivity;

import org.junit.Test;

import java.io.File;

/** The home-page tutorial and the communities / notes requests the profile tab opens. */
public class TutorialAndRequestsTest extends StudentTestBase {

    /** With a finger on the NEXT label a person reads: each touch moves on, the last one closes it. */
    @Test
    public void tutorialPagesThroughToFinish() {
        MainActivity main = openProfileTab();
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.how_it_works));
        HomePageTutorialActivity tutorial = opened(main);
        // the visit is recorded under the screen's name, as the other screens' views are
        waitUntil(() -> recordedEvents(tutorial).contains("\"event\":\"HomePage_Tutorial_Screen_View\""));
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        TextView next = tutorial.findViewById(R.id.continueTv);
        assertEquals(tutorial.getString(R.string.next_caps), next.getText().toString());
        // A touch goes through the window's decor view, so the label must lie where a finger can
        // reach it; the first one moves the pager from index 0 to 1.
        touch(next);
        assertEquals(1, pager.getCurrentItem());
        touch(next);
        assertEquals(2, pager.getCurrentItem());
        // After two touches the pager is on index 2, where the label turns to the finish text, so
        // the third touch ends the activity instead of paging.
        assertEquals(tutorial.getString(R.string.finish), next.getText().toString());
        touch(next);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void communitiesAndNotesRequestsAreConfirmed() {
        MainActivity main = openProfileTab();
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.caldetro_communities));
        CommunitiesActivity communities = opened(main);
        tap(communities.findViewById(R.id.actionLayout));
        assertTrue(dialogText().contains(communities.getString(R.string.succesfully_requested_community)));

        // Closing the communities screen leaves main's profile list in front; opened(main) then
        // follows the next activity main starts, the notes screen.
        communities.finish();
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.notes_and_previouses));
        NotesPreviousesActivity notes = opened(main);
        tap(notes.findViewById(R.id.actionLayout));
        assertTrue(dialogText().contains(notes.getString(R.string.succesfully_requested_notes)));
    }

    /** The events the analytics library (Mixpanel) has stored to send, one a line. */
    private static String recordedEvents(Context context) {
        File file = context.getDatabasePath("mixpanel");
        // With no database file Mixpanel has stored nothing yet, so an empty string lets waitUntil
        // keep polling.
        if (!file.exists()) {
            return "";
        }
        StringBuilder events = new StringBuilder();
        // The database and cursor are closed on each call, because waitUntil calls this repeatedly
        // until the event appears.
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = database.rawQuery("SELECT data FROM events", null)) {
            while (rows.moveToNext()) {
                events.append(rows.getString(0)).append('\n');
            }
        } catch (SQLiteException notWrittenYet) {
            return "";
        }
        return events.toString();
    }
}
