/*
 * Lists the appointments of a recurrent booking, passed as "APPOINTMENTS", with each appointment
 * shown as its own one-item group in SessionAdapter. Tapping a row opens SessionActivity, and a
 * rebook request rebuilds the tutor's offer from the appointment and opens
 * SelectHourOrPackageActivity. For a crash-course series, a cancel text is shown. After the
 * student confirms, it asks the student API to leave every revision of the bundle, then returns to
 * the sessions tab of MainActivity. The appointments field is filled in onCreate and is read later
 * by sendLeaveRequest.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.SessionAdapter;
import com.caldetro.caldetro.ui.booking.activity.SelectHourOrPackageActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.theme.LanguageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentRecurrentActivity extends AppCompatActivity implements SessionAdapter.OnSessionActionListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sessionsRv)
    RecyclerView sessionsRv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;

    /**
     * Filled from the intent in onCreate; both onCreate and sendLeaveRequest read element 0, so
     * the list is expected to hold at least one appointment.
     */
    private List<Appointment> appointments;

    @Override
    public void onAppointmentSelected(Appointment appointment) {
        Intent intent = new Intent(this, SessionActivity.class);
        intent.putExtra("APPOINTMENT_KEY", appointment);
        startActivity(intent);
    }

    /**
     * Group selection is ignored here; setupSessions gives each row a single appointment.
     */
    @Override
    public void onAppointmentGroupSelected(List<Appointment> appointments) {

    }

    @Override
    public void onRebookRequested(Appointment appointment) {
        // The offer is rebuilt from the appointment's own tutor, hourly rate, currency symbol and
        // group flag, so the rebooking starts from the terms of the earlier session.
        TutorCourse tutorCourse = TutorCourse.fromTutor(appointment.getTutor(),
                appointment.getHourlyRate(),
                appointment.getCurrencySymbol(),
                appointment.isGroupEnabled());
        Course course = appointment.getCourse();
        Intent i = new Intent(this, SelectHourOrPackageActivity.class);
        i.putExtra("TUTOR_KEY", tutorCourse);
        i.putExtra("COURSE_KEY", course);
        ActivityUtil.startActivity(this, i);
    }

    @OnClick(R.id.cancelTv)
    public void leaveAllRevisions() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.leave_revisions_))
                .setMessage(getString(R.string.are_you_sure_you_want_to_leave_all_revisions))
                .setPositiveButton(getString(R.string.leave_revisions_),
                        (dialogInterface, i) -> sendLeaveRequest())
                .setNeutralButton(getString(R.string.close),
                        (dialogInterface, i) -> {})
                .create();
        DialogHelper.showDialog(this, alertDialog);
    }

    private void sendLeaveRequest() {
        ApiService service = new ApiService(this);
        // The request carries the bundle id of the first appointment in the list, so one call
        // covers the whole series.
        Call<Void> call = service.studentApi().leaveAllRevisions(appointments.get(0).getAppointmentBundleId());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Outcomes: success shows a short toast and leaves the screen; an error with a
                // body shows the server's message; an error without a body, or a body that fails
                // to parse, shows the long retry toast.
                if (response.isSuccessful()) {
                    Toast.makeText(StudentRecurrentActivity.this,
                            getString(R.string.you_left_the_session), Toast.LENGTH_SHORT).show();
                    returnToSessions();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as JSON and its "message" field is shown as
                            // is. A body without that field or not in JSON form is logged, and
                            // the generic retry toast appears.
                            String json = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jsonObject = new JSONObject(json);
                            String message = jsonObject.getString("message");
                            Toast.makeText(StudentRecurrentActivity.this, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(StudentRecurrentActivity.this,
                                    getString(R.string.failed_to_leave_retry), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(StudentRecurrentActivity.this,
                                getString(R.string.failed_to_leave_retry), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(StudentRecurrentActivity.this,
                        getString(R.string.failed_to_leave_retry), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void returnToSessions() {
        Intent i = new Intent(this, MainActivity.class);
        // The sessions tab's id goes to MainActivity under "fragment_choice".
        i.putExtra("fragment_choice", R.id.tab_sessions);
        startActivity(i);
        // Finishing removes this screen, so going back does not return to the series the student
        // has just left.
        finish();
    }

    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language override is applied before the layout is inflated, so the inflated strings
        // use that language.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_student_recurrent);
        ButterKnife.bind(this);

        setupToolbar();

        if (getIntent() != null) {
            appointments = getIntent().getParcelableArrayListExtra("APPOINTMENTS");
            // Only crash-course series get the leave-all option; the check uses the first
            // appointment alone.
            if (appointments.get(0).isCrashCourse()) {
                cancelTv.setVisibility(View.VISIBLE);
            }
            setupSessions(appointments);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // The home arrow takes the same sliding close as the back button; super is still called
        // afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set up again on resume, reapplying the title and the white back arrow.
        setupToolbar();
    }

    private void setupSessions(List<Appointment> appointments) {
        sessionsRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes groups of appointments, so each one is wrapped alone; for example,
        // three appointments become three groups of one.
        List<List<Appointment>> appts = new ArrayList<>();
        for (Appointment a : appointments) {
            appts.add(Collections.singletonList(a));
        }
        SessionAdapter adapter = new SessionAdapter(appts, this);
        sessionsRv.setAdapter(adapter);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.recurrent_session));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // SRC_IN keeps the arrow's shape and replaces its colour with white.
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }
}
