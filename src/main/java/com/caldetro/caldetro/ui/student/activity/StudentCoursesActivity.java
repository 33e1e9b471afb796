/*
 * Shows the student's courses, passed in the launching intent under "COURSES", through an Epoxy
 * controller in a vertical list. Tapping a course opens the tutor listing for that course, and
 * tapping the action layout opens the screen for adding courses. In onCreate the controller must
 * be built by setupRecyclerView before the intent's list is handed to it.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.ui.activity.BaseActivity3;
import com.caldetro.caldetro.ui.adapter.CoursesController;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.util.ArrayList;

public class StudentCoursesActivity extends BaseActivity3 implements CoursesController.OnCourseListener {

    @BindView(R.id.coursesRv)
    EpoxyRecyclerView coursesRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.actionTv)
    TextView actionTv;

    /**
     * Created in setupRecyclerView and given the course list in onCreate, so it is null until
     * setupRecyclerView has run.
     */
    private CoursesController coursesController;

    @Override
    public void onCourseClicked(Course course) {
        Intent intent = new Intent(this, TutorsListingActivity.class);
        // The chosen course travels as an extra under "COURSE", so the listing screen must read
        // that same key.
        intent.putExtra("COURSE", course);
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Long clicks are accepted from the controller but have no effect on this screen.
     */
    @Override
    public void onCourseLongClicked(Course course) {

    }

    @OnClick(R.id.actionLayout)
    public void addCourses() {
        ActivityUtil.startActivity(this, new Intent(this, StudentAddCoursesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_pick_course);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(R.string.my_courses);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        ToolbarUtil.tintToolbarClose(this, getSupportActionBar(), R.color.black);

        // Must run before setData below; otherwise coursesController is still null when the list
        // arrives.
        setupRecyclerView();

        if (getIntent() != null) {
            // If the intent has no "COURSES" extra, this is null and is passed on to the
            // controller as is.
            ArrayList<Course> courses = getIntent().getParcelableArrayListExtra("COURSES");
            coursesController.setData(courses);
        }

        // The action label is set in code rather than left to the layout.
        actionTv.setText(getString(R.string.add_your_courses_));
    }

    private void setupRecyclerView() {
        coursesController = new CoursesController(this);
        coursesRv.setLayoutManager(new LinearLayoutManager(this));
        coursesRv.setController(coursesController);
        coursesRv.setItemAnimator(new DefaultItemAnimator());
    }
}
