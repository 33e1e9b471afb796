/*
 * Collects appointments that share one date string.
 */
package com.caldetro.caldetro.api.model;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListGroupedDate {

    private String date;
    private List<Appointment> appointmentList;

    /**
     * Creates the list lazily on the first add, so getAppointmentList returns null until an
     * appointment is added or a list is set.
     */
    public void addAppointment(Appointment appointment) {
        if (appointmentList == null){
            appointmentList = new ArrayList<>();
        }
        appointmentList.add(appointment);
    }

    public List<Appointment> getAppointmentList() {
        return appointmentList;
    }

    public String getDate() {
        return date;
    }

    public void setAppointmentList(List<Appointment> appointmentList) {
        this.appointmentList = appointmentList;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
