package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Configurable {

    void trackUserReceivedNotification(String type);

    void trackTutorListingView();

    void trackUserRequestedCourseFile(String courseName);

    void trackTutorMyReportsPage();

    void trackUserSearchedCourseInAddCourses(String courseName);

    void trackTutorMyReportsPendingPage();

    void trackLearnSelectUniversity();

    void trackTutorMyReportsStudentListPage();

    void trackUserFinishHomePageTutorial();
}
