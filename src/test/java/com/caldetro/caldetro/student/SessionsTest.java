package com.caldetro.caldetro.student;

import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;
import com.caldetro.caldetro.ui.student.fragment.StudentPreviousSessionsFragment;
import com.caldetro.caldetro.ui.student.fragment.StudentUpcomingSessionsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The sessions tab: upcoming and past sessions, one appointment, cancel it with a reason. */
public class SessionsTest extends StudentTestBase {

    @Test
    public void sessionsTabListsUpcomingAndPastAndCancelsOneWithAReason() {
        signIn();
        MainActivity main = openMain();
        selectTab(main, R.id.tab_sessions);

        waitUntil(() -> page(main, StudentUpcomingSessionsFragment.class) != null);
        android.view.View upcomingPage = page(main, StudentUpcomingSessionsFragment.class).getView();
        RecyclerView upcoming = upcomingPage.findViewById(R.id.sessionsRv);
        // the list starts collapsed to its first session; "show all" lists every one
        waitUntil(() -> upcoming.getAdapter().getItemCount() == 1 && upcomingPage.findViewById(R.id.showSessions).isShown());
        tap(upcomingPage.findViewById(R.id.showSessions));
        waitUntil(() -> row(upcoming, "Introductory Physics") != null);

        tap(main.findViewById(R.id.previousTv));
        waitUntil(() -> page(main, StudentPreviousSessionsFragment.class) != null);
        android.view.View previousPage = page(main, StudentPreviousSessionsFragment.class).getView();
        RecyclerView previous = previousPage.findViewById(R.id.sessionsRv);
        waitUntil(() -> previous.getAdapter().getItemCount() == 1 && previousPage.findViewById(R.id.showSessions).isShown());
        tap(previousPage.findViewById(R.id.showSessions));
        waitUntil(() -> row(previous, "Calculus III") != null && row(previous, "General Chemistry") != null);
        tap(main.findViewById(R.id.upcomingTv));

        tapRow(upcoming, "Introductory Physics");
        SessionActivity session = opened(main);
        waitForText(session, "Introductory Physics");

        tap(session.findViewById(R.id.cancelTv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = reasons.findViewById(R.id.reasons_radio_group);
        // OK without a reason is refused on screen
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitForToast(session.getString(R.string.select_cancelation_reason));
        assertFalse(record("appointments", 9101).get("canceled").getAsBoolean());

        tap(session.findViewById(R.id.cancelTv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        group = reasons.findViewById(R.id.reasons_radio_group);
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> record("appointments", 9101).get("canceled").getAsBoolean());
        waitUntil(() -> "I found another tutor".equals(record("appointments", 9101).getAsJsonObject("cancelation")
                .getAsJsonObject("studentCancelationReason").get("name").getAsString()));
    }

    static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments(main)) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }
}
