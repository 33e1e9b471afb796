package com.caldetro.caldetro.analytics.contract;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Resettable {

    void trackStudentSelectedAvailableTimeSlot();

    void trackUserStartAudioRecording();

    void trackStudentClickedMyCredits(String source);

    void trackStudentSelectedUnavailableTimeSlot();

    void trackLearnWhatAreYouInterestedIn();

    void trackStudentNextSchoolFilter(String schoolFilter);

    void trackTeachTellUsMore();

    void trackLearnWhatDoYouDo();

    void trackStudentRebookSession(String source);
}
