package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Validatable {

    void trackStudentReportsPackagePage();

    void trackUserOpenedNotificationView();

    void trackClickTermsAndConditions();

    void trackStudentReportsPage();

    void trackUserRequestedCommunities();

    void trackStudentClickedChange(String source);

    void trackStudentRequestSchool();

    void trackUserRequestedNotesPreviouses();

    void trackStudentChangeCourseTutorListing(String courseName);
}
