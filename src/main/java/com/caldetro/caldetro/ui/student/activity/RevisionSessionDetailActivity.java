/*
 * Lists the appointments of one revision-session bundle and lets the student join them all with
 * one request. onCreate fills the shared appointments list either straight from the intent or
 * through loadBundle, and both paths end in showAppointments. The adapter and join both read that
 * list. bundleId is set in onCreate and is sent by both the load and the join requests. Error
 * replies from either request go through showError.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One revision session (a bundle of appointments): opened from RevisionSessionsActivity with
 * the appointments as "REVISION_SESSIONS", or from a deep link with only the "BUNDLE_ID", in
 * which case the bundle is loaded. Join sends the bundle's appointments to
 * RevisionSessionsApi.joinRevisionSession.
 */
public class RevisionSessionDetailActivity extends AppCompatActivity {

    /**
     * This is the single list the activity owns. The adapter reads it by position and join sends
     * it, so it is refilled in place rather than replaced.
     */
    private final List<Appointment> appointments = new ArrayList<>();
    /**
     * Taken from the first passed appointment or from the "BUNDLE_ID" extra. It stays null when
     * neither is present.
     */
    private String bundleId;
    private RecyclerView appointmentsRv;
    private TextView courseNameTv;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_session_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.revision_sessions));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        courseNameTv = findViewById(R.id.courseNameTv);
        submitBtn = findViewById(R.id.submitBtn);
        appointmentsRv = findViewById(R.id.appointmentsRv);
        appointmentsRv.setLayoutManager(new LinearLayoutManager(this));
        appointmentsRv.setAdapter(new AppointmentsAdapter());
        submitBtn.setOnClickListener(v -> join());

        // The passed list wins over the id: a non-empty list is shown at once with no request, and
        // the id extra is only fetched when no list came. With neither extra the list stays empty,
        // so the join button does nothing.
        ArrayList<Appointment> passed = getIntent().getParcelableArrayListExtra("REVISION_SESSIONS");
        if (passed != null && !passed.isEmpty()) {
            // The first appointment's bundle id is used for the whole bundle.
            bundleId = passed.get(0).getAppointmentBundleId();
            showAppointments(passed);
        } else if (getIntent().hasExtra("BUNDLE_ID")) {
            bundleId = getIntent().getStringExtra("BUNDLE_ID");
            loadBundle();
        }
    }

    private void showAppointments(List<Appointment> list) {
        // Clearing before adding makes a reload replace the rows rather than append to them. The
        // course title then comes from the first appointment when it has a course.
        appointments.clear();
        appointments.addAll(list);
        if (!appointments.isEmpty() && appointments.get(0).getCourse() != null) {
            courseNameTv.setText(appointments.get(0).getCourse().getCourseName());
        }
        appointmentsRv.getAdapter().notifyDataSetChanged();
    }

    private void loadBundle() {
        new ApiService(this).revisionSessionsApi().getRevisionSessionFromBundle(bundleId)
                .enqueue(new Callback<List<Appointment>>() {
                    @Override
                    public void onResponse(Call<List<Appointment>> call, Response<List<Appointment>> response) {
                        // A success with no body is shown as an error, the same as a non-success
                        // status.
                        if (response.isSuccessful() && response.body() != null) {
                            showAppointments(response.body());
                        } else {
                            showError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Appointment>> call, Throwable t) {
                        Toast.makeText(RevisionSessionDetailActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void join() {
        // There is nothing to join until appointments are loaded.
        if (appointments.isEmpty()) return;
        // The button stays disabled while the request runs, so repeated taps can't send the join
        // twice. Both callbacks turn it back on.
        submitBtn.setEnabled(false);
        new ApiService(this).revisionSessionsApi().joinRevisionSession(bundleId, appointments)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        submitBtn.setEnabled(true);
                        if (response.isSuccessful()) {
                            Toast.makeText(RevisionSessionDetailActivity.this, R.string.successfully_joined_session, Toast.LENGTH_LONG).show();
                            // On success the screen closes. On an error it stays open, so the
                            // student can try again.
                            finish();
                        } else {
                            showError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        submitBtn.setEnabled(true);
                        Toast.makeText(RevisionSessionDetailActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Shows the "message" field of the JSON error body when there is one. With no body, a body
     * that isn't JSON, or one lacking that key, the caught exception leaves the generic
     * errors_occurred text in place. For example, a body of {"message":"Session full"} toasts
     * "Session full".
     */
    private void showError(Response<?> response) {
        String message = getString(R.string.errors_occurred);
        try {
            if (response.errorBody() != null) {
                message = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream())).getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class AppointmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and the
            // row's views are looked up by id on each bind.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // text1 shows the date with the start and end hours. text2 shows the tutor's full
            // name, or the location name when there is no tutor or person.
            Appointment appointment = appointments.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(getString(R.string.on_date_from_till,
                    TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                    TimeUtil.get24FormatReadableFromHour(appointment),
                    TimeUtil.get24FormatReadableToHour(appointment)));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                    appointment.getTutor() != null && appointment.getTutor().getPerson() != null
                            ? appointment.getTutor().getPerson().getFullName() : appointment.getLocationName());
        }

        @Override
        public int getItemCount() {
            return appointments.size();
        }
    }
}
