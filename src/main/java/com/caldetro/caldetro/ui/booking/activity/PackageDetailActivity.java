/*
 * Shows the details of one tutoring package passed in by intent and forwards the user to
 * BookingStepsActivity to pay for it. onCreate binds the views and starts an asynchronous
 * currency-rate request. It then reads the intent extras, sets up the toolbar, fills the texts for
 * the package, and applies fonts. readIntentExtras must run before bindPackageDetails, because the
 * latter reads pkg. The continue button passes tutor, course, package and teaching method on to
 * the booking steps, and adds the currency rate only if it has arrived and its country code is
 * "LB".
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CurrencyRate;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageDetailActivity extends AppCompatActivity {

	private static final String TAG = PackageDetailActivity.class.getSimpleName();

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.packageImage)
	ImageView packageImage;

	@BindView(R.id.packageTitle)
	TextView packageTitle;

	@BindView(R.id.packageSubtitle)
	TextView packageSubtitle;

	@BindView(R.id.package_one)
	TextView packageOne;

	@BindView(R.id.package_two)
	TextView packageTwo;

	@BindView(R.id.package_three)
	TextView packageThree;

	@BindView(R.id.package_four)
	TextView packageFour;

	@BindView(R.id.package_five)
	TextView packageFive;

	@BindView(R.id.btnContinue)
	MaterialButton btnContinue;
	@BindView(R.id.mostPopular)
	TextView mostPopularTv;

	private TutorCourse tutorCourse;

	private Course course;

	private String teachingMethod;

	private com.caldetro.caldetro.api.model.Package pkg;

	private CurrencyRate currencyRate;

	/**
	 * Fires an asynchronous request whose result is stored in currencyRate only on a successful
	 * response. Since it completes at an unknown time, currencyRate can still be null when
	 * openPayment runs, and openPayment checks for that. An unsuccessful response shows a toast
	 * and logs; a network failure only logs.
	 */
	private void loadCurrencyRate() {
		new ApiService(this).paymentApi().getCurrencyRateByCountry()
				.enqueue(new Callback<CurrencyRate>() {
					@Override
					public void onResponse(Call<CurrencyRate> call, Response<CurrencyRate> response) {
						if (response.isSuccessful()) {
							currencyRate = response.body();
						}else{
							try {
								if (response.errorBody() != null){
									// The whole error body is read as text and parsed as JSON. If
									// it is not JSON or has no "message" key, a JSONException is
									// caught below and no toast is shown.
									JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
									Toast.makeText(PackageDetailActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
								}else
									Toast.makeText(PackageDetailActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							Log.e(TAG, "Error");
						}
					}

					@Override
					public void onFailure(Call<CurrencyRate> call, Throwable e) {
						Log.e(TAG, "Error");
					}
				});
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_detail);
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		setTitle(R.string.package_details);
		ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
		loadCurrencyRate();

		readIntentExtras();
		setupToolbar();
		bindPackageDetails();
		applyTypefaces();
	}

	/**
	 * The extras are read only when both COURSE_KEY and TUTOR_KEY are present. PACKAGE_KEY is read
	 * without a check. bindPackageDetails dereferences pkg, so callers must always supply a
	 * package.
	 */
	private void readIntentExtras() {
		if (getIntent() != null && getIntent().hasExtra("COURSE_KEY") && getIntent().hasExtra("TUTOR_KEY")) {
			tutorCourse = getIntent().getParcelableExtra("TUTOR_KEY");
			course = getIntent().getParcelableExtra("COURSE_KEY");
			pkg = getIntent().getParcelableExtra("PACKAGE_KEY");
			teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
		}
	}

	/**
	 * Tints the back arrow black with SRC_IN, which keeps the arrow's shape but replaces its
	 * colour.
	 */
	private void setupToolbar() {
		setSupportActionBar(toolbar);
		// Display back arrow on the toolbar and specifying it is colored
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
			if (upArrow != null) {
				upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
			}
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
		}
	}

	/**
	 * Picks the image and texts by package id: 1 gives the red six-hour set, 2 gives the blue
	 * twelve-hour set and shows the "most popular" badge, and any other id falls through to the
	 * purple twenty-hour set. The fifth line is the same string in all three cases.
	 */
	private void bindPackageDetails() {
		if (pkg.getId() == 1) {
			packageImage.setImageResource(R.drawable.ic_cube_red);
			packageTitle.setText(R.string.six_hour_title);
			packageSubtitle.setText(R.string.six_hour_subtitle);
			packageTwo.setText(R.string.six_hour_two);
			packageThree.setText(R.string.six_hour_three);
			packageFour.setText(R.string.six_hour_four);
			packageFive.setText(R.string.credits_are_valid_for_12_month_and_can_only_be_used_with_the_selected_tutor);
		} else if (pkg.getId() == 2) {
			packageImage.setImageResource(R.drawable.ic_cube_blue);
			packageTitle.setText(R.string.twelve_hour_title);
			packageSubtitle.setText(R.string.twelve_hour_subtitle);
			packageTwo.setText(R.string.twelve_hour_two);
			packageThree.setText(R.string.twelve_hour_three);
			packageFour.setText(R.string.twelve_hour_four);
			packageFive.setText(R.string.credits_are_valid_for_12_month_and_can_only_be_used_with_the_selected_tutor);

			mostPopularTv.setVisibility(View.VISIBLE);
		} else {
			packageImage.setImageResource(R.drawable.ic_cube_purple);
			packageTitle.setText(R.string.twenty_hour_title);
			packageSubtitle.setText(R.string.twenty_hour_subtitle);
			packageTwo.setText(R.string.twenty_hour_two);
			packageThree.setText(R.string.twenty_hour_three);
			packageFour.setText(R.string.twenty_hour_four);
			packageFive.setText(R.string.credits_are_valid_for_12_month_and_can_only_be_used_with_the_selected_tutor);
		}

		// For example, a percentage of 15 yields the save_waffer text, a space, "15", then the
		// package_hour_one text appended with no separator.
		String packageOneText = getString(R.string.save_waffer)
				+ " "
				+ pkg.getPercentage()
				+ getString(R.string.package_hour_one);
		packageOne.setText(packageOneText);
	}

	/**
	 * Both fonts are loaded from the app assets on each call; the title, badge, all five lines and
	 * the button use the medium weight, and only the subtitle uses regular.
	 */
	private void applyTypefaces() {
		Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		packageTitle.setTypeface(medium);
		packageSubtitle.setTypeface(regular);
		mostPopularTv.setTypeface(medium);
		packageOne.setTypeface(medium);
		packageTwo.setTypeface(medium);
		packageThree.setTypeface(medium);
		packageFour.setTypeface(medium);
		packageFive.setTypeface(medium);
		btnContinue.setTypeface(medium);
	}

	/**
	 * The toolbar home item is routed to onBackPressed, but the method still returns the
	 * superclass result rather than true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles back button
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Records the package selection in analytics first, then starts the booking steps with
	 * TRACK_KEY "PER_PACKAGE". The outgoing keys (TUTOR, COURSE, PACKAGE) differ from the ones
	 * this screen reads, so the two must be kept in step with their readers separately.
	 */
	@OnClick(R.id.btnContinue)
	public void openPayment() {
		AnalyticsTracker.getInstance(this).trackTutorPackageSelected(tutorCourse.getTutor(), pkg, teachingMethod);

		Intent intent = new Intent(this, BookingStepsActivity.class);
		intent.putExtra("TRACK_KEY", "PER_PACKAGE");
		intent.putExtra("TUTOR", tutorCourse);
		intent.putExtra("COURSE", course);
		intent.putExtra("PACKAGE", pkg);
		intent.putExtra("TEACHING_METHOD", teachingMethod);
		// The CURRENCY extra is attached only when the rate request has already succeeded and the
		// country code equals "LB"; otherwise the next screen receives no currency.
		if (currencyRate != null && currencyRate.getCountryCode().equals("LB")){
			intent.putExtra("CURRENCY", currencyRate);
		}
		ActivityUtil.startActivity(this, intent);
		// Finishing removes this screen from the back stack, so going back from the booking steps
		// skips it.
		finish();
	}
}
