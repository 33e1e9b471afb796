/*
 * Shows a chat conversation as RecyclerView rows, using one ChatItem subclass per message kind and
 * per side (sent by the current user or received). getItemViewType maps each message to a numeric
 * view type, and onCreateViewHolder turns that number back into the matching item and layout.
 * onBindViewHolder fills the row from the message, the message before it and the sender's name,
 * then applies shared adapter state: the proposal listener, audio playback progress and per-sender
 * name colours. Binding the top row asks the pagination listener for older history, and
 * prependMessages inserts those results above the existing rows.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.instant_messaging.item.AudioChatItem;
import com.caldetro.caldetro.instant_messaging.item.ChatItem;
import com.caldetro.caldetro.instant_messaging.item.FileChatItem;
import com.caldetro.caldetro.instant_messaging.item.ImageChatItem;
import com.caldetro.caldetro.instant_messaging.item.LocationChatItem;
import com.caldetro.caldetro.instant_messaging.item.ProposalChatItem;
import com.caldetro.caldetro.instant_messaging.item.TextChatItem;
import com.caldetro.caldetro.instant_messaging.model.Attachment;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.listener.PaginationHistoryListener;

import java.io.File;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatItem> {

    /**
     * Held by reference, not copied, so prependMessages also changes the list the caller passed
     * in.
     */
    private List<Message> messages;
    private int currentUserId;
    private Context context;
    private Dialog dialog;
    private MessageActionListener messageActionListener;
    private ProposalChatItem.ProposalListener proposalListener;
    private AudioPlaybackListener audioListener;
    private PaginationHistoryListener paginationListener;
    /**
     * Item count at the time of the last history request; starting at 0 makes the first bind of a
     * non-empty list's top row trigger a request.
     */
    private int lastLoadedCount = 0;
    private boolean isPlaying;
    /**
     * Message that playback was last started for; only its row shows the playing state.
     */
    private Message playingMessage;
    /**
     * Together with duration, gives the progress percentage drawn on the playing audio row; a
     * duration of 0 skips setting progress.
     */
    private long currentPosition;
    private long duration;
    /**
     * Raw map from sender id to a colour int, read with the message's sender id as the key.
     */
    private HashMap nameColors;
    private List<Person> persons;



    /**
     * The pagination listener is not taken here: setPaginationListener must be called before the
     * top row is bound, because maybeLoadMore calls it without a check.
     */
    public  ChatMessageAdapter(Context context, Dialog dialog, int currentUserId, List<Message> messages,
                               List<Person> persons, MessageActionListener messageActionListener,
                               ProposalChatItem.ProposalListener proposalListener, AudioPlaybackListener audioListener, HashMap<Integer, Integer> nameColors){
        this.messages = messages;
        this.currentUserId = currentUserId;
        this.context = context;
        this.dialog = dialog;
        this.nameColors = nameColors;
        this.persons = persons;

        this.messageActionListener = messageActionListener;
        this.proposalListener = proposalListener;

        this.audioListener = audioListener;
    }

    public interface MessageActionListener{
        void onMessageSelected(Message message);
        void onMessageLongPressed(Message message);
        void onDismiss();
        void onMessageRetry(Message message);
    }

    public interface AudioPlaybackListener{
        void onPlay(File file, int id, SeekBar seekBar, TextView totalTime);
        void onPositionChanged(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatItem holder, int position) {
        // Runs before the row is filled, so reaching the top of the list asks for older messages
        // while the visible row is still drawn.
        maybeLoadMore(position);
        Message message = this.messages.get(position);
        // Passes the previous message, or null for the first row, so the item can compare
        // consecutive messages.
        Message prev = position > 0 ? this.messages.get(position - 1) : null;
        holder.populateFields(position, dialog, message, prev, findSenderName(dialog, message.getSenderId()), messageActionListener);
        if(holder instanceof ProposalChatItem){
            ((ProposalChatItem) holder).setListener(proposalListener);
        }

        if(holder instanceof AudioChatItem){
            AudioChatItem item = (AudioChatItem) holder;
            ImageButton playButton = item.getPlayButton();
            SeekBar seekBar = item.getSeekBar();
            TextView currentTime = item.getTotalTime();
            // The seek bar only shows progress; user touches are swallowed
            seekBar.setOnTouchListener((View view, MotionEvent motionEvent) -> {
                return true;
            });
            if(message.getAttachments() != null){
                // Only the first attachment's duration is shown, formatted as seconds; for
                // example, 75 becomes "01:15".
                currentTime.setText(formatDuration(((Attachment) message.getAttachments().get(0)).getDuration()));
            }
            if(duration != 0){
                seekBar.setMax(100);
                // Multiplies in long before dividing; for example, a position of 30000 and a
                // duration of 120000 give 30000*100/120000 = 25.
                seekBar.setProgress((int)(currentPosition*100/duration));
            }
            // When this row is not the one playing, the progress just set is reset to 0 and the
            // play icon is restored.
            if(!isPlaying || message != playingMessage){
                seekBar.setProgress(0);
                item.setIsPlaying(false);
                playButton.setImageResource(R.drawable.ic_play_circle);
            }
        }

        // Sender names are coloured only in chats with more than three occupants
        if(dialog.getOccupantsIds().size() > 3 && nameColors != null){
            TextView name = holder.itemView.findViewById(R.id.message_sender_name);
            // A sender with no entry in the map keeps whatever colour the text view already has.
            if(nameColors.get(message.getSenderId()) != null){
                name.setTextColor((int)nameColors.get(message.getSenderId()));
            }
        }
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    // View types: 1-4, 10, 11 are outgoing bubbles; 5-9, 12 are incoming bubbles
    @Override
    public int getItemViewType(int position) {
        Message message = this.messages.get(position);
        Message.Type type = Message.Type.getTypeFromValue(message.getType());
        if(message.getSenderId() == this.currentUserId){
            switch (type){
                case TEXT:
                    return 1;
                case IMAGE:
                    return 2;
                case FILE:
                    return 3;
                case LOCATION:
                    return 4;
                case PROPOSAL:
                    return 10;
                case AUDIO:
                    return 11;
                // Unknown types fall back to the text bubble on the same side.
                default: return 1;
            }
        }else {
            switch (type){
                case TEXT:
                    return 5;
                case IMAGE:
                    return 6;
                case FILE:
                    return 7;
                case LOCATION:
                    return 8;
                case PROPOSAL:
                    return 9;
                case AUDIO:
                    return 12;
                default: return 5;
            }
        }
    }

    @NonNull
    @Override
    public ChatItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatItem chatItem;

        // Each case must match a number returned by getItemViewType; the boolean passed to each
        // item is true for the incoming types 5–9 and 12.
        switch (viewType){
            case 1:
                chatItem = new TextChatItem(this.context, R.layout.item_chat_bubble_outgoing_text, false);
                break;
            case 2:
                chatItem = new ImageChatItem(this.context, R.layout.item_chat_bubble_outgoing_image, false);
                break;
            case 3:
                chatItem = new FileChatItem(this.context, R.layout.item_chat_bubble_outgoing_file, false);
                break;
            case 4:
                chatItem = new LocationChatItem(this.context, R.layout.item_chat_bubble_outgoing_location, false);
                break;
            case 5:
                chatItem = new TextChatItem(this.context, R.layout.item_chat_bubble_incoming_text, true);
                break;
            case 6:
                chatItem = new ImageChatItem(this.context, R.layout.item_chat_bubble_incoming_image, true);
                break;
            case 7:
                chatItem = new FileChatItem(this.context, R.layout.item_chat_bubble_incoming_file, true);
                break;
            case 8:
                chatItem = new LocationChatItem(this.context, R.layout.item_chat_bubble_incoming_location, true);
                break;
            case 9:
                chatItem = new ProposalChatItem(this.context, R.layout.item_chat_bubble_incoming_proposal, true);
                break;
            case 10:
                chatItem = new ProposalChatItem(this.context, R.layout.item_chat_bubble_outgoing_proposal, false);
                break;
            case 11:
                // Audio rows also get the playback listener so their play button can start
                // playback with their own seek bar and time label.
                chatItem = new AudioChatItem(this.context, 0,  R.layout.item_chat_bubble_outgoing_audio, false, audioListener);
                break;
            case 12:
                chatItem = new AudioChatItem(this.context, 0,  R.layout.item_chat_bubble_incoming_audio, true, audioListener);
                break;
            default:
                chatItem = new TextChatItem(this.context, R.layout.item_chat_bubble_outgoing_text, true);
                break;
        }

        return chatItem;
    }

    /**
     * Splits whole seconds into h:mm:ss when there is at least one hour, otherwise mm:ss; for
     * example, 3725 gives hours 1, minutes 2, seconds 5, which prints as "1:02:05".
     */
    private String formatDuration(int secondsTotal) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int seconds = secondsTotal % 60;
        int minutes = (secondsTotal / 60) % 60;
        int hours = secondsTotal / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * playingMessage is only replaced when playback starts; on stop it keeps the old reference,
     * but isPlaying false makes every audio row show the idle state when it is bound. Only the row
     * at pos is redrawn here.
     */
    public void setPlaying(int pos, boolean isPlaying) {
        this.isPlaying = isPlaying;
        if(isPlaying){
            playingMessage = messages.get(pos);
        }
        notifyItemChanged(pos);
    }

    /**
     * Scans persons linearly for the one whose chat id equals senderId and returns null if none
     * matches. Group chats show the full name; in one-to-one chats the tutor is shown as first
     * name plus last-name initial and a period, and anyone else by full name.
     */
    private String findSenderName(Dialog dialog, int senderId){
        for(Person person: this.persons){
            if(person.getChatId() == senderId){

                if(dialog.getChatInfo().isGroupChat()){
                    return person.getFirstName() + " " + person.getLastName();
                }else{
                    if(dialog.getChatInfo().getTutor().getPerson().getId().equals(person.getId())){
                        return person.getFirstName() + " " + person.getLastName().substring(0, 1) + ".";
                    }else {
                        return person.getFirstName() + " " + person.getLastName();
                    }
                }

            }
        }
        return null;
    }

    public void setPaginationListener(PaginationHistoryListener listener) {
        paginationListener = listener;
    }

    // Requests older history once per list size when the top item is bound
    private void maybeLoadMore(int position){
        // Once a request is made the count is recorded, so later binds of the top row do nothing
        // until prepended messages change the size; a request that adds nothing is never repeated.
        if(position == 0 && getItemCount() != lastLoadedCount){
                paginationListener.downloadMore();
                lastLoadedCount = getItemCount();
        }
    }

    /**
     * Inserting at index 0 and reporting only that range lets existing rows shift down without a
     * full rebind.
     */
    public void prependMessages(List<Message> messages) {
        this.messages.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }
}
