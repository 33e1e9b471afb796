/*
 * Callbacks for a booking step being started, ended, paused, viewed and exited.
 */
package com.caldetro.caldetro.ui.booking.util;

public interface BookingStepListener {
    void onStepStarted();
    void onStepEnded();
    void onStepPaused();
    void onStepViewed();
    void onStepExited();
}
