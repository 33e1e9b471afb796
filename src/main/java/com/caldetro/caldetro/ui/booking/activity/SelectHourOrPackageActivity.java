/*
 * Lets the user choose between booking a tutor's course by the hour or by a package, then forwards
 * tutor, course and teaching method to the matching next screen. onCreate fills tutorCourse,
 * course and teachingMethod from whichever intent extras are present: course and tutor with or
 * without packages, an appointment or rebook parcel, or an appointment id that is fetched from the
 * server. When no packages were passed, loadPackages fetches them, and the package option is
 * dimmed and made unclickable when none can be had. The click listeners read the fields only when
 * tapped, so values set by later network callbacks are the ones used.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Package;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.UserActivityLoggingModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectHourOrPackageActivity extends AppCompatActivity {

    /**
     * Handed to ProgressBarHelper, which shows and hides the progress bar inside this stub.
     */
    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.perHourLayout)
    ConstraintLayout perHourLayout;

    @BindView(R.id.perPackageLayout)
    ConstraintLayout perPackageLayout;

    @BindView(R.id.typeTextView)
    TextView typeHourTv;

    @BindView(R.id.typeDescView)
    TextView descHourTv;

    @BindView(R.id.typeTextView2)
    TextView typePackageTv;

    @BindView(R.id.typeDescView2)
    TextView descPackageTv;

    /**
     * Set visible once package loading ends, whether by response, failure or guest mode.
     */
    @BindView(R.id.layout)
    LinearLayout linearLayout;

    /**
     * Comes from the intent or from a non-empty server response, and may stay null; it is
     * forwarded as-is to the package screen.
     */
    private List<Package> packages;
    /**
     * Outside guest mode, both option handlers read ids from this and from course, so both must be
     * set before either option is tapped.
     */
    private TutorCourse tutorCourse;
    private Course course;
    /**
     * Null when the intent carries no teaching method, and on the plain appointment path, which
     * never reads it.
     */
    private String teachingMethod;

    /**
     * Created lazily by showProgressBar or hideProgressBar.
     */
    private ProgressBarHelper progressBarHelper;
    private Long appointmentId;
    private Appointment appointment;
    /**
     * Only created on the appointment-id path, so loadPackages checks it for null.
     * loadAppointment's callbacks dismiss it without a check because they run only after it was
     * shown.
     */
    private ProgressDialog progressDialog;

    /**
     * Wraps the base context with ViewPump so view inflation for this activity goes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Back and the toolbar's up button both close the screen through ActivityUtil's sliding
     * animation instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hour_package);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; setupToolbar and applyTypeface need the bound fields.
        ButterKnife.bind(this);

        setupToolbar();
        applyTypeface();

        if (getIntent() != null) {
            // When all three extras are present, the package list arrives ready and no fetch is
            // needed.
            if (getIntent().hasExtra("COURSE_KEY") && getIntent().hasExtra("TUTOR_KEY") && getIntent().hasExtra("PACKAGES")) {
                tutorCourse = getIntent().getParcelableExtra("TUTOR_KEY");
                course = getIntent().getParcelableExtra("COURSE_KEY");
                packages = getIntent().getParcelableArrayListExtra("PACKAGES");
                teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
            } else {
                if (getIntent().hasExtra("COURSE_KEY") && getIntent().hasExtra("TUTOR_KEY")) {
                    tutorCourse = getIntent().getParcelableExtra("TUTOR_KEY");
                    course = getIntent().getParcelableExtra("COURSE_KEY");
                    teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
                } else if (getIntent().hasExtra("APPOINTMENT")) {
                    // An existing appointment supplies the tutor data, and a TutorCourse is
                    // rebuilt from its tutor, hourly rate, currency symbol and group flag.
                    appointment = getIntent().getParcelableExtra("APPOINTMENT");

                    tutorCourse = TutorCourse.fromTutor(
                            appointment.getTutor(),
                            appointment.getHourlyRate(),
                            appointment.getCurrencySymbol(),
                            appointment.isGroupEnabled()
                    );
                    course = appointment.getCourse();
                } else if (getIntent().hasExtra("APPOINTMENT_NOTIF_KEY")) {
                    // Here course and tutorCourse stay null until the server answers. The package
                    // block below therefore takes its disabling branch (alpha 0.5); a successful
                    // response later sets alpha back to 1 and starts loadPackages.
                    appointmentId = getIntent().getLongExtra("APPOINTMENT_NOTIF_KEY", 0L);
                    loadAppointment(appointmentId);
                } else if (getIntent().hasExtra("REBOOK_APPOINTMENT")) {
                    // Same as the appointment path, but the teaching method is also read.
                    appointment = getIntent().getParcelableExtra("REBOOK_APPOINTMENT");
                    tutorCourse = TutorCourse.fromTutor(
                            appointment.getTutor(),
                            appointment.getHourlyRate(),
                            appointment.getCurrencySymbol(),
                            appointment.isGroupEnabled()
                    );
                    course = appointment.getCourse();
                    teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
                }
            }
        }

        // The in-person location chosen before this screen is kept where the booking reads it.
        if (getIntent() != null && getIntent().getParcelableExtra("LOCATION") != null) {
            // Gson serialises the location into JSON under PREFERRED_LOCATION in the default
            // shared preferences, and apply writes it asynchronously. The cast to Object binds the
            // generic getParcelableExtra result to the toJson(Object) overload.
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).edit().putString("PREFERRED_LOCATION",
                    new com.google.gson.Gson().toJson((Object) getIntent().getParcelableExtra("LOCATION"))).apply();
        }

        // Tracks a notification open only when the entity string is present; IN_APP defaults to
        // false.
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
            String entity = getIntent().getStringExtra("NOTIFICATION_KEY");
            boolean inApp = getIntent().getBooleanExtra("IN_APP", false);
            if (entity != null) {
                AnalyticsTracker.getInstance(this).trackUserOpenedNotification(entity, inApp);
            }
        }

        // Packages are fetched only when none were passed in and course and tutor are known
        if ((packages == null || packages.size() == 0) && course != null && tutorCourse != null) {
            // When no packages arrived and course or tutor is still unknown, the else branch dims
            // the option to 0.5 and makes it unclickable.
            perPackageLayout.setClickable(true);
            perPackageLayout.setAlpha(1f);
            // The response replaces packages, so a later tap on the package option sends the
            // fetched list.
            loadPackages(course.getCourseId(), tutorCourse.getTutor().getId());
        } else if (packages == null || packages.size() == 0) {
            perPackageLayout.setClickable(false);
            perPackageLayout.setAlpha(0.5f);
        }

        // Opens the package screen at once with whatever the field holds now. A fetch started
        // above completes later, so only packages passed in the intent are forwarded here.
        if (getIntent().hasExtra("UPSELLING")) {
            openPackageSelection(packages);
        }

        // The lambda reads the packages field at tap time rather than capturing the current list.
        perPackageLayout.setOnClickListener(
                view -> {
                    openPackageSelection(packages);
                }
        );

        perHourLayout.setOnClickListener(
                view -> {
                    openCalendar();
                }
        );
    }

    /**
     * Dims to 0.3, not the 0.5 used in onCreate, when loading ended without usable packages.
     */
    private void disablePackageOption() {
        perPackageLayout.setClickable(false);
        perPackageLayout.setAlpha(0.3f);
    }


    /**
     * The up arrow goes through onBackPressed so it closes like the back key; the super call still
     * runs afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-applies the toolbar title and the tinted arrow each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.select_booking));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back arrow is tinted black with SRC_IN. If the drawable is missing, null is
            // still passed as the indicator.
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    /**
     * In guest mode no request is sent and the option is disabled. Otherwise every callback hides
     * the progress bar, shows the layout and dismisses the loading dialog if one exists. Only a
     * successful, non-empty list is stored.
     */
    private void loadPackages(Long courseId, Long tutorId) {
        showProgressBar();
        if (MainActivity.guestMode) {
            hideProgressBar();
            linearLayout.setVisibility(View.VISIBLE);
            disablePackageOption();
        } else {
            new ApiService(this).packageApi().getPackages(courseId, tutorId).enqueue(new Callback<List<Package>>() {
                @Override
                public void onFailure(Call<List<Package>> call, Throwable t) {
                    hideProgressBar();
                    linearLayout.setVisibility(View.VISIBLE);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    disablePackageOption();
                }

                @Override
                public void onResponse(Call<List<Package>> call, Response<List<Package>> response) {
                    hideProgressBar();
                    linearLayout.setVisibility(View.VISIBLE);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The same branch runs for a successful response when the activity is no
                    // longer valid. The error body is parsed as JSON and its "message" is toasted;
                    // a body that is not such JSON throws JSONException, which is only printed, so
                    // no toast appears.
                    if (!response.isSuccessful() || !ActivityUtil.isValidActivity(SelectHourOrPackageActivity.this)) {
                        disablePackageOption();
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(SelectHourOrPackageActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(SelectHourOrPackageActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }


                    // A null or empty body leaves packages as it was and disables the option.
                    if (response.body() == null || response.body().size() <= 0) {
                        disablePackageOption();
                        return;
                    }
                    packages = response.body();
                }
            });
        }
    }

    /**
     * Shows a blocking dialog while the appointment loads. On failure or an unsuccessful response
     * the screen finishes and MainActivity is started. On success the fields are filled, the
     * package option is re-enabled, and the dialog is left for loadPackages' network callbacks to
     * dismiss.
     */
    private void loadAppointment(Long appointmentId) {
        showLoadingDialog();
        new ApiService(this).studentApi().getGroupSession(appointmentId).enqueue(new Callback<Appointment>() {
            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "Failed to get Appointment");
                progressDialog.dismiss();
                // finish is called before starting MainActivity, so this screen does not remain in
                // the back stack.
                finish();
                Intent intent = new Intent(SelectHourOrPackageActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                if (!response.isSuccessful() || !ActivityUtil.isValidActivity(SelectHourOrPackageActivity.this)) {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(SelectHourOrPackageActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SelectHourOrPackageActivity.this, getString(R.string.appointment_not_found), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                    finish();
                    Intent intent = new Intent(SelectHourOrPackageActivity.this, MainActivity.class);
                    startActivity(intent);
                    return;
                }
                // A null body leaves the fields untouched and starts no further request.
                appointment = response.body();
                if (appointment != null) {
                    tutorCourse = TutorCourse.fromTutor(
                            appointment.getTutor(),
                            appointment.getHourlyRate(),
                            appointment.getCurrencySymbol(),
                            appointment.isGroupEnabled()
                    );
                    course = appointment.getCourse();
                    perPackageLayout.setClickable(true);
                    perPackageLayout.setAlpha(1f);
                    // The course id here comes from getId, while onCreate's fetch uses
                    // getCourseId.
                    loadPackages(course.getId(), tutorCourse.getTutor().getId());
                }
            }
        });
    }

    /**
     * Loads the Roboto Regular asset on each call and applies it to the two titles and two
     * descriptions.
     */
    private void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        typeHourTv.setTypeface(typeface);
        descHourTv.setTypeface(typeface);
        typePackageTv.setTypeface(typeface);
        descPackageTv.setTypeface(typeface);
    }

    /**
     * Both show and hide create the helper when needed, so they work in either order.
     */
    private void showProgressBar() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.BLUE);
        }
        progressBarHelper.show();
    }

    private void hideProgressBar() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.BLUE);
        }
        progressBarHelper.hide();
    }

    /**
     * Outside guest mode, logs the drip activity first, then starts the package screen with tutor,
     * course, the given list and the teaching method.
     */
    private void openPackageSelection(List<Package> packageList) {
        if (!MainActivity.guestMode) {
            logDripActivity(course.getCourseId(), tutorCourse.getTutor().getId());
        }
        Intent intent = new Intent(this, SelectPackageActivity.class);
        intent.putExtra("TUTOR_KEY", tutorCourse);
        intent.putExtra("COURSE_KEY", course);
        // The list is cast because putParcelableArrayListExtra takes an ArrayList.
        intent.putParcelableArrayListExtra("PACKAGES", (ArrayList<? extends Parcelable>) packageList);
        intent.putExtra("TEACHING_METHOD", teachingMethod);
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Also records the per-hour choice in analytics. No packages are forwarded to the calendar.
     */
    private void openCalendar() {
        if (!MainActivity.guestMode) {
            logDripActivity(course.getCourseId(), tutorCourse.getTutor().getId());
        }
        AnalyticsTracker.getInstance(this).trackStudentPerHour();
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("TUTOR_KEY", tutorCourse);
        intent.putExtra("COURSE_KEY", course);
        intent.putExtra("TEACHING_METHOD", teachingMethod);
        ActivityUtil.startActivity(this, intent);
    }

    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss it while the appointment request is pending.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Sends the subject and tutor ids with the fixed code 8 and four null fields. Navigation does
     * not wait for the result; errors only produce a toast.
     */
    private void logDripActivity(Long subjectId, Long tutorId) {
        UserActivityLoggingModel userActivityLoggingModel = new UserActivityLoggingModel(
                subjectId, tutorId,null, null, null, null);
        new ApiService(this).dripApi().dripLog(8, userActivityLoggingModel).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(SelectHourOrPackageActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SelectHourOrPackageActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // String.valueOf turns a null message into the text "null", so the log call always
                // gets a string.
                Log.e("Drip Log Fail", String.valueOf(t.getMessage()));
                Toast.makeText(SelectHourOrPackageActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }
        });
    }
}
