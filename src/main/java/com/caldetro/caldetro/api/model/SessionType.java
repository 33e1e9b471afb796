/*
 * Describes a session option with a title, a description, an enabled flag and an int resource
 * value, and passes it between Android components as a Parcelable.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionType implements Parcelable {
    private String title;
    private String description;
    private boolean enabled;
    private int resource;

    /**
     * Sets the texts and the flag only; resource stays 0 until setResource is called.
     */
    public SessionType(String title, String description, Boolean enabled) {
        this.title = title;
        this.description = description;
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public int getResource() {
        return resource;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is title, description, enabled, resource, and the Parcel constructor must
        // read them in that same order.
        dest.writeString(this.title);
        dest.writeString(this.description);
        // The flag travels as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resource);
    }

    protected SessionType(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.enabled = in.readByte() != 0;
        this.resource = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild SessionType objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<SessionType> CREATOR = new Parcelable.Creator<SessionType>() {
        @Override
        public SessionType createFromParcel(Parcel source) {
            return new SessionType(source);
        }

        @Override
        public SessionType[] newArray(int size) {
            return new SessionType[size];
        }
    };
}
