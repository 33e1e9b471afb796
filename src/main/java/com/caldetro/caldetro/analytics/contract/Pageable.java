/*
 * Nine event methods whose arguments are model objects, counts, flags or a summary map.
 */
package com.caldetro.caldetro.analytics.contract;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Tutor;
import java.util.HashMap;

/**
 * Part of the analytics events AnalyticsTracker sends (its events are split over these contracts).
 */
public interface Pageable {

    void trackUserOpenedSessionScreen(String source, Appointment appointment);

    /**
     * Package is fully qualified because the bare name would resolve to java.lang.Package, which
     * every Java file imports implicitly.
     */
    void trackTutorPackageSelected(Tutor tutor, com.caldetro.caldetro.api.model.Package pack, String source);

    void trackUserSplitCostCount(String source, int count);

    void trackSearchSuccess(String searchQuery, boolean success);

    void trackAddedCreditCard();

    void trackNoTutorForCourse(String origin, String courseName);

    void trackChooseSessionType(String sessionType);

    void trackPackageBooking(com.caldetro.caldetro.api.model.Package pack);

    /**
     * Declared with HashMap rather than Map, so callers must pass that class.
     */
    void trackStudentReportsCourse(HashMap<String, String> bookingSummary);
}
