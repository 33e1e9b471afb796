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
        String text = "See you at four " + System.nanoTime();
        karimSays(chat.get("dialogId").getAsString(), text);

        Activity home = signedInHome(STUDENT, STUDENT_PASSWORD);
        openMessagesTab(home, text);

        String list = screenText(home);
        assertTrue(list, list.contains("Karim N."));
        assertTrue(list, list.contains("Caldetro Support"));
    }

    @Test
    public void tutorSeesWhatTheStudentSent() {
        saraKarimChat();
        String text = "Can we start earlier " + System.nanoTime();
        Activity home = signedInHome(STUDENT, STUDENT_PASSWORD);
        openMessagesTab(home, "Karim N.");
        ChatActivity conversation = openConversation(home, "Karim N.");
        send(conversation, text);
        waitUntil(() -> bubble(conversation, text) != null);

        Activity tutorHome = signedInHome(TUTOR, TUTOR_PASSWORD);
        assertTrue(tutorHome.getClass().getSimpleName(), tutorHome instanceof TutorActivity);
        openMessagesTab(tutorHome, text);
        assertTrue(screenText(tutorHome), screenText(tutorHome).contains("Sara Haddad"));
    }
}
