/*
 * Couples a tutor with a student package as one Parcelable value. Both members are nested
 * Parcelables, written tutor first and then package, and the protected Parcel constructor reads
 * them back in that same order through CREATOR.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageWithTutor implements Parcelable {
    private Tutor tutor;
    private Package studentPackage;

    public PackageWithTutor(Tutor tutor, Package studentPackage) {
        this.tutor = tutor;
        this.studentPackage = studentPackage;
    }

    public Package getStudentPackage() {
        return studentPackage;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public void setStudentPackage(Package studentPackage) {
        this.studentPackage = studentPackage;
    }

    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering these writes without mirroring the reads in the Parcel constructor would
        // decode the tutor's bytes into the package field.
        dest.writeParcelable(tutor, flags);
        dest.writeParcelable(studentPackage, flags);
    }

    protected PackageWithTutor(Parcel in) {
        // Each read passes the field type's class loader so its nested CREATOR can be found; a
        // field written as null comes back null.
        tutor = in.readParcelable(Tutor.class.getClassLoader());
        studentPackage = in.readParcelable(Package.class.getClassLoader());
    }

    public static final Creator<PackageWithTutor> CREATOR = new Creator<PackageWithTutor>() {
        @Override
        public PackageWithTutor createFromParcel(Parcel in) {
            return new PackageWithTutor(in);
        }

        @Override
        public PackageWithTutor[] newArray(int size) {
            return new PackageWithTutor[size];
        }
    };
}
