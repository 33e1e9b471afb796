package com.caldetro.caldetro.ui.booking.activity;

import com.caldetro.caldetro.ui.adapter.CourseOfferAdapter4;

/**
 * Course offer adapter listener bound to the tutor profile screen.
 */
public final class TutorProfileAdapterListenerImpl implements CourseOfferAdapter4.CourseOfferListener {
    /**
     * Holds the profile screen this listener was created for. It is fixed at construction.
     */
    private final TutorProfileActivity activity;

    public TutorProfileAdapterListenerImpl(TutorProfileActivity activity) {
        this.activity = activity;
    }
}
