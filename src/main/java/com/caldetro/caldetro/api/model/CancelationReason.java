/*
 * Groups one appointment id with a student-side reason, a tutor-side reason and a free-text
 * message. It is a plain holder with no checks or derived values, so a maintainer can change
 * fields freely as long as callers agree.
 */
package com.caldetro.caldetro.api.model;

public class CancelationReason {
    private CancelReason studentCancelationReason;
    private CancelReason tutorCancelationReason;
    private long appointmentId;
    private String message;

    /**
     * Both reasons are stored as given, with no null check, so either side may be null and readers
     * of the getters must handle that.
     */
    public CancelationReason(CancelReason studentCancelationReason, CancelReason tutorCancelationReason, long appointmentId, String message) {
        this.studentCancelationReason = studentCancelationReason;
        this.tutorCancelationReason = tutorCancelationReason;
        this.appointmentId = appointmentId;
        this.message = message;
    }

    public long getAppointmentId() {
        return appointmentId;
    }

    public String getMessage() {
        return message;
    }

    public CancelReason getStudentCancelationReason() {
        return studentCancelationReason;
    }

    public CancelReason getTutorCancelationReason() {
        return tutorCancelationReason;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStudentCancelationReason(CancelReason studentCancelationReason) {
        this.studentCancelationReason = studentCancelationReason;
    }

    public void setTutorCancelationReason(CancelReason tutorCancelationReason) {
        this.tutorCancelationReason = tutorCancelationReason;
    }
}
