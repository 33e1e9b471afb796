/*
 * Shows a tutor's bookable half-hour slots one week at a time and turns the student's picks into
 * appointments. onCreate reads the intent to find the tutor, the course, an appointment being
 * edited or a package being renewed, then fetches availabilities. LoadAvailabilitiesTask sorts
 * them and groups them by date into availabilitiesByDate, which the week grid adapter draws. Slot
 * callbacks update selectedByDate, rebuild selectedAppointments through AvailabilityUtil and hand
 * them to a CalendarHoursFragment sheet, whose callbacks lead to booking or editing through the
 * student API. Promo balance, loyalty and campaigns load alongside, and loaded campaigns can hold
 * back the back button with a feedback dialog.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentsList;
import com.caldetro.caldetro.api.model.BookingModel;
import com.caldetro.caldetro.api.model.Campaign;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.DateAvailability;
import com.caldetro.caldetro.api.model.Loyalty;
import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.UserActivityLoggingModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.PromoCache;
import com.caldetro.caldetro.util.AvailabilityUtil;
import com.caldetro.caldetro.util.CalendarHelper;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.CalendarAdapter;
import com.caldetro.caldetro.ui.adapter.TimeSlotAdapter;
import com.caldetro.caldetro.ui.adapter.CalendarSlotAdapter;
import com.caldetro.caldetro.ui.booking.fragment.BookSessionPackageFragment;
import com.caldetro.caldetro.ui.booking.fragment.CalendarHoursFragment;
import com.caldetro.caldetro.ui.student.fragment.FeedbackFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.RecyclerViewHelper;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.view.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both listener interfaces route events from the hours sheet and the feedback dialog back into
 * this activity, which owns all selection state.
 */
public class CalendarActivity extends AppCompatActivity implements CalendarHoursFragment.CalendarHoursListener,
    FeedbackFragment.FeedbackCloseListener {

  @BindView(R.id.headers_rv) RecyclerView headersRv;
  @BindView(R.id.hoursRecyclerView) RecyclerView hoursRv;
  @BindView(R.id.weekRv) RecyclerView weekRv;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.date_back) ImageView dateBackIv;
  @BindView(R.id.date_from) TextView dateFromTv;
  @BindView(R.id.date_to) TextView dateToTv;
  @BindView(R.id.close) ImageView closeIv;
  @BindView(R.id.root) NestedScrollView scrollView;
  @BindView(R.id.tapToSelectLL) RelativeLayout tapToSelectLL;
  @BindView(R.id.packageSessionLayout) ConstraintLayout packageSessionLayout;
  @BindView(R.id.remainingTv) TextView remainingHoursTv;
  @BindView(R.id.renewLayout) LinearLayout renewLayout;

  private FeedbackFragment feedbackFragment;
  BookSessionPackageFragment sessionPackageFragment;

  private static final String TAG = CalendarActivity.class.getSimpleName();
  /**
   * The seven consecutive days on screen, starting at weekStart. Each navigation assigns a new
   * list object, so both adapters must be handed it again after every change.
   */
  private List<Calendar> weekDays = new ArrayList<>();
  /**
   * Every fetched slot grouped by its date string, each list in sorted order. The DateAvailability
   * objects here carry the selected flag that the grid draws.
   */
  private HashMap<String, ArrayList<DateAvailability>> availabilitiesByDate = new HashMap<>();
  /**
   * Slots the student picked, keyed by the same date strings. selectedAppointments is rebuilt from
   * this map after every change.
   */
  private HashMap<String, ArrayList<DateAvailability>> selectedByDate = new HashMap<>();

  /**
   * canGoBack is recomputed by updateDateHeader; canGoForward is only ever set true in onCreate,
   * so forward paging has no limit.
   */
  private boolean canGoBack;
  private boolean canGoForward;
  /**
   * Raw server list, null until a fetch succeeds; the background task sorts it in place.
   */
  private List<DateAvailability> availabilities;
  /**
   * Lower bound for paging back. It starts as the device date and, once slots load, becomes the
   * date of the earliest slot.
   */
  private Calendar today;
  private Calendar weekStart;

  private CalendarSlotAdapter weekAdapter;
  private CalendarHoursFragment hoursFragment;
  private CalendarAdapter headerAdapter;
  private Long tutorId;
  /**
   * Either passed in through TUTOR_KEY or built from the tutor profile; the course offer is later
   * written into it.
   */
  private TutorCourse tutorCourse;
  private String notificationId;
  private Course course;
  private Long courseId;
  private PromoBalance promoBalance;
  private Loyalty loyalty;
  /**
   * Starts true, but onCreate overwrites it from the IS_EDIT extra.
   */
  private boolean editMode = true;
  private Appointment appointment;
  /**
   * Derived from selectedByDate; the only direct edit is the trimming for a renewal package in
   * onSlotAdded.
   */
  private ArrayList<Appointment> selectedAppointments = new ArrayList<>();
  private String teachingMethod;
  /**
   * Set only when the activity starts with PACKAGE_RENEW; it caps how many hours the selection may
   * reach.
   */
  private StudentRenewPackage renewPackage;
  private boolean renewMode = false;
  /**
   * Set once the selection uses up the package hours. While it is true, onSlotAdded refuses new
   * slots with a toast.
   */
  private boolean renewRequired = false;
  /**
   * Length in hours of the appointment being edited, passed on to the hours sheet.
   */
  private float sessionHours;
  /**
   * The package's remaining hours as last shown in the label. The value 0.5 switches off slot
   * pairing.
   */
  private double remainingHours = 0.0;
  /**
   * Consumed front to back by onBackPressed and onFeedbackClosed.
   */
  private ArrayList<Campaign> campaigns = new ArrayList<>();
  private Tutor tutor;

  @OnClick(R.id.close)
  public void close() {
    onBackPressed();
  }

  /**
   * Moves the visible week seven days earlier. Nothing happens when the week already starts on
   * today. Both adapters receive weekDays again because it is a new list.
   */
  @OnClick({R.id.date_back, R.id.date_from}) public void goBack() {
    if (canGoBack) {
      weekStart.add(Calendar.DATE, -7);
      buildWeekDays();
      updateDateHeader();
      headerAdapter.setDays(weekDays);

      weekAdapter.rebuildData(weekDays, availabilitiesByDate);
    }
  }

  /**
   * Moves the visible week seven days later. Called before any adapter exists, this would reach a
   * null weekAdapter, so it depends on the setup described in onCreate.
   */
  @OnClick({R.id.date_forward, R.id.date_to}) public void goForward() {
    if (canGoForward) {
      weekStart.add(Calendar.DATE, 7);
      rebuildWeekDays();
      updateDateHeader();
      headerAdapter.setDays(weekDays);
      weekAdapter.rebuildData(weekDays, availabilitiesByDate);
    }
  }

  /**
   * Only two request codes are handled, and only on RESULT_OK: 100 is forwarded to the open hours
   * sheet, and 500 carries a repeat pattern to apply.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 100:
        if (resultCode == RESULT_OK) {
          if (hoursFragment != null) hoursFragment.onActivityResult(requestCode, resultCode, data);
        }
        break;
      case 500:
        if (resultCode == RESULT_OK) {
          String repeatType = data.getStringExtra("REPEAT_TYPE");
          String endingDate = data.getStringExtra("ENDING_DATE");
          // The repeat pattern expands the current picks across more dates up to endingDate.
          // Appointments, grid flags and header marks are then all rebuilt from the expanded
          // selectedByDate, in that order.
          selectedByDate = AvailabilityUtil.generateAvailabilities(availabilities, selectedByDate, endingDate, repeatType);
          selectedAppointments = AvailabilityUtil.buildAppointments(selectedByDate);
          AvailabilityUtil.markSelected(availabilitiesByDate, selectedByDate);
          weekAdapter.rebuildData(weekDays, availabilitiesByDate);
          headerAdapter.setAvailability(selectedByDate);
          if (selectedAppointments != null && selectedAppointments.size() > 0) {
            // Any repeat type other than WEEKLY is tracked as DAILY.
            String duration = repeatType.equals("WEEKLY")
                ? "WEEKLY"
                : "DAILY";
            AnalyticsTracker.getInstance(this).trackUserRepeatedSession(selectedAppointments.size(),
                duration);
          }
          // The sheet gets the expanded list first and then has its repeat option locked.
          if (hoursFragment != null) {
            hoursFragment.setAppointments(selectedAppointments);
            hoursFragment.lockRepeat();
          }
        }
        break;
    }
  }

  /**
   * Back is held while campaigns remain. For example, with campaigns [type 1, type 3] the first is
   * removed and the method recurses, the second shows the feedback dialog, and only after that
   * dialog closes and removes it does the activity slide shut.
   */
  @Override public void onBackPressed() {
    if(campaigns != null && !campaigns.isEmpty()) {
      Campaign campaign = campaigns.get(0);
      if (campaign.getType() == 3) {
        Bundle bundle = new Bundle();
        bundle.putInt("CTA_ID", 6);
        bundle.putLong("CAMPAIGN_ID", campaign.getId());
        feedbackFragment = new FeedbackFragment(this);
        feedbackFragment.setArguments(bundle);
        feedbackFragment.show(getSupportFragmentManager(), TAG);
      } else {
        // Only feedback campaigns hold back; any other is skipped so back still closes.
        campaigns.remove(0);
        onBackPressed();
      }
    } else {
      ActivityUtil.closeActivityWithSlidingAnimation(this);
      // The back event is tracked only on the path that actually closes the activity.
      AnalyticsTracker.getInstance(this).trackBookingCalendarViewBack();
    }
  }

  /**
   * Order matters here: the language is applied before the layout is inflated, ButterKnife binds
   * before any view field is used, and weekStart and today are set before updateDateHeader reads
   * both.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LanguageHelper.setLanguage(this, MainActivity.languageOverride);
    setContentView(R.layout.activity_calendar);
    ButterKnife.bind(this);
    AppAnalytics.getInstance(this).trackAddToCart();
    AnalyticsTracker.getInstance(this).trackTutorCalendarView();
    // Both flags start true, but updateDateHeader right below clears canGoBack because weekStart
    // and today fall on the same day.
    canGoForward = true;
    canGoBack = true;
    weekStart = Calendar.getInstance();
    today = Calendar.getInstance();
    updateDateHeader();
    rebuildWeekDays();
    // weekAdapter exists once this delayed block or LoadAvailabilitiesTask has run; goBack and
    // goForward call it, so they depend on one of them having happened first.
    new Handler().postDelayed(() -> {
      // Whichever of this block and LoadAvailabilitiesTask.onPreExecute runs first creates
      // weekAdapter. The other finds it non-null and keeps it, so only one adapter ever exists.
      if (weekAdapter == null) setupCalendarViews();
      TimeSlotAdapter timeSlotAdapter = new TimeSlotAdapter(this);
      hoursRv.setHasFixedSize(true);
      hoursRv.setLayoutManager(new LinearLayoutManager(this));
      hoursRv.setAdapter(timeSlotAdapter);
      weekRv.setHasFixedSize(true);
      weekRv.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this, 7));
      weekRv.setAdapter(weekAdapter);
      weekRv.setItemAnimator(RecyclerViewHelper.createSimpleItemAnimator());
    }, 100);
    if (getIntent() != null) {
      // A renewal reads its own set of extras. Otherwise the tutor and the course each come from
      // one of three extras, tried in order.
      if (getIntent().hasExtra("PACKAGE_RENEW")) {
        readRebookIntent();
      } else {
        // The tutor comes from the first extra present among TUTOR_KEY, TUTOR_ID and TUTOR. If
        // none is present, tutorId stays null.
        if (getIntent().getParcelableExtra("TUTOR_KEY") != null) {
          tutorCourse = getIntent().getParcelableExtra("TUTOR_KEY");
          tutorId = tutorCourse.getTutor().getId();
        } else if (getIntent().hasExtra("TUTOR_ID")) {
          tutorId = getIntent().getLongExtra("TUTOR_ID", 0);
        } else if (getIntent().hasExtra("TUTOR")) {
          Tutor tutor = getIntent().getParcelableExtra("TUTOR");
          tutorId = tutor.getId();
        }

        // The course extra decides which lookups follow. COURSE_KEY fetches only the offer into
        // tutorCourse. COURSE_ID fetches the course and the tutor profile. COURSE fetches the
        // tutor profile, whose callback then fetches the offer.
        if (getIntent().getParcelableExtra("COURSE_KEY") != null) {
          course = getIntent().getParcelableExtra("COURSE_KEY");
          courseId = course.getCourseId();
          loadCourseOffer(tutorId, courseId);
        } else if (getIntent().hasExtra("COURSE_ID")) {
          courseId = getIntent().getLongExtra("COURSE_ID", 0);
          loadCourse(courseId);
          loadTutorProfile(tutorId);
        } else if (getIntent().hasExtra("COURSE")) {
          course = getIntent().getParcelableExtra("COURSE");
          courseId = course.getCourseId();
          loadTutorProfile(tutorId);
        }

        teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
      }

      // IS_EDIT and APPOINTMENT are read on both paths, so a renewal can also carry the
      // appointment being edited. An APPOINTMENT extra also replaces teachingMethod with its own
      // session type.
      editMode = getIntent().getBooleanExtra("IS_EDIT", false);
      if (getIntent().hasExtra("APPOINTMENT")) appointment = getIntent().getParcelableExtra("APPOINTMENT");

      if (editMode && appointment != null) setSessionHours(appointment);
      if (getIntent().hasExtra("APPOINTMENT")) {
        teachingMethod = appointment.getSessionType();
      }

      // The tutor in tutorCourse takes precedence; otherwise tutorId is used.
      if (tutorCourse != null) {
        loadAvailabilities(tutorCourse.getTutor().getId());
      } else {
        loadAvailabilities(tutorId);
      }
      // Guests skip the activity log, and with it the campaign fetch that only a successful log
      // triggers, so for guests back always closes directly.
      if(!MainActivity.guestMode) logDripActivity(courseId, tutorId);
    }
    readNotificationId();
    loadPromoAndLoyalty();
    // Retrofit delivers callbacks on the main thread after onCreate returns, so headerAdapter
    // already exists when LoadAvailabilitiesTask.onPostExecute uses it.
    headerAdapter = new CalendarAdapter(this, weekDays);
    headersRv.setLayoutManager(new GridLayoutManager(this, 7));
    headersRv.setAdapter(headerAdapter);
    headersRv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    // With nested scrolling off, both grids move with the outer NestedScrollView instead of
    // scrolling on their own.
    ViewCompat.setNestedScrollingEnabled(weekRv, false);
    ViewCompat.setNestedScrollingEnabled(hoursRv, false);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = prefs.edit();

    // The tutorial overlay is hidden once the flag is true. When the key is missing, it is written
    // as false and the overlay keeps the visibility set in the layout.
    if (prefs.contains("CALENDAR_TUTORIAL_VIEWED")) {
      boolean isViewed = prefs.getBoolean("CALENDAR_TUTORIAL_VIEWED", false);
      if (isViewed) {
        tapToSelectLL.setVisibility(View.GONE);
      } else {
        tapToSelectLL.setVisibility(View.VISIBLE);
      }
    } else {
      //set this shared pref here
      editor.putBoolean("CALENDAR_TUTORIAL_VIEWED", false);
      editor.apply();
    }

    // Tapping the overlay hides it and stores true, so later launches hide it straight away. The
    // same editor is reused for both writes.
    tapToSelectLL.setOnClickListener(view -> {
      tapToSelectLL.setVisibility(View.GONE);
      editor.putBoolean("CALENDAR_TUTORIAL_VIEWED", true);
      editor.apply();
    });
  }

  @Override protected void onPause() {
    super.onPause();
    AppAnalytics.getInstance(this).trackBookingCalendarLeft();
  }

  @Override protected void onResume() {
    super.onResume();
    AppAnalytics.getInstance(this).trackBookingCalendarView();
    // The close icon is tinted again on every resume, using the toolbar text colour.
    closeIv.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_font),
        PorterDuff.Mode.SRC_IN);
  }

  @Override protected void attachBaseContext(Context base) {
    // Wrapping the base context lets ViewPump intercept the views inflated by this activity.
    super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
  }

  /**
   * Gives both grids a bottom margin equal to the sheet height so their last rows can scroll above
   * the sheet. onClose sets both margins back to zero.
   */
  @Override
  public void setSheetHeight(int height) {
    ViewGroup.MarginLayoutParams recyclerLayoutParams = (ViewGroup.MarginLayoutParams) weekRv.getLayoutParams();
    ViewGroup.MarginLayoutParams hoursLayoutParams = (ViewGroup.MarginLayoutParams) hoursRv.getLayoutParams();
    recyclerLayoutParams.setMargins(0, 0, 0, height);
    hoursLayoutParams.setMargins(0, 0, 0, height);
    weekRv.setLayoutParams(recyclerLayoutParams);
    weekRv.requestLayout();
    hoursRv.setLayoutParams(hoursLayoutParams);
    hoursRv.requestLayout();
  }

  /**
   * Stamps tutor, course and session type on each selected appointment, then shows progress on the
   * package sheet. The existing appointment is edited only when editMode and renewMode are both
   * true; in every other case the list is booked as new appointments. sessionPackageFragment is
   * created in onRenewConfirm, so that call must come first.
   */
  @Override
  public void onBookSessions() {
    assignTutorAndCourse();
    sessionPackageFragment.showBookingProgress();
    if(editMode && renewMode) {
      editBookedAppointment();
    } else {
      bookAppointments();
    }
  }

  /**
   * Drops the campaign that opened the dialog and runs back again, which shows the next feedback
   * campaign or closes the activity.
   */
  @Override
  public void onFeedbackClosed() {
    getSupportFragmentManager().beginTransaction().remove(feedbackFragment);
    campaigns.remove(0);
    onBackPressed();
  }

  @Override
  public void onClose() {
    ViewGroup.MarginLayoutParams recyclerLayoutParams = (ViewGroup.MarginLayoutParams) weekRv.getLayoutParams();
    ViewGroup.MarginLayoutParams hoursLayoutParams = (ViewGroup.MarginLayoutParams) hoursRv.getLayoutParams();
    recyclerLayoutParams.setMargins(0, 0, 0, 0);
    hoursLayoutParams.setMargins(0, 0, 0, 0);
    weekRv.setLayoutParams(recyclerLayoutParams);
    weekRv.requestLayout();
    hoursRv.setLayoutParams(hoursLayoutParams);
    hoursRv.requestLayout();
  }

  /**
   * Opens the package sheet with the PER_SESSION_PACKAGE title. The instance is kept so booking
   * can later show and hide progress on it.
   */
  @Override
  public void onRenewConfirm() {
    sessionPackageFragment = BookSessionPackageFragment.newInstance();
    Bundle bundle = new Bundle();
    bundle.putString("TEXT_TITLE", "PER_SESSION_PACKAGE");
    sessionPackageFragment.setArguments(bundle);
    sessionPackageFragment.show(getSupportFragmentManager(), TAG);
  }

  /**
   * Runs once per successful fetch: it sorts and indexes on a worker thread, then moves the
   * visible week to the earliest slot and redraws.
   */
  @SuppressLint("StaticFieldLeak") private class LoadAvailabilitiesTask extends AsyncTask<Void, Void, Void> {

    @Override protected void onPreExecute() {
      // The slots can arrive before the delayed view setup in onCreate has built the adapter.
      if (weekAdapter == null) setupCalendarViews();
    }

    @Override protected Void doInBackground(Void... voids) {
      // Sorting uses DateAvailability's natural order. The per-date lists inherit it, and the x-1
      // and x+1 neighbour checks in selectAvailability rely on that order.
      Collections.sort(availabilities);
      weekAdapter.applyStartHour(new DateAvailability("", 14, 00, 14, 30));
      indexAvailabilities();

      return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // For an empty list, the week stays on the device date; indexAvailabilities has already
      // hidden the progress bar.
      if (!isFinishing() && availabilities.size() > 0) {
        // weekStart and today both move to the earliest slot. For example, if the first slot is on
        // a Thursday, that Thursday becomes the first column and the back arrow turns grey.
        weekStart = TimeUtil.getCalendarFromDate(availabilities.get(0).getDate());
        today = TimeUtil.getCalendarFromDate(availabilities.get(0).getDate());
        rebuildWeekDays();
        updateDateHeader();
        weekAdapter.rebuildData(weekDays, availabilitiesByDate);
        headerAdapter.setDays(weekDays);

        progressBar.setVisibility(View.GONE);
        try {
          // Posting waits until the scroll view has laid out before scrolling by the offset the
          // adapter computes.
          scrollView.post(() -> scrollView.smoothScrollTo(0, weekAdapter.offsetPixels()));
        } catch (Exception e) {
          Log.d(TAG, e.toString());
        }
      }
    }
  }

  /**
   * Fills weekDays with seven clones starting at weekStart, the same way rebuildWeekDays does. For
   * example, a start on the 3rd yields the 3rd through the 9th. Cloning keeps each day independent
   * of the moving cursor and of weekStart.
   */
  private void buildWeekDays() {
    weekDays = new ArrayList<>();
    Calendar copy = (Calendar) weekStart.clone();
    for (int x = 0; x < 7; x++) {
      weekDays.add((Calendar) copy.clone());
      copy.add(Calendar.DATE, 1);
    }
  }

  private void rebuildWeekDays() {
    weekDays = new ArrayList<>();
    Calendar copy = (Calendar) weekStart.clone();
    for (int x = 0; x < 7; x++) {
      weekDays.add((Calendar) copy.clone());
      copy.add(Calendar.DATE, 1);
    }
  }

  /**
   * Creates the grid adapter over the current weekDays and availabilitiesByDate, passing renewMode
   * as it is at that moment. The anonymous listener holds the whole selection flow; self is
   * captured because inside the listener this refers to the listener.
   */
  private void setupCalendarViews() {
    final CalendarActivity self = this;
    weekAdapter = new CalendarSlotAdapter(this, weekDays, availabilitiesByDate, renewMode,
        new CalendarSlotAdapter.CalendarSlotListener() {

          // A tap on a free slot. It is refused while renewRequired is true. In edit mode, a slot
          // that AvailabilityUtil.hasOverlap says does not overlap replaces the whole selection,
          // while an overlapping slot is appended as is. Outside edit mode, the slot goes through
          // selectAvailability, which may pair it with a neighbour.
          @Override public void onSlotAdded(DateAvailability availability) {
            AnalyticsTracker.getInstance(self).trackStudentSelectedAvailableTimeSlot();
            String date = availability.getDate();

            if (renewRequired) {
              Toast.makeText(CalendarActivity.this, getString(R.string.renew_to_book), Toast.LENGTH_SHORT).show();
            } else {
              if(editMode) {
                if (!AvailabilityUtil.hasOverlap(selectedByDate, availability)) {
                  selectedByDate = new HashMap<>();
                  weekAdapter.selectAvailability(availability);
                  selectAvailability(availability, null, date);
                } else {
                  availability.setSelected(true);
                  if (!selectedByDate.containsKey(date)) {
                    selectedByDate.put(date, new ArrayList<>());
                  }
                  selectedByDate.get(date).add(availability);
                }
              } else {
                selectAvailability(availability, null, date);
              }
            }

            // Appointments are rebuilt even after a refused tap, so the sheet always matches
            // selectedByDate.
            selectedAppointments = AvailabilityUtil.buildAppointments(selectedByDate);

            // the package has no hours left: drop what exceeds it and ask for a renewal
            if(renewPackage != null) {
              // Example: with 3 package hours and picks of 1, 1 and 1.5 hours, the result is -0.5,
              // so the last pick is dropped and 2 hours remain selected. With exactly 2 hours left
              // and 2 picked, the result is 0: nothing is dropped, but renewRequired is still set.
              double remainingHours = renewPackage.getStudentPackage().getRemainingHours() -
                  Appointment.Helper.getNumberOfHours(selectedAppointments);
              if(remainingHours <= 0) {
                // subList is the same list object as selectedAppointments, so each removal shrinks
                // it in place and the loop condition sees the new total.
                List<Appointment> subList = selectedAppointments;
                while (subList.size() > 0 && Appointment.Helper.getNumberOfHours(selectedAppointments)
                    > renewPackage.getStudentPackage().getRemainingHours()) {
                  subList.remove(subList.size() - 1);
                }
                // This stays set until a deselect leaves positive hours (see
                // onSlotRemoved). Until then hasSelection reports true to the
                // adapter.
                renewRequired = true;
                selectedAppointments = (ArrayList<Appointment>) subList;
              }
            }

            // A new sheet is created and shown when none is open or no course is known yet.
            // Otherwise the open sheet just receives the new list.
            if (hoursFragment == null || course == null) {
              hoursFragment = CalendarHoursFragment.newInstance(selectedAppointments, tutorCourse,
                  course, promoBalance, loyalty, editMode, appointment, notificationId,
                  teachingMethod, renewPackage, sessionHours);
              hoursFragment.setStyle(R.style.AppTheme_NoActionBar,
                  android.R.style.Theme_Black_NoTitleBar_Fullscreen);
              hoursFragment.show(getSupportFragmentManager(),
                  CalendarHoursFragment.class.getSimpleName());
            } else {
              hoursFragment.setAppointments(selectedAppointments);
            }

            headerAdapter.setAvailability(selectedByDate);

            // Slots starting at hour 21 or later, such as 21:30, trigger a scroll to the bottom of
            // the page after 200 ms; earlier slots leave the scroll position alone.
            if (availability.getFromHour() >= 21) {
              scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, scrollView.getBottom()), 200);
            }
          }

          // Taps on cells with no availability only log and show a snackbar; the selection is
          // unchanged.
          @Override public void onBlankClick() {
            AnalyticsTracker.getInstance(self).trackStudentSelectedUnavailableTimeSlot();
            Snackbar.make(scrollView, getString(R.string.tutor_unavailable), Snackbar.LENGTH_SHORT)
                .show();
          }

          @Override
          public boolean hasSelection() {
            return renewRequired;
          }

          // Same flow as onSlotAdded, except there is no renewRequired refusal and no trimming to
          // package hours.
          @Override
          public void onSingleSlotSelected(DateAvailability availability) {
            AnalyticsTracker.getInstance(self).trackStudentSelectedAvailableTimeSlot();
            String date = availability.getDate();

            if(editMode) {
              if (!AvailabilityUtil.hasOverlap(selectedByDate, availability)) {
                selectedByDate = new HashMap<>();
                weekAdapter.selectAvailability(availability);
                selectAvailability(availability, null, date);
              } else {
                availability.setSelected(true);
                if (!selectedByDate.containsKey(date)) {
                  selectedByDate.put(date, new ArrayList<>());
                }
                selectedByDate.get(date).add(availability);
              }
            } else {
              selectAvailability(availability, null, date);
            }

            selectedAppointments = AvailabilityUtil.buildAppointments(selectedByDate);

            if (hoursFragment == null || course == null) {
              hoursFragment = CalendarHoursFragment.newInstance(selectedAppointments, tutorCourse,
                  course, promoBalance, loyalty, editMode, appointment, notificationId,
                  teachingMethod, renewPackage, sessionHours);
              hoursFragment.setStyle(R.style.AppTheme_NoActionBar,
                  android.R.style.Theme_Black_NoTitleBar_Fullscreen);
              hoursFragment.show(getSupportFragmentManager(),
                  CalendarHoursFragment.class.getSimpleName());
            } else {
              hoursFragment.setAppointments(selectedAppointments);
            }

            headerAdapter.setAvailability(selectedByDate);

            if (availability.getFromHour() >= 21) {
              scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, scrollView.getBottom()), 200);
            }
          }

          // Matches the indexed slot by equals to clear its flag, removes it from selectedByDate
          // and rebuilds the appointments. This assumes the slot's date is present in both maps
          // and a sheet is open. An empty result clears the grid, closes the sheet and restores
          // the package hours label. renewRequired is left as it is here.
          @Override public void onSingleSlotDeselected(DateAvailability availability) {
            AnalyticsTracker.getInstance(self).trackStudentSelectedAvailableTimeSlot();
            List<DateAvailability> subList = availabilitiesByDate.get(availability.getDate());
            for (int x = 0; x < subList.size(); x++) {
              if (subList.get(x).equals(availability)) {
                subList.get(x).setSelected(false);
              }
            }
            selectedByDate.get(availability.getDate()).remove(availability);
            selectedAppointments = AvailabilityUtil.buildAppointments(selectedByDate);

            if (selectedAppointments.size() == 0) {
              weekAdapter.clearSelection();
              hoursFragment.dismiss();
              refreshRemainingHours();
              hoursFragment = null;
            } else {
              hoursFragment.setAppointments(selectedAppointments);
            }
            headerAdapter.setAvailability(selectedByDate);
          }

          // Example: with 3 package hours and 2 hours still selected after the removal, 1 > 0, so
          // renewRequired clears and taps are accepted again. At exactly 0 it stays set.
          @Override public void onSlotRemoved(DateAvailability availability) {
            AnalyticsTracker.getInstance(self).trackStudentSelectedAvailableTimeSlot();
            List<DateAvailability> subList = availabilitiesByDate.get(availability.getDate());
            for (int x = 0; x < subList.size(); x++) {
              if (subList.get(x).equals(availability)) {
                subList.get(x).setSelected(false);
              }
            }
            selectedByDate.get(availability.getDate()).remove(availability);
            selectedAppointments = AvailabilityUtil.buildAppointments(selectedByDate);

            if(renewPackage != null) {
              double remainingHours = renewPackage.getStudentPackage().getRemainingHours() -
                  Appointment.Helper.getNumberOfHours(selectedAppointments);
              if(remainingHours > 0) {
                renewRequired = false;
              }
            }

            if (selectedAppointments.size() == 0) {
              weekAdapter.clearSelection();
              refreshRemainingHours();
              hoursFragment.dismiss();
              hoursFragment = null;
            } else {
              hoursFragment.setAppointments(selectedAppointments);
            }
            headerAdapter.setAvailability(selectedByDate);
          }
        });
  }

  /**
   * Runs on the worker thread. It groups slots by date into a new map and clears every selected
   * flag, so a reload starts with nothing picked in the grid. The grid keeps the old map until
   * onPostExecute passes this one. The progress bar is hidden through runOnUiThread because views
   * must be touched on the main thread.
   */
  private void indexAvailabilities() {
    availabilitiesByDate = new HashMap<>();
    for (DateAvailability x : availabilities) {
      x.setSelected(false);
      if (availabilitiesByDate.containsKey(x.getDate())) {
        availabilitiesByDate.get(x.getDate()).add(x);
      } else {
        availabilitiesByDate.put(x.getDate(), new ArrayList<>(Collections.singletonList(x)));
      }
    }
    runOnUiThread(() -> progressBar.setVisibility(View.GONE));
  }

  /**
   * Signed-in users fetch through the tutor API, and guests use the public endpoint, which takes
   * the id as an int. Both paths handle a network failure, an error status and a null body the
   * same way: they hide the progress bar and offer a reload snackbar.
   */
  private void loadAvailabilities(Long tutorId) {
    progressBar.setVisibility(View.VISIBLE);
    if (!MainActivity.guestMode) {
      new ApiService(this).tutorApi().getTutorAvailabilities(tutorId).enqueue(new Callback<List<DateAvailability>>() {
        @Override
        public void onFailure(Call<List<DateAvailability>> call, Throwable t) {
          progressBar.setVisibility(View.GONE);
          showLoadError();
        }

        @Override
        public void onResponse(Call<List<DateAvailability>> call, Response<List<DateAvailability>> response) {
          if (response.isSuccessful()) {
            availabilities = response.body();
            if (availabilities != null) {
              // A new task is created each time because an AsyncTask instance can run only once.
              new LoadAvailabilitiesTask().execute();
            } else {
              progressBar.setVisibility(View.GONE);
              showLoadError();
            }
          } else {
            progressBar.setVisibility(View.GONE);
            showLoadError();
          }
        }
      });
    } else {
      new ApiService(this).publicApi().getTutorAvailability(tutorId.intValue()).enqueue(new Callback<List<DateAvailability>>() {
        @Override public void onFailure(Call<List<DateAvailability>> call, Throwable t) {
          progressBar.setVisibility(View.GONE);
          showLoadError();
        }

        @Override public void onResponse(Call<List<DateAvailability>> call, Response<List<DateAvailability>> response) {
          if (response.isSuccessful()) {
            availabilities = response.body();
            if (availabilities != null) {
              new LoadAvailabilitiesTask().execute();
            } else {
              progressBar.setVisibility(View.GONE);
              showLoadError();
            }
          } else {
            progressBar.setVisibility(View.GONE);
            showLoadError();
          }
        }
      });
    }
  }

  /**
   * The snackbar stays until dismissed. Its reload action repeats the fetch with the same tutor
   * choice as onCreate, trying tutorCourse first.
   */
  private void showLoadError() {
    Snackbar snackbar = Snackbar.make(weekRv, R.string.failed_to_load_availabilities, Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction(getString(R.string.reload)
        .toUpperCase(), view -> loadAvailabilities(tutorCourse != null ? tutorCourse.getTutor().getId() : tutorId));
    snackbar.show();
  }

  /**
   * Selects a slot. When no neighbour is selected yet and pairing is allowed, it also selects the
   * later half hour, or failing that the earlier one, so one tap covers an hour. Example: for
   * 10:00, 10:30 and 11:00 with none selected, tapping 10:30 pairs it with 11:00; without 11:00 it
   * would pair with 10:00.
   */
  private void selectAvailability(final DateAvailability currentAvailability,
      DateAvailability adjacentAvailability, String date) {
    List<DateAvailability> subList = availabilitiesByDate.get(currentAvailability.getDate());
    for (int x = 0; x < subList.size(); x++) {
      if (subList.get(x).equals(currentAvailability)) {
        adjacentAvailability = new DateAvailability();
        if (!isAdjacentSelected(subList, x)) { // no neighbour selected yet: try to pair with an adjacent half hour
          boolean nextPaired = false;
          if (isPairingAllowed() && x < subList.size() - 1) {
            DateAvailability endAvailability = subList.get(x + 1);
            if (isLaterAdjacent(currentAvailability, endAvailability)) {
              subList.get(x + 1).setSelected(true);
              adjacentAvailability = subList.get(x + 1);
              nextPaired = true;
            }
          }

          // The earlier half hour is tried only when the later one was not taken.
          if (!nextPaired && isPairingAllowed() && x > 0) {
            DateAvailability prevAvailability = subList.get(x - 1);
            if (isEarlierAdjacent(currentAvailability, prevAvailability)) {
              subList.get(x - 1).setSelected(true);

              adjacentAvailability = subList.get(x - 1);
            }
          }

          subList.get(x).setSelected(true);
        } else {
          subList.get(x).setSelected(true);
        }
      }
    }

    if (!selectedByDate.containsKey(date)) {
      selectedByDate.put(date, new ArrayList<>());
    }

    selectedByDate.get(date).add(currentAvailability);

    // A partner is recorded, and the grid fed selectedByDate, only when isValidAvailability
    // accepts the partner. A lone pick relies on the flag set in the loop above.
    if (isValidAvailability(adjacentAvailability)) {
      selectedByDate.get(date).add(adjacentAvailability);

      weekAdapter.setData(weekDays, selectedByDate);
    }
  }

  /**
   * True when the slot directly before or after in the sorted day list is selected. Positions are
   * compared, not times.
   */
  private boolean isAdjacentSelected(List<DateAvailability> subList, int index) {
    if (hasPreviousSelected(subList, index)) {
      return true;
    } else {
      return hasNextSelected(subList, index);
    }
  }

  private boolean hasNextSelected(List<DateAvailability> subList, int index) {
    return index < subList.size() - 1 && subList.get(index + 1).isSelected();
  }

  private boolean hasPreviousSelected(List<DateAvailability> subList, int index) {
    return index > 0 && subList.get(index - 1).isSelected();
  }

  private boolean isValidAvailability(DateAvailability adjacentAvailability) {
    return adjacentAvailability != null && adjacentAvailability.getDate() != null;
  }

  /**
   * A slot starting at :30 pairs backward with :00 of the same hour; any other start pairs with
   * :30 of the previous hour, so 10:00 pairs with 9:30. A neighbour that is already selected never
   * qualifies.
   */
  public boolean isEarlierAdjacent(DateAvailability currentAvailability,
      DateAvailability prevAvailability) {
    if (prevAvailability.isSelected()) {
      return false;
    }
    if (currentAvailability.getFromMinute() == 30) {
      return prevAvailability.getFromHour() == currentAvailability.getFromHour()
          && prevAvailability.getFromMinute() == 00;
    } else {
      return prevAvailability.getFromHour() == currentAvailability.getFromHour() - 1
          && prevAvailability.getFromMinute() == 30;
    }
  }

  /**
   * A slot starting at :30 pairs forward with the next hour's :00, and any other start with :30 of
   * the same hour, so 10:30 pairs with 11:00 and 10:00 with 10:30. A neighbour that is already
   * selected never qualifies.
   */
  public boolean isLaterAdjacent(DateAvailability currentAvailability,
      DateAvailability nextAvailability) {
    if (nextAvailability.isSelected()) {
      return false;
    }
    if (currentAvailability.getFromMinute() == 30) {
      return nextAvailability.getFromHour() == currentAvailability.getFromHour() + 1
          && nextAvailability.getFromMinute() == 00;
    } else {
      return nextAvailability.getFromHour() == currentAvailability.getFromHour()
          && nextAvailability.getFromMinute() == 30;
    }
  }

  /**
   * Greys out and blocks the back arrow when weekStart falls on the same calendar day as today,
   * ignoring the time of day. It then labels the first and the seventh day of the week.
   */
  private void updateDateHeader() {
    Calendar copy = (Calendar) weekStart.clone();
    if (today.get(Calendar.DAY_OF_MONTH) == copy.get(Calendar.DAY_OF_MONTH)
        && today.get(Calendar.MONTH) == copy.get(Calendar.MONTH)
        && today.get(Calendar.YEAR) == copy.get(Calendar.YEAR)) {
      canGoBack = false;
      dateBackIv.setColorFilter(ContextCompat.getColor(this, R.color.grey), PorterDuff.Mode.SRC_IN);
    } else {
      canGoBack = true;
      dateBackIv.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_font), PorterDuff.Mode.SRC_IN);
    }

    dateFromTv.setText(formatDateHeader(TimeUtil.getDisplayDate(copy, today)));

    // Adding 6 to the copy reaches the last of the seven days; a start on the 3rd ends on the 9th.
    copy.add(Calendar.DATE, 6);

    dateToTv.setText(formatDateHeader(TimeUtil.getDisplayDate(copy, today)));
  }

  /**
   * Expects a display date whose second space-separated part is a number. Parsing and reformatting
   * drops leading zeros, so "Mon 05" becomes "Mon 5"; any parts after the second are dropped.
   */
  private String formatDateHeader(String date) {
    int day = Integer.parseInt(date.split(" ")[1]);
    return date.split(" ")[0] + " " + String.format("%d", day);
  }

  private void readNotificationId() {
    if(getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
      // The notification id is stored so it can be passed to the hours sheet when one is created.
      notificationId = AnalyticsBundles.handleNotificationIntent(this, getIntent());
    }
  }

  /**
   * Entry point for renewals. Tutor and course come from REBOOK_APPOINTMENT when present,
   * otherwise from the TUTOR and COURSE extras; courseId is set only on the second path. This is
   * the only place the tutor field is assigned.
   */
  private void readRebookIntent() {
    renewPackage = getIntent().getParcelableExtra("PACKAGE_RENEW");
    teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
    editMode = getIntent().getBooleanExtra("IS_EDIT", false);

    if(getIntent().hasExtra("REBOOK_APPOINTMENT")) {
      appointment = getIntent().getParcelableExtra("REBOOK_APPOINTMENT");
      tutorId = appointment.getTutor().getId();
      course = appointment.getCourse();
      tutor = appointment.getTutor();
    } else {
      tutor = getIntent().getParcelableExtra("TUTOR");
      course = getIntent().getParcelableExtra("COURSE");
      courseId = course.getId();
      tutorId = tutor.getId();
    }

    if(editMode && getIntent().hasExtra("APPOINTMENT")) {
      appointment = getIntent().getParcelableExtra("APPOINTMENT");
    }
    // Runs synchronously inside onCreate, before the delayed block or the load task can build the
    // grid adapter, which reads renewMode when it is created.
    renewMode = true;
    loadTutorProfile(tutorId);
    showPackageSession();
  }

  /**
   * The cached promo balance is used right away. For signed-in users, a server response replaces
   * both the field and the cache and is pushed into an open sheet. Loyalty has no cache, so it
   * stays null for guests and until its call succeeds.
   */
  private void loadPromoAndLoyalty() {
    PromoCache promoCache = new PromoCache(this);
    promoBalance = promoCache.getPromoBalance();
    if(!MainActivity.guestMode) {
      new ApiService(this).promoApi().getPromoBalance().enqueue(new Callback<PromoBalance>() {
        @Override public void onFailure(Call<PromoBalance> call, Throwable t) {
          Toast.makeText(CalendarActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override public void onResponse(Call<PromoBalance> call, Response<PromoBalance> response) {
          if (response.isSuccessful()) {
            if(response.body() != null) {
              promoBalance = response.body();
              new PromoCache(CalendarActivity.this).replaceBalance(promoBalance);
              if(hoursFragment != null) hoursFragment.setPromoBalance(promoBalance);
            }
          } else {
            try {
              if (response.errorBody() != null) {
                // The error body is read as JSON and its message field is shown. A body that is
                // not JSON, or has no message field, is only printed by the catch.
                JSONObject obj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                Toast.makeText(CalendarActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
              } else {
                Toast.makeText(CalendarActivity.this, getString(R.string.failed_load_promo_balance), Toast.LENGTH_LONG).show();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      });

      new ApiService(this).loyaltyApi().getLoyalty().enqueue(new Callback<Loyalty>() {
        @Override public void onFailure(Call<Loyalty> call, Throwable t) {
          Toast.makeText(CalendarActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override public void onResponse(Call<Loyalty> call, Response<Loyalty> response) {
          if (response.isSuccessful()) {
            if(response.body() != null) {
              loyalty = response.body();
              if(hoursFragment != null)hoursFragment.setLoyalty(loyalty);
            }
          } else {
            try {
              if (response.errorBody() != null) {
                JSONObject obj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                Toast.makeText(CalendarActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
              } else {
                Toast.makeText(CalendarActivity.this, getString(R.string.failed_load_loyalty), Toast.LENGTH_LONG).show();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      });
    }
  }

  /**
   * The remaining-hours panel appears only for a renewal, and the renew action only when the
   * package reports that it should be renewed.
   */
  private void showPackageSession() {
    if(renewPackage != null) {
      packageSessionLayout.setVisibility(View.VISIBLE);
      setRemainingHours(renewPackage.getStudentPackage().getRemainingHours());
      if(renewPackage.isShouldRenew()) {
        renewLayout.setVisibility(View.VISIBLE);
        renewLayout.setOnClickListener(renewClickListener);
      }
    }
  }

  View.OnClickListener renewClickListener = (v) -> {
    openSelectPackage();
  };

  /**
   * Hands course, tutor and teaching method to package selection and finishes, so going back from
   * there does not return to this screen.
   */
  private void openSelectPackage() {
    Intent intent = new Intent(this, SelectPackageActivity.class);
    intent.putExtra("COURSE_KEY", course);
    intent.putExtra("TUTOR_KEY", tutorCourse);
    intent.putExtra("TEACHING_METHOD", teachingMethod);
    ActivityUtil.startActivity(this, intent);
    finish();
  }

  public void setRemainingHours(double hours) {
    remainingHours = hours;
    // remainingHours keeps the exact value for isPairingAllowed, while the label shows only
    // the integer part: 2.5 reads "2 hours".
    int wholeNumber = (int) hours;
    // This is 1 only for whole values: 2.0 gives 1, while 2.5 gives 0 because its ceiling is 3.
    int roundedCeilingValue = wholeNumber == Math.ceil(hours) ? 1 : 0;
    // singular only for exactly one whole hour
    String hourText = " " + (roundedCeilingValue == 1 && wholeNumber == 1 ? getString(R.string.hour) : getString(R.string.hours));
    remainingHoursTv.setText((roundedCeilingValue == 1 ? String.format("%d", (wholeNumber)) : String.format("%d", (wholeNumber))) + hourText);
  }

  /**
   * With exactly 0.5 hours left, pairing is off and a tap selects a single half hour. Every other
   * value, including 0 and 1.5, allows pairing.
   */
  public boolean isPairingAllowed() {
    return remainingHours != 0.5;
  }

  /**
   * Restores the label and remainingHours to the package's own figure; the current selection is
   * not subtracted.
   */
  private void refreshRemainingHours() {
    if(renewPackage != null && renewPackage.getStudentPackage() != null) {
      setRemainingHours(renewPackage.getStudentPackage().getRemainingHours());
    }
  }

  /**
   * Minutes are divided as floats, so 9:15 to 10:00 gives 10 - 9.25 = 0.75 hours.
   */
  private void setSessionHours(Appointment appointment) {
    sessionHours =
        appointment.getToHour() + appointment.getToMinute() / 60f - (appointment.getFromHour() + appointment.getFromMinute()/ 60f);
  }

  /**
   * Books all selected appointments in one call against the renewal package's id, so renewPackage
   * must be set. REFRESH_HOME is stored on any successful HTTP response, before per-appointment
   * results are checked. The first successful appointment opens the confirmation screen, with the
   * video flag taken from teachingMethod. A response containing only failures shows a toast.
   */
  private void bookAppointments() {
    new ApiService(this).studentApi()
        .makeMultipleAppointments(new BookingModel(selectedAppointments), null, null, Long.valueOf(renewPackage.getStudentPackage().getId()))
        .enqueue(new Callback<AppointmentsList>() {
          @Override
          public void onFailure(Call<AppointmentsList> call, Throwable t) {
            sessionPackageFragment.hideBookingProgress();
            if (sessionPackageFragment != null && !sessionPackageFragment.isDetached()) sessionPackageFragment.hideBookingProgress();
            Toast.makeText(CalendarActivity.this, getString(R.string.failed_book_appointments), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onResponse(Call<AppointmentsList> call, Response<AppointmentsList> response) {
            sessionPackageFragment.hideBookingProgress();
            if (response.isSuccessful()) {
              PreferenceManager.getDefaultSharedPreferences(CalendarActivity.this).edit()
                  .putBoolean("REFRESH_HOME", true).apply();

              if (sessionPackageFragment != null && !sessionPackageFragment.isDetached()) sessionPackageFragment.hideBookingProgress();
              AppointmentsList appointmentsList = response.body();

              if (appointmentsList != null && appointmentsList.getSuccessful() != null
                  && appointmentsList.getSuccessful().size() > 0) {
                Appointment appointment = appointmentsList.getSuccessful()
                    .iterator()
                    .next();
                boolean isVideo = teachingMethod.equals("VIDEO");
                openPackageBought(false, appointment, isVideo);
              } else if (appointmentsList != null && appointmentsList.getFailed() != null
                  && appointmentsList.getFailed().size() > 0) {
                Toast.makeText(CalendarActivity.this, getString(R.string.failed_book_appointments), Toast.LENGTH_SHORT).show();
              }
            } else {
              if (sessionPackageFragment != null && !sessionPackageFragment.isDetached()) sessionPackageFragment.hideBookingProgress();
              Toast.makeText(CalendarActivity.this, getString(R.string.failed_book_appointments), Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  /**
   * An edit replaces a single appointment, so more than one pick is rejected with a toast. The one
   * pick is sent under the original appointment's id.
   */
  private void editBookedAppointment() {
    if(selectedAppointments.size() > 1) {
      sessionPackageFragment.hideBookingProgress();
      Toast.makeText(this, getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
    } else {
      new ApiService(this).studentApi()
          .editAppointment(appointment.getId(), selectedAppointments.get(0))
          .enqueue(new Callback<Appointment>() {
            @Override public void onFailure(Call<Appointment> call, Throwable t) {
              sessionPackageFragment.hideBookingProgress();
              Toast.makeText(CalendarActivity.this, getString(R.string.failed_book_appointments),
                  Toast.LENGTH_SHORT).show();
            }

            @Override public void onResponse(Call<Appointment> call, Response<Appointment> response) {
              if (response.isSuccessful() && response.body() != null) {
                // The device calendar event found for the old appointment is updated with the
                // appointment the server returned; this is skipped when calendar permission was
                // denied.
                CalendarHelper calendarHelper = new CalendarHelper(CalendarActivity.this);
                if (!calendarHelper.isCalendarPermissionDenied()) {
                  int eventId = calendarHelper.findEventId(appointment);
                  calendarHelper.updateEvent(eventId, response.body());
                }
                openPackageBought(false, response.body(), false);
              } else {
                Toast.makeText(CalendarActivity.this, getString(R.string.failed_book_appointments),
                    Toast.LENGTH_SHORT).show();
              }
            }
          });
    }
  }

  /**
   * Passes SESSION_PACKAGE along with tutor, course and appointment, then finishes so this
   * calendar does not stay on the back stack.
   */
  private void openPackageBought(boolean hideChat, Appointment appointment, boolean isVideo) {
    Intent intent = new Intent(this, PackageBoughtActivity.class);
    intent.putExtra("SESSION_PACKAGE", true);
    intent.putExtra("TUTOR_KEY", tutorCourse);
    intent.putExtra("COURSE_KEY", course);
    intent.putExtra("APPOINTMENT", appointment);
    intent.putExtra("HIDE_CHAT", hideChat);
    intent.putExtra("VIDEO", isVideo);
    ActivityUtil.startActivity(this, intent);
    finish();
  }

  /**
   * Fetches the campaigns that onBackPressed consumes. A 404 stays silent, and other error
   * statuses show the server's message. A successful response with a null body leaves campaigns
   * null, which onBackPressed treats as no campaigns.
   */
  private void loadCampaigns() {
    new ApiService(this).inAppComsApi().getCampaignAndAssign(6).enqueue(new Callback<ArrayList<Campaign>>() {
      @Override
      public void onFailure(Call<ArrayList<Campaign>> call, Throwable t) {
        Toast.makeText(CalendarActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
      }

      @Override
      public void onResponse(Call<ArrayList<Campaign>> call, Response<ArrayList<Campaign>> response) {
        if (response.isSuccessful()) {
          campaigns = response.body();
        } else {
          try {
            if (response.errorBody() != null) {
              if(response.code() != 404) {
                JSONObject obj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                Toast.makeText(CalendarActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
              }
            } else {
              Toast.makeText(CalendarActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * Fills in details the calendar picks lack before sending. tutor here is the field set in
   * readRebookIntent; the local tutor declared in onCreate does not touch it.
   */
  private void assignTutorAndCourse() {
    for(int i=0; i<selectedAppointments.size();i++) {
      selectedAppointments.get(i).setTutor(tutor);
      selectedAppointments.get(i).setCourse(course);
      selectedAppointments.get(i).setSessionType(teachingMethod);
    }
  }

  /**
   * Replaces course only when a body arrives; failures are ignored. While course is null, every
   * slot tap creates a new hours sheet instead of updating the open one.
   */
  private void loadCourse(Long courseId) {
    new ApiService(this).courseApi().getCourseById(courseId).enqueue(new Callback<Course>() {
      @Override
      public void onResponse(Call<Course> call, Response<Course> response) {
        if(response.body() != null) {
          course = response.body();
        }
      }

      @Override
      public void onFailure(Call<Course> call, Throwable t) {

      }
    });
  }

  /**
   * Builds tutorCourse from the profile using fixed default arguments, then fetches the course
   * offer. The offer request therefore always starts after tutorCourse has been assigned.
   */
  private void loadTutorProfile(Long tutorId) {
    new ApiService(this).tutorApi().getTutorProfile(tutorId).enqueue(new Callback<Tutor>() {
      @Override
      public void onFailure(Call<Tutor> call, Throwable t) {
        Toast.makeText(CalendarActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
      }

      @Override
      public void onResponse(Call<Tutor> call, Response<Tutor> response) {
        Tutor tutor = response.body();

        if (response.isSuccessful() && tutor != null) {
          tutorCourse = TutorCourse.fromTutor(tutor, 0.0, "", false);
          loadCourseOffer(tutorId, courseId);
        }
      }
    });
  }

  /**
   * Writes the offer into tutorCourse, so tutorCourse must exist by the time the response arrives.
   */
  private void loadCourseOffer(Long tutorId, Long courseId) {
    new ApiService(this).tutorApi().getTutorCourseOffer(tutorId, courseId).enqueue(new Callback<CourseOffer>() {
      @Override
      public void onFailure(Call<CourseOffer> call, Throwable t) {
        Toast.makeText(CalendarActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
      }

      @Override
      public void onResponse(Call<CourseOffer> call, Response<CourseOffer> response) {
        CourseOffer courseOffer = response.body();

        if(response.isSuccessful() && courseOffer != null) {
          tutorCourse.setCourseOffering(courseOffer);
        }
      }
    });
  }

  /**
   * Logs this course and tutor view. Only a successful log calls loadCampaigns, so after a failed
   * log back closes without any campaign dialog.
   */
  private void logDripActivity(Long courseId, Long tutorId) {
    UserActivityLoggingModel activity = new UserActivityLoggingModel(courseId, tutorId, null, null, null, null);
    new ApiService(this).dripApi().dripLog(6, activity).enqueue(new Callback<Void>() {
      @Override public void onFailure(Call<Void> call, Throwable t) {
        Log.e("Drip Log Fail", String.valueOf(t.getMessage()));
          Toast.makeText(CalendarActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
      }

      @Override public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
          loadCampaigns();
        } else {
          try {
            if (response.errorBody() != null) {
              JSONObject obj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
              Toast.makeText(CalendarActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
            } else {
              Toast.makeText(CalendarActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }
}
