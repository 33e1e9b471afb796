/*
 * Thin wrapper over a DialogCache built from the given Context that forwards reads and whole-list
 * replacements of dialogs and per-dialog messages. Its one composite operation rewrites the
 * last-message fields of matching cached dialogs, writes the dialog list back, and then sends a
 * local UPDATE_DIALOG broadcast so in-process receivers can refresh.
 */
package com.caldetro.caldetro.instant_messaging.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.storage.DialogCache;

import java.util.List;

@SuppressWarnings("unused")
public class CacheHelper {

    private SharedPreferences sharedPrefs;
    private DialogCache instantMessagingCache;
    /**
     * Kept only so updateDialogMessagesCache can reach LocalBroadcastManager.
     */
    private Context context;

    public CacheHelper(Context context) {
        this.context = context;
        instantMessagingCache = new DialogCache(context);
    }

    public List<Dialog> getChatDialogs() {
        return instantMessagingCache.getDialogs();
    }

    public List<Message> getChatMessages(String dialogId) {
        return instantMessagingCache.getMessages(dialogId);
    }

    public void resetUnreadMessagesCount(String dialogId) {
        instantMessagingCache.markDialogRead(dialogId);
    }

    public void addChatMessage(Message message, String dialog_id) {
        instantMessagingCache.addMessage(message,dialog_id);
    }

    public void updateChatDialogs(List<Dialog> chatDialogs) {
        instantMessagingCache.replaceDialogs(chatDialogs);
    }

    public void updateChatMessages(String dialog_id, List<Message> chatMessages) {
        instantMessagingCache.replaceMessages(dialog_id, chatMessages);
    }

    /**
     * Every cached dialog whose id equals the given dialog's id gets the message text and
     * timestamp. When none match, the unchanged list is still written back and the broadcast still
     * goes out.
     */
    public void updateDialogMessagesCache(Dialog dialog, Message message) {
        List<Dialog> dialogs = instantMessagingCache.getDialogs();
        for (int x=0; x < dialogs.size(); x++) {
            if (dialogs.get(x).getDialogId().equals(dialog.getDialogId())){
                dialogs.get(x).setLastMessage(message.getMessage());
                dialogs.get(x).setLastMessageDateSent(message.getTimestamp());
            }
        }
        // The edited list is saved through replaceDialogs, replacing the cached dialog set as a
        // whole.
        instantMessagingCache.replaceDialogs(dialogs);

        // Receivers registered for UPDATE_DIALOG get the message, the dialog id and a FROM_USER
        // flag that is always true here.
        Intent intent = new Intent("UPDATE_DIALOG");
        intent.putExtra("MESSAGE", message);
        intent.putExtra("DIALOG_ID", dialog.getDialogId());
        intent.putExtra("FROM_USER", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
