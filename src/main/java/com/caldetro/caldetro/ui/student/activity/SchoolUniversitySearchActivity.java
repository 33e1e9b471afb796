/*
 * A single search screen whose behaviour is chosen by the integer "SEARCH" intent extra: 0
 * curricula, 1 universities, 2 grades of a curriculum, 3 courses of a chosen university, 4 courses
 * of a curriculum and grade, 5 students, 6 courses by university id, 7 courses by curriculum and
 * grade ids. onCreate reads the mode, sets the hint and title, and starts the matching load
 * through Retrofit callbacks or RxJava. When data arrives, a show method installs an adapter on
 * searchRv and wires requestTv to the request flow. setupSearch then sends typed text either to a
 * server query or to the current adapter's local filter. Picking a curriculum, grade or university
 * relaunches this activity in the next mode, picking a course opens the session type screen for
 * the next day, and picking a student returns it as the activity result.
 */
package com.caldetro.caldetro.ui.student.activity;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.util.DividerDecoration;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.CourseAdapter;
import com.caldetro.caldetro.ui.adapter.CourseSearchAdapter;
import com.caldetro.caldetro.ui.adapter.CurriculumSearchAdapter;
import com.caldetro.caldetro.ui.adapter.GradeSearchAdapter;
import com.caldetro.caldetro.ui.adapter.StudentSearchAdapter;
import com.caldetro.caldetro.ui.adapter.UniversityAdapter;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.booking.fragment.PhoneFragment;
import com.caldetro.caldetro.ui.student.fragment.RequestCourseFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.PhoneHelper;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;


import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements six click-listener interfaces so every adapter built here can take this activity as
 * its callback. The two course listeners both end in openSessionType, and the curriculum, grade
 * and university listeners each start a new instance of this activity one mode further on.
 */
public class SchoolUniversitySearchActivity extends AppCompatActivity
        implements CurriculumSearchAdapter.OnCurriculumClickListener, UniversityAdapter.UniversityClickListener, GradeSearchAdapter.OnGradeClickListener,
        CourseAdapter.OnCourseClickListener, StudentSearchAdapter.OnStudentClickListener, CourseSearchAdapter.OnCourseClickListener {

    @BindView(R.id.searchRv)
    RecyclerView searchRv;

    @BindView(R.id.root)
    CoordinatorLayout rootLayout;
    @BindView(R.id.actionIv)
    ImageView actionIv;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.searchTitle)
    TextView searchTitle;
    @BindView(R.id.refineResultsTv)
    TextView refineTv;

    /**
     * Lists filled by the load callbacks and handed to adapters by the show methods. Each stays
     * null until its load succeeds, which is why the search handlers check the adapters for null
     * before filtering.
     */
    private List<Curriculum> curricula;
    private List<University> universities;
    private List<Student> students;
    private List<Grade> grades;
    private List<Course> courses;

    /**
     * Created lazily from stub by showProgress or hideProgress, whichever runs first.
     */
    private ProgressBarHelper progressBarHelper;
    /**
     * Kept only while a phone prompt is open, so that permission results can be forwarded to it.
     */
    private PhoneFragment phoneFragment;
    private CurriculumSearchAdapter curriculumAdapter;
    private UniversityAdapter universityAdapter;
    private GradeSearchAdapter gradeAdapter;
    private CourseAdapter universityCourseAdapter;
    private CourseSearchAdapter courseAdapter;
    private StudentSearchAdapter studentAdapter;

    /**
     * Category handed to RequestCourseFragment by request(): "curriculum", "grade", "university",
     * or an empty string for courses. Each requestTv listener sets it before calling
     * requestCourse, because request reads it when the dialog is built.
     */
    private String requestType;

    /**
     * Assigned only by loadStudents. The other loaders build their own local ApiService instead.
     */
    private ApiService apiService;

    /**
     * Selection state read from intent extras. selectedCurriculum is set in modes 2 and 4 and
     * forwarded by onGradeClick, selectedUniversity in mode 3, and selectedGrade in mode 4.
     */
    private Curriculum selectedCurriculum;
    private University selectedUniversity;
    private Grade selectedGrade;
    /**
     * Set by openSessionType to the next day before it is stored and passed on.
     */
    private Calendar selectedDate;
    /**
     * The latest university course search. It is kept so the previous search can be taken out of
     * disposables before a new one starts.
     */
    private Disposable universityCoursesDisposable;
    /**
     * Holds the RxJava subscriptions so that onDestroy can dispose all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Layout placeholder from which ProgressBarHelper builds the progress view.
     */
    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.requestTv)
    TextView requestTv;

    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.emptyState)
    View emptyState;

    /**
     * Ids read with getInt in modes 6 and 7. If an extra is absent, getInt yields 0.
     */
    private int universityId;
    private int selectedCurriculumOrGradeId;
    private int curriculumId;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its inflation pipeline.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Installs a curriculum adapter over the loaded curricula and turns requestTv into a link for
     * requesting a missing curriculum. Only the curricula response calls it, and only in mode 0.
     */
    private void showCurricula() {
        searchRv.setLayoutManager(new StableLinearLayoutManager(this));

        DividerDecoration itemDecoration = new DividerDecoration(this.getResources().getDrawable(R.drawable.item_decoration));
        // A divider decoration is added on each call. Only showCourseList checks the decoration
        // count first.
        searchRv.addItemDecoration(itemDecoration);
        // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView rather
        // than on its own.
        searchRv.setNestedScrollingEnabled(false);

        searchRv.setItemAnimator(new FadeInAnimator());

        curriculumAdapter = new CurriculumSearchAdapter(curricula, this);
        // Stable ids must be enabled before setAdapter, because RecyclerView refuses the change
        // once an adapter has observers.
        curriculumAdapter.setHasStableIds(true);
        searchRv.setAdapter(curriculumAdapter);

        requestTv.setVisibility(View.VISIBLE);
        requestTv.setText(R.string.cant_find_your_curriculum_send_a_request);

        // This listener replaces the one ButterKnife bound to requestTv, because a view holds a
        // single click listener. It sets the request type, then starts the request flow.
        requestTv.setOnClickListener(v -> {
            requestType = "curriculum";
            requestCourse();
            AnalyticsTracker.getInstance(getApplicationContext()).trackStudentRequestCurriculum();
        });
    }

    /**
     * Same setup as showCurricula, but for courses of a curriculum and grade (modes 4 and 7), with
     * a course request link.
     */
    private void showCourses() {
        searchRv.setLayoutManager(new StableLinearLayoutManager(this));

        DividerDecoration itemDecoration = new DividerDecoration(this.getResources().getDrawable(R.drawable.item_decoration));
        searchRv.addItemDecoration(itemDecoration);
        searchRv.setNestedScrollingEnabled(false);

        searchRv.setItemAnimator(new FadeInAnimator());

        courseAdapter = new CourseSearchAdapter(courses, this);
        courseAdapter.setHasStableIds(true);
        searchRv.setAdapter(courseAdapter);

        requestTv.setVisibility(View.VISIBLE);
        requestTv.setText(getString(R.string.can_t_find_your_course_send_a_request));

        requestTv.setOnClickListener(v -> {
            // An empty request type marks a course request.
            requestType = "";
            requestCourse();
            AnalyticsTracker.getInstance(getApplicationContext()).trackStudentRequestCourse();
        });
    }


    /**
     * Same setup for the grades of the selected curriculum (mode 2), with a grade request link.
     */
    private void showGrades() {
        searchRv.setLayoutManager(new StableLinearLayoutManager(this));

        DividerDecoration itemDecoration = new DividerDecoration(this.getResources().getDrawable(R.drawable.item_decoration));
        searchRv.addItemDecoration(itemDecoration);
        searchRv.setNestedScrollingEnabled(false);

        searchRv.setItemAnimator(new FadeInAnimator());

        gradeAdapter = new GradeSearchAdapter(grades, this);
        gradeAdapter.setHasStableIds(true);
        searchRv.setAdapter(gradeAdapter);

        requestTv.setVisibility(View.VISIBLE);
        requestTv.setText(R.string.cant_find_your_grade);

        requestTv.setOnClickListener(v -> {
            requestType = "grade";
            requestCourse();
            AnalyticsTracker.getInstance(getApplicationContext()).trackStudentRequestGrade();
        });
    }


    /**
     * Wires the search box. Keyboard search actions and text changes are both sent through the
     * "SEARCH" mode. Modes 3 and 6 query the server, and the other modes filter the current
     * adapter's list in memory.
     */
    private void setupSearch() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // In mode 3 the box is filled with a single space and searched at once, so the
        // university's courses load before anything is typed. This needs selectedUniversity, which
        // onCreate assigns before calling this method.
        if (getIntent().getExtras().get("SEARCH").equals(3)) {
            searchEt.setText(" ");
            searchUniversityCourses(selectedUniversity, searchEt.getText().toString());
        }

        // Handles the keyboard's search key. Modes 3 and 6 send a server query only when the text
        // is non-empty. Mode 3 with empty text shows an empty list. Every other mode filters its
        // adapter, and the null checks cover a search made before the data has arrived.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("SEARCH") != null) {
                    if (getIntent().getExtras().get("SEARCH").equals(3) && !TextUtils.isEmpty(searchEt.getText().toString())) {
                        searchUniversityCourses(selectedUniversity, searchEt.getText().toString());
                        KeyboardUtil.hideKeyboard(this);
                    } else if (getIntent().getExtras().get("SEARCH").equals(3) && TextUtils.isEmpty(searchEt.getText().toString())) {
                        // An empty list with a blank University clears the results without a
                        // request.
                        showCourseList(new ArrayList<>(), new University());

                    } else if (getIntent().getExtras().get("SEARCH").equals(0)) {
                        if (curriculumAdapter != null) {
                            curriculumAdapter.filter(searchEt.getText().toString());
                        }
                        KeyboardUtil.hideKeyboard(this);
                    } else if (getIntent().getExtras().get("SEARCH").equals(1)) {
                        if (universityAdapter != null) {
                            universityAdapter.filter(searchEt.getText().toString());
                        }
                        KeyboardUtil.hideKeyboard(this);
                    } else if (getIntent().getExtras().get("SEARCH").equals(2)) {
                        if (gradeAdapter != null) {
                            gradeAdapter.filter(searchEt.getText().toString());
                        }
                        KeyboardUtil.hideKeyboard(this);
                    } else if (getIntent().getExtras().get("SEARCH").equals(4)) {
                        if (courseAdapter != null) {
                            courseAdapter.filter(searchEt.getText().toString());
                        }
                        KeyboardUtil.hideKeyboard(this);
                    } else if (getIntent().getExtras().get("SEARCH").equals(5)) {
                        if (studentAdapter != null) {
                            studentAdapter.filter(searchEt.getText().toString());
                        }
                        KeyboardUtil.hideKeyboard(this);
                    } else if (getIntent().getExtras().get("SEARCH").equals(6) && !TextUtils.isEmpty(searchEt.getText().toString())) {
                        // Mode 6 searches by the university id from the intent, because no
                        // University object is available in this mode.
                        searchCoursesByUniversityId(universityId, searchEt.getText().toString());
                        KeyboardUtil.hideKeyboard(this);
                    } else if (getIntent().getExtras().get("SEARCH").equals(7)) {
                        if (courseAdapter != null) {
                            courseAdapter.filter(searchEt.getText().toString());
                        }
                        KeyboardUtil.hideKeyboard(this);
                    }
                }
            }
            // Returning false lets the editor's default handling of the action run as well.
            return false;
        });

        // Live filtering while typing. Only modes 0 to 5 are handled here; modes 6 and 7 react to
        // the search key alone.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter your list from your input
                if (getIntent() != null
                        && Objects.requireNonNull(getIntent().getExtras()).get("SEARCH") != null) {
                    String query = s.toString().trim();
                    // Queries shorter than two characters after trimming are ignored. For example,
                    // "a" or "  a " changes nothing, while "ab" filters or searches.
                    if (!TextUtils.isEmpty(query) && query.length() > 1) {
                        // Because query is non-empty at this point, the box text is non-empty too.
                        // So in mode 3 every change of two or more characters sends a new server
                        // search.
                        if (Objects.requireNonNull(getIntent().getExtras()).get("SEARCH").equals(3) && !TextUtils.isEmpty(searchEt.getText().toString())) {
                            searchUniversityCourses(selectedUniversity, query);
                        } else if (Objects.requireNonNull(getIntent().getExtras()).get("SEARCH").equals(3) && TextUtils.isEmpty(searchEt.getText().toString())) {
                            showCourseList(new ArrayList<>(), new University());

                        } else if (Objects.requireNonNull(getIntent().getExtras()).get("SEARCH").equals(0)) {
                            if (curriculumAdapter != null) {
                                curriculumAdapter.filter(query);
                            }
                        } else if (Objects.requireNonNull(getIntent().getExtras()).get("SEARCH").equals(1)) {
                            if (universityAdapter != null) {
                                universityAdapter.filter(query);
                            }
                        } else if (Objects.requireNonNull(getIntent().getExtras()).get("SEARCH").equals(2)) {
                            if (gradeAdapter != null) {
                                gradeAdapter.filter(query);
                            }
                        } else if (Objects.requireNonNull(getIntent().getExtras()).get("SEARCH").equals(4)) {
                            if (courseAdapter != null) {
                                courseAdapter.filter(query);
                            }
                        } else if (Objects.requireNonNull(getIntent().getExtras()).get("SEARCH").equals(5)) {
                            if (s != null && studentAdapter != null) {
                                studentAdapter.filter(query);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Installs the student adapter for mode 5. requestTv is hidden because students have no
     * request flow.
     */
    private void showStudents() {
        searchRv.setLayoutManager(new StableLinearLayoutManager(this));

        DividerDecoration itemDecoration = new DividerDecoration(this.getResources().getDrawable(R.drawable.item_decoration));
        searchRv.addItemDecoration(itemDecoration);
        searchRv.setNestedScrollingEnabled(false);

        searchRv.setItemAnimator(new FadeInAnimator());

        studentAdapter = new StudentSearchAdapter(students, this);
        studentAdapter.setHasStableIds(true);
        searchRv.setAdapter(studentAdapter);

        requestTv.setVisibility(View.GONE);
    }


    /**
     * Installs the university adapter for mode 1, with a link for requesting a university that is
     * not listed.
     */
    private void showUniversities() {
        searchRv.setLayoutManager(new StableLinearLayoutManager(this));

        DividerDecoration itemDecoration = new DividerDecoration(this.getResources().getDrawable(R.drawable.item_decoration));
        searchRv.addItemDecoration(itemDecoration);
        searchRv.setNestedScrollingEnabled(false);

        searchRv.setItemAnimator(new FadeInAnimator());

        universityAdapter = new UniversityAdapter(universities, this);
        universityAdapter.setHasStableIds(true);
        searchRv.setAdapter(universityAdapter);

        requestTv.setVisibility(View.VISIBLE);
        requestTv.setText(getString(R.string.your_university_isnt_listed));

        requestTv.setOnClickListener(v -> {
            requestType = "university";
            requestCourse();
            AnalyticsTracker.getInstance(getApplicationContext()).trackStudentRequestUniversity();
        });
    }

    /**
     * Reads the saved student profile and returns its person, or null when no profile is stored.
     */
    private Person getCurrentPerson() {
        StudentRepository repository = new StudentRepository(this);
        Student student = repository.getStudentProfile();
        if (student != null) {
            return student.getPerson();
        }

        return null;
    }

    /**
     * Both requests are always sent, whatever the mode. Each response stores its list but only
     * displays it when the mode matches: 0 for curricula, 1 for universities. The progress bar is
     * hidden by the first successful response or network failure.
     */
    private void loadCurriculaAndUniversities() {
        showProgress();
        ApiService apiService = new ApiService(this);
        // Retrofit's enqueue runs the request in the background and delivers these callbacks on
        // the main thread, so they can touch views directly.
        apiService.schoolApi().getSchoolsCurricula().enqueue(new Callback<List<Curriculum>>() {
            @Override
            public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    curricula = response.body();
                    if (getIntent().getExtras().get("SEARCH").equals(0)) {
                        showCurricula();
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as text and parsed as JSON, and its "message"
                            // field is shown. If the body is not JSON or has no "message", a
                            // JSONException is caught and only logged, so no toast appears.
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(SchoolUniversitySearchActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SchoolUniversitySearchActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Curriculum>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SchoolUniversitySearchActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }
        });

        // The university request runs in parallel with the curricula request. Its success is shown
        // only in mode 1.
        new ApiService(this).universityApi().getUniversities().enqueue(new Callback<List<University>>() {
            @Override
            public void onResponse(Call<List<University>> call, Response<List<University>> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    universities = response.body();
                    if (getIntent() != null
                            &&  getIntent().getExtras() != null
                            && getIntent().getExtras().get("SEARCH") != null) {
                        // Objects.equals compares the boxed Integer extra with 1, so a missing or
                        // non-integer value does not match.
                        if (Objects.equals(getIntent().getExtras().get("SEARCH"), 1)) {
                            showUniversities();
                        }
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(SchoolUniversitySearchActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SchoolUniversitySearchActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<University>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SchoolUniversitySearchActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the helper on first use, then shows the progress view.
     */
    private void showProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub);
        }
        progressBarHelper.show();
    }

    /**
     * Also creates the helper if needed, so hiding is harmless even if a response arrives without
     * an earlier show.
     */
    private void hideProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub);
        }
        progressBarHelper.hide();
    }

    /**
     * Opens the request dialog with the current requestType. The other arguments are the same
     * fixed values on every call.
     */
    private void request() {
        RequestCourseFragment dialog = RequestCourseFragment.newInstance(false, "", null, "", requestType);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    /**
     * Fetches the tutor's students and shows them in mode 5. A successful response with a null
     * body only logs and leaves the list empty. There is no progress indicator for this load.
     */
    private void loadStudents() {
        this.apiService = new ApiService(this);

        apiService.tutorApi().getStudents().enqueue(new Callback<List<Student>>() {
            @Override
            public void onFailure(Call<List<Student>> call, Throwable t) {
                Log.e("HERE", "FAILURE");
                Toast.makeText(SchoolUniversitySearchActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<List<Student>> call, Response<List<Student>> response) {
                if (response.isSuccessful()) {
                    students = response.body();

                    if (students != null) {
                        showStudents();
                    } else {
                        Log.e("HERE", "NO STUDENTS");
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(SchoolUniversitySearchActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SchoolUniversitySearchActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("HERE", "NO STUDENTS");
                }
            }
        });
    }

    /**
     * Also bound to actionIv, so the back icon and the system back key behave the same way. It
     * hides the keyboard, then closes with a sliding animation instead of calling super.
     */
    @Override
    @OnClick(R.id.actionIv)
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so that inflated layouts and strings use
        // the chosen locale.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_school_university_search);
        // Binding must come after setContentView, since the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);

        // Dispatches on the mode. Modes 0 and 1 both load curricula and universities. Mode 3 loads
        // nothing here, because setupSearch starts its first search. Modes 3 and 6 leave the
        // keyboard state unchanged.
        if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(0)) {
            searchEt.setHint(getString(R.string.search_school_curriculum));
            searchTitle.setText(getString(R.string.choose_school_curriculum));
            loadCurriculaAndUniversities();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(1)) {
            searchEt.setHint(getString(R.string.search_university));
            searchTitle.setText(getString(R.string.choose_university));
            loadCurriculaAndUniversities();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(2)) {
            searchEt.setHint(getString(R.string.search_school_grade));
            searchTitle.setText(getString(R.string.choose_school_grade));
            // The curriculum comes back from the extras by a cast. It is kept so onGradeClick can
            // pass it on to mode 4.
            selectedCurriculum = (Curriculum) getIntent().getExtras().get("SELECTED_CURRICULUM");
            loadGrades(selectedCurriculum);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(3)) {
            searchEt.setHint(getString(R.string.search_for_course));
            searchTitle.setText(getString(R.string.choose_course));
            selectedUniversity = (University) getIntent().getExtras().get("SELECTED_UNIVERSITY");
        } else if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(4)) {
            searchEt.setHint(getString(R.string.search_for_course));
            searchTitle.setText(getString(R.string.choose_course));
            selectedCurriculum = (Curriculum) getIntent().getExtras().get("SELECTED_CURRICULUM");
            selectedGrade = (Grade) getIntent().getExtras().get("SELECTED_GRADE");
            // Mode 4 needs both the curriculum and the grade objects, since their ids form the
            // request.
            loadCoursesForCurriculumGrade(selectedCurriculum, selectedGrade);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(5)) {
            searchEt.setHint(getString(R.string.search_student));
            searchTitle.setText(getString(R.string.search_student));
            long studentId = (Long) getIntent().getExtras().get("SELECTED_TUTOR");
            loadStudents();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(6)) {
            searchEt.setHint(getString(R.string.search_for_course));
            searchTitle.setText(getString(R.string.choose_course));
            universityId = getIntent().getExtras().getInt("UNIVERSITY_ID");
            // Mode 6 starts with a search whose query is two spaces, so a list appears before any
            // typing.
            loadCoursesByUniversityId(universityId);
        } else if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(7)) {
            searchEt.setHint(getString(R.string.search_for_course));
            searchTitle.setText(getString(R.string.choose_course));
            curriculumId = getIntent().getExtras().getInt("CURRICULUM_ID");
            selectedCurriculumOrGradeId = getIntent().getExtras().getInt("GRADE_ID");
            // Mode 7 loads the same curriculum-grade courses as mode 4, but from raw ids taken out
            // of int extras.
            loadCoursesByCurriculumAndGradeId(curriculumId, selectedCurriculumOrGradeId);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        getCurrentPerson();
        // setupSearch runs last because it reads fields assigned above, such as selectedUniversity
        // in mode 3.
        setupSearch();
    }

    /**
     * Records the choice and opens a new instance of this screen in mode 2 with the chosen
     * curriculum. That screen then loads its grades.
     */
    @Override
    public void onCurriculumClicked(Curriculum curriculum) {
        AnalyticsTracker.getInstance(this).trackStudentChoseCurriculum(curriculum.getName());

        Intent i = new Intent(this, SchoolUniversitySearchActivity.class);
        i.putExtra("SEARCH", 2);
        i.putExtra("SELECTED_CURRICULUM", curriculum);
        ActivityUtil.startActivity(this, i);
    }

    /**
     * Permission results reach the activity, so they are passed on to the phone prompt when one
     * was shown, and then to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (phoneFragment != null) {
            phoneFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tints the back icon on each resume, applying the dark font colour with SRC_IN.
        actionIv.setColorFilter(ContextCompat.getColor(this, R.color.dark_font), PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onDestroy() {
        // Disposes all tracked subscriptions before the activity is torn down, so their callbacks
        // no longer run against its views.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Entry point for every request link. If PhoneHelper says a phone number is needed, it shows
     * PhoneFragment, whose listener calls request afterwards. Otherwise the request dialog opens
     * at once.
     */
    @OnClick(R.id.requestTv)
    public void requestCourse() {
        if (PhoneHelper.shouldShowPhoneFragment(this)) {
            phoneFragment = new PhoneFragment();
            phoneFragment.setListener(() -> {
                SchoolUniversitySearchActivity.this.request();
            });
            phoneFragment.show(getSupportFragmentManager(), phoneFragment.getTag());

        } else
            request();
    }

    /**
     * The initial load for mode 6 is a search with a two-space query.
     */
    private void loadCoursesByUniversityId(int id) {
        searchCoursesByUniversityId(id, "  ");
    }

    // Shows the course list for a university.
    private void showCourseList(List<Course> courses, University university) {
        // Rebuilds the list with a new CourseAdapter for each result set. The university is passed
        // through to the adapter and may be a blank University in mode 6.
        searchRv.setLayoutManager(new StableLinearLayoutManager(this));

        DividerDecoration itemDecoration = new DividerDecoration(this.getResources().getDrawable(R.drawable.item_decoration));
        // The divider is added only when none is present, so repeated searches in modes 3 and 6 do
        // not stack dividers.
        if (searchRv.getItemDecorationCount() == 0) {
            searchRv.addItemDecoration(itemDecoration);
        }
        searchRv.setNestedScrollingEnabled(false);

        searchRv.setItemAnimator(new FadeInAnimator());
        universityCourseAdapter = new CourseAdapter(courses, university, this);
        universityCourseAdapter.setHasStableIds(true);
        searchRv.setAdapter(universityCourseAdapter);

        requestTv.setVisibility(View.VISIBLE);
        requestTv.setText(getString(R.string.can_t_find_your_course_send_a_request));

        // Same course request link as showCourses. The listener replaces any earlier one on
        // requestTv.
        requestTv.setOnClickListener(v -> {
            requestType = "";
            requestCourse();
            AnalyticsTracker.getInstance(getApplicationContext()).trackStudentRequestCourse();
        });
    }

    /**
     * Works out the next day, stores it, and opens SessionTypeActivity for the course. The date
     * goes out twice: as Gson JSON of the Calendar in default SharedPreferences, and as a
     * dd-MM-yyyy string in the intent.
     */
    private void openSessionType(Course course) {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);

        // Calendar.add rolls over month and year, so adding one day on the last day of a month
        // gives the first of the next month.
        calendar.add(Calendar.DATE, 1);
        // The date is formatted to dd-MM-yyyy and converted back through TimeUtil, so the stored
        // value is built from the day alone.
        selectedDate = TimeUtil.getCalendarFromDate(dateFormat.format(calendar.getTime()));

        // Store the selected date under SELECTED_DATE
        String dateStr = dateFormat.format(selectedDate.getTime());
        // Stored under SELECTED_DATE in the default shared preferences, where a later screen can
        // read it back.
        String json = selectedDate == null ? null : new Gson().toJson(selectedDate);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SchoolUniversitySearchActivity.this);
        sharedPreferences.edit().putString("SELECTED_DATE", json).apply();

        Intent i = new Intent(this, SessionTypeActivity.class);
        i.putExtra("COURSE", course);
        i.putExtra("SELECTED_DATE", dateStr);
        ActivityUtil.startActivity(this, i);

    }

    /**
     * Opens this screen in mode 4, passing on the curriculum this screen received together with
     * the chosen grade.
     */
    @Override
    public void onGradeClick(Grade grade) {
        AnalyticsTracker.getInstance(this).trackStudentChoseGrade(grade.getGradeName());

        Intent i = new Intent(this, SchoolUniversitySearchActivity.class);
        i.putExtra("SEARCH", 4);
        i.putExtra("SELECTED_CURRICULUM", selectedCurriculum);
        i.putExtra("SELECTED_GRADE", grade);
        ActivityUtil.startActivity(this, i);
    }

    /**
     * RxJava load: the request runs on the io scheduler and results are delivered on the main
     * thread. On success the grades are stored and shown. On error a retry toast appears.
     */
    private void loadGrades(Curriculum curriculum) {
        showProgress();
        ApiService apiService = new ApiService(this);
        apiService.schoolApi().getCurriculumGrades(curriculum.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        grades -> {
                            hideProgress();
                            SchoolUniversitySearchActivity.this.grades = grades;
                            showGrades();
                        },
                        error -> {
                            hideProgress();
                            Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        }
                );
    }

    /**
     * Same pattern for the courses of a curriculum and grade. The subscription is added to
     * disposables, so it is disposed in onDestroy.
     */
    private void loadCoursesForCurriculumGrade(Curriculum curriculum, Grade grade) {
        showProgress();
        ApiService apiService = new ApiService(this);
        disposables.add(apiService.schoolApi().getCurriculumGradeCourses(curriculum.getId(), grade.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        courses -> {
                            hideProgress();
                            SchoolUniversitySearchActivity.this.courses = courses;
                            showCourses();
                        },
                        error -> {
                            hideProgress();
                            Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        }
                ));
    }

    /**
     * One of the two course callbacks; both record the choice and open the session type screen.
     */
    @Override
    public void onCourseClick(Course course) {
        AnalyticsTracker.getInstance(this).trackStudentChoseCourse(course.getCourseName());
        openSessionType(course);
    }

    /**
     * Opens this screen in mode 3 with the chosen university, where its courses are searched at
     * once.
     */
    @Override
    public void onUniversityClick(University university) {
        AnalyticsTracker.getInstance(this).trackStudentChoseUniversity(university.getUniversityName());
        Intent i = new Intent(this, SchoolUniversitySearchActivity.class);
        i.putExtra("SEARCH", 3);
        i.putExtra("SELECTED_UNIVERSITY", university);
        ActivityUtil.startActivity(this, i);
    }

    /**
     * Server search for a university's courses. CompositeDisposable.remove also disposes the
     * removed subscription, so an older, slower response cannot overwrite the list from a newer
     * query.
     */
    private void searchUniversityCourses(University university, String query) {
        showProgress();
        ApiService apiService = new ApiService(this);
        if (universityCoursesDisposable != null) {
            disposables.remove(universityCoursesDisposable);
        }
        // The query is sent as given, including the single-space query used for the first load in
        // mode 3.
        universityCoursesDisposable = apiService.universityApi().getUniversityCourses(university.getId(), query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        courses -> {
                            hideProgress();
                            showCourseList(courses, university);
                        },
                        error -> {
                            hideProgress();
                            Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        }
                );
        disposables.add(universityCoursesDisposable);
    }

    /**
     * Server search by university id for mode 6. Results are shown with a blank University, since
     * only the id is known here.
     */
    private void searchCoursesByUniversityId(int universityId, String query) {
        showProgress();
        ApiService apiService = new ApiService(this);
        disposables.add(apiService.universityApi().getUniversityCourses(universityId, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        courses -> {
                            hideProgress();
                            showCourseList(courses, new University());
                        },
                        error -> {
                            hideProgress();
                            Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        }
                ));
    }

    /**
     * Course load for mode 7. It calls the same school endpoint as mode 4 and shows the result
     * with showCourses, so the local filter applies.
     */
    private void loadCoursesByCurriculumAndGradeId(int curriculumId, int gradeId) {
        showProgress();
        ApiService apiService = new ApiService(this);
        disposables.add(apiService.schoolApi().getCurriculumGradeCourses(curriculumId, gradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        courses -> {
                            hideProgress();
                            SchoolUniversitySearchActivity.this.courses = courses;
                            showCourses();
                        },
                        error -> {
                            hideProgress();
                            Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        }
                ));
    }

    /**
     * The second course callback, with the same effect as onCourseClick.
     */
    @Override
    public void onCourseClick2(Course course) {
        AnalyticsTracker.getInstance(this).trackStudentChoseCourse(course.getCourseName());
        openSessionType(course);
    }

    /**
     * Returns the chosen student to the caller as SELECTED_STUDENT with RESULT_OK, then closes.
     * This is useful only when mode 5 was started for a result.
     */
    @Override
    public void onStudentClick(Student student) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SELECTED_STUDENT", student);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
