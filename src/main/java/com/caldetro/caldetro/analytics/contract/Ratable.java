package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Ratable {

    void trackTutorAddLocation();

    void trackLearnWhereDoYouLive();

    void trackStudentRequestUniversityWithSource(String source);

    void trackTutorClickedAddToCalendar();

    void trackLearnWhoIsLookingForTutor();

    void trackEnterEmailAndPassword();

    void trackTutorClickedAddToPackages();

    void trackTutorAddPaymentMethod(String paymentMethod);

    void trackWhatAreYouHereFor(String role);
}
