/*
 * Lists the student's courses from the data StudentRepository exposes, and lets the student add
 * courses, book a session for a course, or mark one completed. onAttach stores the context that
 * every other method uses. onCreateView binds the views and builds the controller before it starts
 * observing, because the observer writes into that controller. Each onResume fetches the course
 * list from the API and hands it only to the repository, so the screen redraws only through the
 * observer. Marking a course completed calls the API, removes the course from the shown list,
 * fetches again, and sets the REFRESH_HOME preference that StudentHomeFragment reads.
 */
package com.caldetro.caldetro.ui.student.fragment;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.adapter.CoursesController;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.student.activity.StudentAddCoursesActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;


import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentCoursesFragment extends Fragment implements CoursesController.OnCourseListener {

    @BindView(R.id.coursesRv)
    EpoxyRecyclerView coursesRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_state_layout)
    View emptyState;
    /**
     * Built in setupRecycler and used by both the observer and markCourseCompleted, so it must
     * exist before observeCourses runs.
     */
    private CoursesController courseController;
    private Context context;
    private SharedPreferences prefs;
    /**
     * Kept on the instance rather than the view, so the analytics event fires once per fragment
     * even when its view is rebuilt from the back stack.
     */
    private boolean initialized = false;

    private void observeCourses() {
        StudentRepository repository = new StudentRepository(context);
        // Observing with the view lifecycle ties the observer to this view, so each rebuilt view
        // gets a fresh observer tied to its own lifecycle.
        repository.getCourses().observe(getViewLifecycleOwner(), courses -> {
            // A null list counts as empty for the empty state, and the null is still passed on to
            // setData.
            if (courses != null && courses.size() > 0)
                emptyState.setVisibility(View.GONE);
            else
                emptyState.setVisibility(View.VISIBLE);

            courseController.setData(courses);
            // Posted to the view's queue so it runs after setData returns, bringing the list back
            // to the top on every update.
            coursesRv.post(() -> coursesRv.scrollToPosition(0));
        });
    }

    private void setupRecycler() {
        courseController = new CoursesController(this);
        coursesRv.setLayoutManager(new LinearLayoutManager(context));
        coursesRv.setController(courseController);
        coursesRv.setItemAnimator(new DefaultItemAnimator());
        OverScrollDecoratorHelper.setUpOverScroll(coursesRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    private void setupToolbar() {
        toolbar.setTitle(context.getString(R.string.my_courses));
        toolbar.inflateMenu(R.menu.menu_student_courses);
        // Every toolbar menu item opens the add-courses screen, whatever its id; returning false
        // reports the click as not consumed.
        toolbar.setOnMenuItemClickListener(item -> {
            addCourses();
            return false;
        });
    }

    /**
     * The list on screen is not touched here: a successful result goes only to the repository, and
     * the screen shows whatever the observer in observeCourses is handed.
     */
    private void loadCourses() {
        new ApiService(context)
                .studentApi()
                .getStudentCourses()
                .enqueue(new Callback<List<Course>>() {
                    @Override
                    public void onResponse(Call<List<Course>> call, Response<List<Course>> response) {
                        if (response.isSuccessful()) {
                            StudentRepository repository = new StudentRepository(context);
                            repository.replaceCourses(response.body());
                        } else {
                            try {
                                // Error bodies are read as JSON and their "message" field is shown
                                // as-is; a body that is not JSON ends in the catch with no toast,
                                // and a missing body shows the generic error text.
                                if (response.errorBody() != null) {
                                    JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                } else
                                    Toast.makeText(context, context.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Course>> call, Throwable t) {
                    }
                });
    }

    /**
     * Reached both from the empty-state button, through the generated binding, and from the
     * toolbar menu.
     */
    @OnClick(R.id.empty_state_action)
    public void addCourses() {
        AnalyticsTracker.getInstance(context).trackUserOpenedAddCoursesView();
        Intent intent = new Intent(context, StudentAddCoursesActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_courses, container, false);
        ButterKnife.bind(this, view);

        // Used here only to set the REFRESH_HOME flag after a course is marked completed.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        if (!initialized) {
            initialized = true;
            AnalyticsTracker.getInstance(context).trackUserOpenedMyCoursesView();
        }

        setupRecycler();
        setupToolbar();
        observeCourses();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on each resume picks up courses added in StudentAddCoursesActivity once
        // the student comes back.
        loadCourses();
    }

    /**
     * The progress dialog is dismissed in both callbacks, so it closes whether the call fails or
     * the server answers with any status.
     */
    private void markCourseCompleted(Course course) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        DialogHelper.showDialog(getActivity(), progressDialog);

        new ApiService(context).studentApi().markCourseCompleted(course.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                DialogHelper.dismissDialog(getActivity(), progressDialog);
                Toast.makeText(context, context.getString(R.string.failed_remove_course), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                DialogHelper.dismissDialog(getActivity(), progressDialog);

                if (response.isSuccessful()) {
                    List<Course> courses = courseController.getCurrentData();
                    if (courses != null) {
                        // remove(Object) drops the course equal to the clicked one, so its row
                        // goes away before the refetch in loadCourses returns; a null current list
                        // is passed on unchanged.
                        courses.remove(course);
                    }
                    courseController.setData(courses);
                    loadCourses();
                    // StudentHomeFragment checks this flag in onCreateView and onResume, reloads
                    // its bundle when it is true, and then sets it back to false.
                    prefs.edit().putBoolean("REFRESH_HOME", true).apply();
                    AnalyticsTracker.getInstance(context).trackUserMarkedCourseComplete(course.getCourseName());
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(context, context.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onCourseClicked(Course course) {
        // Builds the day after today as dd-MM-yyyy; Calendar.add rolls month and year over, so the
        // last day of a month gives the first of the next. The string is then passed through
        // TimeUtil and formatted again with the same pattern before it is sent as SELECTED_DATE.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Calendar input = Calendar.getInstance();
        input.add(Calendar.DAY_OF_MONTH, 0);
        input.add(Calendar.DAY_OF_MONTH, 1);

        Calendar c = TimeUtil.getCalendarFromDate(formatter.format(input.getTime()));
        String selectedDate = formatter.format(c.getTime());

        Intent intent = new Intent(context, SessionTypeActivity.class);
        intent.putExtra("COURSE", course);
        intent.putExtra("SELECTED_DATE", selectedDate);
        ActivityUtil.startActivity(getActivity(), intent);
        AnalyticsTracker.getInstance(context).trackUserViewTutorsInMyCourses(course.getCourseName());
    }

    @Override
    public void onCourseLongClicked(Course course) {
        // Only the positive button acts; the negative one just closes the dialog and leaves the
        // course as it was.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.mark_course_completed))
                .setMessage(getString(R.string.are_your_sure_mark_as_complete, course.getCourseName()))
                .setPositiveButton(getString(R.string.yes).toUpperCase(), (dialog1, id) -> markCourseCompleted(course))
                .setNegativeButton(getString(R.string.no).toUpperCase(), (dialog12, id) -> {
                })
                .create();
        DialogHelper.showDialog(getActivity(), dialog);
    }

}
