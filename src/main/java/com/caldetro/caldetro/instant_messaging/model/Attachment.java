/*
 * Holds one chat-message attachment and lets Android pass it between components as a Parcel. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, so any field
 * change touches both.
 */
package com.caldetro.caldetro.instant_messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file attached to a chat message, as the chat service describes it: size in KB, duration in
 * seconds.
 */
public class Attachment implements Parcelable {
    private String name;
    private String contentType;
    private String type;
    private String url;
    private String id;
    private String data;
    private double size;
    private int height;
    private int width;
    private int duration;

    public Attachment(String name, String contentType, String type, String url, String id, String data,
                      double size, int height, int width, int duration) {
        this.name = name;
        this.contentType = contentType;
        this.type = type;
        this.url = url;
        this.id = id;
        this.data = data;
        this.size = size;
        this.height = height;
        this.width = width;
        this.duration = duration;
    }

    /**
     * Reads six strings, then the double and three ints, matching writeToParcel; adding or
     * reordering a field on one side only shifts every later value.
     */
    protected Attachment(Parcel in) {
        name = in.readString();
        contentType = in.readString();
        type = in.readString();
        url = in.readString();
        id = in.readString();
        data = in.readString();
        size = in.readDouble();
        height = in.readInt();
        width = in.readInt();
        duration = in.readInt();
    }

    /**
     * Android finds this field by its exact name to rebuild instances; newArray returns an array
     * of nulls of the requested length.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(contentType);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(data);
        // The primitives follow the six strings, which may be null because writeString and
        // readString carry null through.
        dest.writeDouble(size);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeInt(duration);
    }

    @Override
    public String toString() {
        // Leaves out url, data, size and dimensions.
        return "Attachment{name='" + name + "', type='" + type + "', id='" + id + "', duration=" + duration + "}";
    }
}
