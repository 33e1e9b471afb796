/*
 * Lists the courses of one category passed in the intent and lets a student pick one to start
 * booking a session. onCreate reads the category, sets up the toolbar and queues an asynchronous
 * course request. A successful response builds the RecyclerView and its adapter. After that, every
 * edit in the search box replaces the adapter's items, matching the keyword against the code or
 * name of the category's own embedded courses. The filtering flag and the filter icon change
 * together, between a search icon and a close icon that clears the search. Picking a course logs
 * an analytics event, stores tomorrow's date in shared preferences and opens SessionTypeActivity.
 */
package com.caldetro.caldetro.ui.student.activity;

import org.apache.commons.lang3.StringUtils;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Category;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.RecommendedCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.SearchResultAdapter;
import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.DividerDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the adapter's callbacks as its SearchResultListener; only onCourseClick acts on them.
 */
public class CategoryActivity extends AppCompatActivity implements SearchResultAdapter.SearchResultListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.coursesRv)
    RecyclerView coursesRv;

    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.searchEt)
    EditText searchEt;

    @BindView(R.id.filterIv)
    ImageView filterIv;

    /**
     * True while a non-empty keyword is applied and filterIv shows the close icon; stopFilter does
     * nothing unless it is set.
     */
    private boolean filtering;
    /**
     * Stays null until showCourses runs. filterCourses checks for null, while stopFilter relies on
     * filtering, which filterCourses sets only after the adapter exists.
     */
    private SearchResultAdapter adapter;
    /**
     * Its id drives the request, its name the title and its embedded courses the search, so it
     * must not be null.
     */
    private Category category;
    private Calendar selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so the views are created after the language has been
        // applied.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_category);

        // Fills the @BindView fields and hooks filterIv to stopFilter; every step below uses those
        // fields.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // getParcelableExtra yields null when the extra is absent, and setupToolbar would then
            // fail on category.getName().
            category = getIntent().getParcelableExtra("CATEGORY");
        }

        KeyboardUtil.hideKeyboard(this);

        setupToolbar();


        // The adapter is created only in showCourses, when the first successful response arrives.
        // Until then, filtering does nothing.
        loadCourses();
        // Retrofit's enqueue returns at once and on Android delivers its callback later on the
        // main thread, so the search listeners are in place before showCourses can run.
        setupSearch();

    }

    /**
     * Called from onCreate and again from onResume, so the action bar, title colour and back-arrow
     * tint are reapplied whenever the screen returns to the foreground.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(category.getName());
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar's up arrow through onBackPressed, so it gets the same keyboard hiding
        // and sliding close as the back key.
        if ((item.getItemId() == android.R.id.home)) {
            onBackPressed();
        }
        // super is still called for every item, and its result is returned even after home was
        // handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queues one request for the courses of this category's id, narrowed to int; the outcome
     * appears either as the list or as a toast.
     */
    private void loadCourses() {
        new ApiService(this)
                .publicApi()
                .getCourses(category.getId().intValue(), false, false, true)
                .enqueue(new Callback<List<Course>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<Course>> call, @NonNull Response<List<Course>> response) {
                        if (response.isSuccessful()) {
                            // The body may be null, in which case showCourses builds an empty
                            // list.
                            showCourses(response.body());
                        } else {
                            try {
                                // The error body is expected to be JSON with a "message" field. If
                                // it is not valid JSON, the exception is logged and a generic
                                // failure toast appears.
                                if (response.errorBody() != null) {
                                    // Reads the whole error stream into one string; the body can
                                    // be consumed only once.
                                    String message = TextStreamsKt.readText(response.errorBody().charStream());
                                    JSONObject jsonObject = new JSONObject(message);
                                    // A missing "message" key also throws JSONException and lands
                                    // in the catch below.
                                    Toast.makeText(CategoryActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(CategoryActivity.this, getString(R.string.failed_load_courses), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(CategoryActivity.this, getString(R.string.failed_load_courses), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Course>> call, @NonNull Throwable t) {
                        // Covers transport failures such as no connection; the toast shows the
                        // throwable's message, which can be null.
                        Toast.makeText(CategoryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Bound to filterIv clicks by the view binding. It clears the search and shows every course
     * embedded in the category again, which is not the same source as the list the API returned.
     */
    @OnClick(R.id.filterIv)
    public void stopFilter() {
        if (filtering) {
            KeyboardUtil.hideKeyboard(this);
            // setText fires the TextWatcher at once, so filterCourses has already run its
            // empty-keyword branch before the reset below repeats that work.
            searchEt.setText("");
            filtering = false;

            List<CourseTutorSelection> courses = new ArrayList<>();

            if (category.getCourses() != null && !category.getCourses().isEmpty()) {
                for (RecommendedCourse course : category.getCourses()) {
                    // Entries without a course are skipped, so every item built here has a course
                    // for onCourseClick.
                    if (course.getCourse() == null) continue;
                    CourseTutorSelection item = new CourseTutorSelection(course.getCourse().getCourseId(), 0, course.getCourse());
                    courses.add(item);
                }
            }

            adapter.setItems(courses);
            filterIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_white_24dp));
        }
    }

    /**
     * Runs on each text change and on the keyboard's search action. Each time it rebuilds the
     * items from the category's embedded courses instead of narrowing the list currently shown.
     */
    private void filterCourses() {
        if (adapter == null) {
            return;
        }
        String keyword = searchEt.getText().toString();

        // An empty box restores the full embedded list and the search icon.
        if (TextUtils.isEmpty(keyword)) {
            filtering = false;

            List<CourseTutorSelection> courses = new ArrayList<>();

            if (category.getCourses() != null && !category.getCourses().isEmpty()) {
                for (RecommendedCourse course : category.getCourses()) {
                    if (course.getCourse() == null) continue;
                    CourseTutorSelection item = new CourseTutorSelection(course.getCourse().getCourseId(), 0, course.getCourse());
                    courses.add(item);
                }
            }

            adapter.setItems(courses);
            filterIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_white_24dp));
        } else {
            // Sets filtering and the close icon first, so tapping filterIv while results are shown
            // clears the search.
            filtering = true;

            List<Course> courses = new ArrayList<>();
            filterIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close_white_24dp));

            List<Course> items = new ArrayList<>();

            if (category.getCourses() != null && !category.getCourses().isEmpty()) {
                for (RecommendedCourse c : category.getCourses()) {
                    if (c.getCourse() != null) items.add(c.getCourse());
                }
            }

            for (Course item : items) {
                // A course passes if its code or its name contains the keyword, ignoring case. For
                // keyword "math", code "MATH101" already matches, so the name is not checked.
                if (matchesQuery(keyword, item.getCourseCode()) || matchesQuery(keyword, item.getCourseName())) {
                    courses.add(item);
                }
            }

            List<CourseTutorSelection> searchResults = new ArrayList<>();
            // With no matches the adapter is left holding an empty list.
            if (courses.size() > 0) {
                for (Course course : courses) {
                    CourseTutorSelection item = new CourseTutorSelection(course.getCourseId(), 0, course);
                    searchResults.add(item);
                }
            }

            adapter.setItems(searchResults);

        }

    }

    /**
     * Returns false for a null or empty field. Otherwise both strings go through TextUtil.strip
     * and are compared with a case-insensitive containment test.
     */
    private boolean matchesQuery(String keyword, String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        return StringUtils.containsIgnoreCase(TextUtil.strip(data), TextUtil.strip(keyword));
    }

    private void setupSearch() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search key filters and closes the keyboard; returning false lets the
        // default action handling still run.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterCourses();

                KeyboardUtil.hideKeyboard(this);
            }
            return false;
        });

        // Filtering also runs live after every edit, including programmatic ones such as
        // stopFilter's setText.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterCourses();
            }
        });
    }

    /**
     * Sets up the RecyclerView and installs a new adapter holding one selection per returned
     * course.
     */
    private void showCourses(List<Course> courses) {

        coursesRv.setLayoutManager(new StableLinearLayoutManager(this));
        coursesRv.addItemDecoration(new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration)));
        OverScrollDecoratorHelper.setUpOverScroll(coursesRv, 0);
        coursesRv.setHasFixedSize(true);
        ((SimpleItemAnimator) coursesRv.getItemAnimator()).setSupportsChangeAnimations(false);

        List<CourseTutorSelection> data = new ArrayList<>();

        // A null or empty list gives an empty adapter rather than an error.
        if (courses != null && !courses.isEmpty()) {
            for (Course course : courses) {
                CourseTutorSelection item = new CourseTutorSelection(course.getCourseId(), 0, course);
                data.add(item);
            }
        }

        adapter = new SearchResultAdapter(data, this, this);
        // Stable ids must be enabled before setAdapter, because RecyclerView refuses the change
        // once the adapter has registered observers.
        adapter.setHasStableIds(true);
        coursesRv.setAdapter(adapter);
    }


    @Override
    public void onTutorClick(CourseTutorSelection item) {

    }

    @Override
    public void onRequestCourseClick(String courseCode) {

    }

    @Override
    public void onCourseClick(CourseTutorSelection item) {
        // Records the pick with the source label "CATEGORY" before leaving; item.getCourse() must
        // be non-null here.
        AnalyticsTracker.getInstance(this).trackStudentPickedCourse("CATEGORY", item.getCourse().getCourseName(), item.getCourse().getCourseCode(), item.getCourse().getCourseSource());
        openSessionType(item.getCourse());
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, then closes through ActivityUtil's sliding animation instead
        // of the default back handling.
        KeyboardUtil.hideKeyboard(this);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    private void openSessionType(Course course) {

        // The one "dd-MM-yyyy" pattern formats the date both for TimeUtil and for the extra, so
        // both use the same form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // The session date defaults to tomorrow
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        // Calendar rolls the month and year over when needed, so the last day of a month moves to
        // the first day of the next.
        cal.add(Calendar.DATE, 1);
        // Formatting and then parsing through TimeUtil gives the calendar for that day; its string
        // form is what goes into the intent.
        selectedDate = TimeUtil.getCalendarFromDate(simpleDateFormat.format(cal.getTime()));
        String selectedDateStr = simpleDateFormat.format(selectedDate.getTime());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String date = (selectedDate == null) ? null : new Gson().toJson(selectedDate);
        // Stored as Gson JSON under "SELECTED_DATE". apply writes to disk asynchronously, but
        // reads through the same preferences see the value at once.
        preferences.edit().putString("SELECTED_DATE", date).apply();

        Intent intent = new Intent(this, SessionTypeActivity.class);
        intent.putExtra("COURSE", course);
        // The same date also travels as a formatted string extra alongside the course.
        intent.putExtra("SELECTED_DATE", selectedDateStr);

        ActivityUtil.startActivity(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the toolbar each time the screen returns, after the base class has resumed.
        setupToolbar();
    }

}
