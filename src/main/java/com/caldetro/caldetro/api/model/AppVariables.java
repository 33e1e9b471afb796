/*
 * Groups a StudentSide and a TutorSide object into one value with plain getters and setters, and
 * declares it Parcelable with a CREATOR that builds instances through the protected parcel
 * constructor.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVariables implements Parcelable {
    private StudentSide studentSide;
    private TutorSide tutorSide;

    protected AppVariables(Parcel in) {
    }

    /**
     * Lets Android create AppVariables from a parcel and allocate arrays of them.
     */
    public static final Creator<AppVariables> CREATOR = new Creator<AppVariables>() {
        @Override
        public AppVariables createFromParcel(Parcel in) {
            return new AppVariables(in);
        }

        @Override
        public AppVariables[] newArray(int size) {
            return new AppVariables[size];
        }
    };

    public StudentSide getStudentSide() {
        return studentSide;
    }

    public TutorSide getTutorSide() {
        return tutorSide;
    }

    public void setStudentSide(StudentSide studentSide) {
        this.studentSide = studentSide;
    }

    public void setTutorSide(TutorSide tutorSide) {
        this.tutorSide = tutorSide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
