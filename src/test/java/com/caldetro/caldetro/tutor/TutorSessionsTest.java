package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorRecurrentActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorSessionActivity;
import com.caldetro.caldetro.ui.tutor.fragment.TutorSessionsFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorUpcomingSessionsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The sessions tab: upcoming and previous sessions from the back-end, a recurring series, and one
 * session opened, cancelled with a reason.
 */
public class TutorSessionsTest extends TutorTestBase {

    private TutorActivity sessionsTab() {
        TutorActivity home = openTutorHome(TUTOR);
        waitUntil(() -> currentTab(home) instanceof TutorSessionsFragment);
        waitForText(home, "MATH201 - Calculus III");
        return home;
    }

    @Test
    public void upcomingPreviousAndARecurringSeries() {
        TutorActivity home = sessionsTab();
        // One row at first; "Show all" lists the recurring series as one row too.
        for (androidx.fragment.app.Fragment page : currentTab(home).getChildFragmentManager().getFragments()) {
            if (page instanceof TutorUpcomingSessionsFragment) {
                tap(page.getView().findViewById(R.id.showSessions));
            }
        }
        waitForText(home, "MATH-G11 - Mathematics Grade 11");
        clickText(home, "Previous");
        waitForText(home, "PHYS210 - Introductory Physics");

        clickText(home, "Upcoming");
        clickText(home, "MATH-G11 - Mathematics Grade 11");
        TutorRecurrentActivity series = opened(home);
        waitForText(series, "MATH-G11 - Mathematics Grade 11");
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) series.findViewById(R.id.sessionsRv)).getAdapter().getItemCount());
    }

    @Test
    public void openASessionAndCancelItWithAReason() {
        TutorActivity home = sessionsTab();
        clickText(home, "MATH201 - Calculus III");
        TutorSessionActivity session = opened(home);
        waitForText(session, "Chapter 4, integrals");
        waitForText(session, "Hamra, Beirut");
        // the spinner shows until the cancel reasons came
        waitUntil(() -> session.findViewById(R.id.loading).getVisibility() == View.GONE);

        tap(session.findViewById(R.id.cancelTv));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The reasons come from the back-end; the first one is picked.
        RadioGroup reasons = latestDialog().findViewById(R.id.reasons_radio_group);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        waitUntil(() -> peekNext(session) != null);
        JsonObject stored = backend.store().byId("appointments", 901);
        assertTrue(stored.get("canceled").getAsBoolean());
        assertEquals("SICK", stored.getAsJsonObject("cancelationReason").get("code").getAsString());
        Activity back = next(session);
        assertTrue(back instanceof MainActivity);
    }

    @Test
    public void leavingTheAppWhileTheTutorsPersonIsRefused() {
        TutorActivity home = sessionsTab();
        waitUntil(() -> backend.quietFor(300));
        ActivityController<TutorActivity> controller = controller(home);
        controller.pause().stop();
        synchronized (backend.store()) {
            // back to the app: the sessions tab asks for the tutor's person again
            controller.restart().resume();
            // the password was changed on another device: the request is refused
            backend.store().accountByEmail(TUTOR).addProperty("password", "changed123");
            // the tutor leaves the app before the answer comes
            home.onBackPressed();
            destroy(home);
        }
        // the refusal reaches a sessions tab already gone, and the app goes on
        waitUntil(() -> backend.quietFor(300));
    }
}
