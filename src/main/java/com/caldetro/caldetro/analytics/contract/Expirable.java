package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Expirable {

    void trackStudentPerHour();

    void trackUserChatTab();

    void trackOpenApp();

    void trackStudentReportsList();

    void trackEditAddressClicked();

    void trackUserClickedCategory(int index);

    void trackStudentRequestCourse();

    void trackEditProfileScreen();

    void trackBookSessionOnboarding();
}
