/*
 * Robolectric tests of the ways into a chat, run through ChatTestBase against the stub back end
 * and the LocalQuickblox chat server. Helpers first put conversations or messages in place, and
 * the app is then opened on the Messages tab as the tutor or the student. Most tests then go to a
 * session or group session and check that ChatActivity receives the right dialog in its DIALOG
 * extra. One removes the appointment to reach the fall-back to the Messages tab, and another
 * checks the notification and tab badge for a message that arrives elsewhere. The last checks the
 * chat user id comes from the chat login once cached profile rows are deleted.
 */
package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.data.DatabaseHelper;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionDetailsActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorSessionActivity;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caldetro.stub.server.BackendStub;
import com.quickblox.core.server.LocalQuickblox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ways into a conversation and news of one from elsewhere in the app: a session's chat button
 * and a group session's, the fall-back to the Messages tab when the chat cannot be had, and a
 * message arriving while its chat is not on screen (a notification and the tab's unread badge).
 */
public class ChatEntryTest extends ChatTestBase {

    @Test
    public void tutorOpensTheChatFromASession() {
        // The Sara and Karim conversation is created before the app opens, so it exists when the
        // Messages tab is shown.
        saraKarimChat();
        TutorActivity home = (TutorActivity) messagesTab(TUTOR, TUTOR_PASSWORD, "Sara Haddad");
        tap(home.findViewById(R.id.tab_sessions));
        // the upcoming sessions list, which shows its first (the next) session: MATH201 with Sara
        tapRow(home.findViewById(R.id.sessionsRv), "MATH201");
        TutorSessionActivity session = next(home);
        tap(session.findViewById(R.id.chatLayout));
        // The chat opens only after an asynchronous step, so the test waits for the started
        // activity before next() takes it.
        waitUntil(() -> shadowOf(session).peekNextStartedActivity() != null);
        ChatActivity chat = next(session);
        Dialog dialog = chat.getIntent().getParcelableExtra("DIALOG");
        assertEquals("chat_tutor_1_student_1", dialog.getDialogKey());
        waitForText(chat, "Sara Haddad");
    }

    @Test
    public void studentOpensTheGroupChatOfHerGroupSession() {
        // Sara joined the revision group (paid by card) on her other device
        BackendStub.paymentsAccepted = true;
        // The join is posted straight to the back end, not through the app's screens.
        post("v1/groupsessions/join/501", STUDENT, STUDENT_PASSWORD);
        Activity home = messagesTab(STUDENT, STUDENT_PASSWORD, "Calculus III finals revision");
        // the home tab's "Group sessions" category
        tap(home.findViewById(R.id.tab_home));
        waitUntil(() -> home.findViewById(R.id.categoriesRV) != null);
        tapRow(home.findViewById(R.id.categoriesRV), home.getString(R.string.group_sessions));
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        GroupSessionActivity groups = next(home);
        tapRow(groups.findViewById(R.id.groupSessionRV), "Calculus III finals revision");
        waitUntil(() -> shadowOf(groups).peekNextStartedActivity() != null);
        GroupSessionDetailsActivity details = next(groups);
        // The details button reads "go to chat" only once her membership is known, and that same
        // button then opens the chat.
        waitForText(details, details.getString(R.string.go_to_chat));
        tap(details.findViewById(R.id.joinGroupSessionBtn));
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        ChatActivity chat = next(details);
        Dialog dialog = chat.getIntent().getParcelableExtra("DIALOG");
        // the chat of one of the group's sessions (crash-course bundles), with its tutor in it
        assertTrue(dialog.getDialogKey(), dialog.getDialogKey().matches("bundle-60[12]"));
        assertTrue(dialog.getChatInfo().isGroupChat());
        // The chat server's copy of the dialog must list the tutor's chat id among its occupants.
        assertTrue(LocalQuickblox.get().findDialogs("DIALOG_KEY", dialog.getDialogKey()).get(0).getOccupants().contains(KARIM_CHAT_ID));
        // A unique text keeps messages left from other runs from satisfying the waits below.
        String text = unique("Which exams first");
        send(chat, text);
        waitUntil(() -> bubble(chat, text) != null);
        // The message must be drawn in the chat and also be stored on the chat server for that
        // dialog.
        waitUntil(() -> LocalQuickblox.get().messages(dialog.getDialogId()).stream().anyMatch(m -> text.equals(m.getBody())));
    }

    @Test
    public void chatThatCannotBeHadLeadsToTheMessagesTab() {
        saraKarimChat();
        TutorActivity home = (TutorActivity) messagesTab(TUTOR, TUTOR_PASSWORD, "Sara Haddad");
        tap(home.findViewById(R.id.tab_sessions));
        tapRow(home.findViewById(R.id.sessionsRv), "MATH201");
        TutorSessionActivity session = next(home);
        // the session is gone from the back end (which then has no chat for it) before the tap
        Appointment shown = session.getIntent().getParcelableExtra("APPOINTMENT_KEY");
        // remove returns true only if the record existed, so the assertion proves the session was
        // really deleted before the tap.
        assertTrue(backend.store().remove("appointments", shown.getId()));
        tap(session.findViewById(R.id.chatLayout));
        waitUntil(() -> shadowOf(session).peekNextStartedActivity() != null);
        Intent opened = shadowOf(session).peekNextStartedActivity();
        assertEquals(TutorActivity.class.getName(), opened.getComponent().getClassName());
        // The fall-back reopens TutorActivity with switch_tab set to the Messages tab, and a
        // missing extra reads as 0 and fails.
        assertEquals(R.id.tab_messages, opened.getIntExtra("switch_tab", 0));
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNotNull(spinner);
        // The progress dialog shown during the lookup must be dismissed once the fall-back starts.
        assertFalse(spinner.isShowing());
    }

    @Test
    public void messageWhileElsewhereIsNotifiedAndCountedOnTheTab() throws Exception {
        String dialogId = saraKarimChat().get("dialogId").getAsString();
        TutorActivity home = (TutorActivity) messagesTab(TUTOR, TUTOR_PASSWORD, "Sara Haddad");
        // Moving to the sessions tab means the messages arrive while their chat is not on screen.
        tap(home.findViewById(R.id.tab_sessions));
        String text = unique("Are you there");
        saraSays(dialogId, text);
        // A second message lets the badge count reach at least 2.
        saraSays(dialogId, unique("Hello again"));

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by its tag and id, so it is found only if posted with
        // MESSAGE_TAG and 500.
        waitUntil(() -> shadowOf(manager).getNotification("MESSAGE_TAG", 500) != null);
        Notification notification = shadowOf(manager).getNotification("MESSAGE_TAG", 500);
        assertEquals(home.getString(R.string._new_messages), shadowOf(notification).getContentTitle().toString());

        BottomNavigationView bar = home.findViewById(R.id.bottomBar);
        // The badge may not exist before the first unread message, so it is null-checked before
        // its number is read.
        waitUntil(() -> bar.getBadge(R.id.tab_messages) != null && bar.getBadge(R.id.tab_messages).getNumber() >= 2);
        BadgeDrawable badge = bar.getBadge(R.id.tab_messages);
        assertTrue(badge.isVisible());
    }

    @Test
    public void chatUserIdComesFromTheChatLoginWhenNoProfileIsCached() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // Deleting the cached STUDENT_PROFILE rows leaves the chat login as the only source of the
        // user id.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("STUDENT_PROFILE", null, null);
        // The callbacks do nothing, because the test polls isLogged() to learn when sign-in has
        // finished.
        InstantMessagingHelper.getInstance().QbSignin(RuntimeEnvironment.getApplication(), new Callback() {
            @Override
            public void onSuccess(ResponseCode code, Object data) {
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
        waitUntil(() -> InstantMessagingHelper.getInstance().isLogged());
        assertEquals(SARA_CHAT_ID, InstantMessagingHelper.getInstance().getInstantMessaging().getUserId());
    }
}
