package com.caldetro.caldetro.analytics.contract;

import android.content.Context;
import com.caldetro.caldetro.api.model.SignUpModel;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Scopable {

    void trackCompleteOnboarding();

    void trackCompleteRegistration();

    void trackCreditCardSelected();

    void trackEditAddressScreen();

    void trackEnterOtp();

    void setContext(Context context);

    void trackUserOpenedNotification(String type, boolean inApp);

    void trackStudentRegister(SignUpModel model);

    void trackUserAddedMyCourses(int coursesCount);
}
