/*
 * Builds and resolves shareable deep links for the student app with the Branch SDK. Each share
 * method loads the signed-in student's profile, shows a progress dialog, sets the student's name
 * and email as the Branch identity, and then asks Branch for a short URL. The URL's metadata and
 * its $deep_link_path control parameter carry what is needed to reopen a screen, and the URL is
 * handed to the system share chooser. handleDeepLinks is the receiving side: it reads the same
 * keys back from the referring parameters, picks a target activity by path and reports to a
 * Callback. DialogHelper keeps dialog calls away from an invalid activity.
 */
package com.caldetro.caldetro.ui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.CategoryCourses;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Session;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.util.SearchIntentFactory;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.SelectPackageActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorProfileActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.payment.activity.PaymentActivity;
import com.caldetro.caldetro.ui.student.activity.CourseCategoryActivity;
import com.caldetro.caldetro.ui.student.activity.CourseFilesActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionAppointmentsActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionDetailsActivity;
import com.caldetro.caldetro.ui.student.activity.RevisionSessionDetailActivity;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

/**
 * All members are static and the class holds no state. The constants below are the shared
 * vocabulary between the methods that build links and handleDeepLinks, which reads them.
 */
public class DeepLinkHelper {

    /**
     * Values of the $deep_link_path control parameter. handleDeepLinks switches on these strings,
     * so a link built with one of them lands in the matching case, and any other string falls to
     * the default case.
     */
    private static final String DEEP_LINK_PATH_TUTOR_PROFILE_VALUE_WITH_COURSE = "tutor_with_course";
    private static final String DEEP_LINK_PATH_GROUP_VALUE = "group";
    private static final String DEEP_LINK_PATH_TUTOR_PROFILE_VALUE = "tutor";
    private static final String DEEP_LINK_PATH_CRASH_COURSE_VALUE = "crash_course";
    private static final String DEEP_LINK_PATH_GROUP_SESSION_VALUE = "group_session";
    /**
     * Set by shareSession. On the receiving side this path opens GroupSessionAppointmentsActivity
     * with both the group session id and the session id.
     */
    private static final String DEEP_LINK_PATH_SESSION_VALUE = "group_session_details";
    private static final String DEEP_LINK_PATH_PROMO_CODE_VALUE = "promo";
    private static final String DEEP_LINK_PATH_NOTES_VALUE = "notes";
    private static final String DEEP_LINK_PATH_CHAT_NOW_VALUE = "chat_now";
    private static final String DEEP_LINK_PATH_BOOK_NOW_VALUE = "book_now";
    private static final String DEEP_LINK_PATH_SEARCH_COURSE_VALUE = "search_course";
    private static final String DEEP_LINK_PATH_LIST_COURSES_VALUE = "list_courses";
    private static final String DEEP_LINK_PATH_TUTORS_LISTING_VALUE = "tutors_listing";
    private static final String DEEP_LINK_PATH_CATEGORY_LISTING_VALUE = "category_listing";

    //keys
    private static final String APPOINTMENT_ID = "APPOINTMENT_ID";
    /**
     * These keys name metadata fields inside a link. Many of them are also reused as the intent
     * extra name the target activity receives, so changing one string affects both the link format
     * and the receiving screen.
     */
    private static final String DIALOG_ID = "DIALOG_ID";
    private static final String GROUP_SESSION_ID = "GROUP_SESSION_ID";
    private static final String SESSION_ID = "SESSION_ID";
    private static final String TUTOR_ID = "TUTOR_ID";
    /**
     * Public, unlike most keys, so code outside this class can use the same name; the promo case
     * delivers the code to PaymentActivity under this extra.
     */
    public static final String PROMO_CODE = "PROMO_CODE";
    private static final String BUNDLE_ID = "BUNDLE_ID";
    private static final String COURSE_ID = "COURSE_ID";
    /**
     * RATE and CURRENCY_SYMBOL are public as well. They travel in tutor-profile links only when a
     * course was given.
     */
    public static final String RATE = "RATE";
    public static final String CURRENCY_SYMBOL = "CURRENCY_SYMBOL";
    private static final String COURSE = "COURSE";
    private static final String SESSION_TYPE = "SESSION_TYPE";
    private static final String COURSES = "COURSES";
    private static final String CURRICULUM = "CURRICULUM";
    private static final String GRADE = "GRADE";
    private static final String CATEGORY_COURSES = "CATEGORY_COURSES";

    /**
     * Passed to LinkProperties.setFeature to label which share action produced a link;
     * handleDeepLinks never reads them. inviteToAppointment and shareGroupSession use the same
     * label and are told apart only by their path.
     */
    private static final String SHARING_GROUP_SESSION_KEY = "Sharing group session";
    private static final String SHARING_SESSION_KEY = "Sharing session";
    private static final String SHARING_PROMO_CODE_KEY = "Sharing promo code";
    private static final String SHARING_TUTOR_PROFILE_KEY = "Sharing tutor profile";
    private static final String SHARING_CRASH_COURSE_KEY = "Sharing crash course";
    /**
     * Set as the preview image of every link this class generates.
     */
    private static final String CALDETRO_IMAGE_URL = "https://www.caldetro.com/img/logo/logo.png";

    //interface to be notified when deep links are retrieved
    public interface Callback {
        /**
         * Called once the referring parameters arrived without error, whichever case matched, even
         * when that case started no activity.
         */
        void onDeepLinksHandled();

        /**
         * Called when Branch reports an error from session initialisation; no activity is started
         * in that case.
         */
        void onFailure();
    }

    /**
     * Starts a Branch session and routes on the $deep_link_path of the link that opened the app.
     * The routing runs inside the listener passed to initSession, so it happens when Branch
     * delivers the parameters, not necessarily before this method returns. notifyCaller only
     * matters in the default case.
     */
    public static void handleDeepLinks(final Context context, boolean notifyCaller, final Callback callback) {
        Branch branchInstance = Branch.getInstance();

        // Without a Branch instance the method returns at once and neither Callback method is
        // invoked, so a caller waiting on the Callback hears nothing.
        if (branchInstance == null) {
            return;
        }

        branchInstance.initSession((referringParams, error) -> {
            if (error == null) {
                // optString returns an empty string when the path is missing, so an ordinary
                // launch reaches the default case instead of throwing.
                switch (referringParams.optString("$deep_link_path")) {
                    case DEEP_LINK_PATH_TUTOR_PROFILE_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("STUDENT_VIEW_TUTOR_PROFILE");
                        Intent tutorIntent = new Intent(context, TutorProfileActivity.class);
                        // For absent keys, optLong, optDouble and optString return 0, NaN and an
                        // empty string. optLong and optDouble also parse the string values the
                        // share methods write, so "42" becomes 42.
                        Long tutorId = referringParams.optLong(TUTOR_ID);
                        Long courseId = referringParams.optLong(COURSE_ID);
                        double rate = referringParams.optDouble(RATE);
                        String teachingMethod = referringParams.optString("TEACHING_METHOD");
                        String currencySymbol = referringParams.optString(CURRENCY_SYMBOL);
                        tutorIntent.putExtra(TUTOR_ID, tutorId);
                        tutorIntent.putExtra(COURSE_ID, courseId);
                        tutorIntent.putExtra(RATE, rate);
                        tutorIntent.putExtra(CURRENCY_SYMBOL, currencySymbol);
                        tutorIntent.putExtra("TEACHING_METHOD", teachingMethod);
                        context.startActivity(tutorIntent);
                        break;
                    case DEEP_LINK_PATH_GROUP_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("APPOINTMENT");
                        Intent appointmentIntent = new Intent(context, SessionActivity.class);
                        // inviteToAppointment wrote the id as a string; optLong turns it back into
                        // a number, and a missing id becomes 0 rather than null.
                        appointmentIntent.putExtra(APPOINTMENT_ID, Long.valueOf(referringParams.optLong(APPOINTMENT_ID)));
                        context.startActivity(appointmentIntent);
                        break;
                    case DEEP_LINK_PATH_GROUP_SESSION_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("GROUP_SESSION");
                        Intent groupSessionIntent = new Intent(context, GroupSessionDetailsActivity.class);
                        // Group session ids stay strings end to end, exactly as shareGroupSession
                        // wrote them with String.valueOf.
                        groupSessionIntent.putExtra(GROUP_SESSION_ID, referringParams.optString(GROUP_SESSION_ID));
                        context.startActivity(groupSessionIntent);
                        break;
                    case DEEP_LINK_PATH_SESSION_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("SESSION");
                        Intent sessionIntent = new Intent(context, GroupSessionAppointmentsActivity.class);
                        String groupSessionId = referringParams.optString(GROUP_SESSION_ID);
                        String sessionId = referringParams.optString(SESSION_ID);
                        sessionIntent.putExtra(GROUP_SESSION_ID, groupSessionId);
                        sessionIntent.putExtra(SESSION_ID, sessionId);
                        context.startActivity(sessionIntent);
                        break;
                    // Unlike every other named case, the promo path records no analytics event.
                    case DEEP_LINK_PATH_PROMO_CODE_VALUE:
                        Intent promoCodeIntent = new Intent(context, PaymentActivity.class);
                        promoCodeIntent.putExtra(PROMO_CODE, referringParams.optString(PROMO_CODE));
                        context.startActivity(promoCodeIntent);
                        break;
                    case DEEP_LINK_PATH_NOTES_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("NOTES");
                        Intent courseFilesIntent = new Intent(context, CourseFilesActivity.class);
                        // ~referring_link is a Branch-supplied parameter holding the link that
                        // opened the app. It is forwarded to the files screen under SHARE_LINK.
                        String referringLink = referringParams.optString("~referring_link");
                        // The COURSE value is JSON text that Gson turns into a Course. Putting it
                        // into the intent requires Course to be Serializable or Parcelable.
                        Course course = new Gson().fromJson(referringParams.optString(COURSE), Course.class);

                        courseFilesIntent.putExtra(COURSE, course);
                        courseFilesIntent.putExtra("SHARE_LINK", referringLink);
                        context.startActivity(courseFilesIntent);
                        break;
                    case DEEP_LINK_PATH_CRASH_COURSE_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("REVISION_SESSION");
                        Intent bundleIntent = new Intent(context, RevisionSessionDetailActivity.class);
                        bundleIntent.putExtra(BUNDLE_ID, referringParams.optString(BUNDLE_ID));
                        context.startActivity(bundleIntent);
                        break;
                    case DEEP_LINK_PATH_CHAT_NOW_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("EMAIL_CHAT_NOW");
                        Intent chatIntent = new Intent(context, ChatActivity.class);

                        // A chat link without a usable DIALOG_ID starts nothing, but
                        // onDeepLinksHandled is still called after the switch.
                        if (referringParams.has(DIALOG_ID) && !referringParams.isNull(DIALOG_ID)) {
                            chatIntent.putExtra(DIALOG_ID, referringParams.optString(DIALOG_ID));
                            context.startActivity(chatIntent);
                        }
                        break;
                    case DEEP_LINK_PATH_BOOK_NOW_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("EMAIL_BOOK_NOW");
                        Intent intent = new Intent(context, SelectPackageActivity.class);
                        if (referringParams.has(APPOINTMENT_ID) && !referringParams.isNull(APPOINTMENT_ID)) {
                            // Here the id is read as a string and parsed, so "1024" becomes 1024L.
                            // It is delivered under APPOINTMENT_NOTIF_KEY, not APPOINTMENT_ID, and
                            // a link without the id opens nothing.
                            Long appointmentId = Long.valueOf(referringParams.optString(APPOINTMENT_ID));
                            intent.putExtra("APPOINTMENT_NOTIF_KEY", appointmentId);
                            context.startActivity(intent);
                        }
                        break;
                    case DEEP_LINK_PATH_SEARCH_COURSE_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("EMAIL_PROMO_CODE");
                        // When educationalPreference is present, the search intent is built from
                        // it plus the university, curriculum and grade ids, each defaulting to 0
                        // through optInt when absent. Without it the user lands on MainActivity.
                        if (referringParams.has("educationalPreference") && !referringParams.isNull("educationalPreference")) {
                            String educationalPreference = referringParams.optString("educationalPreference");
                            int universityId = referringParams.optInt("universityId");
                            int curriculumId = referringParams.optInt("curriculumId");
                            int gradeId = referringParams.optInt("gradeId");
                            // SearchIntentFactory decides which screen to open; this case only
                            // starts the intent it returns.
                            Intent searchIntent = SearchIntentFactory.getInstance().createSearchIntent(context, educationalPreference, universityId, curriculumId, gradeId);

                            context.startActivity(searchIntent);
                        } else {
                            Intent searchIntent = new Intent(context, MainActivity.class);
                            context.startActivity(searchIntent);
                        }
                        break;
                    case DEEP_LINK_PATH_LIST_COURSES_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("PORTAL_RECOMMENDED_COURSES_LISTING");
                        // Needs both CURRICULUM and GRADE. Their JSON values are deserialised with
                        // Gson and only their ids are used. The search is fixed to the school
                        // preference with university id 0.
                        if (referringParams.has(GRADE) && referringParams.has(CURRICULUM)) {
                            Curriculum curriculum = new Gson().fromJson(referringParams.optString(CURRICULUM), Curriculum.class);
                            Grade grade = new Gson().fromJson(referringParams.optString(GRADE), Grade.class);
                            Intent searchIntent = SearchIntentFactory.getInstance().createSearchIntent(context, Person.Preference.SCHOOL.getValue(), 0, curriculum.getId(), grade.getId());

                            context.startActivity(searchIntent);
                        } else {
                            Intent searchIntent = new Intent(context, MainActivity.class);
                            context.startActivity(searchIntent);
                        }
                        break;
                    case DEEP_LINK_PATH_TUTORS_LISTING_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("PORTAL_TUTORS_LISTING");
                        // Needs both COURSE and SESSION_TYPE. The session type is forwarded under
                        // the same TEACHING_METHOD extra that the tutor-profile case uses.
                        if (referringParams.has(COURSE) && referringParams.has(SESSION_TYPE)) {
                            Course courseParam = new Gson().fromJson(referringParams.optString(COURSE), Course.class);
                            String teachingMtd = referringParams.optString(SESSION_TYPE);
                            Intent searchIntent = new Intent(context, TutorsListingActivity.class);
                            searchIntent.putExtra(COURSE, courseParam);
                            searchIntent.putExtra("TEACHING_METHOD", teachingMtd);
                            context.startActivity(searchIntent);
                        } else {
                            Intent searchIntent = new Intent(context, MainActivity.class);
                            context.startActivity(searchIntent);

                        }
                        break;
                    case DEEP_LINK_PATH_CATEGORY_LISTING_VALUE:
                        AnalyticsTracker.getInstance(context).trackUserDeeplink("PORTAL_CATEGORY_LISTING");

                        // The category payload is deserialised from JSON and delivered under the
                        // CATEGORY extra; without it the user falls back to MainActivity.
                        if (referringParams.has(CATEGORY_COURSES)) {
                            CategoryCourses categoryCourses = new Gson().fromJson(referringParams.optString(CATEGORY_COURSES), CategoryCourses.class);
                            Intent categoryListingIntent = new Intent(context, CourseCategoryActivity.class);
                            categoryListingIntent.putExtra("CATEGORY", categoryCourses);
                            context.startActivity(categoryListingIntent);
                        } else {
                            Intent searchIntent = new Intent(context, MainActivity.class);
                            context.startActivity(searchIntent);
                        }
                        break;
                    // Reached for unknown or absent paths. The intent is built every time but
                    // started only when notifyCaller is false; with notifyCaller true nothing is
                    // opened here, and navigation is left to the caller's onDeepLinksHandled.
                    default:
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        if (!notifyCaller) {
                            context.startActivity(mainIntent);
                        }
                        break;
                }

                callback.onDeepLinksHandled();

            } else {
                callback.onFailure();
            }
        });
    }

    /**
     * Shares a link to an appointment; the group case in handleDeepLinks reads APPOINTMENT_ID back
     * and opens SessionActivity. Preconditions: context is an AppCompatActivity, and the
     * appointment's course and tutor person are non-null, since their names are read directly.
     */
    public static void inviteToAppointment(Context context, Appointment appointment) {
        StudentRepository studentRepository = new StudentRepository(context);
        Student student = studentRepository.getStudentProfile();
        // With no stored profile or person the method logs and returns before any dialog exists,
        // so nothing needs dismissing.
        if (student == null || student.getPerson() == null) {
            ErrorLogger.logMessage(DeepLinkHelper.class.getSimpleName() + " student or student.person is null, can't invite to appointment. Might be user isn't signed in.");
            return;
        }

        // The dialog is shown before the link request and dismissed in both branches of its
        // callback, so it never outlives the request.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(R.string.loading));
        dialog.setMessage(context.getString(R.string.please_wait));
        // showDialog casts context to Activity and skips showing when ActivityUtil.isValidActivity
        // rejects it; the later dismiss goes through the same check.
        DialogHelper.showDialog(context, dialog);

        Person studentPerson = student.getPerson();
        String personName = studentPerson.getFirstName();
        String courseName = appointment.getCourse().getCourseName();
        String tutorName = appointment.getTutor().getPerson().getFirstName();
        String userEmail = studentPerson.getFirstName() + " " + studentPerson.getLastName() + " <" + studentPerson.getEmail() + ">";
        Branch.getInstance().setIdentity(userEmail);

        BranchUniversalObject linkBuilder = new BranchUniversalObject();
        linkBuilder.setTitle(context.getString(R.string.person_invited_you_to_group_session, personName));
        linkBuilder.setContentDescription(context.getString(R.string.group_session_content_description, personName, courseName, tutorName));
        linkBuilder.setContentImageUrl(CALDETRO_IMAGE_URL);
        linkBuilder.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        // Metadata travels inside the link and comes back as referring parameters. The id is
        // stored as a string, and handleDeepLinks restores it with optLong.
        linkBuilder.addContentMetadata(APPOINTMENT_ID, String.valueOf(appointment.getId()));

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("Caldetro Android App");
        linkProperties.setFeature(SHARING_GROUP_SESSION_KEY);
        // This control parameter selects the case in handleDeepLinks; "group" leads to
        // SessionActivity.
        linkProperties.addControlParameter("$deep_link_path", DEEP_LINK_PATH_GROUP_VALUE);


        // On success the dialog is dismissed before the chooser opens with the URL. On failure it
        // is dismissed and a short toast asks the user to check the connection.
        linkBuilder.generateShortUrl(context, linkProperties, (url, error) -> {
            if (error == null) {
                DialogHelper.dismissDialog(context, dialog);
                // Open the share chooser with the generated link
                ShareCompat.IntentBuilder sharingIntent = ShareCompat.IntentBuilder.from((AppCompatActivity) context);
                sharingIntent.setText(url);
                sharingIntent.setType("text/plain");
                // The plain-text payload is only the short URL; the title and description travel
                // inside the link.
                sharingIntent.startChooser();
            } else {
                DialogHelper.dismissDialog(context, dialog);
                Toast.makeText(context, context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shares a group session; the group_session case opens GroupSessionDetailsActivity with
     * GROUP_SESSION_ID. The title reuses the crash-course invitation resource, filled with the
     * sharer's first name and the group session's name.
     */
    public static void shareGroupSession(Context context, GroupSession groupSession) {
        StudentRepository studentRepository = new StudentRepository(context);
        Student student = studentRepository.getStudentProfile();
        if (student == null || student.getPerson() == null) {
            ErrorLogger.logMessage(DeepLinkHelper.class.getSimpleName() + " student or student.person is null, can't share promo code. Might be user isn't signed in.");
            return;
        }

        Person studentPerson = student.getPerson();

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(R.string.loading));
        dialog.setMessage(context.getString(R.string.please_wait));
        DialogHelper.showDialog(context, dialog);

        String userEmail = studentPerson.getFirstName() + " " + studentPerson.getLastName() + " <" + studentPerson.getEmail() + ">";
        Branch.getInstance().setIdentity(userEmail);

        BranchUniversalObject linkBuilder = new BranchUniversalObject();
        linkBuilder.setTitle(context.getString(R.string.person_invited_you_to_crash_course, studentPerson.getFirstName(), groupSession.getGroupSessionName()));
        linkBuilder.setContentDescription(context.getString(R.string.group_session_desc_deep_link, studentPerson.getFirstName(), groupSession.getGroupSessionDescription()));
        linkBuilder.setContentImageUrl(CALDETRO_IMAGE_URL);
        linkBuilder.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        // Only the id is embedded, so the receiving screen gets this string and not the group
        // session object.
        linkBuilder.addContentMetadata(GROUP_SESSION_ID, String.valueOf(groupSession.getId()));

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("Caldetro Android App");
        linkProperties.setFeature(SHARING_GROUP_SESSION_KEY);
        linkProperties.addControlParameter("$deep_link_path", DEEP_LINK_PATH_GROUP_SESSION_VALUE);


        linkBuilder.generateShortUrl(context, linkProperties, (url, error) -> {
            if (error == null) {
                DialogHelper.dismissDialog(context, dialog);
                // Open the share chooser with the generated link
                ShareCompat.IntentBuilder sharingIntent = ShareCompat.IntentBuilder.from((AppCompatActivity) context);
                sharingIntent.setText(url);
                sharingIntent.setType("text/plain");
                sharingIntent.startChooser();

            } else {
                DialogHelper.dismissDialog(context, dialog);
                Toast.makeText(context, context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shares a promo code; the promo case hands PROMO_CODE to PaymentActivity. The title and
     * description are built from literal English text rather than string resources.
     */
    public static void sharePromoCode(Context context, String promoCode) {
        StudentRepository studentRepository = new StudentRepository(context);
        Student student = studentRepository.getStudentProfile();
        if (student == null || student.getPerson() == null) {
            ErrorLogger.logMessage(DeepLinkHelper.class.getSimpleName() + " student or student.person is null, can't share promo code. Might be user isn't signed in.");
            return;
        }

        Person studentPerson = student.getPerson();

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(R.string.loading));
        dialog.setMessage(context.getString(R.string.please_wait));
        DialogHelper.showDialog(context, dialog);

        String userEmail = studentPerson.getFirstName() + " " + studentPerson.getLastName() + " <" + studentPerson.getEmail() + ">";
        Branch.getInstance().setIdentity(userEmail);

        BranchUniversalObject linkBuilder = new BranchUniversalObject();
        // For a first name "Sam" the title reads "Redeem Sam's promo code".
        linkBuilder.setTitle("Redeem " + studentPerson.getFirstName() + "'s promo code");
        linkBuilder.setContentDescription("You were invited to redeem this promo code by " + studentPerson.getFirstName());
        linkBuilder.setContentImageUrl(CALDETRO_IMAGE_URL);
        linkBuilder.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        // The code itself is the metadata value; no id lookup happens on either side.
        linkBuilder.addContentMetadata(PROMO_CODE, promoCode);

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("Caldetro Android App");
        linkProperties.setFeature(SHARING_PROMO_CODE_KEY);
        linkProperties.addControlParameter("$deep_link_path", DEEP_LINK_PATH_PROMO_CODE_VALUE);


        linkBuilder.generateShortUrl(context, linkProperties, (url, error) -> {
            if (error == null) {
                DialogHelper.dismissDialog(context, dialog);
                // Open the share chooser with the generated link
                ShareCompat.IntentBuilder sharingIntent = ShareCompat.IntentBuilder.from((AppCompatActivity) context);
                sharingIntent.setText(url);
                sharingIntent.setType("text/plain");
                sharingIntent.startChooser();

            } else {
                DialogHelper.dismissDialog(context, dialog);
                Toast.makeText(context, context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shares a revision session identified by bundleId; the crash_course case passes BUNDLE_ID on
     * to RevisionSessionDetailActivity. tutorName, courseName and bundleName only fill the title
     * and description and are not sent in the metadata.
     */
    public static void shareRevisionSession(Context context, String bundleId, String tutorName, String courseName, String bundleName) {
        StudentRepository studentRepository = new StudentRepository(context);
        Student student = studentRepository.getStudentProfile();
        if (student == null || student.getPerson() == null) {
            ErrorLogger.logMessage(DeepLinkHelper.class.getSimpleName() + " student or student.person is null, can't share promo code. Might be user isn't signed in.");
            return;
        }

        Person studentPerson = student.getPerson();

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(R.string.loading));
        dialog.setMessage(context.getString(R.string.please_wait));
        DialogHelper.showDialog(context, dialog);

        String userEmail = studentPerson.getFirstName() + " " + studentPerson.getLastName() + " <" + studentPerson.getEmail() + ">";
        Branch.getInstance().setIdentity(userEmail);

        BranchUniversalObject linkBuilder = new BranchUniversalObject();
        // bundleName fills the second slot of the same title resource that shareGroupSession and
        // shareSession use.
        linkBuilder.setTitle(context.getString(R.string.person_invited_you_to_crash_course, studentPerson.getFirstName(), bundleName));
        linkBuilder.setContentDescription(context.getString(R.string.crash_course_content_description, studentPerson.getFirstName(), courseName, tutorName));
        linkBuilder.setContentImageUrl(CALDETRO_IMAGE_URL);
        linkBuilder.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        linkBuilder.addContentMetadata(BUNDLE_ID, bundleId);

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("Caldetro Android App");
        linkProperties.setFeature(SHARING_CRASH_COURSE_KEY);
        linkProperties.addControlParameter("$deep_link_path", DEEP_LINK_PATH_CRASH_COURSE_VALUE);


        linkBuilder.generateShortUrl(context, linkProperties, (url, error) -> {
            if (error == null) {
                DialogHelper.dismissDialog(context, dialog);
                // Open the share chooser with the generated link
                ShareCompat.IntentBuilder sharingIntent = ShareCompat.IntentBuilder.from((AppCompatActivity) context);
                sharingIntent.setText(url);
                sharingIntent.setType("text/plain");
                sharingIntent.startChooser();

            } else {
                DialogHelper.dismissDialog(context, dialog);
                Toast.makeText(context, context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shares one session inside a group session. Both ids are embedded, and the
     * group_session_details path makes handleDeepLinks pass both on as strings.
     */
    public static void shareSession(Context context, GroupSession groupSession, Session session) {
        StudentRepository studentRepository = new StudentRepository(context);
        Student student = studentRepository.getStudentProfile();
        if (student == null || student.getPerson() == null) {
            ErrorLogger.logMessage(DeepLinkHelper.class.getSimpleName() + " student or student.person is null, can't share promo code. Might be user isn't signed in.");
            return;
        }

        Person studentPerson = student.getPerson();

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(R.string.loading));
        dialog.setMessage(context.getString(R.string.please_wait));
        DialogHelper.showDialog(context, dialog);

        String userEmail = studentPerson.getFirstName() + " " + studentPerson.getLastName() + " <" + studentPerson.getEmail() + ">";
        Branch.getInstance().setIdentity(userEmail);

        BranchUniversalObject linkBuilder = new BranchUniversalObject();
        // The text comes from the session's own name and description; the group session
        // contributes only its id.
        linkBuilder.setTitle(context.getString(R.string.person_invited_you_to_crash_course, studentPerson.getFirstName(), session.getSessionName()));
        linkBuilder.setContentDescription(context.getString(R.string.group_session_desc_deep_link, studentPerson.getFirstName(), session.getSessionDescription()));
        linkBuilder.setContentImageUrl(CALDETRO_IMAGE_URL);
        linkBuilder.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        linkBuilder.addContentMetadata(GROUP_SESSION_ID, String.valueOf(groupSession.getId()));
        linkBuilder.addContentMetadata(SESSION_ID, String.valueOf(session.getId()));

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("Caldetro Android App");
        linkProperties.setFeature(SHARING_SESSION_KEY);
        linkProperties.addControlParameter("$deep_link_path", DEEP_LINK_PATH_SESSION_VALUE);


        linkBuilder.generateShortUrl(context, linkProperties, (url, error) -> {
            if (error == null) {
                DialogHelper.dismissDialog(context, dialog);
                // Open the share chooser with the generated link
                ShareCompat.IntentBuilder sharingIntent = ShareCompat.IntentBuilder.from((AppCompatActivity) context);
                sharingIntent.setText(url);
                sharingIntent.setType("text/plain");
                sharingIntent.startChooser();

            } else {
                DialogHelper.dismissDialog(context, dialog);
                Toast.makeText(context, context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shares a tutor profile. isTutor picks a generic self-description; otherwise the text names
     * the tutor and, when a course is given, the course and the rate formatted with
     * currencySymbol. Fields are written through ContentMetadata custom metadata, and the tutor
     * case in handleDeepLinks reads them back by the same keys.
     */
    public static void shareTutorProfile(Context context, boolean isTutor, String tutorName, Long tutorId, Course course, String currencySymbol, double rate, String teachingMethod) {
        StudentRepository studentRepository = new StudentRepository(context);
        Student student = studentRepository.getStudentProfile();
        if (student == null || student.getPerson() == null) {
            ErrorLogger.logMessage(DeepLinkHelper.class.getSimpleName() + " student or student.person is null, can't share tutor profile. Might be user isn't signed in.");
            return;
        }

        Person studentPerson = student.getPerson();

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(R.string.loading));
        dialog.setMessage(context.getString(R.string.please_wait));
        DialogHelper.showDialog(context, dialog);

        String description;
        // isTutor takes precedence even when a course is supplied. Otherwise a course adds the
        // course name and the formatted rate, and without a course only the tutor name is used.
        if (isTutor) {
            description = context.getString(R.string.tutor_sharing_profile_description);
        } else if (course != null) {
            // The formatted rate appears only in this description; the metadata below carries the
            // raw rate.
            description = context.getString(R.string.student_sharing_tutor_profile_with_course, tutorName, course.getCourseName(), CurrencyUtil.formatCurrency(currencySymbol, rate, false));
        } else {
            description = context.getString(R.string.student_sharing_tutor_profile, tutorName);
        }

        String userEmail = studentPerson.getFirstName() + " " + studentPerson.getLastName() + " <" + studentPerson.getEmail() + ">";
        Branch.getInstance().setIdentity(userEmail);

        BranchUniversalObject linkBuilder = new BranchUniversalObject();
        LinkProperties linkProperties = new LinkProperties();

        // The branches differ only in metadata. With a course, COURSE_ID, RATE and CURRENCY_SYMBOL
        // are added; for example, rate 25.0 is written as "25.0" and read back by optDouble as
        // 25.0. Without a course the reader gets COURSE_ID 0, RATE NaN and an empty currency
        // symbol.
        if (course != null) {
            linkBuilder.setTitle("Open " + tutorName + "'s profile");
            linkBuilder.setContentDescription(description);
            linkBuilder.setContentImageUrl(CALDETRO_IMAGE_URL);
            linkBuilder.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            ContentMetadata metadata = new ContentMetadata();
            metadata.addCustomMetadata("TEACHING_METHOD", teachingMethod);
            metadata.addCustomMetadata(TUTOR_ID, String.valueOf(tutorId));
            metadata.addCustomMetadata(COURSE_ID, String.valueOf(course.getId()));
            metadata.addCustomMetadata(RATE, String.valueOf(rate));
            // String.valueOf turns a null currencySymbol into the text "null".
            metadata.addCustomMetadata(CURRENCY_SYMBOL, String.valueOf(currencySymbol));
            linkBuilder.setContentMetadata(metadata);
        } else {
            linkBuilder.setTitle("Open " + tutorName + "'s profile");
            linkBuilder.setContentDescription(description);
            linkBuilder.setContentImageUrl(CALDETRO_IMAGE_URL);
            linkBuilder.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            ContentMetadata metadata = new ContentMetadata();
            metadata.addCustomMetadata("TEACHING_METHOD", teachingMethod);
            metadata.addCustomMetadata(TUTOR_ID, String.valueOf(tutorId));
            linkBuilder.setContentMetadata(metadata);
        }

        linkProperties.setChannel("Caldetro Android App");
        linkProperties.setFeature(SHARING_TUTOR_PROFILE_KEY);
        // The path is the same with or without a course, so the receiver tells the two apart only
        // by which metadata fields are present.
        linkProperties.addControlParameter("$deep_link_path", DEEP_LINK_PATH_TUTOR_PROFILE_VALUE);

        linkBuilder.generateShortUrl(context, linkProperties, (url, error) -> {
            if (error == null) {
                DialogHelper.dismissDialog(context, dialog);
                // Open the share chooser with the generated link
                ShareCompat.IntentBuilder sharingIntent = ShareCompat.IntentBuilder.from((AppCompatActivity) context);
                sharingIntent.setText(url);
                sharingIntent.setType("text/plain");
                sharingIntent.startChooser();

            } else {
                // When link generation fails, the only signal is the toast; the share chooser is
                // not opened.
                DialogHelper.dismissDialog(context, dialog);
                Toast.makeText(context, context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
