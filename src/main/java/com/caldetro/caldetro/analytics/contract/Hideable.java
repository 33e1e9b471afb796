/*
 * Nine event methods whose arguments range from plain values to model objects such as Appointment
 * and TutorCourse.
 */
package com.caldetro.caldetro.analytics.contract;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.NotificationAction;
import com.caldetro.caldetro.api.model.TutorCourse;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Hideable {

    void trackUserReviewed(int rating, boolean anonymous);

    void trackDripNotificationOpened(NotificationAction.NotificationCode code);

    void trackAddAddressScreen();

    /**
     * The three doubles bookingTotal, discount and duration are not adjacent but share a type, so
     * a call that swaps them still compiles; check the order at each call.
     */
    void trackSessionBooked(String type, double bookingTotal, boolean recurrent, int course, String courseName, String courseSource, double discount, double duration, String currency, TutorCourse tutorCourse, Appointment appointment);

    void trackUserDidClickSearch(String source, String key);

    void trackEventsNameSearched(String searchQuery, boolean success);

    /**
     * idAttr is a boxed Long and may be null, unlike the primitive ids used elsewhere.
     */
    void trackClickOnHappeningHomepage(Long idAttr, String typeAttr);

    void trackChooseCourseType(String courseType);

    void trackTutorAddCourses(boolean packageAdded);
}
