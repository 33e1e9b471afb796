package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Stateful {

    void trackLearnIAmSchoolStudent();

    void trackLearnIAmUniversityStudent();

    void trackLearnLookingForTutorForMe();

    void trackLearnLookingForTutorForChild();

    void trackLeftCreditCardScreen();

    void trackLetsGetStarted();

    void trackNeedHelpHomepage();

    void trackPickTutorOnboarding();

    void trackTeachSelectGender();
}
