package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Clearable {

    void trackTutorSubmittedReport(String complaint);

    void trackTutorUploadDocuments();

    void trackUserSendPhoneNumber(String text);

    void trackTutorUploadInterview();

    void trackUserContinuePayment(String source);

    void trackTutorCompleteFinalScreening();

    void trackUserDeeplink(String type);

    void trackTutorCompletesGeneralInformation();

    void trackUserRebookSession(String source);

    void trackTutorCompletesPreliminaryScreening();
}
