/*
 * Sorts a copy of the given appointments by their natural order and splits them, once at
 * construction, into upcoming, completed and canceled lists. getAppointments hands back one of
 * these stored lists as is, without copying it.
 */
package com.caldetro.caldetro.util;

import com.caldetro.caldetro.api.model.Appointment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppointmentList {
    private List<Appointment> upcomingAppointments = new ArrayList<>();
    private List<Appointment> completedAppointments = new ArrayList<>();
    private List<Appointment> canceledAppointments = new ArrayList<>();
    private List<Appointment> allAppointments;
    
    public AppointmentList(List<Appointment> appointments) {
        allAppointments = new ArrayList<>(appointments);
        
        Collections.sort(allAppointments);

        // An upcoming canceled appointment goes into both the upcoming and the canceled lists. A
        // past canceled one goes into neither and is reachable only through the full list.
        for (Appointment appointment : allAppointments) {
            if (appointment.isUpcoming()) {
                upcomingAppointments.add(appointment);
                if (appointment.isCanceled()) {
                    canceledAppointments.add(appointment);
                }
            } else if (!appointment.isCanceled()) {
                completedAppointments.add(appointment);
            }
        }
        // Reversing leaves completed appointments in the opposite of the sort order.
        Collections.reverse(completedAppointments);
    }

    public List<Appointment> getAppointments(AppointmentFilter filter) {
        switch (filter) {
            case UPCOMING:
                return upcomingAppointments;
            case COMPLETED:
                return completedAppointments;
            case CANCELED:
                return canceledAppointments;
            // IN_PROGRESS, SYNKED and ALL all fall through to the full sorted list.
            default:
                return allAppointments;
        }
    }

    public enum AppointmentFilter {
        UPCOMING,
        COMPLETED,
        IN_PROGRESS,
        SYNKED,
        ALL,
        CANCELED,
    }
}
