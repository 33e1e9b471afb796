/*
 * Lists the courses of a category and lets the student pick one, either to start booking or to
 * hand the course back to the calling screen. With a "FROM_CATEGORY" extra, the list arrives
 * ready-made in the intent and a pick is returned as the activity result. Without it, the list is
 * built from the category's embedded courses, including tutor counts, and a pick opens
 * SessionTypeActivity. Every edit in the search box replaces the adapter's items with the embedded
 * courses whose code or name contains the keyword. The filtering flag tracks whether the filter
 * icon offers to clear the search. The courses field is sent on to SessionTypeActivity together
 * with the category and tomorrow's date.
 */
package com.caldetro.caldetro.ui.student.activity;

import org.apache.commons.lang3.StringUtils;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.CategoryCourses;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.RecommendedCourse;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.SearchResultsAdapter;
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
import java.util.Objects;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Receives the adapter's callbacks; only onCourseClick acts on them.
 */
public class CourseCategoryActivity extends AppCompatActivity implements SearchResultsAdapter.SearchResultClickListener {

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
     * True while a non-empty keyword is applied and filterIv shows the close icon.
     */
    private boolean filtering;
    /**
     * Set in onCreate by either showCourses or setupRecyclerView, so it is non-null by the time
     * setupSearch attaches the listeners.
     */
    private SearchResultsAdapter adapter;
    /**
     * setupToolbar reads getCategory().getName() and the search reads getCourses(), so the extra
     * must be present.
     */
    private CategoryCourses category;
    private Calendar selectedDate;

    /**
     * Filled only by setupRecyclerView and forwarded as "LIST_CAT_COURSE" by openSessionType; it
     * stays empty when the list comes from the intent.
     */
    List<CourseTutorSelection> courses = new ArrayList<>();
    /**
     * When true, a pick is returned as the result instead of opening a new screen.
     */
    private boolean fromCategory = false;
    /**
     * Read in onCourseClick only when fromCategory is false; when true, a pick is returned as the
     * result.
     */
    private boolean returnResult = false;
    /**
     * The list received as "LIST_CAT_COURSE", shown as it stands.
     */
    List<CourseTutorSelection> categoryCourses = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_course_category);

        ButterKnife.bind(this);

        // With "FROM_CATEGORY", the list comes ready-made from the intent. setupRecyclerView then
        // runs only when no adapter was installed here.
        if (getIntent() != null && Objects.requireNonNull(getIntent()).hasExtra("FROM_CATEGORY")) {
            // hasExtra only shows that the key exists; the value can still be false, and then a
            // pick opens the booking screen even though the list came from the intent.
            fromCategory = getIntent().getBooleanExtra("FROM_CATEGORY", false);
            categoryCourses = getIntent().getParcelableArrayListExtra("LIST_CAT_COURSE");
            category = getIntent().getParcelableExtra("CATEGORY");
            showCourses(categoryCourses);
        } else{
            if (getIntent() != null) {
                category = getIntent().getParcelableExtra("CATEGORY");
            }
        }

        KeyboardUtil.hideKeyboard(this);

        setupToolbar();
        // The adapter is non-null here only if showCourses ran above.
        if (adapter == null) {
            setupRecyclerView();
        }

        setupSearch();

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getCategory() must be non-null as well.
        setTitle(category.getCategory().getName());
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through onBackPressed for the same keyboard hiding and sliding close
        // as the back key.
        if ((item.getItemId() == android.R.id.home)) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Bound to filterIv clicks. While filtering, it clears the box and shows the category's
     * embedded courses again. These items use the three-argument constructor, so unlike those from
     * setupRecyclerView they carry no tutors count.
     */
    @OnClick(R.id.filterIv)
    public void stopFilter() {
        if (filtering) {
            KeyboardUtil.hideKeyboard(this);
            // setText fires the TextWatcher at once, so filterCourses resets the list before the
            // lines below do it again.
            searchEt.setText("");
            filtering = false;

            List<CourseTutorSelection> courses = new ArrayList<>();
            // getCourses() is iterated without a null check here, in filterCourses and in
            // setupRecyclerView, so it must be non-null.
            for (RecommendedCourse course : category.getCourses()) {
                if (course.getCourse() == null) continue;
                CourseTutorSelection item = new CourseTutorSelection(course.getCourse().getCourseId(), 0, course.getCourse());
                courses.add(item);
            }
            adapter.setItems(courses);

            filterIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_white_24dp));
        }
    }

    /**
     * Runs on every edit and on the keyboard's search action. It always starts from the category's
     * embedded courses, not from the list the screen opened with.
     */
    private void filterCourses() {
        String keyword = searchEt.getText().toString();

        // An empty box restores the full embedded list and the search icon.
        if (TextUtils.isEmpty(keyword)) {
            filtering = false;

            List<CourseTutorSelection> courses = new ArrayList<>();
            for (RecommendedCourse course : category.getCourses()) {
                if (course.getCourse() == null) continue;
                CourseTutorSelection item = new CourseTutorSelection(course.getCourse().getCourseId(), 0, course.getCourse());
                courses.add(item);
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
            for (RecommendedCourse c : category.getCourses()) {
                if (c.getCourse() != null) items.add(c.getCourse());
            }

            for (Course item : items) {
                // For keyword "bio", code "BIO200" matches ignoring case, so the name is not
                // tested.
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
     * A null or empty field never matches. Otherwise both strings are stripped and compared with a
     * case-insensitive containment test.
     */
    private boolean matchesQuery(String keyword, String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        return StringUtils.containsIgnoreCase(TextUtil.strip(data), TextUtil.strip(keyword));
    }

    private void setupSearch() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search key filters and closes the keyboard; returning false keeps the default action
        // handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterCourses();

                KeyboardUtil.hideKeyboard(this);
            }
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs live after every edit, including stopFilter's setText.
                filterCourses();
            }
        });
    }

    /**
     * Installs an adapter over the list from the intent and configures the RecyclerView the same
     * way setupRecyclerView does.
     */
    private void showCourses(List<CourseTutorSelection> courses) {
        coursesRv.setLayoutManager(new StableLinearLayoutManager(this));
        coursesRv.addItemDecoration(new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration)));
        OverScrollDecoratorHelper.setUpOverScroll(coursesRv, 0);
        coursesRv.setHasFixedSize(true);
        ((SimpleItemAnimator) coursesRv.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new SearchResultsAdapter(courses, this, this);
        // Stable ids must be enabled before setAdapter, since RecyclerView refuses the change once
        // observers are registered.
        adapter.setHasStableIds(true);

        coursesRv.setAdapter(adapter);
    }

    /**
     * Used when no adapter came from the intent. It appends one selection per embedded course that
     * is present, with its tutors count.
     */
    private void setupRecyclerView() {
        coursesRv.setLayoutManager(new StableLinearLayoutManager(this));
        coursesRv.addItemDecoration(new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration)));
        OverScrollDecoratorHelper.setUpOverScroll(coursesRv, 0);
        coursesRv.setHasFixedSize(true);
        ((SimpleItemAnimator) coursesRv.getItemAnimator()).setSupportsChangeAnimations(false);


        for (RecommendedCourse course : category.getCourses()) {

            if (course.getCourse() != null) {
                CourseTutorSelection item = new CourseTutorSelection(course.getCourse().getCourseId(), 0,
                        course.getCourse(), course.getTutorsCount());
                // Appends to the field rather than a local list, so openSessionType can pass this
                // same list on.
                courses.add(item);
            }
        }

        adapter = new SearchResultsAdapter(courses, this, this);
        adapter.setHasStableIds(true);
        coursesRv.setAdapter(adapter);
    }

    @Override
    public void onTutorClick(CourseTutorSelection item) {

    }

    @Override
    public void onRefineClick(String courseCode) {

    }

    @Override
    public void onCourseClick(CourseTutorSelection item) {
        // Logs the pick with the source label "CATEGORY" before branching.
        AnalyticsTracker.getInstance(this).trackStudentPickedCourse("CATEGORY", item.getCourse().getCourseName(),
                item.getCourse().getCourseCode(), item.getCourse().getCourseSource());
        // If fromCategory or returnResult is true, the course goes back under "COURSE" with
        // RESULT_OK and the screen finishes; otherwise the booking screen opens.
        if (!fromCategory) {
            if (!returnResult) {
                openSessionType(item.getCourse());
            } else {
                Intent intent = new Intent();
                intent.putExtra("COURSE", item.getCourse());
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("COURSE", item.getCourse());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard, then closes with ActivityUtil's sliding animation.
        KeyboardUtil.hideKeyboard(this);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    private void openSessionType(Course course) {

        // One "dd-MM-yyyy" pattern both formats the date for TimeUtil and produces the extra.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // The session date defaults to tomorrow
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        // Calendar rolls the month and year over, so the last day of a month moves to the first
        // day of the next.
        cal.add(Calendar.DATE, 1);
        selectedDate = TimeUtil.getCalendarFromDate(simpleDateFormat.format(cal.getTime()));
        String selectedDateStr = simpleDateFormat.format(selectedDate.getTime());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String date = (selectedDate == null) ? null : new Gson().toJson(selectedDate);
        // Stored as Gson JSON under "SELECTED_DATE"; apply writes to disk later, but reads through
        // the same preferences see the value at once.
        preferences.edit().putString("SELECTED_DATE", date).apply();

        Intent intent = new Intent(this, SessionTypeActivity.class);
        if (courses == null) {
            courses = new ArrayList<CourseTutorSelection>();
        }
        // These extras match the ones onCreate reads in its "FROM_CATEGORY" branch.
        intent.putExtra("FROM_CATEGORY", true);
        // The cast holds because the field is created as an ArrayList; the list is empty when the
        // screen was opened with a list from the intent.
        intent.putParcelableArrayListExtra("LIST_CAT_COURSE", (ArrayList<? extends Parcelable>) courses);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("COURSE", course);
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
