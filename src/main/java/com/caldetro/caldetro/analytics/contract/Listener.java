package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Listener {

    void trackResendOtp();

    void trackSearchCourseOnboarding();

    void trackLearnSelectCurriculum();

    void trackLearnSelectGrade();

    void trackLearnSelectMajor();

    void trackLearnSelectSchool();

    void trackStudentSelectedPackageToBook(int packageId, double packageTotalPrice, double packageMoneySaved, int packageNumberOfHours, double packagePricePerHour, double packageSaveUpTo);

    void trackCreateAccount(String type);

    void trackClickBudgetHomepage();
}
