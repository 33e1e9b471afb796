/*
 * Lets a student choose a booking start date for the course passed in the intent, with tomorrow
 * preselected. The next button stores the chosen date in default shared preferences as Gson JSON
 * and then routes on whether a preferred location is saved. With one saved, the screen either
 * returns the date to its caller when the intent's FILTERING flag is set, or opens
 * TutorsListingActivity. Without one, it opens LocationActivity. Dates passed on are "dd-MM-yyyy"
 * strings.
 */
package com.caldetro.caldetro.ui.student.activity;

import androidx.core.view.ViewCompat;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.view.CalendarView;
import com.caldetro.caldetro.ui.view.ViewAnimations;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScheduleActivity extends AppCompatActivity {
    /**
     * Filled in onCreate from the COURSE extra for the header views. nextSelectLocation reads its
     * own copy from the intent extras.
     */
    private Course course;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.courseSourceTv)
    TextView courseSourceTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.yearTv)
    TextView yearTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.nextBtn)
    TextView nextButton;
    /**
     * Starts as tomorrow and is replaced each time the calendar reports a pick.
     */
    private Calendar selectedDate;

    /**
     * The year label shows the current year. Today and tomorrow each go through a "dd-MM-yyyy"
     * string, so only day, month and year are handed to TimeUtil.
     */
    private void setupCalendar() {
        yearTv.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        Calendar todayDate = TimeUtil.getCalendarFromDate(sdf.format(today.getTime()));

        // This shifts the same Calendar instance to the next day. Calendar.add carries into month
        // and year, so 31-12 becomes 01-01 of the following year.
        today.add(Calendar.DATE, 1);
        Calendar tomorrowDate = TimeUtil.getCalendarFromDate(sdf.format(today.getTime()));
        dateTv.setText(TimeUtil.getDateWithReferenceYear(tomorrowDate));

        selectedDate = tomorrowDate;

        ViewCompat.setNestedScrollingEnabled(calendarView, false);
        ViewAnimations.collapse(calendarView);
        ViewAnimations.expand(calendarView);

        // The calendar gets today as its reference. Its listener updates both the stored date and
        // the label, so the next button uses whatever was picked last.
        calendarView.setCalendarForSchedule(todayDate);
        calendarView.setListener(selectedDate -> {
            ScheduleActivity.this.selectedDate = selectedDate;
            dateTv.setText(TimeUtil.getDateWithReferenceYear(selectedDate));
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (backArrow != null)
                backArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(backArrow);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.nextBtn)
    public void nextSelectLocation() {
        Bundle bundle = getIntent().getExtras();
        Course course = (Course) bundle.get("COURSE");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = sdf.format(selectedDate.getTime());
        AnalyticsTracker.getInstance(this).trackStudentChoseBookingStartingDate(formattedDate);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String json = selectedDate == null ? null : new Gson().toJson(selectedDate);
        preferences.edit().putString("SELECTED_DATE", json).apply();

        // The saved location is read as a JSON string and deserialised with Gson only when it is
        // non-empty.
        if (!TextUtils.isEmpty(preferences.getString("PREFERRED_LOCATION", ""))) {
            Location lastUsed = new Gson().fromJson(preferences.getString("PREFERRED_LOCATION", ""), Location.class);
            // When the caller asked for filtering, the date goes back with result code 200 and
            // this screen finishes instead of moving forward.
            if (getIntent() != null && getIntent().getExtras().getBoolean("FILTERING")) {
                Intent intent = new Intent();
                intent.putExtra("SELECTED_DATE", formattedDate);
                setResult(200, intent);
                finish();
            } else {
                Intent intent = new Intent(this, TutorsListingActivity.class);
                intent.putExtra("COURSE", course);
                intent.putExtra("LOCATION", lastUsed);
                intent.putExtra("SELECTED_DATE", formattedDate);
                ActivityUtil.startActivity(this, intent);
            }
        } else {
            // With no saved location, the student picks one next, and the course and date are
            // carried along.
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra("COURSE", course);
            intent.putExtra("SELECTED_DATE", formattedDate);
            ActivityUtil.startActivity(this, intent);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);

        // The course header is filled only when the COURSE extra is present.
        if (getIntent() != null && getIntent().hasExtra("COURSE")) {
            course = getIntent().getParcelableExtra("COURSE");
            courseNameTv.setText(course.getFullCourseName());
            courseSourceTv.setText(course.getCourseSource());
        } else if (getIntent() != null && getIntent().hasExtra("COURSE")) {
            course = getIntent().getParcelableExtra("COURSE");
            courseNameTv.setText(course.getFullCourseName());
            courseSourceTv.setText(course.getCourseSource());
        }
        // The toolbar is set up before the calendar. onResume repeats the toolbar setup whenever
        // the screen returns to the front.
        setupToolbar();
        setupCalendar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar();
    }
}
