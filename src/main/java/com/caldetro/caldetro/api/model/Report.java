/*
 * Holds one session report linking a student and a course, with a start and end time split into
 * hours and minutes, a date string, a summary and a complaint text, and lets Android pass it
 * between components as a Parcelable. The public constructor or the setters fill the fields.
 * writeToParcel flattens them, and the protected Parcel constructor, reached through CREATOR,
 * rebuilds a copy with the same values.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Report implements Parcelable {
    private long studentId;
    private long courseId;
    private int fromHour;
    private int toHour;
    private int fromMinute;
    private int toMinute;
    private String date;
    private String sessionSummary;
    private String tutorComplaint;

    /**
     * Parameters give the two hours first and then the two minutes, so a session from 9:30 to
     * 11:15 is passed as (..., 9, 11, 30, 15, ...); the parcel uses the same hour-then-minute
     * order.
     */
    public Report(long studentId, long courseId, int fromHour, int toHour, int fromMinute, int toMinute, String date, String sessionSummary, String tutorComplaint) {
        this.studentId = studentId;
        this.courseId = courseId;
        this.fromHour = fromHour;
        this.toHour = toHour;
        this.fromMinute = fromMinute;
        this.toMinute = toMinute;
        this.date = date;
        this.sessionSummary = sessionSummary;
        this.tutorComplaint = tutorComplaint;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public int getFromHour() {
        return fromHour;
    }

    public int getFromMinute() {
        return fromMinute;
    }

    public String getSessionSummary() {
        return sessionSummary;
    }

    public long getStudentId() {
        return studentId;
    }

    public int getToHour() {
        return toHour;
    }

    public int getToMinute() {
        return toMinute;
    }

    public String getTutorComplaint() {
        return tutorComplaint;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public void setFromMinute(int fromMinute) {
        this.fromMinute = fromMinute;
    }

    public void setSessionSummary(String sessionSummary) {
        this.sessionSummary = sessionSummary;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    public void setToMinute(int toMinute) {
        this.toMinute = toMinute;
    }

    public void setTutorComplaint(String tutorComplaint) {
        this.tutorComplaint = tutorComplaint;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one by one;
        // adding, removing or reordering a field here without the same change there shifts every
        // later value.
        dest.writeLong(this.studentId);
        dest.writeLong(this.courseId);
        dest.writeInt(this.fromHour);
        dest.writeInt(this.toHour);
        dest.writeInt(this.fromMinute);
        dest.writeInt(this.toMinute);
        dest.writeString(this.date);
        dest.writeString(this.sessionSummary);
        dest.writeString(this.tutorComplaint);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; a Parcel has no field names,
     * so position is the only link between a written value and its field.
     */
    protected Report(Parcel in) {
        this.studentId = in.readLong();
        this.courseId = in.readLong();
        this.fromHour = in.readInt();
        this.toHour = in.readInt();
        this.fromMinute = in.readInt();
        this.toMinute = in.readInt();
        this.date = in.readString();
        this.sessionSummary = in.readString();
        this.tutorComplaint = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild Report objects and arrays from a
     * parcel.
     */
    public static final Creator<Report> CREATOR = new Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel source) {
            return new Report(source);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };
}
