/*
 * Splits one list of appointments into upcoming and completed ones, groups each part with
 * Appointment.Helper, and hands the groups to the two child lists of a StudentSessionsFragment. It
 * is a Runnable, so the caller decides which thread or handler runs it.
 */
package com.caldetro.caldetro.ui.student.fragment;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.util.AppointmentList;

import java.util.List;

class SessionListUpdater implements Runnable {

    final StudentSessionsFragment fragment;
    final List appointments;

    SessionListUpdater(StudentSessionsFragment fragment, List appointments) {
        this.fragment = fragment;
        this.appointments = appointments;
    }

    @Override
    public void run() {
        // The raw list is cast unchecked, so the caller must pass only Appointment elements.
        AppointmentList appointmentList = new AppointmentList((List<Appointment>) appointments);
        List<List<Appointment>> upcoming = Appointment.Helper
                .groupAppointments(appointmentList.getAppointments(AppointmentList.AppointmentFilter.UPCOMING),
                        false);
        List<List<Appointment>> previous = Appointment.Helper
                .groupAppointments(appointmentList.getAppointments(AppointmentList.AppointmentFilter.COMPLETED),
                        false);
        // Either child fragment may not exist yet; a missing one is skipped and gets no groups.
        if (fragment.upcomingFragment != null)
            fragment.upcomingFragment.updateSessions(upcoming);
        if (fragment.previousFragment != null)
            fragment.previousFragment.showAppointments(previous);
    }
}
