package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Printable {

    void trackStudentHomePageView();

    void trackUserContinuePaymentRevision();

    void trackStudentChoseCurriculum(String curriculumName);

    void trackUserOpenedAddCoursesView();

    void trackUserOpenedAddCoursesViewAgain();

    void trackStudentChoseGrade(String gradeName);

    void trackStudentPickedTutor();

    void trackUserOpenedMyCoursesView();

    void trackStudentChoseUniversity(String universityName);
}
