/*
 * Lists a tutor's group session prices for one course and lets the user move on to a calendar to
 * book. The tutor course and the course arrive as JSON strings in the intent and are parsed with
 * Gson. The course name is shown before prices are requested from the tutor API. During the
 * request a progress bar is shown; afterwards the screen either reveals the content and hands the
 * list to the adapter, or shows a snackbar whose retry action repeats the same request. The parsed
 * objects are kept in fields and reused by both the request and the booking button.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.GroupPrice;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.GroupPriceAdapter2;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupPricesActivity extends AppCompatActivity {

    @BindView(R.id.root)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.group_prices_rv)
    RecyclerView groupPricesRv;
    @BindView(R.id.stub)
    ViewStub progressStub;
    @BindView(R.id.content)
    View content;
    @BindView(R.id.course_name)
    TextView courseNameTv;

    private ProgressBarHelper progressHelper;
    /**
     * Starts empty and is the list the adapter is built with; fetched prices reach the adapter
     * through setPrices.
     */
    private List<GroupPrice> groupPrices = new ArrayList<>();
    private GroupPriceAdapter2 adapter;
    private Course course;
    private TutorCourse tutorCourse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_prices);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.group_sessions));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_clear_white_24dp);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.primaryDark), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        if (getIntent() != null) {
            // Despite the key names, these extras are parsed as JSON for whole TutorCourse and
            // Course objects.
            String tutorCourse = getIntent().getStringExtra("TUTOR_ID");
            String course = getIntent().getStringExtra("COURSE_ID");
            Gson gson = new Gson();

            this.tutorCourse = gson.fromJson(tutorCourse, TutorCourse.class);
            this.course = gson.fromJson(course, Course.class);

            adapter = new GroupPriceAdapter2(groupPrices, this);
            groupPricesRv.setLayoutManager(new LinearLayoutManager(this));
            groupPricesRv.setAdapter(adapter);
            // The course name comes from the parsed course and is set before the request, so it
            // does not depend on the response.
            courseNameTv.setText(this.course.getCourseName());
            loadGroupPrices();
        }

    }

    private void showLoadError() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.faled_load_group_prices), Snackbar.LENGTH_INDEFINITE);
        // LENGTH_INDEFINITE keeps the message up until the user acts, and retry calls
        // loadGroupPrices again with the same tutor and course.
        snackbar.setAction(getString(R.string.retry).toUpperCase(), view -> loadGroupPrices());
        snackbar.show();
    }

    private void loadGroupPrices() {
        // The helper that wraps the stub is created on the first load and reused by each retry.
        if (progressHelper == null) progressHelper = new ProgressBarHelper(progressStub);
        progressHelper.show();

        new ApiService(this).tutorApi()
                .getTutorGroupPrices(tutorCourse.getTutor().getId(), course.getCourseId())
                .enqueue(new Callback<List<GroupPrice>>() {
                    @Override
                    public void onResponse(Call<List<GroupPrice>> call, Response<List<GroupPrice>> response) {
                        // The progress bar is hidden on both outcomes before the code decides what
                        // to show.
                        progressHelper.hide();
                        // A response outside the 2xx range is treated like a network failure, so
                        // both paths end in the retry snackbar.
                        if (response.isSuccessful()) {
                            // The content is made visible only here, on a successful response.
                            content.setVisibility(View.VISIBLE);
                            adapter.setPrices(response.body());
                        } else showLoadError();
                    }

                    @Override
                    public void onFailure(Call<List<GroupPrice>> call, Throwable t) {
                        progressHelper.hide();
                        showLoadError();
                    }
                });
    }

    @OnClick(R.id.book_layout)
    public void checkAvailability() {
        // Forwards the already parsed objects under TUTOR_KEY and COURSE_KEY rather than the JSON
        // strings this screen received.
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("TUTOR_KEY", tutorCourse);
        intent.putExtra("COURSE_KEY", course);
        ActivityUtil.startActivity(this, intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context passes through ViewPumpContextWrapper.wrap before the activity attaches it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow, drawn as a tinted clear icon, behaves the same as the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
