/*
 * Shows the student's list of course categories and sends taps on them to search or category
 * screens. On create it reads the student's university, curriculum and grade from the intent, and
 * reads a HomeBundle cached as JSON in default shared preferences. loadCategories then either
 * builds the list from that bundle or fetches a fresh one from the API. A fetched bundle gets
 * default categories prepended by withDefaultCategories, is written back to the cache and is
 * loaded again. The category list and revisions sit in static fields, so every instance of this
 * activity shares them.
 */
package com.caldetro.caldetro.ui.student.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Category;
import com.caldetro.caldetro.api.model.CategoryCourses;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.HomeBundle;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.CategoryAdapter;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;


import java.util.ArrayList;
import java.util.List;

public class HomeCategoriesActivity extends AppCompatActivity implements CategoryAdapter.CategoryListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.categoriesRv)
    RecyclerView categoriesRv;

    private static  final String TAG = HomeCategoriesActivity.class.getSimpleName();

    /**
     * Static, so it outlives this activity and is shared across instances; loadCategories replaces
     * it before each adapter is built.
     */
    private static List<CategoryCourses> categories = new ArrayList<>();
    /**
     * Set in setupCategoriesList from the bundle, or to an empty list when the bundle has none, so
     * it is non-null once the list has been shown.
     */
    public static ArrayList<Appointment> allRevisions;

    /**
     * Holds the home-bundle subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private HomeBundle homeBundle;
    private University university;
    private Curriculum curriculum;
    private Grade grade;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending home-bundle request so its callbacks do not run against a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_categories);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(R.string.all_categories);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        // Each extra is copied only when present; a missing one leaves its field null, and the
        // item-click handlers pass that null on unchanged.
        if (getIntent().getParcelableExtra("STUDENT_UNIVERSITY") != null) {
            university = getIntent().getParcelableExtra("STUDENT_UNIVERSITY");
        }
        if (getIntent().getParcelableExtra("STUDENT_CURRICULUM") != null) {
            curriculum = getIntent().getParcelableExtra("STUDENT_CURRICULUM");
        }
        if (getIntent().getParcelableExtra("STUDENT_GRADE") != null) {
            grade = getIntent().getParcelableExtra("STUDENT_GRADE");
        }

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        final Gson gson = new Gson();
        // An empty or absent cache entry makes Gson return null, which loadCategories treats as no
        // bundle and answers with a network fetch.
        String json = sharedPref.getString("HomeBundle", "");
        homeBundle = gson.fromJson(json, HomeBundle.class);

        loadCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button, and the super call still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSecondItemClick() {
        AnalyticsTracker.getInstance(this).trackStudentUniversityCourses();

        // SEARCH 1 is sent with the university here, while onFirstItemClick sends 0 with the grade
        // and curriculum instead.
        Intent intent = new Intent(this, SchoolSearchActivity.class);
        intent.putExtra("SEARCH", 1);
        intent.putExtra("STUDENT_UNIVERSITY", university);
        startActivity(intent);
    }

    @Override
    public void onFirstItemClick() {
        AnalyticsTracker.getInstance(this).trackStudentSchoolSubjects();

        Intent intent = new Intent(this, SchoolSearchActivity.class);
        intent.putExtra("SEARCH", 0);
        intent.putExtra("STUDENT_GRADE", grade);
        intent.putExtra("STUDENT_CURRICULUM", curriculum);
        startActivity(intent);
    }

    @OnClick(R.id.card_search)
    public void searchBarClick() {
        AnalyticsTracker.getInstance(this).trackUserSearchBar("BAR");

        openSearch();
    }

    private void fetchHomeBundle() {
        final ApiService apiService = new ApiService(this);
        // Requests the bundle on the io scheduler and delivers the result on the main thread,
        // where cacheHomeBundle goes on to touch views.
        disposables.add(apiService.homeApi()
                .getHomeBundle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeBundle -> cacheHomeBundle(homeBundle), throwable -> {
                    String err = throwable.toString();
                    Log.d(TAG, err);

                    // A toast appears only when there is no bundle at all; if a cached bundle
                    // exists but had no categories, the failure is only logged.
                    if (HomeCategoriesActivity.this.homeBundle == null) {
                        Toast.makeText(HomeCategoriesActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void openSearch() {
        Intent intent = new Intent(this, StudentSearchingActivity.class);
        ActivityUtil.startActivity(this, intent);
    }

    private void setupCategoriesList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoriesRv.setLayoutManager(mLayoutManager);

        // A null revisions list becomes an empty one, so the adapter always receives a list.
        if (homeBundle.getAllRevisions() != null) {
            allRevisions = (ArrayList<Appointment>) homeBundle.getAllRevisions();
        } else {
            allRevisions = new ArrayList<>();
        }

        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories, allRevisions, this);
        categoriesRv.setAdapter(categoryAdapter);
    }

    private void cacheHomeBundle(HomeBundle homeBundle) {
        // Must be stored before withDefaultCategories runs, since that method checks this field's
        // revisions to decide on the group-sessions entry.
        this.homeBundle = homeBundle;

        // Defaults are added before serialising, so the cached JSON already holds them and reading
        // it back needs no further change.
        this.homeBundle.setCategories(withDefaultCategories(this.homeBundle.getCategories()));

        final SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPref.edit();

        Gson gson = new Gson();
        String json = gson.toJson(homeBundle);

        editor.putString("HomeBundle", json);
        // apply writes the preferences in the background; the in-memory bundle is used right away
        // regardless.
        editor.apply();

        // withDefaultCategories always returns a non-empty list, so this call takes the setup
        // branch rather than fetching again.
        loadCategories();
    }

    // Prepends the school and university categories; group sessions are appended only when revisions exist
    private List<CategoryCourses> withDefaultCategories(List<CategoryCourses> categories) {
        Category subjectsCat = new Category(getString(R.string.school_subjects));
        subjectsCat.setSubtitle(getString(R.string.for_all_grades));
        CategoryCourses subjectsCourses = new CategoryCourses(subjectsCat, new ArrayList<>());

        Category universityCat = new Category(getString(R.string.university_courses));
        universityCat.setSubtitle(getString(R.string.for_all_majors));
        CategoryCourses universityCourses = new CategoryCourses(universityCat, new ArrayList<>());

        Category groupSessions = new Category(getString(R.string.group_sessions));
        groupSessions.setSubtitle(getString(R.string.study_with_students));
        CategoryCourses groupSessionsCourses = new CategoryCourses(groupSessions, new ArrayList<>());

        List<CategoryCourses> categoryCourses = new ArrayList<>();
        if (categories == null) categories = new ArrayList<>();
        // Only the first entry is read; an empty or null list gets the defaults.
        if (categories.isEmpty() || !categories.get(0).getCategory().getName().equals(getString(R.string.school_subjects))) {
            // For a server list [A, B] with revisions present, the result is [school subjects,
            // university courses, A, B, group sessions]; with revisions null, the group-sessions
            // entry is left out.
            categoryCourses.add(0, subjectsCourses);
            categoryCourses.add(1, universityCourses);
            categoryCourses.addAll(categories);

            if (this.homeBundle.getAllRevisions() != null) {
                categoryCourses.add(groupSessionsCourses);
            }
        } else {
            // The defaults are already first: the list is kept as it is.
            categoryCourses.addAll(categories);
        }
        return categoryCourses;
    }

    private void loadCategories() {
        // A missing bundle, null categories or an empty list triggers a fetch; otherwise the
        // bundle's categories become the shared static list and the adapter is built.
        if (homeBundle != null && homeBundle.getCategories() != null && homeBundle.getCategories().size() > 0) {
            HomeCategoriesActivity.categories = homeBundle.getCategories();
            setupCategoriesList();
        } else {
            fetchHomeBundle();
        }
    }

    @Override
    public void onCategoryClick(CategoryCourses categoryCourses, int position) {
        AnalyticsTracker.getInstance(this).trackUserClickedCategory(position);

        Intent intent = new Intent(this, CourseCategoryActivity.class);
        // The tapped entry is passed whole as the CATEGORY extra; the position only goes to
        // analytics.
        intent.putExtra("CATEGORY", categoryCourses);
        startActivity(intent);
    }
}
