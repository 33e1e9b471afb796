package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Shareable {

    void trackUserOpenedCourseFile(String courseName, String fileName);

    void trackLetsSignYouIn(String type);

    void trackSearchResultsView(String searchQuery);

    void trackSelectPreferredDays(String preferredDays);

    void trackSelectPreferredTime(String preferredTime);

    void trackStudentClickedBookPackage(String packageType);

    void trackStudentReviewBooking(String paymentType);

    void trackLearnHowCanWeHelp();

    void trackLearnIAmProfessional();
}
