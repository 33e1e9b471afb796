package com.caldetro.caldetro.ui.booking.activity;

import com.caldetro.caldetro.ui.adapter.CourseOfferTableAdapter;

/**
 * Course offer adapter listener bound to the tutor profile screen.
 */
public final class TutorProfileAdapterListenerImpl implements CourseOfferTableAdapter.CourseOfferListener {
    /**
     * Holds the profile screen this listener was created for. It is fixed at construction.
     */
    private final TutorProfileActivity activity;

    public TutorProfileAdapterListenerImpl(TutorProfileActivity activity) {
        this.activity = activity;
    }
}
