/*
 * Runs the group-session flow from the home categories: the session list, the details of one
 * group, the screen of a session the student has not joined, then payment. A first payment is
 * declined and must leave student id 1 out of the stored session. Once
 * BackendStub.paymentsAccepted is set, the same buy-and-submit steps must add that id to both
 * sessions of group 501. A second test launches the revisions list directly and checks that a
 * typed search still filters the list after a refresh.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionAppointmentsActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionDetailsActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionPaymentActivity;
import com.caldetro.caldetro.ui.student.activity.RevisionSessionsActivity;
import com.caldetro.stub.server.BackendStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import java.time.Duration;

/**
 * Browse group sessions, open one (a session no one joined shows no "Joined") and pay to join it:
 * the card is declined until billing accepts. The revisions list keeps its search over a refresh.
 */
public class GroupSessionTest extends StudentTestBase {

    /**
     * Reads the student ids of the first session in group 501 from the backend's store; it is
     * looked up again on each call, so the polling in the test rechecks it every time.
     */
    private JsonArray studentsOfFirstSession() {
        return record("groupSessions", 501).getAsJsonArray("sessions").get(0).getAsJsonObject().getAsJsonArray("studentIds");
    }

    @Test
    public void payingForAGroupSessionIsDeclinedThenJoinsOnceAccepted() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.categoriesRV) != null);
        tapRow(main.findViewById(R.id.categoriesRV), main.getString(R.string.group_sessions));
        GroupSessionActivity list = opened(main);
        RecyclerView groups = list.findViewById(R.id.groupSessionRV);
        tapRow(groups, "Calculus III finals revision");
        GroupSessionDetailsActivity details = opened(list);
        waitForText(details, "Past exams, part 1");

        // "Past exams, part 2" is a session the student is not in, so its appointment screen must
        // keep the "Joined" label hidden.
        tapRow(details.findViewById(R.id.sessionsRV), "Past exams, part 2");
        GroupSessionAppointmentsActivity unjoined = opened(details);
        waitForText(unjoined, "Past exams, part 2");
        assertFalse(unjoined.findViewById(R.id.joinedTV).isShown());
        unjoined.finish();

        tap(details.findViewById(R.id.joinGroupSessionBtn));
        GroupSessionPaymentActivity payment = opened(details);
        waitForText(payment, "$ 50.0");

        // The submit button exists only after "Buy now" shows the card form, so the test waits for
        // it before tapping.
        tap(payment.findViewById(R.id.buyNowBtn));
        waitUntil(() -> payment.findViewById(R.id.submitBtn) != null);
        tap(payment.findViewById(R.id.submitBtn));
        waitForToast("Your card was declined");
        // A declined card must not add the student, so id 1 is still absent from the first
        // session.
        assertFalse(studentsOfFirstSession().contains(new JsonPrimitive(1)));

        // Switches the backend to accepting payments before the same two taps are repeated on the
        // same payment screen.
        BackendStub.paymentsAccepted = true;
        tap(payment.findViewById(R.id.buyNowBtn));
        waitUntil(() -> payment.findViewById(R.id.submitBtn) != null);
        tap(payment.findViewById(R.id.submitBtn));
        waitUntil(() -> studentsOfFirstSession().contains(new JsonPrimitive(1)));
        // Joining the group puts the student in the second session as well as the first.
        assertTrue(record("groupSessions", 501).getAsJsonArray("sessions").get(1).getAsJsonObject()
                .getAsJsonArray("studentIds").contains(new JsonPrimitive(1)));
    }

    @Test
    public void refreshingTheRevisionsKeepsThemFilteredByTheSearchTyped() {
        signIn(STUDENT, PASSWORD);
        // no screen of the app opens this one: it starts by its declared intent
        RevisionSessionsActivity revisions = launch(RevisionSessionsActivity.class, new Intent());
        RecyclerView list = revisions.findViewById(R.id.revisionsRv);
        waitUntil(() -> row(list, "Calculus III") != null);
        ((EditText) revisions.findViewById(R.id.searchEt)).setText("Physics");
        waitUntil(() -> row(list, "Calculus III") == null);

        // pulled down to refresh: the reloaded list is still the search's
        SwipeRefreshLayout refresh = revisions.findViewById(R.id.swipeRefreshLayout);
        // Calling onRefresh directly sets off the same reload a pull-down gesture would, without a
        // swipe.
        revisions.onRefresh();
        // the reload starts a second later, and its answer stops the spinner
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> !refresh.isRefreshing());
        // The reloaded rows are filtered again by the text still in the search field, so "Calculus
        // III" stays out.
        assertNull(row(list, "Calculus III"));
    }
}
