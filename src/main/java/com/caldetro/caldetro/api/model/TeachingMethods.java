/*
 * Records whether teaching is offered in person and by video as two flags, and is Parcelable so
 * the pair can travel in an Intent or Bundle.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeachingMethods implements Parcelable {
    private boolean teachingInPerson;
    private boolean teachingInVideo;

    /**
     * Both flags must be given up front; there is no no-argument constructor.
     */
    public TeachingMethods(boolean teachingInPerson, boolean teachingInVideo) {
        this.teachingInPerson = teachingInPerson;
        this.teachingInVideo = teachingInVideo;
    }

    public boolean isTeachingInPerson() {
        return teachingInPerson;
    }

    public boolean isTeachingInVideos() {
        return teachingInVideo;
    }

    public void setTeachingInPerson(boolean teachingInPerson) {
        this.teachingInPerson = teachingInPerson;
    }

    public void setTeachingInVideo(boolean teachingInVideo) {
        this.teachingInVideo = teachingInVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, 1 or 0, with the in-person flag first. The Parcel
        // constructor reads them in the same order and treats any non-zero byte as true.
        dest.writeByte(this.teachingInPerson ? (byte) 1 : (byte) 0);
        dest.writeByte(this.teachingInVideo ? (byte) 1 : (byte) 0);
    }

    protected TeachingMethods(Parcel in) {
        this.teachingInPerson = in.readByte() != 0;
        this.teachingInVideo = in.readByte() != 0;
    }

    public static final Creator<TeachingMethods> CREATOR = new Creator<TeachingMethods>() {
        @Override
        public TeachingMethods createFromParcel(Parcel source) {
            return new TeachingMethods(source);
        }

        @Override
        public TeachingMethods[] newArray(int size) {
            return new TeachingMethods[size];
        }
    };
}
