/*
 * Pairs one student with that student's appointments, exposed as an appointment list, and passes
 * them between Android components as a Parcelable.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppointmentsGroupedStudents implements Parcelable {
    private Student student;
    private List<Appointment> appointments;

    /**
     * Reads the student and then the appointments, in the order writeToParcel writes them; the
     * list is rebuilt element by element with Appointment.CREATOR.
     */
    protected AppointmentsGroupedStudents(Parcel in) {
        student = in.readParcelable(Student.class.getClassLoader());
        appointments = in.createTypedArrayList(Appointment.CREATOR);
    }

    /**
     * Lets Android create instances from a parcel and allocate arrays of them when this type
     * appears in a typed list.
     */
    public static final Creator<AppointmentsGroupedStudents> CREATOR = new Creator<AppointmentsGroupedStudents>() {
        @Override
        public AppointmentsGroupedStudents createFromParcel(Parcel in) {
            return new AppointmentsGroupedStudents(in);
        }

        @Override
        public AppointmentsGroupedStudents[] newArray(int size) {
            return new AppointmentsGroupedStudents[size];
        }
    };

    public List<Appointment> getAppointmentList() {
        return appointments;
    }

    public Student getStudent() {
        return student;
    }

    public void setAppointmentList(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(student, flags);
        dest.writeTypedList(appointments);
    }
}
