/*
 * Runs the payment stage of a booking, either for hourly sessions or for a lesson package,
 * depending on the TRACK_KEY extra. onCreate copies the extras into fields, puts a payment step
 * fragment in the container and sets up the toolbar. The bottom button forwards clicks to the
 * current step, and the step reports back through the BookingStepListener callbacks. onStepViewed
 * opens the payment bottom sheet. onStepPaused sends the booking, edit, revision join or package
 * purchase with Retrofit. A success opens a confirmation screen or pushes a purchased-package
 * step, and also sets the REFRESH_HOME preference. Every request callback reads the fields filled
 * in onCreate and clears the bottom sheet's loading state.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentsList;
import com.caldetro.caldetro.api.model.BookingModel;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Invitee;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.Loyalty;
import com.caldetro.caldetro.api.model.PackagePurchased;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.UserActivityLoggingModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.instant_messaging.model.ChatInfo;
import com.caldetro.caldetro.storage.cache.CacheManager;
import com.caldetro.caldetro.storage.PromoCache;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.fragment.BookingPaymentFragment;
import com.caldetro.caldetro.ui.booking.fragment.BookingPhoneNumberFragment;
import com.caldetro.caldetro.ui.booking.fragment.PackagePurchasedFragment;
import com.caldetro.caldetro.ui.booking.fragment.PaymentBottomSheetFragment;
import com.caldetro.caldetro.ui.booking.util.BookingStepFragment;
import com.caldetro.caldetro.ui.booking.util.BookingStepListener;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DiscountHelper;
import com.caldetro.caldetro.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingStepsActivity extends AppCompatActivity implements BookingStepListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Dot animation that setLoading shows in place of the button label while a package purchase is
     * running.
     */
    @BindView(R.id.nextStub)
    DotProgressBar nextStub;
    /**
     * Bottom action button. Its text follows the current step's title, and onStepStarted and
     * onStepEnded toggle whether it can be clicked.
     */
    @BindView(R.id.nextTv)
    TextView nextTv;

    /**
     * Passed as the fragment tag when the payment bottom sheet is shown.
     */
    public final String tag = BookingStepsActivity.class.getSimpleName();

    /**
     * Set to "PER_HOUR" or "PER_PACKAGE" in onCreate. It selects which fragment factories are used
     * in setupPaymentFragment, onStepViewed and onStepExited.
     */
    private String bookingType;
    private TutorCourse tutorCourse;
    /**
     * Hourly flow only: the sessions chosen earlier. applyAppointmentDetails fills them in before
     * they are sent to the server.
     */
    private ArrayList<Appointment> appointments;
    private Loyalty loyalty;
    private Course course;
    /**
     * Starts as the package offered on entry. After a purchase it is replaced by the student's
     * package from the response.
     */
    private com.caldetro.caldetro.api.model.Package selectedPackage;
    /**
     * First entry of appointments. Its timestamps go into the drip log, and it is passed to the
     * payment fragments. It stays null in the package flow.
     */
    private Appointment firstAppointment;
    /**
     * When true, an hourly booking joins an existing revision session through joinRevision instead
     * of creating new appointments.
     */
    private boolean hideNoteLocation;
    /**
     * The appointment being changed when IS_EDIT is set. Its id is reused for the edit request,
     * and it is used to find the matching calendar event.
     */
    private Appointment editedAppointment;
    /**
     * Stays null unless the TEACHING_METHOD extra is present. bookAppointments treats only "VIDEO"
     * as a video session.
     */
    private String teachingMethod;
    /**
     * Chooses updateAppointment over bookAppointments in the hourly flow.
     */
    private boolean isEdit;
    private float duration;
    /**
     * Only passed on to analytics as whether the booking repeats.
     */
    private boolean repeating;
    /**
     * Filled from the PREFERRED_LOCATION preference in applyAppointmentDetails. If the preference
     * later disappears, the previously parsed value is kept.
     */
    private Location location;
    /**
     * In the hourly flow this is replaced by the INVITEES extra, which may be null.
     * buildInviteeParams handles both the null and the empty case.
     */
    private ArrayList<Invitee> invitees;

    private FragmentManager fragmentManager;
    /**
     * Every step fragment that has been shown, appended in display order by setupPaymentFragment
     * and showStep.
     */
    private List<BookingStepFragment> steps = new ArrayList<>();
    /**
     * The step now in the container. The button click, the toolbar title and the button label all
     * come from it.
     */
    private BookingStepFragment currentStep;

    /**
     * Receives forwarded permission results, but only when it is non-null.
     */
    private BookingPhoneNumberFragment bookingPhoneNumberFragment;
    private BookingPaymentFragment bookingPaymentFragment;
    /**
     * Created in onStepViewed. Request callbacks switch off its loading state only while it exists
     * and is not detached.
     */
    private PaymentBottomSheetFragment paymentBottomSheet;

    /**
     * While true, onBackPressed returns without doing anything. It starts false.
     */
    private boolean backBlocked = false;
    /**
     * Copied into the bottom sheet arguments and the purchased-package fragment at the moment they
     * are built.
     */
    private boolean displayCashNotice;



    /**
     * Starts invitees as an empty list, so a package flow that never reads INVITEES still gets
     * empty invitee strings.
     */
    public BookingStepsActivity() {
        isEdit = false;
        repeating = false;
        invitees = new ArrayList<>();
        displayCashNotice = false;
    }

    /**
     * Sends an Adjust event with no parameters. onStepViewed uses it for guest users instead of
     * the profile event.
     */
    private void trackBookingEvent(){
        AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(event);
    }

    /**
     * Runs the network action for the booking type, reading TRACK_KEY from the intent again.
     * PER_HOUR first stamps the appointments and then either edits or books them. PER_PACKAGE
     * shows the loading state and buys the package. A missing key or any other value does nothing.
     * onStepPaused calls it.
     */
    private void handleTrackKey() {
        Intent intent = getIntent();

        if (intent.getStringExtra("TRACK_KEY") == null) {
            return;
        }

        String key = intent.getStringExtra("TRACK_KEY");
        switch (key) {
            case "PER_HOUR":
                applyAppointmentDetails();
                if (isEdit) {
                    updateAppointment();
                } else {
                    bookAppointments();
                }
                break;
            case "PER_PACKAGE":
                setLoading(true);
                purchasePackage();
                break;
        }
    }

    /**
     * A revision session goes to its own endpoint and skips the rest. Otherwise every appointment
     * goes in one BookingModel, together with comma-joined invitee names and phone numbers. A
     * successful response opens the confirmation only if at least one appointment came back as
     * successful. A successful response whose two lists are empty or null shows nothing at all.
     */
    private void bookAppointments() {
        if (hideNoteLocation) {
            joinRevision();
            return;
        }
        Pair<String, String> inviteesNames = buildInviteeParams();
        new ApiService(BookingStepsActivity.this).studentApi().makeMultipleAppointments(new BookingModel(appointments),
                inviteesNames.first, inviteesNames.second, null).enqueue(new Callback<AppointmentsList>() {
            @Override
            public void onResponse(final Call<AppointmentsList> call, final Response<AppointmentsList> response) {
                if (response.isSuccessful()) {
                    // The sheet's loading state is cleared on every path through this callback,
                    // but only while the sheet is attached.
                    if (paymentBottomSheet != null && !paymentBottomSheet.isDetached()) {
                        paymentBottomSheet.setLoading(false);
                    }
                    AppointmentsList appointmentsList = response.body();
                    if (appointmentsList != null && appointmentsList.getSuccessful() != null
                            && appointmentsList.getSuccessful().size() > 0) {
                        // The confirmation and the analytics receive the server's copy of the
                        // first successful appointment, not the local list entry.
                        Appointment newlyAddedFirstAppointment = appointmentsList.getSuccessful().iterator().next();
                        PromoCache promoCache = new PromoCache(BookingStepsActivity.this);
                        // The cached promo balance feeds the discount that trackBooking reports.
                        PromoBalance promoBalance = promoCache.getPromoBalance();
                        trackBooking(newlyAddedFirstAppointment, appointments, promoBalance);
                        // teachingMethod is null when no TEACHING_METHOD extra came (a booking
                        // started from a chat); that counts as not a video session.
                        boolean isVideo = "VIDEO".equals(teachingMethod);
                        openBookedConfirmation(false, newlyAddedFirstAppointment, isVideo);
                    } else if (appointmentsList != null && appointmentsList.getFailed() != null
                            && appointmentsList.getFailed().size() > 0) {
                        Toast.makeText(BookingStepsActivity.this, getString(R.string.failed_book_appointments), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as text and parsed as JSON, and its "message"
                            // is shown. If the body is not JSON or has no "message" key, a
                            // JSONException is caught and printed, and no toast is shown.
                            JSONObject jObjError = new JSONObject(new String(TextStreamsKt.readText(response.errorBody().charStream())));
                            Toast.makeText(BookingStepsActivity.this, jObjError.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BookingStepsActivity.this, getString(R.string.errors_occurred),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Cleared after the error handling so the sheet's confirm control becomes
                    // usable again.
                    if (paymentBottomSheet != null && !paymentBottomSheet.isDetached()) {
                        paymentBottomSheet.setLoading(false);
                    }

                }
            }

            @Override
            public void onFailure(final Call<AppointmentsList> call, final Throwable throwable) {
                if (paymentBottomSheet != null && !paymentBottomSheet.isDetached()) {
                    paymentBottomSheet.setLoading(false);
                }
                Toast.makeText(BookingStepsActivity.this, getString(R.string.failed_book_appointments), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run before bookAppointments or updateAppointment, because those send the appointment
     * objects exactly as this method leaves them. For users who are not guests it first logs a
     * drip event. It then loads the preferred location and writes the tutor, course, session type,
     * hourly rate and any location onto each appointment.
     */
    private void applyAppointmentDetails() {
        Tutor tutor = com.caldetro.caldetro.api.model.Tutor.fromTutorCourse(tutorCourse);
        if (!MainActivity.guestMode) {
            if (firstAppointment != null) {
                // Uses the first appointment's start and end. With no first appointment it logs 0L
                // for both. The last argument false marks this as a session booking, not a
                // package.
                logDripEvent(course.getCourseId(), tutor.getId(), firstAppointment.getFromTimestamp(),
                        firstAppointment.getToTimestamp(), false);
            } else {
                logDripEvent(course.getCourseId(), tutor.getId(), 0L, 0L, false);
            }
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference holds a Location serialised as JSON, which Gson turns back into an
        // object.
        String preferredLocation = pref.getString("PREFERRED_LOCATION", null);

        if (preferredLocation != null) {
            location = new Gson().fromJson(preferredLocation, Location.class);
        }
        for (int i = 0; i < appointments.size(); i++) {
            appointments.get(i).setTutor(tutor);
            appointments.get(i).setCourse(course);
            appointments.get(i).setSessionType(teachingMethod);
            // Every appointment gets the same rate, the offering's final rate, whatever its own
            // length.
            appointments.get(i).setHourlyRate(tutorCourse.getCourseOffering().getRateFinal());
            // Without a location, the appointments keep whatever location fields they arrived
            // with.
            if (location != null) {
                appointments.get(i).setLocationName(location.getLocation());
                appointments.get(i).setLatitude(location.getLat());
                appointments.get(i).setLongitude(location.getLng());
            }
        }
    }

    /**
     * Sends only the first appointment in the list, under editedAppointment's id. On success it
     * updates the device calendar event unless calendar permission was denied, then opens the
     * confirmation with chat shown and no video flag.
     */
    private void updateAppointment() {
        Pair<String, String> inviteesNames = buildInviteeParams();
        Appointment appointment = appointments.get(0);
        // Copying the id makes the request target the existing record. The path argument below
        // reads this copied id.
        appointment.setId(editedAppointment.getId());
        final BookingStepsActivity bookingActivity = BookingStepsActivity.this;
        new ApiService(BookingStepsActivity.this).studentApi().editAppointment(appointment.getId(),
                appointment, inviteesNames.first, inviteesNames.second).enqueue(new Callback<Appointment>() {
            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CalendarHelper mCalendarHelper = new CalendarHelper(bookingActivity);
                    if (!mCalendarHelper.isCalendarPermissionDenied()) {
                        // The event is found from the old appointment and rewritten with the
                        // server's updated version.
                        int eventId =  mCalendarHelper.findEventId(editedAppointment);
                        mCalendarHelper.updateEvent(eventId, response.body());
                    }
                    openBookedConfirmation(false, response.body(), false);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(new String(TextStreamsKt.readText(response.errorBody().charStream())));
                            Toast.makeText(BookingStepsActivity.this, jObjError.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BookingStepsActivity.this, getString(R.string.failed_update_appointment),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                Toast.makeText(BookingStepsActivity.this, getString(R.string.failed_book_appointments), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds two parallel comma-separated strings, with a comma after every entry including the
     * last. For example, Ann with 111 and Bo with 222 give ("Ann,Bo,", "111,222,"). A null list or
     * an empty list both give ("", "").
     */
    private Pair<String, String> buildInviteeParams() {
        if (invitees == null) {
            return new Pair<>("", "");
        }
        StringBuilder inviteesNames = new StringBuilder();
        StringBuilder inviteesPhoneNumbers = new StringBuilder();
        for (Invitee invitee: invitees) {
            inviteesNames.append(invitee.getName());
            inviteesNames.append(",");
            inviteesPhoneNumbers.append(invitee.getPhoneNumber());
            inviteesPhoneNumbers.append(",");
        }
        // Pair<inviteesNamesParam, inviteePhoneNumbersParam>
        return new Pair<>(inviteesNames.toString(), inviteesPhoneNumbers.toString());
    }

    /**
     * Builds the first payment step for bookingType, adds it to the back stack and sets the button
     * label. It has to run before setupToolbar, which reads currentStep. It also sets
     * fragmentManager, which showStep later relies on.
     */
    private void setupPaymentFragment() {
        if (bookingType.equals("PER_HOUR")) {
            bookingPaymentFragment = BookingPaymentFragment.newHourInstance(tutorCourse, appointments, course, loyalty,
                    firstAppointment, hideNoteLocation, teachingMethod, isEdit, duration);
            steps.add(bookingPaymentFragment);
            currentStep = bookingPaymentFragment;

        } else if (bookingType.equals("PER_PACKAGE")) {
            bookingPaymentFragment = BookingPaymentFragment.newPackageInstance(tutorCourse, course, selectedPackage, hideNoteLocation, teachingMethod);
            steps.add(bookingPaymentFragment);
            currentStep = bookingPaymentFragment;
        }

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, currentStep);
        // The back stack entry is named after the fragment's tag.
        transaction.addToBackStack(currentStep.getTag());
        transaction.commit();
        nextTv.setText(currentStep.getTitle(this));
    }

    /**
     * Makes the toolbar the action bar, with a black title taken from the current step. The up
     * arrow is tinted black, and a press on it reaches onBackPressed through
     * onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(currentStep.getDescription(this));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow != null) {
                // SRC_IN keeps the arrow's shape and replaces its colour with black.
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    /**
     * Joins the revision session bundle identified by the first appointment, sending the whole
     * list. The response has no body, so analytics and the confirmation use the local first
     * appointment. Totals come from the final rate, and the discount from loyalty and the cached
     * promo balance.
     */
    private void joinRevision() {
        new ApiService(BookingStepsActivity.this).revisionSessionsApi().joinRevisionSession(appointments.get(0).getAppointmentBundleId(), appointments)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(final Call<Void> call, final Response<Void> response) {
                        if (response.isSuccessful()) {
                            PromoCache promoCache = new PromoCache(BookingStepsActivity.this);
                            PromoBalance promoBalance = promoCache.getPromoBalance();
                            AnalyticsTracker.getInstance(BookingStepsActivity.this).trackSessionBooked("REVISION_SESSION",
                                    Appointment.Helper.calculateTotal(appointments, tutorCourse.getCourseOffering().getRateFinal()), repeating,
                                    appointments.size(), appointments.get(0).getNote(), appointments.get(0).getLocationName(),
                                    DiscountHelper.calculateDiscount(loyalty, promoBalance, tutorCourse.getCourseOffering().getRateFinal()),
                                    Appointment.Helper.getNumberOfHours(appointments), tutorCourse.getCourseOffering().getCurrencySymbol(), tutorCourse, appointments.get(0));
                            openBookedConfirmation(false, appointments.get(0), false);
                        } else {
                            Toast.makeText(BookingStepsActivity.this, getString(R.string.failed_book_appointments), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(final Call<Void> call, final Throwable throwable) {
                        Toast.makeText(BookingStepsActivity.this, getString(R.string.failed_book_appointments), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows a progress dialog, logs a drip event marked as a package, and then requests the
     * purchase by course id, tutor id and package id. On success the response package replaces
     * selectedPackage, the purchase is tracked, the button label returns, home is flagged for
     * refresh, and the purchased-package step is pushed. Errors end in showPurchaseError or a
     * toast.
     */
    private void purchasePackage() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        DialogHelper.showDialog(this, progressDialog);
        if (!MainActivity.guestMode) {
            if (firstAppointment != null) {
                logDripEvent(course.getCourseId(), tutorCourse.getTutor().getId(), firstAppointment.getFromTimestamp(),
                        firstAppointment.getToTimestamp(), true);
            } else {
                logDripEvent(course.getCourseId(), tutorCourse.getTutor().getId(), 0L, 0L, true);
            }
        }
        new ApiService(BookingStepsActivity.this).packageApi().purchasePackage(course.getId(),
                tutorCourse.getTutor().getId(), selectedPackage.getId())
                .enqueue(new Callback<PackagePurchased>() {
                    @Override
                    public void onResponse(final Call<PackagePurchased> call, final Response<PackagePurchased> response) {
                        // The dialog is dismissed first on every response, whether or not it
                        // succeeded.
                        DialogHelper.dismissDialog(BookingStepsActivity.this, progressDialog);
                        if (response.isSuccessful()) {
                            if (paymentBottomSheet != null && !paymentBottomSheet.isDetached()) {
                                paymentBottomSheet.setLoading(false);
                            }
                            PackagePurchased packagePurchased = response.body();
                            // From here on, analytics and the purchased step use the student's own
                            // package from the response, not the offer that was selected.
                            selectedPackage = packagePurchased.getStudentRenewPackage().getStudentPackage();
                            ChatInfo chatInfo = packagePurchased.getChatInfo();
                            Intent intent = new Intent(BookingStepsActivity.this, PackageBoughtActivity.class);
                            AnalyticsTracker.getInstance(BookingStepsActivity.this).trackStudentPurchasedPackage(tutorCourse.getTutor().getPerson().getFullName(),
                                    tutorCourse.getTutor().getPerson().getGender(),
                                    tutorCourse.getTutor().getRating(),
                                    tutorCourse.getTutor().getReviewsCount(),
                                    tutorCourse.getTutor().getPerson().getAboutMe().length(),
                                    tutorCourse.getTutor().getHoursTutored(),
                                    tutorCourse.getTutor().getUniqueMatches(),
                                    tutorCourse.getTutor().getPerson().getAttendedUniversity(),
                                    tutorCourse.getTutor().getPerson().getPreferredLocation(),
                                    tutorCourse.getTutor().getPerson().getPersonImageUrl(),
                                    selectedPackage.getId(), "PACKAGE",
                                    selectedPackage.getPackageTotalPrice(), selectedPackage.getPackageMoneySaved(),
                                    selectedPackage.getPackageNumberOfHours(), selectedPackage.getRatePerHour(),
                                    selectedPackage.getSaveUpTo());
                            setLoading(false);
                            // Tells the home screen to reload when it next reads this preference.
                            androidx.preference.PreferenceManager.getDefaultSharedPreferences(BookingStepsActivity.this).edit().putBoolean("REFRESH_HOME", true).apply();
                            showPackagePurchased(selectedPackage, tutorCourse.getTutor(), course, chatInfo);
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // As in the booking callbacks, a body that is not JSON or has
                                    // no "message" key ends in a printed JSONException and no
                                    // feedback.
                                    JSONObject jObjError = new JSONObject(new String(TextStreamsKt.readText(response.errorBody().charStream())));
                                    showPurchaseError(jObjError.getString("message"));
                                } else {
                                    Toast.makeText(BookingStepsActivity.this, getString(R.string.failed_purchase_package),
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(final Call<PackagePurchased> call, final Throwable throwable) {
                        // The error is reported before the dialog is dismissed.
                        showPurchaseError(throwable.getMessage());
                        DialogHelper.dismissDialog(BookingStepsActivity.this, progressDialog);
                    }
                });
    }

    /**
     * Sends an Adjust event that carries the cached student's profile fields, each added twice
     * under the same key: once as a callback parameter and once as a partner parameter. If the
     * student has no person, the event is sent with no parameters.
     */
    private void trackProfileEvent() {
        // initializing adjust event and calling its constructor.
        AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
        // check if student person is not null and add the values
        Student student = new StudentRepository(this).getCachedStudent();
        if(student.getPerson() != null) {
        Person studentPerson = student.getPerson();
            event.addCallbackParameter("First_name", studentPerson.getFirstName());
            event.addCallbackParameter("Last_name", studentPerson.getLastName());
            event.addCallbackParameter("Date_Of_Birth", studentPerson.getDateOfBirth());
            event.addCallbackParameter("Curriculum", studentPerson.getCurriculum());
            event.addCallbackParameter("Email", studentPerson.getEmail());
            event.addCallbackParameter("University", studentPerson.getAttendedUniversity());
            event.addCallbackParameter("Educational_Preference", studentPerson.getEducationalPreference());
            event.addCallbackParameter("Major", studentPerson.getMajor());
            event.addCallbackParameter("Preferred_Location", studentPerson.getPreferredLocation());
            event.addCallbackParameter("Phone_Number", studentPerson.getPhoneNumber());
            // The boolean is sent as the text "true" or "false".
            event.addCallbackParameter("Is_Tutor", String.valueOf(studentPerson.isTutor()));
            event.addPartnerParameter("First_name", studentPerson.getFirstName());
            event.addPartnerParameter("Last_name", studentPerson.getLastName());
            event.addPartnerParameter("Date_Of_Birth", studentPerson.getDateOfBirth());
            event.addPartnerParameter("Curriculum", studentPerson.getCurriculum());
            event.addPartnerParameter("Email", studentPerson.getEmail());
            event.addPartnerParameter("University", studentPerson.getAttendedUniversity());
            event.addPartnerParameter("Educational_Preference", studentPerson.getEducationalPreference());
            event.addPartnerParameter("Major", studentPerson.getMajor());
            event.addPartnerParameter("Preferred_Location", studentPerson.getPreferredLocation());
            event.addPartnerParameter("Phone_Number", studentPerson.getPhoneNumber());
            event.addPartnerParameter("Is_Tutor", String.valueOf(studentPerson.isTutor()));
        }
        Adjust.trackEvent(event);
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * ButterKnife binds this to the button click. The current step decides what happens next.
     * While onStepEnded has made the button unclickable, clicks do not reach here.
     */
    @OnClick (R.id.nextTv)
    public void next() {
        currentStep.next();
    }

    /**
     * Only request code 403 is passed on to the payment fragment. Other codes reach only the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 403: {
                bookingPaymentFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * Does nothing while backBlocked is true. Otherwise it records the back event and closes the
     * whole activity with a slide animation instead of popping the fragment back stack. It then
     * turns the button back on through onStepStarted.
     */
    @Override
    public void onBackPressed() {
        if (backBlocked) return;
            AppAnalytics.getInstance(this).trackBookingPaymentMethodsBack();
            ActivityUtil.closeActivityWithSlidingAnimation(this);
            onStepStarted();
    }

    /**
     * Views are bound before the extras are read, because setupPaymentFragment writes to nextTv.
     * setupPaymentFragment then runs before setupToolbar so the title has a current step to read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_steps);
        ButterKnife.bind(this);
        new CacheManager(this);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("TRACK_KEY") != null && intent.getStringExtra("TRACK_KEY").equals("PER_HOUR")) {
                bookingType = "PER_HOUR";
                isEdit = intent.getBooleanExtra("IS_EDIT", false);
                repeating = intent.getBooleanExtra("REPEATING", false);
                tutorCourse = intent.getParcelableExtra("TUTOR");
                appointments = intent.getParcelableArrayListExtra("APPOINTMENTS");
                editedAppointment = intent.getParcelableExtra("APPOINTMENT");
                loyalty = intent.getParcelableExtra("LOYALTY");
                course = intent.getParcelableExtra("COURSE");
                // firstAppointment comes from next() on the list's iterator. An empty APPOINTMENTS
                // list throws NoSuchElementException here, so the hourly flow needs at least one
                // appointment.
                Iterator<Appointment> iterator = appointments.iterator();
                firstAppointment = iterator.next();
                invitees = intent.getParcelableArrayListExtra("INVITEES");
                hideNoteLocation = intent.getBooleanExtra("HIDE_NOTE_LOCATION", false);
                // With no DURATION extra, 0.0 is passed on to the payment fragment.
                duration = intent.getFloatExtra("DURATION",0.0F);
                if (intent.getStringExtra("TEACHING_METHOD") != null) {
                    teachingMethod = intent.getStringExtra("TEACHING_METHOD");
                }
            } else if (intent.getStringExtra("TRACK_KEY") != null && intent.getStringExtra("TRACK_KEY")
                    .equals("PER_PACKAGE")) {
                // The package flow reads no appointments or invitees, so those fields keep their
                // constructor defaults.
                bookingType = "PER_PACKAGE";
                tutorCourse = intent.getParcelableExtra("TUTOR");
                course = intent.getParcelableExtra("COURSE");
                CourseOffer courseOffering = intent.getParcelableExtra("COURSE_OFFER");
                selectedPackage = intent.getParcelableExtra("PACKAGE");
                if (intent.getStringExtra("TEACHING_METHOD") != null) {
                    teachingMethod = intent.getStringExtra("TEACHING_METHOD");
                }
            }
        }
        setupPaymentFragment();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handled like the back button. The superclass is still called
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records that the payment screen was left. onResume records the matching view event.
        AppAnalytics.getInstance(this).trackBookingPaymentMethodsLeft();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only when the phone-number fragment is set.
        if (bookingPhoneNumberFragment != null) {
            bookingPhoneNumberFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppAnalytics.getInstance(this).trackBookingPaymentMethodsView();
    }

    /**
     * A step reporting a pause is what triggers the booking, edit or purchase request.
     */
    @Override
    public void onStepPaused() {
        handleTrackKey();
    }

    /**
     * Sends the profile event for signed-in users and the bare booking event for guests. It then
     * builds the payment bottom sheet for the current booking type and adds the title key,
     * teaching method and cash-notice flag as arguments. displayCashNotice is read at this point,
     * so later changes do not reach the sheet already shown.
     */
    @Override
    public void onStepViewed() {
        if(!MainActivity.guestMode) {
            trackProfileEvent();
        }else{
            trackBookingEvent();
        }
        if (bookingType.equals("PER_HOUR")) {
            paymentBottomSheet = PaymentBottomSheetFragment.newHourlySessionInstance(tutorCourse, appointments, course,
                    loyalty, firstAppointment, hideNoteLocation);
            Bundle bundle = new Bundle();
            bundle.putString("TEXT_TITLE", "PER_HOUR");
            bundle.putString("TEACHING_METHOD", teachingMethod);
            bundle.putBoolean("DISPLAY_CASH_NOTICE", displayCashNotice);
            paymentBottomSheet.setArguments(bundle);
            paymentBottomSheet.show(getSupportFragmentManager(), tag);
        } else if (bookingType.equals("PER_PACKAGE")) {
            paymentBottomSheet = PaymentBottomSheetFragment.newPackageInstance(tutorCourse, course, selectedPackage, hideNoteLocation);
            Bundle bundle = new Bundle();
            bundle.putString("TEXT_TITLE", "PER_PACKAGE");
            bundle.putString("TEACHING_METHOD", teachingMethod);
            bundle.putBoolean("DISPLAY_CASH_NOTICE", displayCashNotice);
            paymentBottomSheet.setArguments(bundle);
            paymentBottomSheet.show(getSupportFragmentManager(), tag);
        }
    }

    /**
     * Builds a new payment fragment from the current field values and pushes it with showStep.
     * Each exit adds one more back stack entry and one more entry to steps.
     */
    @Override
    public void onStepExited() {
        if (bookingType.equals("PER_HOUR")) {
            bookingPaymentFragment = BookingPaymentFragment.newHourInstance(tutorCourse, appointments, course, loyalty,
                    firstAppointment, hideNoteLocation, teachingMethod, isEdit, duration);
            showStep(bookingPaymentFragment);
        } else if (bookingType.equals("PER_PACKAGE")) {
            bookingPaymentFragment = BookingPaymentFragment.newPackageInstance(tutorCourse, course, selectedPackage, hideNoteLocation, teachingMethod);
            showStep(bookingPaymentFragment);
        }
    }

    /**
     * Turns the button and the sheet back from loading, then shows the generic package failure
     * toast.
     */
    private void showPurchaseError(String error) {
        setLoading(false);
        if (paymentBottomSheet != null && !paymentBottomSheet.isDetached()) {
            paymentBottomSheet.setLoading(false);
        }
        Toast.makeText(getApplicationContext(), getString(R.string.failed_purchase_package), Toast.LENGTH_SHORT).show();
    }

    /**
     * When loading stops, the label is set to the confirm-purchase text whatever the current step
     * is.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            nextStub.setVisibility(View.VISIBLE);
            nextTv.setText("");
        } else {
            nextStub.setVisibility(View.GONE);
            nextTv.setText(getString(R.string.confirm_purchase));
        }
    }

    /**
     * Starts the given intent through the shared activity helper.
     */
    public void launchActivity(Intent intent) {
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Turns the button on and colours it as active.
     */
    @Override
    public void onStepStarted() {
        nextTv.setClickable(true);
        nextTv.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_ribbon));
    }

    /**
     * Turns the button off and greys it so that next() cannot be triggered.
     */
    @Override
    public void onStepEnded() {
        nextTv.setClickable(false);
        nextTv.setBackgroundColor(ContextCompat.getColor(this, R.color.grey2));
    }

    /**
     * Takes effect only for bottom sheets or purchased steps built after this call.
     */
    public void setDisplayCashNotice(boolean displayCashNotice) {
        this.displayCashNotice = displayCashNotice;
    }

    /**
     * The selectedPackage parameter hides the field of the same name. Pushes the purchased-package
     * step, closes the payment sheet if it is still attached, and hides both the button and the
     * action bar so the confirmation fills the screen.
     */
    private void showPackagePurchased(com.caldetro.caldetro.api.model.Package selectedPackage, Tutor tutor, Course course, ChatInfo chatInfo) {
        AnalyticsTracker.getInstance(this).trackPackageBooking(selectedPackage);
        BookingStepFragment packagePurchased = PackagePurchasedFragment.newInstance(selectedPackage, tutor, course, chatInfo,
                teachingMethod, displayCashNotice);
        showStep(packagePurchased);
        if (paymentBottomSheet != null && !paymentBottomSheet.isDetached()) {
            paymentBottomSheet.dismiss();
        }
        nextTv.setVisibility(View.GONE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
    }

    /**
     * Posts a UserActivityLoggingModel with course, tutor, start, end and the package flag. The
     * booking flow does not wait for this request. Its result only produces error toasts.
     */
    private void logDripEvent(Long courseId, Long tutorId, Long start, Long end, boolean isPackage) {
        UserActivityLoggingModel userActivityLoggingModel = new UserActivityLoggingModel(courseId,
                tutorId, null, start, end, isPackage);
        ApiService apiService = new ApiService(this);
        apiService.dripApi()
                .dripLog(9, userActivityLoggingModel).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(final Call<Void> call, final Response<Void> response) {
                if (!response.isSuccessful()) {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(new String(TextStreamsKt.readText(response.errorBody().charStream())));
                            Toast.makeText(BookingStepsActivity.this, jObjError.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BookingStepsActivity.this, getString(R.string.errors_occurred),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(final Call<Void> call, final Throwable throwable) {
                // On failure the message is logged and a generic error toast is shown.
                Log.e("Drip Log Fail", throwable.getMessage());
                Toast.makeText(BookingStepsActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reports a "BOOKING" event. The total, count and hours come from the whole local list, while
     * the note and location come from the server's first successful appointment.
     */
    private void trackBooking(Appointment newlyAddedFirstAppointment, ArrayList<Appointment> appointmentsList,
                              PromoBalance promoBalance) {
        AnalyticsTracker.getInstance(this).trackSessionBooked("BOOKING",
                Appointment.Helper.calculateTotal(appointmentsList, tutorCourse.getCourseOffering().getRateFinal()), repeating,
                appointmentsList.size(), newlyAddedFirstAppointment.getNote(), newlyAddedFirstAppointment.getLocationName(),
                DiscountHelper.calculateDiscount(loyalty, promoBalance, tutorCourse.getCourseOffering().getRateFinal()),
                Appointment.Helper.getNumberOfHours(appointmentsList), tutorCourse.getCourseOffering().getCurrencySymbol(), tutorCourse, newlyAddedFirstAppointment);
    }

    /**
     * Starts the confirmation activity with HOURLY set to true, the tutor, the course, the
     * appointment, and the chat and video flags. It then flags home for a refresh. This activity
     * is not finished here.
     */
    private void openBookedConfirmation(boolean hideChat, Appointment newlyAddedFirstAppointment, boolean isVideo) {
        Intent intent = new Intent(BookingStepsActivity.this, PackageBoughtActivity.class);
        intent.putExtra("HOURLY", true);
        intent.putExtra("TUTOR_KEY", tutorCourse);
        intent.putExtra("COURSE_KEY", course);
        intent.putExtra("APPOINTMENT", newlyAddedFirstAppointment);
        intent.putExtra("HIDE_CHAT", hideChat);
        intent.putExtra("VIDEO", isVideo);
        ActivityUtil.startActivity(this, intent);
        //mark as update home required
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(BookingStepsActivity.this).edit().putBoolean("REFRESH_HOME", true).apply();
    }

    /**
     * fragmentManager must already be set by setupPaymentFragment. The step becomes current, the
     * title and label update, and the container is replaced with slide animations.
     */
    private void showStep(BookingStepFragment step) {
        steps.add(step);
        currentStep = step;
        setTitle(currentStep.getDescription(this));
        nextTv.setText(currentStep.getTitle(this));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first pair animates going forward. The second pair runs when this entry is popped
        // off the back stack.
        transaction.setCustomAnimations(R.anim.enter_from_right_fast, R.anim.exit_to_left_fast,
                R.anim.enter_from_left_fast, R.anim.exit_to_right_fast);
        transaction.replace(R.id.container, step)
                .addToBackStack(step.getTag());
        transaction.commit();
    }


}
