/*
 * Drives the Messages tab through ChatTestBase's sign-in and tap helpers, against the back end and
 * LocalQuickblox's chat history. One test seeds a tutor message before the student opens her list.
 * The other has the student send from an open conversation, then signs in as the tutor to find
 * that text. Both call saraKarimChat first so that the shared dialog exists before any list is
 * loaded.
 */
package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The Messages tab: the signed-in person's chats with their last message and unread count, for a
 * student and for a tutor, and what one of them sends reaching the other.
 */
public class ChatsListTest extends ChatTestBase {

    @Test
    public void studentSeesHerChatsWithTheTutorsUnreadMessage() throws Exception {
        JsonObject chat = saraKarimChat();
        String text = unique("See you at four");
        karimSays(chat.get("dialogId").getAsString(), text);

        Activity home = messagesTab(STUDENT, STUDENT_PASSWORD, text);

        // The whole screen text serves as the failure message, so a missing shortened tutor name
        // or a missing support row shows everything that was listed instead.
        String list = screenText(home);
        assertTrue(list, list.contains("Karim N."));
        assertTrue(list, list.contains(home.getString(com.caldetro.caldetro.R.string.caldetro_support)));
    }

    @Test
    public void tutorSeesWhatTheStudentSent() {
        saraKarimChat();
        String text = unique("Can we start earlier");
        Activity home = messagesTab(STUDENT, STUDENT_PASSWORD, "Karim N.");
        ChatActivity conversation = openConversation(home, "Karim N.");
        send(conversation, text);
        waitUntil(() -> bubble(conversation, text) != null);

        // Signing in as the tutor in the same test works because chatSetUp signed out of chat only
        // once; messagesTab signs in afresh and waits for the student's unique text.
        Activity tutorHome = messagesTab(TUTOR, TUTOR_PASSWORD, text);
        assertTrue(tutorHome.getClass().getSimpleName(), tutorHome instanceof TutorActivity);
        assertTrue(screenText(tutorHome), screenText(tutorHome).contains("Sara Haddad"));
    }
}
