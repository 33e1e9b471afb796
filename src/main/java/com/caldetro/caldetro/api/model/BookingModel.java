package com.caldetro.caldetro.api.model;

import java.util.List;

/**
 * The appointments of one booking, sent together.
 */
public class BookingModel {

    private List<Appointment> appointments;

    public BookingModel(List<Appointment> appointments) {
        this.appointments = appointments;
    }
}
