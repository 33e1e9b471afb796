/*
 * Lets a student search for courses and tutors, then sends a picked result into booking. onCreate
 * loads the stored profile, starts the rebook-card query for signed-in users, and requests
 * curricula and universities; their async callbacks set the category and filter that scope later
 * signed-in searches. performSearch runs from the keyboard search action, the snackbar retry, an
 * activity result or a launch extra. It clears the adapter, calls the public or the signed-in
 * search endpoint depending on MainActivity.guestMode, and rebuilds one flat header, course and
 * tutor list for SearchResultAdapter. Course clicks pass a campaign check that may show a popup
 * before SessionTypeActivity opens, and tutor clicks open TutorProfileActivity; both kinds of
 * click are written to the recent-item cache that fills the list at launch.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Campaign;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseSearchResult;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SearchResultModel;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorSearchResult;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.model.UserActivityLoggingModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.storage.RecentItemCache;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.SearchResultAdapter;
import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;
import com.caldetro.caldetro.ui.booking.fragment.PhoneFragment;
import com.caldetro.caldetro.ui.student.activity.GroupSessionDetailsActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.AppointmentList;
import com.caldetro.caldetro.util.DividerDecoration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import kotlin.io.TextStreamsKt;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SearchResultListener so the adapter can report course, tutor and support-row clicks
 * back here. All view fields below are bound by ButterKnife in onCreate, so they are null until
 * setContentView and bind have run.
 */
public class StudentSearchingActivity extends AppCompatActivity implements SearchResultAdapter.SearchResultListener {


    @BindView(R.id.tutorIv)
    ImageView tutorIv;


    @BindView(R.id.searchRv)
    RecyclerView searchRv;


    /**
     * Full-screen loader shown only while a campaign popup image loads.
     */
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;

    @BindView(R.id.popupIV)
    ImageView popupIV;

    @BindView(R.id.closePopupIV)
    ImageView closePopupIV;

    @BindView(R.id.callToActionBtn)
    Button callToActionBtn;

    /**
     * Overlay that holds the campaign popup; it is made visible only after the image loads and the
     * campaign is active and not deleted.
     */
    @BindView(R.id.inappRL)
    RelativeLayout inappRL;

    @BindView(R.id.root)
    CoordinatorLayout rootLayout;

    /**
     * Stub handed lazily to ProgressBarHelper; it backs the progress indicator shown during
     * searches.
     */
    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.emptyState)
    View emptyState;

    /**
     * Rebook card, also the click target for rebook(); it is hidden before every search and when
     * no completed appointment exists.
     */
    @BindView(R.id.container)
    View rebookContainer;

    @BindView(R.id.searchEt)
    EditText searchEt;

    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;

    @BindView(R.id.actionIv)
    ImageView actionIv;

    @BindView(R.id.courseNameTv)
    TextView courseNameTv;

    /**
     * Created on first use by showProgress or hideProgress, so either one can be called first.
     */
    private ProgressBarHelper progressHelper;

    private SearchResultAdapter resultsAdapter;

    /**
     * Cache of clicked results; it provides the initial list contents and receives every course or
     * tutor click.
     */
    private RecentItemCache recentSearches;

    /**
     * Kept so that performSearch can dismiss a retry snackbar that is still showing before
     * starting a new request.
     */
    private Snackbar errorSnackbar;

    /**
     * Rebuilt from scratch on each successful response with a non-null body, then handed to the
     * adapter.
     */
    private List<CourseTutorSelection> resultItems;

    private SearchResultModel searchResult;

    /**
     * Tomorrow's date as produced in openSessionType; it is saved to preferences as JSON before
     * SessionTypeActivity starts.
     */
    private Calendar selectedDate;


    /**
     * Profile from local storage, read once in onCreate; null when no student profile is stored,
     * which makes both match methods return early.
     */
    private Person currentPerson;

    private List<Curriculum> curricula;

    private List<University> universities;

    /**
     * Search scope sent with signed-in searches. Both this and filter stay null until a curriculum
     * or university match or a result from request code 100 sets them, and null is then passed
     * through to the search call.
     */
    private String category = null;

    private String filter = null;

    private PhoneFragment phoneFragment;

    /**
     * Completed appointment shown on the rebook card; while it is null, a click on the card does
     * nothing.
     */
    private Appointment appointment;

    /**
     * Observes the appointment LiveData tied to this activity's lifecycle, so the card is
     * refreshed each time the data changes while the activity is alive. Only the first entry of
     * the COMPLETED filter is shown; its order comes from AppointmentList.
     */
    private void loadRebookAppointment() {
        StudentRepository repo = new StudentRepository(this);
        // The lambda parameter holds appointments; AppointmentList splits them by filter.
        repo.getAppointments().observe(this, schoolCourses -> {
                    AppointmentList appointList = new AppointmentList(schoolCourses);
                    List<Appointment> completedAppointments = appointList.getAppointments(AppointmentList.AppointmentFilter.COMPLETED);

                    // Both null and empty filtered lists hide the card, so an earlier card goes
                    // away if completed appointments disappear.
                    if (completedAppointments != null && completedAppointments.size() > 0) {
                        showRebookCard(completedAppointments.get(0));
                    } else {
                        rebookContainer.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Sets the scope to SCHOOL when the profile's preference is the school value and its
     * curriculum name matches a fetched curriculum. It runs from the curricula callback, so it
     * needs currentPerson to be loaded first, which onCreate does.
     */
    private void matchSchoolCurriculum() {
        if (currentPerson == null || curricula == null) {
            return;
        }
        if (!StringUtils.isEmpty(currentPerson.getCurriculum()) && !StringUtils.isEmpty(currentPerson.getEducationalPreference())
                && currentPerson.getEducationalPreference().equals(Person.Preference.SCHOOL.getValue())) {
            // The loop does not stop at a match, so if several curricula match, the last one in
            // the list sets the filter.
            for (Curriculum curriculum : curricula) {
                // Names are compared after removing spaces, lower-casing and stripping accents;
                // for example, "Lycée Français" and "lycee francais" both reduce to
                // "lyceefrancais" and match. The filter keeps the server's original spelling.
                if (StringUtils.stripAccents(curriculum.getName().replace(" ", "").toLowerCase()).equals(StringUtils.stripAccents(currentPerson.getCurriculum().replace(" ", "").toLowerCase()))) {
                    category = "SCHOOL";
                    filter = curriculum.getName();
                }
            }
        }
    }

    /**
     * Same matching as matchSchoolCurriculum, but for the attended university and the UNIVERSITY
     * preference. Whichever of the two callbacks matches last decides category and filter, because
     * both write the same fields.
     */
    private void matchUniversity() {
        if (currentPerson == null || universities == null) {
            return;
        }
        if (!StringUtils.isEmpty(currentPerson.getAttendedUniversity()) && !StringUtils.isEmpty(currentPerson.getEducationalPreference())
                && currentPerson.getEducationalPreference().equals(Person.Preference.UNIVERSITY.getValue())) {
            for (University university : universities) {
                if (StringUtils.stripAccents(university.getUniversityName().replace(" ", "").toLowerCase())
                        .equals(StringUtils.stripAccents(currentPerson.getAttendedUniversity().replace(" ", "").toLowerCase()))) {
                    category = "UNIVERSITY";
                    filter = university.getUniversityName();
                }
            }
        }
    }


    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }


    private void setupSearchInput() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Both the SEARCH and SEND IME actions start a search, and Adjust tracking follows with
        // the same text. The full profile is sent for signed-in users and only the term for
        // guests.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                performSearch(searchEt.getText().toString());
                if (!MainActivity.guestMode) {
                    trackAdjustSearch(searchEt.getText().toString());
                } else {
                    trackAdjustSearchOnly(searchEt.getText().toString());

                }
                KeyboardUtil.hideKeyboard(this);
            }

            // Returning false lets the editor's default handling for the action run as well.
            return false;
        });
    }

    /**
     * Fills the list with cached recent items before any search, so the screen is not blank at
     * launch. Must run before any performSearch, because that calls resultsAdapter.clear().
     */
    private void setupResultsList() {
        recentSearches = new RecentItemCache(this);

        List<CourseTutorSelection> recentItems = recentSearches.getRecentItems();

        // item types: 0 course, 1 tutor, 2 header
        if (recentItems != null && recentItems.size() > 0) {
            // The "recent views" header is added at index 0 only when there is at least one cached
            // item, so an empty cache shows no orphan header.
            recentItems.add(0, new CourseTutorSelection(2, getString(R.string.recent_views), false));
        }

        StableLinearLayoutManager layoutManager = new StableLinearLayoutManager(this);
        searchRv.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so that the list scrolls together with the enclosing
        // NestedScrollView instead of on its own.
        ViewCompat.setNestedScrollingEnabled(searchRv, false);

        RecyclerView.ItemAnimator animator = new FadeInAnimator();
        searchRv.setItemAnimator(animator);

        resultsAdapter = new SearchResultAdapter(recentItems, this, this);
        // Stable ids let the FadeInAnimator animate rows by identity when setItems replaces the
        // list.
        resultsAdapter.setHasStableIds(true);

        DividerDecoration dividerDecoration = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));

        searchRv.addItemDecoration(dividerDecoration);

        searchRv.setAdapter(resultsAdapter);
    }

    /**
     * Reads the stored student from the storage-layer StudentRepository, not the api-service class
     * of the same simple name; that is why the name is fully qualified here.
     */
    private Person loadCurrentPerson() {
        com.caldetro.caldetro.storage.StudentRepository studentStore = new com.caldetro.caldetro.storage.StudentRepository(this);
        Student student = studentStore.getStudentProfile();

        if (student != null) {
            return student.getPerson();
        }

        return null;
    }

    /**
     * Starts two independent async requests. Each success stores its list and runs its matcher,
     * and a failure or an unsuccessful response leaves the list null, so no scope is set from that
     * source.
     */
    private void loadCurriculaAndUniversities() {

        Call<List<Curriculum>> call = new ApiService(this).schoolApi().getSchoolsCurricula();
        call.enqueue(new Callback<List<Curriculum>>() {
            @Override
            public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                if (response.isSuccessful()) {
                    curricula = response.body();
                    matchSchoolCurriculum();
                }
            }

            @Override
            public void onFailure(Call<List<Curriculum>> call, Throwable t) {
            }
        });

        Call<List<University>> universitiesCall = new ApiService(this).universityApi().getUniversities();
        universitiesCall.enqueue(new Callback<List<University>>() {
            @Override
            public void onResponse(Call<List<University>> call, Response<List<University>> response) {
                if (response.isSuccessful()) {
                    universities = response.body();
                    matchUniversity();
                }
            }

            @Override
            public void onFailure(Call<List<University>> call, Throwable t) {
            }
        });
    }

    /**
     * The retry action reruns the search with the field's current text, not the query that failed,
     * so an edit made after the failure is what gets retried. LENGTH_INDEFINITE keeps it on screen
     * until performSearch dismisses it.
     */
    private void showSearchError() {
        errorSnackbar = Snackbar.make(rootLayout,
                R.string.failed_load_results, Snackbar.LENGTH_INDEFINITE);
        errorSnackbar.setAction(getString(R.string.retry).toUpperCase(), view -> performSearch(searchEt.getText().toString()));
        errorSnackbar.show();
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub);
        }

        progressHelper.show();
    }

    private void hideProgress() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub);
        }

        progressHelper.hide();
    }

    /**
     * Shared entry point for every search. It hides the rebook card and the empty state, dismisses
     * a showing error snackbar, shows progress and clears the adapter before the request, so stale
     * rows never sit next to new ones. The empty state is shown again only when a response has a
     * body but no courses or tutors.
     */
    private void performSearch(String query) {

        AnalyticsTracker.getInstance(this).trackUserDidClickSearch(query, "DID_CLICK_SEARCH");

        rebookContainer.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);

        if (errorSnackbar != null && errorSnackbar.isShown()) {
            errorSnackbar.dismiss();
        }

        showProgress();
        resultsAdapter.clear();

        // Guests use the public endpoint with the three scope arguments left empty, so category
        // and filter have no effect for them.
        if (MainActivity.guestMode) {
            ApiService api = new ApiService(this);

            Call<SearchResultModel> call = api.publicApi().searchTutorCourse(query, "", "", "");
            call.enqueue(new Callback<SearchResultModel>() {
                @Override
                public void onResponse(Call<SearchResultModel> call, Response<SearchResultModel> response) {
                    hideProgress();
                    AnalyticsTracker.getInstance(StudentSearchingActivity.this).trackEventsNameSearched(query,
                            response.isSuccessful() && response.body() != null);

                    if (response.isSuccessful()) {
                        AnalyticsTracker.getInstance(StudentSearchingActivity.this).trackSearchResultsView(query);

                        searchResult = response.body();
                        boolean hasSearchResult = false;
                        boolean hasCourse = false;

                        // A successful response with a null body leaves the list cleared and the
                        // empty state hidden, and only reports the search as unsuccessful.
                        if (searchResult != null) {
                            resultItems = new ArrayList<>();

                            List<CourseSearchResult> courseResult = searchResult.getCourseSearchResult();
                            if (courseResult != null) {
                                for (CourseSearchResult result : courseResult) {
                                    // Only course groups with at least one course add a header and
                                    // rows. For example, groups with 3 and 0 courses plus 2 tutors
                                    // give 1+3 course rows, 1+2 tutor rows and the support row, 8
                                    // items in all.
                                    if (result.getCourses() != null && result.getCourses().size() > 0) {
                                        hasSearchResult = true;
                                        AppAnalytics.getInstance(StudentSearchingActivity.this).trackSearch(query);

                                        Log.d("REFINABLE", result.isRefinable() + "");
                                        resultItems.add(new CourseTutorSelection(2, result.getHeaderText(), false));
                                        hasCourse = true;

                                        for (Course course : result.getCourses()) {
                                            resultItems.add(new CourseTutorSelection(0, course));
                                        }
                                    }
                                }
                            }

                            // hasCourse reflects course groups only; tutors found afterwards do
                            // not change this reported value.
                            AnalyticsTracker.getInstance(StudentSearchingActivity.this).trackSearchSuccess(query, hasCourse);

                            TutorSearchResult tutorResult = searchResult.getTutorSearchResult();
                            if (tutorResult != null && tutorResult.getTutors() != null && tutorResult.getTutors().size() > 0) {
                                resultItems.add(new CourseTutorSelection(2, tutorResult.getHeaderText(), false));
                                hasSearchResult = true;
                                for (Tutor tutor : tutorResult.getTutors()) {
                                    resultItems.add(new CourseTutorSelection(1, tutor));
                                }
                            }

                            // show empty state if there are no results
                            if (!hasSearchResult) {
                                emptyState.setVisibility(View.VISIBLE);
                            } else {
                                // The trailing support row is a header whose text
                                // onRequestCourseClick compares against the same string resource
                                // to open messages.
                                resultItems.add(new CourseTutorSelection(2, getString(R.string.can_t_find_your_course_chat_with_support), false));
                                emptyState.setVisibility(View.GONE);
                            }

                            resultsAdapter.setItems(resultItems);
                        } else {
                            AnalyticsTracker.getInstance(StudentSearchingActivity.this).trackSearchSuccess(query, false);
                        }
                    } else {
                        // Guest errors show only the retry snackbar; the error body is not read
                        // here.
                        showSearchError();
                    }
                }

                @Override
                public void onFailure(Call<SearchResultModel> call, Throwable t) {
                    hideProgress();
                    showSearchError();
                }

            });
        } else {
            // The activity log request is fired before the search and runs on its own, so its
            // outcome does not hold up or cancel the search.
            logDripSearch(query);

            ApiService api = new ApiService(this);

            // Query and filter are accent-stripped, and filter is sent in two argument positions.
            // StringUtils.stripAccents returns null for null, so an unscoped search sends null for
            // both.
            Call<SearchResultModel> call = api.searchApi().getSearchResultV2(StringUtils.stripAccents(query), StringUtils.stripAccents(filter), StringUtils.stripAccents(filter), category);
            call.enqueue(new Callback<SearchResultModel>() {
                @Override
                public void onResponse(Call<SearchResultModel> call, Response<SearchResultModel> response) {
                    hideProgress();
                    AnalyticsTracker.getInstance(StudentSearchingActivity.this).trackEventsNameSearched(query,
                            response.isSuccessful() && response.body() != null);

                    if (response.isSuccessful()) {
                        AnalyticsTracker.getInstance(StudentSearchingActivity.this).trackSearchResultsView(query);

                        searchResult = response.body();
                        boolean hasSearchResult = false;
                        boolean hasCourse = false;

                        // From here the response handling mirrors the guest branch; only the error
                        // handling below differs.
                        if (searchResult != null) {
                            resultItems = new ArrayList<>();

                            List<CourseSearchResult> courseResult = searchResult.getCourseSearchResult();
                            if (courseResult != null) {
                                for (CourseSearchResult result : courseResult) {
                                    if (result.getCourses() != null && result.getCourses().size() > 0) {
                                        hasSearchResult = true;
                                        AppAnalytics.getInstance(StudentSearchingActivity.this).trackSearch(query);

                                        Log.d("REFINABLE", result.isRefinable() + "");
                                        resultItems.add(new CourseTutorSelection(2, result.getHeaderText(), false));
                                        hasCourse = true;

                                        for (Course course : result.getCourses()) {
                                            resultItems.add(new CourseTutorSelection(0, course));
                                        }
                                    }
                                }
                            }

                            AnalyticsTracker.getInstance(StudentSearchingActivity.this).trackSearchSuccess(query, hasCourse);

                            TutorSearchResult tutorResult = searchResult.getTutorSearchResult();
                            if (tutorResult != null && tutorResult.getTutors() != null && tutorResult.getTutors().size() > 0) {
                                resultItems.add(new CourseTutorSelection(2, tutorResult.getHeaderText(), false));
                                hasSearchResult = true;
                                for (Tutor tutor : tutorResult.getTutors()) {
                                    resultItems.add(new CourseTutorSelection(1, tutor));
                                }
                            }

                            // show empty state if there are no results
                            if (!hasSearchResult) {
                                emptyState.setVisibility(View.VISIBLE);
                            } else {
                                resultItems.add(new CourseTutorSelection(2, getString(R.string.can_t_find_your_course_chat_with_support),
                                        false));
                                emptyState.setVisibility(View.GONE);
                            }

                            resultsAdapter.setItems(resultItems);
                        } else {
                            AnalyticsTracker.getInstance(StudentSearchingActivity.this).trackSearchSuccess(query, false);
                        }
                    } else {
                        // The error body is read once through charStream and must be JSON with a
                        // "message" key. Otherwise the JSONException lands in the catch, which
                        // still shows the retry snackbar.
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(StudentSearchingActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(StudentSearchingActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
                            }

                            showSearchError();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showSearchError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SearchResultModel> call, Throwable t) {
                    hideProgress();
                    showSearchError();
                }

            });
        }
    }

    /**
     * Used when launched with SEARCH extra 2, so results load without typing; an empty query goes
     * through the same flow as a typed one.
     */
    private void runEmptySearch() {
        performSearch("");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation for this activity passes
        // through its interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; its CATEGORY and FILTER extras replace
        // the scope, even with null, and the current text is searched again at once.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                String categoryUpdated = data.getStringExtra("CATEGORY");
                String filterUpdated = data.getStringExtra("FILTER");
                category = categoryUpdated;
                filter = filterUpdated;
                performSearch(searchEt.getText().toString());
            }
        }
    }

    /**
     * Also bound to the back button, so both the system back and the toolbar button hide the
     * keyboard and close with the sliding animation.
     */
    @OnClick(R.id.backBtn)
    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_searching);
        // Binding must come before every helper below, since they all touch bound views.
        ButterKnife.bind(this);

        // The profile is loaded before the curricula and university requests start, so their
        // callbacks can match against it.
        currentPerson = loadCurrentPerson();
        // Guests get no rebook query, so the card keeps its layout visibility until the first
        // search hides it.
        if (!MainActivity.guestMode)
            loadRebookAppointment();
        loadCurriculaAndUniversities();

        setupSearchInput();
        setupResultsList();

        // The launch extra is checked after setupResultsList because runEmptySearch needs the
        // adapter to exist.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().get("SEARCH").equals(2)) {
            runEmptySearch();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to the phone fragment when one is held, before the
        // default handling runs.
        if (phoneFragment != null) {
            phoneFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tint is applied again on each resume.
        actionIv.setColorFilter(ContextCompat.getColor(this, R.color.dark_font), PorterDuff.Mode.SRC_IN);
    }

    @OnClick(R.id.container)
    public void rebook() {
        // Works from the appointment stored by showRebookCard; sessions without a type default to
        // VIDEO before being passed to package selection.
        if (appointment != null) {
            AnalyticsTracker.getInstance(this).trackUserRebookSession("SEARCH");
            AnalyticsTracker.getInstance(this).trackStudentRebookSession("SEARCH");

            if (appointment.getSessionType() == null) {
                appointment.setSessionType("VIDEO");
            }

            Intent intent = new Intent(this, SelectPackageActivity.class);
            intent.putExtra("APPOINTMENT", appointment);
            ActivityUtil.startActivity(this, intent);
        }
    }

    /**
     * Opens MainActivity on the messages tab and finishes this screen, so back does not return to
     * the search.
     */
    @OnClick(R.id.requestCourseBtn)
    public void requestCourse() {
        // redirect to messages
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fragment_choice", R.id.tab_messages);
        startActivity(intent);
        finish();
    }

    /**
     * Skipped when ActivityUtil reports the activity as no longer valid. Otherwise it stores the
     * appointment for rebook() and fills the card with the tutor's name, the course name and a
     * circular tutor photo.
     */
    private void showRebookCard(Appointment appointment) {
        if (ActivityUtil.isValidActivity(this)) {
            this.appointment = appointment;

            rebookContainer.setVisibility(View.VISIBLE);
            tutorNameTv.setText(getString(R.string.rebook_with_x, appointment.getTutor().getPerson().getFullName()));
            courseNameTv.setText(appointment.getCourse().getFullCourseName());

            ImageLoader imageLoader = new ImageLoader(this);
            imageLoader.load(appointment.getTutor().getPerson().getPersonImageUrl(), tutorIv, ImageLoader.ImageShape.CIRCULAR);
        }
    }

    /**
     * Adds the cached student's profile fields and the term as both callback and partner
     * parameters. If the cached student has no person, the event is tracked with no parameters at
     * all, not even the search term.
     */
    private void trackAdjustSearch(String searchTerm) {
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");

        StudentRepository studentRepository = new StudentRepository(this);
        Student student = studentRepository.getCachedStudent();

        if (student.getPerson() != null) {
            Person person = student.getPerson();
            adjustEvent.addCallbackParameter("First_name", person.getFirstName());
            adjustEvent.addCallbackParameter("Last_name", person.getLastName());
            adjustEvent.addCallbackParameter("Date_Of_Birth", person.getDateOfBirth());
            adjustEvent.addCallbackParameter("Curriculum", person.getCurriculum());
            adjustEvent.addCallbackParameter("Email", person.getEmail());
            adjustEvent.addCallbackParameter("University", person.getAttendedUniversity());
            adjustEvent.addCallbackParameter("Educational_Preference", person.getEducationalPreference());
            adjustEvent.addCallbackParameter("Major", person.getMajor());
            adjustEvent.addCallbackParameter("Preferred_Location", person.getPreferredLocation());
            adjustEvent.addCallbackParameter("Phone_Number", person.getPhoneNumber());
            adjustEvent.addCallbackParameter("Is_Tutor", String.valueOf(person.isTutor()));
            adjustEvent.addCallbackParameter("Search", searchTerm);

            adjustEvent.addPartnerParameter("First_name", person.getFirstName());
            adjustEvent.addPartnerParameter("Last_name", person.getLastName());
            adjustEvent.addPartnerParameter("Date_Of_Birth", person.getDateOfBirth());
            adjustEvent.addPartnerParameter("Curriculum", person.getCurriculum());
            adjustEvent.addPartnerParameter("Email", person.getEmail());
            adjustEvent.addPartnerParameter("University", person.getAttendedUniversity());
            adjustEvent.addPartnerParameter("Educational_Preference", person.getEducationalPreference());
            adjustEvent.addPartnerParameter("Major", person.getMajor());
            adjustEvent.addPartnerParameter("Preferred_Location", person.getPreferredLocation());
            adjustEvent.addPartnerParameter("Phone_Number", person.getPhoneNumber());
            adjustEvent.addPartnerParameter("Is_Tutor", String.valueOf(person.isTutor()));
            adjustEvent.addPartnerParameter("Search", searchTerm);
        }

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Sends the term in the third position of the logging model with type 3. Success is silent,
     * while error bodies and failures are shown as toasts.
     */
    private void logDripSearch(String searchTerm) {

        UserActivityLoggingModel userActivityLoggingModel = new UserActivityLoggingModel(null, null, searchTerm,
                null, null, null);

        ApiService api = new ApiService(this);
        Call<Void> call = api.dripApi().dripLog(3, userActivityLoggingModel);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // no op
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // Parsing expects a JSON body with a "message" key; otherwise the
                            // JSONException is only printed and no toast appears.
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(StudentSearchingActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(StudentSearchingActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("Drip Log Fail", t.getMessage());
                Toast.makeText(StudentSearchingActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Every adapter text click comes here, but only the support row's text leads to the messages
     * screen.
     */
    @Override
    public void onRequestCourseClick(String text) {
        if (text.equals(getString(R.string.can_t_find_your_course_chat_with_support))) {
            requestCourse();
        }
    }

    /**
     * Guest variant: the event carries only the search term, with no profile data.
     */
    private void trackAdjustSearchOnly(String searchTerm){
        // on guest mode / unregister user
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        adjustEvent.addCallbackParameter("Search", searchTerm);
        adjustEvent.addPartnerParameter("Search", searchTerm);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Builds tomorrow's date, formats it as dd-MM-yyyy, turns that string into a Calendar with
     * TimeUtil and formats it again for the extra. The two add calls shift the date by one day in
     * total, and Calendar carries a month or year end over to the next one. The same date is
     * stored as JSON under SELECTED_DATE in the default preferences before SessionTypeActivity
     * starts.
     */
    private void openSessionType(Course course) {

        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar nextDate = Calendar.getInstance();
        nextDate.add(Calendar.DATE, 0);
        nextDate.add(Calendar.DATE, 1);

        Date currentDate = nextDate.getTime();
        String date = sdf.format(currentDate);

        selectedDate = TimeUtil.getCalendarFromDate(date);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String dateFormat = simpleDateFormat.format(selectedDate.getTime());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();

        String json = selectedDate == null ? null : gson.toJson(selectedDate);
        // apply writes in the background, so the stored value may not be on disk yet when
        // SessionTypeActivity starts, though it can already be read in memory.
        preferences.edit().putString("SELECTED_DATE", json).apply();


        Intent intent = new Intent(this, SessionTypeActivity.class);
        intent.putExtra("COURSE", course);
        intent.putExtra("SELECTED_DATE", dateFormat);
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Guests go straight to session type. Signed-in users first fetch the course's campaigns, and
     * only the first one is looked at: type 2 shows the popup, while any other type, an empty list
     * or a null body continues to session type.
     */
    private void openCourseOrCampaign(CourseTutorSelection item) {

        // if not logged in
        if (MainActivity.guestMode) {
            openSessionType(item.getCourse());
        } else {

            ApiService api = new ApiService(this);
            Call<ArrayList<Campaign>> call = api.inAppComsApi().getCourseCampaigns(item.getCourse().getCourseId());
            call.enqueue(new Callback<ArrayList<Campaign>>() {
                // A network failure still continues the booking after showing the error message.
                @Override
                public void onFailure(Call<ArrayList<Campaign>> call, Throwable t) {
                    Toast.makeText(StudentSearchingActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    openSessionType(item.getCourse());
                }

                @Override
                public void onResponse(Call<ArrayList<Campaign>> call, Response<ArrayList<Campaign>> response) {
                    if (response.isSuccessful()) {
                        ArrayList<Campaign> campaigns = response.body();
                        if (campaigns != null && !campaigns.isEmpty()) {
                            Campaign campaign = campaigns.get(0);
                            if (campaign.getType().intValue() == 2) {
                                showCampaignPopup(campaign, item.getCourse());
                            } else {
                                openSessionType(item.getCourse());
                            }
                        } else {
                            openSessionType(item.getCourse());
                        }
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // 404 is checked only when an error body exists; other codes show
                                // a message and the retry snackbar and do not go on to session
                                // type.
                                if (response.code() == 404) {
                                    // No campaign for the course: the booking goes on, no error.
                                    openSessionType(item.getCourse());
                                    return;
                                } else {
                                    // The retry snackbar set up below reruns the search, not the
                                    // campaign request.
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(StudentSearchingActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(StudentSearchingActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
                            }

                            showSearchError();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(StudentSearchingActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
                            showSearchError();
                        }
                    }
                }
            });
        }
    }

    /**
     * A non-null sort order is tracked as a recent view, anything else as a course picked from
     * search; in both cases the item is cached before the campaign check.
     */
    @Override
    public void onCourseClick(CourseTutorSelection item) {
        if (item.getSortOrder() != null) {
            AnalyticsTracker.getInstance(this).trackUserRecentView("COURSE");
        } else {
            AnalyticsTracker.getInstance(this).trackStudentPickedCourse("SEARCH",
                    item.getCourse().getCourseName(), item.getCourse().getCourseCode(),
                    item.getCourse().getCourseSource());
        }

        recentSearches.addRecentItem(item);
        openCourseOrCampaign(item);
    }

    /**
     * Shows the loader while Picasso loads the image, and the overlay appears only on a successful
     * load of an active, non-deleted campaign. The call-to-action button is visible only when the
     * campaign has a group session. Both click listeners are set again on every call, replacing
     * earlier ones, and each marks the campaign as seen after acting.
     */
    private void showCampaignPopup(Campaign campaign, Course course) {
        showLoader();
        if (campaign.getPictureUrl() != null && !campaign.getPictureUrl().isEmpty()) {
            Picasso mPicasso = Picasso.get();
            mPicasso.load(campaign.getPictureUrl())
                    .into(popupIV, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            hideLoader();

                            if (campaign.getActive() && !campaign.getDeleted()) {
                                inappRL.setVisibility(View.VISIBLE);
                            }

                            if (campaign.getGroupSession() != null) {
                                callToActionBtn.setVisibility(View.VISIBLE);
                                callToActionBtn.setText(getString(R.string.go_to_group_session));
                            } else {
                                callToActionBtn.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // A failed image load hides the loader but never reveals the overlay,
                            // so the booking does not go on from here.
                            hideLoader();
                        }
                    });
        }

        // Closing the popup continues the course booking as though there were no campaign.
        closePopupIV.setOnClickListener(view -> {
            inappRL.setVisibility(View.GONE);
            openSessionType(course);

            // update campaign seen
            ApiService api = new ApiService(this);
            Call<Void> setCampaignSeenCall = api.inAppComsApi().setCampaignSeen(campaign.getId());
            setCampaignSeenCall.enqueue(new StudentSearchErrorCallback(this));
        });

        // The call to action leaves the course booking and opens the campaign's group session
        // instead.
        callToActionBtn.setOnClickListener(view -> {
            inappRL.setVisibility(View.GONE);
            openGroupSession(campaign.getGroupSession());

            // update campaign seen
            ApiService api = new ApiService(this);
            Call<Void> setCampaignSeenCall = api.inAppComsApi().setCampaignSeen(campaign.getId());
            setCampaignSeenCall.enqueue(new StudentSearchFailureCallback(this));
        });

    }

    /**
     * Same recent-view split as onCourseClick; search picks report -1 for both index values. The
     * tutor is cached and passed whole to the profile screen.
     */
    @Override
    public void onTutorClick(CourseTutorSelection item) {
        if (item.getSortOrder() != null) {
            AnalyticsTracker.getInstance(this).trackUserRecentView("TUTOR");
        } else {
            String tutorName = item.getTutor().getPerson().getFullName();
            AnalyticsTracker.getInstance(this).trackStudentPickedTutorWithIndex(
                    "SEARCH", -1, -1, tutorName);
        }

        recentSearches.addRecentItem(item);

        Intent intent = new Intent(this, TutorProfileActivity.class);
        intent.putExtra("TUTOR", item.getTutor());
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * The group session id is passed as a string extra; the group session must not be null, which
     * showCampaignPopup ensures by showing this button only when one exists.
     */
    private void openGroupSession(GroupSession groupSession) {
        Intent intent = new Intent(StudentSearchingActivity.this, GroupSessionDetailsActivity.class);
        intent.putExtra("GROUP_SESSION_ID", groupSession.getId().toString());
        startActivity(intent);
    }
}
