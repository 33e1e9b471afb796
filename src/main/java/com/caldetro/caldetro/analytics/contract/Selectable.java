/*
 * Nine event methods about listings, sessions, reviews and course requests, several taking whole
 * model objects such as Appointment, TutorReview or Course.
 */
package com.caldetro.caldetro.analytics.contract;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.TutorReview;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Selectable {

    void trackStudentChatOnFeedbackReport(String tutorName, String courseName, String source, TutorReview review);

    /**
     * The picked tutor's position and the list's length travel as two separate ints; the first
     * four arguments match Queueable.trackStudentPickedTutorWithIndex.
     */
    void trackTutorListingPickedTutor(String origin, int index, int size, String tutorName, String courseName, String courseCode, String courseSource);

    void trackTutorListingViewBack(String courseName, String courseCode, String courseSource, boolean hasResults);

    /**
     * improved is a primitive boolean, so this event has no way to express an unknown outcome.
     */
    void trackTutorClickedStudentImproved(String studentName, String courseName, boolean improved);

    void trackUserLeftSession(String type, int bookingSessionsCount, TutorCourse tutorCourse, Appointment appointment);

    void trackUserClickedEditSession(String source, Appointment appointment);

    void trackUserRequestedCourse(Course course, String source);

    void trackUserRepeatedSession(int count, String source);

    void trackUserClickedRevisionSession(String source, int location);
}
