/*
 * Parcelable type with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. Its only constructor is protected and takes a Parcel, so instances come from CREATOR or
 * a subclass.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentSide implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    protected StudentSide(Parcel in) {}

    public static final Creator<StudentSide> CREATOR = new Creator<StudentSide>() {
        @Override
        public StudentSide createFromParcel(Parcel source) {
            return new StudentSide(source);
        }

        @Override
        public StudentSide[] newArray(int size) {
            return new StudentSide[size];
        }
    };
}
