/*
 * Holds one chat message as a plain data object that also travels between Android components as a
 * Parcelable. It carries an id and tempId, text, a numeric type, a timestamp, send flags and
 * optional file, location, audio, proposal and attachment payloads. Delivery and read state are
 * derived by comparing lists of user ids against the occupant count of a Dialog passed in by the
 * caller. Messages sort by timestamp, and the parcel constructor reads fields back in exactly the
 * order writeToParcel writes them.
 */
package com.caldetro.caldetro.instant_messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.api.model.Proposal;

import java.util.ArrayList;
import java.util.List;

public class Message implements Comparable<Message>, Parcelable {

    private String id;
    private String tempId;
    private int senderId;
    private String message;
    /**
     * Stores a Type value (0 to 5) as a raw int; Type.getTypeFromValue maps it back and falls back
     * to TEXT for anything else.
     */
    private int type;
    /**
     * Boxed so it can be null, but compareTo needs it non-null on both messages being compared.
     */
    private Long timestamp;
    private boolean sent;
    private String dialogId;
    private String senderName;
    private boolean failedToSend;
    private File file;
    private Location location;
    /**
     * User ids that have acknowledged delivery; null means none are recorded, and isDelivered then
     * reports false.
     */
    private List<Integer> deliveredIds;
    /**
     * User ids that have read the message, counted by isRead in the same way as deliveredIds.
     */
    private List<Integer> readIds;
    private Proposal proposal;
    private Audio audio;
    private List<Attachment> attachments;
    private String useFileId;

    /**
     * Leaves every reference field null, unlike the full constructor below, which creates empty
     * file, location and audio objects.
     */
    public Message() {
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public Audio getAudio() {
        return audio;
    }

    public List<Integer> getDeliveredIds() {
        return deliveredIds;
    }

    public String getDialogId() {
        return dialogId;
    }

    public File getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public Proposal getProposal() {
        return proposal;
    }

    public List<Integer> getReadIds() {
        return readIds;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTempId() {
        return tempId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    /**
     * Uses none of this message's own state: it scans the given list in order and returns true on
     * the first entry whose id equals messageId, so an empty list gives false. Every message in
     * the list needs a non-null id, while a null messageId simply never matches.
     */
    public boolean isAlreadyAdded(String messageId, List<Message> messageList) {
        for (Message message : messageList) {
            if (message.getId().equals(messageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delivered means the number of delivery ids equals the occupant count, minus one in a group
     * dialog. For example, a group with 4 occupants needs exactly 3 ids, while a non-group dialog
     * with 2 occupants needs 2. A null dialog or a null id list gives false, and the test is exact
     * equality, not at least.
     */
    public boolean isDelivered(Dialog dialog) {
        boolean isDelivered = false;
        if (dialog != null) {
            boolean isGroup = dialog.getDialogType().equals(Dialog.DialogType.GROUP);
            int numberOfUsersInDialog = dialog.getOccupantsIds().size();
            if (getDeliveredIds() == null) {
                isDelivered = false;
            } else {
                isDelivered = getDeliveredIds().size() == numberOfUsersInDialog - (isGroup ? 1 : 0);
            }
        }
        return isDelivered;
    }

    public boolean isFailedToSend() {
        return failedToSend;
    }

    /**
     * Same rule as isDelivered, applied to readIds: a group of 5 occupants counts as read once
     * readIds holds exactly 4 entries.
     */
    public boolean isRead(Dialog dialog) {
        boolean isRead = false;
        if (dialog != null) {
            boolean isGroup = dialog.getDialogType().equals(Dialog.DialogType.GROUP);
            int numberOfUsersInDialog = dialog.getOccupantsIds().size();
            if (getReadIds() == null) {
                isRead = false;
            } else {
                isRead = getReadIds().size() == numberOfUsersInDialog - (isGroup ? 1 : 0);
            }
        }
        return isRead;
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * Returns the stored useFileId string, or null when setUseFileId was never called or
     * unparceling read null.
     */
    public String isUsingFileId() {
        return useFileId;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setDeliveredIds(List<Integer> deliveredIds) {
        this.deliveredIds = deliveredIds;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setFailedToSend(boolean failedToSend) {
        this.failedToSend = failedToSend;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProposal(Proposal proposal) {
        this.proposal = proposal;
    }

    public void setReadIds(List<Integer> readIds) {
        this.readIds = readIds;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseFileId(String useFileId) {
        this.useFileId = useFileId;
    }

    @Override
    public String toString() {
        // The useFileId value is printed under the label migrate.
        return "Message{" +
                "id='" + id + '\'' +
                ", tempId='" + tempId + '\'' +
                ", senderId=" + senderId +
                ", message='" + message + '\'' +
                ", type=" + type +
                ", timestamp=" + timestamp +
                ", sent=" + sent +
                ", dialogId='" + dialogId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", failedToSend=" + failedToSend +
                ", file=" + file +
                ", location=" + location +
                ", deliveredIds=" + deliveredIds +
                ", readIds=" + readIds +
                ", proposal=" + proposal +
                ", audio=" + audio +
                ", attachments=" + attachments +
                ", migrate=" + useFileId +
                '}';
    }

    /**
     * Sets failedToSend to false and creates empty File, Location and Audio objects so their
     * getters return non-null. tempId, useFileId, proposal, attachments and both id lists stay
     * null.
     */
    public Message(String id, String dialogId, int senderId, String senderName, String message, int type,
                   Long timestamp, boolean sent) {
        this.id = id;
        this.dialogId = dialogId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.message = message;
        this.type = type;
        this.timestamp = timestamp;
        this.sent = sent;
        failedToSend = false;
        file = new File();
        location = new Location();
        audio = new Audio();
    }

    @Override
    public int compareTo(Message o) {
        // Orders ascending by timestamp, so sorting a list puts the oldest message first; a null
        // timestamp on either side throws NullPointerException from the Long comparison.
        return getTimestamp().compareTo(o.getTimestamp());
    }

    public enum Type {
        TEXT(0), IMAGE(1), FILE(2), LOCATION(3), PROPOSAL(4), AUDIO(5);

        int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Searches every constant in turn; an unknown value such as 9 or -1 yields TEXT rather
         * than null, so callers can switch on the result without a null check.
         */
        public static Type getTypeFromValue(int value) {
            for (Type type : Type.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return TEXT;
        }

        public int getValue() {
            return value;
        }
    }

    ///////////////////////////////// Parcelable //////////////////////////////////////

    protected Message(Parcel in) {
        // Reads must keep the same order and types as writeToParcel, because a Parcel carries no
        // field names; moving one line shifts every later value.
        id = in.readString();
        tempId = in.readString();
        senderId = in.readInt();
        message = in.readString();
        type = in.readInt();
        useFileId = in.readString();
        // readValue pairs with writeValue so that a null timestamp survives the round trip.
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        sent = in.readByte() != 0;
        dialogId = in.readString();
        senderName = in.readString();
        failedToSend = in.readByte() != 0;
        file = in.readParcelable(File.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        // The lists are read into fresh ArrayLists, so after unparceling both id lists are
        // non-null; a null list written by writeToParcel comes back empty.
        deliveredIds = new ArrayList<Integer>();
        in.readList(deliveredIds, Integer.class.getClassLoader());
        readIds = new ArrayList<Integer>();
        in.readList(readIds, Integer.class.getClassLoader());
        proposal = in.readParcelable(Proposal.class.getClassLoader());
        audio = in.readParcelable(Audio.class.getClassLoader());
        // Pairs with writeTypedList; a null attachments list written there comes back as null
        // here.
        attachments = in.createTypedArrayList(Attachment.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tempId);
        dest.writeInt(senderId);
        dest.writeString(message);
        dest.writeInt(type);
        dest.writeString(useFileId);
        dest.writeValue(timestamp);
        dest.writeByte((byte) (sent ? 1 : 0));
        dest.writeString(dialogId);
        dest.writeString(senderName);
        dest.writeByte((byte) (failedToSend ? 1 : 0));
        dest.writeParcelable(file, flags);
        dest.writeParcelable(location, flags);
        dest.writeList(deliveredIds);
        dest.writeList(readIds);
        dest.writeParcelable(proposal, flags);
        dest.writeParcelable(audio, flags);
        dest.writeTypedList(attachments);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
