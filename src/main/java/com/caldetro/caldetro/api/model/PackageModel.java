/*
 * Extends Package with the tutor, course, student and payment method of a purchase. It extends the
 * Parcel format by adding these four values after the base fields. writeToParcel and the Parcel
 * constructor each delegate to Package first, which keeps the two halves aligned.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A package a student bought from a tutor for a course, with its tutor, course and payment method.
 */
public class PackageModel extends Package implements Parcelable {

    private Tutor tutor;

    private Course course;

    private Student student;

    private String paymentMethod;

    public PackageModel() {
    }

    public Tutor getTutor() {
        return tutor;
    }

    public Course getCourse() {
        return course;
    }

    public Student getStudent() {
        return student;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first because PackageModel(Parcel) calls super(in)
        // before it reads the four extra values.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.tutor, flags);
        dest.writeParcelable(this.course, flags);
        dest.writeParcelable(this.student, flags);
        dest.writeString(this.paymentMethod);
    }

    protected PackageModel(Parcel in) {
        super(in);
        // readParcelable uses each type's class loader to find its CREATOR, and a null written by
        // writeParcelable comes back as null.
        this.tutor = in.readParcelable(Tutor.class.getClassLoader());
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.student = in.readParcelable(Student.class.getClassLoader());
        this.paymentMethod = in.readString();
    }

    public static final Creator<PackageModel> CREATOR = new Creator<PackageModel>() {
        @Override
        public PackageModel createFromParcel(Parcel source) {
            return new PackageModel(source);
        }

        @Override
        public PackageModel[] newArray(int size) {
            return new PackageModel[size];
        }
    };
}
