/*
 * Shows a tutor's student reviews in a list. onCreate reads the tutor id and the overall rating
 * from the intent, then loadReviews fetches the reviews through the tutor API, or through the
 * public API when MainActivity.guestMode is set. Each successful load switches between the list
 * and the empty view, puts the review count in the title, and builds a StudentReviewAdapter whose
 * item click opens TutorReviewActivity. A failure shows an indefinite snackbar whose reload action
 * calls loadReviews again. As a TutorReviewsListener, the activity can also receive results
 * through onReviewsLoaded and onFailure.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.StudentReviewAdapter;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.ui.util.TutorReviewsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorReviewsActivity extends AppCompatActivity implements TutorReviewsListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.stub)
    ViewStub progressStub;

    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    /**
     * Replaced by a new adapter on every successful load, never updated in place.
     */
    StudentReviewAdapter reviewsAdapter;
    /**
     * Created lazily around the stub in both onCreate and loadReviews, so the first caller of
     * either one creates it.
     */
    private ProgressBarHelper progressBarHelper;
    /**
     * Set only from the TUTOR_ID extra. The guest request passes it on as an int through intValue.
     */
    private Long tutorId;
    /**
     * Half the GENERAL_RATING extra: 9.0 becomes 4.5, and a missing extra becomes 0.0 through
     * getDouble's default. The same value goes to every adapter built here.
     */
    private float generalRating;

    /**
     * Starts as an empty list. The signed-in path and onReviewsLoaded replace it, and the guest
     * path clears and refills it.
     */
    List<StudentReview> reviews = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that layout inflation in this activity goes
        // through it.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide animation applies to the transition out of this activity.
        // The toolbar home button also leads here.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after the language setting is
        // applied.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_reviews_tutor);
        // Must follow setContentView, because the bound views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);

        setupToolbar();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Without TUTOR_ID, no request is made and the list and empty view keep their layout
        // defaults.
        if (getIntent().hasExtra("TUTOR_ID")) {

            Bundle extras = getIntent().getExtras();
            tutorId = extras.getLong("TUTOR_ID");
            generalRating = (float) (extras.getDouble("GENERAL_RATING") / 2);
            /* Initialize loading */
            if (progressBarHelper == null) {
                progressBarHelper = new ProgressBarHelper(progressStub);
            }
            /* Load data */
            loadReviews();

        }

        // Records that the screen was opened from a notification only when the NOTIFICATION_KEY
        // string is present. IN_APP defaults to false.
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
            String action = getIntent().getStringExtra("NOTIFICATION_KEY");
            boolean inApp = getIntent().getBooleanExtra("IN_APP", false);
            if (action != null) {
                AnalyticsTracker.getInstance(this).trackUserOpenedNotification(action, inApp);
            }
        }

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // Also called from onResume, so the title goes back to the plain reviews string each time
        // the screen resumes.
        setTitle(getString(R.string.reviews));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    private void loadReviews() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(progressStub);
        }
        // Shown before the branch, and each callback below hides it again.
        progressBarHelper.show();
        // The signed-in request returns a List, while the guest request returns a Set and needs
        // the copying done further down.
        if (!MainActivity.guestMode) {
            new ApiService(TutorReviewsActivity.this).tutorApi().getTutorReviews(tutorId).enqueue(new Callback<List<StudentReview>>() {
                @Override
                public void onFailure(Call<List<StudentReview>> call, Throwable t) {
                    progressBarHelper.hide();
                    Snackbar mysnackbar = Snackbar.make(rootLayout, getString(R.string.failed_to_load_reviews), Snackbar.LENGTH_INDEFINITE);
                    // The retry runs the whole of loadReviews again, which shows the progress bar
                    // and picks the API anew.
                    mysnackbar.setAction(getString(R.string.reload), v1 -> loadReviews());
                    mysnackbar.show();
                }

                @Override
                public void onResponse(Call<List<StudentReview>> call, Response<List<StudentReview>> response) {
                    if (response.isSuccessful()) {
                        progressBarHelper.hide();
                        // A null body leaves reviews null, which the check below treats as empty.
                        reviews = response.body();
                        /* Check emptiness and update view */
                        if (reviews == null || reviews.size() <= 0) {
                            // show emptystate
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // Exactly one review gives "1 " plus the singular string. Three give
                            // "3 " plus the plural string. Zero never reaches here.
                            if (reviews.size() == 1) {
                                setTitle(reviews.size() + " " + getString(R.string.review));
                            } else {
                                setTitle(reviews.size() + " " + getString(R.string.reviews));
                            }
                            // A tapped review is passed as the TUTOR_REVIEW extra to
                            // TutorReviewActivity.
                            reviewsAdapter = new StudentReviewAdapter(TutorReviewsActivity.this, reviews, generalRating, review -> {
                                Intent intent = new Intent(TutorReviewsActivity.this, TutorReviewActivity.class);
                                intent.putExtra("TUTOR_REVIEW", review);
                                startActivity(intent);
                            });
                            recyclerView.setAdapter(reviewsAdapter);
                        }
                    } else {
                        progressBarHelper.hide();
                        Snackbar mysnackbar = Snackbar.make(rootLayout, getString(R.string.failed_to_load_reviews), Snackbar.LENGTH_INDEFINITE);
                        mysnackbar.setAction(getString(R.string.reload), v1 -> loadReviews());
                        mysnackbar.show();
                    }
                }
            });

        } else {
            // The reviews come back as a Set, so the list order follows the set's iteration order.
            new ApiService(this).publicApi().getTutorReviews(tutorId.intValue()).enqueue(new Callback<Set<StudentReview>>() {
                @Override
                public void onResponse(Call<Set<StudentReview>> call, Response<Set<StudentReview>> response) {
                    if (response.isSuccessful()) {
                        // Emptying the list first keeps a reload from adding the same reviews
                        // twice. A null body leaves it empty.
                        reviews.clear();
                        if (response.body() != null) {
                            reviews.addAll(response.body());
                        }
                        /* Check emptiness and update view */
                        if (reviews == null || reviews.size() <= 0) {
                            // show emptystate
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            if (reviews.size() == 1) {
                                setTitle(reviews.size() + " " + getString(R.string.review));
                            } else {
                                setTitle(reviews.size() + " " + getString(R.string.reviews));
                            }
                            reviewsAdapter = new StudentReviewAdapter(TutorReviewsActivity.this, reviews , generalRating, review -> {
                                Intent intent = new Intent(TutorReviewsActivity.this, TutorReviewActivity.class);
                                intent.putExtra("TUTOR_REVIEW", review);
                                startActivity(intent);
                            });
                            recyclerView.setAdapter(reviewsAdapter);
                        }
                    } else {
                        // Shows the body's JSON "message" or the errors_occurred string. A
                        // JSONException, also thrown when the key is missing, only prints the
                        // stack trace and shows no toast.
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(TutorReviewsActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(TutorReviewsActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    // In the guest path the progress bar is hidden once here for both outcomes.
                    progressBarHelper.hide();
                }

                @Override
                public void onFailure(Call<Set<StudentReview>> call, Throwable t) {
                    progressBarHelper.hide();
                    Snackbar mysnackbar = Snackbar.make(rootLayout, getString(R.string.failed_to_load_reviews), Snackbar.LENGTH_INDEFINITE);
                    mysnackbar.setAction(getString(R.string.reload), v1 -> loadReviews());
                    mysnackbar.show();
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow acts like back, including the slide animation. The method always
        // returns true, so every item counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void onReviewsLoaded(List<StudentReview> reviews) {
        progressBarHelper.hide();
        this.reviews = reviews;
        if (this.reviews.size() == 1) {
            setTitle(this.reviews.size() + " " + getString(R.string.review));
        } else {
            setTitle(this.reviews.size() + " " + getString(R.string.reviews));
        }
        reviewsAdapter = new StudentReviewAdapter(this, this.reviews, generalRating ,  review -> {
            Intent intent = new Intent(TutorReviewsActivity.this, TutorReviewActivity.class);
            intent.putExtra("TUTOR_REVIEW", review);
            startActivity(intent);
        });
        recyclerView.setAdapter(reviewsAdapter);
    }

    @Override
    public void onFailure() {
        // Gives the same reload snackbar as the request callbacks, so a retry always goes through
        // loadReviews.
        progressBarHelper.hide();
        Snackbar mysnackbar = Snackbar.make(rootLayout, getString(R.string.failed_to_load_reviews), Snackbar.LENGTH_INDEFINITE);
        mysnackbar.setAction(getString(R.string.reload), v1 -> loadReviews());
        mysnackbar.show();
    }

}
