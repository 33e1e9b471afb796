package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.fragment.NoteFragment;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;
import com.caldetro.caldetro.ui.student.activity.StudentRecurrentActivity;
import com.caldetro.caldetro.ui.student.fragment.FeedbackFragment;
import com.caldetro.caldetro.ui.student.fragment.StudentPreviousSessionsFragment;
import com.caldetro.caldetro.ui.student.fragment.StudentUpcomingSessionsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sessions tab: upcoming and past sessions, one appointment, cancel it with a reason; a
 * recurring booking; rebooking a past session, and the feedback the calendar then asks for.
 */
public class SessionsTest extends StudentTestBase {

    @Test
    public void sessionsTabListsUpcomingAndPastAndCancelsOneWithAReason() {
        signIn(STUDENT, PASSWORD);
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
        // the screen loads the cancel reasons as it opens: its spinner is gone once they have come
        waitUntil(() -> session.findViewById(R.id.loading).getVisibility() == View.GONE);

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

    /**
     * With a finger, as a person reads the screens: the course name of a session row opens the
     * session; its "Invite friends" hands a link to the share sheet, and its "Edit the note" opens
     * the note with what was written.
     */
    @Test
    public void aFingerOnASessionRowOpensItAndItsInviteAndNoteLabelsReachTheirScreens() throws Exception {
        // Sara's session of IB Biology is open to friends, and she wrote a note for it
        record("appointments", 9103).addProperty("groupEnabled", true);
        record("appointments", 9103).addProperty("note", "Bring last year's exam");
        restartDeepLinkSdk();
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        selectTab(main, R.id.tab_sessions);
        RecyclerView upcoming = allSessions(main, StudentUpcomingSessionsFragment.class);
        waitUntil(() -> row(upcoming, "IB Biology Year 1") != null);
        View courseName = row(upcoming, "IB Biology Year 1").findViewById(R.id.courseNameTv);
        touch(courseName);
        SessionActivity session = opened(main);
        waitForText(session, "Bring last year's exam");

        touch(session.findViewById(R.id.inviteTv));
        waitUntil(() -> shadowOf(session).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(session).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));

        touch(session.findViewById(R.id.editNote));
        waitUntil(() -> noteSheet(session) != null);
        assertEquals("Bring last year's exam",
                ((EditText) noteSheet(session).requireView().findViewById(R.id.appealEt)).getText().toString());
    }

    private static NoteFragment noteSheet(SessionActivity session) {
        for (Fragment fragment : fragments(session)) {
            if (fragment instanceof NoteFragment && fragment.getView() != null) {
                return (NoteFragment) fragment;
            }
        }
        return null;
    }

    /** The sessions tab's page, once shown, with every session listed ("show all"). */
    private RecyclerView allSessions(MainActivity main, Class<? extends Fragment> type) {
        waitUntil(() -> page(main, type) != null);
        View page = page(main, type).getView();
        waitUntil(() -> page.findViewById(R.id.showSessions).isShown());
        tap(page.findViewById(R.id.showSessions));
        return page.findViewById(R.id.sessionsRv);
    }

    @Test
    public void recurringBookingListsItsSessionsAndOpensOne() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        selectTab(main, R.id.tab_sessions);
        RecyclerView upcoming = allSessions(main, StudentUpcomingSessionsFragment.class);

        // the weekly series is one row; it opens as its own list of sessions
        tapRow(upcoming, "Mathematics Grade 11");
        StudentRecurrentActivity series = opened(main);
        RecyclerView sessions = series.findViewById(R.id.sessionsRv);
        waitUntil(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 3);
        assertFalse(series.findViewById(R.id.cancelTv).isShown());

        tapRow(sessions, "Mathematics Grade 11");
        SessionActivity session = opened(series);
        Appointment opened = session.getIntent().getParcelableExtra("APPOINTMENT_KEY");
        assertEquals(903L, (long) opened.getId());
        waitForText(session, "Mathematics Grade 11");
    }

    @Test
    public void leavingTheRebookCalendarAsksForCampaignFeedback() {
        CalendarActivity calendar = rebookCalendarAskingForFeedback();
        View sheet = feedbackSheet(calendar).requireView();
        RadioGroup reasons = sheet.findViewById(R.id.feedbackRG);
        assertFalse(calendar.isFinishing());

        // nothing chosen: refused on screen
        tap(sheet.findViewById(R.id.submitFeedbackBtn));
        waitForToast(calendar.getString(R.string.please_select_feedback_reason));

        // "Other" sends what the student typed
        ((RadioButton) reasons.getChildAt(2)).setChecked(true);
        ((EditText) sheet.findViewById(R.id.otherReasonET)).setText("The hours I need are taken");
        tap(sheet.findViewById(R.id.submitFeedbackBtn));
        waitUntil(() -> backend.store().all("campaignFeedbacks").size() == 1);
        assertEquals("The hours I need are taken",
                backend.store().all("campaignFeedbacks").get(0).getAsJsonObject().get("body").getAsString());
        waitUntil(calendar::isFinishing);
    }

    @Test
    public void closingTheFeedbackSheetLeavesTheCalendarThoughMarkingItSeenFails() {
        CalendarActivity calendar = rebookCalendarAskingForFeedback();
        // the campaign has ended on the server by the time the sheet marks it seen
        backend.store().remove("campaigns", 702);
        synchronized (backend.store()) {
            tap(feedbackSheet(calendar).requireView().findViewById(R.id.closeFeedbackIV));
            assertTrue(calendar.isFinishing());
            // the closed calendar is gone before the server answers
            destroy(calendar);
        }
        waitUntil(() -> backend.quietFor(300));
    }

    /**
     * A past session's rebook calendar, left with back once it holds its feedback campaign: the
     * feedback sheet is up with its reasons instead.
     */
    private CalendarActivity rebookCalendarAskingForFeedback() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        selectTab(main, R.id.tab_sessions);
        tap(main.findViewById(R.id.previousTv));
        RecyclerView previous = allSessions(main, StudentPreviousSessionsFragment.class);
        waitUntil(() -> row(previous, "Calculus III") != null);
        tap(row(previous, "Calculus III").findViewById(R.id.rebookTv));
        CalendarActivity calendar = opened(main);

        // the calendar asks for its feedback campaign once it has logged the visit; back then
        // brings the sheet up instead of closing
        waitUntil(() -> !campaignsOf(calendar).isEmpty());
        calendar.onBackPressed();
        idle();
        waitUntil(() -> feedbackSheet(calendar) != null);
        RadioGroup reasons = feedbackSheet(calendar).requireView().findViewById(R.id.feedbackRG);
        waitUntil(() -> reasons.getChildCount() == 3);
        return calendar;
    }

    /** The campaigns the calendar holds (none shows until back is pressed). */
    private static java.util.List<?> campaignsOf(CalendarActivity calendar) {
        try {
            java.lang.reflect.Field field = CalendarActivity.class.getDeclaredField("campaigns");
            field.setAccessible(true);
            java.util.List<?> campaigns = (java.util.List<?>) field.get(calendar);
            return campaigns == null ? java.util.Collections.emptyList() : campaigns;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static FeedbackFragment feedbackSheet(CalendarActivity calendar) {
        for (Fragment fragment : fragments(calendar)) {
            if (fragment instanceof FeedbackFragment && fragment.getView() != null) {
                return (FeedbackFragment) fragment;
            }
        }
        return null;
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
