/*
 * Shows a plain text chat message: populateDefaultFields fills the shared fields, then the body
 * goes into the text view with a newline appended, which leaves an empty line under the text.
 */
package com.caldetro.caldetro.instant_messaging.item;

import android.content.Context;
import android.widget.TextView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter;

public class TextChatItem extends ChatItem {

    private TextView messageTextV;

    public TextChatItem(Context context, int unclaimedMessageCount, boolean incoming) {
        super(context, unclaimedMessageCount, incoming);
        messageTextV = itemView.findViewById(R.id.message_text);
    }

    @Override
    public void populateFields(int position, Dialog dialog, Message message, Message previousMessage, String currentRoomjid, ChatMessageAdapter.MessageActionListener optionsListener) {
        populateDefaultFields(position, dialog, message, previousMessage, currentRoomjid, optionsListener);
        messageTextV.setText(message.getMessage() + "\n");
    }
}
