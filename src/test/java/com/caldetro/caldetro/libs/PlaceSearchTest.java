/*
 * Walks the student from the profile tab's educational-preference row to the update screen and
 * into the location picker, then types successive queries and reads the rendered suggestion rows.
 * A broad query must list several rows, a narrower one exactly one, an unmatched one none with the
 * no-result text visible, and tapping the single match finishes the picker with RESULT_OK and a
 * LOCATION parcel carrying area, city, joined label and coordinates. The second test launches the
 * lesson-place screen directly with a course and the in-person method and checks that its progress
 * view is hidden once one place is listed.
 */
package com.caldetro.caldetro.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.student.StudentTestBase;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.helper.LocationPickerActivity;
import com.caldetro.caldetro.ui.student.activity.LocationActivity;
import com.caldetro.caldetro.ui.student.activity.UpdateProfileActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The place picker over the Places stand-in, as the student's educational preference screen opens
 * it (profile tab, location row): typing more narrows the suggestions, and the place
 * tapped comes back with its area, city and coordinates.
 */
public class PlaceSearchTest extends StudentTestBase {

    /**
     * A RecyclerView creates its child views only when laid out, so the list is measured and
     * placed in a 1080x5000 box before reading. Each row becomes "primary, secondary", for example
     * "Hamra, Beirut". Only attached children are read, so rows that do not fit in that height are
     * not returned.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView primary = list.getChildAt(i).findViewById(R.id.location_primary_text);
            TextView secondary = list.getChildAt(i).findViewById(R.id.location_secondary_text);
            rows.add(primary.getText() + ", " + secondary.getText());
        }
        return rows;
    }

    @Test
    public void typingNarrowsSuggestionsAndTheTappedPlaceIsReturned() {
        signIn("student@caldetro.test", "student123");
        MainActivity main = openMain();
        selectTab(main, R.id.tab_profile);
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.educational_preference));
        UpdateProfileActivity update = opened(main);
        // The location row is tapped only after the content layout is shown.
        waitUntil(() -> update.findViewById(R.id.contentLayout).isShown());
        tap(update.findViewById(R.id.locationLayout));
        LocationPickerActivity picker = opened(update);
        EditText search = picker.findViewById(R.id.location_search);
        RecyclerView list = picker.findViewById(R.id.locations_rv);

        search.setText("b");
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> wide = rows(list);

        search.setText("beirut ha");
        // The wait is for the count to drop below the broad result rather than to a fixed number,
        // so the rows are not read while the old list is still showing.
        waitUntil(() -> list.getAdapter().getItemCount() < wide.size());
        List<String> narrow = rows(list);
        assertEquals(1, narrow.size());
        assertEquals("Hamra, Beirut", narrow.get(0));
        // The broad query "b" must have matched more than the single narrowed place.
        assertTrue(wide.size() > 1);

        search.setText("nowhere at all");
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(android.view.View.VISIBLE, picker.findViewById(R.id.noResultTv).getVisibility());

        search.setText("hamra");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Called only for its layout side effect, so that child 0 exists to be tapped.
        rows(list);
        tap(list.getChildAt(0).findViewById(R.id.location_container));
        waitUntil(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Location location = shadowOf(picker).getResultIntent().getParcelableExtra("LOCATION");
        assertEquals("Hamra", location.getArea());
        assertEquals("Beirut", location.getCity());
        assertEquals("Hamra, Beirut", location.getLocation());
        // A tolerance of 1e-4 accepts coordinates that differ by up to 0.0001 degrees.
        assertEquals(33.8966, location.getLat(), 1e-4);
        assertEquals(35.4823, location.getLng(), 1e-4);
    }

    /**
     * The lesson place's search, as the session-type screen opens it for an in-person search when
     * no profile is stored: the progress shown while places are looked up goes once they are listed.
     */
    @Test
    public void lessonPlaceSearchHidesItsProgressOnceThePlacesAreListed() {
        signIn("student@caldetro.test", "student123");
        Course course = new Course();
        course.setCourseName("Calculus III");
        // The course and the "PERSON" teaching method are passed as the COURSE and TEACHING_METHOD
        // extras.
        LocationActivity places = launch(LocationActivity.class, new Intent()
                .putExtra("COURSE", course).putExtra("TEACHING_METHOD", "PERSON"));
        RecyclerView list = places.findViewById(R.id.searchRv);

        ((EditText) places.findViewById(R.id.searchEt)).setText("hamra");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // isShown is false if the view or any of its ancestors is not visible.
        assertFalse(places.findViewById(R.id.progress).isShown());
    }
}
