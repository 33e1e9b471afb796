/*
 * Lets a tutor search for courses, select several, and then either return the first selected
 * course to a caller that started this screen for a result or pass the whole selection on to
 * SetOneRateActivity. Each search sends the typed query plus a category key and filter value, and
 * the filter chips change those two values. The school and university filters need a list of
 * curricula or universities first; both lists are prefetched at creation and fetched again on
 * demand while still null. One list of selected courses drives the chips, the row check marks and
 * the bottom action bar. onCreate binds the views before any setup method runs, because every
 * setup method uses bound fields.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.endpoint.CourseApi;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.FilterCategory;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.AddCourseAdapter;
import com.caldetro.caldetro.ui.adapter.FilterCategoryAdapter;
import com.caldetro.caldetro.ui.booking.fragment.PhoneFragment;
import com.caldetro.caldetro.ui.student.fragment.RequestCourseFragment;
import com.caldetro.caldetro.ui.tutor.activity.offering.SetOneRateActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogListHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.PhoneHelper;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AddCourseActivity extends AppCompatActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.root)
    View root;
    @BindView(R.id.filter_layout)
    View filterLayout;
    @BindView(R.id.filter_text)
    TextView filterTv;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.courses_list)
    RecyclerView coursesRv;
    @BindView(R.id.empty_state_layout)
    View emptyState;
    @BindView(R.id.filtersRv)
    RecyclerView filtersRv;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.chipGroup)
    ChipGroup chipGroup;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.bottomActions)
    ConstraintLayout bottomActions;
    @BindView(R.id.actionTv)
    TextView actionTv;

    private AddCourseAdapter courseAdapter;
    private ProgressBarHelper progressBarHelper;
    private PhoneFragment phoneFragment;
    private FilterCategoryAdapter filterAdapter;
    /**
     * Category sent with each search, one of ALL, UNIVERSITY, SCHOOL or PREP_TEST; it starts as
     * ALL in setUpFilters and changes only when a filter is applied.
     */
    private String categoryKey;
    /**
     * Both cached lists stay null until a fetch succeeds; while a list is null, its pick method
     * fetches it again behind a progress dialog.
     */
    private List<Curriculum> curricula;
    private List<University> universities;
    private Snackbar snackbar;
    /**
     * Shown in filterTv and sent with each search: empty for ALL, the fixed text Prep Test, or the
     * chosen curriculum or university name.
     */
    private String filterValue = "";
    /**
     * Selected courses in the order they were tapped, with no duplicates because selectCourse
     * checks contains first; it is an ArrayList because putParcelableArrayListExtra takes that
     * type.
     */
    private ArrayList<Course> selectedCourses = new ArrayList<>();
    /**
     * Read from the launching intent and passed on unchanged to the rate screen.
     */
    private boolean hasCourses = false;
    private boolean hasPackages = false;
    private boolean hasGroupSessions = false;

    /**
     * Stores the app bar's total scroll range the first time the offset changes, with -1 meaning
     * it has not been read yet.
     */
    private void setUpAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
            }
        });
    }

    /**
     * Builds the four filter categories, selects ALL with an empty filter value, and hides the
     * filter label. A SCHOOL or UNIVERSITY tap changes nothing until the user chooses an item in
     * the dialog, so cancelling keeps the previous filter. A PREP_TEST or ALL tap applies at once
     * and searches again.
     */
    private void setUpFilters() {
        List<FilterCategory> filterCategories = new ArrayList<>();
        filterCategories.add(new FilterCategory("ALL", getString(R.string.all)));
        filterCategories.add(new FilterCategory("UNIVERSITY", getString(R.string.university)));
        filterCategories.add(new FilterCategory("SCHOOL", getString(R.string.school)));
        filterCategories.add(new FilterCategory("PREP_TEST", getString(R.string.prep_test)));

        // ALL sits at index 0, so the first search uses the ALL category.
        categoryKey = filterCategories.get(0).getValue();
        filterValue = "";

        filterLayout.setVisibility(View.GONE);

        // add filter listeners
        filterAdapter = new FilterCategoryAdapter(filterCategories, category -> {

            switch (category.getValue()) {
                case "SCHOOL":
                    pickCurriculum();
                    break;

                case "UNIVERSITY":
                    pickUniversity();
                    break;

                case "PREP_TEST":
                    // Prep test has no list to choose from, so its label is a fixed string.
                    filterValue = "Prep Test";
                    filterLayout.setVisibility(View.VISIBLE);
                    filterTv.setText(filterValue);
                    categoryKey = category.getValue();
                    // The highlighted chip is set here rather than on tap, so SCHOOL and
                    // UNIVERSITY move the highlight only after a dialog choice.
                    filterAdapter.setSelectedKey(categoryKey);
                    searchCourses();
                    break;

                case "ALL":
                    filterValue = "";
                    filterLayout.setVisibility(View.GONE);
                    categoryKey = category.getValue();
                    filterAdapter.setSelectedKey(categoryKey);
                    searchCourses();
                    break;
            }
        });

        filtersRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filtersRv.setHasFixedSize(true);
        filtersRv.setAdapter(filterAdapter);
    }

    private void setUpSearch() {
        backIv.setColorFilter(ContextCompat.getColor(this, R.color.normal_text_color), PorterDuff.Mode.SRC_IN);
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Any editor action on the field starts a search, not only the search key. Returning false
        // leaves the event unconsumed, so the field's default handling also runs.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            searchCourses();
            KeyboardUtil.hideKeyboard(this);
            return false;
        });
    }

    private void setUpCourses() {
        // The adapter starts empty, and a tap on a row calls selectCourse with that course and the
        // row's check image.
        courseAdapter = new AddCourseAdapter(this,
                new ArrayList<>(), this::selectCourse
        );

        coursesRv.setLayoutManager(new LinearLayoutManager(this));
        coursesRv.setItemAnimator(new FadeInAnimator(new DecelerateInterpolator()));
        coursesRv.setHasFixedSize(true);
        coursesRv.setAdapter(courseAdapter);
        ViewCompat.setNestedScrollingEnabled(coursesRv, false);
    }

    /**
     * Requires curricula to be non-null; both callers call it only after the list is set. The
     * dialog is skipped when the activity is no longer valid, for example when a fetch ends after
     * the screen has closed. The names keep the list's order.
     */
    private void openCurriculumDialog() {
        if (ActivityUtil.isValidActivity(this)) {

            List<String> curriculaNames = new ArrayList<>();
            for (Curriculum curriculum : curricula) {
                curriculaNames.add(curriculum.getName());
            }

            // let the user pick one of them in a dialog
            DialogListHelper helper = new DialogListHelper(this);
            helper.openDialog(getString(R.string.search_school_curriculum), curriculaNames, selected -> {
                // An empty selection leaves the category, the filter value and the label as they
                // were.
                if (!TextUtils.isEmpty(selected)) {
                    filterValue = selected;
                    categoryKey = "SCHOOL";
                    filterLayout.setVisibility(View.VISIBLE);
                    filterTv.setText(filterValue);

                    filterAdapter.setSelectedKey(categoryKey);
                    searchCourses();
                    // If no query has been typed yet, the search field gets focus and the keyboard
                    // opens so the user can narrow the results.
                    if (TextUtils.isEmpty(searchEt.getText().toString())) {
                        searchEt.requestFocus();
                        KeyboardUtil.showKeyboard(this, searchEt);
                    }
                }
            });

        }
    }

    /**
     * Uses the cached list when there is one. Otherwise it shows a progress dialog, fetches the
     * curricula, caches the body and opens the picker. Both callbacks dismiss the progress dialog
     * first, so it closes whether the call fails or returns.
     */
    private void pickCurriculum() {
        if (curricula != null) {
            openCurriculumDialog();
        } else {
            ProgressDialog progress = new ProgressDialog(this);
            progress.setTitle(getString(R.string.please_wait));
            progress.setMessage(getString(R.string.loading));
            DialogHelper.showDialog(this, progress);

            Call<List<Curriculum>> call = new ApiService(this).schoolApi().getSchoolsCurricula();

            call.enqueue(new Callback<List<Curriculum>>() {
                @Override
                public void onFailure(Call<List<Curriculum>> call, Throwable t) {
                    DialogHelper.dismissDialog(AddCourseActivity.this, progress);
                    Toast.makeText(AddCourseActivity.this, getString(R.string.failed_to_load_curricula), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> levelResponse) {
                    DialogHelper.dismissDialog(AddCourseActivity.this, progress);
                    if (levelResponse.isSuccessful()) {
                        // The list is cached, so later SCHOOL taps open the dialog without another
                        // request.
                        curricula = levelResponse.body();

                        openCurriculumDialog();

                    } else {
                        // The error body is read as JSON with a "message" field. If it is not, the
                        // JSONException is printed and a general error toast is shown.
                        try {
                            if (levelResponse.errorBody() != null) {
                                final JSONObject jsonError = new JSONObject(TextStreamsKt.readText(levelResponse.errorBody().charStream()));
                                Toast.makeText(AddCourseActivity.this, jsonError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(AddCourseActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddCourseActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as openCurriculumDialog but over university names, and a choice sets the
     * UNIVERSITY category.
     */
    private void openUniversityDialog() {
        if (ActivityUtil.isValidActivity(this)) {

            List<String> universityNames = new ArrayList<>();
            for (University university : universities) {
                universityNames.add(university.getUniversityName());
            }

            // let the user pick one of them in a dialog
            DialogListHelper helper = new DialogListHelper(this);
            helper.openDialog(getString(R.string.search_university), universityNames, selected -> {
                if (!TextUtils.isEmpty(selected)) {
                    filterValue = selected;
                    categoryKey = "UNIVERSITY";
                    filterLayout.setVisibility(View.VISIBLE);
                    filterTv.setText(filterValue);

                    filterAdapter.setSelectedKey(categoryKey);
                    searchCourses();
                    if (TextUtils.isEmpty(searchEt.getText().toString())) {
                        searchEt.requestFocus();
                        KeyboardUtil.showKeyboard(this);
                        KeyboardUtil.showKeyboard(this, searchEt);
                    }
                }
            });

        }
    }

    /**
     * Same flow as pickCurriculum for the university list. Here an error body that is not valid
     * JSON only prints the stack trace and shows no toast.
     */
    private void pickUniversity() {
        if (universities != null) {
            openUniversityDialog();
        } else {
            ProgressDialog progress = new ProgressDialog(this);
            progress.setTitle(getString(R.string.please_wait));
            progress.setMessage(getString(R.string.loading));
            DialogHelper.showDialog(this, progress);

            Call<List<University>> call = new ApiService(this).universityApi().getUniversities();

            call.enqueue(new Callback<List<University>>() {
                @Override
                public void onFailure(Call<List<University>> call, Throwable t) {
                    DialogHelper.dismissDialog(AddCourseActivity.this, progress);
                    Toast.makeText(AddCourseActivity.this, getString(R.string.failed_to_load_universities), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<List<University>> call, Response<List<University>> levelResponse) {
                    DialogHelper.dismissDialog(AddCourseActivity.this, progress);
                    if (levelResponse.isSuccessful()) {
                        universities = levelResponse.body();

                        openUniversityDialog();

                    } else {
                        try {
                            if (levelResponse.errorBody() != null) {
                                final JSONObject jsonError = new JSONObject(TextStreamsKt.readText(levelResponse.errorBody().charStream()));
                                Toast.makeText(AddCourseActivity.this, jsonError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(AddCourseActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts both list requests when the screen opens, so a later SCHOOL or UNIVERSITY tap can
     * open its dialog without waiting. A network failure is ignored and leaves the field null, so
     * the pick method fetches again. An HTTP error shows the server's message. If a filter is
     * tapped before a prefetch finishes, the field is still null and the pick method starts its
     * own request.
     */
    private void fetchFilterData() {
        Call<List<Curriculum>> curriculaCall = new ApiService(this).schoolApi().getSchoolsCurricula();

        curriculaCall.enqueue(new Callback<List<Curriculum>>() {
            @Override
            public void onFailure(Call<List<Curriculum>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> levelResponse) {
                if (levelResponse.isSuccessful()) {
                    curricula = levelResponse.body();
                } else {
                    try {
                        if (levelResponse.errorBody() != null) {
                            final JSONObject jsonError = new JSONObject(TextStreamsKt.readText(levelResponse.errorBody().charStream()));
                            Toast.makeText(AddCourseActivity.this, jsonError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AddCourseActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Call<List<University>> universitiesCall = new ApiService(this).universityApi().getUniversities();

        universitiesCall.enqueue(new Callback<List<University>>() {
            @Override
            public void onFailure(Call<List<University>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<List<University>> call, Response<List<University>> levelResponse) {
                if (levelResponse.isSuccessful()) {
                    universities = levelResponse.body();

                } else {
                    try {
                        if (levelResponse.errorBody() != null) {
                            final JSONObject jsonError = new JSONObject(TextStreamsKt.readText(levelResponse.errorBody().charStream()));
                            Toast.makeText(AddCourseActivity.this, jsonError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AddCourseActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Clears the results and the empty state, shows the spinner, then asks the API for recommended
     * courses using the typed query, categoryKey and filterValue. A failed call or a non-2xx reply
     * shows a retry snackbar. A 2xx reply with a null body only hides the spinner.
     */
    private void searchCourses() {
        // Dismisses any earlier retry snackbar so it does not stay over the new results.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

        // first clear the adapter to start a new search
        courseAdapter.clearCourses();
        emptyState.setVisibility(View.GONE);

        showProgress();

        String searchQuery = searchEt.getText().toString();

        CourseApi courseClient = new ApiService(this).courseApi();
        // filterValue fills two parameters, so an ALL search sends two empty strings.
        Call<List<Course>> searchCall = courseClient.recommendCourses(searchQuery, true, categoryKey, filterValue, filterValue);

        searchCall.enqueue(new Callback<List<Course>>() {
            @Override
            public void onFailure(Call<List<Course>> call, Throwable t) {
                // the request itself failed
                hideProgress();
                showRetrySnackbar();
            }

            @Override
            public void onResponse(Call<List<Course>> call, Response<List<Course>> response) {
                hideProgress();
                if (response.isSuccessful()) {

                    // it worked!
                    List<Course> courses = response.body();

                    if (courses != null) {

                        // add courses to the adapter
                        courseAdapter.updateCourses(courses);

                        // if none came back set our special help view
                        if (courses.isEmpty()) {
                            emptyState.setVisibility(View.VISIBLE);
                        } else {
                            emptyState.setVisibility(View.GONE);
                        }

                    }

                } else {
                    // unsuccessful response
                    showRetrySnackbar();
                }

            }
        });


    }

    private void showRetrySnackbar() {
        // Indefinite, so it stays until Retry is tapped or the next search dismisses it. Retry
        // runs searchCourses with whatever query and filter are current at that moment.
        snackbar = Snackbar.make(root, R.string.failed_load_results, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry).toUpperCase(), view -> searchCourses());
        snackbar.show();
    }

    /**
     * The bar is shown only while at least one course is selected. Alpha is set together with
     * visibility, so the bar is fully opaque whenever it appears.
     */
    private void updateBottomActions() {
        if(selectedCourses.size() > 0) {
            bottomActions.setAlpha(1f);
            bottomActions.setVisibility(View.VISIBLE);
        } else {
            bottomActions.setAlpha(0f);
            bottomActions.setVisibility(View.GONE);
        }
    }

    /**
     * The ProgressBarHelper is created from the stub on first use. hideProgress creates it the
     * same way, so hide may be called before any show.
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
     * Opens the course request sheet filled in with the typed query and the current filterValue.
     */
    private void request() {
        RequestCourseFragment requestCourseFragment = RequestCourseFragment.newInstance(
                false, searchEt.getText().toString(),
                null, filterValue, ""
        );
        requestCourseFragment.show(getSupportFragmentManager(), requestCourseFragment.getTag());
    }

    /**
     * The package and group-session flags are read only when HAS_COURSES is true. Otherwise
     * hasPackages is set to false and hasGroupSessions keeps its initial false.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            hasCourses = intent.getBooleanExtra("HAS_COURSES", false);
            if (hasCourses) {
                hasPackages = intent.getBooleanExtra("HAS_PACKAGES", false);
                hasGroupSessions = intent.getBooleanExtra("HAS_GROUP_SESSIONS", false);
            } else {
                hasPackages = false;
            }
        }
    }

    /**
     * With nothing selected, it only shows a hint toast. If the activity was started for a result,
     * only the first selected course is returned. Otherwise the full selection and the three flags
     * go to SetOneRateActivity.
     */
    @OnClick(R.id.actionTv)
    void OnClickActionTV() {

        if(selectedCourses.size() == 0) {
            Toast.makeText(this, getString(R.string.add_courses_so_students_can_find_you_and_book_a_session_with_you), Toast.LENGTH_SHORT).show();
        } else if (getCallingActivity() != null) {
            // Started for a result (the course offer screen): the picked course goes back as ADD_COURSE.
            Intent result = new Intent();
            result.putExtra("ADD_COURSE", selectedCourses.get(0));
            setResult(RESULT_OK, result);
            finish();
        } else {
            Intent intent = new Intent(this, SetOneRateActivity.class);
            intent.putParcelableArrayListExtra("ADDED_COURSES", selectedCourses);
            intent.putExtra("HAS_COURSES", hasCourses);
            intent.putExtra("HAS_PACKAGES", hasPackages);
            intent.putExtra("HAS_GROUP_SESSIONS", hasGroupSessions);
            ActivityUtil.startActivity(this, intent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Also bound to the back arrow. It hides the keyboard, then closes with a sliding animation
     * instead of calling the default back handling.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is set before setContentView, so the layout and its strings use the chosen
        // locale. setUpCourses has to run before any searchCourses because searching uses
        // courseAdapter. No search runs here; the first one waits for a query or a filter tap.
        super.onCreate(savedInstanceState);

        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        readIntentExtras();

        fetchFilterData();

        setUpFilters();
        setUpSearch();
        setUpCourses();
        setUpAppBar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to the phone fragment when one was created, then runs the
        // default handling.
        if (phoneFragment != null) {
            phoneFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Requests a course, asking for a phone number first when needed.
     */
    @OnClick(R.id.empty_state_action)
    public void requestCourse() {
        // When a phone number is needed, the request sheet opens only after the phone fragment
        // calls its listener.
        if (PhoneHelper.shouldShowPhoneFragment(this)) {
            phoneFragment = new PhoneFragment();
            phoneFragment.setListener(() -> request());
            phoneFragment.show(getSupportFragmentManager(), phoneFragment.getTag());
        } else {
            request();
        }
    }

    /**
     * Closing a chip looks up the selected course by its full course name, resets that row with
     * refreshCourse, and removes both the course and the chip. If two selected courses share a
     * name, the first one is removed. If nothing matches, the chip stays, and the group is hidden
     * only when the selection is empty.
     */
    private void addCourseChip(Course course) {
        Chip chip = new Chip(this);
        chip.setText(course.getFullCourseName());
        chip.setCloseIconVisible(true);
        chipGroup.addView(chip);

        chip.setOnCloseIconClickListener(view -> {
            boolean found = false;
            String name = chip.getText().toString();

            for (int i = 0; i < selectedCourses.size(); i++) {
                if (selectedCourses.get(i).getFullCourseName().equals(name)) {
                    courseAdapter.refreshCourse(selectedCourses.get(i));
                    selectedCourses.remove(i);
                    found = true;
                    break;
                }
            }

            if (found) {
                updateBottomActions();
                chipGroup.removeView(chip);
            } else {
                if (selectedCourses.size() == 0) {
                    chipGroup.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Tapping a course that is already selected does nothing, because a selection is removed only
     * by closing its chip; contains relies on Course.equals. A new course shows the chip group,
     * joins the list, updates the bar, gets a chip, and turns its row's check mark green.
     */
    private void selectCourse(Course course, ImageView checkLayout) {
        if (!selectedCourses.contains(course)) {

            chipGroup.setVisibility(View.VISIBLE);
            selectedCourses.add(course);

            updateBottomActions();

            addCourseChip(course);

            checkLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_green));
            checkLayout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_black_24dp));
        }
    }
}
