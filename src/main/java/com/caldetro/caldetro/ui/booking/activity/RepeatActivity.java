/*
 * Lets the user choose whether booked appointments repeat daily or weekly, and until which date,
 * then returns that choice to the caller. onCreate reads the tutor, course and appointment list,
 * and populateViews fills the summary from the first appointment. It also starts both calendars at
 * the last appointment's date. Tapping an option expands its calendar and collapses and resets the
 * other. Picking a date records the repeat type and end date and reveals the done button, which
 * returns ENDING_DATE and REPEAT_TYPE with RESULT_OK.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.view.CalendarView;
import com.caldetro.caldetro.ui.view.ViewAnimations;
import com.caldetro.caldetro.theme.LanguageHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RepeatActivity extends AppCompatActivity {

	@BindView(R.id.tutorIv)
	ImageView tutorIv;

	@BindView(R.id.courseNameTv)
	TextView courseNameTv;

	@BindView(R.id.tutorNameTv)
	TextView tutorNameTv;

	@BindView(R.id.dateTv)
	TextView dateTv;

	@BindView(R.id.repeatWeekCalendar)
	CalendarView repeatWeekCalendar;

	@BindView(R.id.repeatWeekContainer)
	View repeatWeekContainer;

	@BindView(R.id.repeatWeekDateTv)
	TextView repeatWeekDateTv;

	@BindView(R.id.repeatWeekIv)
	ImageView repeatWeekIv;

	@BindView(R.id.repeatWeekTv)
	TextView repeatWeekTv;

	@BindView(R.id.repeatWeekFromTv)
	TextView repeatWeekFromTv;

	@BindView(R.id.repeatWeekSelectTv)
	TextView repeatWeekSelectTv;

	@BindView(R.id.repeatWeekToTv)
	TextView repeatWeekToTv;

	@BindView(R.id.repeatDayCalendar)
	CalendarView repeatDayCalendar;

	@BindView(R.id.repeatDayContainer)
	View repeatDayContainer;

	@BindView(R.id.repeatDayDateTv)
	TextView repeatDayDateTV;

	@BindView(R.id.repeatDayIv)
	ImageView repeatDayIv;

	@BindView(R.id.repeatDayFromTv)
	TextView repeatDayFromTv;

	@BindView(R.id.repeatDaySelectTv)
	TextView repeatDaySelectTv;

	@BindView(R.id.repeatDayToTv)
	TextView repeatDayToTv;

	@BindView(R.id.doneTv)
	TextView doneTv;

	private TutorCourse tutorCourse;

	private Course course;

	private List<Appointment> appointments;

	/**
	 * After either open handler runs, at most one of these flags is true; they decide which
	 * calendar must be collapsed when the user switches.
	 */
	private boolean dailySelected;
	private boolean weeklySelected;

	/**
	 * Set only by the calendar listeners. Switching options nulls untilDate and hides done, so
	 * done is reachable only after a fresh date is picked.
	 */
	private String repeatType;
	private Calendar untilDate;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LanguageHelper.setLanguage(this, MainActivity.languageOverride);
		setContentView(R.layout.activity_repeat);
		ButterKnife.bind(this);
		if (getIntent() != null) {
			tutorCourse = getIntent().getParcelableExtra("TUTOR");
			course = getIntent().getParcelableExtra("COURSE");
			appointments = getIntent().getParcelableArrayListExtra("APPOINTMENTS");

			populateViews();
		}
	}

	private void populateViews() {
		ViewCompat.setNestedScrollingEnabled(repeatWeekCalendar, false);
		ViewCompat.setNestedScrollingEnabled(repeatWeekContainer, false);

		// The list must hold at least one appointment; the first one supplies the summary date and
		// times.
		Appointment firstAppointment = appointments.get(0);
		// With several appointments, the single-date line and the daily option are hidden, so only
		// a weekly repeat can be chosen.
		if (appointments.size() > 1) {
			dateTv.setVisibility(View.GONE);
			repeatDayContainer.setVisibility(View.GONE);
		}

		new ImageLoader(this).load(tutorCourse.getTutor().getPerson().getPersonImageUrl(), tutorIv, ImageLoader.ImageShape.CIRCULAR);

		Calendar calendar = TimeUtil.getCalendarFromDate(firstAppointment.getDate());
		String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
		String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		int numericDate = calendar.get(Calendar.DATE);

		courseNameTv.setText(course.getFullCourseName());
		tutorNameTv.setText(getString(R.string.with_, tutorCourse.getTutor().getPerson().getFullName()));
		String startDate = TimeUtil.getDateWithReferenceYear(firstAppointment.getDate());
		String startTime = TimeUtil.get24FormatReadableFromHour(firstAppointment);
		String endTime = TimeUtil.get24FormatReadableToHour(firstAppointment);

		String startDateAndTime;
		if (appointments.size() > 1) {
			// The count excludes the first appointment: with 3 appointments, the "and x other"
			// text receives "2".
			startDateAndTime = getString(R.string.on_date_from_till_and_x_other, startDate, startTime, endTime, String.valueOf(appointments.size() - 1));
		} else {
			startDateAndTime = getString(R.string.on_date_from_till, startDate, startTime, endTime);
		}

		dateTv.setText(startDateAndTime);

		String fromTillTime = getString(R.string.from_till_, startTime, endTime);
		repeatDayDateTV.setText(fromTillTime);
		String fromTill = getString(R.string.from_till, month + " " + numericDate);
		repeatDayFromTv.setText(fromTill);

		// With one appointment, the weekly label names its weekday in the default locale, for
		// example "every" plus Monday. With several, a generic "repeat weekly" label is used and
		// the daily from-line is hidden.
		if (appointments.size() > 1) {
			repeatWeekTv.setText(getString(R.string.repeat_weekly));
			repeatDayFromTv.setVisibility(View.GONE);
		} else {
			String every = getString(R.string.every_x, day);
			repeatWeekTv.setText(every);
			repeatDayFromTv.setVisibility(View.VISIBLE);
		}
		repeatWeekDateTv.setText(fromTillTime);
		repeatWeekFromTv.setText(fromTill);

		// Both calendars open at the last appointment's date. With a single appointment, that is
		// the same as the first appointment's date.
		Calendar lastAppointmentCalendar = TimeUtil.getCalendarFromDate(appointments.get(appointments.size() - 1).getDate());

		repeatDayCalendar.setCalendar(lastAppointmentCalendar);
		repeatWeekCalendar.setCalendar(lastAppointmentCalendar);

		// Picking an end date in the daily calendar sets the type to DAILY, swaps the "select"
		// prompt for the "until" text and shows done.
		repeatDayCalendar.setListener(untilDate -> {
			repeatType = "DAILY";
			this.untilDate = untilDate;
			repeatDaySelectTv.setVisibility(View.GONE);
			repeatDayToTv.setVisibility(View.VISIBLE);
			String until = TimeUtil.getDateWithReferenceYear(untilDate);
			repeatDayToTv.setText(getString(R.string.until_, until));
			doneTv.setVisibility(View.VISIBLE);
		});
		repeatWeekCalendar.setListener(untilDate -> {
			repeatType = "WEEKLY";
			this.untilDate = untilDate;
			repeatWeekSelectTv.setVisibility(View.GONE);
			repeatWeekToTv.setVisibility(View.VISIBLE);
			String until = TimeUtil.getDateWithReferenceYear(untilDate);
			repeatWeekToTv.setText(getString(R.string.until_, until));
			doneTv.setVisibility(View.VISIBLE);
		});
	}

	/**
	 * Binding the close view to onBackPressed means the close button and system back both finish
	 * with the sliding animation, without setting a result.
	 */
	@OnClick(R.id.close)
	@Override
	public void onBackPressed() {
		ActivityUtil.closeActivityWithSlidingAnimation(this);
	}

	/**
	 * The first tap expands the daily calendar and clears any earlier end date. A repeated tap
	 * while daily is already open skips that block. The weekly calendar is collapsed only if it
	 * was open, but its month and labels are reset on every tap.
	 */
	@OnClick(R.id.repeatDayContainer)
	public void openRepeatDaily() {
		if (!dailySelected) {
			doneTv.setVisibility(View.GONE);
			dailySelected = true;
			untilDate = null;
			ViewAnimations.expand(repeatDayCalendar);
			repeatDayIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_black_24dp));
			repeatDayIv.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_green));
		}
		if (weeklySelected) {
			ViewAnimations.collapse(repeatWeekCalendar);
			repeatWeekIv.setImageDrawable(null);
			repeatWeekIv.setBackground(ContextCompat.getDrawable(this, R.drawable.background_unchecked_box));
		}
		weeklySelected = false;
		repeatWeekCalendar.resetToFirstMonth();
		repeatWeekSelectTv.setVisibility(View.VISIBLE);
		repeatWeekToTv.setVisibility(View.GONE);
	}

	/**
	 * Mirrors openRepeatDaily with the roles of the daily and weekly views swapped.
	 */
	@OnClick(R.id.repeatWeekContainer)
	public void openRepeatWeekly() {
		if (!weeklySelected) {
			doneTv.setVisibility(View.GONE);
			weeklySelected = true;
			untilDate = null;
			ViewAnimations.expand(repeatWeekCalendar);
			repeatWeekIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_black_24dp));
			repeatWeekIv.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_green));
		}
		if (dailySelected) {
			ViewAnimations.collapse(repeatDayCalendar);
			repeatDayIv.setImageDrawable(null);
			repeatDayIv.setBackground(ContextCompat.getDrawable(this, R.drawable.background_unchecked_box));
		}
		dailySelected = false;
		repeatDayCalendar.resetToFirstMonth();
		repeatDaySelectTv.setVisibility(View.VISIBLE);
		repeatDayToTv.setVisibility(View.GONE);
	}

	/**
	 * setResult must come before onBackPressed finishes the activity, or the caller would not
	 * receive it. untilDate is non-null here, because done is only made visible by a calendar
	 * listener after a date is picked.
	 */
	@OnClick(R.id.doneTv)
	public void done() {
		Intent intent = new Intent();
		intent.putExtra("ENDING_DATE", TimeUtil.getDateFormat(untilDate));
		intent.putExtra("REPEAT_TYPE", repeatType);
		setResult(RESULT_OK, intent);
		onBackPressed();
	}
}
