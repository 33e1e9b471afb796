package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Nameable {

    void trackTutorMyReportsSubmittedPage();

    void trackUserNext1HomePageTutorial();

    void trackTutorClickedComplaint();

    void trackUserNext2HomePageTutorial();

    void trackTutorSelectedCourseReport();

    void trackUserRemovePopularCourseFav();

    void trackTutorSelectedStudentReport();

    void trackSignIn();

    void trackTutorSelectedTimeReport();
}
