package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Loadable {

    void trackStudentSchoolSubjects();

    void trackUserSessionsTab();

    void trackStudentChoseAppointmentLocation(String locationName);

    void trackStudentTutorProfilePicture();

    void trackUserSplitCost();

    void trackStudentChoseBookingStartingDate(String selectedDate);

    void trackStudentUniversityCourses();

    void trackUserViewAllRevisionSessions();

    void trackStudentChoseCourse(String courseName);
}
