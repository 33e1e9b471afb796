package com.caldetro.caldetro.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.caldetro.caldetro.analytics.contract.EventSink;
import com.caldetro.caldetro.analytics.contract.Identifiable;
import com.caldetro.caldetro.analytics.firebase.FirebaseEventTracker;
import com.caldetro.caldetro.analytics.mixpanel.MixpanelEventTracker;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to log analytics events.
 */
public class AppAnalytics implements Identifiable {
    private static final String TAG = "c";
    private static AppAnalytics instance = null;
    private Person user;
    private List<EventSink> trackers;

    public AppAnalytics(Context context) {

        // Snapshot of the stored person; events keep using it until updateUser is called.
        this.user = AnalyticsBundles.loadPerson(context);
        trackers = new ArrayList<>();
        // Every event goes to Firebase first, then Mixpanel, in list order.
        trackers.add(new FirebaseEventTracker(context));
        trackers.add(new MixpanelEventTracker(context));
    }

    /**
     * Makes sure that there is only one instance while the application lifecycle lasts.
     *
     * @return AppAnalytics instance.
     */
    public static AppAnalytics getInstance(Context context) {
        // Created lazily from the first caller's context; later contexts are ignored.
        if (instance == null) {
            instance = new AppAnalytics(context);
        }
        return instance;
    }

    /**
     * Reloads the user whose data is attached to tracked events.
     */
    public void updateUser(Context context) {
        // Needed after the stored person changes, since the singleton otherwise keeps the one read
        // at construction.
        this.user = AnalyticsBundles.loadPerson(context);
    }

    /**
     * Tutor details view left event with tutor name
     */
    public void trackTutorDetailsLeftWithTutor(String tutorName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Tutor_Name", tutorName);
        // Must match the target passed by trackTutorDetailsViewWithTutor and
        // trackTutorDetailsView, or the sinks cannot pair this leave event with the timed view.
        trackEvent("Tutor_Details_View_Left", bundle);
    }

    /**
     * Booking bottom sheet view left event
     *
     */
    public void trackBookingBottomSheetLeft() {
        trackEvent("Booking_Bottom_Sheet_Screen_View_Left", AnalyticsBundles.personBundle(user));
    }

    /**
     * Booking calendar view event
     *
     */
    public void trackBookingCalendarView() {
        // The third argument names the event that ends this timed one and must equal the name used
        // in trackBookingCalendarLeft.
        trackTimedEvent("Booking_Calendar_Screen_View", AnalyticsBundles.personBundle(user),
                "Booking_Calendar_Screen_View_Left");
    }

    /**
     * Booking calendar view left event
     *
     */
    public void trackBookingCalendarLeft() {
        trackEvent("Booking_Calendar_Screen_View_Left", AnalyticsBundles.personBundle(user));
    }

    /**
     * Booking payment methods view
     *
     */
    public void trackBookingPaymentMethodsView() {
        // Timed until the _Left event; the _Back event from trackBookingPaymentMethodsBack has a
        // different name and is not the target.
        trackTimedEvent("Booking_Payment_Methods_Screen_View", AnalyticsBundles.personBundle(user),
                "Booking_Payment_Methods_Screen_View_Left");
    }

    /**
     * Booking payment methods view back event
     *
     */
    public void trackBookingPaymentMethodsBack() {
        trackEvent("Booking_Payment_Methods_Screen_View_Back", AnalyticsBundles.personBundle(user));
    }

    /**
     * Booking payment methods screen left event
     *
     */
    public void trackBookingPaymentMethodsLeft() {
        trackEvent("Booking_Payment_Methods_Screen_View_Left", AnalyticsBundles.personBundle(user));
    }

    /**
     * Home screen view event
     *
     */
    public void trackHomeView() {
        trackEvent("Home_Screen_View", AnalyticsBundles.personBundle(user));
    }

    /**
     * Checkout initiate event
     *
     */
    public void trackCheckoutInitiated() {
        // The fb_mobile_ names are kept in this exact lowercase form, unlike the other event
        // names; renaming one changes what the sinks receive.
        trackEvent("fb_mobile_initiated_checkout", AnalyticsBundles.personBundle(user));
    }

    /**
     * Student sign up screen view
     *
     */
    public void trackStudentSignUpView() {
        trackEvent("Student_Sign_Up_View", AnalyticsBundles.personBundle(user));
    }

    /**
     * Tutor details view event
     *
     */
    public void trackTutorDetailsView() {
        trackTimedEvent("Tutor_Details_View", AnalyticsBundles.personBundle(user),
                "Tutor_Details_View_Left");
    }

    /**
     * Tutor details leave event
     *
     */
    public void trackTutorDetailsLeft() {
        trackEvent("Tutor_Details_View_Left", AnalyticsBundles.personBundle(user));
    }

    /**
     * Content view event
     *
     */
    public void trackContentView() {
        trackEvent("fb_mobile_content_view", AnalyticsBundles.personBundle(user));
    }


    /**
     * Event logging with bundle, passed to every tracker.
     *
     * @param name   Event Name
     * @param params Event Data
     */
    public void trackEvent(String name, Bundle params) {
        // Not gated by remote config, unlike ChatAnalyticsTracker.track; every sink receives the
        // same Bundle.
        for (EventSink tracker : trackers) {
            tracker.logEvent(name, params);
        }
        Log.d(TAG, "Acme analytics tracked: " + name);
    }


    /**
     * Place tutor details with name and log start time
     */
    public void trackTutorDetailsViewWithTutor(String tutorName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Tutor_Name", tutorName);
        trackTimedEvent("Tutor_Details_View", bundle, "Tutor_Details_View_Left");
    }

    /**
     * Booking bottom sheet view event, timed until left
     *
     */
    public void trackBookingBottomSheetView() {
        trackTimedEvent("Booking_Bottom_Sheet_Screen_View", AnalyticsBundles.personBundle(user),
                "Booking_Bottom_Sheet_Screen_View_Left");
    }

    /**
     * Event logging with bundle and a target event, passed to every tracker.
     *
     * @param name   Event Name
     * @param params Event Data
     * @param target Reference name
     */
    public void trackTimedEvent(String name, Bundle params, String target) {
        for (EventSink tracker : trackers) {
            // Each sink gets the target name so it can relate a later event of that name to this
            // one; the target must match exactly.
            tracker.logEventWithTarget(name, params, target);
        }
        Log.d(TAG, "Acme analytics tracked with time : " + name);
    }

    /**
     * Sign-in method event (e-mail, Google or Facebook)
     */
    public void trackSignInMethod(String method) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Method", method);
        trackEvent("Sign_In_Method", bundle);
    }

    /**
     * Add to cart event
     *
     */
    public void trackAddToCart() {
        trackEvent("fb_mobile_add_to_cart", AnalyticsBundles.personBundle(user));
    }

    /**
     * Account selection screen view event
     *
     */
    public void trackAccountSelectionView() {
        trackEvent("Account_Selection_View", AnalyticsBundles.personBundle(user));
    }

    // Tutor listing view
    public void trackTutorListingView(String courseName, String courseCode, String courseSource, boolean hasItem,
                                      String inAbTestMode, String tutorListingVariant) {
        Bundle data = AnalyticsBundles.personBundle(user);

        data.putString("Course_Name", courseName);
        data.putString("Course_Code", courseCode);
        data.putString("Course_Source", courseSource);
        data.putBoolean("Tutor_Listing_Results", hasItem);
        // Passed as strings under upper-case keys, unlike the other fields of this bundle.
        data.putString("IN_EXPERIMENT", inAbTestMode);
        data.putString("VARIANT", tutorListingVariant);

        trackTimedEvent("Tutor_Listing_View", data, "Tutor_Listing_View_Left");

    }

    // Tutor listing view left
    public void trackTutorListingLeft(String courseName, String courseCode, String courseSource, boolean hasItem) {
        Bundle data = AnalyticsBundles.personBundle(user);

        data.putString("Course_Name", courseName);
        data.putString("Course_Code", courseCode);
        data.putString("Course_Source", courseSource);
        data.putBoolean("Tutor_Listing_Results", hasItem);

        trackEvent("Tutor_Listing_View_Left", data);

    }

    public void trackSearch(String search) {
        Bundle data = AnalyticsBundles.personBundle(user);
        // Only the search query passes through TextFormatters.orEmpty; other tracked strings are
        // put as given.
        data.putString("Search_Query", TextFormatters.orEmpty(search));

        trackEvent("Search_Results_View", data);
    }
}
