package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Refreshable {

    void trackUserRecentView(String type);

    void trackTutorCompleteProfile();

    void trackUserSearchBar(String source);

    void trackTutorCompletedSetRate();

    void trackUserMarkedCourseComplete(String courseName);

    void trackTutorConfirmedUrgentBooking();

    void trackUserOpenedCourseNotes(String courseName);

    void trackTutorDeclinedUrgentBooking();

    void trackUserViewTutorsInMyCourses(String courseName);

    void trackTutorDetailsBackNoArg();
}
