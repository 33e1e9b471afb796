/*
 * Parcelable, sortable model of one chat conversation: its keys, room JID, last-message preview,
 * unread count, occupants, ChatInfo and type. Sorting a list of dialogs orders them by last
 * message time, newest first. isUserATutor and isSupport derive roles from the attached ChatInfo,
 * and the Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.caldetro.caldetro.instant_messaging.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Person;

import java.util.ArrayList;
import java.util.List;

public class Dialog implements Parcelable, Comparable<Dialog> {

    public static final Parcelable.Creator<Dialog> CREATOR = new Parcelable.Creator<Dialog>() {
        @Override
        public Dialog createFromParcel(Parcel source) {
            return new Dialog(source);
        }

        @Override
        public Dialog[] newArray(int size) {
            return new Dialog[size];
        }
    };
    /**
     * Not set by the public constructor, so it stays 0 until setId or unparcelling assigns it.
     */
    public int id;
    private String dialogKey;
    private String dialogId;
    private String roomJid;
    private String lastMessage;
    private String dialogImage;
    private Long lastMessageDateSent;
    private Integer lastMessageUserId;
    private int unreadMessageCount;
    private List<Integer> occupantsIds;
    private String name;
    private ChatInfo chatInfo;

    private DialogType dialogType;

    /**
     * unreadMessageCount is unboxed into an int here, so it must not be null.
     */
    public Dialog(String dialogKey, String roomJid, String dialogId, String lastMessage, String dialogImage, Long lastMessageDateSent,
                  Integer lastMessageUserId, Integer unreadMessageCount, String name, List<Integer> occupantsIds, ChatInfo chatInfo, DialogType dialogType) {
        this.dialogKey = dialogKey;
        this.roomJid = roomJid;
        this.dialogId = dialogId;
        this.lastMessage = lastMessage;
        this.dialogImage = dialogImage;
        this.lastMessageDateSent = lastMessageDateSent;
        this.lastMessageUserId = lastMessageUserId;
        this.unreadMessageCount = unreadMessageCount;
        this.name = name;
        this.occupantsIds = occupantsIds;
        this.chatInfo = chatInfo;
        this.dialogType = dialogType;
    }

    /**
     * Any change to this order must be mirrored in writeToParcel, or every later field is read
     * from the wrong position.
     */
    protected Dialog(Parcel in) {
        this.id = in.readInt();
        this.dialogKey = in.readString();
        this.dialogId = in.readString();
        this.roomJid = in.readString();
        this.lastMessage = in.readString();
        this.dialogImage = in.readString();
        this.lastMessageDateSent = (Long) in.readValue(Long.class.getClassLoader());
        this.lastMessageUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Written with writeValue as a boxed Integer, so it is read back with readValue and
        // unboxed.
        this.unreadMessageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        // readList fills this fresh list, so a null occupants list written by writeList comes back
        // empty rather than null.
        this.occupantsIds = new ArrayList<Integer>();
        in.readList(this.occupantsIds, Integer.class.getClassLoader());
        this.chatInfo = in.readParcelable(ChatInfo.class.getClassLoader());
        int tmpDialogType = in.readInt();
        // -1 marks a null type; any other value indexes values() as an ordinal, so 1 gives GROUP.
        this.dialogType = tmpDialogType == -1 ? null : DialogType.values()[tmpDialogType];
    }

    /**
     * True when the tutor in this dialog's ChatInfo has the same person id as the person loaded
     * through AnalyticsBundles.loadPerson; ChatInfo, its tutor and that tutor's person must all be
     * non-null.
     */
    public static boolean isUserATutor(Context context, Dialog dialog) {
        return dialog.getChatInfo().getTutor().getPerson().getId().equals(AnalyticsBundles.loadPerson(context).getId());
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getDialogImage() {
        return dialogImage;
    }

    public String getDialogKey() {
        return dialogKey;
    }

    public DialogType getDialogType() {
        return dialogType;
    }

    public int getId() {
        return id;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public Long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public Integer getLastMessageUserId() {
        return lastMessageUserId;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getOccupantsIds() {
        return occupantsIds;
    }

    public String getRoomJid() {
        return roomJid;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * Returns true as soon as one recipient's email equals a fixed support address; false when
     * ChatInfo or its recipient list is null, or nothing matches.
     */
    public boolean isSupport() {
        if (getChatInfo() != null && getChatInfo().getRecipients() != null) {
            for (Person person : getChatInfo().getRecipients()) {
                if (person.getEmail().equals("support@helpdesk.example")) return true;
            }
        }
        return false;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setDialogImage(String dialogImage) {
        this.dialogImage = dialogImage;
    }

    public void setDialogKey(String dialogKey) {
        this.dialogKey = dialogKey;
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageDateSent(Long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public void setLastMessageUserId(Integer lastMessageUserId) {
        this.lastMessageUserId = lastMessageUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = occupantsIds;
    }

    public void setRoomJid(String roomJid) {
        this.roomJid = roomJid;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.dialogKey);
        dest.writeString(this.dialogId);
        dest.writeString(this.roomJid);
        dest.writeString(this.lastMessage);
        dest.writeString(this.dialogImage);
        dest.writeValue(this.lastMessageDateSent);
        dest.writeValue(this.lastMessageUserId);
        dest.writeValue(this.unreadMessageCount);
        dest.writeString(this.name);
        dest.writeList(this.occupantsIds);
        dest.writeParcelable(this.chatInfo, flags);
        // Writes the enum's ordinal, not its type field, with -1 standing for null; the Parcel
        // constructor reverses this.
        dest.writeInt(this.dialogType == null ? -1 : this.dialogType.ordinal());
    }

    /**
     * Compares the other dialog's date with this one, reversing natural order so newer dialogs
     * sort first: with this at 100 and the other at 200, 200.compareTo(100) is positive, so this
     * one sorts after. Both dates must be non-null.
     */
    @Override
    public int compareTo(Dialog dialog) {
        return dialog.getLastMessageDateSent().compareTo(getLastMessageDateSent());
    }

    public enum DialogType {
        PRIVATE(0),
        GROUP(1);

        /**
         * Holds 0 for PRIVATE and 1 for GROUP, the same as the ordinals; parcelling uses the
         * ordinal.
         */
        int type;

        DialogType(int type) {
            this.type = type;
        }
    }
}
