package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Dismissable {

    void trackExploreApp();

    void trackTutorCompleteRegistration();

    void trackTutorEditAvailabilities(String source);

    void trackTutorCreatesAccount();

    void trackTutorDetailsViewBack(String tutorName);

    void trackTutorMoreInfoPackage();

    void trackTutorDetailsSelectCourse(String tutorName);

    void trackTutorLetsGetStarted();

    void trackTutorReportStudentPressed(String studentName);

    void trackTutorPackagesInfoGotIt();
}
