/*
 * Shows one tutoring appointment to the signed-in user and lets them edit its note and meeting
 * place, add it to the device calendar, chat, invite friends, rebook, reschedule, or leave it with
 * a reason. handleIntent gets the appointment from one of three intent extras: a parcelled
 * appointment, a notification id, or a plain id. It stores the appointment in the shared
 * appointment field and calls renderAppointment, which binds the common details and then picks the
 * cancelled, upcoming or completed layout. Click handlers and Retrofit callbacks all read and
 * replace that same field, so most actions assume it is already set. Request codes 300, 301 and
 * 400 route place picking, the invite screen and permission results back into this activity.
 */
package com.caldetro.caldetro.ui.student.activity;

import com.google.android.libraries.places.widget.Autocomplete;
import androidx.core.view.ViewCompat;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.CancelReason;
import com.caldetro.caldetro.api.model.CancelationReason;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.Message;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.User;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.StudentAdapter;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.SelectPackageActivity;
import com.caldetro.caldetro.ui.booking.fragment.NoteFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DeepLinkHelper;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.view.ViewAnimations;
import com.caldetro.caldetro.util.CalendarHelper;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the appointment screen's state in fields shared across network callbacks. All Retrofit
 * callbacks run on the main thread, so they can touch views and fields directly.
 */
public class SessionActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these views. They are null before that call, so
     * setupToolbar and every handler below must run after it.
     */
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.calendarLayout) FrameLayout calendarLayout;
    @BindView(R.id.calendarTv) TextView calendarTv;
    @BindView(R.id.cancelTv) TextView cancelTv;
    @BindView(R.id.chatLayout) MaterialButton chatLayout;
    @BindView(R.id.courseNameTv) TextView courseNameTv;
    @BindView(R.id.dateTv) TextView dateTv;
    @BindView(R.id.discountTv) TextView discountTv;
    @BindView(R.id.editLocation) View editLocation;
    @BindView(R.id.editNote) View editNote;
    @BindView(R.id.inviteLayout) View inviteLayout;
    @BindView(R.id.inviteTitleTv) TextView inviteTitleTv;
    @BindView(R.id.inviteTv) TextView inviteTv;
    @BindView(R.id.locationLayout) View locationLayout;
    @BindView(R.id.locationTv) TextView locationTv;
    @BindView(R.id.meetTv) TextView meetTv;
    @BindView(R.id.noteLayout) View noteLayout;
    @BindView(R.id.noteTv) TextView noteTv;
    @BindView(R.id.paymentLayout) View paymentLayout;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.rebookTv) TextView rebookTv;
    @BindView(R.id.rootLayout) View rootLayout;
    @BindView(R.id.sayTv) TextView sayTv;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.editLayout) FrameLayout editLayout;
    @BindView(R.id.studentsRv) RecyclerView studentsRv;
    @BindView(R.id.titleTv) TextView titleTv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.totalPaymentTv) TextView totalPaymentTv;
    @BindView(R.id.tutorIv) ImageView tutorIv;
    @BindView(R.id.tutorNameTv) TextView tutorNameTv;
    @BindView(R.id.youPayTv) TextView youPayTv;
    /**
     * Shown only when the appointment has a non-empty video meeting URL; updateZoomLink toggles it
     * on every render.
     */
    @BindView(R.id.zoom_link)  TextView zoomTv;
    /**
     * This view and the next form the small inline indicator that showLoading, showLoaded and
     * hideLoading drive while a note or location edit is sent.
     */
    @BindView(R.id.loaded)  ImageView doneIv;
    @BindView(R.id.loading)  ProgressBar loadingProgress;

    /**
     * Set by handleIntent, loadAppointmentById or the invite result, and replaced by the
     * saveLocation response. The render and click methods dereference it without checks, so they
     * rely on it being non-null by the time they run.
     */
    @Nullable
    private Appointment appointment;
    /**
     * Rebuilt by each setupStudentsList call; showUpcomingState pushes the joining students into
     * it.
     */
    private StudentAdapter studentsAdapter;
    /**
     * Filled asynchronously by loadCancelReasons. Until the response arrives it is null, and the
     * reason dialog then offers no choices and its OK button only shows a hint.
     */
    private List<CancelReason> cancelReasons;
    /**
     * Shared by showLoadingDialog, leaveSession and renewPackage. Each of these overwrites it, and
     * their callbacks dismiss whichever dialog the field holds when the response arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so loadAppointmentById can dismiss an earlier failure message before it retries.
     */
    private Snackbar snackbar;
    /**
     * Created in onCreate after handleIntent and again on every onResume; the calendar actions and
     * the leave flow use it.
     */
    private CalendarHelper calendarHelper;
    /**
     * Created during field initialisation on the main thread, so delayed posts such as
     * hideDoneRunnable run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept so setupToolbar can remove the previous listener before adding a new one. setupToolbar
     * runs from both onCreate and onResume, so without the removal listeners would pile up.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * True only when the activity was opened with the APPOINTMENT_ID extra. Back then opens
     * MainActivity instead of just popping this screen.
     */
    private boolean returnToMainOnBack = false;

    /**
     * Posted one second after showLoaded to scale the done tick away. showLoading and showLoaded
     * remove it first, so a pending post from an earlier edit cannot hide a newer state.
     */
    private Runnable hideDoneRunnable = () -> runOnUiThread(() -> {
        ViewAnimations.scaleOut(doneIv);
    });

    /**
     * The logged-in student's person from the locally stored profile. The edit, note and location
     * permission checks compare its id with the appointment's student, and they treat null as "not
     * allowed".
     */
    @Nullable
    private Person currentPerson;
    /**
     * Id read from APPOINTMENT_NOTIF_KEY; getLongExtra falls back to 0 when the extra is missing
     * or of another type.
     */
    private Long notifAppointmentId;
    /**
     * Clears both the spinner and the tick. Edit failures use this so no success mark appears. It
     * does nothing if ActivityUtil.isValidActivity returns false.
     */
    private void hideLoading(){
        if (ActivityUtil.isValidActivity(this)) {
            loadingProgress.setVisibility(View.GONE);
            doneIv.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the spinner for the done tick and schedules hideDoneRunnable for 1000 ms later. The
     * earlier removeCallbacks means only the newest success restarts the one-second timer.
     */
    private void showLoaded(){
        handler.removeCallbacks(hideDoneRunnable);
        if (ActivityUtil.isValidActivity(this)) {
            loadingProgress.setVisibility(View.GONE);
            doneIv.setVisibility(View.VISIBLE);
            handler.postDelayed(hideDoneRunnable, 1000);
        }
    }

    /**
     * Cancels any pending tick hide before showing the spinner, so a tick from a previous edit
     * does not disappear mid-request.
     */
    private void showLoading(){
        handler.removeCallbacks(hideDoneRunnable);
        if (ActivityUtil.isValidActivity(this)) {
            loadingProgress.setVisibility(View.VISIBLE);
            doneIv.setVisibility(View.GONE);
            ViewAnimations.scaleIn(doneIv);
        }
    }

    /**
     * Writes the new note into the local appointment, then sends the whole appointment through
     * editAppointment. On success the screen shows the note string passed in and the response body
     * is not read. NoteFragment calls this through the listener set in editNote.
     */
    private void saveNote(String note){
        showLoading();
        appointment.setNote(note);
        new ApiService(this).studentApi().editAppointment(appointment.getId(), appointment).enqueue(new Callback <Appointment>(){
            @Override
            public void onFailure(Call <Appointment> call, Throwable t){
                hideLoading();
            }

            @Override
            public void onResponse(Call <Appointment> call, Response <Appointment> response){
                // Any non-2xx status lands in the else branch.
                if (response.isSuccessful()){
                    noteTv.setText(note);
                    editNote.setVisibility(View.VISIBLE);
                    showLoaded();
                } else {
                    // Error bodies are parsed as JSON and their "message" field is toasted. A body
                    // that is not JSON, or lacks "message", throws JSONException, which is only
                    // printed, so no toast appears in that case.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(SessionActivity.this,
                                    jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SessionActivity.this,
                                    getString(R.string.failed_update_appointment), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // Runs whether or not a toast was shown, so the spinner never stays up after a
                    // failed edit.
                    hideLoading();
                }
            }
        });
    }


    /**
     * Chooses the tutor or student cancellation-reason endpoint from the stored user's role and
     * keeps the list for showCancelReasonDialog. onCreate calls it once; it is not repeated when a
     * new intent arrives.
     */
    private void loadCancelReasons() {
        showLoading();

        User user = new User(this);
        // The role decides both this endpoint and, later, which cancellation call
        // submitCancellation makes, so the two stay consistent for one user.
        if (user.getPerson().isTutor()) {
            new ApiService(this).tutorApi().getTutorCancellationReasons().enqueue(new Callback <List <CancelReason>>(){
                @Override
                public void onFailure(Call <List <CancelReason>> call, Throwable t){
                    Toast.makeText(SessionActivity.this,
                            getString(R.string.failed_load_tutor_cancellation_reasons),
                            Toast.LENGTH_LONG).show();
                    hideLoading();
                }

                @Override
                public void onResponse(
                        Call <List <CancelReason>> call, Response <List <CancelReason>> response){
                    // A response is stored only when it succeeded and ActivityUtil.isValidActivity
                    // returns true for this activity; every other case takes the error path.
                    if (response.isSuccessful() && ActivityUtil.isValidActivity(SessionActivity.this)) {
                        cancelReasons = response.body();
                        showLoaded();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(SessionActivity.this,
                                        jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(SessionActivity.this,
                                        getString(R.string.failed_load_tutor_cancellation_reasons),
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        hideLoading();
                    }

                }
            });
        } else {
            new ApiService(this).studentApi().getStudentCancellationReasons().enqueue(new Callback <List <CancelReason>>(){
                @Override
                public void onFailure(Call <List <CancelReason>> call, Throwable t){
                    Toast.makeText(SessionActivity.this,
                            getString(R.string.failed_load_student_cancellation_reasons),
                            Toast.LENGTH_LONG).show();
                    hideLoading();
                }

                @Override
                public void onResponse(
                        Call <List <CancelReason>> call, Response <List <CancelReason>> response){
                    // Same rule as the tutor branch: success and ActivityUtil.isValidActivity
                    // returning true are both required before the list is kept.
                    if (response.isSuccessful()&& ActivityUtil.isValidActivity(SessionActivity.this)) {
                        cancelReasons = response.body();
                        showLoaded();
                    } else {
                        try {
                            // The student branch checks for a missing error body first and falls
                            // back to the generic error text instead of a reason-specific one.
                            if (response.errorBody() == null) {
                                Toast.makeText(SessionActivity.this,
                                        getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();

                            } else {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(SessionActivity.this,
                                        jObjError.getString("message"), Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                        hideLoading();
                    }
                }
            });
        }
    }

    /**
     * The label reads "edit event" when findEventId returns a non-zero id and "add to calendar"
     * when it returns 0. It is skipped when calendar permission is denied or appointment is still
     * null. In onCreate, appointment is only set at this point on the APPOINTMENT_KEY path.
     */
    private void updateCalendarLabel() {
        if (!calendarHelper.isCalendarPermissionDenied()) {
            if (appointment != null) {
                if (calendarHelper.findEventId(appointment) != 0) {
                    calendarTv.setText(getString(R.string.edit_event_in_calendar));
                } else {
                    calendarTv.setText(getString(R.string.add_to_calendar));
                }
            }
        }
    }

    /**
     * Creates a fresh adapter on every call, so any list shown before is dropped. Nested scrolling
     * is turned off so the list moves with the outer ScrollView.
     */
    private void setupStudentsList() {
        studentsAdapter = new StudentAdapter();
        studentsRv.setLayoutManager(new LinearLayoutManager(this));
        studentsRv.setHasFixedSize(true);
        studentsRv.setAdapter(studentsAdapter);
        ViewCompat.setNestedScrollingEnabled(studentsRv, false);
    }

    /**
     * Installs the toolbar with an empty title and a black-tinted back arrow. It then adds a
     * scroll listener that flattens the app bar at the top and raises it once the content scrolls.
     */
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this,R.drawable.ic_arrow_back);
            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this,R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        // Removing the previous listener first keeps exactly one listener when onResume calls this
        // again after onCreate.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = () -> {
            if (scrollView.getScrollY() == 0) {
                appBarLayout.setElevation(0);
            } else {
                // Converts 3dp to pixels for the current screen; on a display with density 2.0
                // this gives 6px of elevation.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        3, getResources().getDisplayMetrics());
                appBarLayout.setElevation(px);
            }
        });
    }

    /**
     * With calendar permission denied it asks for it. onRequestPermissionsResult calls this method
     * again on code 400 once every permission is granted, so the tap is tracked a second time.
     * Otherwise it opens the existing event when findEventId returns non-zero, or an insert screen
     * when it returns 0.
     */
    @OnClick(R.id.calendarLayout)
    public void  addEventToCalendar(){
        AnalyticsTracker.getInstance(this).trackStudentAddToCalendar();
        if(calendarHelper.isCalendarPermissionDenied()){
            calendarHelper.requestCalendarPermission(this);
        } else {
            int eventId = calendarHelper.findEventId(appointment);
            if(eventId != 0){
                openCalendarIntent(eventId);
            } else {
                openCalendarEvent();
            }
        }
    }

    /**
     * Opens the calendar app's insert screen prefilled from the appointment; the second argument
     * to createInsertIntent is false.
     */
    private void openCalendarEvent(){
        Intent intent = calendarHelper.createInsertIntent(appointment, false);
        startActivity(intent);
    }

    /**
     * Opens the calendar entry that findEventId matched to this appointment.
     */
    private void openCalendarIntent(int eventId){
        Intent intent = calendarHelper.getViewEventIntent(eventId);
        startActivity(intent);
    }

    /**
     * The snackbar is indefinite, so it stays until loadAppointmentById dismisses it on the next
     * attempt.
     */
    private void showLoadFailedSnackbar() {
        snackbar = Snackbar.make(rootLayout,
                getString(R.string.failed_to_load_appointment), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * Hides the content and shows the full-screen progress while it fetches. A user who is already
     * a joiner sees the session; anyone else is sent to InviteActivity, whose answer returns under
     * request code 301.
     */
    private void loadAppointmentById(Long appointmentId){
        if (snackbar != null) {
            snackbar.dismiss();
        }
        rootLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.loading_session));
        new ApiService(this).studentApi().getGroupSession(appointmentId)
                .enqueue(new Callback <Appointment>(){
                    @Override
                    public void onFailure(Call <Appointment> call, Throwable t){
                        progressBar.setVisibility(View.GONE);
                        showLoadFailedSnackbar();
                    }

                    @Override
                    public void onResponse(Call <Appointment> call, Response <Appointment> response){
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()){
                            appointment = response.body();
                            if (appointment != null) {
                                // currentPerson may be null here if no student profile was stored;
                                // isJoiner receives it as is.
                                if (appointment.isJoiner(currentPerson)) {
                                    rootLayout.setVisibility(View.VISIBLE);
                                    setupStudentsList();
                                    renderAppointment();
                                } else {
                                    openInviteScreen();
                                }
                            } else {
                                showLoadFailedSnackbar();
                            }
                        } else {
                            showLoadFailedSnackbar();
                        }
                    }
                });
    }

    /**
     * The appointment travels to InviteActivity under APPOINTMENT_KEY. Case 301 in
     * onActivityResult renders the returned appointment on RESULT_OK and goes back to the sessions
     * tab otherwise.
     */
    private void openInviteScreen(){
        Intent intent = new Intent(this, InviteActivity.class);
        intent.putExtra("APPOINTMENT_KEY", appointment);
        startActivityForResult(intent, 301);
    }

    /**
     * A null or empty URL hides the link. The click listener is reinstalled on every render so it
     * always opens the latest URL.
     */
    private void updateZoomLink(Appointment appointment){
        final String zoomUrl = appointment.getZoomUrl();
        if (zoomUrl != null && !zoomUrl.isEmpty()) {
            zoomTv.setVisibility(View.VISIBLE);
            zoomTv.setOnClickListener(zoomClickListener(zoomUrl));
        } else {
            zoomTv.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener zoomClickListener(final String zoomUrl){
        return v -> openUrl(zoomUrl);
    }

    /**
     * resolveActivity returning null means no installed app can open the URL. The tap is then
     * ignored instead of letting startActivity throw ActivityNotFoundException.
     */
    private void openUrl(String url){
        Intent urlIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        if (urlIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(urlIntent);
        }
    }

    /**
     * Fills currentPerson only when a session exists and the stored profile has a person.
     * Otherwise the field keeps its previous value, so an earlier value survives a later
     * onNewIntent.
     */
    private void loadCurrentStudent() {
        SessionManager sessionManager = new SessionManager(this);
        if (sessionManager.isLoggedIn()) {
            StudentRepository repository = new StudentRepository(this);
            Student student = repository.getStudentProfile();
            if (student != null) {
                if (student.getPerson() != null) {
                    currentPerson = student.getPerson();
                }
            }
        }
    }

    /**
     * A non-cancelable dialog used only by the notification path of handleIntent. Its callbacks
     * must dismiss it on every outcome because the user cannot.
     */
    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void showErrorToast(){
        Toast.makeText(this, getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one radio button per reason and gives each its list index as the view id, so the
     * checked id maps straight back to cancelReasons. For example, with three reasons the ids are
     * 0, 1 and 2, and picking the second returns id 1, which becomes cancelReasons.get(1).
     */
    private void showCancelReasonDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.choose_reason);
        View customLayout = getLayoutInflater().inflate(R.layout.cancelation_reasons_layout, null);
        RadioGroup radioGroup = customLayout.findViewById(R.id.reasons_radio_group);
        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        if (cancelReasons != null) {
            for (int i = 0; i < cancelReasons.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(cancelReasons.get(i).getName());
                radioButton.setId(i);
                radioGroup.addView(radioButton, rprms);
            }
        }

        builder.setView(customLayout);
        builder.setPositiveButton(getString(R.string.ok),
                (dialog, which) -> {
                    // -1 is RadioGroup's value for "nothing checked". The positive button still
                    // closes the dialog, so after this toast the user must open it again.
                    if (radioGroup.getCheckedRadioButtonId() == -1 || cancelReasons == null) {
                        Toast.makeText(this, R.string.select_cancelation_reason,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        leaveSession(cancelReasons.get(radioGroup.getCheckedRadioButtonId()));
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens MainActivity on the sessions tab through the fragment_choice extra and finishes this
     * screen. Both successful cancellations and a declined invite end here.
     */
    private void returnToSessions() {
        Intent intent = new Intent(SessionActivity.this, MainActivity.class);
        intent.putExtra("fragment_choice", R.id.tab_sessions);
        startActivity(intent);
        finish();
    }

    /**
     * Leaving takes two calls. leaveGroupSession runs first, and only on its success does
     * submitCancellation send the chosen reason. The blocking dialog covers just the first call;
     * it is dismissed at the end of onResponse on both paths, and the cancellation request then
     * runs without it.
     */
    private void leaveSession(CancelReason reason) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ApiService(this).studentApi().leaveGroupSession(appointment.getId())
                .enqueue(new Callback <Void>(){
                    @Override
                    public void onFailure(Call <Void> call, Throwable t){
                        Toast.makeText(SessionActivity.this,
                                getString(R.string.failed_to_leave_retry),
                                Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call <Void> call, Response <Void> response){
                        if (response.isSuccessful()){
                            // Sets the REFRESH_HOME flag in default shared preferences so code
                            // elsewhere that reads it can tell the session list changed.
                            PreferenceManager.getDefaultSharedPreferences(SessionActivity.this).edit().putBoolean("REFRESH_HOME",
                                    true).apply();

                            // Counts the students in the locally loaded list, not a fresh server
                            // count, and uses 0 when the list is null.
                            int newStudentCount = appointment.getStudents() != null ?
                                    appointment.getStudents().size() : 0;
                            AnalyticsTracker.getInstance(SessionActivity.this)
                                    .trackUserLeftSession("APPOINTMENT", newStudentCount,
                                            TutorCourse.fromTutor(
                                                    appointment.getTutor(),
                                                    appointment.getHourlyRate(),
                                                    appointment.getCurrencySymbol(),
                                                    appointment.isGroupEnabled()
                                            ), appointment);

                            Toast.makeText(SessionActivity.this,
                                    getString(R.string.you_left_the_session),
                                    Toast.LENGTH_SHORT).show();

                            // Removes the matching device calendar event, if one exists, only
                            // while calendar permission is not denied, so a left session does not
                            // stay in the user's calendar.
                            if (!calendarHelper.isCalendarPermissionDenied()) {
                                int eventId = calendarHelper.findEventId(appointment);
                                if (eventId != 0) {
                                    calendarHelper.deleteEvent(eventId);
                                }
                            }

                            // The reason goes into the second constructor slot for tutors and the
                            // first for students. Both versions pass the appointment id and an
                            // empty string for the last argument.
                            User user = new User(SessionActivity.this);
                            if (user.getPerson().isTutor()) {
                                CancelationReason cr = new CancelationReason(
                                        null,
                                        reason,
                                        appointment.getId(),
                                        "");
                                submitCancellation(cr, true);
                            } else {
                                CancelationReason cr = new CancelationReason(reason,
                                        null,
                                        appointment.getId(),
                                        "");
                                submitCancellation(cr, false);
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(SessionActivity.this,
                                            jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(SessionActivity.this,
                                            getString(R.string.failed_to_leave_retry),
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * isTutor selects the tutor or student cancellation endpoint. Either success leaves through
     * returnToSessions; failures toast and keep the user on this screen.
     */
    private void submitCancellation(CancelationReason cancelation, boolean isTutor){
        if (isTutor) {
            new ApiService(this).tutorApi().cancelTutorSession(cancelation).enqueue(new Callback <Message>(){
                @Override
                public void onFailure(Call <Message> call, Throwable t){
                    Toast.makeText(SessionActivity.this,
                            getString(R.string.failed_to_leave_retry),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call <Message> call, Response <Message> response){
                    if (response.isSuccessful()){
                        returnToSessions();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(SessionActivity.this,
                                        jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(SessionActivity.this,
                                        getString(R.string.failed_cancel_please_retry), Toast.LENGTH_LONG)
                                        .show();
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });
        } else {
            new ApiService(this).studentApi().cancelStudentSession(cancelation).enqueue(new Callback <Void>(){
                @Override
                public void onFailure(Call <Void> call, Throwable t){
                    Toast.makeText(SessionActivity.this,
                            getString(R.string.failed_to_leave_retry),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call <Void> call, Response <Void> response){
                    if (response.isSuccessful()){
                        returnToSessions();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(SessionActivity.this,
                                        jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(SessionActivity.this,
                                        getString(R.string.failed_cancel_please_retry), Toast.LENGTH_LONG)
                                        .show();
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * Asks the server whether a package is available for this tutor and course. A response with a
     * package opens CalendarActivity in edit mode with the package, tutor, course, teaching method
     * and appointment. Every branch dismisses the blocking dialog.
     */
    private void renewPackage(Appointment appointment) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ApiService(this).studentApi()
                .checkAvailablePackage(appointment.getTutor().getId(),
                        appointment.getCourse().getId())
                .enqueue(new Callback <StudentRenewPackage>(){
                    @Override
                    public void onFailure(Call <StudentRenewPackage> call, Throwable t){
                        Toast.makeText(SessionActivity.this, t.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call <StudentRenewPackage> call, Response <StudentRenewPackage> response){
                        if (response.isSuccessful()) {
                            StudentRenewPackage studentRenewPackage = response.body();
                            // A successful call with a missing body or no student package counts
                            // as a failure and shows the generic error.
                            if (studentRenewPackage == null || studentRenewPackage.getStudentPackage() == null) {
                                showErrorToast();
                                progressDialog.dismiss();
                            } else {
                                Intent intent = new Intent(SessionActivity.this, CalendarActivity.class);
                                intent.putExtra("IS_EDIT", true);
                                intent.putExtra("PACKAGE_RENEW", studentRenewPackage);
                                intent.putExtra("TEACHING_METHOD", appointment.getSessionType());
                                intent.putExtra("TUTOR", appointment.getTutor());
                                intent.putExtra("COURSE", appointment.getCourse());
                                intent.putExtra("APPOINTMENT", appointment);
                                progressDialog.dismiss();
                                ActivityUtil.startActivity(SessionActivity.this, intent);
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(SessionActivity.this,
                                            jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(SessionActivity.this,
                                            R.string.failed_to_retrieve_available_packages,
                                            Toast.LENGTH_LONG).show();
                                }
                                // Dismissed inside the try and again in the catch, so the dialog
                                // closes whether or not the error body parses.
                                progressDialog.dismiss();
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }


    /**
     * Crash courses only offer leaving, which goes straight to the reason dialog. Other sessions
     * offer rescheduling through editSession or cancelling through the same reason dialog.
     */
    @OnClick(R.id.cancelTv)
    public void cancelSession(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        if(appointment.isCrashCourse()) {
            alertDialogBuilder.setTitle(getString(R.string.leave_revision_))
                    .setMessage(
                            getString(R.string.are_you_sure_you_want_to_leave_this_revision))
                    .setPositiveButton(getString(R.string.leave_revision_),
                            (dialog, which) -> showCancelReasonDialog())
                    .setNeutralButton(getString(R.string.close),
                            (dialog, which) -> dialog.dismiss());
        } else {
            alertDialogBuilder.setTitle(getString(R.string.cancel_session_))
                    .setMessage(getString(R.string.are_you_sure_you_want_to_leave_this_session_reschedule))
                    .setPositiveButton(getString(R.string.reschedule_session),
                            (dialog, which) -> editSession())
                    .setNegativeButton(getString(R.string.cancel_session_),
                            (dialog, which) -> showCancelReasonDialog())
                    .setNeutralButton(getString(R.string.close),
                            (dialog, which) -> dialog.dismiss());
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        DialogHelper.showDialog(this, alertDialog);

    }

    /**
     * Acts only for non-crash-course sessions when currentPerson is the appointment's primary
     * student; any other tap does nothing. Package courses go through renewPackage, while other
     * sessions open CalendarActivity with a TutorCourse built from the appointment's rate,
     * currency and group flag.
     */
    @OnClick(R.id.editLayout)
    public void editSession(){
        if(!appointment.isCrashCourse() && currentPerson != null && appointment.getStudent() != null && currentPerson.getId().equals(appointment.getStudent().getPerson().getId())) {
            AnalyticsTracker.getInstance(this).trackUserClickedEditSession("SESSION", appointment);
            if (appointment.isPackageCourse()) {
                renewPackage(appointment);
            } else {
                Intent intent = new Intent(this, CalendarActivity.class);
                intent.putExtra("IS_EDIT", true);
                intent.putExtra("TUTOR_KEY", TutorCourse.fromTutor(appointment.getTutor(),
                        appointment.getHourlyRate(),
                        appointment.getCurrencySymbol(),
                        appointment.isGroupEnabled()));
                intent.putExtra("APPOINTMENT", appointment);
                intent.putExtra("COURSE_KEY", appointment.getCourse());
                ActivityUtil.startActivity(this, intent);
            }
        }
    }

    /**
     * Bound to both the pencil and the whole note row. NoteFragment is seeded with the current
     * note and returns the edited text through saveNote.
     */
    @OnClick({R.id.editNote, R.id.noteLayout})
    public void editNote(){
        if(!appointment.isCrashCourse() && appointment.isPersonInAppointment(currentPerson)) {
            NoteFragment noteFragment =
                    NoteFragment.newInstance(appointment.getNote());
            noteFragment.setListener(SessionActivity.this::saveNote);
            noteFragment.show(getSupportFragmentManager(), noteFragment.getTag());
        }
    }

    /**
     * Matches only the primary student returned by getStudent, not other joiners. It returns false
     * for a null person or a missing student.
     */
    private boolean isPersonOnAppointment(Person person, Appointment appointment) {
        return person != null && appointment.getStudent() != null && person.getId()
                .equals(appointment.getStudent().getPerson().getId());
    }

    /**
     * Binds the shared details first, then picks one state layout. A cancelled flag wins over
     * upcoming, and any appointment that is neither cancelled nor upcoming uses the completed
     * layout.
     */
    private void renderAppointment(){
        bindAppointmentDetails();
        updateZoomLink(appointment);
        if (appointment.isCanceled()) {
            showCancelledState();
        } else if (appointment.isUpcoming()) {
            showUpcomingState();
        }else {
            showCompletedState();
        }
    }

    /**
     * Fills the tutor, course, price and date rows that every state shares. The state methods run
     * after it and adjust visibility on top of what it sets.
     */
    private void bindAppointmentDetails(){
        ImageLoader imageLoader = new ImageLoader(this);
        Tutor tutor = appointment.getTutor();
        double appointmentTotal = Appointment.Helper.calculateAppointmentTotal(appointment);
        // The shown discount is the direct discount plus the value of the free hours. For example,
        // a discount of 5 with 2 free hours at 20 per hour gives 5 + 0.0 + 40 = 45.0.
        double discount = appointment.getDiscount() + 0d + appointment.getFreeHours()
                * appointment.getHourlyRate();
        // With no discount the discount line is hidden unless the zero-total branch below reuses
        // it.
        if (discount == 0) {
            discountTv.setVisibility(View.GONE);
        } else {
            discountTv.setVisibility(View.VISIBLE);
            final String discountStr = TextFormatters.formatDecimal(discount);
            discountTv.setText(getString(R.string.x_y_discount,
                    CurrencyUtil.getCurrencySymbol(this, appointment.getCurrencySymbol()),
                    discountStr));
        }
        // Wording depends on timing: "you pay" for upcoming or ongoing sessions, "you paid" for
        // everything else.
        if (appointment.isUpcoming() || appointment.isOngoing()) {
            youPayTv.setText(getString(R.string.you_pay));
        } else {
            youPayTv.setText(getString(R.string.you_paid));
        }
        String avatarUrl = tutor.getPerson().getPersonImageUrl();
        imageLoader.load(avatarUrl, tutorIv, ImageLoader.ImageShape.CIRCULAR);
        tutorNameTv.setText(String.format(getString(R.string.with_), tutor.getPerson().getFullName()));
        courseNameTv.setText(appointment.getCourse().getFullCourseName());
        appointment.getSelectedPaymentMethod();
        // A positive total shows the payment row with the currency symbol. Otherwise the discount
        // line is reused to show the free-of-charge text in upper case, replacing any discount
        // text set above.
        if (appointmentTotal > 0) {
            paymentLayout.setVisibility(View.VISIBLE);
            String paymentStr = TextFormatters.formatDecimal(appointmentTotal);
            totalPaymentTv.setText(getString(R.string.x_y, CurrencyUtil.getCurrencySymbol(this,
                    appointment.getCurrencySymbol()),
                    paymentStr));
        } else {
            discountTv.setVisibility(View.VISIBLE);
            discountTv.setText(getString(R.string.free_of_charge).toUpperCase());
        }

        // getType() must be non-null because equals is called on it. Package courses hide the
        // payment row even when the total is positive.
        if (appointment.getType().equals("PACKAGE_COURSE")) {
            paymentLayout.setVisibility(View.GONE);
        }

        // Produces one line with the date and the 24-hour start and end times.
        String date = TimeUtil.getDateWithReferenceYear(appointment.getDate());
        String fromHour = TimeUtil.get24FormatReadableFromHour(appointment);
        String toHour = TimeUtil.get24FormatReadableToHour(appointment);
        dateTv.setText(getString(R.string.on_date_from_till, date, fromHour, toHour));
        chatLayout.setText(getString(R.string.chat_with_x, tutor.getPerson().getFirstName()));
    }

    /**
     * Past sessions hide every edit, calendar, note and cancel control and offer rebooking. Crash
     * courses instead keep chat and hide rebooking. The location row shows only when a place was
     * set.
     */
    private void showCompletedState(){
        titleTv.setText(getString(R.string.completed_session));
        inviteLayout.setVisibility(View.GONE);
        editLocation.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        calendarLayout.setVisibility(View.GONE);
        noteLayout.setVisibility(View.GONE);
        editNote.setVisibility(View.GONE);
        rebookTv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.GONE);
        if(appointment.isLocationSet()) {
            locationLayout.setVisibility(View.VISIBLE);
            meetTv.setText(getString(R.string.here_is_where_you_met));
            locationTv.setText(appointment.getLocationName());
        } else {
            locationLayout.setVisibility(View.GONE);
        }
        if(appointment.isCrashCourse()) {
            chatLayout.setVisibility(View.VISIBLE);
            rebookTv.setVisibility(View.GONE);
        }
    }

    /**
     * Later blocks override earlier ones. For example, editLayout is made visible first but hidden
     * again for crash courses or non-students, and the final membership check hides cancel, chat
     * and invite for users who do not belong to the appointment.
     */
    private void showUpcomingState(){
        titleTv.setText(getString(R.string.upcoming_session));
        locationLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.VISIBLE);
        calendarLayout.setVisibility(View.VISIBLE);
        noteLayout.setVisibility(View.VISIBLE);
        rebookTv.setVisibility(View.GONE);
        if(appointment.isCrashCourse()) {
            cancelTv.setText(getString(R.string.leave_revision_));
        }

        // The invite section appears only for group-enabled sessions that are not package courses.
        if(appointment.isGroupEnabled() && !appointment.isPackageCourse()) {
            inviteLayout.setVisibility(View.VISIBLE);
            if (appointment.getStudents() != null && appointment.getStudents().size() > 0) {
                inviteTitleTv.setText(getString(R.string.who_is_joining));
                studentsAdapter.setStudents(appointment.getStudents(),
                        appointment.getStudent());
            } else {
                inviteTitleTv.setText(getString(R.string.share_your_session_with_up_to_5_friends_and_split_the_cost_with_them));
            }
            // The invite button hides only when exactly four students are listed; any other count,
            // including an empty or null list, keeps it visible.
            if ((appointment.getStudents() != null && appointment.getStudents().size() == 4)) {
                inviteTv.setVisibility(View.GONE);
            } else {
                inviteTv.setVisibility(View.VISIBLE);
            }
        }else {
            inviteLayout.setVisibility(View.GONE);
        }

        // Only the primary student may change an existing place; everyone else just sees where to
        // meet.
        if(appointment.isLocationSet()) {
            if (isPersonOnAppointment(currentPerson, appointment)) {
                editLocation.setVisibility(View.VISIBLE);
            } else {
                editLocation.setVisibility(View.GONE);
            }
            meetTv.setText(getString(R.string.here_is_where_you_are_going_to_meet));
            locationTv.setText(appointment.getLocationName());
        } else {
            editLocation.setVisibility(View.GONE);
            meetTv.setText(getString(R.string.where_would_you_like_to_meet_x,
                    appointment.getTutor().getPerson().getFirstName()));

            locationTv.setText(getString(R.string.add_location));
        }
        // An existing note is shown to all, but only the primary student gets the pencil. With no
        // note, crash courses hide the row and others show the add-note prompt.
        if(!TextUtils.isEmpty(appointment.getNote())) {
            if (currentPerson !=null && appointment.getStudent() != null && currentPerson.getId()
                    .equals(appointment.getStudent().getPerson().getId()) ) {
                editNote.setVisibility(View.VISIBLE);
            } else {
                editNote.setVisibility(View.GONE);
            }
            noteTv.setText(appointment.getNote());
        } else {
            if(appointment.isCrashCourse()) {
                noteLayout.setVisibility(View.GONE);
            }
            editNote.setVisibility(View.GONE);
            noteTv.setText(getString(R.string.add_note));
        }

        sayTv.setText(getString(R.string.anything_youd_like_to_say_to_x,
                appointment.getTutor().getPerson().getFirstName()));

        // Crash courses get a neutral heading and lose all edit and invite controls, whatever the
        // blocks above set.
        if(appointment.isCrashCourse()) {
            sayTv.setText(getString(R.string.session_details));
            editLayout.setVisibility(View.GONE);
            inviteTv.setVisibility(View.GONE);
            editNote.setVisibility(View.GONE);
            editLocation.setVisibility(View.GONE);
        } else {
            if (isPersonOnAppointment(currentPerson, appointment)) {
                editLayout.setVisibility(View.VISIBLE);
            } else {
                editLayout.setVisibility(View.GONE);
            }
        }

        // User.doesBelongToAppointment decides whether cancel, chat and invite stay visible at
        // all.
        User user = new User(this);
        if (user.doesBelongToAppointment(appointment)) {
            cancelTv.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelled sessions keep only chat among the actions; edit, calendar, invite, note and
     * location rows are hidden.
     */
    private void showCancelledState(){
        editLayout.setVisibility(View.GONE);
        calendarLayout.setVisibility(View.GONE);
        chatLayout.setVisibility(View.VISIBLE);
        inviteLayout.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);
        inviteTv.setVisibility(View.GONE);
        noteLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.cancelled_session));

    }

    /**
     * Same gate as editNote: not a crash course, and isPersonInAppointment must return true for
     * currentPerson.
     */
    @OnClick(R.id.editLocation)
    public void editLocation(){
        if(!appointment.isCrashCourse() && appointment.isPersonInAppointment(currentPerson)) {
            openPlacePicker();
        }
    }

    /**
     * The picker's result returns under request code 300. Any exception while building or starting
     * it is reported with the Play services message instead of crashing.
     */
    private void openPlacePicker(){
        Autocomplete.IntentBuilder builder = LocationUtil.getPlacePickerBuilder(this);
        try {
            startActivityForResult(builder.build(this), 300);
        } catch (Exception e) {
            Toast.makeText(this, R.string.you_need_google_play_servicds, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks three extras in priority order: APPOINTMENT_KEY, APPOINTMENT_NOTIF_KEY, then
     * APPOINTMENT_ID. Only the first one found is used, and none of them means nothing is loaded.
     * currentPerson is loaded first because rendering and the joiner check compare against it.
     */
    private void handleIntent(Intent passedIntent){
        loadCurrentStudent();
        setupStudentsList();
        if (passedIntent.hasExtra("APPOINTMENT_KEY")) {
            returnToMainOnBack = false;
            // The parcelled copy is rendered at once so the screen is not empty, then refreshed
            // from getGroupSession and rendered again. A failed refresh keeps the parcelled
            // version on screen.
            appointment =
                    passedIntent.getParcelableExtra("APPOINTMENT_KEY");
            renderAppointment();
            new ApiService(this).studentApi().getGroupSession(appointment.getId())
                    .enqueue(new Callback <Appointment>(){
                        @Override
                        public void onFailure(Call <Appointment> call, Throwable t){
                            Toast.makeText(SessionActivity.this, t.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(
                                Call <Appointment> call, Response <Appointment> response){
                            if (response.isSuccessful()&& ActivityUtil.isValidActivity(SessionActivity.this)) {
                                Appointment refreshed = response.body();
                                // A successful response with an empty body leaves the parcelled
                                // appointment in place.
                                if (refreshed != null) {
                                    appointment = refreshed;
                                    renderAppointment();
                                }
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                        Toast.makeText(SessionActivity.this,
                                                jObjError.getString("message"), Toast.LENGTH_LONG)
                                                .show();
                                    } else {
                                        Toast.makeText(SessionActivity.this,
                                                getString(R.string.failed_to_retrieve_group_session),
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    });

        } else if (passedIntent.hasExtra("APPOINTMENT_NOTIF_KEY")) {
            returnToMainOnBack = false;

            // Back still just pops this screen on this path, unlike APPOINTMENT_ID.
            notifAppointmentId =
                    passedIntent.getLongExtra("APPOINTMENT_NOTIF_KEY", 0);

            // Every failure on this path, including a null body, dismisses the dialog, finishes
            // this screen and opens MainActivity, so the user never sees an empty session.
            showLoadingDialog();
            new ApiService(this).studentApi().getGroupSession(notifAppointmentId)
                    .enqueue(new Callback <Appointment>(){
                        @Override
                        public void onFailure(Call <Appointment> call, Throwable t){
                            Toast.makeText(SessionActivity.this, t.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            finish();
                            startActivity(new Intent(SessionActivity.this, MainActivity.class));
                        }

                        @Override
                        public void onResponse(
                                Call <Appointment> call, Response <Appointment> response){
                            if (response.isSuccessful()&& ActivityUtil.isValidActivity(SessionActivity.this)) {
                                appointment = response.body();
                                if (appointment != null) {
                                    renderAppointment();
                                    progressDialog.dismiss();
                                } else {
                                    showErrorToast();
                                    progressDialog.dismiss();
                                    finish();
                                    startActivity(new Intent(SessionActivity.this, MainActivity.class));
                                }
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                        Toast.makeText(SessionActivity.this,
                                                jObjError.getString("message"), Toast.LENGTH_LONG)
                                                .show();
                                    } else {
                                        Toast.makeText(SessionActivity.this,
                                                getString(R.string.failed_to_retrieve_group_session),
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException exception) {
                                    exception.printStackTrace();
                                }
                                progressDialog.dismiss();
                                finish();
                                startActivity(new Intent(SessionActivity.this, MainActivity.class));
                            }
                        }
                    });
        } else if (passedIntent.hasExtra("APPOINTMENT_ID")) {
            // Links opened by id go back to MainActivity on back, since this screen may be the
            // only one in its task.
            returnToMainOnBack = true;
            Long appointmentId =
                    passedIntent.getLongExtra("APPOINTMENT_ID", 0);
            loadAppointmentById(appointmentId);
        }

        if (passedIntent.hasExtra("NOTIFICATION_KEY")) {
            // Reads getIntent(), which is the same intent as passedIntent because onNewIntent
            // calls setIntent before handleIntent.
            String notificationType = getIntent().getStringExtra("NOTIFICATION_KEY");
            boolean isInAppNotification = getIntent().getBooleanExtra("IN_APP", false);

            if (notificationType != null) {
                AnalyticsTracker.getInstance(this)
                        .trackUserOpenedNotification(notificationType, isInAppNotification);
            }
        }
    }

    /**
     * Copies the picked place into the local appointment and sends it through editAppointment. On
     * success the server's copy replaces the field; if that body is null the field becomes null
     * and the location text is left unchanged.
     */
    private void saveLocation(Location location){
        showLoading();
        appointment.setLocationName(location.getLocation());
        appointment.setLatitude(location.getLat());
        appointment.setLongitude(location.getLng());
        new ApiService(this).studentApi().editAppointment(appointment.getId(), appointment).enqueue(new Callback <Appointment>(){
            @Override
            public void onFailure(Call <Appointment> call, Throwable t){
                hideLoading();
                Log.e("Failed Edit ", appointment.getLocationName());
            }

            @Override
            public void onResponse(Call <Appointment> call, Response <Appointment> response){
                if (response.isSuccessful()){
                    appointment = response.body();
                    if (appointment != null) {
                        locationTv.setText(appointment.getLocationName());
                    }
                    editLocation.setVisibility(View.VISIBLE);
                    showLoaded();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(SessionActivity.this,
                                    jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SessionActivity.this,
                                    getString(R.string.failed_update_appointment), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    hideLoading();
                    Log.e("Failed Edit ", appointment.getLocationName());
                }
            }
        });
    }

    /**
     * Crash courses chat by their bundle id and other sessions by the appointment itself. In both
     * cases the helper gets a callback that starts any intent it hands back through ActivityUtil.
     */
    @OnClick(R.id.chatLayout)
    public void openChat(){
        if (appointment.isCrashCourse()) {
            final String bundleId = appointment.getAppointmentBundleId();
            ChatHelper chatHelper = new ChatHelper(this, bundleId,
                    (intent) -> ActivityUtil.startActivity(this, intent));
        } else {
            ChatHelper chatHelper = new ChatHelper(this, appointment,
                    (intent) -> ActivityUtil.startActivity(this, intent));
        }
    }

    /**
     * A set location opens in the maps app at its coordinates. Without one, the tap falls through
     * to editLocation and its permission checks.
     */
    @OnClick(R.id.locationLayout)
    public void openLocation(){
        if (appointment.isLocationSet()) {
            ActivityUtil.openMapsActivity(this, appointment.getLatitude(),
                    appointment.getLongitude(), appointment.getLocationName());
        } else {
            editLocation();
        }
    }

    /**
     * Both analytics events are sent before navigation. A missing session type is set to VIDEO on
     * the local appointment before it is passed to SelectPackageActivity.
     */
    @OnClick(R.id.rebookTv)
    public void rebookSession(){
        AnalyticsTracker.getInstance(this).trackUserRebookSession("SESSION");
        AnalyticsTracker.getInstance(this).trackStudentRebookSession("SESSION");

        if (appointment.getSessionType() == null) {
            appointment.setSessionType("VIDEO");
        }

        Intent intent = new Intent(this, SelectPackageActivity.class);
        intent.putExtra("APPOINTMENT", appointment);
        ActivityUtil.startActivity(this, intent);

    }

    /**
     * Reinstalls the scroll listener, which setupToolbar swaps rather than duplicates, and creates
     * a fresh CalendarHelper each time the screen returns.
     */
    @Override
    protected void onResume(){
        super.onResume();
        setupToolbar();
        calendarHelper = new CalendarHelper(this);
    }

    /**
     * Wraps the base context so ViewPump can intercept view inflation for this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase){
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Order matters here. Views must be bound before setupToolbar and before handleIntent renders.
     * The cancel reasons start loading early so they are likely ready before the user taps cancel.
     * CalendarHelper must exist before updateCalendarLabel uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        ButterKnife.bind(this);
        setupToolbar();
        loadCancelReasons();
        handleIntent(getIntent());
        calendarHelper = new CalendarHelper(this);
        updateCalendarLabel();
    }

    /**
     * setIntent comes first so handleIntent, which also reads getIntent() for notification
     * analytics, sees the new intent rather than the one that started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent){
        setIntent(intent);
        handleIntent(getIntent());
        super.onNewIntent(intent);
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it follows the same returnToMainOnBack
     * rule as the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens MainActivity and finishes when the screen was opened by id; otherwise the default back
     * behaviour applies.
     */
    @Override
    public void onBackPressed(){
        if (returnToMainOnBack) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else super.onBackPressed();
    }

    /**
     * Request code 300 is the place picker and 301 is the invite screen; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    // A place without coordinates still saves its name, and its latitude and
                    // longitude stay at whatever Location holds by default.
                    final Place place = Autocomplete.getPlaceFromIntent(data);
                    if (place != null) {
                        Location location = new Location();
                        location.setLocation(place.getName());
                        if (place.getLatLng() != null) {
                            location.setLat(place.getLatLng().latitude); //latitude
                            location.setLng(place.getLatLng().longitude); //longitude
                        }
                        saveLocation(location);
                    }
                }
                break;
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK, data must carry the appointment under APPOINTMENT_KEY, since
                    // rendering dereferences it.
                    appointment = data.getParcelableExtra("APPOINTMENT_KEY");
                    rootLayout.setVisibility(View.VISIBLE);
                    setupStudentsList();
                    renderAppointment();

                    appointment = data.getParcelableExtra("APPOINTMENT_KEY");
                    // The analytics value comes from Appointment.Helper.calculateTotal and is
                    // reported as one group-session booking.
                    final double value = Appointment.Helper.calculateTotal(appointment);
                    AnalyticsTracker.getInstance(this)
                            .trackSessionBooked("GROUP_SESSION", value, false, 1,
                                    "", "", 0.0,
                                    appointment.getAppointmentDuration().doubleValue(),
                                    appointment.getCurrencySymbol(),
                                    TutorCourse.fromTutor(
                                            appointment.getTutor(),
                                            0.0,
                                            "",
                                            false
                                    ),
                                    appointment
                            );
                } else {
                    // Any result other than RESULT_OK from the invite screen, such as backing out,
                    // leaves for the sessions tab instead of showing the session.
                    returnToSessions();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty result array means the request was interrupted, so nothing happens. Every
     * permission must be granted before request code 400 retries addEventToCalendar. Any refusal
     * returns early without calling super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults){
        if (grantResults.length == 0) {
            return;
        }

        boolean allPermissionsGranted = true;
        // Folds all results with AND. For example, results granted then denied give true, then
        // false, so the retry is skipped.
        for (int result : grantResults) {
            allPermissionsGranted = allPermissionsGranted && (result == PackageManager.PERMISSION_GRANTED);
        }

        if (!allPermissionsGranted) return;

        if (requestCode == 400) {
            addEventToCalendar();
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Records one split-cost event and hands the current appointment to DeepLinkHelper to build
     * the invite.
     */
    @OnClick(R.id.inviteLayout)
    public void inviteFriends(){
        AnalyticsTracker.getInstance(this).trackUserSplitCostCount("SESSION",
                1);
        DeepLinkHelper.inviteToAppointment(this, appointment);

    }
}
