/*
 * Records a tutor's report on one session: id, date string, summary, note, a float session rating,
 * the linked appointment id, the covered topic and whether the student improved. It is built
 * through the all-field constructor or from a Parcel, and setters allow later edits. Parcel
 * writing and reading follow the same eight-field order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorReport implements Parcelable {

    private long id;

    private String date;

    private String sessionSummary;

    private String tutorSessionNote;

    private float tutorSessionRating;

    /**
     * Links the report to an appointment by its id alone; no Appointment object is held.
     */
    private long appointmentId;

    private String coveredTopic;

    private boolean studentImproved;

    /**
     * Stores every value as given; the date stays the caller's string and the rating is kept as
     * passed.
     */
    public TutorReport(long id, String date, String sessionSummary, String tutorSessionNote, float tutorSessionRating, long appointmentId, String coveredTopic, boolean studentImproved) {
        this.id = id;
        this.date = date;
        this.sessionSummary = sessionSummary;
        this.tutorSessionNote = tutorSessionNote;
        this.tutorSessionRating = tutorSessionRating;
        this.appointmentId = appointmentId;
        this.coveredTopic = coveredTopic;
        this.studentImproved = studentImproved;
    }

    public long getAppointmentId() {
        return this.appointmentId;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getCoveredTopic() {
        return this.coveredTopic;
    }

    public void setCoveredTopic(String coveredTopic) {
        this.coveredTopic = coveredTopic;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSessionSummary() {
        return this.sessionSummary;
    }

    public void setSessionSummary(String sessionSummary) {
        this.sessionSummary = sessionSummary;
    }

    public boolean isStudentImproved() {
        return this.studentImproved;
    }

    public void setStudentImproved(boolean studentImproved) {
        this.studentImproved = studentImproved;
    }

    public String getTutorSessionNote() {
        return this.tutorSessionNote;
    }

    public void setTutorSessionNote(String tutorSessionNote) {
        this.tutorSessionNote = tutorSessionNote;
    }

    public float getTutorSessionRating() {
        return this.tutorSessionRating;
    }

    public void setTutorSessionRating(float tutorSessionRating) {
        this.tutorSessionRating = tutorSessionRating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and appointmentId are primitive longs, so unlike Tutor's boxed id they need no null
        // marker and default to 0.
        dest.writeLong(this.id);
        // writeString and readString carry null strings through unchanged, so unset text fields
        // round-trip as null.
        dest.writeString(this.date);
        dest.writeString(this.sessionSummary);
        dest.writeString(this.tutorSessionNote);
        dest.writeFloat(this.tutorSessionRating);
        dest.writeLong(this.appointmentId);
        dest.writeString(this.coveredTopic);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.studentImproved ? (byte)1 : (byte)0);
    }

    /**
     * Mirrors writeToParcel exactly. Both id and appointmentId are longs, so swapping their reads
     * would not fail; it would silently put each value in the other field.
     */
    protected TutorReport(Parcel in) {
        this.id = in.readLong();
        this.date = in.readString();
        this.sessionSummary = in.readString();
        this.tutorSessionNote = in.readString();
        this.tutorSessionRating = in.readFloat();
        this.appointmentId = in.readLong();
        this.coveredTopic = in.readString();
        this.studentImproved = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild reports from a Parcel; newArray supplies typed arrays of the
     * requested size.
     */
    public static final Parcelable.Creator<TutorReport> CREATOR = new Parcelable.Creator<TutorReport>() {
        @Override
        public TutorReport createFromParcel(Parcel source) {
            return new TutorReport(source);
        }

        @Override
        public TutorReport[] newArray(int size) {
            return new TutorReport[size];
        }
    };
}
