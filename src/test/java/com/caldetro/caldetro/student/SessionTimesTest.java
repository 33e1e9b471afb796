/*
 * Signs in, opens the sessions tab, expands the upcoming list, and opens the physics session to
 * check the hours it shows. From that screen it opens the note sheet and submits new text. It then
 * waits until both the appointment 9101 record and the session screen hold that text. Finally it
 * checks that the stored start hour is still 17.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.fragment.NoteFragment;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;
import com.caldetro.caldetro.ui.student.fragment.StudentUpcomingSessionsFragment;

import org.junit.Test;

/** A session's times as the stand-in stored them (seconds), and its note changed from its screen. */
public class SessionTimesTest extends StudentTestBase {

    @Test
    public void sessionShowsItsStoredHoursAndItsNoteIsChanged() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        selectTab(main, R.id.tab_sessions);
        waitUntil(() -> fragments(main).stream().anyMatch(f -> f instanceof StudentUpcomingSessionsFragment && f.getView() != null));
        // get() relies on the fragment found by the wait above still being attached.
        View page = fragments(main).stream().filter(f -> f instanceof StudentUpcomingSessionsFragment).findFirst().get().getView();
        waitUntil(() -> page.findViewById(R.id.showSessions).isShown());
        tap(page.findViewById(R.id.showSessions));
        RecyclerView upcoming = page.findViewById(R.id.sessionsRv);
        waitUntil(() -> row(upcoming, "Introductory Physics") != null);
        tapRow(upcoming, "Introductory Physics");

        // the seeded session 9101: 17:00 to 18:00
        SessionActivity session = opened(main);
        waitForText(session, "17:00 - 18:00");

        tap(session.findViewById(R.id.editNote));
        waitUntil(() -> fragments(session).stream().anyMatch(f -> f instanceof NoteFragment && f.getView() != null));
        NoteFragment note = fragments(session).stream().filter(f -> f instanceof NoteFragment).map(f -> (NoteFragment) f).findFirst().get();
        ((EditText) note.requireView().findViewById(R.id.appealEt)).setText("Chapter 5 exercises");
        tap(note.requireView().findViewById(R.id.submitTv));
        // The note is saved asynchronously after submit, so the record is polled.
        waitUntil(() -> "Chapter 5 exercises".equals(record("appointments", 9101).get("note").getAsString()));
        waitForText(session, "Chapter 5 exercises");
        // Editing the note must leave the stored start hour unchanged.
        assertEquals(17, record("appointments", 9101).get("fromHour").getAsInt());
    }
}
