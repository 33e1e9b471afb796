package com.caldetro.caldetro.instant_messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The AUDIO property of a chat message (read from JSON when present). Audio messages carry their
 * clip in the FILE property and the first attachment.
 */
public class Audio implements Parcelable {

    public Audio() {
    }

    protected Audio(Parcel in) {
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
