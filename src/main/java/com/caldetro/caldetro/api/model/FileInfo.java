/*
 * Describes an uploaded file by id, tag, URL, name, extension, a removed flag and a timestamp. It
 * is Parcelable so it can move between Android components. The TAG constants give string values
 * that callers can store in fileTag. writeToParcel and the Parcel constructor handle the fields in
 * the same order, with the nullable id written as a boxed value.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileInfo implements Parcelable {
    /**
     * These are candidate values for fileTag; nothing in this class checks that fileTag is one of
     * them.
     */
    public static final String TAG_ID = "ID";
    public static final String TAG_VIDEO_INTERVIEW = "VIDEO_INTERVIEW";
    public static final String TAG_TRANSCRIPT = "TRANSCRIPT";

    private  Long id;
    private String fileTag;
    private String url;
    private String fileName;
    private String fileExtension;
    private  boolean removed;
    private long timestamp;

    public FileInfo() {
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileTag() {
        return fileTag;
    }

    public Long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileTag(String fileTag) {
        this.fileTag = fileTag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it, so a null Long is written and read
        // back as null without a separate marker byte. The order of the seven writes must match
        // FileInfo(Parcel).
        dest.writeValue(this.id);
        dest.writeString(this.fileTag);
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeString(this.fileExtension);
        // The boolean travels as a single byte: 1 for true and 0 for false.
        dest.writeByte(this.removed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timestamp);
    }


    /**
     * Builds a file record without an id. The id stays null until setId, and writeValue still
     * parcels that null.
     */
    public FileInfo(String fileTag, String url, String fileName, String fileExtension, boolean removed, long timestamp) {
        this.fileTag = fileTag;
        this.url = url;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.removed = removed;
        this.timestamp = timestamp;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. readValue returns the boxed Long or
     * null, and any non-zero byte restores removed as true.
     */
    public FileInfo(Parcel dest) {
        this.id = (Long) dest.readValue(Long.class.getClassLoader());
        this.fileTag = dest.readString();
        this.url = dest.readString();
        this.fileName = dest.readString();
        this.fileExtension = dest.readString();
        this.removed = dest.readByte() != 0;
        this.timestamp = dest.readLong();
    }

    /**
     * Android uses this to rebuild FileInfo objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
