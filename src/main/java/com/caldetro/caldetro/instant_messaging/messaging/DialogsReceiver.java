/*
 * Contract for reading chat dialogs and their message history, and for deleting messages. The
 * Callback-based methods work with the app's Dialog and Message models, and one getChatHistory
 * overload limits the message count. loadChatHistory and deleteChatMessages take raw QuickBlox
 * types and callbacks instead; loadChatHistory pages with a skip offset.
 */
package com.caldetro.caldetro.instant_messaging.messaging;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface DialogsReceiver {

    void getChatDialogs(Callback<List<Dialog>> dialogsCallback);

    void getDialog(String dialogKey, Callback<Dialog> dialogCallback);

    void getChatDialogsAndHistory();

    void getChatHistory(Dialog dialog, int numberOfMessages, Callback<List<Message>> historyCallback);

    void getChatHistory(Dialog dialog, Callback<List<Message>> callback);

    void loadChatHistory(QBChatDialog chatDialog, int skip, QBEntityCallback<ArrayList<QBChatMessage>> callback);

    void deleteChatMessages(Set<String> messageIds, boolean forAll, QBEntityCallback<Void> callback);
}
