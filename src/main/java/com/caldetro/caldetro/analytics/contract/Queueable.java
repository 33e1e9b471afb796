/*
 * Nine event methods; the purchase event carries a long flat list of tutor and package fields.
 */
package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Queueable {

    void trackBeTutorStudentHomepage();

    /**
     * origin, index, size and tutorName come in the same order as the first four arguments of
     * Selectable.trackTutorListingPickedTutor.
     */
    void trackStudentPickedTutorWithIndex(String origin, int index, int size, String tutorName);

    void trackUserAddedCourseToCarousal(int coursesCount);

    void trackWhatDoYouStudy(String courseType, String selectedCourseId);

    void trackCompleteSubjectHomepage(String subjectName);

    void trackAddedPaymentInfo();

    /**
     * Seventeen positional arguments in the same order as Taggable.trackStudentClickedContinue;
     * tutorRating is a boxed Double and may be null, while the counts are primitive ints.
     */
    void trackStudentPurchasedPackage(String tutorName, String tutorGender, Double tutorRating, int tutorReviews, int tutorAboutSize, int tutorHoursTutored, int tutorStudentsTutored, String tutorUniversity, String tutorLocation, String tutorImageUrl, int packageId, String type, double packageTotalPrice, double packageMoneySaved, int packageNumberOfHours, double packagePricePerHour, double packageSaveUpTo);

    void trackClickCategoryHomepage(String categoryName);

    void trackStudentClickedBookTutor(String tutorName, String courseName, String courseCode, String courseSource, String inExperiment, String variant);
}
