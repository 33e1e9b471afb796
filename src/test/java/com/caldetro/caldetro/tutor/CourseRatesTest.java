/*
 * Drives the rate flow for one just-added course. ratesOfAnAddedCourse signs in and launches the
 * rates screen with course 3 in its added-courses list, and both tests start from that screen. The
 * first test sets a rate on the detail screen and hands its result back by hand, then sends the
 * rates and checks the stored offer before following the packages screens. The second checks that
 * a lone "." gives a price of "0" in the list and is refused on the detail screen. offer() looks
 * up the stored course offer that the send creates.
 */
package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.ui.tutor.activity.AddToPackagesActivity;
import com.caldetro.caldetro.ui.tutor.activity.PackagesOffersActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorCourseOfferRatingActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorCourseOfferRatingDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Rates for the courses a tutor added (the screen's declared intent, with the added courses): each
 * rate set on the course's detail screen, then sent, then the packages offer and the screen that
 * puts offers into packages.
 */
public class CourseRatesTest extends TutorTestBase {

    @Test
    public void ratesOfTheAddedCoursesAreSentThenPackagesAreOffered() {
        TutorCourseOfferRatingActivity rates = ratesOfAnAddedCourse();

        tapRow(rates.findViewById(R.id.ratesRecycler), "General Chemistry");
        TutorCourseOfferRatingDetailActivity detail = next(rates);
        ((EditText) detail.findViewById(R.id.course_rate)).setText("20");
        tap(detail.findViewById(R.id.save_button));
        // the rate goes back to the list, as the system hands a result to the screen that asked
        shadowOf(rates).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Runs pending work so the list takes in the returned rate before the send button is
        // tapped.
        idle();

        tap(rates.findViewById(R.id.actionLayout));
        // The send is asynchronous, so the test polls until an offer for course 3 is stored. The
        // typed 20 then appears as its originalRate, within 0.001.
        waitUntil(() -> offer(3) != null);
        assertEquals(20.0, offer(3).get("originalRate").getAsDouble(), 0.001);
        PackagesOffersActivity packages = opened(rates);
        // The "got it" card may show late, so the test waits for it before tapping inside it.
        waitUntil(() -> packages.findViewById(R.id.gotItCard).isShown());
        tap(packages.findViewById(R.id.gotItTv));
        AddToPackagesActivity addTo = opened(packages);
        RecyclerView offers = addTo.findViewById(R.id.coursesRecycler);
        waitUntil(() -> row(offers, "General Chemistry") != null);
    }

    @Test
    public void aLonePointTypedAsARateGivesNoPrice() {
        TutorCourseOfferRatingActivity rates = ratesOfAnAddedCourse();
        RecyclerView list = rates.findViewById(R.id.ratesRecycler);
        waitUntil(() -> row(list, "General Chemistry") != null);
        View row = row(list, "General Chemistry");
        TextView price = row.findViewById(R.id.listing_price);

        ((EditText) row.findViewById(R.id.course_rate)).setText("20");
        // A typed 20 first gives a price other than "0". This shows that the later "0" comes from
        // the point, not from an untouched field.
        assertNotEquals("0", price.getText().toString());
        ((EditText) row.findViewById(R.id.course_rate)).setText(".");
        assertEquals("0", price.getText().toString());

        tapRow(list, "General Chemistry");
        TutorCourseOfferRatingDetailActivity detail = next(rates);
        ((EditText) detail.findViewById(R.id.course_rate)).setText(".");
        tap(detail.findViewById(R.id.save_button));
        // A detail screen that is still open means the save refused the "." rate.
        assertFalse(detail.isFinishing());
    }

    /** Signed in as the tutor, opens the rates screen for General Chemistry (course 3), just added. */
    private TutorCourseOfferRatingActivity ratesOfAnAddedCourse() {
        signIn(TUTOR, PASSWORD);
        ArrayList<Course> added = new ArrayList<>();
        // Course 3's stored record is turned into a Course by Gson, so the screen gets the same
        // fields the back-end holds.
        added.add(new Gson().fromJson(backend.store().byId("courses", 3), Course.class));
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("ADDED_COURSES", added);
        return launch(TutorCourseOfferRatingActivity.class, intent);
    }

    private JsonObject offer(long courseId) {
        for (JsonElement e : backend.store().all("courseOffers")) {
            JsonObject offer = e.getAsJsonObject();
            // Matches tutor id 1 and the given course. It returns null while no such offer is
            // stored, which is the state the first test polls on.
            if (offer.get("tutorId").getAsLong() == 1 && offer.get("courseId").getAsLong() == courseId) {
                return offer;
            }
        }
        return null;
    }
}
