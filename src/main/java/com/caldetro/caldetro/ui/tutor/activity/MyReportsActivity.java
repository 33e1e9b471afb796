/*
 * Shows the tutor's reports, either as a list or as one group session's details. With an
 * APPOINTMENT_ID extra, loadContent fetches that session through the student API and shows a
 * TutorAppointmentDetailsFragment titled with the course name. Without the extra, or when the body
 * is empty, it shows MyReportsFragment. A ProgressBarHelper over the view stub covers the request,
 * and errors appear as toasts, using the server's "message" field when it can be read.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.fragment.MyReportsFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorAppointmentDetailsFragment;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReportsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stub)
    ViewStub viewStub;
    /**
     * Created in setupToolbar when an action bar exists, or later by showProgress, so it is never
     * null when show is called.
     */
    private ProgressBarHelper progressHelper;


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.black));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable =
                    androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (drawable != null) {
                drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            progressHelper = new ProgressBarHelper(viewStub, ProgressBarHelper.ProgressColor.BLUE);
        }
        setTitle(getString(R.string.my_reports));
    }

    /**
     * showProgress(true) runs before the request, and each branch of onResponse and onFailure
     * turns it off again.
     */
    private void loadGroupSession(Long appointmentId) {
        showProgress(true);
        new ApiService(this)
                .studentApi()
                .getGroupSession(appointmentId)
                .enqueue(new Callback<Appointment>() {
                    @Override
                    public void onResponse(Call<Appointment> call, Response<Appointment> response) {

                        if (response.isSuccessful()) {
                            Appointment session = response.body();
                            if (session != null) {
                                // The fragment receives the whole session, and the session's
                                // course name becomes the screen title.
                                TutorAppointmentDetailsFragment tutorAppointmentDetailsFragment =  TutorAppointmentDetailsFragment.newInstance(response.body(), 1, response.body().isSubmitReport(), true);
                                setTitle(session.getCourse().getCourseName());
                                showProgress(false);
                                showFragment(tutorAppointmentDetailsFragment, false);
                            } else {
                                showProgress(false);
                                // A successful but empty body falls back to the plain reports
                                // list.
                                showFragment(new MyReportsFragment(), false);
                            }

                        } else {
                            showProgress(false);
                            try {
                                // The error body is read as JSON with a "message" key. Bad JSON or
                                // a missing key throws JSONException, which is caught and shows the
                                // generic failure toast.
                                if (response.errorBody() != null) {
                                    JSONObject jObjError =
                                            new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(MyReportsActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else
                                    Toast.makeText(MyReportsActivity.this, R.string.failed_to_retrieve_group_session, Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(MyReportsActivity.this, R.string.failed_to_retrieve_group_session, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Appointment> call, Throwable t) {
                        // No fragment is shown here, so on a first load the placeholder stays
                        // empty and only the throwable's message is shown.
                        Toast.makeText(MyReportsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        showProgress(false);
                    }
                });
    }

    private void loadContent() {
        Intent i = getIntent();
        if (i != null && i.hasExtra("APPOINTMENT_ID")) {
            // hasExtra has already confirmed the extra exists, so the -1 default is not reached.
            Long appointmentId = i.getLongExtra("APPOINTMENT_ID", -1);
            loadGroupSession(appointmentId);
        } else {
            showFragment(new MyReportsFragment(), false);
        }
    }

    /**
     * Creates the helper if setupToolbar did not, so this works at any point after the views are
     * bound.
     */
    public void showProgress(boolean show) {
        if (progressHelper == null)
            progressHelper = new ProgressBarHelper(viewStub, ProgressBarHelper.ProgressColor.BLUE);
        progressHelper.show(show);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_my_reports);
        ButterKnife.bind(this);
        setupToolbar();
        // Runs after setupToolbar so the progress helper and the default title are ready; a loaded
        // session then replaces the title.
        loadContent();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * replace swaps out whatever fragment is in fragment_placeholder. With addToBackStack, back
     * restores the previous fragment, using the class name as the entry name; every caller here
     * passes false.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_placeholder, fragment);
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }
}
