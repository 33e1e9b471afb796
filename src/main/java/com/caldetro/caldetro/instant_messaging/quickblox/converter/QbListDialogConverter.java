/*
 * Converts a dialog list with one shared QbDialogConverter for the given user id, keeping input
 * order.
 */
package com.caldetro.caldetro.instant_messaging.quickblox.converter;

import com.quickblox.chat.model.QBChatDialog;
import com.caldetro.caldetro.instant_messaging.model.Dialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Converter;

public class QbListDialogConverter implements Converter<List<QBChatDialog>, List<Dialog>> {
    private Long userId;

    public QbListDialogConverter(Long userId) {
        this.userId = userId;
    }
    @Override
    public List<Dialog> convert(List<QBChatDialog> qbChatDialogs) {
        List<Dialog> dialogs = new ArrayList<>();
        QbDialogConverter converter = new QbDialogConverter(userId);

        for (QBChatDialog qbChatDialog : qbChatDialogs) {
            Dialog dialog = converter.convert(qbChatDialog);
            // A dialog that failed to convert comes back as null and is skipped, so the result can
            // be shorter than the input.
            if (dialog != null) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }
}
