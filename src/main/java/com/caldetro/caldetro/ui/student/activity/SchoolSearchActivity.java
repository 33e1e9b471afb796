/*
 * Lets a user pick a course from a school curriculum and grade or from a university, or pick a
 * student, depending on how the activity was started. onCreate reads either the integer "SEARCH"
 * extra (0, 1, 5, 6, 7) or one of the FROM_SCHOOL_SEARCH, FROM_UNI_SEARCH and FROM_REGISTRATION
 * flags, loads the stored person profile, and routes to an apply or search method. Those methods
 * fetch lists through ApiService and install an adapter in searchRv. The bottom-sheet pickers
 * report back through onSelected and onUniversitySelected, which reload the list. A chosen course
 * is either returned as the activity result or passed to SessionTypeActivity, and pending RxJava
 * subscriptions are cleared in onDestroy.
 */
package com.caldetro.caldetro.ui.student.activity;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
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
import androidx.core.view.ViewCompat;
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
import com.caldetro.caldetro.ui.adapter.CourseResultsAdapter;
import com.caldetro.caldetro.ui.adapter.UniversityCourseAdapter;
import com.caldetro.caldetro.ui.adapter.StudentSearchAdapter;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.booking.fragment.PhoneFragment;
import com.caldetro.caldetro.ui.student.fragment.RequestCourseFragment;
import com.caldetro.caldetro.ui.student.fragment.SchoolBottomSheetFragment;
import com.caldetro.caldetro.ui.student.fragment.UniversityBottomSheetFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;


import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click callbacks of the three adapters and the selection callbacks of the two
 * bottom sheets, so every user choice comes back into this activity. The fields curriculum, grade,
 * university and person are written by several of these paths and read by later ones.
 */
public class SchoolSearchActivity extends AppCompatActivity
        implements UniversityCourseAdapter.CourseClickListener, StudentSearchAdapter.OnStudentClickListener,
                CourseResultsAdapter.CourseSelectListener, SchoolBottomSheetFragment.SelectionListener, UniversityBottomSheetFragment.UniversitySelectionListener {
    private StudentSearchAdapter studentAdapter;
    private UniversityCourseAdapter universityCourseAdapter;
    @BindView(R.id.changeUniBtn)
    TextView changeUniBtn;
    private CourseResultsAdapter courseAdapter;
    /**
     * Set in onCreate from the FROM_SCHOOL_SEARCH extra. onCourseSelected and showCourses read it
     * to decide whether a pick is returned to the caller or shown as a school list.
     */
    private boolean fromSchoolSearch = false;
    /**
     * Set from FROM_UNI_SEARCH. onCourseClick reads it to return the course as a result instead of
     * opening SessionTypeActivity, and showCourses reads it to choose the university list.
     */
    private boolean fromUniSearch = false;
    /**
     * Set from FROM_REGISTRATION. onCourseSelected then returns the chosen course instead of
     * starting a booking.
     */
    private boolean fromRegistration = false;
    private Person person;
    /**
     * Holds the last curriculum course list loaded from the server. openSessionType forwards it to
     * the next screen, or an empty list if nothing has loaded yet.
     */
    private List<Course> curriculumCourses;
    private List<Student> students;
    private Curriculum curriculum;
    /**
     * Ids read in mode 7 and passed to applyRegistrationInfo.
     */
    private int curriculumId;
    private Grade grade;
    private int gradeId;
    /**
     * Read in mode 6. The IME search action reuses it to search the same university again with the
     * typed text.
     */
    private int universityId;

    @BindView(R.id.searchEt)
    EditText searchEt;

    @BindView(R.id.root)
    CoordinatorLayout rootLayout;

    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.changeTv)
    TextView changeTv;

    @BindView(R.id.gradeTv)
    TextView gradeTv;

    private ProgressBarHelper progressBarHelper;

    private Calendar selectedDate;

    @BindView(R.id.searchRv)
    RecyclerView searchRv;
    @BindView(R.id.requestTv)
    TextView requestTv;
    @BindView(R.id.actionIv)
    ImageView actionIv;

    /**
     * Course lists received from the intent in the FROM_SCHOOL_SEARCH and FROM_UNI_SEARCH modes.
     */
    private ArrayList<Course> courseList, uniCourseList;

    /**
     * university is the current selection, used for searches and forwarded to SessionTypeActivity.
     * savedUniversity holds the STUDENT_UNIVERSITY extra from mode 1.
     */
    private University university, savedUniversity;

    private PhoneFragment phoneFragment;

    /**
     * Last argument of RequestCourseFragment.newInstance. Each request button resets it to ""
     * before showing the dialog.
     */
    private String pendingRequestName;
    /**
     * Last university course list from the server, forwarded by openSessionType on the university
     * path.
     */
    private List<Course> uniCourses;
    private ApiService apiService;
    /**
     * Collects every RxJava subscription started here so that onDestroy can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Curriculum and grade from the mode 0 extras. applyCurriculumInfo loads courses only when
     * both are present.
     */
    private Curriculum savedCurriculum;
    private Grade savedGrade;

    @BindView(R.id.searchTitle)
    TextView searchTitle;

    @BindView(R.id.emptyState)
    View emptyState;

    /**
     * Fetches the students list asynchronously with a Retrofit callback, not RxJava, and stores
     * the ApiService in the field.
     */
    private void loadStudents() {
        apiService = new ApiService(this);
        Call<List<Student>> studentCall = apiService.tutorApi().getStudents();
        studentCall.enqueue(new Callback<List<Student>>() {
            @Override
            public void onResponse(Call<List<Student>> call, Response<List<Student>> response) {
                // A successful response with a non-null body replaces students and builds the
                // list. A null body only logs.
                if (response.isSuccessful()) {
                    students = response.body();
                    if (students != null) {
                        showStudentList();
                    } else {
                        Log.e("HERE","NO STUDENTS");
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // Reads the error body as JSON and shows its "message" value. If
                            // parsing throws JSONException, the stack trace is printed and no
                            // toast appears.
                            JSONObject obj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(SchoolSearchActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SchoolSearchActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("HERE","NO STUDENTS");
                }
            }

            @Override
            public void onFailure(Call<List<Student>> call, Throwable t) {
                // Network failures are logged and the user is asked to retry.
                Log.e("HERE","FAILURE");
                Toast.makeText(SchoolSearchActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the person field, not a local value. If the cached profile is missing, the api-side
     * StudentRepository is asked to refresh and the storage repository is read once more. If that
     * read still finds nothing, person keeps whatever value it had before, which is null on first
     * use. Callers such as showSchoolPickerIfReady depend on the field being updated as a side
     * effect.
     */
    private Person loadPerson(){
        StudentRepository studentRepository = new StudentRepository(this);
        Student student = studentRepository.getStudentProfile();
        if(student == null){
            new com.caldetro.caldetro.api.service.StudentRepository(this).refreshStudentProfile();
            Student refreshedStudent = new StudentRepository(this).getStudentProfile();
            if(refreshedStudent != null){
                person = refreshedStudent.getPerson();
            }
        } else {
            person = student.getPerson();
        }
        return person;
    }

    /**
     * Wires the IME search key and live typing. Both dispatch on the same "SEARCH" extra, but they
     * cover different modes.
     */
    private void setupSearch() {

        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // The equals checks compare against boxed Integer values, so they match only when the
            // extra was stored as an int.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("SEARCH") != null) {
                // Modes 0 and 7 filter the already loaded course adapter locally. Mode 1 asks the
                // server again with the current university, and mode 5 filters students.
                if(getIntent().getExtras().get("SEARCH").equals(0)){
                    if(courseAdapter != null){
                        courseAdapter.filter(searchEt.getText().toString());
                    }
                    KeyboardUtil.hideKeyboard(SchoolSearchActivity.this);
                } else if(getIntent().getExtras().get("SEARCH").equals(1)){
                    searchUniversityCourses(university, searchEt.getText().toString());
                    KeyboardUtil.hideKeyboard(SchoolSearchActivity.this);
                } else if(getIntent().getExtras().get("SEARCH").equals(5)){
                    if(studentAdapter != null){
                        studentAdapter.filter(searchEt.getText().toString());
                    }
                    KeyboardUtil.hideKeyboard(SchoolSearchActivity.this);
                } else if(getIntent().getExtras().get("SEARCH").equals(6)){
                    // Mode 6 sends a server search only for non-empty text and keeps the keyboard
                    // open otherwise.
                    if(!TextUtils.isEmpty(searchEt.getText().toString())) {
                        searchUniversityCoursesById(universityId, searchEt.getText().toString());
                        KeyboardUtil.hideKeyboard(SchoolSearchActivity.this);
                    }
                } else if(getIntent().getExtras().get("SEARCH").equals(7)){
                    if(courseAdapter != null){
                        courseAdapter.filter(searchEt.getText().toString());
                    }
                    KeyboardUtil.hideKeyboard(SchoolSearchActivity.this);
                }
            }

            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs after the filter.
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Expects the intent to carry extras, because Objects.requireNonNull throws if
                // getExtras() is null.
                if (getIntent() != null && Objects.requireNonNull(getIntent().getExtras()).get("SEARCH") != null) {
                    String text = s.toString().trim();
                    // Filters only after at least two non-blank characters after trimming. For
                    // example "a" or " a " is ignored, while "ab" filters. Clearing the field does
                    // not refilter, so the last filtered list stays visible.
                    if(!TextUtils.isEmpty(text) && text.length() > 1){
                        // Only modes 0, 1 and 5 react to typing. Modes 6 and 7 update only on the
                        // IME search action.
                        if (Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(0 )) {
                            if (courseAdapter != null) {
                                courseAdapter.filter(text);
                            }
                        } else if(Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(1)){
                            if (universityCourseAdapter != null) {
                                universityCourseAdapter.filter(text);
                            }
                        } else if(Objects.requireNonNull(getIntent().getExtras().get("SEARCH")).equals(5) && s != null) {
                            if (studentAdapter != null) {
                                studentAdapter.filter(text);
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
     * Builds the student list, with stable ids so FadeInAnimator can animate item changes.
     */
    private void showStudentList() {
        searchRv.setLayoutManager(new StableLinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));
        searchRv.addItemDecoration(itemDecoration);
        // Nested scrolling is turned off so that the surrounding NestedScrollView handles
        // scrolling instead of the RecyclerView.
        ViewCompat.setNestedScrollingEnabled(searchRv, false);
        searchRv.setItemAnimator(new FadeInAnimator());
        studentAdapter = new StudentSearchAdapter(students, this);
        studentAdapter.setHasStableIds(true);
        searchRv.setAdapter(studentAdapter);

        // The course-request link has no use in student search, so it is hidden here.
        requestTv.setVisibility(View.GONE);

    }

    /**
     * Unlike loadPerson, this never refreshes and never touches the field. It returns null when no
     * profile is stored.
     */
    private Person readStoredPerson(){
        StudentRepository studentRepository = new StudentRepository(this);
        Student student = studentRepository.getStudentProfile();
        return student == null ? null : student.getPerson();
    }

    /**
     * The helper is created lazily from the ViewStub. Both showProgress and hideProgress create
     * it, so hide works even if show never ran.
     */
    private void showProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub);
        }
        progressBarHelper.show();
    }

    private void hideProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub);
        }
        progressBarHelper.hide();
    }

    /**
     * Installs CourseResultsAdapter, whose clicks arrive in onCourseSelected. Each call adds
     * another divider decoration to searchRv.
     */
    private void showCourseList(List<Course> courses) {

        searchRv.setLayoutManager(new StableLinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));
        searchRv.addItemDecoration(itemDecoration);
        ViewCompat.setNestedScrollingEnabled(searchRv, false);
        searchRv.setItemAnimator(new FadeInAnimator());
        courseAdapter = new CourseResultsAdapter(courses, this);
        courseAdapter.setHasStableIds(true);
        searchRv.setAdapter(courseAdapter);

        requestTv.setVisibility(View.VISIBLE);
        requestTv.setText(getString(R.string.can_t_find_your_course_send_a_request));
        // The link opens the course-request dialog with an empty pending name and records the
        // request with analytics.
        requestTv.setOnClickListener(v -> {
            pendingRequestName = "";
            request();
            AnalyticsTracker.getInstance(getApplicationContext()).trackStudentRequestCourse();
        });

    }
    /**
     * Shows the dialog through the support fragment manager, with pendingRequestName as the last
     * argument.
     */
    private void request() {

        RequestCourseFragment requestCourseFragment = RequestCourseFragment.newInstance(false, "", null, "", pendingRequestName);
        requestCourseFragment.show(getSupportFragmentManager(), requestCourseFragment.getTag());

    }
    /**
     * Resets the header to the placeholder prompt built from the select-grade and curriculum
     * strings. It then opens the school sheet with no arguments, and its choice comes back through
     * onSelected.
     */
    public void showSchoolPicker(){
        gradeTv.setText(String.format(getString(R.string.education_search), getString(R.string.school_select_grade), getString(R.string.curriculum)));
        searchEt.setHint(getString(R.string.search_for_course));
        searchTitle.setText(getString(R.string.choose_course));

        SchoolBottomSheetFragment schoolBottomSheetFragment = new SchoolBottomSheetFragment();
        schoolBottomSheetFragment.show(getSupportFragmentManager(), "SchoolBottomSheet");
    }

    /**
     * Passes the current university, which may be null, so the sheet can show it as selected. The
     * choice comes back through onUniversitySelected.
     */
    public void showUniversityPicker(){
        Bundle extras = new Bundle();
        extras.putParcelable("SELECTED_UNIVERSITY", this.university);
        UniversityBottomSheetFragment universityBottomSheetFragment = new UniversityBottomSheetFragment();
        universityBottomSheetFragment.setArguments(extras);
        universityBottomSheetFragment.show(getSupportFragmentManager(), "UniversityBottomSheet");
    }

    /**
     * Used when no university is known. It sets the header prompt and opens the sheet without
     * arguments.
     */
    public void promptUniversitySelection(){
        gradeTv.setText(getString(R.string.select_university));
        searchEt.setHint(getString(R.string.search_for_course));
        searchTitle.setText(getString(R.string.choose_course));

        UniversityBottomSheetFragment universityBottomSheetFragment = new UniversityBottomSheetFragment();
        universityBottomSheetFragment.show(getSupportFragmentManager(), "UniversityBottomSheet");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.backIv)
    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after the language is applied.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_school_search);

        // Must run before any bound view is used, because all @BindView fields are null until
        // then.
        ButterKnife.bind(this);

        // SEARCH checks come first. A SEARCH value outside 0, 1, 5, 6 and 7 falls through to the
        // FROM_* checks. Mode 0 uses school courses for the student's saved curriculum and grade.
        if(getIntent().getExtras() != null && getIntent().getExtras().get("SEARCH") != null && getIntent().getExtras().get("SEARCH").equals(0)) {
            if(getIntent().getParcelableExtra("STUDENT_CURRICULUM") != null){
                savedCurriculum = getIntent().getParcelableExtra("STUDENT_CURRICULUM");
            }
            if(getIntent().getParcelableExtra("STUDENT_GRADE") != null){
                savedGrade = getIntent().getParcelableExtra("STUDENT_GRADE");
            }
            applyCurriculumInfo(loadPerson());
        } else if(getIntent().getExtras() != null && getIntent().getExtras().get("SEARCH") != null && getIntent().getExtras().get("SEARCH").equals(1)) {
            if(getIntent().getParcelableExtra("STUDENT_UNIVERSITY") != null){
                savedUniversity = getIntent().getParcelableExtra("STUDENT_UNIVERSITY");
            }
            applyAttendedUniversity(loadPerson());
        } else if(getIntent().getExtras() != null && getIntent().getExtras().get("SEARCH") != null && getIntent().getExtras().get("SEARCH").equals(5)) {
            searchEt.setHint(getString(R.string.search_student));
            searchTitle.setText(getString(R.string.search_student));

            long tutorId = (Long) getIntent().getExtras().get("SELECTED_TUTOR");

            loadStudents();

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        } else if(getIntent().getExtras() != null && getIntent().getExtras().get("SEARCH") != null && getIntent().getExtras().get("SEARCH").equals(6)) {
            universityId = getIntent().getExtras().getInt("UNIVERSITY_ID");

            applyUniversityInfo(loadPerson(), universityId);

        } else if(getIntent().getExtras() != null && getIntent().getExtras().get("SEARCH") != null && getIntent().getExtras().get("SEARCH").equals(7)) {
            curriculumId = getIntent().getExtras().getInt("CURRICULUM_ID");
            gradeId = getIntent().getExtras().getInt("GRADE_ID");

            applyRegistrationInfo(loadPerson(), curriculumId, gradeId);

        } else if(getIntent().getExtras() != null && getIntent().hasExtra("FROM_SCHOOL_SEARCH")){
            fromSchoolSearch = getIntent().getBooleanExtra("FROM_SCHOOL_SEARCH", false);
            courseList = getIntent().getParcelableArrayListExtra("LIST_COURSE");
            curriculum = getIntent().getParcelableExtra("CURRICULUM");
            grade = getIntent().getParcelableExtra("GRADE");
            showCourses(courseList);
        } else if(getIntent().getExtras() != null && getIntent().hasExtra("FROM_UNI_SEARCH")){
            fromUniSearch = getIntent().getBooleanExtra("FROM_UNI_SEARCH", false);
            uniCourseList = getIntent().getParcelableArrayListExtra("LIST_UNI_COURSE");
            university = getIntent().getParcelableExtra("UNIVERSITY");

            showCourses(uniCourseList);
        } else if(getIntent().getExtras() != null && getIntent().hasExtra("FROM_REGISTRATION")){
            fromRegistration = getIntent().getBooleanExtra("FROM_REGISTRATION", false);
            curriculum = getIntent().getParcelableExtra("CURRICULUM");
            grade = getIntent().getParcelableExtra("GRADE");
            applyRegistrationInfo(loadPerson(), curriculum.getId(), grade.getId());
        }

        // After routing, the person field is replaced with the stored profile without a refresh.
        // It becomes null if none is stored, even if loadPerson had kept an earlier value.
        person = readStoredPerson();

        // Listeners are attached after routing, so text changes made during setup do not trigger
        // filtering.
        setupSearch();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to the phone fragment when one is held, then to the default
        // handling.
        if(phoneFragment != null){
            phoneFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tints the action icon with the dark font colour on every resume.
        actionIv.setColorFilter(ContextCompat.getColor(this, R.color.dark_font), PorterDuff.Mode.SRC_IN);

    }

    @Override
    protected void onDestroy() {
        // clear() disposes all pending requests so their callbacks do not touch views after
        // destruction, and it leaves the container reusable.
        disposables.clear();
        super.onDestroy();
    }

    @OnClick(R.id.changeTv)
    public void openEditEducation() {
        // School contexts (SEARCH 0 or 7, FROM_SCHOOL_SEARCH, FROM_REGISTRATION) open the school
        // picker. University contexts (SEARCH 1 or 6, FROM_UNI_SEARCH) open the university picker.
        // Mode 5 and any other case do nothing.
        if((getIntent().hasExtra("SEARCH") && (Objects.equals(Objects.requireNonNull(getIntent().getExtras()).get("SEARCH"), 0) || Objects.equals(getIntent().getExtras().get("SEARCH"),  7))) || getIntent().hasExtra("FROM_SCHOOL_SEARCH")|| getIntent().hasExtra("FROM_REGISTRATION")) {
            AnalyticsTracker.getInstance(this).trackChooseCourseType("SCHOOL");
            showSchoolPickerIfReady();
        } else if((getIntent().hasExtra("SEARCH") && (Objects.equals(Objects.requireNonNull(getIntent().getExtras()).get("SEARCH"), 1) || Objects.equals(getIntent().getExtras().get("SEARCH"),  6))) || getIntent().hasExtra("FROM_UNI_SEARCH")) {
            AnalyticsTracker.getInstance(this).trackChooseCourseType("UNIVERSITY");
            showUniversityPicker();
        }
    }

    @OnClick(R.id.changeUniBtn)
    public void openEditEducationUniversity(){
        AnalyticsTracker.getInstance(this).trackChooseCourseType("UNIVERSITY");
        showUniversityPicker();
    }

    /**
     * Calls loadPerson first, which also refreshes the person field. Because loadPerson returns
     * that field, the later person.getCurriculum() calls run only when person is non-null. With a
     * complete profile, the sheet gets the school name plus the current curriculum and grade
     * fields, which can be null if nothing has loaded yet.
     */
    public void showSchoolPickerIfReady(){
        if(loadPerson() == null || person.getCurriculum() == null || person.getGrade() == null){
            showSchoolPicker();
        } else {
            Bundle extras = new Bundle();
            if (person.getAttendedSchool() != null) {
                extras.putString("SELECTED_SCHOOL", person.getAttendedSchool());
            }
            extras.putParcelable("SELECTED_CURRICULUM", curriculum);
            extras.putParcelable("SELECTED_GRADE", grade);
            SchoolBottomSheetFragment schoolBottomSheetFragment = new SchoolBottomSheetFragment();
            schoolBottomSheetFragment.setArguments(extras);
            schoolBottomSheetFragment.show(getSupportFragmentManager(), "SchoolBottomSheet");
        }
    }

    /**
     * Ids are read on the calling thread, the request runs on the io scheduler, and results arrive
     * on the main thread. Both outcomes hide the progress bar.
     */
    private void loadCurriculumCourses(Curriculum selectedCurriculum, Grade selectedGrade) {
        showProgress();
        ApiService apiService = new ApiService(this);
        disposables.add(apiService.schoolApi()
                .getCurriculumGradeCourses(selectedCurriculum.getId(), selectedGrade.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            hideProgress();
                            // Stored so that openSessionType can forward the full list, not just
                            // the chosen course.
                            curriculumCourses = list;
                            showCourseList(list);
                        },
                        throwable -> {
                            hideProgress();
                            Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        }));
    }

    /**
     * Called by CourseResultsAdapter. When started for a school search or a registration, the
     * chosen course is returned to the caller under "COURSE" and the activity finishes. Otherwise
     * the choice is tracked and the booking flow starts on the school path.
     */
    @Override
    public void onCourseSelected(Course course) {
        if(fromSchoolSearch){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("COURSE", course);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if(fromRegistration){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("COURSE", course);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            AnalyticsTracker.getInstance(this).trackStudentChoseCourse(course.getCourseName());
            openSessionType(course, true);
        }
    }

    /**
     * Handles only the FROM_SCHOOL_SEARCH and FROM_UNI_SEARCH flags. In the school case it needs
     * the grade and curriculum from the intent for the header.
     */
    private void showCourses(ArrayList<Course> courses) {
        searchEt.setHint(getString(R.string.search_for_course));
        searchTitle.setText(getString(R.string.choose_course));

        if(fromSchoolSearch){
            gradeTv.setText(String.format(getString(R.string.education_search), grade.getGradeName(), curriculum.getName()));
            showCourseList(courses);
        } else if(fromUniSearch){
            gradeTv.setText(university.getUniversityName());
            showUniversityCourses(courses, university);
        }
    }

    /**
     * Visibility is reset first, so a previous empty result does not hide new rows. The divider is
     * added only when searchRv has none, so repeated searches do not stack dividers.
     */
    private void showUniversityCourses(List<Course> courses, University university){
        searchRv.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
        searchRv.setLayoutManager(new StableLinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));
        if (searchRv.getItemDecorationCount() == 0) {
            searchRv.addItemDecoration(itemDecoration);
        }
        ViewCompat.setNestedScrollingEnabled(searchRv, false);
        searchRv.setItemAnimator(new FadeInAnimator());
        // The adapter gets the university as well as the courses, and its clicks arrive in
        // onCourseClick.
        universityCourseAdapter = new UniversityCourseAdapter(courses, university, this);
        universityCourseAdapter.setHasStableIds(true);
        searchRv.setAdapter(universityCourseAdapter);

        requestTv.setVisibility(View.VISIBLE);
        requestTv.setText(getString(R.string.can_t_find_your_course_send_a_request));
        requestTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingRequestName = "";
                request();
                AnalyticsTracker.getInstance(getApplicationContext()).trackStudentRequestCourse();
            }
        });

        // An empty result swaps the list for the empty-state view. For example, if the server
        // returns [], searchRv becomes GONE and emptyState becomes VISIBLE.
        if(courses.size() == 0){
            searchRv.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        }
    }

    private void applyAttendedUniversity(Person person){
        // Needs both the profile's attended-university name and the STUDENT_UNIVERSITY extra. The
        // header shows the profile's name, while the search uses the id and name copied from the
        // extra into a new University.
        if(person.getAttendedUniversity() != null && savedUniversity != null){
            gradeTv.setText(person.getAttendedUniversity());
            searchEt.setHint(getString(R.string.search_for_course));
            searchTitle.setText(getString(R.string.choose_course));

            university = new University();
            university.setId(savedUniversity.getId());
            university.setUniversityName(savedUniversity.getUniversityName());
            searchUniversityCourses(university, searchEt.getText().toString());
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            promptUniversitySelection();
        }
    }

    @Override
    public void onUniversitySelected(University university) {
        this.university = university;
        gradeTv.setText(university.getUniversityName());
        searchUniversityCourses(university, searchEt.getText().toString());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * A null university causes no request and only a toast asking for a selection.
     */
    private void searchUniversityCourses(University university, String searchFor) {
        if(university != null) {
            // An empty query is replaced by a single space, so the request always carries a
            // non-empty query, for example "" becomes " ".
            if(TextUtils.isEmpty(searchFor)){
                searchFor = " ";
            }
            showProgress();
            ApiService apiService = new ApiService(this);
            disposables.add(apiService.universityApi()
                    .getUniversityCourses(university.getId(), searchFor)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            list -> {
                                hideProgress();
                                uniCourses = list;
                                showUniversityCourses(list, university);
                            },
                            throwable -> {
                                hideProgress();
                                Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                            }));
        } else {
            Toast.makeText(this, R.string.select_your_university, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same request as searchUniversityCourses, but with only an id. The adapter gets an empty
     * University, and the university field is not updated.
     */
    private void searchUniversityCoursesById(int universityId, String searchFor) {
        if(TextUtils.isEmpty(searchFor)){
            searchFor = " ";
        }
        showProgress();
        ApiService apiService = new ApiService(this);
        disposables.add(apiService.universityApi()
                .getUniversityCourses(universityId, searchFor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            hideProgress();
                            uniCourses = list;
                            showUniversityCourses(list, new University());
                        },
                        throwable -> {
                            hideProgress();
                            Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        }));

    }

    /**
     * Id-based form of loadCurriculumCourses. The grade parameter is a grade id.
     */
    private void loadCurriculumCoursesById(int curriculumId, int grade) {
        showProgress();
        ApiService apiService = new ApiService(this);
        disposables.add(apiService.schoolApi()
                .getCurriculumGradeCourses(curriculumId, grade)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            hideProgress();
                            curriculumCourses = list;
                            showCourseList(list);
                        },
                        throwable -> {
                            hideProgress();
                            Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        }));
    }

    /**
     * Called by UniversityCourseAdapter. With FROM_UNI_SEARCH the course is returned to the
     * caller. Otherwise the booking flow starts on the university path.
     */
    @Override
    public void onCourseClick(Course course) {
        if(fromUniSearch){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("COURSE", course);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            AnalyticsTracker.getInstance(this).trackStudentChoseCourse(course.getCourseName());
            openSessionType(course, false);
        }
    }

    private void openSessionType(Course course, Boolean fromSchoolSearch){
        final DateFormat desiredFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves the calendar unchanged. The next add moves it to the day after
        // the current day.
        cal.add(Calendar.DATE, 0);
        // Default the selected date to tomorrow
        cal.add(Calendar.DATE, 1);

        // The date is formatted as dd-MM-yyyy and given to TimeUtil, so the resulting calendar is
        // built only from day, month and year.
        selectedDate = TimeUtil.getCalendarFromDate(desiredFormat.format(cal.getTime()));
        String selectedTimeStamp = desiredFormat.format(selectedDate.getTime());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Gson serializes the Calendar to JSON and stores it under SELECTED_DATE in default
        // preferences. The same date also travels as a dd-MM-yyyy string extra.
        String jsonSelectedDate = (selectedDate == null) ? null : new Gson().toJson(selectedDate);
        preferences.edit().putString("SELECTED_DATE", jsonSelectedDate).apply();

        Intent intent = new Intent(this, SessionTypeActivity.class);

        // Each path sends the same keys that onCreate reads for FROM_SCHOOL_SEARCH or
        // FROM_UNI_SEARCH. A list that never loaded is replaced by an empty one, and the cast
        // requires the stored list to be an ArrayList.
        if(fromSchoolSearch){
            if(curriculumCourses == null){
                curriculumCourses = new ArrayList<>();
            }
            intent.putExtra("FROM_SCHOOL_SEARCH", true);
            intent.putParcelableArrayListExtra("LIST_COURSE" ,(ArrayList<Course>) curriculumCourses);
            intent.putExtra("CURRICULUM",  curriculum);
            intent.putExtra("GRADE", grade);
        } else {
            if(uniCourses == null){
                uniCourses = new ArrayList<>();
            }
            intent.putExtra("FROM_UNI_SEARCH", true);
            intent.putParcelableArrayListExtra("LIST_UNI_COURSE" ,(ArrayList<Course>) uniCourses);
            intent.putExtra("UNIVERSITY",  this.university);
        }

        intent.putExtra("COURSE", course);
        intent.putExtra("SELECTED_DATE", selectedTimeStamp);

        // Starts the next screen without finishing this one.
        ActivityUtil.startActivity(this, intent);
    }

    @Override
    public void onStudentClick(Student student) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SELECTED_STUDENT", student);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * The parameters are ids. The header uses the profile's own grade and curriculum values, while
     * the request uses the passed ids.
     */
    private void applyRegistrationInfo(Person person, int savedCurriculum, int savedGrade) {
        searchEt.setHint(getString(R.string.search_for_course));
        searchTitle.setText(getString(R.string.choose_course));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        if (person.getCurriculum() != null && person.getGrade() != null) {
            gradeTv.setText(String.format(getString(R.string.education_search), person.getGrade(), person.getCurriculum()));
            // New curriculum and grade objects are built only when none exist. In
            // FROM_REGISTRATION the objects from the intent are kept, and in mode 7 they are built
            // from the ids and the profile names.
            if(curriculum == null){
                curriculum = new Curriculum(savedCurriculum, person.getCurriculum());
                grade = new Grade();
                grade.setId(savedGrade);
                grade.setGradeName(person.getGrade());
            }
            loadCurriculumCoursesById(savedCurriculum, savedGrade);

        } else {
            showSchoolPicker();
        }
    }

    /**
     * The check reads the person field, which loadPerson set just before this call when a profile
     * was found. The header shows the parameter's university name.
     */
    private void applyUniversityInfo(Person person, int universityId){
        searchEt.setHint(getString(R.string.search_for_course));
        searchTitle.setText(getString(R.string.choose_course));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (this.person.getAttendedUniversity() != null) {
            gradeTv.setText(person.getAttendedUniversity());
            // Searches with a two-space query, which searchUniversityCoursesById passes through
            // unchanged because it is not empty.
            searchUniversityCoursesById(universityId, "  ");
        } else {
            promptUniversitySelection();
        }
    }

    /**
     * Works only from the saved curriculum and grade extras. It copies their id and name into new
     * objects held in the fields, so later pickers and openSessionType see them. Without both
     * extras it opens the school picker.
     */
    private void applyCurriculumInfo(Person person){
        if (savedCurriculum != null && savedGrade != null) {
            gradeTv.setText(String.format(getString(R.string.education_search), savedGrade.getGradeName(), savedCurriculum.getName()));
            searchEt.setHint(getString(R.string.search_for_course));
            searchTitle.setText(getString(R.string.choose_course));

            curriculum = new Curriculum(savedCurriculum.getId(), savedCurriculum.getName());
            grade = new Grade();
            grade.setId(savedGrade.getId());
            grade.setGradeName(savedGrade.getGradeName());

            loadCurriculumCourses(curriculum, grade);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            showSchoolPicker();
        }
    }

    @Override
    public void onSelected(Curriculum selectedCurriculum, Grade selectedGrade) {
        this.curriculum = selectedCurriculum;
        this.grade = selectedGrade;
        gradeTv.setText(String.format(getString(R.string.education_search), selectedGrade.gradeName, selectedCurriculum.getName()));
        loadCurriculumCourses(selectedCurriculum, selectedGrade);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
