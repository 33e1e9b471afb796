/*
 * Lets a student search for a course by text within a category, optionally narrowed by a school
 * curriculum or university, and hands the tapped course back to the calling screen. onCreate binds
 * the views and highlights a category from the cached student's educational preference. It also
 * starts background loads of curricula and universities and wires up the result list and the
 * search box. Category taps in onClick reset the filter and rerun the search when text is present,
 * and the filter row opens a list dialog fed by the cached lists or a fresh load. The shared
 * fields category and selectedFilter feed every searchCourses call, and a tapped course goes back
 * as a result extra together with the category.
 */
package com.caldetro.caldetro.ui.student.activity;

import org.apache.commons.lang3.StringUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SearchHelper;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.ui.adapter.SelectCourseAdapter;
import com.caldetro.caldetro.ui.booking.fragment.PhoneFragment;
import com.caldetro.caldetro.ui.student.fragment.RequestCourseFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogListHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.PhoneHelper;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the four category buttons registered in
 * setupCategoryButtons.
 */
public class SelectCourseActivity
extends AppCompatActivity
implements View.OnClickListener {
    @BindView(R.id.course)
    EditText courseTv;
    @BindView(R.id.courses_list)
    RecyclerView coursesRv;
    @BindView(R.id.empty_state_layout)
    View emptyState;
    /**
     * Filled in setupCategoryButtons in the order university, school, prep test, other; onClick
     * walks this list, so it must be set before any onClick call.
     */
    private List<TextView> categoryViews;
    @BindView(R.id.filter_layout)
    View filterLayout;
    @BindView(R.id.filter_text)
    TextView filterTv;
    /**
     * Null or empty means no filter. It is set by the picker dialogs, by the saved-filter preload,
     * or to the prep test string in onClick, and it is sent with each search and with each course
     * request.
     */
    private String selectedFilter;
    /**
     * Both lists stay null until a load succeeds; a null list makes the matching picker fetch
     * again, while a non-null one is reused as is.
     */
    private List<Curriculum> curricula;
    private List<University> universities;
    /**
     * Chooses which picker openFilter shows; only the school and university buttons set it, so it
     * keeps its last value after prep test or other.
     */
    private boolean isUniversitySearch;
    private SelectCourseAdapter courseAdapter;
    private ProgressBarHelper progressHelper;
    /**
     * Kept so searchCourses can dismiss an error that is still showing before it sends a new
     * request.
     */
    private Snackbar errorSnackbar;
    /**
     * Stays null unless requestCourse showed the phone dialog; permission results are forwarded to
     * it.
     */
    private PhoneFragment phoneFragment;
    @BindView(R.id.other)
    TextView otherTv;
    /**
     * Derived from the cached student in setupCategoryButtons; it stays null when no student or
     * person is cached, and then loadSavedFilter preselects nothing.
     */
    private Person.Preference preference;
    @BindView(R.id.prep_test)
    TextView prepTestTv;
    @BindView(R.id.school)
    TextView schoolTv;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.university)
    TextView universityTv;
    private SearchHelper.CATEGORY category;

    public SelectCourseActivity() {
        // Starts at ALL, so a search made before any category tap sends the unfiltered category.
        this.category = SearchHelper.CATEGORY.ALL;
    }

    /**
     * Shows the curriculum names in list order and needs curricula to be non-null. Picking a name
     * makes it the filter, and a search follows right away only if the course box has text.
     */
    private void showCurriculumPicker() {
        // This method is also reached from a network callback, so it returns without a dialog when
        // ActivityUtil rejects the activity.
        if (!ActivityUtil.isValidActivity(this)) return;
        ArrayList<String> curriculaStrings = new ArrayList<String>();
        Iterator<Curriculum> iterator = this.curricula.iterator();
        while (iterator.hasNext()) {
            curriculaStrings.add(iterator.next().getName());
        }
        new DialogListHelper(this).openDialog(this.getString(R.string.search_school_curriculum), curriculaStrings, new DialogListHelper.Callback(){

            @Override
            public void onChoiceClicked(String choice) {
                SelectCourseActivity.this.selectedFilter = choice;
                SelectCourseActivity.this.filterTv.setText(SelectCourseActivity.this.selectedFilter);
                // With an empty query only the filter label changes, and the next search picks up
                // the new filter.
                if (TextUtils.isEmpty(SelectCourseActivity.this.courseTv.getText().toString())) return;
                SelectCourseActivity.this.searchCourses();
            }
        });
    }

    /**
     * Reuses curricula once it is loaded, including a list preloaded by loadSavedFilter. Otherwise
     * it shows a progress dialog, fetches the list, and opens the picker on success.
     */
    private void loadCurriculaAndPick() {
        if (this.curricula != null) {
            this.showCurriculumPicker();
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(this.getString(R.string.please_wait));
        progressDialog.setMessage(this.getString(R.string.loading));
        DialogHelper.showDialog(this, progressDialog);
        new ApiService(this).schoolApi().getSchoolsCurricula().enqueue(new Callback<List<Curriculum>>(){

            @Override
            public void onFailure(Call<List<Curriculum>> call, Throwable throwable) {
                // The dialog is dismissed on both paths before any message, so it never outlives
                // the request.
                DialogHelper.dismissDialog(SelectCourseActivity.this, progressDialog);
                Toast.makeText(SelectCourseActivity.this, R.string.failed_to_load_curricula, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                DialogHelper.dismissDialog(SelectCourseActivity.this, progressDialog);
                // On an unsuccessful reply curricula stays null, so the next tap on the filter row
                // tries again.
                if (!response.isSuccessful()) {
                    Toast.makeText(SelectCourseActivity.this, R.string.failed_to_load_curricula, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cached here so that later taps skip the network.
                SelectCourseActivity.this.curricula = response.body();
                SelectCourseActivity.this.showCurriculumPicker();
            }
        });
    }

    /**
     * Works like showCurriculumPicker, but with university names and the university dialog title.
     */
    private void showUniversityPicker() {
        if (!ActivityUtil.isValidActivity(this)) return;
        ArrayList<String> universityNames = new ArrayList<String>();
        Iterator<University> iterator = this.universities.iterator();
        while (iterator.hasNext()) {
            universityNames.add(iterator.next().getUniversityName());
        }
        new DialogListHelper(this).openDialog(this.getString(R.string.search_university), universityNames, new DialogListHelper.Callback(){

            @Override
            public void onChoiceClicked(String choice) {
                SelectCourseActivity.this.selectedFilter = choice;
                SelectCourseActivity.this.filterTv.setText(SelectCourseActivity.this.selectedFilter);
                if (TextUtils.isEmpty(SelectCourseActivity.this.courseTv.getText().toString())) return;
                SelectCourseActivity.this.searchCourses();
            }
        });
    }

    /**
     * Works like loadCurriculaAndPick, but for universities, and it shares the same
     * null-means-fetch rule.
     */
    private void loadUniversitiesAndPick() {
        if (this.universities != null) {
            this.showUniversityPicker();
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(this.getString(R.string.please_wait));
        progressDialog.setMessage(this.getString(R.string.loading));
        DialogHelper.showDialog(this, progressDialog);
        new ApiService(this).universityApi().getUniversities().enqueue(new Callback<List<University>>(){

            @Override
            public void onFailure(Call<List<University>> call, Throwable throwable) {
                DialogHelper.dismissDialog(SelectCourseActivity.this, progressDialog);
                Toast.makeText(SelectCourseActivity.this, SelectCourseActivity.this.getString(R.string.failed_to_load_universities), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<List<University>> call, Response<List<University>> response) {
                DialogHelper.dismissDialog(SelectCourseActivity.this, progressDialog);
                if (!response.isSuccessful()) {
                    Toast.makeText(SelectCourseActivity.this, R.string.failed_to_load_universities, Toast.LENGTH_SHORT).show();
                    return;
                }
                SelectCourseActivity.this.universities = response.body();
                SelectCourseActivity.this.showUniversityPicker();
            }
        });
    }

    // Preloads curricula and universities and preselects the student's own one as filter.
    private void loadSavedFilter() {
        // Both requests run at once with no dialog and ignore failures; each success overwrites
        // the cached list, even one that a picker load stored earlier.
        new ApiService(this).schoolApi().getSchoolsCurricula().enqueue(new Callback<List<Curriculum>>(){

            @Override
            public void onFailure(Call<List<Curriculum>> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                if (!response.isSuccessful()) return;
                SelectCourseActivity.this.curricula = response.body();
                Student student = new StudentRepository(SelectCourseActivity.this).getCachedStudent();
                // Preselects only when the student prefers SCHOOL, the school category is still
                // active, the activity is valid, a cached person exists and no filter has been
                // picked meanwhile. A choice the user made before the reply is therefore kept.
                if (SelectCourseActivity.this.preference == null || SelectCourseActivity.this.preference != Person.Preference.SCHOOL || SelectCourseActivity.this.category != SearchHelper.CATEGORY.SCHOOL || !ActivityUtil.isValidActivity(SelectCourseActivity.this) || student == null || student.getPerson() == null || !TextUtils.isEmpty(SelectCourseActivity.this.selectedFilter)) return;
                Iterator<Curriculum> iterator = SelectCourseActivity.this.curricula.iterator();
                Curriculum curriculum;
                // Finds the first curriculum whose name equals the student's curriculum, ignoring
                // case, so "ib" matches "IB"; with no match the method returns and the filter
                // stays empty.
                do {
                    if (!iterator.hasNext()) return;
                    curriculum = iterator.next();
                } while (!StringUtils.equalsIgnoreCase(curriculum.getName(), student.getPerson().getCurriculum()));
                SelectCourseActivity.this.selectedFilter = curriculum.getName();
                SelectCourseActivity.this.filterTv.setText(SelectCourseActivity.this.selectedFilter);
            }

        });
        new ApiService(this).universityApi().getUniversities().enqueue(new Callback<List<University>>(){

            @Override
            public void onFailure(Call<List<University>> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<List<University>> call, Response<List<University>> response) {
                if (!response.isSuccessful()) return;
                SelectCourseActivity.this.universities = response.body();
                Student student = new StudentRepository(SelectCourseActivity.this).getCachedStudent();
                // This branch does not check the current category, only that the preference is
                // UNIVERSITY. A TUTOR preference selects the university button in
                // setupCategoryButtons but gets no preselected university here.
                if (SelectCourseActivity.this.preference == null || SelectCourseActivity.this.preference != Person.Preference.UNIVERSITY || !ActivityUtil.isValidActivity(SelectCourseActivity.this) || student == null || student.getPerson() == null || !TextUtils.isEmpty(SelectCourseActivity.this.selectedFilter)) return;
                Iterator<University> iterator = SelectCourseActivity.this.universities.iterator();
                University university;
                // This is the same case-insensitive first-match scan as for curricula, here
                // against the student's attended university.
                do {
                    if (!iterator.hasNext()) return;
                    university = iterator.next();
                } while (!StringUtils.equalsIgnoreCase(university.getUniversityName(), student.getPerson().getAttendedUniversity()));
                SelectCourseActivity.this.selectedFilter = university.getUniversityName();
                SelectCourseActivity.this.filterTv.setText(SelectCourseActivity.this.selectedFilter);
            }

        });
    }

    /**
     * Clears the list, hides the empty state and shows the spinner, then queries with the box
     * text, the current category code and selectedFilter.
     */
    private void searchCourses() {
        if (this.errorSnackbar != null && this.errorSnackbar.isShown()) {
            this.errorSnackbar.dismiss();
        }
        // Emptying the list first keeps old results from showing while the new request runs.
        this.courseAdapter.setCourses(new ArrayList<>());
        this.emptyState.setVisibility(View.GONE);
        this.showLoading();
        // The same selectedFilter value fills both of the last two arguments; it can be null, for
        // example after the other button.
        new ApiService(this).courseApi().getCourses(this.courseTv.getText().toString(), this.category.getCategory(), this.selectedFilter, this.selectedFilter).enqueue(new Callback<List<Course>>(){

            @Override
            public void onFailure(Call<List<Course>> call, Throwable throwable) {
                SelectCourseActivity.this.hideLoading();
                SelectCourseActivity.this.showSearchError();
            }

            @Override
            public void onResponse(Call<List<Course>> call, Response<List<Course>> response) {
                SelectCourseActivity.this.hideLoading();
                // A null body counts as a failure, so the Retry snackbar appears instead of the
                // empty state.
                if (response.body() == null || !response.isSuccessful()) {
                    SelectCourseActivity.this.showSearchError();
                    return;
                }
                SelectCourseActivity.this.courseAdapter.setCourses(response.body());
                // Zero results show the empty state, whose action button leads to requestCourse.
                if (response.body().size() == 0) {
                    SelectCourseActivity.this.emptyState.setVisibility(View.VISIBLE);
                    return;
                }
                SelectCourseActivity.this.emptyState.setVisibility(View.GONE);
            }

        });
    }

    private void showSearchError() {
        // The error stays until Retry or the next search dismisses it.
        this.errorSnackbar = Snackbar.make(this.coursesRv, this.getString(R.string.failed_to_load_courses), Snackbar.LENGTH_INDEFINITE);
        this.errorSnackbar.setAction(this.getString(R.string.retry), new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                SelectCourseActivity.this.searchCourses();
            }
        });
        this.errorSnackbar.show();
    }

    /**
     * The ProgressBarHelper is created on first use from the stub; hideLoading does the same, so
     * either call can come first.
     */
    private void showLoading() {
        if (this.progressHelper == null) {
            this.progressHelper = new ProgressBarHelper(this.stub);
        }
        this.progressHelper.show();
    }

    private void hideLoading() {
        if (this.progressHelper == null) {
            this.progressHelper = new ProgressBarHelper(this.stub);
        }
        this.progressHelper.hide();
    }

    private void request() {
        // Prefills the request with the typed text and the current filter, which may be null.
        RequestCourseFragment requestCourseFragment = RequestCourseFragment.newInstance(false, this.courseTv.getText().toString(), null, this.selectedFilter, "");
        requestCourseFragment.show(this.getSupportFragmentManager(), requestCourseFragment.getTag());
    }

    /**
     * Must run after ButterKnife.bind, because it reads the bound TextViews.
     */
    private void setupCategoryButtons() {
        this.categoryViews = Arrays.asList(this.universityTv, this.schoolTv, this.prepTestTv, this.otherTv);
        Iterator<TextView> iterator = this.categoryViews.iterator();
        while (iterator.hasNext()) {
            iterator.next().setOnClickListener(this);
        }
        Student student = new StudentRepository(this).getCachedStudent();
        // Without a cached student or person, no button is highlighted and category stays ALL.
        if (student == null) return;
        Person person = student.getPerson();
        if (person == null) return;
        this.preference = Person.Preference.getCodeWithValue(person.getEducationalPreference());
        // UNIVERSITY and TUTOR both select the university button, and SCHOOL selects the school
        // button. These calls go through onClick, so they also set category and the filter label.
        switch (this.preference) {
            case UNIVERSITY:
            case TUTOR:
                this.onClick(this.findViewById(R.id.university));
                break;
            case SCHOOL:
                this.onClick(this.findViewById(R.id.school));
                break;
            default:
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Also reached from the toolbar up arrow through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);
        // The caller gets no course when the user backs out.
        this.setResult(RESULT_CANCELED);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    /**
     * Highlights the tapped category green and greys the other three, clears the filter, then sets
     * category and the filter row according to the button id.
     */
    @Override
    public void onClick(View view) {
        for (TextView categoryView : this.categoryViews) {
            if (categoryView.getId() == view.getId()) {
                categoryView.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.background_rounded_green));
                categoryView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
                continue;
            }
            categoryView.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.background_rounded_grey));
            categoryView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.normal_text_color));
        }
        // Every category change drops the old filter, so a university name picked earlier is never
        // sent with the school category.
        this.filterTv.setText("");
        this.selectedFilter = null;
        switch (view.getId()) {
            case R.id.other:
                this.filterLayout.setVisibility(View.GONE);
                this.selectedFilter = null;
                this.category = SearchHelper.CATEGORY.ALL;
                break;
            case R.id.prep_test:
                this.filterLayout.setVisibility(View.GONE);
                // Prep test uses its own string as the filter instead of a picker, and the filter
                // row is hidden.
                this.selectedFilter = this.getString(R.string.prep_test);
                this.category = SearchHelper.CATEGORY.PREP_TEST;
                break;
            case R.id.school:
                // School and university show the filter row with a prompt and record which picker
                // openFilter should use.
                this.filterLayout.setVisibility(View.VISIBLE);
                this.filterTv.setText(this.getString(R.string.select_your_curriculum));
                this.isUniversitySearch = false;
                this.category = SearchHelper.CATEGORY.SCHOOL;
                break;
            case R.id.university:
                this.filterLayout.setVisibility(View.VISIBLE);
                this.filterTv.setText(this.getString(R.string.select_university));
                this.isUniversitySearch = true;
                this.category = SearchHelper.CATEGORY.UNIVERSITY;
                break;
            default:
                break;
        }
        // Searches again only when the box has text, so switching category with an empty box sends
        // no request.
        if (!TextUtils.isEmpty(this.courseTv.getText().toString())) {
            this.searchCourses();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_select_course);
        ButterKnife.bind(this);
        this.setSupportActionBar(this.toolbar);
        this.setTitle(this.getString(R.string.select_course));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // Tints the back arrow in place to the dark font colour.
            drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.dark_font_color), PorterDuff.Mode.SRC_IN);
            this.getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        this.setupCategoryButtons();
        this.loadSavedFilter();
        this.courseAdapter = new SelectCourseAdapter(new ArrayList<>(), false, false, new SelectCourseAdapter.CourseSearchListener(){

            @Override
            public void onCourseClicked(List<Course> courses, int position) {
                // Uses the list and position the adapter passes in.
                Course course = courses.get(position);
                Intent intent = new Intent();
                intent.putExtra("COURSE", course);
                intent.putExtra("CATEGORY", SelectCourseActivity.this.category);
                // The chosen course and current category go back to the caller as extras.
                SelectCourseActivity.this.setResult(RESULT_OK, intent);
                ActivityUtil.closeActivityWithSlidingAnimation(SelectCourseActivity.this);
            }

            @Override
            public void onLoadMoreClicked() {
            }
        });
        this.coursesRv.setLayoutManager(new LinearLayoutManager(this));
        this.coursesRv.setAdapter(this.courseAdapter);
        this.courseTv.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any editor action, such as the keyboard's search or enter key, triggers a search
                // even with an empty box. Returning false lets the default handling run as well.
                SelectCourseActivity.this.searchCourses();
                KeyboardUtil.hideKeyboard(SelectCourseActivity.this);
                return false;
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow behaves like back, which sets RESULT_CANCELED.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to the phone dialog when one was shown, before the default
        // handling.
        if (this.phoneFragment != null) {
            this.phoneFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(value={R.id.filter_layout})
    public void openFilter() {
        // Opens the university or curriculum picker, depending on whether school or university was
        // the last of the two to be tapped.
        if (this.isUniversitySearch) {
            this.loadUniversitiesAndPick();
            return;
        }
        this.loadCurriculaAndPick();
    }

    @OnClick(value={R.id.empty_state_action})
    public void requestCourse() {
        // When PhoneHelper asks for the phone dialog, the request dialog opens only after that
        // dialog's listener fires; otherwise it opens at once.
        if (PhoneHelper.shouldShowPhoneFragment(this)) {
            this.phoneFragment = new PhoneFragment();
            this.phoneFragment.setListener(() -> SelectCourseActivity.this.request());
            this.phoneFragment.show(this.getSupportFragmentManager(), this.phoneFragment.getTag());
            return;
        }
        this.request();
    }

}
