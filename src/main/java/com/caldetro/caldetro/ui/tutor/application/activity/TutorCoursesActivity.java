/*
 * Shows the tutor's course offers and keeps that list in step with the server and with
 * TutorCourseOfferRatingDetailActivity. onCreate loads the offers through TutorRepository into
 * courseOffers and the adapter. Delete goes through a confirmation dialog and the
 * removeCourseOffering API, while add, edit and tap open the detail screen under request code 400.
 * onActivityResult merges the returned offer into courseOffers by course code, or removes a course
 * by id through the API, and each change is pushed to the adapter with setCourseOffers.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.TutorCourseOfferAdapter;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorCourseOfferRatingDetailActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.theme.LanguageHelper;


import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TutorCoursesActivity extends AppCompatActivity {
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.courses_rv)
	RecyclerView coursesRv;

	@BindView(R.id.add_course)
	TextView addCourseTv;

	@BindView(R.id.actionLayout)
	CardView actionLayout;

	/**
	 * The list the adapter positions index into; replaced by the repository result and otherwise
	 * edited in place, each change followed by setCourseOffers.
	 */
	private List<CourseOffer> courseOffers = new ArrayList<>();
	/**
	 * Created in onCreate; every list change is pushed to it through setCourseOffers.
	 */
	private TutorCourseOfferAdapter courseAdapter;

	/**
	 * The offer is captured when the dialog opens, so yes sends that offer to the server and later
	 * removes the index it had then.
	 */
	private void confirmDeleteCourse(int position) {

		CourseOffer courseOffer = courseOffers.get(position);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delete_course));
		builder.setMessage(getString(R.string.confirm_delete_course_dialog_description));
		builder.setPositiveButton(getString(R.string.yes).toUpperCase(), (dialog, which) -> {
			ProgressDialog progressDialog = new ProgressDialog(TutorCoursesActivity.this);
			progressDialog.setMessage(getString(R.string.please_wait));
			// Not cancelable, so the user cannot dismiss it while the removal request runs.
			progressDialog.setCancelable(false);

			DialogHelper.showDialog(this, progressDialog);
			removeCourseWithProgress(progressDialog, courseOffer, position);
		});

		// No only closes the dialog.
		builder.setNegativeButton(getString(R.string.no).toUpperCase(), (dialog, which) -> {

		});

		DialogHelper.showDialog(this, builder.create());
	}

	/**
	 * Bound to the action card click: opens the detail screen with a true ADD_COURSE extra under
	 * request code 400, and the result is handled in onActivityResult.
	 */
	@OnClick(R.id.actionLayout)
	public void addCourse() {
		Intent addCourseIntent = new Intent(this, TutorCourseOfferRatingDetailActivity.class);
		addCourseIntent.putExtra("ADD_COURSE", true);
		ActivityUtil.startActivity(this, addCourseIntent, 400);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; an OK result is inspected by the extras it carries, and more
		// than one branch may run.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// With DELETED true, an entry whose course code matches the returned offer is removed;
			// otherwise it is replaced by that offer.
			if (data.hasExtra("EDIT_COURSE")) {

				boolean isDeleted = data.getBooleanExtra("DELETED", false);
				CourseOffer deletedCourse = data.getParcelableExtra("EDIT_COURSE");

				for (int x = 0; x < courseOffers.size(); x++) {
					if (courseOffers.get(x).getCourse().getCourseCode().equals(deletedCourse.getCourse().getCourseCode())) {
						if (isDeleted) {
							courseOffers.remove(x);
						} else {
							courseOffers.set(x, deletedCourse);
						}
					}
				}
				courseAdapter.setCourseOffers(courseOffers);
			}
			// If a course with the same code is already listed, only its rate and group flag are
			// updated; otherwise the offer is appended. E.g. returning MATH101 at a new rate while
			// MATH101 is listed changes that row and adds none.
			if (data.hasExtra("ADD_COURSE")) {
				CourseOffer addedCourseOffer = data.getParcelableExtra("ADD_COURSE");
				boolean isDuplicate = false;
				for (int x = 0; x < courseOffers.size(); x++) {
					if (courseOffers.get(x).getCourse().getCourseCode().equals(addedCourseOffer.getCourse().getCourseCode())) {
						isDuplicate = true;
						courseOffers.get(x).setRate(addedCourseOffer.getRate());
						courseOffers.get(x).setGroupEnabled(addedCourseOffer.isGroupEnabled());
					}
				}
				if (!isDuplicate) {
					courseOffers.add(addedCourseOffer);
				}
				courseAdapter.setCourseOffers(courseOffers);
			}
			// removeCourse is matched by course id rather than code, and the row is dropped only
			// after the server confirms.
			if (data.getParcelableExtra("removeCourse") != null) {
				CourseOffer courseOfferToDelete = data.getParcelableExtra("removeCourse");
				for (int x = 0; x < courseOffers.size(); x++)
					if (courseOffers.get(x).getCourse().getId().equals(courseOfferToDelete.getCourse().getId())) {
						removeCourseFromList(courseOfferToDelete, x);
					}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The closing animation runs first; when the launching intent had PROCESS_DONE true,
		// TutorActivity is also started with CLEAR_TOP, which clears activities above an existing
		// TutorActivity instance.
		ActivityUtil.closeActivityWithSlidingAnimation(this);
		if (this.getIntent() != null && this.getIntent().getBooleanExtra("PROCESS_DONE", false)) {
			Intent mainActivity = new Intent(this, TutorActivity.class);
			mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainActivity);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LanguageHelper.setLanguage(this, MainActivity.languageOverride);
		setContentView(R.layout.activity_app_tutor_courses);

		// Views have to be bound before the toolbar and RecyclerView below are used.
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);

		setTitle(getString(R.string.add_your_courses));
		ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

		// Blocking dialog for the initial load, dismissed on both success and error.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setCancelable(false);
		DialogHelper.showDialog(this, progressDialog);

		// The repository's return value is stored first and the adapter is built on it; onSuccess
		// later replaces the list and pushes it to the adapter.
		courseOffers = new TutorRepository(this).getCourseOfferings(new ApiCallback<List<CourseOffer>, String>() {
			@Override
			public void onSuccess(List<CourseOffer> response) {
				courseOffers = response;
				courseAdapter.setCourseOffers(courseOffers);
				progressDialog.dismiss();
			}

			@Override
			public void onError(String errorMessage) {
				// On error the list keeps whatever the repository returned and no message is
				// shown.
				progressDialog.dismiss();
			}
		});

		// Edit and tap both open the detail screen with the offer as EDIT_COURSE under 400; delete
		// goes through the confirmation dialog.
		courseAdapter = new TutorCourseOfferAdapter(courseOffers, new TutorCourseOfferAdapter.OnCourseOfferActionListener() {
			@Override
			public void onDeleteClicked(int position) {
				confirmDeleteCourse(position);
			}

			@Override
			public void onEditClicked(int position) {
				CourseOffer courseOffer = courseOffers.get(position);

				Intent intent = new Intent(TutorCoursesActivity.this, TutorCourseOfferRatingDetailActivity.class);
				intent.putExtra("EDIT_COURSE", courseOffer);
				ActivityUtil.startActivity(TutorCoursesActivity.this, intent, 400);
			}

			@Override
			public void onOfferClicked(int position) {
				CourseOffer courseOffer = courseOffers.get(position);

				Intent intent = new Intent(TutorCoursesActivity.this, TutorCourseOfferRatingDetailActivity.class);
				intent.putExtra("EDIT_COURSE", courseOffer);
				ActivityUtil.startActivity(TutorCoursesActivity.this, intent, 400);
			}
		}, this);

		coursesRv.setLayoutManager(new LinearLayoutManager(this));
		coursesRv.setAdapter(courseAdapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up button behaves like back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tint is reapplied on every resume, e.g. after returning from the detail screen.
		ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
	}

	/**
	 * Removes the offer on the server and, only on success, drops the row at index; a failure or a
	 * non-success response shows a retry toast. The caller's dialog is dismissed in both
	 * callbacks.
	 */
	private void removeCourseWithProgress(ProgressDialog progressDialog, CourseOffer courseOffer, int index) {
		new ApiService(this).tutorApi().removeCourseOffering(courseOffer).enqueue(new Callback<Void>() {
			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				progressDialog.dismiss();
				Toast.makeText(TutorCoursesActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				progressDialog.dismiss();
				if (response.isSuccessful()) {
					courseOffers.remove(index);
					courseAdapter.setCourseOffers(courseOffers);
				} else {
					Toast.makeText(TutorCoursesActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Same server removal as removeCourseWithProgress, but it shows its own progress dialog; it is
	 * used for the removeCourse result, with the index found by id.
	 */
	private void removeCourseFromList(CourseOffer courseToremove, int index) {

		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setCancelable(false);

		DialogHelper.showDialog(this, progressDialog);

		new ApiService(this).tutorApi().removeCourseOffering(courseToremove).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					courseOffers.remove(index);
					courseAdapter.setCourseOffers(courseOffers);
				} else {
					Toast.makeText(TutorCoursesActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
				}
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				Toast.makeText(TutorCoursesActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
		});
	}
}
