/*
 * Plain Robolectric tests with no app set-up: TimeUtil formats an Appointment's hour fields, and
 * AddCourseAdapter is placed in a bare RecyclerView on an empty Activity. The course list is read
 * through shown(), which lays the list out tall enough that every bound row becomes a child. As a
 * result, the counts reflect exactly the rows the adapter exposes after each page load, list
 * replacement and refresh.
 */
package com.caldetro.caldetro.shared;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.ui.adapter.AddCourseAdapter;
import com.caldetro.caldetro.ui.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules the shared screens rest on: session hours without a timestamp, and the paged course list
 * of the tutor's "add course" screen (load more, a new search result, a course changed in place).
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void sessionHoursWithoutTimestampShowTwoDigitMinutes() {
        Appointment appointment = new Appointment();
        appointment.setFromHour(9);
        appointment.setFromMinute(0);
        appointment.setToHour(17);
        appointment.setToMinute(30);
        // Hours are not padded while minutes always take two digits: 9 and 0 give 9:00, and 17 and
        // 30 give 17:30.
        assertEquals("9:00", TimeUtil.get24FormatReadableFromHour(appointment));
        assertEquals("17:30", TimeUtil.get24FormatReadableToHour(appointment));
    }

    private static List<Course> courses(int n, String prefix) {
        List<Course> list = new ArrayList<>();
        // Numbering runs from 1 to n, so course i has id i, code Ci and the name prefix plus i.
        for (int i = 1; i <= n; i++) {
            list.add(new Course((long) i, "C" + i, prefix + i, "Source", 0, false, null, null, null));
        }
        return list;
    }

    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // A height of 100000 pixels lays out every row rather than one screenful, so getChildCount
        // covers all rows the adapter exposes.
        list.layout(0, 0, 1080, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.courseCodeName);
            // Children without a course name view are skipped, so only course rows are counted.
            if (name != null) rows.add(name.getText().toString());
        }
        return rows;
    }

    @Test
    public void courseListPagesTakesANewShorterListAndRefreshesACourse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        AddCourseAdapter adapter = new AddCourseAdapter(activity, courses(25, "Course "), (course, radio) -> { });
        list.setAdapter(adapter);

        // 25 courses show a first page of 10. Clicking the load_item in the last child reveals 10
        // more, giving 20.
        assertEquals(10, shown(list).size());
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.load_item).performClick();
        assertEquals(20, shown(list).size());

        // a new search with fewer courses than the pages revealed so far
        adapter.updateCourses(courses(15, "Other "));
        // All 15 new courses are shown even though 20 had been revealed before. The first row now
        // reads "C1 - Other 1", that is code, dash, name.
        assertEquals(15, shown(list).size());
        assertEquals("C1 - Other 1", shown(list).get(0));

        Course renamed = new Course(3L, "C3", "Renamed", "Source", 0, false, null, null, null);
        // The course with id 3 sits at index 2, so that row shows the new name in place without
        // the list being replaced.
        adapter.refreshCourse(renamed);
        assertEquals("C3 - Renamed", shown(list).get(2));
    }
}
