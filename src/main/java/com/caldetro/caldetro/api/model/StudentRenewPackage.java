/*
 * Pairs a Package with a flag saying whether it should renew, and makes the pair Parcelable so it
 * can be passed in an Intent or Bundle. writeToParcel writes the package and then the flag, and
 * the Parcel constructor reads them back in that order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentRenewPackage implements Parcelable {

    private Package studentPackage;
    private boolean shouldRenew;

    public StudentRenewPackage(Package studentPackage, boolean shouldRenew) {
        this.studentPackage = studentPackage;
        this.shouldRenew = shouldRenew;
    }

    public Package getStudentPackage() {
        return studentPackage;
    }

    public boolean isShouldRenew() {
        return shouldRenew;
    }

    public void setShouldRenew(boolean shouldRenew) {
        this.shouldRenew = shouldRenew;
    }

    public void setStudentPackage(Package studentPackage) {
        this.studentPackage = studentPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested package is written through its own Parcelable code; a null package is
        // recorded as such, so readParcelable gives back null.
        dest.writeParcelable(this.studentPackage, flags);
        // The flag travels as a single byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.shouldRenew ? (byte) 1 : (byte) 0);
    }

    protected StudentRenewPackage(Parcel in) {
        this.studentPackage = in.readParcelable(Package.class.getClassLoader());
        this.shouldRenew = in.readByte() != 0;
    }

    public static final Creator<StudentRenewPackage> CREATOR = new Creator<StudentRenewPackage>() {
        @Override
        public StudentRenewPackage createFromParcel(Parcel source) {
            return new StudentRenewPackage(source);
        }

        @Override
        public StudentRenewPackage[] newArray(int size) {
            return new StudentRenewPackage[size];
        }
    };
}
