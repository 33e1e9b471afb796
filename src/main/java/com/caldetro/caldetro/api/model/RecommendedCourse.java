/*
 * Wraps a Course with data for showing it as a recommendation: a tutor count, a description,
 * call-to-action text and an addedToMyCourses flag. The object is a Parcelable. The Course goes in
 * as a nested Parcelable and the rest as an int, two strings and a byte. The protected constructor
 * reads the same five values in the same order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendedCourse  implements Parcelable {
    private Course course;
    private int tutorsCount;
    private String courseDescription;
    private String callToAction;
    private boolean addedToMyCourses;

    /**
     * There is no empty constructor, so instances come only from this call or from a Parcel.
     */
    public RecommendedCourse(Course course, int tutorsCount, String courseDescription, String callToAction, boolean addedToMyCourses) {
        this.course = course;
        this.tutorsCount = tutorsCount;
        this.courseDescription = courseDescription;
        this.callToAction = callToAction;
        this.addedToMyCourses = addedToMyCourses;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Course getCourse() {
        return course;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public int getTutorsCount() {
        return tutorsCount;
    }

    public boolean isAddedToMyCourses() {
        return addedToMyCourses;
    }

    public void setAddedToMyCourses(boolean addedToMyCourses) {
        this.addedToMyCourses = addedToMyCourses;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public void setTutorsCount(int tutorsCount) {
        this.tutorsCount = tutorsCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the Course class name, so the reader needs a class loader
        // that can find Course. flags pass through to Course's own writeToParcel.
        dest.writeParcelable(this.course, flags);
        dest.writeInt(this.tutorsCount);
        dest.writeString(this.courseDescription);
        dest.writeString(this.callToAction);
        // Stored as byte 1 or 0 and read back with != 0.
        dest.writeByte(this.addedToMyCourses ? (byte) 1 : (byte) 0);
    }

    protected RecommendedCourse(Parcel in) {
        // Uses Course's class loader so the nested object can be found and created; a course
        // written as null reads back as null.
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.tutorsCount = in.readInt();
        this.courseDescription = in.readString();
        this.callToAction = in.readString();
        this.addedToMyCourses = in.readByte() != 0;
    }

    public static final Creator<RecommendedCourse> CREATOR = new Creator<RecommendedCourse>() {
        @Override
        public RecommendedCourse createFromParcel(Parcel source) {
            return new RecommendedCourse(source);
        }

        @Override
        public RecommendedCourse[] newArray(int size) {
            return new RecommendedCourse[size];
        }
    };
}
