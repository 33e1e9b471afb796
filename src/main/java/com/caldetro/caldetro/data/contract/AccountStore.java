package com.caldetro.caldetro.data.contract;

import com.caldetro.caldetro.api.model.Appointment;

import java.util.List;

/**
 * A local store of the signed-in account's sessions.
 */
public interface AccountStore {
    void replaceAppointments(List<Appointment> appointments);
}
