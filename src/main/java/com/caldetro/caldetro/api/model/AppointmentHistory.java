/*
 * Holds one course together with its appointments grouped per tutor, and can flatten those groups
 * into a single appointment list. It moves between Android components as a Parcelable whose read
 * order, course and then the group list, matches writeToParcel.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHistory implements Parcelable {
    Course course;
    List<AppointmentsGroupedTutor> appointmentsGroupedTutor;

    protected AppointmentHistory(Parcel in) {
        course = in.readParcelable(Course.class.getClassLoader());
        // createTypedArrayList uses the group class's CREATOR to rebuild each element that
        // writeTypedList wrote.
        appointmentsGroupedTutor = in.createTypedArrayList(AppointmentsGroupedTutor.CREATOR);
    }

    public static final Creator<AppointmentHistory> CREATOR = new Creator<AppointmentHistory>() {
        @Override
        public AppointmentHistory createFromParcel(Parcel in) {
            return new AppointmentHistory(in);
        }

        @Override
        public AppointmentHistory[] newArray(int size) {
            return new AppointmentHistory[size];
        }
    };

    /**
     * Builds a new list by appending each group's appointments in group order; for example, groups
     * of 2 and 3 appointments yield 5 entries. The group list must be set first, since a null list
     * cannot be iterated.
     */
    public List<Appointment> getAllAppointments() {
        List<Appointment> result = new ArrayList<>();
        for (AppointmentsGroupedTutor appointmentsGroupedTutor: appointmentsGroupedTutor){
            result.addAll(appointmentsGroupedTutor.getAppointments());
        }
        return result;
    }

    public List<AppointmentsGroupedTutor> getAppointmentsGroupedTutor() {
        return appointmentsGroupedTutor;
    }

    public Course getCourse() {
        return course;
    }

    public void setAppointmentsGroupedTutor(List<AppointmentsGroupedTutor> appointmentsGroupedTutor) {
        this.appointmentsGroupedTutor = appointmentsGroupedTutor;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(course, flags);
        dest.writeTypedList(appointmentsGroupedTutor);
    }
}
