/*
 * Holds the three strings shown to a tutor after a cancellation and passes them between components
 * as a Parcelable. The no-argument constructor leaves all three null, and within this class only
 * the Parcel constructor assigns them.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the back-end tells a tutor after a cancellation: a title, a message and the next action.
 */
public class CancellationMessage implements Parcelable {

    private String title;

    private String message;

    private String action;

    public CancellationMessage() {
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, message, action, and CancellationMessage(Parcel) reads them in the
        // same order. writeString carries null values through, so a missing field comes back as
        // null.
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.action);
    }

    protected CancellationMessage(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.action = in.readString();
    }

    public static final Creator<CancellationMessage> CREATOR = new Creator<CancellationMessage>() {
        @Override
        public CancellationMessage createFromParcel(Parcel source) {
            return new CancellationMessage(source);
        }

        @Override
        public CancellationMessage[] newArray(int size) {
            return new CancellationMessage[size];
        }
    };
}
