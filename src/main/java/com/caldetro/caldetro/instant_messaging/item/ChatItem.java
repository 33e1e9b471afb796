/*
 * Base RecyclerView holder for chat rows: the constructor inflates the layout and finds the views
 * shared by all rows, and populateDefaultFields fills them. AudioChatItem calls
 * populateDefaultFields at the start of its populateFields before binding its own views. That
 * method decides whether a date header is shown, whether a message continues the previous sender's
 * group, which status icon an outgoing row gets and what a long press does. copyToFile is a helper
 * that subclasses use to write downloaded streams to disk.
 */
package com.caldetro.caldetro.instant_messaging.item;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter.MessageActionListener;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.quickblox.core.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public abstract class ChatItem extends RecyclerView.ViewHolder {
    private TextView messageTimeTv;
    private TextView messageSenderTv;
    private TextView messageDateTv;
    private ImageView messageRetryIv;
    private View messageDateLayout;
    ImageView messageStatusIv;

    /**
     * Package-private so subclasses can attach click listeners. fullMessageContainer may be absent
     * from a layout, which is why the code below checks it for null.
     */
    LinearLayout messageContainer;
    LinearLayout fullMessageContainer;
    /**
     * Selects the bubble backgrounds, sender label visibility, status and retry handling and the
     * long-press action.
     */
    boolean incoming;
    private Context context;

    ChatItem(Context context, int layoutRes, boolean incoming) {
        // Inflated with no parent, so the XML root's layout params are not resolved against one.
        super(LayoutInflater.from(context).inflate(layoutRes, null, false));
        this.context = context;

        this.incoming = incoming;
        messageTimeTv = itemView.findViewById(R.id.message_time);
        messageSenderTv = itemView.findViewById(R.id.message_sender_name);
        messageContainer = itemView.findViewById(R.id.message_container);
        fullMessageContainer = itemView.findViewById(R.id.message_full_container);
        messageStatusIv = itemView.findViewById(R.id.message_status);
        messageRetryIv = itemView.findViewById(R.id.message_retry);
        messageDateTv = itemView.findViewById(R.id.message_date);
        messageDateLayout = itemView.findViewById(R.id.messageDateLayout);
    }

    /**
     * Fills the date header, sender label, bubble background, time, send status and long-press
     * action from this message and the one before it.
     */
    void populateDefaultFields(int position, Dialog dialog, Message message, Message previousMessage, String senderName, MessageActionListener clickListener) {
        Calendar messageTimestampCal = Calendar.getInstance();
        messageTimestampCal.setTimeInMillis(message.getTimestamp() * 1000);
        Calendar previousMessageTimestampCal = null;

        final Calendar todayCal = Calendar.getInstance();

        if (previousMessage != null) {
            previousMessageTimestampCal = Calendar.getInstance();
            previousMessageTimestampCal.setTimeInMillis(previousMessage.getTimestamp() * 1000);
        }

        // The header shows for the first message and whenever compareCalendar of the two
        // timestamps is not 0.
        if (previousMessage == null || TimeUtil.compareCalendar(messageTimestampCal, previousMessageTimestampCal) != 0) {
            messageDateLayout.setVisibility(View.VISIBLE);

            // Comparing today with the message: 0 gives the today label, -1 the yesterday label,
            // and anything else a date formatted by TimeUtil.
            if (TimeUtil.compareCalendar(todayCal, messageTimestampCal) == 0) {
                messageDateTv.setText(context.getString(R.string.today));
            } else if (TimeUtil.compareCalendar(todayCal, messageTimestampCal) == -1) {
                messageDateTv.setText(context.getString(R.string.yesterday));
            } else {
                messageDateTv.setText(TimeUtil.getDateWithReferenceYear(messageTimestampCal));
            }
        } else {
            messageDateLayout.setVisibility(View.GONE);
        }

        // A message past position 0 from the same sender as the previous one hides the sender name
        // and uses the continuation background, so a run of messages reads as one group.
        if (position > 0 && previousMessage != null && previousMessage.getSenderId() == message.getSenderId()) {
            messageSenderTv.setVisibility(View.GONE);
            if (incoming) {
                messageContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.background_incoming_chat_bubble_cont));
            } else {
                messageContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.background_outgoing_chat_bubble_cont));
            }
        } else {
            // A null senderName falls back to the name stored on the message.
            senderName = senderName == null ? message.getSenderName() : senderName;
            messageSenderTv.setText(senderName);

            if (incoming) {
                messageSenderTv.setVisibility(View.VISIBLE);
                messageContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.background_incoming_chat_bubble));
            } else {
                // Outgoing rows never show a sender name; they only get the first-bubble
                // background.
                messageSenderTv.setVisibility(View.GONE);
                messageContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.background_outgoing_chat_bubble));
            }
        }

        messageTimeTv.setText(TimeUtil.getReadableHour(message.getTimestamp()));

        // Checked from read down to pending: read shows the double tick in the read color,
        // delivered and sent share the grey double tick, and anything else shows the grey timer
        // icon.
        if (!incoming) {
            if (message.isRead(dialog)) {
                messageStatusIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all_24dp));
                messageStatusIv.setColorFilter(ContextCompat.getColor(context, R.color.read_message_font), PorterDuff.Mode.SRC_IN);
            } else if (message.isDelivered(dialog)) {
                messageStatusIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all_24dp));
                messageStatusIv.setColorFilter(ContextCompat.getColor(context, R.color.grey), PorterDuff.Mode.SRC_IN);
            } else if (message.isSent()) {
                messageStatusIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all_24dp));
                messageStatusIv.setColorFilter(ContextCompat.getColor(context, R.color.grey), PorterDuff.Mode.SRC_IN);
            } else {
                messageStatusIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_timer_black_24dp));
                messageStatusIv.setColorFilter(ContextCompat.getColor(context, R.color.grey), PorterDuff.Mode.SRC_IN);
            }

            // A failed send shows the retry icon, and a tap passes the message to
            // onMessageSelected. Otherwise the icon is INVISIBLE, so it keeps its space, and any
            // earlier tap listener is removed from this reused holder.
            if (message.isFailedToSend()) {
                messageRetryIv.setVisibility(View.VISIBLE);
                fullMessageContainer.setOnClickListener(v -> clickListener.onMessageSelected(message));
            } else {
                messageRetryIv.setVisibility(View.INVISIBLE);
                if (fullMessageContainer != null) {
                    fullMessageContainer.setOnClickListener(null);
                }
            }
        }

        // The long press goes on the full container when the layout has one, otherwise on the
        // inner container. Incoming rows copy the message text to the clipboard and outgoing rows
        // pass the message to onMessageLongPressed. Returning true consumes the press, so no click
        // follows it.
        if (fullMessageContainer != null) {
            fullMessageContainer.setOnLongClickListener(v -> {
                if (incoming) {
                    TextUtil.copyToClipboard(context, "text", message.getMessage());
                } else {
                    clickListener.onMessageLongPressed(message);
                }
                return true;
            });
        } else {
            messageContainer.setOnLongClickListener(v -> {
                if (incoming) {
                    TextUtil.copyToClipboard(context, "text", message.getMessage());
                } else {
                    clickListener.onMessageLongPressed(message);
                }
                return true;
            });
        }
    }

    /**
     * A null previousMessage makes populateDefaultFields show the date header and treat the row as
     * the start of a sender group.
     */
    public abstract void populateFields(int position, Dialog singleChatDialog, Message message, Message previousMessage, String senderName, MessageActionListener onMessageClickListener);

    /**
     * Copies the stream into the file. A failed copy deletes the partial file, so that it is not
     * later taken for a saved one, and rethrows.
     */
    static void copyToFile(InputStream inputStream, File file) throws IOException {
        // Try-with-resources closes the output stream before the catch runs, so the delete acts on
        // a closed file.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            IOUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
