/*
 * Callbacks for a review prompt: close it, or send an appointment's rating.
 */
package com.caldetro.caldetro.ui.review;

import com.caldetro.caldetro.api.model.AppointmentReview;

public interface ReviewListener {

    void dismissReview();

    void submitRating(AppointmentReview appointmentReview, double rating);
}
