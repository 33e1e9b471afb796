/*
 * Shows one student review of a tutor, taken either whole from a parcelable intent extra or
 * fetched from the API by id. When the screen was opened from a notification, going back continues
 * to the cached tutor's full review list. API errors and unsuccessful responses also redirect to
 * that list. showReview fills the review card and makes it visible only once data exists.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.RatingLabels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorReviewActivity
    extends AppCompatActivity {

  /**
   * Set from the intent or from the API response; showReview dereferences it, so it must be
   * non-null when that runs.
   */
  private StudentReview review;
  private ProgressBarHelper progressHelper;
  /**
   * Non-null only when the intent carried a NOTIFICATION_KEY string; it decides both analytics
   * tracking and what back navigation does.
   */
  private String notificationKey;
  private long reviewId;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.stub)
  ViewStub progressStub;

  @BindView(R.id.root_layout)
  CoordinatorLayout rootLayout;

  @BindView(R.id.ratingBar)
  RatingBar ratingBar;

  @BindView(R.id.reviewTextTv)
  TextView reviewTextTv;

  @BindView(R.id.ratingDateTv)
  TextView ratingDateTv;

  @BindView(R.id.ratingNameTv)
  TextView ratingNameTv;

  @BindView(R.id.reviewerNameTv)
  TextView reviewerNameTv;

  @BindView(R.id.reviewerRoleTv)
  TextView reviewerRoleTv;

  @BindView(R.id.singleReview)
  FrameLayout singleReview;

  /**
   * Wraps the base context with ViewPump so that views inflated by this activity pass through its
   * interceptors.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  public void onBackPressed() {
    // super finishes this screen first; the redirect and transition below run afterwards.
    super.onBackPressed();
    // Opened from a notification: continue to the tutor's review list
    if (notificationKey != null) {
      openTutorReviews();
    }
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
  }

  /**
   * Does nothing if no tutor is cached. Otherwise it passes TUTOR_ID and GENERAL_RATING, and calls
   * finish before startActivity so this screen is not left beneath the list.
   */
  private void openTutorReviews() {
    TutorRepository tutorRepository = new TutorRepository(this);
    Tutor tutor = tutorRepository.getCachedTutor();
    if (tutor != null) {
      Intent reviewsIntent = new Intent(this, TutorReviewsActivity.class);
      reviewsIntent.putExtra("TUTOR_ID", tutor.getId());
      reviewsIntent.putExtra("GENERAL_RATING", tutor.getRating());
      finish();
      startActivity(reviewsIntent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The language is applied before the layout is inflated so that inflated text uses it.
    LanguageHelper.setLanguage(this, MainActivity.languageOverride);
    setContentView(R.layout.activity_review_tutor);

    // Binding must follow setContentView because the binding searches the decor view.
    ButterKnife.bind(this);
    setupToolbar();

    // TUTOR_REVIEW takes precedence over REVIEW_ID. If neither extra is present, no review is
    // shown and singleReview keeps whatever visibility the layout gives it.
    if (getIntent().getExtras() != null && getIntent().hasExtra("TUTOR_REVIEW")) {
      review = getIntent().getExtras().getParcelable("TUTOR_REVIEW");

      // Created in both branches because the loadReview callbacks call hide on it.
      if (progressHelper == null) {
        progressHelper = new ProgressBarHelper(this.progressStub);
      }
      showReview();
    } else if (getIntent().getExtras() != null && getIntent().hasExtra("REVIEW_ID")) {
      reviewId = getIntent().getExtras().getLong("REVIEW_ID");

      if (progressHelper == null) {
        progressHelper = new ProgressBarHelper(this.progressStub);
      }
      loadReview();
    }

    // Checked regardless of which review branch ran; IN_APP defaults to false when absent.
    if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
      notificationKey = getIntent().getStringExtra("NOTIFICATION_KEY");
      boolean isInAppNotification = getIntent().getBooleanExtra("IN_APP", false);

      if (notificationKey != null) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this);
        analyticsTracker.trackUserOpenedNotification(notificationKey, isInAppNotification);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The toolbar is set up again on every resume, not only at creation.
    setupToolbar();
  }

  private void showReview() {
    // The knowledge rating is halved for the star bar; for example, 7 becomes 3.5 stars, and the
    // same 3.5 selects the rating label.
    float ratingValue = (float) (review.getKnowledgeRating() / 2.0);
    ratingBar.setRating(ratingValue);
    ratingNameTv.setText(RatingLabels.getRatingText(this, ratingValue));
    reviewerNameTv.setText(review.getReviewerName());
    if (!TextUtils.isEmpty(review.getMessage())) {
      reviewTextTv.setText(review.getMessage());
      reviewTextTv.setVisibility(View.VISIBLE);
    } else {
      reviewTextTv.setVisibility(View.GONE);
    }
    // A missing role uses INVISIBLE, which keeps the view's space, while an empty message uses
    // GONE, which removes it.
    if (review.getReviewerRole() != null && !TextUtils.isEmpty(review.getReviewerRole())) {
      reviewerRoleTv.setText(review.getReviewerRole());
      reviewerRoleTv.setVisibility(View.VISIBLE);
    } else {
      reviewerRoleTv.setVisibility(View.INVISIBLE);
    }
    ratingDateTv.setText(review.getHumanReadableDate());

    // Tints the stars' progress drawable with mid_yellow.
    DrawableCompat.setTint(ratingBar.getProgressDrawable(), getResources().getColor(R.color.mid_yellow));
    singleReview.setVisibility(View.VISIBLE);
  }

  /**
   * Asynchronous: showReview runs later, from the Retrofit callback.
   */
  private void loadReview() {
    ApiService apiService = new ApiService(this);
    Call<StudentReview> reviewCall = apiService.tutorApi().getTutorReview(reviewId);

    reviewCall.enqueue(new Callback<StudentReview>() {
      @Override
      public void onResponse(Call<StudentReview> call, Response<StudentReview> response) {
        // A successful response with a null body hides the loader and shows nothing further.
        if (response.isSuccessful()) {
          progressHelper.hide();
          review = response.body();
          if (review != null) {
            showReview();
          }
        } else {
          // An unsuccessful HTTP status is handled like a network failure and redirects to the
          // tutor's review list.
          progressHelper.hide();
          openTutorReviews();
        }
      }

      @Override
      public void onFailure(Call<StudentReview> call, Throwable t) {
        progressHelper.hide();
        openTutorReviews();
      }
    });
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    setTitle(getString(R.string.reviews));
    ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home arrow goes through onBackPressed so that the notification redirect and
    // transition apply; true is returned for every item.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return true;
  }
}
