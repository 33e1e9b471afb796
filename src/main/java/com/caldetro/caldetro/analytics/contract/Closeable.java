package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Closeable {

    void trackTutorCalendarView();

    void trackLearnWhatIsYourNameScreen();

    void trackStudentSaveEditEducation(String source);

    void trackTutorAddAddress();

    void trackTeachPreferredTeachingLocation();

    void trackStudentTutorAllReviews(String tutorName);

    void trackTutorAddAvailability();

    void trackLearnWhatSubjectsLookingFor();

    void trackStudentTutorFullBio(String tutorName);
}
