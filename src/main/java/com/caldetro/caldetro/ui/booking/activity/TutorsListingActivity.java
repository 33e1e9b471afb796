/*
 * Lists the tutors for one course and opens a tutor's profile or the support chat from there.
 * onCreate reads the intent extras into course, teachingMethod and location, binds the tutors list
 * to the adapter, and calls loadTutors when there is a course. loadTutors fetches the tutors
 * asynchronously, and showTutors then refills the list and switches between it and the empty
 * state. A failed load offers a retry. For in-person sessions with no location, a signed-in user
 * is shown LocationDialogFragment, and saving a location through it starts a fresh load.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.FilterLocation;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.TutorCourseAdapter;
import com.caldetro.caldetro.ui.booking.fragment.LocationDialogFragment;
import com.caldetro.caldetro.ui.booking.fragment.PhoneFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.PhoneHelper;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tutors who teach the COURSE extra, online ("VIDEO") or in person ("PERSON", near the
 * LOCATION extra, or the home form's PREFERRED_LOCATION, when one is given). A tap opens the
 * tutor's profile for that course; with no tutors the empty state offers a chat with support.
 */
public class TutorsListingActivity extends AppCompatActivity implements LocationDialogFragment.LocationResultListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tutorsRv)
    RecyclerView tutorsRv;
    @BindView(R.id.stub)
    ViewStub viewStub;
    @BindView(R.id.sessionTypeIv)
    ImageView sessionTypeIv;
    @BindView(R.id.sessionTypeTv)
    TextView sessionTypeTv;
    @BindView(R.id.emptyState)
    LinearLayout emptyState;
    @BindView(R.id.rootLayout)
    DrawerLayout rootLayout;

    private Course course;
    private String teachingMethod;
    private Location location;
    private final List<TutorCourse> tutors = new ArrayList<>();
    private ProgressBarHelper progressBarHelper;
    private PhoneFragment phoneFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutors_listing);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        course = getIntent().getParcelableExtra("COURSE");
        teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
        // A missing extra means online. Any value other than "VIDEO" counts as in-person in every
        // check below.
        if (teachingMethod == null) {
            teachingMethod = "VIDEO";
        }
        location = getIntent().getParcelableExtra("LOCATION");
        // The home page's search form sends the place picked in its location step under this name.
        FilterLocation picked = getIntent().getParcelableExtra("PREFERRED_LOCATION");
        // An explicit LOCATION extra wins; the search form's pick is converted only when no
        // LOCATION was sent.
        if (location == null && picked != null) {
            location = new Location();
            location.setLocation(picked.getName());
            location.setLat(picked.getLatitude());
            location.setLng(picked.getLongitude());
        }

        // With no course the title falls back to a generic string.
        setTitle(course != null ? course.getFullCourseName() : getString(R.string.tutors));
        boolean online = "VIDEO".equals(teachingMethod);
        sessionTypeTv.setText(online ? R.string.online_session : R.string.in_person_session);

        tutorsRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the tutors field, which showTutors clears and refills in place
        // rather than replacing.
        tutorsRv.setAdapter(new TutorCourseAdapter(this, tutors, (tutorCourse, position) -> openTutorProfile(tutorCourse)));

        progressBarHelper = new ProgressBarHelper(viewStub);
        // With no course nothing can be requested, so an empty result is shown and the user gets
        // the empty state straight away.
        if (course != null) {
            loadTutors();
        } else {
            showTutors(new ArrayList<>());
        }
        // In-person tutors are listed nearest first: without a location the student may share
        // the device's, which the back-end keeps with the account.
        if (!online && location == null && !MainActivity.guestMode) {
            LocationDialogFragment locationDialog = (LocationDialogFragment) getSupportFragmentManager()
                    .findFragmentByTag(LocationDialogFragment.class.getSimpleName());
            // After a configuration change the dialog is restored by the fragment manager but
            // loses its listener, so the listener is set again here. A new dialog is shown only on
            // first creation, so one the user already dismissed doesn't come back on rotation.
            if (locationDialog != null) {
                locationDialog.setListener(this);
            } else if (savedInstanceState == null) {
                locationDialog = new LocationDialogFragment();
                locationDialog.setListener(this);
                locationDialog.show(getSupportFragmentManager(), LocationDialogFragment.class.getSimpleName());
            }
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onLocationSaved() {
        // location is still null here, so the reload sends no coordinates.
        if (course != null) {
            loadTutors();
        }
    }

    private void loadTutors() {
        // Precondition: course is non-null, because getCourseId is called on it below; every
        // caller checks this first.
        progressBarHelper.show();
        boolean online = "VIDEO".equals(teachingMethod);
        // Boxed Doubles let null go to the API. Coordinates are sent only for in-person searches
        // with a known location, so an online search or a missing location sends null for both.
        Double longitude = !online && location != null ? location.getLng() : null;
        Double latitude = !online && location != null ? location.getLat() : null;
        int courseId = course.getCourseId().intValue();
        Callback<List<TutorCourse>> callback = new Callback<List<TutorCourse>>() {
            @Override
            public void onResponse(Call<List<TutorCourse>> call, Response<List<TutorCourse>> response) {
                // The response may arrive after the screen is finishing or destroyed; returning
                // early keeps the callbacks from touching views that are gone.
                if (!ActivityUtil.isValidActivity(TutorsListingActivity.this)) return;
                progressBarHelper.hide();
                // A successful response with a null body is treated as a failure, not as an empty
                // list.
                if (response.isSuccessful() && response.body() != null) {
                    showTutors(response.body());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<List<TutorCourse>> call, Throwable t) {
                if (!ActivityUtil.isValidActivity(TutorsListingActivity.this)) return;
                progressBarHelper.hide();
                showError();
            }
        };
        // Guests use the public API and signed-in users the tutor API, with the same arguments.
        // !online and online are the in-person and online flags, so exactly one of them is true.
        if (MainActivity.guestMode) {
            new ApiService(this).publicApi().getTutorsTeachingCourse(courseId, longitude, latitude, null,
                    !online, online, false, false, false).enqueue(callback);
        } else {
            new ApiService(this).tutorApi().getTutorsTeachingCourse(courseId, longitude, latitude, null,
                    !online, online, false, false, false).enqueue(callback);
        }
    }

    private void showTutors(List<TutorCourse> result) {
        tutors.clear();
        tutors.addAll(result);
        tutorsRv.getAdapter().notifyDataSetChanged();
        // An empty result hides the list and shows the empty state, and a non-empty result does
        // the reverse.
        tutorsRv.setVisibility(tutors.isEmpty() ? View.GONE : View.VISIBLE);
        emptyState.setVisibility(tutors.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showError() {
        // The snackbar stays until acted on. Reload runs loadTutors again, and each new failure
        // shows another snackbar.
        Snackbar.make(rootLayout, R.string.failed_to_load, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.reload, v -> loadTutors())
                .show();
    }

    private void openTutorProfile(TutorCourse tutorCourse) {
        Intent intent = new Intent(this, TutorProfileActivity.class);
        intent.putExtra("TUTOR_COURSE", tutorCourse);
        intent.putExtra("COURSE", course);
        intent.putExtra("TEACHING_METHOD", teachingMethod);
        // The profile gets the same course, method and location used for this list. That location
        // may be the one converted from PREFERRED_LOCATION, or null.
        intent.putExtra("LOCATION", location);
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Support chat needs a phone number: one is asked for first when the profile has none.
     */
    public void checkPhone() {
        // When a phone number is still needed, the chat opens only once the phone fragment calls
        // back its listener.
        if (PhoneHelper.shouldShowPhoneFragment(this)) {
            phoneFragment = new PhoneFragment();
            phoneFragment.setListener(this::openSupportChat);
            phoneFragment.show(getSupportFragmentManager(), PhoneFragment.class.getSimpleName());
            return;
        }
        openSupportChat();
    }

    private void openSupportChat() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is opened on its messages tab. Finishing this screen removes the listing,
        // so going back from the chat doesn't return to it.
        intent.putExtra("fragment_choice", R.id.tab_messages);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed so it uses the same sliding close.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced entirely by the sliding close animation.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }
}
