/*
 * Opens a rebooking screen for a past appointment taken from the "APPOINTMENT" extra. It titles
 * the screen with the appointment's course name and sets up a vertical list with overscroll
 * bounce. If it was launched with NOTIFICATION_KEY, it records that the notification was opened.
 * Both system back and the toolbar home item close it with a sliding animation.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.theme.LanguageHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class RebookActivity extends AppCompatActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.packagesRv)
	EpoxyRecyclerView packagesRv;

	private Course course;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	/**
	 * Replaces the default back behaviour with a sliding close; onOptionsItemSelected routes the
	 * home arrow here as well.
	 */
	@Override
	public void onBackPressed() {
		ActivityUtil.closeActivityWithSlidingAnimation(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The language override is applied before setContentView, so strings inflated from the
		// layout use the chosen language.
		LanguageHelper.setLanguage(this, MainActivity.languageOverride);
		setContentView(R.layout.activity_rebook);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.white);

		if (getIntent() != null) {
			// The appointment is dereferenced straight away, so any intent that starts this screen
			// must carry an APPOINTMENT extra.
			Appointment appointment = getIntent().getParcelableExtra("APPOINTMENT");
			TutorCourse.fromTutor(appointment.getTutor(), appointment.getHourlyRate(), appointment.getCurrencySymbol(), appointment.isGroupEnabled());
			course = appointment.getCourse();
			setTitle(course.getFullCourseName());

			// The list uses a vertical linear layout with default item animations, and gets
			// overscroll bounce in the vertical direction.
			packagesRv.setLayoutManager(new LinearLayoutManager(this));
			packagesRv.setItemAnimator(new DefaultItemAnimator());
			OverScrollDecoratorHelper.setUpOverScroll(packagesRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

			if (getIntent().hasExtra("NOTIFICATION_KEY")) {
				String id = getIntent().getStringExtra("NOTIFICATION_KEY");
				// IN_APP defaults to false when the extra is absent.
				boolean inApp = getIntent().getBooleanExtra("IN_APP", false);
				AnalyticsTracker.getInstance(this).trackUserOpenedNotification(id, inApp);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles back button
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
