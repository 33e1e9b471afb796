/*
 * Lets a tutor switch two teaching modes, in person and by video, on or off, and saves each change
 * to the server at once. After the views are bound, the starting flags come either from intent
 * extras or from a tutor profile request keyed by the cached tutor's id. Each mode's flag decides
 * whether its indicator image is visible. A tap flips one flag and posts both flags together. The
 * progress bar, the loaded image and one Handler are shared by every request: the loaded image
 * appears when a request ends and is scaled out a second later, and starting a new request cancels
 * any hide still pending.
 */
package com.caldetro.caldetro.ui.settings.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.TeachingMethods;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.view.ViewAnimations;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationAvailabilityActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    ProgressBar loadingPb;
    @BindView(R.id.loaded)
    ImageView loadedIv;
    @BindView(R.id.personToggle)
    ImageView personToggle;
    @BindView(R.id.videoToggle)
    ImageView videoToggle;
    @BindView(R.id.inPersonLayout)
    ConstraintLayout inPersonLayout;
    @BindView(R.id.inVideoLayout)
    ConstraintLayout inVideoLayout;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.typeTextView1)
    TextView typeTextView1;
    @BindView(R.id.typeDescView)
    TextView typeDescView;
    @BindView(R.id.typeDescView1)
    TextView typeDescView1;

    private ProgressBar loadingBar;
    private ImageView loadedImage;

    /**
     * Created together with the activity, so it posts to the UI thread's looper. Both
     * showLoading() and showLoadedImage() cancel hideRunnable through it.
     */
    private Handler handler = new Handler();
    // Animates the loaded indicator out once the delay set in showLoadedImage() has passed
    private Runnable hideRunnable = () -> runOnUiThread(() -> ViewAnimations.scaleOut(loadedImage));

    /**
     * The flags below always match their indicator's visibility. Each save sends both of them, not
     * only the one that changed.
     */
    private boolean inPersonEnabled = false;
    private boolean inVideoEnabled = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation for this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any locale it applies is already in place when the layout
        // and its strings are loaded.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_location_availability);
        // Fills every @BindView field through LocationAvailabilityActivity_ViewBinding. No bound
        // view may be used before this line.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        setTitle(getString(R.string.teaching_mode));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }

        // Keeps copies of the bound views; showLoading(), showLoadedImage(), hideLoadingViews()
        // and hideRunnable work only on these copies.
        loadingBar = getLoadingPb();
        loadedImage = getLoadedIv();

        applyTypeface();
        // Must run after binding, because it sets the visibility of the indicator views.
        applyTeachingFlags();

        // A tap flips the flag, shows or hides the indicator, and then saves. Each tap starts its
        // own request carrying both current flags.
        inPersonLayout.setOnClickListener((v) -> {
            inPersonEnabled = !inPersonEnabled;
            if (inPersonEnabled) {
                personToggle.setVisibility(View.VISIBLE);
            } else {
                personToggle.setVisibility(View.GONE);
            }

            saveTeachingMethods();
        });

        inVideoLayout.setOnClickListener((v) -> {
            inVideoEnabled = !inVideoEnabled;
            if (inVideoEnabled) {
                videoToggle.setVisibility(View.VISIBLE);
            } else {
                videoToggle.setVisibility(View.GONE);
            }

            saveTeachingMethods();
        });
    }

    private void applyTeachingFlags() {
        // Uses the extras only when IS_FROM_TUTOR_PROGRESS is present and true. An extra that is
        // absent leaves its flag false. In every other case the flags come from the server, and
        // the indicators below show both modes off until that response arrives.
        if (getIntent().hasExtra("IS_FROM_TUTOR_PROGRESS") && getIntent().getBooleanExtra("IS_FROM_TUTOR_PROGRESS", false)) {
            if (getIntent().hasExtra("IS_TEACHING_IN_PERSON")) {
                inPersonEnabled = getIntent().getBooleanExtra("IS_TEACHING_IN_PERSON", false);
            }
            if (getIntent().hasExtra("IS_TEACHING_IN_VIDEO")) {
                inVideoEnabled = getIntent().getBooleanExtra("IS_TEACHING_IN_VIDEO", false);
            }
        } else loadTutorProfile();

        if (inPersonEnabled) {
            personToggle.setVisibility(View.VISIBLE);
        } else {
            personToggle.setVisibility(View.GONE);
        }

        if (inVideoEnabled) {
            videoToggle.setVisibility(View.VISIBLE);
        } else {
            videoToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the profile for the cached tutor's id. A successful response with a body copies
     * both flags to the indicators. Any other response shows an error toast. showLoadedImage()
     * runs in every branch, including the one where the error body can't be parsed.
     */
    private void loadTutorProfile() {
        showLoading();
        TutorRepository tutorRepository = new TutorRepository(this);
        Tutor tutor = tutorRepository.getCachedTutor();
        ApiService apiService = new ApiService(this);

        apiService.tutorApi().getTutorProfile(tutor.getId()).enqueue(new Callback<Tutor>() {
            @Override
            public void onResponse(Call<Tutor> call, Response<Tutor> response) {
                Tutor tutor = response.body();

                if (!response.isSuccessful() || tutor == null) {
                    try {
                        if (response.errorBody() != null) {
                            showLoadedImage();
                            // Reads the whole error body as text and shows its "message" field. If
                            // the body is not JSON or has no such key, a JSONException is caught
                            // and no toast appears, but the loaded image is already showing.
                            JSONObject obj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(LocationAvailabilityActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            showLoadedImage();
                            Toast.makeText(LocationAvailabilityActivity.this, getString(R.string.failed_to_load_availability), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    inPersonEnabled = tutor.isTeachingInPerson();
                    inVideoEnabled = tutor.isTeachingInVideo();
                    if (inPersonEnabled) {
                        personToggle.setVisibility(View.VISIBLE);
                    } else {
                        personToggle.setVisibility(View.GONE);
                    }

                    if (inVideoEnabled) {
                        videoToggle.setVisibility(View.VISIBLE);
                    } else {
                        videoToggle.setVisibility(View.GONE);
                    }

                    showLoadedImage();
                }
            }

            @Override
            public void onFailure(Call<Tutor> call, Throwable t) {
                showLoadedImage();
                Toast.makeText(LocationAvailabilityActivity.this, getString(R.string.failed_to_load_availability), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the font from assets on every create and applies it to the four label views.
     */
    private void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        typeDescView.setTypeface(typeface);
        typeDescView1.setTypeface(typeface);
        typeTextView.setTypeface(typeface);
        typeTextView1.setTypeface(typeface);
    }

    /**
     * Posts the current pair of flags. On success it records the analytics event, saves the
     * location preference locally and shows the loaded image. On an error status or a failure it
     * hides both loading views and shows a toast. The local flags and indicators keep the toggled
     * state either way.
     */
    private void saveTeachingMethods() {
        showLoading();

        TeachingMethods teachingMethods = new TeachingMethods(inPersonEnabled, inVideoEnabled);
        new ApiService(LocationAvailabilityActivity.this).tutorApi().postTeachingMethods(teachingMethods).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    AnalyticsTracker.getInstance(LocationAvailabilityActivity.this).trackTutorAddLocation();
                    new StudentRepository(LocationAvailabilityActivity.this).saveLocationPreference();
                    showLoadedImage();
                } else {
                    hideLoadingViews();
                    Toast.makeText(LocationAvailabilityActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                hideLoadingViews();
                Toast.makeText(LocationAvailabilityActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Cancels any pending hide first. Otherwise a hide posted by an earlier request could run
     * while this request is still loading.
     */
    private void showLoading() {
        handler.removeCallbacks(hideRunnable);
        loadingBar.setVisibility(View.VISIBLE);
        loadedImage.setVisibility(View.GONE);

        ViewAnimations.scaleIn(loadedImage);
    }

    /**
     * Each call restarts the one-second countdown. Two results within a second therefore hide the
     * image once, one second after the later result.
     */
    private void showLoadedImage() {
        handler.removeCallbacks(hideRunnable);
        loadingBar.setVisibility(View.GONE);
        loadedImage.setVisibility(View.VISIBLE);

        handler.postDelayed(hideRunnable, 1000);
    }

    /**
     * Does not cancel hideRunnable, so a hide posted earlier can still run after this.
     */
    private void hideLoadingViews() {
        loadingBar.setVisibility(View.GONE);
        loadedImage.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow goes through onBackPressed() so it gets the same slide
        // transition. The call to super still follows.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public ProgressBar getLoadingPb() {
        return loadingPb;
    }

    public ImageView getLoadedIv() {
        return loadedIv;
    }
}
