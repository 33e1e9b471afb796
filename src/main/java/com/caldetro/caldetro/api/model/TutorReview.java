/*
 * Carries a tutor's review of a student (note, rating, improvement flag, covered subjects, reason
 * and a review count) and flattens it to and from an Android Parcel. writeToParcel and the Parcel
 * constructor share one field order, and CREATOR rebuilds instances through that constructor.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorReview implements Parcelable {
    // tutor is reviewing student using the properties below
    private String noteToStudent;

    private int studentRating;

    private boolean studentImproving;

    private String coveredSubjects;

    private String reason;

    private int reviewCount;

    /**
     * Leaves every field at its Java default: null strings, zero ints and false.
     */
    public TutorReview() {
    }

    /**
     * create instance with the properties below
     */
    public TutorReview(String noteToStudent, int studentRating, String coveredSubjects, String reason) {
        // studentImproving and reviewCount are not parameters here, so they stay false and 0 until
        // their setters are called.
        this.noteToStudent = noteToStudent;
        this.studentRating = studentRating;
        this.coveredSubjects = coveredSubjects;
        this.reason = reason;
    }

    /**
     * The order is string, int, byte, string, string, int, which is the order writeToParcel uses.
     * Reordering either side shifts every later value.
     */
    protected TutorReview(Parcel in) {
        noteToStudent = in.readString();
        studentRating = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        studentImproving = in.readByte() != 0;
        coveredSubjects = in.readString();
        reason = in.readString();
        reviewCount = in.readInt();
    }

    public static final Creator<TutorReview> CREATOR = new Creator<TutorReview>() {
        @Override
        public TutorReview createFromParcel(Parcel in) {
            return new TutorReview(in);
        }

        @Override
        public TutorReview[] newArray(int size) {
            return new TutorReview[size];
        }
    };

    public String getCoveredSubjects() {
        return coveredSubjects;
    }

    public String getNoteToStudent() {
        return noteToStudent;
    }

    public String getReason() {
        return reason;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getStudentRating() {
        return studentRating;
    }

    public boolean isStudentImproving() {
        return studentImproving;
    }

    public void setCoveredSubjects(String coveredSubjects) {
        this.coveredSubjects = coveredSubjects;
    }

    public void setNoteToStudent(String noteToStudent) {
        this.noteToStudent = noteToStudent;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setStudentImproving(boolean studentImproving) {
        this.studentImproving = studentImproving;
    }

    public void setStudentRating(int studentRating) {
        this.studentRating = studentRating;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteToStudent);
        dest.writeInt(studentRating);
        dest.writeByte((byte) (studentImproving ? 1 : 0));
        dest.writeString(coveredSubjects);
        dest.writeString(reason);
        dest.writeInt(reviewCount);
    }
}
