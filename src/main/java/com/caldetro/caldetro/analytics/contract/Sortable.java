package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Sortable {

    void trackSkipOnboardingInfo();

    void trackUsedCurrentLocation();

    void trackStudentAddToCalendar();

    void trackUserChatSupport();

    void trackStudentAllCategories();

    void trackUserAccountTab();

    void trackStudentMyCreditsDetails();

    void trackAddAddressClicked();

    void trackTutorChangeStudentImproved(String studentName, String courseName);
}
