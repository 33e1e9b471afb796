/*
 * Describes a subject by id and name, plus a mutable selected flag for list UIs. Only the flag has
 * a setter, and all three values are carried across Parcels.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subject a user is interested in, selectable in a list.
 */
public class Interest implements Parcelable {

    private long id;

    private String name;

    private boolean selected;

    /**
     * Leaves id at 0, name null and selected false.
     */
    public Interest() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // The flag is stored as a byte, 1 for true and 0 for false; Interest(Parcel) treats any
        // non-zero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Interest(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<Interest> CREATOR = new Creator<Interest>() {
        @Override
        public Interest createFromParcel(Parcel source) {
            return new Interest(source);
        }

        @Override
        public Interest[] newArray(int size) {
            return new Interest[size];
        }
    };
}
