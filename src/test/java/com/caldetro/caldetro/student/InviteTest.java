package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.helper.DeepLinkActivity;
import com.caldetro.caldetro.ui.student.activity.InviteActivity;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;
import com.caldetro.stub.server.BackendStub;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

/** Accept an invite to a session another student booked: join it and pay the share. */
public class InviteTest extends StudentTestBase {

    private String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((STUDENT + ":" + PASSWORD).getBytes()));
        return new String(connection.getInputStream().readAllBytes());
    }

    /** The session Maya booked, as her session screen has it. */
    private Appointment invitedTo() throws Exception {
        get("v2/student/appointments");
        return new Gson().fromJson(get("v2/student/appointment/group/9104"), Appointment.class);
    }

    /**
     * Maya, who booked the group session, shares it from her session screen: the app makes the
     * link with the deep-link service (its stand-in) and hands it to the share sheet.
     */
    private String invitationFromMaya() throws Exception {
        restartDeepLinkSdk();
        signIn("maya.tutor@caldetro.test", "tutor123");
        SessionActivity mine = launch(SessionActivity.class, new Intent().putExtra("APPOINTMENT_KEY", invitedTo()));
        tap(mine.findViewById(R.id.inviteTv));
        waitUntil(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(mine).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Maya's app is left (its session with the deep-link service closes)
        closeActivities();
        idle();
        return link;
    }

    private boolean saraJoined() {
        if (!record("appointments", 9104).has("students")) {
            return false;
        }
        for (JsonElement student : record("appointments", 9104).getAsJsonArray("students")) {
            if (student.getAsJsonObject().get("id").getAsLong() == 1) {
                return true;
            }
        }
        return false;
    }

    /** Maya's session screen, opened from her copy of the session, lists a friend who has joined since. */
    @Test
    public void theSessionScreenListsAFriendWhoJoinedSinceItsCopy() throws Exception {
        Appointment mayasCopy = invitedTo();
        JsonArray joined = new JsonArray();
        joined.add(backend.store().studentJson(1));
        record("appointments", 9104).add("students", joined);
        signIn("maya.tutor@caldetro.test", "tutor123");
        SessionActivity mine = launch(SessionActivity.class, new Intent().putExtra("APPOINTMENT_KEY", mayasCopy));
        waitForText(mine, mine.getString(R.string.who_is_joining));
        waitForText(mine, "Sara Haddad");
    }

    @Test
    public void joiningIsDeclinedByTheCardThenAcceptedOnceBillingAccepts() throws Exception {
        String link = invitationFromMaya();
        signIn(STUDENT, PASSWORD);
        // the system opens the app with the link Sara was sent: the session screen sends her, not
        // yet in the session, on to the invite
        DeepLinkActivity opening = launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        SessionActivity session = opened(opening);
        InviteActivity invite = opened(session);
        waitForText(invite, "XXXXXXXXXXXX4242");

        tap(invite.findViewById(R.id.joinLayout));
        waitForToast("Your card was declined");
        assertTrue(!saraJoined());

        BackendStub.paymentsAccepted = true;
        tap(invite.findViewById(R.id.joinLayout));
        waitUntil(this::saraJoined);
        waitUntil(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
    }
}
