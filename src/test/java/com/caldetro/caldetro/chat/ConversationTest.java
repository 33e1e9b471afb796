/*
 * Puts the tutor's device on screen and plays the student's side through LocalQuickblox calls.
 * Each test first runs openKarimsChatWithSara, which sets dialogId, and then polls the server
 * history (stored), the app's cache (cached) and the list bubbles until they agree. Texts come
 * from unique, so a body match finds only this test's message even though every test shares one
 * dialog.
 */
package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.storage.DialogCache;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.chat.fragment.DeleteMessageFragment;
import com.caldetro.caldetro.ui.chat.fragment.messageSheetFragment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.server.LocalQuickblox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;


/**
 * A conversation of the tutor Karim (on this device) with his student Sara (on hers): texts both
 * ways with their read marks, a message that failed and is sent again, copying and deleting one.
 */
public class ConversationTest extends ChatTestBase {

    /**
     * Written by openKarimsChatWithSara and read by stored and cached, so that method must run
     * before either helper in every test.
     */
    private String dialogId;

    private ChatActivity openKarimsChatWithSara() {
        dialogId = saraKarimChat().get("dialogId").getAsString();
        Activity home = messagesTab(TUTOR, TUTOR_PASSWORD, "Sara Haddad");
        return openConversation(home, "Sara Haddad");
    }

    /**
     * Walks the dialog's server history and matches the exact body; a unique text has one match.
     * Null means not received yet or already deleted, and the tests poll on both cases.
     */
    private QBChatMessage stored(String text) {
        for (QBChatMessage message : LocalQuickblox.get().messages(dialogId)) {
            if (text.equals(message.getBody())) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void textsGoBothWaysAndTheStudentsReadShows() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        String mine = unique("Hello Sara");
        send(chat, mine);
        waitUntil(() -> stored(mine) != null);
        // The server records the sender, so the tutor's chat id shows that the app sent over its
        // own session, and TYPE "0" shows it was built as a plain text.
        assertEquals(Integer.valueOf(KARIM_CHAT_ID), stored(mine).getSenderId());
        assertEquals("0", stored(mine).getProperty("TYPE"));

        String reply = unique("Hi Karim");
        saraSays(dialogId, reply);
        waitUntil(() -> bubble(chat, reply) != null);
        assertTrue(texts(bubble(chat, reply)).contains("Sara Haddad"));
        // Seen on screen, so the app marks it read at the server.
        waitUntil(() -> stored(reply).getReadIds().contains(KARIM_CHAT_ID));

        // The student reads the tutor's message at the server. The check then requires the status
        // icon to carry exactly the read_message_font colour as an SRC_IN filter; any other mode
        // or colour keeps the wait polling.
        LocalQuickblox.get().readAs(SARA_CHAT_ID, stored(mine).getId());
        int read = ContextCompat.getColor(chat, R.color.read_message_font);
        waitUntil(() -> bubble(chat, mine) != null && new PorterDuffColorFilter(read, PorterDuff.Mode.SRC_IN)
                .equals(((ImageView) bubble(chat, mine).findViewById(R.id.message_status)).getColorFilter()));
    }

    @Test
    public void failedMessageIsSentAgainFromItsSheet() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        // for a moment Quickblox refuses Karim's messages to the dialog (he is not among its occupants)
        LocalQuickblox.get().updateDialog(dialogId, Collections.singletonList(SARA_CHAT_ID), null);
        // Sent while the tutor is not an occupant, so the server refuses this text and the row
        // gets its retry marker.
        String text = unique("Refused once");
        send(chat, text);
        waitUntil(() -> bubble(chat, text) != null
                && bubble(chat, text).findViewById(R.id.message_retry).getVisibility() == View.VISIBLE);
        // The row is captured before the occupants are restored, so the later tap lands on the
        // bubble that showed the failure. assertNull then confirms that nothing reached the server
        // on the first try.
        View failed = bubble(chat, text);
        LocalQuickblox.get().updateDialog(dialogId, Arrays.asList(SARA_CHAT_ID, KARIM_CHAT_ID), null);
        assertNull(stored(text));

        // A tap on the failed row opens the sheet tagged "Bottom sheet". Its retry resends the
        // same text, which now succeeds, and the last wait checks the redrawn row without the
        // retry marker.
        tap(failed.findViewById(R.id.message_full_container));
        messageSheetFragment sheet = (messageSheetFragment) chat.getSupportFragmentManager().findFragmentByTag("Bottom sheet");
        tap(sheet.getView().findViewById(R.id.retry));
        waitUntil(() -> stored(text) != null);
        waitUntil(() -> bubble(chat, text) != null
                && bubble(chat, text).findViewById(R.id.message_retry).getVisibility() != View.VISIBLE);
    }

    @Test
    public void ownMessageIsCopiedThenDeletedForBoth() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        String text = unique("Wrong room number");
        send(chat, text);
        waitUntil(() -> stored(text) != null);
        // the history reloaded after sending carries the message's server id
        waitUntil(() -> cached(chat, text) != null && stored(text).getId().equals(cached(chat, text).getId()));

        // Copy and delete take two separate long presses; longPress skips any sheet still being
        // removed, so the second call returns the new sheet and not the one the copy tap closed.
        DeleteMessageFragment sheet = longPress(chat, text);
        tap(sheet.getView().findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        sheet = longPress(chat, text);
        tap(sheet.getView().findViewById(R.id.delete));
        // Deletion is checked at both ends: the text must be gone from the server history and then
        // from the list.
        waitUntil(() -> stored(text) == null);
        waitUntil(() -> bubble(chat, text) == null);
        // the occupants were sent the deletion notice
        waitUntil(() -> "Notification sent!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * performLongClick asks for the sheet and idle runs the pending fragment transaction. It
     * returns the first DeleteMessageFragment that is added and not being removed, and fails the
     * test if there is none.
     */
    private DeleteMessageFragment longPress(ChatActivity chat, String text) {
        bubble(chat, text).findViewById(R.id.message_full_container).performLongClick();
        idle();
        for (Fragment fragment : chat.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeleteMessageFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return (DeleteMessageFragment) fragment;
            }
        }
        throw new AssertionError("no delete sheet");
    }

    /** The conversation's messages as the app keeps them (its history cache). */
    private Message cached(ChatActivity chat, String text) {
        // Builds a new DialogCache on each call so the persisted state is read fresh. Returns the
        // first cached message whose text matches exactly, or null.
        for (Message message : new DialogCache(chat).getMessages(dialogId)) {
            if (text.equals(message.getMessage())) {
                return message;
            }
        }
        return null;
    }

}
