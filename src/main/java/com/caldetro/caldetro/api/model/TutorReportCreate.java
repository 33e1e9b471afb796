/*
 * Holds the fields a tutor fills in for one session report (course and student ids, start and end
 * time kept as separate hour and minute ints, a date string, summary, note, rating, covered topic
 * and an improvement flag) and moves them across Android Parcels. A Parcel stores values without
 * names, so writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. The platform rebuilds instances through CREATOR, which calls that constructor. The two
 * Long ids may be null, so each is preceded by a presence byte.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorReportCreate implements Parcelable {
    private Long courseId;
    private Long studentId;
    private int fromHour;
    private int toHour;
    private int fromMinute;
    private int toMinute;
    private String date;
    private String sessionSummary;
    private String tutorSessionNote;
    private int tutorSessionRating;
    private String coveredTopic;
    private boolean studentImproved;

    /**
     * The four time parameters come as fromHour, toHour, fromMinute, toMinute, with both hours
     * before both minutes; all are int, so swapped arguments still compile. A 9:30 to 11:00
     * session is passed as 9, 11, 30, 0.
     */
    public TutorReportCreate(Long courseId, Long studentId, int fromHour, int toHour, int fromMinute, int toMinute, String date, String sessionSummary, String tutorSessionNote, int tutorSessionRating, String coveredTopic, boolean studentImproved) {
        this.courseId = courseId;
        this.studentId = studentId;
        this.fromHour = fromHour;
        this.toHour = toHour;
        this.fromMinute = fromMinute;
        this.toMinute = toMinute;
        this.date = date;
        this.sessionSummary = sessionSummary;
        this.tutorSessionNote = tutorSessionNote;
        this.tutorSessionRating = tutorSessionRating;
        this.coveredTopic = coveredTopic;
        this.studentImproved = studentImproved;
    }

    /**
     * Reads in exactly the order writeToParcel writes; if one side changes and the other does not,
     * every later field is read from the wrong bytes.
     */
    protected TutorReportCreate(Parcel in) {
        // A zero byte means writeToParcel saw a null id and wrote no long after it, so nothing
        // more is read for this field.
        if (in.readByte() == 0) {
            courseId = null;
        } else {
            courseId = in.readLong();
        }
        if (in.readByte() == 0) {
            studentId = null;
        } else {
            studentId = in.readLong();
        }
        fromHour = in.readInt();
        toHour = in.readInt();
        fromMinute = in.readInt();
        toMinute = in.readInt();
        date = in.readString();
        sessionSummary = in.readString();
        tutorSessionNote = in.readString();
        tutorSessionRating = in.readInt();
        coveredTopic = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel writes.
        studentImproved = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field to unparcel the class; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<TutorReportCreate> CREATOR = new Creator<TutorReportCreate>() {
        @Override
        public TutorReportCreate createFromParcel(Parcel in) {
            return new TutorReportCreate(in);
        }

        @Override
        public TutorReportCreate[] newArray(int size) {
            return new TutorReportCreate[size];
        }
    };

    public Long getCourseId() {
        return courseId;
    }

    public String getCoveredTopic() {
        return coveredTopic;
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

    public Long getStudentId() {
        return studentId;
    }

    public int getToHour() {
        return toHour;
    }

    public int getToMinute() {
        return toMinute;
    }

    public String getTutorSessionNote() {
        return tutorSessionNote;
    }

    public int getTutorSessionRating() {
        return tutorSessionRating;
    }

    public boolean isStudentImproved() {
        return studentImproved;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setCoveredTopic(String coveredTopic) {
        this.coveredTopic = coveredTopic;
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

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setStudentImproved(boolean studentImproved) {
        this.studentImproved = studentImproved;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    public void setToMinute(int toMinute) {
        this.toMinute = toMinute;
    }

    public void setTutorSessionNote(String tutorSessionNote) {
        this.tutorSessionNote = tutorSessionNote;
    }

    public void setTutorSessionRating(int tutorSessionRating) {
        this.tutorSessionRating = tutorSessionRating;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive, so a null Long would throw when unboxed; the flag byte
        // records null instead, and the constructor checks it.
        if (courseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(courseId);
        }
        if (studentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(studentId);
        }
        // Same hour-then-minute grouping as the constructor parameters, and the Parcel constructor
        // reads the ints in this order.
        dest.writeInt(fromHour);
        dest.writeInt(toHour);
        dest.writeInt(fromMinute);
        dest.writeInt(toMinute);
        dest.writeString(date);
        dest.writeString(sessionSummary);
        dest.writeString(tutorSessionNote);
        dest.writeInt(tutorSessionRating);
        dest.writeString(coveredTopic);
        dest.writeByte((byte) (studentImproved ? 1 : 0));
    }
}
