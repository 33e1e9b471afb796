// Stand-in for the Quickblox SDK (not served): builds dialog objects on the client side.
package com.quickblox.chat.utils;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;

import java.util.Collections;
import java.util.List;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static QBChatDialog buildDialog(String name, QBDialogType type, List<Integer> occupantIds) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setName(name);
        dialog.setType(type);
        dialog.setOccupantsIds(occupantIds);
        return dialog;
    }

    public static QBChatDialog buildPrivateDialog(Integer recipientId) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(Collections.singletonList(recipientId));
        return dialog;
    }
}
