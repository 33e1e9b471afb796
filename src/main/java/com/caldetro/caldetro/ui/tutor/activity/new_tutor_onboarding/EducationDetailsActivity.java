/*
 * Runs the tutor education screen, where a tutor keeps two saved lists on the server: university
 * degrees and school entries. onCreate binds the views and builds two horizontal lists of
 * TutorAddedCourses rows, then fetches both saved lists in the background. Each picker
 * (university, degree, major, dates, school, curriculum, grade) stores a selection in a field. The
 * two add buttons check those fields and post one new entry. After a successful add or delete, the
 * response list replaces the local degree list, the mirrored rows are rebuilt and the adapter is
 * refreshed. A full-screen overlay blocks input during the first loads, and isUniversityMode
 * decides which section is cleared or edited.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Degree;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.Major;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.School;
import com.caldetro.caldetro.api.model.SchoolDegree;
import com.caldetro.caldetro.api.model.TutorAddedCourses;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.model.UniversityDegree;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.TutorAddedCoursesAdapter;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements the adapter's remove callback through onRemoveClick. The lambdas built in setupLists
 * set isUniversityMode and then call onRemoveClick directly, so that flag always matches the list
 * the tapped row came from.
 */
public class EducationDetailsActivity extends AppCompatActivity implements TutorAddedCoursesAdapter.OnCourseRemoveListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and stay null until then, so
     * any method that touches them must run after that call.
     */
    @BindView(R.id.addSchoolTV)
    TextView addSchoolTV;
    @BindView(R.id.addUniTV)
    TextView addUniTV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.curriculumTV)
    TextView curriculumTV;
    @BindView(R.id.degreeTV)
    TextView degreeTV;
    @BindView(R.id.fieldOfStudyTV)
    TextView fieldOfStudyTV;
    @BindView(R.id.fromTV)
    TextView fromTV;
    @BindView(R.id.gradeTV)
    TextView gradeTV;
    @BindView(R.id.schoolDownTV)
    TextView schoolDownTV;
    /**
     * schoolLL and universityLL are the expandable input sections; the up and down arrow views
     * show and hide them.
     */
    @BindView(R.id.schoolLL)
    LinearLayout schoolLL;
    @BindView(R.id.schoolNameTV)
    TextView schoolNameTV;
    @BindView(R.id.schoolUpTV)
    TextView schoolUpTV;
    @BindView(R.id.toTV)
    TextView toTV;
    @BindView(R.id.universityDownTV)
    TextView universityDownTV;
    @BindView(R.id.universityLL)
    LinearLayout universityLL;
    @BindView(R.id.universityNameTV)
    TextView universityNameTV;
    @BindView(R.id.universityUpTV)
    TextView universityUpTV;
    @BindView(R.id.universitiesRV)
    RecyclerView universitiesRV;
    @BindView(R.id.schoolsRV)
    RecyclerView schoolsRV;
    @BindView(R.id.toolbarLayout)
    AppBarLayout toolbarLayout;
    /**
     * Overlay that showLoading and hideLoading toggle to block touches while the saved lists load.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    /**
     * Holds the degree chooser so its item-click lambda can dismiss it. A new dialog replaces it
     * on every tap of degreeTV.
     */
    private AlertDialog dialog;
    /**
     * Passed as the source when a university request is tracked in analytics; nothing in this
     * class assigns it again.
     */
    private String mode = "EDIT";
    /**
     * Date state for the university range. initCalendars assigns both, the two date pickers change
     * them in place, and their millisecond values go into each new UniversityDegree.
     */
    private Calendar fromCalendar, toCalendar;
    /**
     * Current picker selections. A null value means nothing is chosen, and the add buttons report
     * each null one as a missing field.
     */
    private University university;
    private Major major;
    private School school;
    private Curriculum curriculum;
    /**
     * Set to null again when a different curriculum is chosen from the cached list, because grades
     * are loaded per curriculum.
     */
    private Grade grade;
    // Section (university or school) last added to; decides which list a remove click targets
    private boolean isUniversityMode = true;
    /**
     * Last list fetched for each picker. OnClickCurriculum reuses curricula once it is filled;
     * universities, majors, schools and grades are fetched again on every tap and overwritten.
     */
    private ArrayList<University> universities = new ArrayList<>();
    private ArrayList<Major> majors = new ArrayList<>();
    private ArrayList<School> schools = new ArrayList<>();
    private ArrayList<Curriculum> curricula = new ArrayList<>();
    private ArrayList<Grade> grades = new ArrayList<>();
    /**
     * Server code of the chosen degree (BACHELOR, MASTERS or PHD), set by the degree dialog and
     * reset to null by clearFields.
     */
    private String degreeName;
    /**
     * Saved entries as returned by the server. Each add, delete or load response reassigns them,
     * so they can become null when a response body is null.
     */
    private ArrayList<UniversityDegree> universityDegrees = new ArrayList<UniversityDegree>();
    private ArrayList<SchoolDegree> schoolDegrees = new ArrayList<SchoolDegree>();
    /**
     * Row lists handed to the adapters in setupLists. They are never reassigned, only cleared and
     * refilled, and notifyDataSetChanged is called on the same object each time.
     */
    private ArrayList<TutorAddedCourses> universityCourses = new ArrayList<TutorAddedCourses>();
    private ArrayList<TutorAddedCourses> schoolCourses = new ArrayList<TutorAddedCourses>();
    private TutorAddedCoursesAdapter schoolsAdapter;
    private TutorAddedCoursesAdapter universitiesAdapter;
    /**
     * Slash-format dates that seed the calendars. While they are empty, initCalendars uses the
     * current date for both ends.
     */
    private String fromDateText = "", toDateText = "";


    /**
     * Resets whichever form isUniversityMode names, after a successful add. The university branch
     * also resets the calendars, so the next date picker opens on the default date instead of the
     * last one picked.
     */
    private void clearFields() {
        if (isUniversityMode) {
            universityNameTV.setText("");
            degreeTV.setText("");
            fieldOfStudyTV.setText("");
            fromTV.setText("");
            toTV.setText("");
            university = null;
            degreeName = null;
            major = null;
            initCalendars(); //It's resetting from and to dates
        } else {
            schoolNameTV.setText("");
            curriculumTV.setText("");
            gradeTV.setText("");
            school = null;
            curriculum = null;
            grade = null;
        }
    }

    /**
     * Fetches the saved school entries and appends one row per entry: school name, curriculum name
     * and grade name. It is called from onCreate after setupLists, so schoolsAdapter already
     * exists when the callback refreshes it. The overlay shown first is hidden on success, on an
     * HTTP error and on a network failure alike.
     */
    private void loadSchoolDegrees() {
        showLoading();
        ApiService apiService = new ApiService(this);

        Call<ArrayList<SchoolDegree>> tutorSchoolDegreesCall = apiService.tutorEducationApi().getSchoolDegrees();
        tutorSchoolDegreesCall.enqueue(new Callback<ArrayList<SchoolDegree>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolDegree>> call, Response<ArrayList<SchoolDegree>> response) {
                if (response.isSuccessful()) {
                    schoolDegrees = response.body();
                    // A null or empty body adds no rows, and the list is simply redrawn.
                    if (schoolDegrees != null && !schoolDegrees.isEmpty()) {
                        for (SchoolDegree schoolDegree : schoolDegrees) {
                            // Rows are appended in the same order as schoolDegrees, so a row's
                            // adapter position also indexes its entry when onRemoveClick deletes
                            // it.
                            schoolCourses.add(new TutorAddedCourses(schoolDegree.getSchool().getSchoolName(), schoolDegree.getCurriculum().getName(), schoolDegree.getGrade().getGradeName()));
                        }
                    }
                    schoolsAdapter.notifyDataSetChanged();
                    hideLoading();

                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is expected to be JSON with a "message" field. A body
                            // that is not JSON, or that lacks that field, throws JSONException.
                            // That exception is printed, and a generic toast is shown instead.
                            String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jsonObject = new JSONObject(baseError);
                            Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            // When there is no error body, the generic load-failure text is shown.
                            Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_schools), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_schools), Toast.LENGTH_LONG).show();
                    }
                    hideLoading();
                }
            }

            // A transport or conversion failure only hides the overlay; no message is shown.
            @Override
            public void onFailure(Call<ArrayList<SchoolDegree>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Fetches the saved university degrees and appends one row per entry: university name,
     * localized degree label and major name. It follows the same flow as loadSchoolDegrees,
     * including hiding the overlay on every outcome.
     */
    private void loadUniversityDegrees() {
        showLoading();
        ApiService apiService = new ApiService(this);

        Call<ArrayList<UniversityDegree>> tutorUniversityDegreesCall = apiService.tutorEducationApi().getUniversityDegrees();
        tutorUniversityDegreesCall.enqueue(new Callback<ArrayList<UniversityDegree>>() {
            @Override
            public void onResponse(Call<ArrayList<UniversityDegree>> call, Response<ArrayList<UniversityDegree>> response) {
                if (response.isSuccessful()) {
                    universityDegrees = response.body();
                    if (universityDegrees != null && !universityDegrees.isEmpty()) {
                        for (UniversityDegree universityDegree : universityDegrees) {
                            // toDegreeLabel turns the server level into display text; for example
                            // MASTERS becomes the masters_degree string. A level it does not know
                            // gives an empty label.
                            universityCourses.add(new TutorAddedCourses(universityDegree.getUniversity().getUniversityName(), toDegreeLabel(universityDegree.getEducationLevel()), universityDegree.getMajor().getName()));
                        }
                    }
                    universitiesAdapter.notifyDataSetChanged();
                    hideLoading();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as JSON and its message field is shown. A
                            // body that is not JSON, or lacks that field, falls through to the
                            // catch and the generic text.
                            String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jsonObject = new JSONObject(baseError);
                            Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_universities), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_universities), Toast.LENGTH_LONG).show();
                    }
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UniversityDegree>> call, Throwable t) {
                // A network failure only removes the overlay, so the list keeps whatever rows it
                // had.
                hideLoading();
            }
        });
    }

    /**
     * Sets each calendar from its slash-date text when that text is present, otherwise to the
     * current moment. If parsing returns null, the calendar keeps its earlier value.
     */
    private void initCalendars() {
        if (!StringUtils.isEmpty(fromDateText)) {
            Calendar calendar = TimeUtil.getCalendarFromSlashDate(fromDateText);
            if (calendar != null) {
                fromCalendar = calendar;
            }
        } else {
            fromCalendar = Calendar.getInstance();
        }

        if (!StringUtils.isEmpty(toDateText)) {
            Calendar calendar = TimeUtil.getCalendarFromSlashDate(toDateText);
            if (calendar != null) {
                toCalendar = calendar;
            }
        } else {
            toCalendar = Calendar.getInstance();
        }
    }

    /**
     * Creates both horizontal lists and their adapters. It must run before the two load calls,
     * because their callbacks call notifyDataSetChanged on these adapters. When onCreate calls it,
     * both degree lists are still their empty initial values, so the two loops add no rows.
     */
    private void setupLists() {
        LinearLayoutManager universitiesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager schoolsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        for (UniversityDegree universityDegree : universityDegrees) {
            universityCourses.add(new TutorAddedCourses(universityDegree.getUniversity().getUniversityName(), universityDegree.getEducationLevel(), universityDegree.getMajor().getName()));
        }

        universitiesRV.setLayoutManager(universitiesLayoutManager);
        // Each list tells onRemoveClick which list the tapped row belongs to.
        universitiesAdapter = new TutorAddedCoursesAdapter(this, universityCourses, position -> {
            isUniversityMode = true;
            onRemoveClick(position);
        });
        universitiesRV.setAdapter(universitiesAdapter);

        for (SchoolDegree schoolDegree : schoolDegrees) {
            schoolCourses.add(new TutorAddedCourses(schoolDegree.getSchool().getSchoolName(), schoolDegree.getCurriculum().getName(), schoolDegree.getGrade().getGradeName()));
        }

        schoolsRV.setLayoutManager(schoolsLayoutManager);
        schoolsAdapter = new TutorAddedCoursesAdapter(this, schoolCourses, position -> {
            isUniversityMode = false;
            onRemoveClick(position);
        });
        schoolsRV.setAdapter(schoolsAdapter);
        // The overlay is hidden here, and each load call shows it again right away.
        hideLoading();
    }

    /**
     * The order of these calls matters. Binding must come before any view access. setupLists must
     * create the adapters before the asynchronous loads can finish. initCalendars gives the date
     * pickers non-null calendars before any tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_details);

        ButterKnife.bind(this);
        setupToolbar();
        setupLists();
        initDefaults();
        initCalendars();
        loadUniversityDegrees();
        loadSchoolDegrees();

        if (getIntent().hasExtra("PERSON")){
            Person person = getIntent().getParcelableExtra("PERSON");
        }
        if (getIntent().hasExtra("PERSONINFOMODEL")){
            PersonInfoModel personInfoModel = getIntent().getParcelableExtra("PERSONINFOMODEL");
        }
    }

    /**
     * Shows the up arrow tinted black. SRC_IN replaces the drawable's colors with black and keeps
     * its shape.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.education));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow!=null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and acts like the back button; every
     * other item gets the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Grades are requested by curriculum id in loadGrades, so the grade picker needs a chosen
     * curriculum first.
     */
    @OnClick(R.id.gradeTV)
    void OnClickGrade() {
        if (curriculum != null) {
            loadGrades(curriculum);
        } else {
            Toast.makeText(this, "Select your curriculum first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The arrows work as an accordion. An up arrow only collapses its own section, while a down
     * arrow opens its section and collapses the other one.
     */
    @OnClick(R.id.schoolUpTV)
    void OnClickSchoolUp() {
        schoolDownTV.setVisibility(View.VISIBLE);
        schoolLL.setVisibility(View.GONE);
    }

    /**
     * Opening the university section also collapses the school section and shows its down arrow
     * again.
     */
    @OnClick(R.id.universityDownTV)
    void OnClickUniversityDown() {
        universityDownTV.setVisibility(View.GONE);
        universityLL.setVisibility(View.VISIBLE);
        schoolDownTV.setVisibility(View.VISIBLE);
        schoolLL.setVisibility(View.GONE);
    }

    @OnClick(R.id.universityUpTV)
    void OnClickUniversityUp() {
        universityDownTV.setVisibility(View.VISIBLE);
        universityLL.setVisibility(View.GONE);
    }

    /**
     * Mirror of OnClickUniversityDown: opening the school section collapses the university
     * section.
     */
    @OnClick(R.id.schoolDownTV)
    void OnClickSchoolDown() {
        schoolDownTV.setVisibility(View.GONE);
        schoolLL.setVisibility(View.VISIBLE);
        universityDownTV.setVisibility(View.VISIBLE);
        universityLL.setVisibility(View.GONE);
    }

    /**
     * Checks the university form, then posts a one-item list to addUniversities. Missing fields
     * are joined into one toast: with no major and no end date, the text is missing_fields
     * followed by the major and to-date validation strings. Dates are checked through the text
     * fields, not the calendars, because the calendars always hold some date.
     */
    @OnClick(R.id.addUniTV)
    void OnClickAddUni() {
        // Set first so that clearFields, once the add succeeds, resets the university form.
        isUniversityMode = true;
        String errors = "";

        if (university == null) {
            errors += getString(R.string.education_validation_university);
        }
        if (degreeName == null) {
            errors += getString(R.string.education_validation_degree);
        }
        if (major == null) {
            errors += getString(R.string.education_validation_major);
        }
        if (fromTV.getText().toString().isEmpty()) {
            errors += getString(R.string.education_validation_from_date);
        }
        if (toTV.getText().toString().isEmpty()) {
            errors += getString(R.string.education_validation_to_date);
        }

        if (!errors.isEmpty()) {
            String msg = getString(R.string.missing_fields) + errors;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<UniversityDegree> universityDegreesList = new ArrayList<UniversityDegree>();
            // The range is sent as epoch milliseconds taken from the two calendars, along with the
            // ids of the chosen university and major and the objects themselves.
            UniversityDegree universityDegree = new UniversityDegree(null, this.degreeName, fromCalendar.getTimeInMillis(), toCalendar.getTimeInMillis(), this.university.getId(), this.major.getId(), null, university, major);
            universityDegreesList.add(universityDegree);

            ApiService apiService = new ApiService(this);
            Call<ArrayList<UniversityDegree>> tutorUniversityDegreesCall = apiService.tutorEducationApi().addUniversities(universityDegreesList);
            tutorUniversityDegreesCall.enqueue(new Callback<ArrayList<UniversityDegree>>() {
                @Override
                public void onResponse(Call<ArrayList<UniversityDegree>> call, Response<ArrayList<UniversityDegree>> response) {
                    // On success the response list replaces the local one and the rows are rebuilt
                    // from it, so the section shows the server's list after each add.
                    if (response.isSuccessful()) {
                        if (universityDegrees != null) {
                            universityDegrees.clear();
                        }
                        universityCourses.clear();
                        universityDegrees = response.body();
                        if (universityDegrees != null && !universityDegrees.isEmpty()) {
                            for (UniversityDegree universityDegree : universityDegrees) {
                                universityCourses.add(new TutorAddedCourses(universityDegree.getUniversity().getUniversityName(), toDegreeLabel(universityDegree.getEducationLevel()), universityDegree.getMajor().getName()));
                            }
                        }
                        universitiesAdapter.notifyDataSetChanged();
                        // isUniversityMode was set to true at the top of this method, so this call
                        // resets the university fields and the calendars.
                        clearFields();
                    }else {
                        try {
                            if (response.errorBody() != null) {
                                String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                                JSONObject jsonObject = new JSONObject(baseError);
                                Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();;
                            } else {
                                Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_add_university), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<UniversityDegree>> call, Throwable t) {
                    // Transport failures show the throwable's own message.
                    Toast.makeText(EducationDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();;
                }
            });


        }
    }

    /**
     * Maps the server codes BACHELOR, MASTERS and PHD to localized labels, the reverse of the
     * mapping in OnClickDegree. Any other code returns an empty string. educationLevel must not be
     * null, because a switch on a null String throws NullPointerException.
     */
    private String toDegreeLabel(String educationLevel) {
        String degreeLabel = "";
        switch (educationLevel) {
            case "BACHELOR":
                degreeLabel = getString(R.string.bachelor_degree);
                break;
            case "MASTERS":
                degreeLabel = getString(R.string.masters_degree);
                break;
            case "PHD":
                degreeLabel = getString(R.string.doctoral_degree);
                break;
        }
        return degreeLabel;
    }

    /**
     * Checks school, curriculum and grade, then posts a one-item list to addSchools. Missing
     * fields are joined into one toast, as in OnClickAddUni. There are no dates to check for
     * schools.
     */
    @OnClick(R.id.addSchoolTV)
    void OnClickAddSchool() {
        // Set first so that clearFields, after a successful add, resets the school fields and not
        // the university ones.
        isUniversityMode = false;
        String errors = "";

        if (school == null) {
            errors += getString(R.string.education_validation_school);
        }
        if (curriculum == null) {
            errors += getString(R.string.education_validation_curriculum);
        }
        if (grade == null) {
            errors += getString(R.string.education_validation_grade);
        }

        if (!errors.isEmpty()) {
            String msg = getString(R.string.missing_fields) + errors;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {

            ArrayList<SchoolDegree> schoolDegreesList = new ArrayList<SchoolDegree>();
            // The ids are passed as long values next to the chosen School, Curriculum and Grade
            // objects.
            SchoolDegree schoolDegree = new SchoolDegree(null, null, null, null, (long) this.school.getId(), (long) this.curriculum.getId(), (long) this.grade.getId(), null, this.school, this.curriculum, this.grade);
            schoolDegreesList.add(schoolDegree);

            ApiService apiService = new ApiService(this);
            Call<ArrayList<SchoolDegree>> tutorSchoolDegreesCall = apiService.tutorEducationApi().addSchools(schoolDegreesList);
            tutorSchoolDegreesCall.enqueue(new Callback<ArrayList<SchoolDegree>>() {
                @Override
                public void onResponse(Call<ArrayList<SchoolDegree>> call, Response<ArrayList<SchoolDegree>> response) {
                    // As with universities, the response list replaces schoolDegrees and the rows
                    // are rebuilt in the same order, so row positions keep indexing the right
                    // entries.
                    if (response.isSuccessful()) {
                        if (schoolDegrees != null) {
                            schoolDegrees.clear();
                        }
                        schoolCourses.clear();
                        schoolDegrees = response.body();
                        if (schoolDegrees != null && !schoolDegrees.isEmpty()) {
                            for (SchoolDegree schoolDegree : schoolDegrees) {
                                schoolCourses.add(new TutorAddedCourses(schoolDegree.getSchool().getSchoolName(), schoolDegree.getCurriculum().getName(), schoolDegree.getGrade().getGradeName()));
                            }
                        }
                        schoolsAdapter.notifyDataSetChanged();
                        clearFields();
                    }else {
                        try {
                            if (response.errorBody() != null) {
                                String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                                JSONObject jsonObject = new JSONObject(baseError);
                                Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();;
                            } else {
                                Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_add_school), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A JSONException is only printed here; no fallback toast follows.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SchoolDegree>> call, Throwable t) {
                    Toast.makeText(EducationDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();;
                }
            });

        }
    }

    /**
     * Offers three fixed degrees. The chosen label goes into degreeTV, and the matching server
     * code goes into degreeName. Matching is by localized text, so the three labels must differ.
     * Example: picking the masters label sets degreeName to MASTERS, which toDegreeLabel later
     * turns back into that label.
     */
    @OnClick(R.id.degreeTV)
    void OnClickDegree() {
        List<Degree> degrees = new ArrayList<>();
        degrees.add(new Degree(1l, getString(R.string.bachelor_degree), getString(R.string.bachelor_degree)));
        degrees.add(new Degree(2l, getString(R.string.masters_degree), getString(R.string.masters_degree)));
        degrees.add(new Degree(3l, getString(R.string.doctoral_degree), getString(R.string.doctoral_degree)));

        CharSequence[] charSequences = new CharSequence[degrees.size()];
        for (int i = 0; i < degrees.size(); i++) {
            charSequences[i] = degrees.get(i).getName();
        }
        // A checked item of -1 means no row starts selected. The list is built from the Degree
        // names in the same order, so which indexes charSequences directly.
        dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(charSequences, -1, (dialogInterface, which) -> {
                    degreeTV.setText(charSequences[which]);
                    if (charSequences[which].equals(getString(R.string.bachelor_degree))) {
                        degreeName = "BACHELOR";
                    } else if (charSequences[which].equals(getString(R.string.masters_degree))) {
                        degreeName = "MASTERS";
                    } else if (charSequences[which].equals(getString(R.string.doctoral_degree))) {
                        degreeName = "PHD";
                    }
                    // Single-choice lists do not close on selection, so the dialog is dismissed
                    // here.
                    dialog.dismiss();
                })
                .create();
        DialogHelper.showDialog(this, dialog);
    }

    /**
     * Opens a date picker on fromCalendar's date, year view first. The pick is written into
     * fromCalendar in place and shown through TimeUtil.getDateFormat. monthOfYear is zero-based
     * like Calendar.MONTH, so March arrives as 2 and is stored unchanged.
     */
    @OnClick(R.id.fromTV)
    void OnClickFrom() {
        // Hides the soft keyboard so it does not stay over the picker.
        KeyboardUtil.hideKeyboard(this);
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    fromCalendar.set(Calendar.YEAR, year);
                    fromCalendar.set(Calendar.MONTH, monthOfYear);
                    fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    fromTV.setText(TimeUtil.getDateFormat(year, monthOfYear, dayOfMonth));
                },
                fromCalendar.get(Calendar.YEAR),
                fromCalendar.get(Calendar.MONTH),
                fromCalendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.showYearPickerFirst(true);
        dpd.show(getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Same as OnClickFrom but for the end date. fromCalendar is the picker's minimum, so earlier
     * days cannot be chosen. The minimum is read each time the picker opens.
     */
    @OnClick(R.id.toTV)
    void OnClickTo() {
        KeyboardUtil.hideKeyboard(this);
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    toCalendar.set(Calendar.YEAR, year);
                    toCalendar.set(Calendar.MONTH, monthOfYear);
                    toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    toTV.setText(TimeUtil.getDateFormat(year, monthOfYear, dayOfMonth));
                },
                toCalendar.get(Calendar.YEAR),
                toCalendar.get(Calendar.MONTH),
                toCalendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.showYearPickerFirst(true);
        dpd.setMinDate(fromCalendar);
        dpd.show(getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Uses the cached curricula when the list is filled. Otherwise it fetches them behind a
     * progress dialog, caches them and opens the same chooser. Choosing a curriculum other than
     * the current one clears the grade text, because grades belong to one curriculum.
     */
    @OnClick(R.id.curriculumTV)
    void OnClickCurriculum() {
        if (curricula != null && !curricula.isEmpty()) {
            DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(this, "");
            dialogSimpleListHelper.openCurriculumDialog(getString(R.string.curriculum), curricula, curriculum -> {
                if (curriculum != null) {
                    // equals decides whether the choice changed, so picking the same curriculum
                    // again keeps the chosen grade.
                    if (!curriculum.equals(this.curriculum)) {
                        gradeTV.setText("");
                        grade = null;
                    }
                    this.curriculum = curriculum;
                    curriculumTV.setText(curriculum.getName());
                }
            });
        } else {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.loading));
            progressDialog.setMessage(getString(R.string.please_wait));
            DialogHelper.showDialog(EducationDetailsActivity.this, progressDialog);
            ApiService apiService = new ApiService(this);
            Call<List<Curriculum>> curriculaCall = apiService.schoolApi().getSchoolsCurricula();
            curriculaCall.enqueue(new Callback<List<Curriculum>>() {
                @Override
                public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    if (response.isSuccessful()) {
                        DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(EducationDetailsActivity.this, "");
                        // Stored so that later taps open the chooser at once without another
                        // request.
                        curricula = (ArrayList<Curriculum>) response.body();
                        dialogSimpleListHelper.openCurriculumDialog(getString(R.string.curriculum), curricula, curriculum -> {
                            if (curriculum != null) {
                                if (!curriculum.equals(EducationDetailsActivity.this.curriculum)) {
                                    gradeTV.setText("");
                                }
                                EducationDetailsActivity.this.curriculum = curriculum;
                                curriculumTV.setText(curriculum.getName());
                            }
                        });
                    } else {
                        try {
                            // The error body is parsed as JSON for its message field; a parse
                            // failure is only printed.
                            String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jsonObject = new JSONObject(baseError);
                            Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Curriculum>> call, Throwable t) {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    // A network failure closes the progress dialog and shows a short failure
                    // toast.
                    Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_curricula), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Fetches universities on an io thread and delivers the result on the main thread, so the
     * dialog and view updates run on the UI thread. The non-cancelable progress dialog is
     * dismissed on both outcomes. The list is fetched again on every tap.
     */
    @OnClick(R.id.universityNameTV)
    void OnClickUniversityName() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(EducationDetailsActivity.this, progressDialog);
        ApiService apiService = new ApiService(this);
        apiService.universityApi().getUniversitiesObx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    universities = (ArrayList<University>) result;
                    showUniversityDialog(universities);
                }, error -> {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Choosing the "Other" label opens a request form instead of picking from the list. The typed
     * name is then sent to requestUniversity.
     */
    private void showUniversityDialog(ArrayList<University> universities) {
        // The names are built by University.Helper from the fetched list. The Other choice is
        // recognized by comparing against the localized other string.
        List<String> universityNames = University.Helper.universitiesToStringList(universities);
        final DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(this, "UNIVERSITY");
        dialogSimpleListHelper.openDialog(getString(R.string.university), universityNames, selected -> {
            if (!TextUtils.isEmpty(selected)) {
                if (selected.equals(getString(R.string.other))) {
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.dialog_request_input);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final RelativeLayout continueLayout = dialog.findViewById(R.id.continueLayout);
                    final TextView requestTv = dialog.findViewById(R.id.requestTv);
                    final TextView cancelTv = dialog.findViewById(R.id.cancelTv);
                    final EditText inputEt = dialog.findViewById(R.id.inputEt);

                    requestTv.setText(getString(R.string.request_university));
                    inputEt.setHint(getString(R.string.university_name));
                    inputEt.setInputType(InputType.TYPE_CLASS_TEXT);

                    // On continue, the typed name goes to requestUniversity. The selected label
                    // itself is then looked up in the list and written to the field.
                    // findUniversityByName returns null when no entry has that name.
                    continueLayout.setOnClickListener(view -> {
                        requestUniversity(inputEt.getText().toString());
                        university = findUniversityByName(universities, selected);
                        universityNameTV.setText(selected);
                        AnalyticsTracker.getInstance(this).trackStudentRequestUniversityWithSource(mode);
                        dialog.dismiss();
                    });
                    cancelTv.setOnClickListener(view -> dialog.dismiss());
                    dialog.show();
                    // post delays the keyboard request until the dialog's input view has been
                    // attached, so the keyboard opens for a visible field.
                    inputEt.post(() -> KeyboardUtil.showKeyboard(this, inputEt));
                } else {
                    // An ordinary pick is mapped back to its University object by exact name.
                    university = findUniversityByName(universities, selected);
                    universityNameTV.setText(selected);
                }
            }
        });
    }

    /**
     * Sends the typed name as a new University. SUCCESS opens a confirmation, ALREADY_REQUESTED
     * and ALREADY_EXIST show their own toasts, and any other code does nothing. On an HTTP error,
     * the JSON message (if any) is shown, and then the generic failure toast follows anyway. The
     * progress dialog is dismissed first on every path.
     */
    private void requestUniversity(String universityName) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(EducationDetailsActivity.this, progressDialog);

        University universityInfo = new University(universityName);
        ApiService apiService = new ApiService(this);
        Call<RequestResponse> requestResponseCall = apiService.universityApi().requestUniversity(universityInfo);
        requestResponseCall.enqueue(new Callback<RequestResponse>() {
            @Override
            public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
                DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);

                if (response.isSuccessful()) {
                    switch (response.body().message) {
                        case "SUCCESS":
                            showRequestSuccess();
                            break;
                        case "ALREADY_REQUESTED":
                            Toast.makeText(EducationDetailsActivity.this, getString(R.string.university_already_requested), Toast.LENGTH_SHORT).show();
                            break;
                        case "ALREADY_EXIST":
                            Toast.makeText(EducationDetailsActivity.this, getString(R.string.university_already_exist), Toast.LENGTH_SHORT).show();
                            break;
                    }

                } else {
                    try{
                        String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                        JSONObject jsonObject = new JSONObject(baseError);
                        Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_request_university), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RequestResponse> call, Throwable t) {
                DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                // A transport failure shows only the generic request failure text.
                Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_request_university), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by requestUniversity and requestSchool. The positive button hides the dialog.
     */
    private void showRequestSuccess() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.school_requested));
        dialog.setMessage(getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.got_it),
                (dialog1, which) -> {
                    dialog.hide();
                });
        dialog.show();
    }

    /**
     * Linear search for the first exact, case-sensitive match; returns null when nothing matches.
     */
    private University findUniversityByName(ArrayList<University> universities, String name) {
        for (final University university : universities) {
            if (university.getUniversityName().equals(name)) {
                return university;
            }
        }
        return null;
    }

    /**
     * Same exact-name search over schools; null when nothing matches.
     */
    private School findSchoolByName(List<School> schools, String name) {
        for (final School school : schools) {
            if (school.getSchoolName().equals(name)) {
                return school;
            }
        }
        return null;
    }

    /**
     * Fetches majors on an io thread, stores them in majors and opens the picker on the main
     * thread. The progress dialog is dismissed on both outcomes, and the list is fetched again on
     * every tap.
     */
    @OnClick(R.id.fieldOfStudyTV)
    void OnClickFieldOfStudy() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(EducationDetailsActivity.this, progressDialog);
        final ApiService apiService = new ApiService(this);
        apiService.universityApi().getUniversityMajors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    majors = (ArrayList<Major>) result;
                    showMajorDialog(majors);
                }, error -> {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Makes sure the list ends with exactly one Other entry. A trailing Other left by an earlier
     * call is removed before a new one is appended, so calls on the same list do not stack.
     * Example: [Math, Other] becomes [Math], then [Math, Other] again. majors must be non-empty,
     * because the last element is read first.
     */
    private void showMajorDialog(ArrayList<Major> majors) {
        if (majors.get(majors.size() - 1).getName().equals(getString(R.string.other))) {
            majors.remove(majors.size() - 1);
        }
        majors.add(new Major(123456L, getString(R.string.other), ""));
        // Names are collected in list order, so the chooser shows the majors followed by Other.
        List<String> majorNames = new ArrayList<>();
        for (final Major major : majors) {
            majorNames.add(major.getName());
        }

        DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(this, "");
        dialogSimpleListHelper.openDialog(getString(R.string.major), majorNames, selected -> {
            if (!TextUtils.isEmpty(selected)) {
                if (selected.equals(getString(R.string.other))) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.enter_major));
                    View viewInflated = getLayoutInflater().inflate(R.layout.dialog_input, null);
                    final EditText input = viewInflated.findViewById(R.id.input);
                    input.setHint(getString(R.string.major));
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    builder.setView(viewInflated);
                    // The typed text is matched against the fetched major names. major is set only
                    // on an exact match; otherwise it becomes null while fieldOfStudyTV still
                    // shows the typed text.
                    builder.setPositiveButton(getString(R.string.ok).toUpperCase(), (dialog, which) -> {
                        KeyboardUtil.hideKeyboard(this, input);
                        major = findMajorByName(majors, input.getText().toString());
                        fieldOfStudyTV.setText(input.getText().toString());
                    });
                    builder.setNegativeButton(getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss());
                    DialogHelper.showDialog(EducationDetailsActivity.this, builder.create());
                    // As in the request dialogs, post delays the keyboard until the input view is
                    // attached.
                    input.post(() -> KeyboardUtil.showKeyboard(this, input));
                } else {
                    major = findMajorByName(majors, selected);
                    fieldOfStudyTV.setText(selected);

                }
            }
        });
    }

    /**
     * First exact, case-sensitive match by name, or null when none matches.
     */
    private Major findMajorByName(ArrayList<Major> majors, String name) {
        for (final Major major : majors) {
            if (major.getName().equals(name)) {
                return major;
            }
        }
        return null;
    }

    /**
     * Unlike the university dialog, this one appends Other itself, so Other is always the last
     * school choice. Choosing it opens the request form, and the typed name goes to requestSchool.
     * The selected label is looked up in schools and shown in the field, as in
     * showUniversityDialog.
     */
    private void showSchoolDialog(List<School> schools) {
        List<String> schoolNames = School.Helper.schoolsToStringList(schools);
        schoolNames.add(getString(R.string.other));
        final DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(this, "SCHOOL");
        dialogSimpleListHelper.openDialog(getString(R.string.school), schoolNames, selected -> {
            if (!TextUtils.isEmpty(selected)) {
                if (selected.equals(getString(R.string.other))) {
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.dialog_request_input);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final RelativeLayout continueLayout = dialog.findViewById(R.id.continueLayout);
                    final TextView requestTv = dialog.findViewById(R.id.requestTv);
                    final TextView cancelTv = dialog.findViewById(R.id.cancelTv);
                    final EditText inputEt = dialog.findViewById(R.id.inputEt);
                    requestTv.setText(getString(R.string.request_school));
                    inputEt.setHint(getString(R.string.school_name));
                    inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    continueLayout.setOnClickListener(view -> {
                        requestSchool(inputEt.getText().toString());
                        // findSchoolByName returns null when no school in the list has the
                        // selected name.
                        school = findSchoolByName(schools, selected);
                        schoolNameTV.setText(selected);
                        AnalyticsTracker.getInstance(this).trackStudentRequestSchool();
                        dialog.dismiss();
                    });
                    cancelTv.setOnClickListener(view -> dialog.dismiss());
                    dialog.show();
                    inputEt.post(() -> KeyboardUtil.showKeyboard(this, inputEt));
                } else {
                    school = findSchoolByName(schools, selected);
                    schoolNameTV.setText(selected);
                }
            }
        });
    }

    /**
     * Bound to the school name field. It fetches schools on an io thread, stores them in schools
     * and opens the picker on the main thread. The progress dialog is dismissed on both outcomes.
     */
    @OnClick(R.id.schoolNameTV)
    public void loadOpenSchools() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(EducationDetailsActivity.this, progressDialog);
        final ApiService apiService = new ApiService(this);
        apiService.schoolApi().getSchools()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    schools = (ArrayList<School>) result;
                    showSchoolDialog(schools);
                }, error -> {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Sends the typed school name as a new School behind a non-cancelable progress dialog. On an
     * HTTP error, a body gives its JSON message; with no body, the generic failure text is shown.
     */
    private void requestSchool(String schoolName) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(EducationDetailsActivity.this, progressDialog);

        School schoolInfo = new School(schoolName);
        ApiService apiService = new ApiService(this);
        Call<RequestResponse> requestResponseCall = apiService.schoolApi().requestSchool(schoolInfo);
        requestResponseCall.enqueue(new Callback<RequestResponse>() {
            @Override
            public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
                DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);

                if (response.isSuccessful()) {
                    // Same message-code handling as requestUniversity; unknown codes are ignored.
                    switch (response.body().message) {
                        case "SUCCESS":
                            showRequestSuccess();
                            break;
                        case "ALREADY_REQUESTED":
                            Toast.makeText(EducationDetailsActivity.this, getString(R.string.school_already_requested), Toast.LENGTH_SHORT).show();
                            break;
                        case "ALREADY_EXIST":
                            Toast.makeText(EducationDetailsActivity.this, getString(R.string.school_already_exist), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jsonObject = new JSONObject(baseError);
                            Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_request_school), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestResponse> call, Throwable t) {
                // Transport failures close the progress dialog and show the generic request
                // failure text.
                DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_request_school), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First exact, case-sensitive match on grade name, or null when none matches.
     */
    private Grade findGradeByName(List<Grade> grades, String name) {
        for (final Grade grade : grades) {
            if (grade.getGradeName().equals(name)) {
                return grade;
            }
        }
        return null;
    }

    /**
     * Grade names come from Curriculum.Helper.gradeToStringList. A picked name is mapped back to
     * its Grade by exact match before it is shown in gradeTV.
     */
    private void showGradeDialog(List<Grade> grades) {
        List<String> gradeNames = Curriculum.Helper.gradeToStringList(grades);
        final DialogSimpleListHelper dialogSimpleListHelper = new DialogSimpleListHelper(this, "");
        dialogSimpleListHelper.openDialog(getString(R.string.grade), gradeNames, selected -> {
            if (!TextUtils.isEmpty(selected)) {
                grade = findGradeByName(grades, selected);
                gradeTV.setText(selected);
            }
        });
    }

    /**
     * Requests the grades of the given curriculum by its id each time the grade field is tapped.
     * The result replaces grades before the chooser opens. The progress dialog is dismissed on
     * both outcomes.
     */
    private void loadGrades(Curriculum curriculum) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(EducationDetailsActivity.this, progressDialog);
        final ApiService apiService = new ApiService(this);
        apiService.schoolApi().getCurriculumGrades(curriculum.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    grades = (ArrayList<Grade>) result;
                    showGradeDialog(grades);
                }, error -> {
                    DialogHelper.dismissDialog(EducationDetailsActivity.this, progressDialog);
                    Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Reverses all four settings made in showLoading, so touches reach the views beneath again.
     */
    public void hideLoading() {
        frameLayout.setVisibility(View.GONE);
        frameLayout.setFocusable(false);
        frameLayout.setFocusableInTouchMode(false);
        frameLayout.setClickable(false);
    }

    /**
     * While visible, the overlay is clickable and focusable, so it consumes touches meant for the
     * form beneath it.
     */
    public void showLoading() {
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.setFocusable(true);
        frameLayout.setFocusableInTouchMode(true);
        frameLayout.setClickable(true);
    }

    /**
     * Each adapter's listener sets isUniversityMode to its own list before calling this, so
     * isUniversityMode picks the list the tapped row came from. position is used as an index into
     * universityDegrees or schoolDegrees. That works because each course row is built in the same
     * loop order as the degree list it mirrors.
     */
    @Override
    public void onRemoveClick(int position) {
        if (isUniversityMode) {
            ApiService apiService = new ApiService(this);
            // The delete request carries the id of the entry at the tapped position. The response
            // body then stands as the new university list.
            Call<ArrayList<UniversityDegree>> tutorUniversityDegreeDeleteCall = apiService.tutorEducationApi().deleteUniversityDegree(universityDegrees.get(position).getId());
            tutorUniversityDegreeDeleteCall.enqueue(new Callback<ArrayList<UniversityDegree>>() {
                @Override
                public void onResponse(Call<ArrayList<UniversityDegree>> call, Response<ArrayList<UniversityDegree>> response) {
                    if (response.isSuccessful()) {
                        universityDegrees.clear();
                        universityDegrees = response.body();
                        universityCourses.clear();
                        // Rows are rebuilt from the response in order, keeping positions aligned
                        // with universityDegrees for the next remove.
                        if (universityDegrees != null && !universityDegrees.isEmpty()) {
                            for (UniversityDegree universityDegree : universityDegrees) {
                                universityCourses.add(new TutorAddedCourses(universityDegree.getUniversity().getUniversityName(), toDegreeLabel(universityDegree.getEducationLevel()), universityDegree.getMajor().getName()));
                            }
                        }
                        universitiesAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                                JSONObject jsonObject = new JSONObject(baseError);
                                Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_delete_university), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On an HTTP error the lists stay as they were, and the overlay is hidden.
                        hideLoading();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<UniversityDegree>> call, Throwable t) {
                    // A transport failure shows the throwable's message and leaves both lists
                    // unchanged.
                    Toast.makeText(EducationDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            ApiService apiService = new ApiService(this);
            // The school branch mirrors the university one: delete by the entry's id, then replace
            // schoolDegrees with the response.
            Call<ArrayList<SchoolDegree>> tutorSchoolDegreeDeleteCall = apiService.tutorEducationApi().deleteSchoolDegree(schoolDegrees.get(position).getId());
            tutorSchoolDegreeDeleteCall.enqueue(new Callback<ArrayList<SchoolDegree>>() {
                @Override
                public void onResponse(Call<ArrayList<SchoolDegree>> call, Response<ArrayList<SchoolDegree>> response) {
                    if (response.isSuccessful()) {
                        schoolDegrees.clear();
                        schoolDegrees = response.body();
                        schoolCourses.clear();
                        // Rows are rebuilt in response order, so each row position still indexes
                        // schoolDegrees.
                        if (schoolDegrees != null && !schoolDegrees.isEmpty()) {
                            for (SchoolDegree schoolDegree : schoolDegrees) {
                                schoolCourses.add(new TutorAddedCourses(schoolDegree.getSchool().getSchoolName(), schoolDegree.getCurriculum().getName(), schoolDegree.getGrade().getGradeName()));
                            }
                        }
                        schoolsAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                String baseError = TextStreamsKt.readText(response.errorBody().charStream());
                                JSONObject jsonObject = new JSONObject(baseError);
                                Toast.makeText(EducationDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EducationDetailsActivity.this, getString(R.string.failed_delete_school), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SchoolDegree>> call, Throwable t) {
                    // A transport failure shows the throwable's message; the school list is not
                    // touched.
                    Toast.makeText(EducationDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void initDefaults() {}

}
