/*
 * Shows one tutor's course offerings in a list, lets the student narrow them with a search box,
 * and opens the calendar screen for the offering they pick. onCreate reads the tutor from the
 * "TUTOR_KEY" extra and wires the adapter. It fetches offerings itself only when "FROM_CHAT" is
 * present; otherwise the list stays empty behind the progress bar until onCoursesLoaded supplies
 * it. Every load path stores the full list in courseOffers and sets coursesLoaded, which unlocks
 * the search watcher. Filtering only swaps the adapter's contents, so clearing the query or
 * tapping the filter icon restores the full list. Picking an offering attaches a trimmed
 * CourseOffer to the tutor before starting CalendarActivity.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.TutorCoursesAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.ui.util.TutorCoursesListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorCoursesActivity extends AppCompatActivity implements TutorCoursesListener,
        TutorCoursesAdapter.OnCourseOfferClickListener {

    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stub)
    ViewStub progress;
    @BindView(R.id.course_list)
    RecyclerView coursesRv;
    @BindView(R.id.search)
    EditText searchEt;
    @BindView(R.id.filter_icon)
    ImageView filterIv;

    /**
     * Full, unfiltered list and the only source the search filters from; each load replaces the
     * reference rather than adding to it.
     */
    private List<CourseOffer> courseOffers = new ArrayList<>();
    private TutorCoursesAdapter courseAdapter;
    private ProgressBarHelper progressHelper;
    /**
     * Gates the search watcher, so typing before any offerings arrive changes nothing.
     */
    private boolean coursesLoaded = false;
    /**
     * Set only when the "FROM_CHAT" extra is present; it picks the title and decides whether this
     * activity fetches the offerings itself.
     */
    private boolean fromChat;
    private TutorCourse tutorCourse;
    /**
     * True while the adapter shows a filtered subset; stopFilter acts only when it is set.
     */
    private boolean filtering = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onCoursesLoaded(List<CourseOffer> courseOffers) {
        progressHelper.hide();
        coursesLoaded = true;
        this.courseOffers = courseOffers;
        courseAdapter.setCourses(courseOffers);
    }

    @Override
    public void onFailure() {
        progressHelper.hide();
        Snackbar snackbar = Snackbar.make(rootLayout, getString(R.string.failed_to_load_tutor_courses),
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.reload), v -> loadTutorCourses());
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_tutor_courses);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.white);
        setupSearchListener();
        // Without "TUTOR_KEY" the adapter and progress helper are never created, but the search
        // watcher and filter icon stay inert because coursesLoaded and filtering remain false.
        if (getIntent().hasExtra("TUTOR_KEY")) {
            tutorCourse = getIntent().getParcelableExtra("TUTOR_KEY");
            if (getIntent().hasExtra("FROM_CHAT")) {
                fromChat = true;
                setTitle(getString(R.string.select_course));
            } else {
                setTitle(getString(R.string.tutor_courses, tutorCourse.getTutor().getPerson().getFirstName()));
            }
            // The adapter starts with the same list instance as courseOffers, and this activity
            // serves as both its listener and the click target.
            courseAdapter = new TutorCoursesAdapter(courseOffers, this, this);
            coursesRv.setLayoutManager(new LinearLayoutManager(this));
            coursesRv.setHasFixedSize(true);
            coursesRv.setAdapter(courseAdapter);
            if (progressHelper == null) {
                progressHelper = new ProgressBarHelper(progress);
            }
            // Progress is shown on both paths and hidden only by a load result or a failure.
            progressHelper.show();
            if (fromChat) {
                loadTutorCourses();
            }
        }
    }

    private void setupSearchListener() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((view, actionId, event) -> {
            // Returning false after hiding the keyboard leaves the EditText's default handling of
            // the search action in place.
            KeyboardUtil.hideKeyboard(TutorCoursesActivity.this);
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-filters the full list on every edit rather than the current results, so
                // deleting characters widens the match again; an empty query restores every offer
                // and swaps the close icon back to the search icon.
                if (coursesLoaded) {
                    String query = searchEt.getText().toString();
                    if (TextUtils.isEmpty(query)) {
                        filtering = false;
                        courseAdapter.setCourses(courseOffers);
                        filterIv.setImageDrawable(ContextCompat.getDrawable(TutorCoursesActivity.this,
                                R.drawable.ic_search_white_24dp));
                    } else {
                        filtering = true;
                        List<CourseOffer> filteredList = new ArrayList<>();
                        filterIv.setImageDrawable(ContextCompat.getDrawable(TutorCoursesActivity.this,
                                R.drawable.ic_close_white_24dp));
                        for (CourseOffer courseOffer : courseOffers) {
                            // An offer is kept when any of course code, name, final rate or source
                            // contains the query; the rate is compared through its String.valueOf
                            // text, so a numeric query can match a price.
                            if (matchesQuery(query, courseOffer.getCourse().getCourseCode())
                                    || matchesQuery(query, courseOffer.getCourse().getCourseName())
                                    || matchesQuery(query, String.valueOf(courseOffer.getRateFinal()))
                                    || matchesQuery(query, courseOffer.getCourse().getCourseSource())) {
                                filteredList.add(courseOffer);
                            }
                        }
                        courseAdapter.setCourses(filteredList);
                    }
                }
            }
        });
    }

    private void loadTutorCourses() {
        // The helper is created lazily because the snackbar's Reload action can reach this method
        // on its own.
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(progress);
        }
        progressHelper.show();
        ApiService apiService = new ApiService(this);
        apiService.tutorApi().getTutorCourseOfferings(this.tutorCourse.getTutor().getId())
                .enqueue(new Callback<List<CourseOffer>>() {
                    @Override
                    public void onResponse(Call<List<CourseOffer>> call, Response<List<CourseOffer>> response) {
                        // Only a successful HTTP response is treated as data; network errors go to
                        // the inline onFailure, which shows the same retry snackbar.
                        if (response.isSuccessful()) {
                            coursesLoaded = true;
                            courseOffers = response.body();
                            courseAdapter.setCourses(courseOffers);
                            progressHelper.hide();
                        } else {
                            TutorCoursesActivity.this.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CourseOffer>> call, Throwable t) {
                        progressHelper.hide();
                        Snackbar snackbar = Snackbar.make(rootLayout, getString(R.string.failed_to_load_tutor_courses),
                                Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(getString(R.string.reload), v -> loadTutorCourses());
                        snackbar.show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow runs onBackPressed so the slide-out animation plays as with the
        // system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.filter_icon)
    public void stopFilter() {
        if (filtering) {
            KeyboardUtil.hideKeyboard(this);
            searchEt.setText("");
            filtering = false;
            courseAdapter.setCourses(courseOffers);
            filterIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_white_24dp));
        }
    }

    // Compares the stripped field value against the stripped search query.
    private boolean matchesQuery(String query, String filter) {
        // Null or empty field values never match, so an offer missing one field can still match on
        // the others.
        if (TextUtils.isEmpty(filter)) {
            return false;
        }
        filter = TextUtil.strip(filter);
        query = TextUtil.strip(query);
        // Case-insensitive substring test: for example the query "mat" matches the name
        // "Mathematics".
        return org.apache.commons.lang3.StringUtils.containsIgnoreCase(filter, query);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCourseOfferClick(CourseOffer courseOffering) {
        // Records the pick with "TUTOR_COURSES" as the screen it came from.
        AnalyticsTracker
                .getInstance(this)
                .trackStudentPickedCourse("TUTOR_COURSES", courseOffering.getCourse().getCourseName(), courseOffering
                .getCourse().getCourseCode(), courseOffering.getCourse().getCourseSource());

        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("COURSE_KEY", courseOffering.getCourse());
        // The new offer carries only the group flag, the final rate (stored as its rate) and the
        // currency. It is set on the shared tutorCourse, so that field keeps this offering after
        // the calendar screen returns.
        CourseOffer finalOffering = new CourseOffer();
        finalOffering.setGroupEnabled(courseOffering.isGroupEnabled());
        finalOffering.setRate(courseOffering.getRateFinal());
        finalOffering.setCurrencySymbol(courseOffering.getCurrencySymbol());
        this.tutorCourse.setCourseOffering(finalOffering);
        intent.putExtra("TUTOR_KEY", this.tutorCourse);
        ActivityUtil.startActivity(this, intent);
    }
}
