/*
 * Pairs one tutor with that tutor's appointments; AppointmentHistory keeps a list of these and
 * flattens their appointments into one list.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppointmentsGroupedTutor implements Parcelable {
    /**
     * Package-private, so other classes in this model package can reach tutor and appointments
     * directly as well as through the accessors.
     */
    Tutor tutor;
    List<Appointment> appointments;

    protected AppointmentsGroupedTutor(Parcel in) {
        tutor = in.readParcelable(Tutor.class.getClassLoader());
        appointments = in.createTypedArrayList(Appointment.CREATOR);
    }

    /**
     * AppointmentHistory's createTypedArrayList uses this to rebuild each group from a parcel.
     */
    public static final Creator<AppointmentsGroupedTutor> CREATOR = new Creator<AppointmentsGroupedTutor>() {
        @Override
        public AppointmentsGroupedTutor createFromParcel(Parcel in) {
            return new AppointmentsGroupedTutor(in);
        }

        @Override
        public AppointmentsGroupedTutor[] newArray(int size) {
            return new AppointmentsGroupedTutor[size];
        }
    };

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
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
        // The tutor is written before the list, and the parcel constructor reads them in that same
        // order.
        dest.writeParcelable(tutor, flags);
        dest.writeTypedList(appointments);
    }
}
