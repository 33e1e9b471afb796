// Stand-in for the Quickblox SDK (not served): the REST chat requests, answered by the in-process
// server (LocalQuickblox) for the user of the REST session.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.LocalQuickblox;
import com.quickblox.core.server.Performer;

import java.util.ArrayList;
import java.util.Set;

public final class QBRestChatService {
    private QBRestChatService() {
    }

    /** The user's dialogs of the type (any type when null) that match the builder's rules. */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(final QBDialogType type, final QBRequestGetBuilder builder) {
        return new LocalPerformer<>(() -> LocalQuickblox.get().dialogs(type, builder));
    }

    /** A page of the dialog's history. */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(final QBChatDialog dialog, final QBMessageGetBuilder builder) {
        return new LocalPerformer<>(() -> LocalQuickblox.get().history(dialog, builder));
    }

    /** Deletes the messages: for everyone when forced (the sender's own), else for the user only. */
    public static Performer<Void> deleteMessages(final Set<String> messageIds, final boolean forceDelete) {
        return new LocalPerformer<>(() -> {
            LocalQuickblox.get().deleteMessages(messageIds, forceDelete);
            return null;
        });
    }
}
