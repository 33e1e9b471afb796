/*
 * Sends the app's analytics events to a fixed list of event sinks and attaches details of the
 * current person to each one. Most track methods get a Bundle from AnalyticsBundles.personBundle
 * for the cached Person, add their own keys, and pass it with a fixed event name to logEvent.
 * logEvent hands that one Bundle to each sink in list order and then writes a debug log line. The
 * cached Person is loaded from a Context when the object is built and again in setContext, so
 * events carry whichever person was loaded last. getInstance creates one shared instance lazily,
 * and only the constructor fills the sink list.
 */
package com.caldetro.caldetro.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.caldetro.caldetro.analytics.contract.Clearable;
import com.caldetro.caldetro.analytics.contract.Closeable;
import com.caldetro.caldetro.analytics.contract.Configurable;
import com.caldetro.caldetro.analytics.contract.Dismissable;
import com.caldetro.caldetro.analytics.contract.EventSink;
import com.caldetro.caldetro.analytics.contract.Expirable;
import com.caldetro.caldetro.analytics.contract.Hideable;
import com.caldetro.caldetro.analytics.contract.Listener;
import com.caldetro.caldetro.analytics.contract.Loadable;
import com.caldetro.caldetro.analytics.contract.Mappable;
import com.caldetro.caldetro.analytics.contract.Nameable;
import com.caldetro.caldetro.analytics.contract.Pageable;
import com.caldetro.caldetro.analytics.contract.Printable;
import com.caldetro.caldetro.analytics.contract.Queueable;
import com.caldetro.caldetro.analytics.contract.Ratable;
import com.caldetro.caldetro.analytics.contract.Refreshable;
import com.caldetro.caldetro.analytics.contract.Resettable;
import com.caldetro.caldetro.analytics.contract.Retryable;
import com.caldetro.caldetro.analytics.contract.Scopable;
import com.caldetro.caldetro.analytics.contract.Selectable;
import com.caldetro.caldetro.analytics.contract.Shareable;
import com.caldetro.caldetro.analytics.contract.Sortable;
import com.caldetro.caldetro.analytics.contract.Stateful;
import com.caldetro.caldetro.analytics.contract.Taggable;
import com.caldetro.caldetro.analytics.contract.Trackable;
import com.caldetro.caldetro.analytics.contract.Validatable;
import com.caldetro.caldetro.analytics.firebase.FirebaseEventTracker;
import com.caldetro.caldetro.analytics.mixpanel.MixpanelEventTracker;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.NotificationAction;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.TutorReview;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsTracker implements EventSink, Dismissable, Clearable, Refreshable, Configurable, Trackable, Nameable, Sortable, Expirable, Retryable, Loadable, Printable, Validatable, Resettable, Closeable, Ratable, Shareable, Stateful, Listener, Mappable, Scopable, Queueable, Taggable, Pageable, Selectable, Hideable {

    /**
     * Holds the shared object that getInstance creates on its first call; it stays null until
     * then. Objects built directly with the public constructor are not stored here, and each of
     * them creates its own pair of sinks.
     */
    private static AnalyticsTracker instance;
    /**
     * Tag passed to Log.d in logEvent, so the debug line for every forwarded event can be filtered
     * by this value in logcat.
     */
    private static final String TAG = "a";

    /**
     * Sinks that logEvent forwards every event to, in the order they were added. Only the
     * constructor assigns or fills this list, so its contents stay fixed for the life of the
     * object.
     */
    private List<EventSink> trackers;
    /**
     * Person whose fields personBundle attaches to events. Only the constructor and setContext
     * assign it. The code below checks it for null before reading hours studied, so callers should
     * not assume a person is always loaded.
     */
    private Person user;

    /**
     * Loads the person and creates both sinks from the same Context, so each AnalyticsTracker
     * object owns its own sink instances.
     */
    public AnalyticsTracker(final Context context) {
        // Reads the person once, at construction. Later changes to whatever loadPerson reads are
        // not seen until setContext is called.
        user = AnalyticsBundles.loadPerson(context);
        trackers = new ArrayList<>();

        // The order of these two adds fixes the delivery order in logEvent: the
        // FirebaseEventTracker sink receives each event before the MixpanelEventTracker sink.
        trackers.add(new FirebaseEventTracker(context));
        trackers.add(new MixpanelEventTracker(context));
    }

    /**
     * Returns the lazily created shared object. The context argument matters only on the first
     * call. Later calls return the cached object whatever context they pass, and they do not
     * reload the person; setContext does that.
     */
    public static AnalyticsTracker getInstance(final Context context) {

        // No synchronization guards this check. The instance field is read and written only on
        // this path.
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }

        return instance;
    }

    @Override
    public void trackExploreApp() {
        // This is the pattern shared by the no-argument track methods: a bundle holding only the
        // person fields from personBundle(user), logged under a fixed event name. Changing that
        // name changes the event every sink receives.
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Explore_app", bundle);
    }

    @Override
    public void trackTutorCompleteRegistration() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_COMPLETE_REGISTRATION", bundle);
    }

    @Override
    public void trackTutorEditAvailabilities(String source) {
        Bundle args = AnalyticsBundles.personBundle(user);
        // The source is stored exactly as given, while several other Source values in this class
        // first go through TextFormatters.format.
        args.putString("Source", source);
        logEvent("Tutor_Clicked_Edit_Avalaibilities", args);
    }

    @Override
    public void trackTutorCreatesAccount() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_CREATES_ACCOUNT", bundle);
    }

    /**
     * Uses the same event name as trackTutorDetailsBackNoArg, which sends no Tutor_Name key. The
     * sinks can tell the two calls apart only by whether that key is present.
     */
    @Override
    public void trackTutorDetailsViewBack(String tutorName) {

        Bundle args = AnalyticsBundles.personBundle(user);
        args.putString("Tutor_Name", tutorName);
        logEvent("Tutor_Details_View_Back", args);
    }

    @Override
    public void trackTutorMoreInfoPackage() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Clicked_For_More_Info_Package", args);
    }

    @Override
    public void trackTutorDetailsSelectCourse(String tutorName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Tutor_Name", tutorName);
        logEvent("Tutor_Details_View_Select_Course", bundle);
    }

    @Override
    public void trackTutorLetsGetStarted() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_LETS_GET_STARTED", bundle);
    }

    @Override
    public void trackTutorReportStudentPressed(String studentName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The key is studentName in camel case, while other events use Student_Name for the same
        // kind of value. Anything reading the event data must use this exact key.
        bundle.putString("studentName", studentName);
        logEvent("Tutor_MyReports_Student_Pressed", bundle);
    }

    @Override
    public void trackTutorPackagesInfoGotIt() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Clicked_Packages_Info_Got_It", args);
    }

    @Override
    public void trackTutorSubmittedReport(String complaint) {
        Bundle args = AnalyticsBundles.personBundle(user);
        // The complaint argument is stored under With_Complaint exactly as passed, without
        // TextFormatters.format.
        args.putString("With_Complaint", complaint);
        logEvent("Tutor_Submitted_Report", args);
    }

    @Override
    public void trackTutorUploadDocuments() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_UPLOAD_DOCUMENTS", bundle);
    }

    @Override
    public void trackUserSendPhoneNumber(String text) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Unlike the key-only events above, the argument passes through TextFormatters.format
        // before it is stored, so the sinks receive the formatter's output, not the raw text.
        bundle.putString("Text", TextFormatters.format(text));
        logEvent("User_Attempt_Send_Phone_Number", bundle);
    }

    @Override
    public void trackTutorUploadInterview() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_UPLOAD_INTERVIEW", bundle);
    }

    @Override
    public void trackUserContinuePayment(String source) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The same Source key is used in several events, so values for different events share one
        // key name in the bundle.
        bundle.putString("Source", TextFormatters.format(source));
        logEvent("User_Clicked_Continue_Payment", bundle);
    }

    @Override
    public void trackTutorCompleteFinalScreening() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_COMPLETE_FINAL_SCREENING", bundle);
    }

    @Override
    public void trackUserDeeplink(String type) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The deep-link type is formatted the same way as Source values, under the key Type.
        bundle.putString("Type", TextFormatters.format(type));
        logEvent("User_Clicked_Deeplink", bundle);
    }

    @Override
    public void trackTutorCompletesGeneralInformation() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_COMPLETES_GENERAL_INFORMATION", bundle);
    }

    @Override
    public void trackUserRebookSession(String source) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // This logs User_Clicked_Rebook_Session; trackStudentRebookSession logs a different name,
        // Student_Clicked_Rebook_Session, with the same formatted Source key.
        bundle.putString("Source", TextFormatters.format(source));
        logEvent("User_Clicked_Rebook_Session", bundle);
    }

    @Override
    public void trackTutorCompletesPreliminaryScreening() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_COMPLETES_PRELIMINARY_SCREENING", bundle);
    }

    @Override
    public void trackUserRecentView(String type) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The type is stored raw here, while trackUserDeeplink and trackUserReceivedNotification
        // format their Type values.
        bundle.putString("Type", type);
        logEvent("User_Clicked_Recent_View", bundle);
    }

    @Override
    public void trackTutorCompleteProfile() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_COMPLETE_PROFILE", bundle);
    }

    @Override
    public void trackUserSearchBar(String source) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // trackClickSearchBar logs a separate event name, Click_search_bar, with no Source key.
        bundle.putString("Source", TextFormatters.format(source));
        logEvent("User_Clicked_Search_Bar", bundle);
    }

    @Override
    public void trackTutorCompletedSetRate() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Completed_Set_Rate", bundle);
    }

    @Override
    public void trackUserMarkedCourseComplete(String courseName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Course_Name is formatted here and in the other User_ course events that follow. Several
        // Student_ and Tutor_ listing events store it raw.
        bundle.putString("Course_Name", TextFormatters.format(courseName));
        logEvent("User_Marked_Course_As_Complete", bundle);
    }

    @Override
    public void trackTutorConfirmedUrgentBooking() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Confirmed_Urgent_Booking", bundle);
    }

    @Override
    public void trackUserOpenedCourseNotes(String courseName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Course_Name", TextFormatters.format(courseName));
        logEvent("User_Opened_Course_Notes", bundle);
    }

    @Override
    public void trackTutorDeclinedUrgentBooking() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Declined_Urgent_Booking", bundle);
    }

    @Override
    public void trackUserViewTutorsInMyCourses(String courseName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Course_Name", TextFormatters.format(courseName));
        logEvent("User_Pressed_View_Tutors_In_My_Courses_View", bundle);
    }

    @Override
    public void trackTutorDetailsBackNoArg() {
        // This sends the same event name as trackTutorDetailsViewBack but without a Tutor_Name
        // key.
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Details_View_Back", bundle);
    }

    @Override
    public void trackUserReceivedNotification(String type) {
        Bundle args = AnalyticsBundles.personBundle(user);
        // The notification type is formatted into Type. trackUserOpenedNotification uses the same
        // key for the open event and adds IN_APP.
        args.putString("Type", TextFormatters.format(type));
        logEvent("User_Received_Notification", args);
    }

    @Override
    public void trackTutorListingView() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_listing_view", args);
    }

    @Override
    public void trackUserRequestedCourseFile(String courseName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Same bundle shape as the other course events: the person fields plus a formatted
        // Course_Name.
        bundle.putString("Course_Name", TextFormatters.format(courseName));
        logEvent("User_Requested_Course_File", bundle);
    }

    @Override
    public void trackTutorMyReportsPage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_My_Reports_Page", bundle);
    }

    @Override
    public void trackUserSearchedCourseInAddCourses(String courseName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The course name typed into the search is recorded under Course_Name, the key the other
        // course events use, not under Search_Query.
        bundle.putString("Course_Name", TextFormatters.format(courseName));
        logEvent("User_Searched_Course_In_Add_Courses_View", bundle);
    }

    @Override
    public void trackTutorMyReportsPendingPage() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_My_Reports_Pending_Page", bundle);
    }

    @Override
    public void trackLearnSelectUniversity() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_SELECT_UNIVERSITY", bundle);
    }

    @Override
    public void trackTutorMyReportsStudentListPage() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_MyReports_Student_List_Page", bundle);
    }

    @Override
    public void trackUserFinishHomePageTutorial() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The three home page tutorial steps are separate event names (Next 1, Next 2, Finish),
        // each with only the person fields.
        logEvent("User_Clicked_Finish_On_HomePage_Tutorial", bundle);
    }

    @Override
    public void trackTutorMyReportsSubmittedPage() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_My_Reports_Submitted_Page", bundle);
    }

    @Override
    public void trackUserNext1HomePageTutorial() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_Next_1_On_HomePage_Tutorial", bundle);
    }

    @Override
    public void trackTutorClickedComplaint() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Clicked_Complaint", bundle);
    }

    @Override
    public void trackUserNext2HomePageTutorial() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_Next_2_On_HomePage_Tutorial", bundle);
    }

    @Override
    public void trackTutorSelectedCourseReport() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Selected_Course_Report", bundle);
    }

    @Override
    public void trackUserRemovePopularCourseFav() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Only the person fields are sent; no course identifier is attached to this event.
        logEvent("User_Remove_Popular_Course_To_My_Fav", bundle);
    }

    @Override
    public void trackTutorSelectedStudentReport() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Selected_Student_Report", bundle);
    }

    @Override
    public void trackSignIn() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Like every key-only event, this depends entirely on the person loaded last. If
        // setContext has not run since sign-in, the bundle carries whatever the constructor
        // loaded.
        logEvent("Sign_in", bundle);
    }

    @Override
    public void trackTutorSelectedTimeReport() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Selected_Time_Report", bundle);
    }

    @Override
    public void trackSkipOnboardingInfo() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Skip_onboarding_info", bundle);
    }

    @Override
    public void trackUsedCurrentLocation() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("Used_current_location", args);
    }

    @Override
    public void trackStudentAddToCalendar() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_Add_To_Calendar", bundle);
    }

    @Override
    public void trackUserChatSupport() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Chat_Support", args);
    }

    // Forwards the event to every registered tracker.
    @Override
    public void logEvent(String event, final Bundle extras) {

        // Each sink receives the same Bundle object and the unchanged event name, in the order the
        // constructor added them. A runtime exception thrown by one sink ends the loop, so the
        // later sink and the debug line are skipped for that event.
        for (EventSink tracker : trackers)
            tracker.logEvent(event, extras);

        // The debug line is written only after every sink has returned, and it holds the event
        // name but not the bundle contents.
        Log.d(TAG, "Acme analytics tracked: " + event);
    }

    @Override
    public void track(Context context, String name, Bundle params) {
        // The context argument is not used. params go to the sinks as given, so no person fields
        // are added on this path unless the caller put them in.
        logEvent(name, params);
    }

    @Override
    public void trackStudentAllCategories() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // This and the other Student_Clicked_ navigation events below send only the person fields.
        logEvent("Student_Clicked_All_Categories", bundle);
    }

    @Override
    public void trackUserAccountTab() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_Account_Tab", args);
    }

    @Override
    public void trackStudentMyCreditsDetails() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_My_Credits_Details", bundle);
    }

    @Override
    public void trackAddAddressClicked() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("ADD_ADDRESS_CLICKED", bundle);
    }

    @Override
    public void trackTutorChangeStudentImproved(String studentName, String courseName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Student_Name and Course_Name are stored raw. trackTutorClickedStudentImproved uses the
        // same two keys under a different event name and adds a boolean.
        bundle.putString("Student_Name", studentName);
        bundle.putString("Course_Name", courseName);
        logEvent("Tutor_Clicked_Change_Student_Improved", bundle);
    }

    @Override
    public void trackStudentPerHour() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_clicked_per_hour", bundle);
    }

    @Override
    public void trackUserChatTab() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_Chat_Tab", args);
    }

    @Override
    public void trackOpenApp() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("OPEN_APP", bundle);
    }

    @Override
    public void trackStudentReportsList() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_Reports_List", bundle);
    }

    @Override
    public void trackEditAddressClicked() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("EDIT_ADDRESS_CLICKED", bundle);
    }

    @Override
    public void trackUserClickedCategory(int index) {
        Bundle args = AnalyticsBundles.personBundle(user);
        // The int index goes through the int overload of TextFormatters.format, so Index is a
        // String in the bundle, not an int.
        args.putString("Index", TextFormatters.format(index));
        logEvent("User_Clicked_Category", args);
    }

    @Override
    public void trackStudentRequestCourse() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_Request_Course", bundle);
    }

    @Override
    public void trackEditProfileScreen() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("EDIT_PROFILE_SCREEN", bundle);
    }

    @Override
    public void trackBookSessionOnboarding() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Book_session_onboarding", bundle);
    }

    @Override
    public void trackStudentRequestCurriculum() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_Request_Curriculum", bundle);
    }

    @Override
    public void trackUserHomeTab() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_Home_Tab", args);
    }

    @Override
    public void trackBookingCalendarViewBack() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("Booking_Calendar_Screen_View_Back", args);
    }

    @Override
    public void trackStudentRequestGrade() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_Request_Grade", bundle);
    }

    @Override
    public void trackUserRepeatSession() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_Repeat_Session", args);
    }

    @Override
    public void trackCashSelected() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // trackCreditCardSelected logs the paired Credit_Card_Selected event in the same key-only
        // form.
        logEvent("Cash_Selected", bundle);
    }

    @Override
    public void trackStudentRequestUniversity() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_Request_University", bundle);
    }

    @Override
    public void trackSaveEditProfileScreen() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("SAVE_EDIT_PROFILE_SCREEN", bundle);
    }

    @Override
    public void trackClickAddLocationHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Click_add_location_homepage", bundle);
    }

    @Override
    public void trackStudentSchoolSubjects() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_School_Subjects", bundle);
    }

    @Override
    public void trackUserSessionsTab() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_Sessions_Tab", args);
    }

    @Override
    public void trackStudentChoseAppointmentLocation(String locationName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The location name is formatted. trackUserLeftSession uses the separate key
        // Booking_Location for an appointment's location.
        bundle.putString("Location_Name", TextFormatters.format(locationName));
        logEvent("Student_Chose_Appointment_Location", bundle);
    }

    @Override
    public void trackStudentTutorProfilePicture() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_Tutor_Profile_Picture", bundle);
    }

    @Override
    public void trackUserSplitCost() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_Split_Cost", args);
    }

    @Override
    public void trackStudentChoseBookingStartingDate(String selectedDate) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The selected date arrives as a String and is formatted as text; no date parsing happens
        // here.
        bundle.putString("Selected_Date", TextFormatters.format(selectedDate));
        logEvent("Student_Chose_Booking_Starting_Date", bundle);
    }

    @Override
    public void trackStudentUniversityCourses() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_University_Courses", bundle);
    }

    @Override
    public void trackUserViewAllRevisionSessions() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Clicked_View_All_Revision_Sessions", args);
    }

    @Override
    public void trackStudentChoseCourse(String courseName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Course_Name", TextFormatters.format(courseName));
        // This logs Student_Chose_Course. trackStudentPickedCourse logs Student_Picked_Course with
        // origin, code and source keys.
        logEvent("Student_Chose_Course", bundle);
    }

    @Override
    public void trackStudentHomePageView() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("STUDENT_HOME_PAGE_VIEW", bundle);
    }

    @Override
    public void trackUserContinuePaymentRevision() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Continue_Payment_Revision_Session", args);
    }

    @Override
    public void trackStudentChoseCurriculum(String curriculumName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Curriculum_Name", TextFormatters.format(curriculumName));
        logEvent("Student_Chose_Curriculum", bundle);
    }

    @Override
    public void trackUserOpenedAddCoursesView() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Opened_Add_Courses_View", args);
    }

    @Override
    public void trackUserOpenedAddCoursesViewAgain() {
        Bundle args = AnalyticsBundles.personBundle(user);
        // Sends the same event name and keys as trackUserOpenedAddCoursesView, so the sinks cannot
        // tell which of the two methods was called.
        logEvent("User_Opened_Add_Courses_View", args);
    }

    @Override
    public void trackStudentChoseGrade(String gradeName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Grade_Name", TextFormatters.format(gradeName));
        logEvent("Student_Chose_Grade", bundle);
    }

    @Override
    public void trackStudentPickedTutor() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // This logs Student_picked_tutor with only the person fields.
        // trackStudentPickedTutorWithIndex logs Student_Picked_Tutor, which differs in letter case
        // and adds position keys.
        logEvent("Student_picked_tutor", bundle);
    }

    @Override
    public void trackUserOpenedMyCoursesView() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Opened_My Courses_View", args);
    }

    @Override
    public void trackStudentChoseUniversity(String universityName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("University_Name", TextFormatters.format(universityName));
        logEvent("Student_Chose_University", bundle);
    }

    @Override
    public void trackStudentReportsPackagePage() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Reports_Package_Page", bundle);
    }

    @Override
    public void trackUserOpenedNotificationView() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Opened_Notification_View", args);
    }

    @Override
    public void trackClickTermsAndConditions() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Click_terms_and_ conditions", bundle);
    }

    @Override
    public void trackStudentReportsPage() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Reports_Page", bundle);
    }

    @Override
    public void trackUserRequestedCommunities() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Requested_Communities", args);
    }

    @Override
    public void trackStudentClickedChange(String source) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Source", TextFormatters.format(source));
        logEvent("Student_Clicked_Change", bundle);
    }

    @Override
    public void trackStudentRequestSchool() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Clicked_Request_School", bundle);
    }

    @Override
    public void trackUserRequestedNotesPreviouses() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Requested_Notes_Previouses", args);
    }

    @Override
    public void trackStudentChangeCourseTutorListing(String courseName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The course name is stored raw here, while trackStudentChoseCourse formats its
        // Course_Name.
        bundle.putString("Course_Name", courseName);
        logEvent("Student_Clicked_Change_Course_Tutor_Listing", bundle);
    }

    @Override
    public void trackStudentSelectedAvailableTimeSlot() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Selected_Available_Time_Slot", bundle);
    }

    @Override
    public void trackUserStartAudioRecording() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("User_Start_Audio_Recording", args);
    }

    @Override
    public void trackStudentClickedMyCredits(String source) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The source is stored raw under Source, unlike the formatted Source in
        // trackStudentClickedChange.
        bundle.putString("Source", source);
        logEvent("Student_Clicked_My_Credits", bundle);
    }

    @Override
    public void trackStudentSelectedUnavailableTimeSlot() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Student_Selected_Unavailable_Time_Slot", bundle);
    }

    @Override
    public void trackLearnWhatAreYouInterestedIn() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_WHAT_ARE_YOU_INTERESTED_IN", bundle);
    }

    @Override
    public void trackStudentNextSchoolFilter(String schoolFilter) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The filter value is stored raw under School_Filter.
        bundle.putString("School_Filter", schoolFilter);
        logEvent("Student_Clicked_Next_School_Filter", bundle);
    }

    @Override
    public void trackTeachTellUsMore() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TEACH_TELL_US_MORE_ABOUT_YOURSELF", bundle);
    }

    @Override
    public void trackLearnWhatDoYouDo() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_WHAT_DO_YOU_DO", bundle);
    }

    @Override
    public void trackStudentRebookSession(String source) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Source", TextFormatters.format(source));
        logEvent("Student_Clicked_Rebook_Session", bundle);
    }

    @Override
    public void trackTutorCalendarView() {
        Bundle args = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_calendar_view", args);
    }

    @Override
    public void trackLearnWhatIsYourNameScreen() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_WHAT_IS_YOUR_NAME_SCREEN", bundle);
    }

    @Override
    public void trackStudentSaveEditEducation(String source) {
        Bundle args = AnalyticsBundles.personBundle(user);
        args.putString("Source", TextFormatters.format(source));
        logEvent("Student_Clicked_Save_EditEducation", args);
    }

    @Override
    public void trackTutorAddAddress() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_ADD_ADDRESS", bundle);
    }

    @Override
    public void trackTeachPreferredTeachingLocation() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TEACH_WHAT_IS_YOUR_PREFERRED_TEACHING_LOCATION", bundle);
    }

    @Override
    public void trackStudentTutorAllReviews(String tutorName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The tutor name is formatted under Tutor_Name. The tutor detail events above store their
        // Tutor_Name raw.
        bundle.putString("Tutor_Name", TextFormatters.format(tutorName));
        logEvent("Student_Clicked_Tutor_All_Reviews", bundle);
    }

    @Override
    public void trackTutorAddAvailability() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_ADD_AVAILABILITY", bundle);
    }

    @Override
    public void trackLearnWhatSubjectsLookingFor() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_WHAT_SUBJECTS_ARE_YOU_LOOKING_FOR", bundle);
    }

    @Override
    public void trackStudentTutorFullBio(String tutorName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Tutor_Name", TextFormatters.format(tutorName));
        logEvent("Student_Clicked_Tutor_Full_Bio", bundle);
    }

    @Override
    public void trackTutorAddLocation() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TUTOR_ADD_LOCATION", bundle);
    }

    @Override
    public void trackLearnWhereDoYouLive() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_WHERE_DO_YOU_LIVE", bundle);
    }

    @Override
    public void trackStudentRequestUniversityWithSource(String source) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Uses the same event name as trackStudentRequestUniversity but adds a raw Source key, so
        // the two calls differ only by whether that key is present.
        bundle.putString("Source", source);
        logEvent("Student_Clicked_Request_University", bundle);
    }

    @Override
    public void trackTutorClickedAddToCalendar() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Clicked_Add_To_Calendar", bundle);
    }

    @Override
    public void trackLearnWhoIsLookingForTutor() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_WHO_IS_LOOKING_FOR_THE_TUTOR", bundle);
    }

    @Override
    public void trackEnterEmailAndPassword() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("ENTER_YOUR_EMAIL_AND_PASSWORD", bundle);
    }

    @Override
    public void trackTutorClickedAddToPackages() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Tutor_Clicked_Add_To_Packages", bundle);
    }

    @Override
    public void trackTutorAddPaymentMethod(String paymentMethod) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The payment method is stored under a key that equals the event name,
        // TUTOR_ADD_PAYMENT_METHOD.
        bundle.putString("TUTOR_ADD_PAYMENT_METHOD", paymentMethod);
        logEvent("TUTOR_ADD_PAYMENT_METHOD", bundle);
    }

    @Override
    public void trackWhatAreYouHereFor(String role) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The role goes under the upper-case key ROLE. The onboarding events in this group use
        // upper-case keys such as TYPE, PREFERRED_DAYS and PACKAGE_TYPE, while the in-app events
        // use keys such as Type and Source.
        bundle.putString("ROLE", role);
        logEvent("What_are_you_here_for", bundle);
    }

    @Override
    public void trackUserOpenedCourseFile(String courseName, String fileName) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Course_Name", TextFormatters.format(courseName));
        // Both the course and file names are formatted, under Course_Name and File_Name.
        bundle.putString("File_Name", TextFormatters.format(fileName));
        logEvent("User_Opened_Course_File", bundle);
    }

    @Override
    public void trackLetsSignYouIn(String type) {
        Bundle args = AnalyticsBundles.personBundle(user);
        args.putString("TYPE", type);
        logEvent("Lets_sign_you_in", args);
    }

    @Override
    public void trackSearchResultsView(String searchQuery) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The query is stored raw under Search_Query. trackSearchSuccess formats its query into
        // the key fb_search_string instead.
        bundle.putString("Search_Query", searchQuery);
        logEvent("Search_Results_View", bundle);
    }

    @Override
    public void trackSelectPreferredDays(String preferredDays) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("PREFERRED_DAYS", preferredDays);
        logEvent("Select_preferred_ days", bundle);
    }

    @Override
    public void trackSelectPreferredTime(String preferredTime) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("PREFERRED_TIME", preferredTime);
        logEvent("Select_preferred_ time", bundle);
    }

    @Override
    public void trackStudentClickedBookPackage(String packageType) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("PACKAGE_TYPE", packageType);
        logEvent("Student_clicked_book_package", bundle);
    }

    @Override
    public void trackStudentReviewBooking(String paymentType) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("PAYMENT_TYPE", paymentType);
        logEvent("Student_review_booking", bundle);
    }

    @Override
    public void trackLearnHowCanWeHelp() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_HOW_CAN_WE_HELP_YOU", bundle);
    }

    @Override
    public void trackLearnIAmProfessional() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_I_AM_A_PROFESSIONAL", bundle);
    }

    @Override
    public void trackLearnIAmSchoolStudent() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_I_AM_A_SCHOOL_STUDENT", bundle);
    }

    @Override
    public void trackLearnIAmUniversityStudent() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_I_AM_A_UNIVERSITY_STUDENT", bundle);
    }

    @Override
    public void trackLearnLookingForTutorForMe() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_I_AM_LOOKING_FOR_A_TUTOR_FOR_ME", bundle);
    }

    @Override
    public void trackLearnLookingForTutorForChild() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_I_AM_LOOKING_FOR_A_TUTOR_FOR_MY_CHILD", bundle);
    }

    @Override
    public void trackLeftCreditCardScreen() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Left_Credit_Card_Screen", bundle);
    }

    @Override
    public void trackLetsGetStarted() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Lets_get_started", bundle);
    }

    @Override
    public void trackNeedHelpHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Need_help_homepage", bundle);
    }

    @Override
    public void trackPickTutorOnboarding() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Pick_tutor_onboarding", bundle);
    }

    @Override
    public void trackTeachSelectGender() {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("TEACH_PLEASE_SELECT_YOUR_GENDER", bundle);
    }

    @Override
    public void trackResendOtp() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Resend_OTP", bundle);
    }

    @Override
    public void trackSearchCourseOnboarding() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Search_course_onboarding", bundle);
    }

    @Override
    public void trackLearnSelectCurriculum() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_SELECT_CURRICULUM", bundle);
    }

    @Override
    public void trackLearnSelectGrade() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_SELECT_GRADE", bundle);
    }

    @Override
    public void trackLearnSelectMajor() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_SELECT_MAJOR", bundle);
    }

    @Override
    public void trackLearnSelectSchool() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("LEARN_SELECT_SCHOOL", bundle);
    }

    @Override
    public void logEventWithTarget(String event, Bundle extras, String target) {
        // The target argument is not used; the event reaches every sink, the same as a plain
        // logEvent call.
        logEvent(event, extras);
    }

    @Override
    public void trackStudentSelectedPackageToBook(int packageId, double packageTotalPrice, double packageMoneySaved, int packageNumberOfHours, double packagePricePerHour, double packageSaveUpTo) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Package_Id, Package_Number_Of_Hours and the four money values are typed puts, so a
        // reader gets ints and doubles rather than strings for these keys.
        bundle.putInt("Package_Id", packageId);
        bundle.putDouble("Package_Total_Price", packageTotalPrice);
        bundle.putDouble("Package_Money_Saved", packageMoneySaved);
        bundle.putInt("Package_Number_Of_Hours", packageNumberOfHours);
        bundle.putDouble("Package_Price_Per_Hour", packagePricePerHour);
        bundle.putDouble("Package_Save_Up_To", packageSaveUpTo);
        // Replaces the int value above with its text form under the same key.
        bundle.putString("Package_Number_Of_Hours", String.valueOf(packageNumberOfHours));
        // Because of the overwrite above, Package_Number_Of_Hours is a String in this event but an
        // int in trackStudentClickedPackage and trackStudentPurchasedPackage.
        logEvent("Student_Selected_Package_To_Book", bundle);
    }

    @Override
    public void trackCreateAccount(String type) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The type is stored raw under TYPE, the same key trackLetsSignYouIn uses.
        bundle.putString("TYPE", type);
        logEvent("Create_account", bundle);
    }

    @Override
    public void trackClickBudgetHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Click_budget_homepage", bundle);
    }

    @Override
    public void trackClickCourseTypeHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Click_course_type_homepage", bundle);
    }

    @Override
    public void trackClickDateTimeHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Click_date_time_homepage", bundle);
    }

    @Override
    public void trackClickFindTutorHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Click_find_tutor_homepage", bundle);
    }

    @Override
    public void trackClickSearchBar() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Click_search_bar", bundle);
    }

    @Override
    public void trackClickSubjectHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Click_subject_homepage", bundle);
    }

    @Override
    public void trackCompleteCourseTypeHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Complete_course_type_homepage", bundle);
    }

    @Override
    public void trackCompleteCreateAccount() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Complete_create_account", bundle);
    }

    @Override
    public void trackCompleteDateTime() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Complete_date_time", bundle);
    }

    @Override
    public void trackCompleteLocationHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Complete_location_homepage", bundle);
    }

    @Override
    public void trackCompleteOnboarding() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Complete_onboarding", bundle);
    }

    @Override
    public void trackCompleteRegistration() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Complete_registration", bundle);
    }

    @Override
    public void trackCreditCardSelected() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Credit_Card_Selected", bundle);
    }

    @Override
    public void trackEditAddressScreen() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("EDIT_ADDRESS_SCREEN", bundle);
    }

    @Override
    public void trackEnterOtp() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Enter_OTP", bundle);
    }

    @Override
    public void setContext(Context context) {
        // Reloads the cached person, so events logged after this call carry the new person's
        // fields. Events already logged keep the old ones. This method and the constructor are the
        // only places user is assigned.
        user = AnalyticsBundles.loadPerson(context);
    }

    @Override
    public void trackUserOpenedNotification(String type, boolean inApp) {
        Bundle args = AnalyticsBundles.personBundle(user);
        args.putString("Type", TextFormatters.format(type));
        // The boolean becomes a String through TextFormatters.format, so IN_APP is text rather
        // than a typed boolean.
        args.putString("IN_APP", TextFormatters.format(inApp));
        logEvent("User_Opened_Notification", args);
    }

    @Override
    public void trackStudentRegister(SignUpModel model) {
        // Builds the bundle from the sign-up model rather than from the cached user, so these
        // events do not depend on whether setContext has run since sign-up.
        Bundle bundle = AnalyticsBundles.signUpBundle(model);
        logEvent("Student_Register", bundle);
        // The same Bundle object is logged a second time under a second event name. Each sink
        // therefore receives it twice, once as Student_Register and once as
        // fb_mobile_complete_registration.
        logEvent("fb_mobile_complete_registration", bundle);
    }

    @Override
    public void trackUserAddedMyCourses(int coursesCount) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // trackUserAddedMyCoursesCount sends the same event name and keys, so the two methods
        // produce events the sinks cannot tell apart.
        bundle.putString("Courses_Count", TextFormatters.format(coursesCount));
        logEvent("User_Added_My_Courses", bundle);
    }

    @Override
    public void trackBeTutorStudentHomepage() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Be_tutor_student_homepage", bundle);
    }

    @Override
    public void trackStudentPickedTutorWithIndex(String origin, int index, int size, String tutorName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Origin", TextFormatters.format(origin));
        bundle.putString("Index", TextFormatters.format(index));
        // The list position and list size are both formatted ints, under Index and SIZE. For
        // example, a tutor picked third from a list of ten gives the formatter's output for 2 or
        // 3, depending on how the caller counts, with SIZE for 10.
        bundle.putString("SIZE", TextFormatters.format(size));
        bundle.putString("Tutor_Name", tutorName);
        logEvent("Student_Picked_Tutor", bundle);
    }

    @Override
    public void trackUserAddedCourseToCarousal(int coursesCount) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Courses_Count", TextFormatters.format(coursesCount));
        // Same shape as trackUserAddedMyCourses (a formatted Courses_Count) but logged under
        // User_Added_Course_To_Carousal.
        logEvent("User_Added_Course_To_Carousal", bundle);
    }

    @Override
    public void trackWhatDoYouStudy(String courseType, String selectedCourseId) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Both values are stored raw; the course id is a String here, not a number.
        bundle.putString("COURSE_TYPE", courseType);
        bundle.putString("SELECTED_COURSE_ID", selectedCourseId);
        logEvent("What_do_you_study", bundle);
    }

    @Override
    public void trackCompleteSubjectHomepage(String subjectName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("SUBJECT_NAME", subjectName);
        logEvent("Complete_subject_homepage", bundle);
    }

    @Override
    public void trackAddedPaymentInfo() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Sends only the person fields under the event name fb_mobile_add_payment_info.
        logEvent("fb_mobile_add_payment_info", bundle);
    }

    @Override
    public void trackStudentPurchasedPackage(String tutorName, String tutorGender, Double tutorRating, int tutorReviews, int tutorAboutSize, int tutorHoursTutored, int tutorStudentsTutored, String tutorUniversity, String tutorLocation, String tutorImageUrl, int packageId, String type, double packageTotalPrice, double packageMoneySaved, int packageNumberOfHours, double packagePricePerHour, double packageSaveUpTo) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putInt("Package_Id", packageId);
        bundle.putString("Tutor_Name", tutorName);
        bundle.putString("Tutor_Gender", tutorGender);
        // tutorRating is a boxed Double passed to putDouble, so it is unboxed here and a null
        // rating throws NullPointerException before anything is logged.
        bundle.putDouble("Tutor_Rating", tutorRating);
        bundle.putInt("Tutor_Reviews", tutorReviews);
        bundle.putInt("Tutor_About_Size", tutorAboutSize);
        bundle.putInt("Tutor_Hours_Tutored", tutorHoursTutored);
        bundle.putInt("Tutor_Students_Tutored", tutorStudentsTutored);
        bundle.putString("Tutor_University", tutorUniversity);
        bundle.putString("Tutor_Location", tutorLocation);
        bundle.putString("Tutor_Image_Url", tutorImageUrl);
        bundle.putString("Type", type);
        bundle.putDouble("Package_Total_Price", packageTotalPrice);
        bundle.putDouble("Package_Money_Saved", packageMoneySaved);
        bundle.putInt("Package_Number_Of_Hours", packageNumberOfHours);
        bundle.putDouble("Package_Price_Per_Hour", packagePricePerHour);
        bundle.putDouble("Package_Save_Up_To", packageSaveUpTo);
        // This bundle mixes typed values (ints and doubles) with raw strings, and it has no
        // Student_Hours_Studied key, unlike the otherwise similar trackStudentClickedContinue.
        logEvent("Student_Purchased_Package", bundle);
    }

    @Override
    public void trackClickCategoryHomepage(String categoryName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("CATEGORY_NAME", categoryName);
        // The category name is stored raw under CATEGORY_NAME.
        logEvent("Click_category_homepage", bundle);
    }

    @Override
    public void trackStudentClickedBookTutor(String tutorName, String courseName, String courseCode, String courseSource, String inExperiment, String variant) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Only Tutor_Name is formatted here. The course fields and the experiment keys
        // IN_EXPERIMENT and VARIANT are stored as given.
        bundle.putString("Tutor_Name", TextFormatters.format(tutorName));
        bundle.putString("Course_Name", courseName);
        bundle.putString("Course_Code", courseCode);
        bundle.putString("Course_Source", courseSource);
        bundle.putString("IN_EXPERIMENT", inExperiment);
        bundle.putString("VARIANT", variant);
        logEvent("Student_Clicked_Book_Tutor", bundle);
    }

    @Override
    public void trackStudentPickedCourse(String origin, String courseName, String courseCode, String courseSource) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Origin is formatted and the three course fields are raw, the same split as in
        // trackTutorListingPickedTutor.
        bundle.putString("Origin", TextFormatters.format(origin));
        bundle.putString("Course_Name", courseName);
        bundle.putString("Course_Code", courseCode);
        bundle.putString("Course_Source", courseSource);
        logEvent("Student_Picked_Course", bundle);
    }

    @Override
    public void trackUserAddedMyCoursesCount(int coursesCount) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Courses_Count", TextFormatters.format(coursesCount));
        // Sends the same event name and key as trackUserAddedMyCourses.
        logEvent("User_Added_My_Courses", bundle);
    }

    @Override
    public void trackStudentClickedPackage(int packageId, double packageTotalPrice, double packageMoneySaved, int packageNumberOfHours, double packagePricePerHour, double packageSaveUpTo) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putInt("Package_Id", packageId);
        bundle.putDouble("Package_Total_Price", packageTotalPrice);
        bundle.putDouble("Package_Money_Saved", packageMoneySaved);
        bundle.putInt("Package_Number_Of_Hours", packageNumberOfHours);
        bundle.putDouble("Package_Price_Per_Hour", packagePricePerHour);
        bundle.putDouble("Package_Save_Up_To", packageSaveUpTo);
        // Same six package keys as trackStudentSelectedPackageToBook, but here
        // Package_Number_Of_Hours stays an int.
        logEvent("Student_Clicked_Package", bundle);
    }

    @Override
    public void trackStudentReportsPackagePressed(int packageId) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The key is packageId in camel case, unlike Package_Id in the other package events.
        bundle.putInt("packageId", packageId);
        logEvent("Student_Reports_Package_Pressed", bundle);
    }

    @Override
    public void trackTutorRegister(SignUpModel model) {
        Bundle bundle = AnalyticsBundles.signUpBundle(model);
        // Like trackStudentRegister, this builds the bundle from the model and logs the same
        // bundle twice, here as Tutor_Register and then as fb_mobile_complete_registration.
        logEvent("Tutor_Register", bundle);
        logEvent("fb_mobile_complete_registration", bundle);
    }

    @Override
    public void trackTutorSubmitPage(boolean isPending) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Stored as a typed boolean rather than through TextFormatters.format.
        bundle.putBoolean("isPending", isPending);
        logEvent("Tutor_Submit_Page", bundle);
    }

    @Override
    public void trackStudentClickedContinue(String tutorName, String tutorGender, Double tutorRating, int tutorReviews, int tutorAboutSize, int tutorHoursTutored, int tutorStudentsTutored, String tutorUniversity, String tutorLocation, String tutorImageUrl, int packageId, String type, double packageTotalPrice, double packageMoneySaved, int packageNumberOfHours, double packagePricePerHour, double packageSaveUpTo) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putInt("Package_Id", packageId);
        bundle.putDouble("Package_Total_Price", packageTotalPrice);
        bundle.putDouble("Package_Money_Saved", packageMoneySaved);
        bundle.putInt("Package_Number_Of_Hours", packageNumberOfHours);
        bundle.putDouble("Package_Price_Per_Hour", packagePricePerHour);
        bundle.putDouble("Package_Save_Up_To", packageSaveUpTo);
        bundle.putString("Type", type);
        bundle.putString("Tutor_Name", tutorName);
        bundle.putString("Tutor_Gender", tutorGender);
        // The boxed tutorRating is unboxed into putDouble, so a null rating throws
        // NullPointerException before the event is logged.
        bundle.putDouble("Tutor_Rating", tutorRating);
        bundle.putInt("Tutor_Reviews", tutorReviews);
        bundle.putInt("Tutor_About_Size", tutorAboutSize);
        bundle.putInt("Tutor_Hours_Tutored", tutorHoursTutored);
        bundle.putInt("Tutor_Students_Tutored", tutorStudentsTutored);
        bundle.putString("Tutor_University", tutorUniversity);
        bundle.putString("Tutor_Location", tutorLocation);
        bundle.putString("Tutor_Image_Url", tutorImageUrl);
        // This reads the cached user directly. As in trackUserLeftSession, the key is left out
        // when no person is cached.
        if (user != null)
            bundle.putInt("Student_Hours_Studied", user.getHoursStudied());
        logEvent("Student_Clicked_Continue", bundle);
    }

    @Override
    public void trackTutorClickedSubmitSessionReport(String studentName, String courseName, String source, TutorReview review) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Student_Name", studentName);
        bundle.putString("Course_Name", courseName);
        // review is dereferenced for five keys, so the caller must pass a non-null TutorReview.
        // Student_Improved is typed boolean and RATING is typed int.
        bundle.putBoolean("Student_Improved", review.isStudentImproving());
        bundle.putString("Subjects_Covered", review.getCoveredSubjects());
        bundle.putInt("RATING", review.getStudentRating());
        bundle.putString("Rating_Justification", review.getReason());
        bundle.putString("Note", review.getNoteToStudent());
        bundle.putString("Source", source);
        logEvent("Tutor_Clicked_Submit_Session_Report", bundle);
    }

    @Override
    public void trackTutorDetailsViewBook(String tutorName, String courseName, String courseCode, String courseSource) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Tutor and course fields are stored raw. trackStudentClickedBookTutor formats the tutor
        // name for a similar booking event.
        bundle.putString("Tutor_Name", tutorName);
        bundle.putString("Course_Name", courseName);
        bundle.putString("Course_Code", courseCode);
        bundle.putString("Course_Source", courseSource);
        logEvent("Tutor_Details_View_Book", bundle);
    }

    @Override
    public void trackUserOpenedSessionScreen(String source, final Appointment appointment) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Source", TextFormatters.format(source));
        // The hours value comes from AnalyticsBundles.appointmentHoursUntil as a String.
        // trackUserLeftSession computes the same key inline.
        bundle.putString("Hours_Before_Booking", AnalyticsBundles.appointmentHoursUntil(appointment));
        logEvent("User_Opened_Session_Screen", bundle);
    }

    @Override
    public void trackTutorPackageSelected(final Tutor tutor, final com.caldetro.caldetro.api.model.Package pack, final String source) {
        // Flattens a tutor and a package into trackStudentClickedContinue. The source argument
        // fills the type parameter, the tutor's unique matches fill the students tutored count,
        // and pack.getPackageRatePerHour fills the price per hour. tutor, tutor.getPerson(), its
        // about-me text and pack are all dereferenced, so each must be non-null. For example, an
        // about-me of 120 characters gives Tutor_About_Size 120.
        trackStudentClickedContinue(tutor.getFullName(),
                tutor.getPerson().getGender(),
                tutor.getRating(),
                tutor.getReviewsCount(),
                tutor.getPerson().getAboutMe().length(),
                tutor.getHoursTutored(),
                tutor.getUniqueMatches(),
                tutor.getPerson().getAttendedUniversity(),
                tutor.getPerson().getPreferredLocation(),
                tutor.getPerson().getPersonImageUrl(),
                pack.getId(),
                source,
                pack.getPackageTotalPrice(),
                pack.getPackageMoneySaved(),
                pack.getPackageNumberOfHours(),
                pack.getPackageRatePerHour(),
                pack.getSaveUpTo());
    }

    @Override
    public void trackUserSplitCostCount(String source, int count) {
        final Bundle bundle = AnalyticsBundles.personBundle(user);
        // Count and Source are both formatted. The event name is User_Split_Cost, while
        // trackUserSplitCost sends User_Clicked_Split_Cost with no keys.
        bundle.putString("Count", TextFormatters.format(count));
        bundle.putString("Source", TextFormatters.format(source));
        logEvent("User_Split_Cost", bundle);
    }

    @Override
    public void trackSearchSuccess(String searchQuery, boolean success) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("fb_search_string", TextFormatters.format(searchQuery));
        // success is converted to text through TextFormatters.format, while
        // trackEventsNameSearched stores its success flag as a typed boolean.
        bundle.putString("fb_success", TextFormatters.format(success));
        logEvent("fb_mobile_search", bundle);
    }

    @Override
    public void trackAddedCreditCard() {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("Added_Credit_Card", bundle);
    }

    @Override
    public void trackNoTutorForCourse(String origin, String courseName) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Origin and Course_Name are stored raw here.
        bundle.putString("Origin", origin);
        bundle.putString("Course_Name", courseName);
        logEvent("No_Tutor_For_This_Course", bundle);
    }

    @Override
    public void trackChooseSessionType(String sessionType) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("SESSION_TYPE", sessionType);
        logEvent("Choose_session_type", bundle);
    }

    @Override
    public void trackPackageBooking(com.caldetro.caldetro.api.model.Package pack) {
        // Delegates to trackStudentSelectedPackageToBook. The price per hour comes from
        // pack.getRatePerHour, while trackTutorPackageSelected reads pack.getPackageRatePerHour,
        // so the two paths read different getters.
        trackStudentSelectedPackageToBook(pack.getId(),
                pack.getPackageTotalPrice(),
                pack.getPackageMoneySaved(),
                pack.getPackageNumberOfHours(),
                pack.getRatePerHour(),
                pack.getSaveUpTo());
    }

    @Override
    public void trackStudentReportsCourse(final HashMap<String, String> bookingSummary) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Copies every map entry into the bundle after the person fields, so a summary key that
        // matches a person key replaces the person value. Map iteration order does not affect the
        // result, because each key appears only once.
        for (Map.Entry<String, String> entry : bookingSummary.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        logEvent("Student_Reports_Course", bundle);
    }

    @Override
    public void trackStudentChatOnFeedbackReport(String tutorName, String courseName, String source, TutorReview review) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Tutor_Name", tutorName);
        bundle.putString("Course_Name", courseName);
        // Same review keys as trackTutorClickedSubmitSessionReport, with Tutor_Name in place of
        // Student_Name. review must be non-null.
        bundle.putBoolean("Student_Improved", review.isStudentImproving());
        bundle.putString("Subjects_Covered", review.getCoveredSubjects());
        bundle.putInt("RATING", review.getStudentRating());
        bundle.putString("Rating_Justification", review.getReason());
        bundle.putString("Note", review.getNoteToStudent());
        bundle.putString("Source", source);
        logEvent("Student_Clicked_Chat_On_Feedback_Report", bundle);
    }

    @Override
    public void trackTutorListingPickedTutor(String origin, int index, int size, String tutorName, String courseName, String courseCode, String courseSource) {

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Origin", TextFormatters.format(origin));
        bundle.putString("Index", TextFormatters.format(index));
        // Index and SIZE are formatted ints and the course fields are raw, matching
        // trackStudentPickedTutorWithIndex plus three course keys.
        bundle.putString("SIZE", TextFormatters.format(size));
        bundle.putString("Tutor_Name", tutorName);
        bundle.putString("Course_Name", courseName);
        bundle.putString("Course_Code", courseCode);
        bundle.putString("Course_Source", courseSource);
        logEvent("Tutor_Listing_View_Picked_Tutor", bundle);
    }

    @Override
    public void trackTutorListingViewBack(String courseName, String courseCode, String courseSource, boolean hasResults) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Course_Name", courseName);
        bundle.putString("Course_Code", courseCode);
        bundle.putString("Course_Source", courseSource);
        // hasResults is stored as a typed boolean under Tutor_Listing_Results.
        bundle.putBoolean("Tutor_Listing_Results", hasResults);
        logEvent("Tutor_Listing_View_Back", bundle);
    }

    @Override
    public void trackTutorClickedStudentImproved(String studentName, String courseName, boolean improved) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Student_Name", studentName);
        bundle.putString("Course_Name", courseName);
        bundle.putBoolean("Student_Improved", improved);
        logEvent("Tutor_Clicked_Student_Improved", bundle);
    }

    @Override
    public void trackUserLeftSession(String type, int bookingSessionsCount, final TutorCourse tutorCourse, final Appointment appointment) {

        // tutorCourse, its tutor, that tutor's person and appointment are all dereferenced below,
        // so each must be non-null. Unlike trackStudentClickedContinue, every value in this event
        // goes through TextFormatters.format.
        final Person person = tutorCourse.getTutor().getPerson();
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Type", TextFormatters.format(type));
        // The booking sessions count is recorded under the key Students_Left.
        bundle.putString("Students_Left", TextFormatters.format(bookingSessionsCount));
        bundle.putString("Tutor_Gender", TextFormatters.format(person.getGender()));
        // A null about-me gives 0 instead of throwing. For example, null gives 0 and a
        // 250-character text gives 250, both formatted as text.
        bundle.putString("Tutor_About_Size", TextFormatters.format(person.getAboutMe() == null ? 0 : person.getAboutMe().length()));
        bundle.putString("Tutor_Image_Url", TextFormatters.format(person.getPersonImageUrl()));
        bundle.putString("Tutor_Location", TextFormatters.format(person.getPreferredLocation()));
        bundle.putString("Tutor_Name", TextFormatters.format(person.getFullName()));
        bundle.putString("Tutor_University", TextFormatters.format(person.getAttendedUniversity()));
        bundle.putString("Tutor_Hours_Tutored", TextFormatters.format(tutorCourse.getTutor().getHoursTutored()));
        bundle.putString("Tutor_Students_Tutored", TextFormatters.format(tutorCourse.getTutor().getUniqueMatches()));
        // The stored rating is half of getRating. For example, a rating of 9 is stored as the
        // formatted value of 4.5.
        bundle.putString("Tutor_Rating", TextFormatters.format(tutorCourse.getTutor().getRating() / 2.0));
        bundle.putString("Tutor_Reviews", TextFormatters.format(tutorCourse.getTutor().getReviewsCount()));
        // Combines the appointment's date with its day of week and the 24-hour start time,
        // separated by one space, then formats the whole string.
        bundle.putString("Booking_Time", TextFormatters.format(TimeUtil.getDateWithDayOfWeek(appointment.getDate()) + " " + TimeUtil.get24FormatReadableFromHour(appointment)));

        if (user != null)
            bundle.putString("Student_Hours_Studied", TextFormatters.format(user.getHoursStudied()));

        // Whole hours from now until the appointment starts.
        final Long now = System.currentTimeMillis();
        // Long division truncates toward zero. For example, 5,400,000 ms ahead gives 1, and
        // 3,599,999 ms gives 0. An appointment already started gives a negative or zero value:
        // -4,000,000 ms gives -1 and -2,000,000 ms gives 0.
        bundle.putString("Hours_Before_Booking", TextFormatters.format((TimeUtil.getAppointmentTimestampInMillis(appointment) - now) / (1000 * 60 * 60)));
        // The appointment location goes under Booking_Location, formatted.
        bundle.putString("Booking_Location", TextFormatters.format(appointment.getLocationName()));
        logEvent("User_Left_Session", bundle);
    }

    @Override
    public void trackUserClickedEditSession(String source, Appointment appointment) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Source", TextFormatters.format(source));
        // Same helper and key as trackUserOpenedSessionScreen, logged under a different event
        // name.
        bundle.putString("Hours_Before_Booking", AnalyticsBundles.appointmentHoursUntil(appointment));
        logEvent("User_Clicked_Edit_Session", bundle);
    }

    @Override
    public void trackUserRequestedCourse(Course course, String source) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // course is dereferenced for three getters, so it must be non-null. All four values are
        // formatted.
        bundle.putString("Course_Name", TextFormatters.format(course.getCourseName()));
        bundle.putString("Course_Code", TextFormatters.format(course.getCourseCode()));
        bundle.putString("Course_Source", TextFormatters.format(course.getCourseSource()));
        bundle.putString("Source", TextFormatters.format(source));
        logEvent("User_Requested_Course", bundle);
    }

    @Override
    public void trackUserRepeatedSession(int count, String source) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Count", TextFormatters.format(count));
        // The source argument is stored under the key Type, not Source.
        bundle.putString("Type", TextFormatters.format(source));
        logEvent("User_Repeated_Session", bundle);
    }

    @Override
    public void trackUserClickedRevisionSession(String source, int location) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Source", TextFormatters.format(source));
        // The location argument is stored as a formatted position under Index.
        bundle.putString("Index", TextFormatters.format(location));
        logEvent("User_Clicked_Revision_Session", bundle);
    }

    @Override
    public void trackUserReviewed(int rating, boolean anonymous) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("RATING", TextFormatters.format(rating));
        // Both the rating and the anonymous flag are converted to text.
        // trackTutorClickedSubmitSessionReport stores its RATING as a typed int instead.
        bundle.putString("ANONYMOUS", TextFormatters.format(anonymous));
        logEvent("User_Reviewed", bundle);
    }

    @Override
    public void trackDripNotificationOpened(NotificationAction.NotificationCode code) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The notification code's enum constant name follows the prefix DRIP_. For example, a
        // constant named X gives DRIP_X. The event name is the same one
        // trackUserOpenedNotificationView sends.
        bundle.putString("Notification_Index", "DRIP_" + code.name());
        logEvent("User_Opened_Notification_View", bundle);
    }

    @Override
    public void trackAddAddressScreen() {
        final Bundle bundle = AnalyticsBundles.personBundle(user);
        logEvent("ADD_ADDRESS_SCREEN", bundle);
    }

    @Override
    public void trackSessionBooked(String type, double bookingTotal, boolean recurrent, int course, String courseName, String courseSource, double discount, double duration, String currency, final TutorCourse tutorCourse, final Appointment appointment) {
        // Only the person's full name is used from the tutor side. The course, courseName and
        // courseSource arguments do not reach the bundle.
        final Person person = tutorCourse.getTutor().getPerson();
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Type", TextFormatters.format(type));
        bundle.putString("Duration", TextFormatters.format(duration));
        // The formatted total, one space, then the currency string. For example, a total of 40.0
        // with currency EUR gives the formatter's text for 40.0 followed by " EUR".
        bundle.putString("Booking_Total", TextFormatters.format(bookingTotal) + " " + currency);
        bundle.putString("Recurrent", TextFormatters.format(recurrent));
        bundle.putString("Discount", TextFormatters.format(discount));
        bundle.putString("Tutor_Name", TextFormatters.format(person.getFullName()));
        bundle.putString("Booking_Time", TextFormatters.format(TimeUtil.getDateWithDayOfWeek(appointment.getDate()) + " " + TimeUtil.get24FormatReadableFromHour(appointment)));
        // Course_Name is read from appointment.getCourse(), which must be non-null, and is stored
        // without formatting.
        bundle.putString("Course_Name", appointment.getCourse().getCourseName());
        logEvent("Session_Booked", bundle);
    }

    @Override
    public void trackUserDidClickSearch(String source, String key) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The comparison is exact and case-sensitive, so only "TRUE" maps to Control, and values
        // such as "true" or "False" map to Test. A null source throws NullPointerException here.
        if (source.equals("TRUE")) {
            bundle.putString("VARIANT", "Control");
        } else {
            bundle.putString("VARIANT", "Test");
        }
        // The key argument becomes IN_EXPERIMENT, so the bundle has the same two experiment keys
        // as trackStudentClickedBookTutor.
        bundle.putString("IN_EXPERIMENT", key);
        logEvent("User_Did_Click_Search", bundle);
    }

    @Override
    public void trackEventsNameSearched(String searchQuery, boolean success) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Search_Query", searchQuery);
        // Stored as a typed boolean, unlike fb_success in trackSearchSuccess.
        bundle.putBoolean("Search_Successful", success);
        logEvent("Events_Name_Searched", bundle);
    }

    @Override
    public void trackClickOnHappeningHomepage(Long idAttr, String typeAttr) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // idAttr is a boxed Long unboxed into putLong, so a null id throws NullPointerException.
        // The typeAttr argument is stored as GROUPSESSION_NAME.
        bundle.putLong("GROUPSESSION_ID", idAttr);
        bundle.putString("GROUPSESSION_NAME", typeAttr);
        logEvent("Click_on_happening_homepage", bundle);
    }

    @Override
    public void trackChooseCourseType(String courseType) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // Same raw COURSE_TYPE key that trackWhatDoYouStudy uses.
        bundle.putString("COURSE_TYPE", courseType);
        logEvent("Choose_course_type", bundle);
    }

    @Override
    public void trackTutorAddCourses(boolean packageAdded) {
        Bundle bundle = AnalyticsBundles.personBundle(user);
        // packageAdded is stored as a typed boolean under the key SELECTED_PACKAGES.
        bundle.putBoolean("SELECTED_PACKAGES", packageAdded);
        logEvent("TUTOR_ADD_COURSES", bundle);
    }
}
