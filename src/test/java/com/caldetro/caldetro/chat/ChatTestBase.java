package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.LocalQuickblox;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * The chat tests' steps, as a person takes them: sign in (the app's LoginService), start the app
 * from its launcher, open the Messages tab, open a conversation, type and send. The other side of
 * a conversation is another user's device writing to the Quickblox stand-in.
 */
public abstract class ChatTestBase extends AppTest {

    static final String STUDENT = "student@caldetro.test";
    static final String STUDENT_PASSWORD = "student123";
    static final String TUTOR = "tutor@caldetro.test";
    static final String TUTOR_PASSWORD = "tutor123";
    /** Chat ids of the seeded student Sara (person 1) and tutor Karim (person 2, tutor 1). */
    static final int SARA_CHAT_ID = 5001;
    static final int KARIM_CHAT_ID = 5002;

    @Before
    public void chatSetUp() throws Exception {
        // A new start of the app: no chat connection
        InstantMessagingHelper.getInstance().QbSignout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /**
     * Signs in, starts the app from its launcher and taps the Messages tab of the home it settles
     * on (TutorActivity for a tutor, else MainActivity); waits until a row of the chats list
     * (scrolled to it) shows the text. Returns the screen holding the tab.
     */
    protected Activity messagesTab(String email, String password, String shown) {
        signIn(email, password);
        Activity home = openHome();
        waitUntil(() -> home.findViewById(R.id.tab_messages) != null && home.findViewById(R.id.tab_messages).isShown());
        tap(home.findViewById(R.id.tab_messages));
        try {
            waitUntil(() -> home.findViewById(R.id.dialogs_list) != null
                    && row(home.findViewById(R.id.dialogs_list), shown) != null);
        } catch (AssertionError e) {
            throw new AssertionError(home.getClass().getSimpleName() + " does not show " + shown + ":\n" + screenText(home), e);
        }
        return home;
    }

    /** Taps the chats list row showing the text: the conversation screen it opens. */
    protected ChatActivity openConversation(Activity home, String rowText) {
        RecyclerView list = home.findViewById(R.id.dialogs_list);
        View row = row(list, rowText);
        assertNotNull("no chat row shows " + rowText + " in:\n" + texts(list), row);
        tap(row.findViewById(R.id.dialog_container));
        ChatActivity chat = next(home);
        waitUntil(() -> ((RecyclerView) chat.findViewById(R.id.chat_list)).getAdapter() != null);
        return chat;
    }

    /** Types the text and taps send. */
    protected void send(ChatActivity chat, String text) {
        EditText input = chat.findViewById(R.id.messageEt);
        input.setText(text);
        View send = chat.findViewById(R.id.imageViewAudio);
        send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** The bubble (list row) showing the text, or null. */
    protected static View bubble(ChatActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A text no other test sends: the words plus a run of letters (digits could read as a phone number). */
    protected static String unique(String words) {
        StringBuilder tag = new StringBuilder();
        for (long n = System.nanoTime(); n > 0; n /= 26) {
            tag.append((char) ('a' + n % 26));
        }
        return words + " " + tag;
    }

    /** The chat of Sara and Karim as the back end hands it out (made on first use). */
    protected JsonObject saraKarimChat() {
        return post("v1/chat/tutor/1", STUDENT, STUDENT_PASSWORD);
    }

    /** Karim's device sends a text to the dialog. */
    protected QBChatMessage karimSays(String dialogId, String text) throws QBResponseException {
        return says(KARIM_CHAT_ID, "Karim Nassar", dialogId, text);
    }

    /** Sara's device sends a text to the dialog. */
    protected QBChatMessage saraSays(String dialogId, String text) throws QBResponseException {
        return says(SARA_CHAT_ID, "Sara Haddad", dialogId, text);
    }

    private static QBChatMessage says(int chatId, String name, String dialogId, String text) throws QBResponseException {
        QBChatMessage message = message(name, text, "0");
        message.setProperty("PROPOSAL", "{}");
        return LocalQuickblox.get().sendAs(chatId, dialogId, message);
    }

    /** A message from the person's device as the app builds them, of the type ("0" text ... "5" audio). */
    protected static QBChatMessage message(String senderName, String body, String type) {
        QBChatMessage message = new QBChatMessage();
        message.setBody(body);
        message.setDateSent(System.currentTimeMillis() / 1000);
        message.setProperty("save_to_history", "1");
        message.setProperty("SENDER_NAME", senderName);
        message.setProperty("TYPE", type);
        message.setProperty("ID", UUID.randomUUID().toString());
        message.setSaveToHistory(true);
        message.setMarkable(true);
        return message;
    }

    /** An attachment as the app sends them. */
    protected static QBAttachment attachment(String type, String id, String name) {
        QBAttachment attachment = new QBAttachment(type);
        attachment.setId(id);
        attachment.setName(name);
        return attachment;
    }

    /** A POST to the back-end stand-in as the signed-in account (another client of the API): its answer, if any. */
    protected JsonObject post(String path, String email, String password) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8)));
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
