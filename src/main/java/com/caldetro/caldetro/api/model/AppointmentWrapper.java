/*
 * Wraps a main appointment with its recurrence settings and the outcome of creating it, split into
 * successful and failed appointments. Course and tutor changes are pushed to the main appointment
 * and to every successful one, while equality and ordering depend only on the main appointment. It
 * travels as a Parcelable, written and read as appointment, list, then recurrency.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;

public class AppointmentWrapper implements Parcelable, Comparable<AppointmentWrapper> {

    private Appointment appointment;

    private AppointmentsList appointmentsList;
    private Recurrency recurrency;

    /**
     * Starts with an empty recurrence and empty lists, but the main appointment stays null until
     * setAppointment is called, and setCourse, setTutor, equals and compareTo all need it.
     */
    public AppointmentWrapper() {
        recurrency = new Recurrency();
        appointmentsList = new AppointmentsList(new ArrayList<Appointment>(), new ArrayList<Appointment>());
    }

    protected AppointmentWrapper(Parcel in) {
        appointment = in.readParcelable(Appointment.class.getClassLoader());
        appointmentsList = in.readParcelable(AppointmentsList.class.getClassLoader());
        recurrency = in.readParcelable(Recurrency.class.getClassLoader());
    }

    public static final Creator<AppointmentWrapper> CREATOR = new Creator<AppointmentWrapper>() {
        @Override
        public AppointmentWrapper createFromParcel(Parcel in) {
            return new AppointmentWrapper(in);
        }

        @Override
        public AppointmentWrapper[] newArray(int size) {
            return new AppointmentWrapper[size];
        }
    };

    /**
     * Two wrappers are equal when their main appointments are equal; the lists and recurrence are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof  AppointmentWrapper) {
            AppointmentWrapper appointmentWrapper = (AppointmentWrapper) obj;
            return this.appointment.equals(appointmentWrapper.getAppointment());
        } else {
            return false;
        }

    }

    public Appointment getAppointment() {
        return appointment;
    }

    public AppointmentsList getAppointmentsList() {
        return appointmentsList;
    }

    public Recurrency getRecurrency() {
        return recurrency;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public void setAppointmentsList(AppointmentsList appointmentsList) {
        this.appointmentsList = appointmentsList;
    }

    /**
     * Applies the course to the main appointment and to each successful one; failed appointments
     * keep their old course.
     */
    public void setCourse(Course course) {
        appointment.setCourse(course);
        for (int i = 0; i < appointmentsList.getSuccessful().size(); i++) {
            appointmentsList.getSuccessful().get(i).setCourse(course);
        }
    }

    public void setRecurrency(Recurrency recurrency) {
        this.recurrency = recurrency;
    }

    public void setTutor(Tutor tutor) {
        appointment.setTutor(tutor);
        for (int i = 0; i < appointmentsList.getSuccessful().size(); i++) {
            appointmentsList.getSuccessful().get(i).setTutor(tutor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sorts the successful list in place by Appointment order and formats the last entry's date
     * with TimeUtil; for example, with three successful appointments the one at index 2 after
     * sorting supplies the date, and an empty list gives "-".
     */
    public String getMaxDate() {
        Collections.sort(getAppointmentsList().getSuccessful());
        return getAppointmentsList().getSuccessful().size() > 0 ? TimeUtil.getDateWithReferenceYear(getAppointmentsList().getSuccessful().get(getAppointmentsList().getSuccessful().size() - 1).getDate()) : "-";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appointment, flags);
        dest.writeParcelable(appointmentsList, flags);
        dest.writeParcelable(recurrency, flags);
    }

    @Override
    public int compareTo(AppointmentWrapper o) {
        return this.getAppointment().compareTo(o.getAppointment());
    }
}
