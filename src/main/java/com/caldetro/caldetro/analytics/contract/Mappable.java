package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Mappable {

    void trackClickCourseTypeHomepage();

    void trackClickDateTimeHomepage();

    void trackClickFindTutorHomepage();

    void trackClickSearchBar();

    void trackClickSubjectHomepage();

    void trackCompleteCourseTypeHomepage();

    void trackCompleteCreateAccount();

    void trackCompleteDateTime();

    void trackCompleteLocationHomepage();
}
