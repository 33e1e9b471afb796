/*
 * Shows the lesson packages for one tutor and course, and hands the student on to package details
 * or straight to the calendar. onCreate picks one of three routes from the intent extras: a tutor
 * and course (optionally with a preloaded package list), a full appointment, or only an
 * appointment id from a notification, which is fetched first. Each route ends by filling
 * tutorCourse, course and teachingMethod, and then showing or loading packages. A package load
 * that fails or returns no packages skips the list: the calendar opens and this screen finishes.
 * Tapping a package logs two analytics events and opens the detail screen with the same three
 * fields plus the package.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Package;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.PlaceholderInterface;
import com.caldetro.caldetro.ui.adapter.SelectPackageAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.theme.LanguageHelper;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPackageActivity extends AppCompatActivity implements
        SelectPackageAdapter.OnPackageClickListener, PlaceholderInterface {

    /**
     * These views are assigned by ButterKnife.bind in onCreate through the binding class, so they
     * are null before that call.
     */
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.packagesRv)
    RecyclerView packagesRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.failedLayout)
    LinearLayout failedLayout;
    @BindView(R.id.reload)
    TextView reloadTv;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * tutorCourse, course and teachingMethod come either from extras or from an appointment, and
     * are forwarded unchanged to CalendarActivity and PackageDetailActivity.
     */
    private TutorCourse tutorCourse;
    private Appointment appointment;
    private Course course;
    /**
     * Stays null unless passed in "PACKAGES" or loaded; onCreate treats null as the signal to
     * fetch from the network.
     */
    private List<Package> packages;
    private ProgressBarHelper progressBarHelper;
    private SelectPackageAdapter adapter;
    /**
     * Created only by loadAppointment; the package callbacks dismiss it when present, so one
     * dialog covers both chained requests.
     */
    private ProgressDialog progressDialog;
    private String teachingMethod;
    /**
     * Defaults to 0L if the extra is present without a long value.
     */
    private Long appointmentId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back button and the toolbar up arrow end here, so both close with the
        // sliding animation.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so the inflated layout picks up strings in
        // the chosen locale.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_packages);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null) {
            setupToolbar();
            return;
        }

        // Notification opens are tracked before routing; fromInApp defaults to false when the
        // extra is absent.
        if (intent.hasExtra("NOTIFICATION_KEY")) {
            String notificationLogId = intent.getStringExtra("NOTIFICATION_KEY");
            boolean fromInApp = intent.getBooleanExtra("IN_APP", false);

            if (notificationLogId != null) {
                AnalyticsTracker.getInstance(this).trackUserOpenedNotification(notificationLogId, fromInApp);
            }
        }

        // Both keys are required for this route; TEACHING_METHOD is optional and may be null.
        if (intent.hasExtra("COURSE_KEY") && intent.hasExtra("TUTOR_KEY")) {

            this.tutorCourse = intent.getParcelableExtra("TUTOR_KEY");
            this.course = intent.getParcelableExtra("COURSE_KEY");
            this.teachingMethod = intent.getStringExtra("TEACHING_METHOD");

            if (intent.hasExtra("PACKAGES")) {
                packages = intent.getParcelableArrayListExtra("PACKAGES");
            }

            // A caller-supplied list is shown without a network call; otherwise packages are
            // fetched by course id and tutor id.
            if (packages == null) {
                loadPackages(course.getCourseId(), tutorCourse.getTutor().getId());
            } else {
                showPackages(packages);
            }

        } else if (intent.hasExtra("APPOINTMENT")) {
            // The appointment's tutor, rate, currency and group flag are wrapped into a
            // TutorCourse, so later screens get the same extras as the first route.
            this.appointment = intent.getParcelableExtra("APPOINTMENT");
            this.tutorCourse = TutorCourse.fromTutor(appointment.getTutor(),
                    appointment.getHourlyRate(), appointment.getCurrencySymbol(),
                    appointment.isGroupEnabled());
            this.course = appointment.getCourse();
            this.teachingMethod = appointment.getSessionType();
            loadPackages(course.getCourseId(), tutorCourse.getTutor().getId());
        } else if (intent.hasExtra("APPOINTMENT_NOTIF_KEY")) {
            // Only the id is known here; the tutor, course and method arrive asynchronously in
            // loadAppointment. If none of the checked extras are present, nothing is loaded and
            // only the toolbar from onResume is set up.
            appointmentId = intent.getLongExtra("APPOINTMENT_NOTIF_KEY", 0L);
            loadAppointment(appointmentId);
        }
    }

    /**
     * Runs from onResume on every resume, so the toolbar is set up again after returning from
     * another screen.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.select_your_package));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Back arrow tinted black
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);

            // getDrawable can return null; the tint is applied only when the icon was found.
            if (icon != null) {
                icon.setColorFilter(
                        ContextCompat.getColor(this, R.color.black),
                        PorterDuff.Mode.SRC_IN
                );
            }

            // Set home as up button
            getSupportActionBar().setHomeAsUpIndicator(icon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow goes through onBackPressed to get the same sliding close; the
            // call still falls through to super for the return value.
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar();
    }

    /**
     * Non-cancelable, so the user cannot dismiss it while the appointment is loading; each call
     * replaces the field with a new dialog.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The helper is created lazily on the stub; hideProgress also creates it, so hiding before any
     * show does not fail.
     */
    private void showProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(this.stub);
        }

        this.progressBarHelper.show();
    }

    private void hideProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(this.stub);
        }

        progressBarHelper.hide();
    }

    /**
     * Builds a new adapter on every call. Stable ids are set before setAdapter, because
     * RecyclerView rejects that change once an adapter has observers.
     */
    private void showPackages(List<Package> packages) {
        this.packagesRv.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        this.packagesRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelectPackageAdapter(this.getApplicationContext(), packages, this);
        adapter.setHasStableIds(true);
        this.packagesRv.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(this.packagesRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    /**
     * Carries no package, so the calendar is opened for booking without one.
     */
    public void openCalendarActivity() {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("TUTOR_KEY", this.tutorCourse);
        intent.putExtra("COURSE_KEY", this.course);
        intent.putExtra("TEACHING_METHOD", this.teachingMethod);
        startActivity(intent);
    }

    /**
     * Outcomes: a successful non-empty list is shown; a successful null or empty body (for example
     * [] with size 0), an HTTP error or a network failure opens the calendar and finishes this
     * screen.
     */
    private void loadPackages(Long courseId, Long tutorId) {
        showProgress();
        new ApiService(this).packageApi().getPackages(courseId, tutorId).enqueue(new Callback<List<Package>>() {
            @Override
            public void onResponse(Call<List<Package>> call, Response<List<Package>> response) {
                hideProgress();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // The activity-validity check guards only the list path; the error path still
                // opens the calendar.
                if (response.isSuccessful() && ActivityUtil.isValidActivity(SelectPackageActivity.this)) {
                    if (response.body() != null && response.body().size() > 0) {
                        packages = response.body();
                        showPackages(packages);
                    } else {
                        openCalendarActivity();
                        finish();
                    }
                } else {
                    openCalendarActivity();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<Package>> call, Throwable t) {
                hideProgress();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                openCalendarActivity();
                finish();
            }
        });
    }

    /**
     * On success the appointment fields are copied and packages are loaded next, while the dialog
     * stays visible until a package callback dismisses it. A missing body, an error or a failure
     * logs, dismisses, finishes and returns to MainActivity.
     */
    private void loadAppointment(Long appointmentId) {
        showProgressDialog();
        new ApiService(this).studentApi().getGroupSession(appointmentId).enqueue(new Callback<Appointment>() {
            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                if (response.isSuccessful() && ActivityUtil.isValidActivity(SelectPackageActivity.this)
                        && response.body() != null) {
                    appointment = response.body();

                    if (appointment != null) {

                        tutorCourse = TutorCourse.fromTutor(appointment.getTutor(), appointment.getHourlyRate(), appointment.getCurrencySymbol(), appointment.isGroupEnabled());
                        course = appointment.getCourse();
                        teachingMethod = appointment.getSessionType();

                        // This call uses course.getId(), whereas the other routes pass
                        // getCourseId().
                        loadPackages(course.getId(), tutorCourse.getTutor().getId());
                    }
                } else {
                    Log.e(getClass().getSimpleName(), "Appointment not found");
                    progressDialog.dismiss();
                    finish();

                    Intent intent = new Intent(SelectPackageActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "Failed to get Appointment");
                progressDialog.dismiss();
                finish();

                Intent intent = new Intent(SelectPackageActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Two analytics events are sent first: the tier, then the price, savings, hours, rate and
     * save-up-to figures.
     */
    @Override
    public void onPackageClick(Package pkg) {
        AnalyticsTracker.getInstance(this).trackStudentClickedBookPackage(pkg.getPackageTier());
        AnalyticsTracker.getInstance(this).trackStudentClickedPackage(
                pkg.getId(),
                pkg.getPackageTotalPrice(),
                pkg.getPackageMoneySaved(),
                pkg.getPackageNumberOfHours(),
                pkg.getRatePerHour(),
                pkg.getSaveUpTo()
        );

        Intent intent = new Intent(this, PackageDetailActivity.class);
        intent.putExtra("TUTOR_KEY", this.tutorCourse);
        intent.putExtra("COURSE_KEY", this.course);
        intent.putExtra("PACKAGE_KEY", pkg);
        intent.putExtra("TEACHING_METHOD", this.teachingMethod);
        // This activity is not finished, so backing out of the detail screen returns to the
        // package list; the intent is started through ActivityUtil with the value 1.
        ActivityUtil.startActivity(this, intent, 1);
    }
}
