/*
 * Data access contract for cached Appointment rows: a bulk insert, two LiveData reads of the list
 * and two ways to clear it.
 */
package com.caldetro.caldetro.db.room.dao;

import androidx.lifecycle.LiveData;

import com.caldetro.caldetro.api.model.Appointment;

import java.util.List;

public interface AppointmentDao {
    void insertAll(List<Appointment> appointments);

    LiveData<List<Appointment>> getAllAppointments();

    LiveData<List<Appointment>> observeAppointments();

    void clearAppointments();

    void deleteAll();
}
