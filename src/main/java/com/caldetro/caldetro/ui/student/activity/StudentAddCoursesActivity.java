/*
 * Lets a student search for courses, pick several into a row of chips and submit the picks.
 * onCreate binds views, reads category and filter from the stored student profile, installs the
 * list controller and handles the keyboard search key. Every search, reload or filter result goes
 * through loadCourses, which clears the list, queries the search API and hands the first result
 * group's courses to the controller. Taps on courses come back through onCourseClicked into
 * selectedCourses, shown as chips. confirmCourses posts that list and, on success, flags the home
 * screen for refresh and closes.
 */
package com.caldetro.caldetro.ui.student.activity;

import androidx.core.view.ViewCompat;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.endpoint.SearchApi;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SearchResultModel;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.adapter.AddCoursesController;
import com.caldetro.caldetro.ui.booking.activity.FilterActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the controller's click interface, so course taps in the list arrive at
 * onCourseClicked.
 */
public class StudentAddCoursesActivity extends AppCompatActivity implements AddCoursesController.OnCourseClickListener {

  @BindView(R.id.coursesRv)
  EpoxyRecyclerView coursesRv;
  @BindView(R.id.chipsGroup)
  ChipGroup chipGroup;
  private Snackbar snackbar;
  private SharedPreferences prefs;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.searchEt)
  EditText searchEt;
  @BindView(R.id.actionTv)
  TextView actionTv;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;
  private AddCoursesController controller;

  /**
   * Both come from the student profile or from FilterActivity results. They stay null when there
   * is no profile or the preference matches no handled case, and are passed to the search request
   * as they are.
   */
  private String category;
  private String filter;

  /**
   * Picked courses in tap order, shown one chip each. Duplicates are blocked with contains, which
   * depends on Course's equals.
   */
  private List<Course> selectedCourses = new ArrayList<>();

  /**
   * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
   * views.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_add_courses);
    // Has to follow setContentView, because binding looks views up in the already inflated window.
    ButterKnife.bind(this);
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    setupToolbar();
    // Category and filter are read before any search can start, so the first query already carries
    // them.
    loadStudentPreferences();
    setupRecyclerView();
    setupSearch();
  }

  private void setupRecyclerView() {
    coursesRv.setLayoutManager(new LinearLayoutManager(this));
    coursesRv.setItemAnimator(new DefaultItemAnimator());
    controller = new AddCoursesController(this);
    coursesRv.setController(controller);
    // Stops the list from dispatching nested scroll events to a scrolling parent.
    ViewCompat.setNestedScrollingEnabled(coursesRv, false);
  }

  private void setupSearch() {
    searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    // Only the search action triggers a load. Returning false lets the editor's default handling
    // of the action run as well.
    searchEt.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        KeyboardUtil.hideKeyboard(this, searchEt);
        loadCourses();
      }
      return false;
    });
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    setTitle(getString(R.string.add_your_courses_));
    toolbar.setTitleTextColor(getResources().getColor(R.color.black));
    ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    actionTv.setText(getString(R.string.add_your_courses_));
  }

  private void loadCourses() {
    // Passing null empties the list, so old results disappear while the progress bar shows.
    controller.setData(null);
    progressBar.setVisibility(View.VISIBLE);
    // Hides a previous error bar so a retry doesn't leave a stale reload prompt on screen.
    if (snackbar != null && snackbar.isShown()) {
      snackbar.dismiss();
    }
    SearchApi searchApi = new ApiService(this).searchApi();
    // filter is passed for two separate parameters of the search call, followed by the category.
    searchApi.getSearchResultV2(searchEt.getText().toString(), filter, filter,
            category)
        .enqueue(new Callback<SearchResultModel>() {
          @Override public void onFailure(Call<SearchResultModel> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            showLoadError();
          }

          @Override
          public void onResponse(Call<SearchResultModel> call, Response<SearchResultModel> response) {
            progressBar.setVisibility(View.GONE);
            if (response.isSuccessful() && response.body() != null) {
              // Only the courses of the first result group are shown. The search is logged to
              // analytics only after a successful load.
              controller.setData(response.body().getCourseSearchResult().get(0).getCourses());
              AnalyticsTracker.getInstance(StudentAddCoursesActivity.this).trackUserSearchedCourseInAddCourses(searchEt.getText().toString());
            } else {
              showLoadError();
            }
          }
        });
  }

  private void showLoadError() {
    // Indefinite length keeps the error visible until Reload is tapped or the next loadCourses
    // dismisses it. Reload searches again with whatever text is in the field then.
    snackbar = Snackbar.make(coursesRv, getString(R.string.failed_to_load_tutors), Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction(getString(R.string.reload).toUpperCase(), v -> loadCourses());
    snackbar.show();
  }

  private void loadStudentPreferences() {
    Student student = new StudentRepository(this).getStudentProfile();
    if(student != null){
      Person person = student.getPerson();
      // Turns the stored preference string into an enum. UNIVERSITY uses the attended university
      // as the filter. SCHOOL and PARENT both search the SCHOOL category by curriculum. Any other
      // code leaves category and filter unchanged.
      switch (Person.Preference.getCodeWithValue(person.getEducationalPreference())) {
        case UNIVERSITY:
          category = Person.Preference.UNIVERSITY.getValue();
          filter = person.getAttendedUniversity();
          break;
        case SCHOOL:
        case PARENT:
          category = Person.Preference.SCHOOL.getValue();
          filter = person.getCurriculum();
          break;
      }
    }
  }

  @OnClick(R.id.actionLayout)
  public void confirmCourses() {
    // An empty selection only shows a toast; no request is sent.
    if(selectedCourses.size() == 0){
      Toast.makeText(this, getString(R.string.select_a_course), Toast.LENGTH_SHORT).show();
    }
    else{
      ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setTitle(getString(R.string.loading));
      progressDialog.setMessage(getString(R.string.please_wait));
      DialogHelper.showDialog(this, progressDialog);
      // Sends the whole selection in one request. The dialog is dismissed in both callbacks before
      // the outcome is handled.
      new ApiService(this).studentApi().addStudentCourses(selectedCourses).enqueue(new Callback<Void>() {
        @Override public void onFailure(Call<Void> call, Throwable t) {
          DialogHelper.dismissDialog(StudentAddCoursesActivity.this, progressDialog);
          Toast.makeText(StudentAddCoursesActivity.this, getString(R.string.failed_add_courses), Toast.LENGTH_SHORT).show();
        }

        @Override public void onResponse(Call<Void> call, Response<Void> response) {
          DialogHelper.dismissDialog(StudentAddCoursesActivity.this, progressDialog);
          if(response.isSuccessful()){
            AnalyticsTracker.getInstance(StudentAddCoursesActivity.this).trackUserAddedMyCoursesCount(selectedCourses.size());
            // Sets a flag in the default shared preferences so another screen can see that the
            // course list changed.
            prefs.edit().putBoolean("REFRESH_HOME", true).apply();
            onBackPressed();
          }
          else{
            Toast.makeText(StudentAddCoursesActivity.this, getString(R.string.failed_add_courses), Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 400 is the request code openFilter uses. Only an OK result replaces filter and category and
    // re-runs the search.
    if (requestCode == 400 && resultCode == RESULT_OK) {
      filter = data.getStringExtra("FILTER");
      category = data.getStringExtra("CATEGORY");
      loadCourses();
    }
  }

  @Override public void onBackPressed() {
    // Doesn't call super; the screen is closed through ActivityUtil's sliding animation, and the
    // keyboard is hidden afterwards.
    ActivityUtil.closeActivityWithSlidingAnimation(this);
    KeyboardUtil.hideKeyboard(this, searchEt);
  }

  @Override protected void onResume() {
    super.onResume();
    // Re-applies the toolbar setup on every resume, for example after returning from
    // FilterActivity.
    setupToolbar();
    KeyboardUtil.showKeyboard(this, searchEt);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The home arrow calls onBackPressed, then still falls through to the superclass because the
    // method does not return true.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.filterTv) public void openFilter() {
    Intent intent = new Intent(this, FilterActivity.class);
    intent.putExtra("CATEGORY", category);
    intent.putExtra("FILTER", filter);
    ActivityUtil.startActivity(this, intent, 400);
  }

  /**
   * Removing a chip matches by its text. It removes the first selected course with that name, then
   * the chip itself, and stops there.
   */
  private void addChip(Course course){
    Chip chip = new Chip(this);
    chip.setText(course.getCourseName());
    chip.setCloseIconVisible(true);
    chipGroup.addView(chip);
    chip.setOnCloseIconClickListener(v -> {
      String courseName = chip.getText().toString();
      for(int i = 0; i < selectedCourses.size(); i++){
        if(selectedCourses.get(i).getCourseName().equals(courseName)){
          selectedCourses.remove(i);
          chipGroup.removeView(chip);
          break;
        }
      }
    });
  }

  /**
   * A course already selected is ignored. Otherwise it is added, gets a chip, and the new
   * selection count is sent to analytics.
   */
  @Override public void onCourseClicked(Course course) {
    if(!selectedCourses.contains(course)){
      this.selectedCourses.add(course);
      addChip(course);
      AnalyticsTracker.getInstance(this).trackUserAddedCourseToCarousal(selectedCourses.size());
    }
  }
}
