/*
 * Holds a list of major names and moves it through an Android Parcel as a string list. The list
 * starts as null and stays null until setMajors is called.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UniversityMajors implements Parcelable {
    private List<String> majors = null;

    public UniversityMajors() {
    }

    public List<String> getMajors() {
        return majors;
    }

    public void setMajors(List<String> majors) {
        this.majors = majors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, so after the round trip null and an empty list
        // stay distinct.
        dest.writeStringList(majors);
    }

    protected UniversityMajors(Parcel in) {
        // Returns a new ArrayList, or null when a null list was written.
        majors = in.createStringArrayList();
    }

    public static final Creator<UniversityMajors> CREATOR = new Creator<UniversityMajors>() {
        @Override
        public UniversityMajors createFromParcel(Parcel in) {
            return new UniversityMajors(in);
        }

        @Override
        public UniversityMajors[] newArray(int size) {
            return new UniversityMajors[size];
        }
    };
}
