/*
 * Robolectric test of the review prompts the home screen shows after the student signs in. It
 * walks a dialog of rating pages for past sessions, a separate write-review screen whose result is
 * handed back by hand, a rebook page, and skipping. After each step it reads the stub back end's
 * appointment and review records to confirm the step reached the server. Appointments 9001 and
 * 9002 and tutor 1 are records the back end already holds.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.review.activity.ReviewActivity;
import com.caldetro.caldetro.ui.review.fragment.RatingFragment;
import com.caldetro.caldetro.ui.review.fragment.RebookFragment;
import com.caldetro.caldetro.ui.review.fragment.ReviewDialogFragment;
import com.google.gson.JsonObject;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;

import java.util.List;

/** Rating past sessions when the app opens: stars, a written review (anonymous), skipping. */
public class ReviewTest extends BookingTestBase {

    /**
     * Returns the home activity only once its content frame holds a fragment, so the dialog
     * lookups that follow do not race its first load.
     */
    private Activity home() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity home = openHome();
        // the home page is in place (its requests have come back)
        waitUntil(() -> ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        return home;
    }

    @Test
    public void pastSessionsAreRatedReviewedAnonymouslyOrSkipped() {
        Activity home = home();
        ReviewDialogFragment dialog = shown(home, ReviewDialogFragment.class);
        RatingFragment rating = shown(home, RatingFragment.class);
        View form = rating.requireView();
        assertTrue(texts(form), texts(form).contains("Calculus III"));

        // no stars yet: refused, nothing sent
        clearToasts();
        tap(form.findViewById(R.id.doneTv));
        assertEquals("Please fill rate first", toast());
        // Appointment 9001 must stay unreviewed, which shows the refused tap sent nothing.
        assertFalse(records("appointments", "id", 9001).get(0).get("reviewed").getAsBoolean());

        ((MaterialRatingBar) form.findViewById(R.id.ratingBar)).setRating(4.5f);
        tap(form.findViewById(R.id.reviewET));
        // The intent is peeked before next() takes it, so the result below can be delivered for
        // that same request.
        Intent writeIntent = shadowOf(home).peekNextStartedActivity();
        ReviewActivity write = next(home);
        ((EditText) write.findViewById(R.id.reviewEt)).setText("Karim made triple integrals easy.");
        ((CheckBox) write.findViewById(R.id.anonymousCb)).setChecked(true);
        tap(write.findViewById(R.id.submitTv));
        // Robolectric does not carry results between activities by itself, so the write screen's
        // code and data are passed back to home by hand, and idle() runs what that queues.
        shadowOf(home).receiveResult(writeIntent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        idle();

        waitUntil(() -> records("appointments", "id", 9001).get(0).get("reviewed").getAsBoolean());
        List<JsonObject> reviews = records("reviews", "tutorId", 1);
        // The review just written is taken as the last one the store lists for tutor 1.
        JsonObject review = reviews.get(reviews.size() - 1);
        // The checked anonymous box stores the reviewer name as "Anonymous".
        assertEquals("Anonymous", review.get("reviewerName").getAsString());
        assertEquals("Karim made triple integrals easy.", review.get("message").getAsString());
        // Stars are stored on double the bar's scale, so 4.5 stars become a knowledge rating of
        // 9.0.
        assertEquals(9.0, review.get("knowledgeRating").getAsDouble(), 0.001);

        // Once the rating is sent, the dialog moves on to the rebook page, and closing it brings
        // up the next rating page.
        RebookFragment rebook = shown(home, RebookFragment.class);
        assertTrue(texts(rebook.requireView()).contains("rebook"));
        tap(rebook.requireView().findViewById(R.id.closeIv));

        // the next session is put off: it is not shown again, the one after it is
        RatingFragment next = shown(home, RatingFragment.class);
        waitUntil(() -> next.getView() != null && texts(next.requireView()).contains("General Chemistry"));
        tap(next.requireView().findViewById(R.id.closeBtn));
        // Skipping is recorded on the back end as reviewPopped on appointment 9002.
        waitUntil(() -> records("appointments", "id", 9002).get(0).get("reviewPopped").getAsBoolean());
        waitUntil(() -> fragments(home).stream().anyMatch(f -> f instanceof RatingFragment && f != next && f.isAdded()
                && f.getView() != null && texts(f.requireView()).contains("Calculus III")));
        // The review dialog itself stays added through every page change.
        assertTrue(dialog.isAdded());
        settle();
    }
}
