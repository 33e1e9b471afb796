package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Retryable {

    void trackStudentRequestCurriculum();

    void trackUserHomeTab();

    void trackBookingCalendarViewBack();

    void trackStudentRequestGrade();

    void trackUserRepeatSession();

    void trackCashSelected();

    void trackStudentRequestUniversity();

    void trackSaveEditProfileScreen();

    void trackClickAddLocationHomepage();
}
