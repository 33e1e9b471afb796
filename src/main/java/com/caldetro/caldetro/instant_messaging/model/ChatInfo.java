/*
 * Parcelable holder of a chat's settings: dialog ids, recipients, tutor, group and disabled flags
 * and a reason string. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so a new field must go at the same position in both.
 */
package com.caldetro.caldetro.instant_messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Tutor;

import java.util.List;

public class ChatInfo implements Parcelable {
    private String dialogId;
    private String dialogKey;
    private List<Person> recipients;
    private Tutor tutor;
    private boolean groupChat;
    private boolean disabled;
    private String reason;

    /**
     * Leaves every reference field null and both flags false until the setters run.
     */
    public ChatInfo() {
    }

    /**
     * Matches writeToParcel's order: dialogKey, dialogId, recipients, tutor, two flag bytes, then
     * reason; a null recipients list written with writeTypedList reads back as null.
     */
    protected ChatInfo(Parcel in) {
        dialogKey = in.readString();
        dialogId = in.readString();
        recipients = in.createTypedArrayList(Person.CREATOR);
        tutor = in.readParcelable(Tutor.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        groupChat = in.readByte() != 0;
        disabled = in.readByte() != 0;
        reason = in.readString();
    }

    public static final Creator<ChatInfo> CREATOR = new Creator<ChatInfo>() {
        @Override
        public ChatInfo createFromParcel(Parcel in) {
            return new ChatInfo(in);
        }

        @Override
        public ChatInfo[] newArray(int size) {
            return new ChatInfo[size];
        }
    };

    public String getDialogId() {
        return dialogId;
    }

    public String getDialogKey() {
        return dialogKey;
    }

    public String getReason() {
        return reason;
    }

    public List<Person> getRecipients() {
        return recipients;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isGroupChat() {
        return groupChat;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setDialogKey(String dialogKey) {
        this.dialogKey = dialogKey;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecipients(List<Person> recipients) {
        this.recipients = recipients;
    }

    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dialogKey);
        dest.writeString(dialogId);
        dest.writeTypedList(recipients);
        dest.writeParcelable(tutor, flags);
        dest.writeByte((byte) (groupChat ? 1 : 0));
        dest.writeByte((byte) (disabled ? 1 : 0));
        dest.writeString(reason);
    }
}
