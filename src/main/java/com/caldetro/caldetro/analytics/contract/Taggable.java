/*
 * Nine event methods for course picks, package clicks, registration and tutor session reports.
 */
package com.caldetro.caldetro.analytics.contract;

import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.model.TutorReview;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Taggable {

    void trackStudentPickedCourse(String origin, String courseName, String courseCode, String courseSource);

    void trackUserAddedMyCoursesCount(int coursesCount);

    /**
     * The six package arguments have the same order and types as
     * Listener.trackStudentSelectedPackageToBook, so the same values can be forwarded unchanged.
     */
    void trackStudentClickedPackage(int packageId, double packageTotalPrice, double packageMoneySaved, int packageNumberOfHours, double packagePricePerHour, double packageSaveUpTo);

    void trackStudentReportsPackagePressed(int packageId);

    /**
     * Takes the sign-up form, as Scopable.trackStudentRegister does; AnalyticsBundles.signUpBundle
     * is the builder that turns such a form into event keys.
     */
    void trackTutorRegister(SignUpModel model);

    void trackTutorSubmitPage(boolean isPending);

    /**
     * Same seventeen arguments, in the same order, as Queueable.trackStudentPurchasedPackage.
     */
    void trackStudentClickedContinue(String tutorName, String tutorGender, Double tutorRating, int tutorReviews, int tutorAboutSize, int tutorHoursTutored, int tutorStudentsTutored, String tutorUniversity, String tutorLocation, String tutorImageUrl, int packageId, String type, double packageTotalPrice, double packageMoneySaved, int packageNumberOfHours, double packagePricePerHour, double packageSaveUpTo);

    void trackTutorClickedSubmitSessionReport(String studentName, String courseName, String source, TutorReview review);

    void trackTutorDetailsViewBook(String tutorName, String courseName, String courseCode, String courseSource);
}
