/*
 * Shows the reviews of one tutor, whose id and rating arrive as intent extras. onCreate binds the
 * views, sets the rating bar and starts loadReviews, which fetches the list through ApiService
 * while a progress indicator shows. A successful reply replaces the list, puts a count in the
 * title and fills the RecyclerView through a ReviewAdapter. Failures hide the indicator and offer
 * a persistent snackbar whose reload action calls loadReviews again. onReviewsLoaded repeats the
 * success steps for lists delivered through TutorReviewsListener.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.ReviewAdapter;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.ui.util.TutorReviewsListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewsActivity extends AppCompatActivity implements TutorReviewsListener {

    @BindView(R.id.reviews_list)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.general_rating)
    RatingBar generalRating;
    @BindView(R.id.reviews_layout)
    LinearLayout reviewsLayout;
    @BindView(R.id.stub)
    ViewStub progressStub;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    ReviewAdapter adapter;
    /**
     * Taken from the TUTOR_ID extra. loadReviews is only reached after it is set, either from
     * onCreate or from the reload action.
     */
    private Long tutorId;
    /**
     * Starts empty and is replaced wholesale by each loaded list, never appended to.
     */
    List<StudentReview> reviews = new ArrayList<>();
    /**
     * Created lazily around the ViewStub and reused for every load, so repeated reloads share one
     * indicator.
     */
    private ProgressBarHelper progressBarHelper;


    /**
     * Runs in onCreate and again on every onResume, so the title is reset to the plain reviews
     * string each time the activity resumes.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.reviews));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    private void loadReviews() {
        if (progressBarHelper == null)
            progressBarHelper = new ProgressBarHelper(progressStub);
        progressBarHelper.show();
        // The request runs asynchronously, and Retrofit delivers the callbacks on the Android main
        // thread, which lets them touch views directly.
        new ApiService(this).tutorApi().getTutorReviews(tutorId).enqueue(new Callback<List<StudentReview>>() {
            @Override
            public void onResponse(Call<List<StudentReview>> call, Response<List<StudentReview>> response) {
                if (response.isSuccessful()) {
                    progressBarHelper.hide();
                    reviews = response.body();
                    // A list of one gives the singular title, e.g. "1 " plus the review string.
                    // Zero or several, e.g. 3, use the plural string.
                    if (reviews.size() == 1)
                        setTitle(reviews.size() + " " + getString(R.string.review));
                    else
                        setTitle(reviews.size() + " " + getString(R.string.reviews));
                    adapter = new ReviewAdapter(ReviewsActivity.this, reviews);
                    recyclerView.setAdapter(adapter);
                    reviewsLayout.setVisibility(View.VISIBLE);
                } else {
                    // Qualified with ReviewsActivity.this because, inside the anonymous Callback,
                    // the bare name onFailure resolves to the Callback's two-argument method and
                    // would not compile.
                    ReviewsActivity.this.onFailure();
                    try {
                        if (response.errorBody() != null) {
                            // Reads the whole error body as text and expects a JSON object with a
                            // message field. A body that is not JSON, or lacks that field, lands
                            // in the catch and no toast is shown.
                            JSONObject responseObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(ReviewsActivity.this, responseObj.getString("message"), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(ReviewsActivity.this, getString(R.string.failed_to_load_tutor_reviews), Toast.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<StudentReview>> call, Throwable t) {
                progressBarHelper.hide();
                Snackbar snackbar = Snackbar
                        .make(rootLayout, getString(R.string.failed_to_load_reviews), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(getString(R.string.reload), view -> loadReviews());
                snackbar.show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so layouts inflated by this activity pass through
        // ViewPump's inflation interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the closing activity slides out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever it changes is in place before the layout and
        // its strings are inflated.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_reviews);

        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        setupToolbar();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView its own size does not depend on the adapter contents, which lets
        // it skip a relayout when items change.
        recyclerView.setHasFixedSize(true);

        // Without a TUTOR_ID extra nothing is loaded and the screen keeps its initial layout.
        if (getIntent().hasExtra("TUTOR_ID")) {
            Bundle bundle = getIntent().getExtras();
            tutorId = bundle.getLong("TUTOR_ID");
            // The extra is halved for the bar, and the float cast keeps the fraction, e.g. 7
            // becomes 3.5 rather than 3. A missing GENERAL_RATING reads as 0.
            generalRating.setRating((float) bundle.getInt("GENERAL_RATING") / 2);
            if (progressBarHelper == null)
                progressBarHelper = new ProgressBarHelper(progressStub);
            loadReviews();
        }
    }

    @Override
    public void onFailure() {
        progressBarHelper.hide();
        Snackbar snackbar = Snackbar
                .make(rootLayout, getString(R.string.failed_to_load_reviews), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.reload), view -> loadReviews());
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up arrow is acted on, yet true is returned for every item, so no
        // other handler sees the selection.
        if (menuItem.getItemId() == android.R.id.home) {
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
        if (this.reviews.size() == 1)
            setTitle(this.reviews.size() + " " + getString(R.string.review));
        else
            setTitle(this.reviews.size() + " " + getString(R.string.reviews));
        adapter = new ReviewAdapter(this, this.reviews);
        recyclerView.setAdapter(adapter);
        reviewsLayout.setVisibility(View.VISIBLE);
    }
}
