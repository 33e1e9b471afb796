/*
 * Shows one tutoring session, the appointment, and lets the user act on it. handleIntent takes the
 * appointment either as a parcelable or as an id from a notification. It then fetches a fresh copy
 * from the server, and updateSessionViews redraws the screen from that copy and picks the
 * cancelled, upcoming or completed layout. Cancellation is a chain: cancelSession asks for
 * confirmation, then showCancelReasonDialog offers the reasons that loadCancelReasons fetched in
 * onCreate, then sendCancellation posts the cancel, and recordCancellation stores the reason and
 * opens the sessions tab. The appointment field is shared by every handler and is replaced
 * whenever a fresh copy arrives.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.CancelReason;
import com.caldetro.caldetro.api.model.CancelationReason;
import com.caldetro.caldetro.api.model.CancellationMessage;
import com.caldetro.caldetro.api.model.Message;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentBookingDetails;
import com.caldetro.caldetro.api.model.User;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.StudentAdapter;
import com.caldetro.caldetro.ui.adapter.StudentBookingAdapter;
import com.caldetro.caldetro.ui.tutor.fragment.CancellationFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DeepLinkHelper;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.view.ViewAnimations;
import com.caldetro.caldetro.util.CalendarHelper;

import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Screen for a single session. The views are bound by ButterKnife in onCreate, so no bound field
 * may be touched before ButterKnife.bind runs.
 */
public class TutorSessionActivity extends AppCompatActivity {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.calendarLayout)
    FrameLayout calendarLayout;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.loading)
    ProgressBar loadingProgress;
    @BindView(R.id.loaded)
    ImageView doneIv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.calendarTv)
    TextView calendarTv;
    @BindView(R.id.inviteTv)
    TextView inviteTv;
    @BindView(R.id.chatLayout)
    MaterialButton chatLayout;
    @BindView(R.id.editLayout)
    View editLayout;
    @BindView(R.id.sayTv)
    TextView sayTv;
    @BindView(R.id.studentsRv)
    RecyclerView studentsRv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.locationLayout)
    View locationLayout;
    @BindView(R.id.meetTv)
    TextView meetTv;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.noteTv)
    TextView noteTv;
    @BindView(R.id.noteLayout)
    View noteLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Set up by setupStudentsList; loadStudentsBookingDetails later swaps the list's adapter for a
     * StudentBookingAdapter.
     */
    private StudentAdapter studentsAdapter;
    /**
     * The session being shown, written by handleIntent and by each server refresh. In the
     * notification path it stays null until the first response arrives.
     */
    private Appointment appointment;
    /**
     * Filled asynchronously by loadCancelReasons and read only when the reason dialog is built or
     * confirmed. It stays null if that request failed or has not finished yet.
     */
    private List<CancelReason> cancelReasons;
    /**
     * When true, back navigation opens TutorActivity instead of popping the stack; both branches
     * of handleIntent set it to false.
     */
    private boolean returnToTutor = false;
    /**
     * Shared by the notification load and by sendCancellation. Each creates a new non-cancelable
     * dialog here, and the callbacks dismiss whichever instance is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Id read from the APPOINTMENT_NOTIF_KEY extra, which defaults to 0 when the extra cannot be
     * read as a long.
     */
    private long notifAppointmentId;
    /**
     * Posted by hideLoading with a 1000 ms delay to scale the done icon out. Both showLoading and
     * hideLoading remove it first, so only the latest schedule can fire.
     */
    private Runnable hideDoneIcon = () -> runOnUiThread(() -> ViewAnimations.scaleOut(doneIv));
    private CalendarHelper calendarHelper;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, here the main
     * thread, so delayed runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept so setupToolbar can unregister the previous listener before registering a new one.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Updates the calendar label depending on whether the appointment already has a calendar event.
     */
    private void updateCalendarLabel() {
        // The label is left untouched when calendar permission is denied or the appointment is not
        // loaded yet. In the notification path the appointment is still null in onCreate, so the
        // layout's default text remains.
        if (!calendarHelper.isCalendarPermissionDenied() && appointment != null) {
            // A return of 0 is treated as no matching calendar event. Any other id means the
            // appointment is already in the calendar, so the label offers to edit it.
            if (calendarHelper.findEventId(appointment) != 0)
                calendarTv.setText(getString(R.string.edit_event_in_calendar));
            else
                calendarTv.setText(getString(R.string.add_to_calendar));
        }
    }

    /**
     * Builds one radio button per loaded reason inside an inflated layout. The OK button sends the
     * chosen reason, while Cancel just closes the dialog.
     */
    private void showCancelReasonDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.choose_reason);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        View view = getLayoutInflater().inflate(R.layout.cancelation_reasons_layout, null);
        RadioGroup radioGroup = view.findViewById(R.id.reasons_radio_group);

        // With no reasons loaded, the group stays empty, nothing can be checked, and OK closes the
        // dialog without sending anything.
        if (cancelReasons != null && !cancelReasons.isEmpty()) {
            for (int i = 0; i < cancelReasons.size(); i++) {
                final RadioButton button = new RadioButton(this);
                button.setText(cancelReasons.get(i).getName());
                // Each button's id is its list index, which lets the checked id be used directly
                // as an index into cancelReasons. For example, with reasons [A, B, C], picking the
                // second button gives id 1, and cancelReasons.get(1) sends B.
                button.setId(i);
                radioGroup.addView(button, layoutParams);
            }
        }

        alert.setView(view);
        alert.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            // -1 means no button is checked, in which case OK closes the dialog silently.
            if (radioGroup.getCheckedRadioButtonId() != -1) {
                // Re-checks the list when OK is pressed, because cancelReasons may have changed
                // since the dialog was built.
                if (cancelReasons != null && !cancelReasons.isEmpty()
                        && cancelReasons.get(radioGroup.getCheckedRadioButtonId()) != null)
                    sendCancellation(cancelReasons.get(radioGroup.getCheckedRadioButtonId()));
                else
                    Toast.makeText(this, getString(R.string.select_cancelation_reason), Toast.LENGTH_SHORT).show();
            }
        });

        alert.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Fetches cancellation reasons from the tutor or the student endpoint, depending on the stored
     * user's role. It shows the loading indicator for the duration of the request and hides it in
     * every callback path.
     */
    private void loadCancelReasons() {
        showLoading();
        User user = new User(this);
        if (user.getPerson().isTutor()) {
            new ApiService(this).tutorApi().getTutorCancellationReasons()
                    .enqueue(new Callback<List<CancelReason>>() {
                        @Override
                        public void onResponse(Call<List<CancelReason>> call,
                                               Response<List<CancelReason>> response) {
                            // The body is stored only when the call succeeded and
                            // ActivityUtil.isValidActivity passes.
                            if (response.isSuccessful() && ActivityUtil.isValidActivity(TutorSessionActivity.this))
                                cancelReasons = response.body();
                            else {
                                try {
                                    if (response.errorBody() != null) {
                                        // The error body is read fully as text and parsed as JSON,
                                        // and its "message" field is shown. If the body is not
                                        // JSON or has no "message", JSONException is only printed
                                        // and no toast appears.
                                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response
                                                .errorBody().charStream()));
                                        Toast.makeText(TutorSessionActivity.this, jObjError.getString("message"),
                                                Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(TutorSessionActivity.this, getString(R.string.Failed_to_load_cancellation_reasons),
                                                Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Runs after both the success and the error branch, so the spinner
                            // never stays visible after a response.
                            hideLoading();
                        }

                        @Override
                        public void onFailure(Call<List<CancelReason>> call, Throwable t) {
                            Toast.makeText(TutorSessionActivity.this, getString(R.string.Failed_to_load_cancellation_reasons), Toast.LENGTH_LONG).show();
                            hideLoading();
                        }
                    });
        } else {
            // Student variant of the same request. Its response handling mirrors the tutor branch
            // above.
            new ApiService(this).studentApi().getStudentCancellationReasons()
                    .enqueue(new Callback<List<CancelReason>>() {
                        @Override
                        public void onResponse(Call<List<CancelReason>> call,
                                               Response<List<CancelReason>> response) {
                            if (response.isSuccessful() && ActivityUtil.isValidActivity(TutorSessionActivity.this))
                                cancelReasons = response.body();
                            else {
                                try {
                                    if (response.errorBody() != null) {
                                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response
                                                .errorBody().charStream()));
                                        Toast.makeText(TutorSessionActivity.this, jObjError.getString("message"),
                                                Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(TutorSessionActivity.this, getString(R.string.Failed_to_load_cancellation_reasons),
                                                Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            hideLoading();
                        }

                        @Override
                        public void onFailure(Call<List<CancelReason>> call, Throwable t) {
                            // Passes the string resource id directly; Toast resolves it the same
                            // way getString does.
                            Toast.makeText(TutorSessionActivity.this, R.string.Failed_to_load_cancellation_reasons,
                                    Toast.LENGTH_LONG).show();
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Asks the tutor API for per-student booking details of the current appointment. On success it
     * replaces the list's adapter, so the StudentAdapter content bound earlier shows only until
     * this response arrives.
     */
    private void loadStudentsBookingDetails() {
        new ApiService(this).tutorApi().getStudentsBookingDetails(appointment.getId())
                .enqueue(new Callback<List<StudentBookingDetails>>() {
                    @Override
                    public void onResponse(Call<List<StudentBookingDetails>> call, Response<List<StudentBookingDetails>> response) {
                        if (response.isSuccessful()) {
                            // The click callback is empty, so tapping a booking row does nothing
                            // here.
                            StudentBookingAdapter adapter = new StudentBookingAdapter(TutorSessionActivity.this, response.body(), student -> {

                            });
                            // Runs on every updateSessionViews. When the activity opens with
                            // APPOINTMENT_KEY, it therefore runs twice: once for the parcel and
                            // once after the refresh.
                            studentsRv.setAdapter(adapter);
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response
                                            .errorBody().charStream()));
                                    Toast.makeText(TutorSessionActivity.this, jObjError.getString("message"),
                                            Toast.LENGTH_LONG).show();
                                } else
                                    Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_to_load),
                                            Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<StudentBookingDetails>> call, Throwable t) {
                        Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_to_load),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Called at the start of every handleIntent, so each new intent starts from a fresh, empty
     * StudentAdapter.
     */
    private void setupStudentsList() {
        studentsAdapter = new StudentAdapter();
        studentsRv.setLayoutManager(new LinearLayoutManager(TutorSessionActivity.this));
        studentsRv.setHasFixedSize(true);
        studentsRv.setAdapter(studentsAdapter);
        // Disabling nested scrolling lets the list scroll together with the enclosing
        // NestedScrollView instead of scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(studentsRv, false);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // Clears the title so the toolbar shows only the tinted up arrow.
            setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this,
                    R.drawable.ic_arrow_back);
            if (upArrow != null) {
                // SRC_IN tints the arrow's opaque pixels black and keeps its shape.
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        // raises the app bar while the content is scrolled
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = () -> {
            // View.setElevation exists only from API 21, so older devices get no elevation change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // At the very top the bar lies flat. Any scroll offset raises it.
                if (scrollView.getScrollY() == 0)
                    appBarLayout.setElevation(0);
                else {
                    // Converts 3 dp to pixels for the current screen, e.g. 6 px at density 2.0 or
                    // 9 px at density 3.0.
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
                    appBarLayout.setElevation(px);
                }
            }
        });
    }

    private void launchNewCalendarEvent() {
        // opens the calendar to insert a new event for the appointment
        Intent intent = calendarHelper.createInsertIntent(appointment, true);
        // The intent comes from CalendarHelper.createInsertIntent; the calendar app handles the
        // insert, not this activity.
        startActivity(intent);
    }

    /**
     * Non-cancelable, so the user cannot dismiss it. The notification-load callbacks in
     * handleIntent must dismiss it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(TutorSessionActivity.this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void goToSessions() {
        Intent intent = new Intent(TutorSessionActivity.this, MainActivity.class);
        // Passes the sessions tab's resource id so MainActivity can switch to that tab.
        intent.putExtra("switch_tab", R.id.tab_sessions);
        startActivity(intent);
        // Finishing removes this screen, so back from the sessions tab does not return to the
        // cancelled session.
        finish();
    }

    /**
     * Redraws the whole screen from the appointment field. Call it only after appointment is
     * non-null.
     */
    private void updateSessionViews() {
        // Common details go first because bindSessionDetails sets the invite visibility, and the
        // state methods below may then override it, for example hiding it for cancelled or
        // completed sessions.
        bindSessionDetails();

        // Cancellation is checked before isUpcoming, so a cancelled session in the future still
        // shows the cancelled layout.
        if (appointment.isCanceled()) {
            showCancelledState();
        } else if (appointment.isUpcoming()) {
            showUpcomingState();
        } else {
            showCompletedState();
        }

        loadStudentsBookingDetails();
    }

    private void bindSessionDetails() {
        Student student = appointment.getStudent();

        // The course name is skipped when no course is attached, leaving the previous text in
        // place.
        if (appointment.getCourse() != null)
            courseNameTv.setText(appointment.getCourse().getFullCourseName());

        String date = TimeUtil.getDateWithReferenceYear(appointment.getDate());
        String startTime = TimeUtil.get24FormatReadableFromHour(appointment);
        String endTime = TimeUtil.get24FormatReadableToHour(appointment);
        // Combines the formatted date with the start and end hours in 24-hour form into one
        // localized sentence.
        dateTv.setText(getString(R.string.on_date_from_till, date, startTime, endTime));

        // With a main student, the button names that student's first name. Otherwise it shows a
        // generic open-chat label.
        if (student != null)
            chatLayout.setText(getString(R.string.chat_with) + " " + student.getPerson()
                    .getFirstName());
        else {
            chatLayout.setText(getString(R.string.open_chat));
        }

        // Hands the adapter both the student list and the main student.
        studentsAdapter.setStudents(appointment.getStudents(), appointment.getStudent());

        if (appointment.isGroupEnabled()) {
            // hide invite once the group already has 4 students
            if (appointment.getStudents() != null && appointment.getStudents().size() == 4)
                inviteTv.setVisibility(View.GONE);
            else inviteTv.setVisibility(View.VISIBLE);
        } else inviteTv.setVisibility(View.GONE);
    }

    /**
     * Keeps only the chat button available among the actions. The calendar, cancel, invite, note
     * and location sections are hidden.
     */
    private void showCancelledState() {
        chatLayout.setVisibility(View.VISIBLE);
        calendarLayout.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);
        inviteTv.setVisibility(View.GONE);
        noteLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.cancelled_session));
    }

    /**
     * A past session keeps only its location, with past-tense wording. The actions that make sense
     * only before the session are hidden.
     */
    private void showCompletedState() {
        titleTv.setText(getString(R.string.completed_session));
        calendarLayout.setVisibility(View.GONE);
        noteLayout.setVisibility(View.GONE);
        inviteTv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);

        // Show location if it is set
        if (appointment.isLocationSet()) {
            locationLayout.setVisibility(View.VISIBLE);
            meetTv.setText(getString(R.string.here_is_where_you_met));
            locationTv.setText(appointment.getLocationName());
        } else {
            locationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows all pre-session actions, then narrows the location and note sections according to the
     * data actually present.
     */
    private void showUpcomingState() {
        titleTv.setText(getString(R.string.upcoming_session));
        noteLayout.setVisibility(View.VISIBLE);
        // Made visible first and then re-decided just below from isLocationSet, so the final state
        // depends only on the appointment.
        locationLayout.setVisibility(View.VISIBLE);
        calendarLayout.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.VISIBLE);

        // show location if the session has one set
        if (appointment.isLocationSet()) {
            locationLayout.setVisibility(View.VISIBLE);
            meetTv.setText(getString(R.string.here_is_where_you_are_going_to_meet));
            locationTv.setText(appointment.getLocationName());
        } else
            locationLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(appointment.getNote())) {
            // The note header names the main student when there is one. Otherwise it falls back to
            // a generic session-details heading.
            if (appointment.getStudent() != null)
                sayTv.setText(getString(R.string.note_from_x, appointment.getStudent().getPerson().getFirstName()));
            else sayTv.setText(getString(R.string.session_details));
            noteTv.setText(appointment.getNote());
            noteLayout.setVisibility(View.VISIBLE);
        } else {
            noteLayout.setVisibility(View.GONE);
        }

        // Runs after the note block, so for crash courses it overrides the header chosen there and
        // hides the invite that bindSessionDetails may have shown.
        if (appointment.isCrashCourse()) {
            sayTv.setText(getString(R.string.session_details));
            inviteTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner and hides the done icon for a new request.
     */
    private void showLoading() {
        // Drops a pending scale-out queued by an earlier hideLoading, so it cannot fire while this
        // load is in progress.
        handler.removeCallbacks(hideDoneIcon);

        // View changes run only when ActivityUtil.isValidActivity passes.
        if (ActivityUtil.isValidActivity(this)) {
            loadingProgress.setVisibility(View.VISIBLE);
            doneIv.setVisibility(View.GONE);
            ViewAnimations.scaleIn(doneIv);
        }
    }

    /**
     * Swaps the spinner for the done icon and schedules hideDoneIcon to scale the icon out one
     * second later.
     */
    private void hideLoading() {
        handler.removeCallbacks(hideDoneIcon);

        if (ActivityUtil.isValidActivity(this)) {
            loadingProgress.setVisibility(View.GONE);
            doneIv.setVisibility(View.VISIBLE);
            // 1000 ms delay. A later showLoading or hideLoading removes this callback before it
            // runs.
            handler.postDelayed(hideDoneIcon, 1000);
        }
    }

    private void startCalendarEventById(int id) {
        Intent intent = calendarHelper.getViewEventIntent(id);
        startActivity(intent);
    }

    /**
     * Opens or adds the calendar event for the appointment, asking for calendar permission first
     * when it is denied.
     */
    @OnClick(R.id.calendarTv)
    public void addEventToCalendar() {
        AnalyticsTracker.getInstance(this).trackTutorClickedAddToCalendar();
        if (calendarHelper.isCalendarPermissionDenied()) {
            // After the permission prompt, onRequestPermissionsResult calls this method again for
            // request code 400 once every permission is granted.
            calendarHelper.requestCalendarPermission(this);
        } else {
            // if we already have the event Id, simply start it.
            int eventId = calendarHelper.findEventId(appointment);
            // 0 means no event was found, so a new one is inserted. Any other id opens the
            // existing event.
            if (eventId != 0)
                startCalendarEventById(eventId);
            else {
                launchNewCalendarEvent();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * First step of the cancel chain. A Yes here opens the reason dialog, and only a confirmed
     * reason reaches sendCancellation.
     */
    @OnClick(R.id.cancelTv)
    public void cancelSession() {
        AlertDialog dialog = new AlertDialog.Builder(TutorSessionActivity.this)
                .setTitle(getString(R.string.cancel_session))
                .setMessage(getString(R.string.are_you_sure_you_want_to_cancel_this_session))
                .setPositiveButton(getString(R.string.yes),
                        (dialog1, which) -> showCancelReasonDialog())
                .setNegativeButton(getString(R.string.cancel), (dialog12, which) -> {
                })
                .create();
        DialogHelper.showDialog(this, dialog);
    }

    @OnClick(R.id.editLayout)
    public void editSession() {
        Intent intent = new Intent(this, RescheduleActivity.class);
        // Passes the appointment under the "APPOINTMENT" key, which differs from the
        // "APPOINTMENT_KEY" this activity reads.
        intent.putExtra("APPOINTMENT", appointment);
        ActivityUtil.startActivity(this, intent);
    }

    @OnClick(R.id.inviteTv)
    public void inviteFriends() {
        // A session with no type, or a crash course, is shared as a revision session by its bundle
        // id with the tutor and course names. Every other session is invited to directly.
        if (appointment.getType() == null || appointment.isCrashCourse()) {
            DeepLinkHelper.shareRevisionSession(this, appointment.getAppointmentBundleId(),
                    appointment.getTutor().getPerson().getFullName(),
                    appointment.getCourse().getFullCourseName(),
                    appointment.getCourse().getCourseName());
        } else {
            DeepLinkHelper.inviteToAppointment(this, appointment);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the normal back behaviour with opening TutorActivity and finishing this screen.
        if (returnToTutor) {
            startActivity(new Intent(this, TutorActivity.class));
            finish();
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup order: views are bound before the toolbar and scroll listener are set up. The
        // reasons request starts early so the list is likely ready when the user cancels.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutor_session);
        ButterKnife.bind(this);
        setupToolbar();
        loadCancelReasons();
        // handleIntent does not use calendarHelper, so it can run before the helper is created.
        handleIntent(getIntent());
        Notification.Helper.handleIntent(TutorSessionActivity.this, getIntent());
        // Must be created before updateCalendarLabel and before any calendar click or cancellation
        // callback uses it.
        calendarHelper = new CalendarHelper(this);
        updateCalendarLabel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent lets handleIntent, which reads NOTIFICATION_KEY through
        // getIntent(), see the new extras instead of the launch intent's.
        setIntent(intent);
        handleIntent(getIntent());
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same route as the back button, including the
        // returnToTutor redirect.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty result array means the permission request was interrupted, so nothing is
        // retried.
        if (grantResults.length == 0)
            return;

        boolean granted = true;

        // ANDs over every result, so a single denial fails the whole request. For example,
        // [GRANTED, DENIED] gives false.
        for (int res : grantResults) {
            granted &= res == PackageManager.PERMISSION_GRANTED;
        }

        // Denied requests return here and never reach super.
        if (!granted)
            return;

        switch (requestCode) {
            case 400:
                // Retries the calendar action that triggered the permission request.
                addEventToCalendar();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the toolbar setup on every resume. The listener swap in setupToolbar keeps this
        // from stacking scroll listeners.
        setupToolbar();
    }

    @OnClick(R.id.chatLayout)
    public void openChat() {
        // Crash courses open the chat by bundle id, other sessions by the appointment itself. In
        // both cases the helper's callback starts the chat intent it produces.
        if (appointment.isCrashCourse()) {
            String bundleId = appointment.getAppointmentBundleId();
            new ChatHelper(TutorSessionActivity.this, bundleId, chatIntent -> ActivityUtil.startActivity(this, chatIntent));
        } else
            new ChatHelper(TutorSessionActivity.this, appointment, chatIntent -> ActivityUtil.startActivity(this, chatIntent));
    }

    @OnClick(R.id.locationTv)
    public void openLocation() {
        // Taps are ignored when the session has no location; otherwise the maps activity opens at
        // the stored coordinates and name.
        if (appointment.isLocationSet()) {
            ActivityUtil.openMapsActivity(this, appointment.getLatitude(), appointment.getLongitude(),
                    appointment.getLocationName());
        }
    }

    /**
     * Resolves the appointment from one of two extras. With APPOINTMENT_KEY, the parcelled copy is
     * drawn at once and then refreshed from the server. With APPOINTMENT_NOTIF_KEY, only an id is
     * present, so a blocking dialog stays up until the server returns the session. Notification
     * analytics are handled afterwards, independently of either branch.
     */
    private void handleIntent(Intent intent) {
        setupStudentsList();
        if (intent.hasExtra("APPOINTMENT_KEY")) {
            returnToTutor = false;
            appointment = intent.getParcelableExtra("APPOINTMENT_KEY");
            // Draws the parcelled copy immediately, so the screen is filled before the refresh
            // completes.
            updateSessionViews();
            new ApiService(TutorSessionActivity.this).studentApi().getGroupSession(appointment.getId())
                    .enqueue(new Callback<Appointment>() {
                        @Override
                        public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                            if (response.isSuccessful()) {
                                // The server copy replaces the parcelled one. A null body leaves
                                // the field null and skips the redraw.
                                appointment = response.body();
                                if (appointment != null)
                                    updateSessionViews();
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response
                                                .errorBody().charStream()));
                                        Toast.makeText(TutorSessionActivity.this, jObjError.getString("message"),
                                                Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_to_load_group_session),
                                                Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Appointment> call, Throwable t) {
                            Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_to_load_group_session),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        } else if (intent.hasExtra("APPOINTMENT_NOTIF_KEY")) {
            returnToTutor = false;
            // 0 is the default when the extra cannot be read as a long.
            notifAppointmentId = intent.getLongExtra("APPOINTMENT_NOTIF_KEY", 0);
            // Blocks interaction until the session arrives, because no appointment exists yet to
            // draw.
            showProgressDialog();
            new ApiService(TutorSessionActivity.this).studentApi().getGroupSession(notifAppointmentId)
                    .enqueue(new Callback<Appointment>() {
                        @Override
                        public void onResponse(@NonNull Call<Appointment> call,
                                               @NonNull Response<Appointment> response) {
                            if (response.isSuccessful()) {
                                appointment = response.body();
                                if (appointment != null) {
                                    updateSessionViews();
                                    progressDialog.dismiss();
                                }
                            } else {
                                // On an error status, the dialog is dismissed, this screen is
                                // finished, and the user is sent to MainActivity, since nothing
                                // can be shown.
                                Log.e(getClass().getSimpleName(), "Appointment or Tutor not found");
                                progressDialog.dismiss();
                                finish();
                                Intent intent = new Intent(TutorSessionActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Appointment> call, @NonNull Throwable t) {
                            // A network failure leads to the same exit as an error status.
                            Log.e(getClass().getSimpleName(), "Failed to get Appointment");
                            progressDialog.dismiss();
                            finish();
                            Intent intent = new Intent(TutorSessionActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
        }
        // Checked separately from the branches above, so a notification open is tracked whichever
        // appointment source was used.
        if (intent.hasExtra("NOTIFICATION_KEY")) {
            String notificationId = getIntent().getStringExtra("NOTIFICATION_KEY");
            boolean inApp = getIntent().getBooleanExtra("IN_APP", false);
            if (notificationId != null)
                AnalyticsTracker.getInstance(this).trackUserOpenedNotification(notificationId,
                        inApp);
        }
    }

    /**
     * Cancels the appointment on the server, shows the returned summary, records the chosen reason
     * through the role-specific endpoint, and removes the matching calendar event. The progress
     * dialog stays up until the cancel call returns.
     */
    private void sendCancellation(final CancelReason cancelReason) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The cancel call goes through the tutor API for both roles. Only the recording of the
        // reason differs by role.
        new ApiService(this).tutorApi().cancelAppointment(appointment.getId())
                .enqueue(new Callback<CancellationMessage>() {
                    @Override
                    public void onResponse(Call<CancellationMessage> call,
                                           Response<CancellationMessage> response) {
                        if (response.isSuccessful()) {
                            CancellationMessage message = response.body();

                            if (message != null) {
                                // show cancellation summary
                                if (ActivityUtil.isValidActivity(TutorSessionActivity.this)) {
                                    CancellationFragment fragment = CancellationFragment.newInstance(message);
                                    // Dismissing the summary finishes this activity.
                                    fragment.setDismissListener(TutorSessionActivity.this::finish);
                                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                                }

                                // record cancellation
                                User user = new User(TutorSessionActivity.this);
                                // The chosen reason goes into the first constructor slot for
                                // students and the second for tutors, with null in the other slot
                                // and an empty string last.
                                if (user.getPerson().isTutor()) {
                                    CancelationReason cancelationReason = new CancelationReason(
                                            null, cancelReason, appointment.getId(), "");
                                    recordCancellation(cancelationReason, true);
                                } else {
                                    CancelationReason cancelationReason = new CancelationReason(
                                            cancelReason, null, appointment.getId(), "");
                                    recordCancellation(cancelationReason, false);
                                }
                            }

                            // The toast and the calendar cleanup run for any successful status,
                            // even when the body is null and no summary or record was made.
                            Toast.makeText(TutorSessionActivity.this, getString(R.string.session_canceled),
                                    Toast.LENGTH_SHORT).show();
                            // delete the calendar entry
                            if (!calendarHelper.isCalendarPermissionDenied()) {
                                int eventId = calendarHelper.findEventId(appointment);
                                if (eventId != 0) {
                                    calendarHelper.deleteEvent(eventId);
                                }
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response
                                            .errorBody().charStream()));
                                    Toast.makeText(TutorSessionActivity.this, jObjError.getString("message"),
                                            Toast.LENGTH_LONG).show();
                                } else
                                    Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_cancel_please_retry),
                                            Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Dismissed after the success and error branches alike. Follow-up requests
                        // from recordCancellation run without this dialog.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<CancellationMessage> call, Throwable t) {
                        Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_cancel_please_retry),
                                Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the cancellation record to the tutor or the student endpoint; the tutor call returns a
     * Message body and the student call returns none. On success, both open the sessions tab and
     * finish this screen; on failure, both only show a toast.
     */
    private void recordCancellation(CancelationReason cancelationReason, boolean isTutor) {
        if (isTutor) {
            new ApiService(TutorSessionActivity.this).tutorApi()
                    .cancelTutorSession(cancelationReason)
                    .enqueue(new Callback<Message>() {
                        @Override
                        public void onResponse(Call<Message> call, Response<Message> response) {
                            if (response.isSuccessful()) {
                                // goToSessions also finishes this activity.
                                goToSessions();
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response
                                                .errorBody().charStream()));
                                        Toast.makeText(TutorSessionActivity.this, jObjError.getString("message"),
                                                Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_to_leave_retry),
                                                Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Message> call, Throwable t) {
                            Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_to_leave_retry), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            new ApiService(TutorSessionActivity.this).studentApi()
                    .cancelStudentSession(cancelationReason)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.isSuccessful()) {
                                goToSessions();
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response
                                                .errorBody().charStream()));
                                        Toast.makeText(TutorSessionActivity.this, jObjError.getString("message"),
                                                Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_to_leave_retry),
                                                Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Toast.makeText(TutorSessionActivity.this, getString(R.string.failed_to_leave_retry), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
