package com.caldetro.caldetro.instant_messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The file a chat message carries: its name (also its name in the dialog's media folder) and the
 * id the chat service gave the upload. Sent as JSON in the message's FILE property.
 */
public class File implements Parcelable {
    private String name;
    private String id;

    public File() {
    }

    protected File(Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    public static final Creator<File> CREATOR = new Creator<File>() {
        @Override
        public File createFromParcel(Parcel in) {
            return new File(in);
        }

        @Override
        public File[] newArray(int size) {
            return new File[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public String toString() {
        return "File{name='" + name + "', id='" + id + "'}";
    }
}
