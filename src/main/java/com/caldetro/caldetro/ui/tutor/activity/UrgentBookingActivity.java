/*
 * Shows an urgent booking request to a tutor and sends back whether the tutor is available.
 * onCreate reads the booking from the intent. loadMatchingOffer then fetches the tutor's course
 * offers, picks the one matching the booking's first course id, and only after that fills in the
 * rate and the booking details. Both action buttons go through sendInterestResponse, which posts
 * the answer, records an analytics event, and then either shows a confirmation dialog or leaves
 * the screen. A booking extra that yields no object notifies admins and redirects to
 * TutorActivity.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.UrgentBooking;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.BaseActivity3;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.AdminNotifier;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UrgentBookingActivity extends BaseActivity3 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.actionTv)
    TextView actionTv;

    @BindView(R.id.courseTv)
    TextView courseTv;

    @BindView(R.id.dateTv)
    TextView dateTv;

    @BindView(R.id.durationTv)
    TextView durationTv;

    @BindView(R.id.rateTv)
    TextView rateTv;

    @BindView(R.id.noteTv)
    TextView noteTv;

    @BindView(R.id.rateLayout)
    View rateLayout;

    @BindView(R.id.expiredTv)
    TextView expiredTv;

    @BindView(R.id.actionLayout)
    View actionLayout;

    @BindView(R.id.actionLayout2)
    View actionLayout2;

    @BindView(R.id.contentLayout)
    View contentLayout;

    /**
     * Booking parsed from the APPOINTMENT extra; it stays null when that extra is absent.
     * bindBooking reads the expiry state from this field rather than from its parameter.
     */
    private UrgentBooking booking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is applied before the layout is inflated and before any strings are fetched
        // below.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_urgent_booking);

        // Binding has to follow setContentView because the annotated views are looked up in the
        // inflated layout; until then toolbar and the other fields are null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.booking_request));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        ToolbarUtil.tintToolbarClose(this, getSupportActionBar(), R.color.black);

        actionTv.setText(getString(R.string.i_am_available));

        if (getIntent() != null && getIntent().hasExtra("APPOINTMENT")) {
            // A null result means the extra exists but yields no booking; that case alerts admins
            // and leaves, while a non-null booking triggers the network load.
            booking = getIntent().getParcelableExtra("APPOINTMENT");
            if (booking != null)
                loadMatchingOffer(booking);
            else
                showAppointmentNotFound();
        }

        // Notification opens are tracked whether or not a booking was found; inApp defaults to
        // false when the IN_APP extra is missing.
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
            String notifKey = getIntent().getStringExtra("NOTIFICATION_KEY");
            boolean inApp = getIntent().getBooleanExtra("IN_APP", false);
            if (notifKey != null)
                AnalyticsTracker.getInstance(this).trackUserOpenedNotification(notifKey, inApp);
        }
    }

    @OnClick(R.id.actionLayout)
    public void request() {
        sendInterestResponse(true);
    }

    @OnClick(R.id.actionLayout2)
    public void notInterested() {
        sendInterestResponse(false);
    }

    /**
     * Shows a progress dialog, fetches all of the tutor's course offers asynchronously, and
     * renders the booking only if one of them matches its course; both callbacks dismiss the
     * dialog first.
     */
    private void loadMatchingOffer(UrgentBooking booking) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        DialogHelper.showDialog(this, progressDialog);

        new ApiService(this).tutorApi().getMyCourseOffering()
                .enqueue(new Callback<List<CourseOffer>>() {
                    @Override
                    public void onFailure(Call<List<CourseOffer>> call, Throwable t) {
                        DialogHelper.dismissDialog(UrgentBookingActivity.this, progressDialog);
                        Toast.makeText(UrgentBookingActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<List<CourseOffer>> call, Response<List<CourseOffer>> response) {
                        DialogHelper.dismissDialog(UrgentBookingActivity.this, progressDialog);

                        if (response.isSuccessful() && response.body() != null) {
                            CourseOffer offer = null;
                            // Only the first course id is matched. For example, courseIds [7, 9]
                            // selects the offer whose course id is 7, while a null or empty list
                            // falls back to -1, which matches only a course with that id.
                            Long courseId = booking.getCourseIds() != null && !booking.getCourseIds().isEmpty() ? booking.getCourseIds().get(0) : Long.valueOf(-1L);

                            for (CourseOffer courseOffer : response.body()) {
                                // Long.equals compares values, not boxed identity; the loop does
                                // not stop at a hit, so the last matching offer wins when several
                                // share the course id.
                                if (courseOffer.getCourse().getId().equals(courseId))
                                    offer = courseOffer;
                            }

                            // When no offer matches, neither the rate nor the details are shown
                            // and no message appears, so the views keep their layout defaults.
                            if (offer != null) {
                                showRate(offer);
                                bindBooking(booking, offer);
                            }
                        } else {
                            // The error body is read as text and parsed as JSON so its message
                            // field can be shown; a body that is not JSON or lacks message raises
                            // JSONException and falls back to the generic error.
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(UrgentBookingActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(UrgentBookingActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(UrgentBookingActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * Reveals the rate row and shows the earnings as the appointment total for the booking's
     * duration at the offer's rate, with 0.0 passed as the third argument.
     */
    private void showRate(CourseOffer offer) {
        rateLayout.setVisibility(View.VISIBLE);
        double total = Appointment.Helper.calculateAppointmentTotal(
                booking.getAppointmentDuration(), offer.getRate(), 0.0);
        rateTv.setText(getString(R.string.you_will_make_x, String.valueOf(CurrencyUtil.getCurrencySymbol(this, offer.getCurrencySymbol())), String.valueOf(total)));
    }

    private void bindBooking(UrgentBooking booking, CourseOffer offer) {
        courseTv.setText(offer.getCourse().getCourseName());

        // The date is formatted against a reference year and joined with the booking's readable
        // start hour through the date_at_time string.
        String dateString = getString(R.string.date_at_time,
                TimeUtil.getDateWithReferenceYear(booking.getDate()),
                booking.getReadableFromHour());
        dateTv.setText(dateString);

        durationTv.setText(getString(R.string.x_hours, String.valueOf(booking.getAppointmentDuration())));
        noteTv.setText(booking.getNote());

        // Upcoming bookings show the content and both action buttons; past ones hide them and show
        // only the expired notice.
        if (this.booking.isUpcoming()) {
            expiredTv.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
            actionLayout2.setVisibility(View.VISIBLE);
        } else {
            expiredTv.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            actionLayout2.setVisibility(View.GONE);

            // For an expired booking opened from a notification, that notification is deleted;
            // getLongExtra gives 0 if the extra holds no long.
            if (getIntent().hasExtra("NOTIFICATION_ID")) {
                long notificationId = getIntent().getLongExtra("NOTIFICATION_ID", 0L);
                Notification.deleteNotification(UrgentBookingActivity.this, notificationId);
            }
        }
    }

    /**
     * Posts the tutor's yes or no for the current booking behind a progress dialog; success and
     * failure are reported only through toasts, analytics and navigation.
     */
    private void sendInterestResponse(boolean interested) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        DialogHelper.showDialog(this, progressDialog);

        new ApiService(this).tutorApi().gaugeInterest(interested, booking)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        DialogHelper.dismissDialog(UrgentBookingActivity.this, progressDialog);
                        Toast.makeText(UrgentBookingActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        DialogHelper.dismissDialog(UrgentBookingActivity.this, progressDialog);

                        // Both the analytics event and the follow-up depend on the answer: yes
                        // shows the confirmation dialog, and no goes straight back.
                        if (response.isSuccessful()) {
                            if (interested)
                                AnalyticsTracker.getInstance(UrgentBookingActivity.this).trackTutorConfirmedUrgentBooking();
                            else
                                AnalyticsTracker.getInstance(UrgentBookingActivity.this).trackTutorDeclinedUrgentBooking();

                            if (interested)
                                showRequestConfirmedDialog();
                            else
                                onBackPressed();
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(UrgentBookingActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(UrgentBookingActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(UrgentBookingActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * Logs the problem, shows a toast and sends an admin notification, then finishes this screen
     * and starts TutorActivity.
     */
    private void showAppointmentNotFound() {
        Log.e(UrgentBookingActivity.class.getSimpleName(), "Appointment not found");
        Toast.makeText(this, R.string.appointment_not_found, Toast.LENGTH_SHORT).show();

        String title = getString(R.string.urgent_booking_error);
        String message = getString(R.string.appointment_not_found);
        AdminNotifier.getInstance().notifyAdmin(this, title, message);

        finish();
        startActivity(new Intent(this, TutorActivity.class));
    }

    /**
     * The dialog leaves the screen only through its OK button, which calls onBackPressed.
     */
    private void showRequestConfirmedDialog() {
        AlertDialog confirmedDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.request_confirmed))
                .setMessage(getString(R.string.caldetro_will_contact_you_soon))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> onBackPressed())
                .create();

        DialogHelper.showDialog(this, confirmedDialog);
    }
}
