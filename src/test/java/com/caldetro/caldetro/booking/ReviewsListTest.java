/*
 * Robolectric test that launches the reviews screen directly with a tutor id and general rating,
 * then checks every review the stub back end holds for tutor 1. Each stored review is checked
 * against its list row, and the title against their count.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.activity.ReviewsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** A tutor's reviews as a student reads them (the screen's declared intent, with the tutor). */
public class ReviewsListTest extends BookingTestBase {

    @Test
    public void theTutorsReviewsAreCountedAndRated() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Intent intent = new Intent();
        intent.putExtra("TUTOR_ID", 1L);
        intent.putExtra("GENERAL_RATING", 9);
        ReviewsActivity reviews = launch(ReviewsActivity.class, intent);
        RecyclerView list = reviews.findViewById(R.id.reviews_list);
        waitUntil(() -> list.getAdapter() != null);

        int count = 0;
        // The loop runs over the store, not the adapter, so every stored review of tutor 1 must
        // have a matching row.
        for (JsonElement e : backend.store().all("reviews")) {
            JsonObject review = e.getAsJsonObject();
            if (review.get("tutorId").getAsLong() == 1) {
                count++;
                View row = row(list, review.get("message").getAsString());
                // Ratings are stored on double the bar's scale, so a stored 8 must show as 4.0
                // stars.
                assertEquals(review.get("helpfulnessRating").getAsFloat() / 2,
                        ((RatingBar) row.findViewById(R.id.reviews_item_helpfulness)).getRating(), 0.01);
                assertEquals(review.get("punctualityRating").getAsFloat() / 2,
                        ((RatingBar) row.findViewById(R.id.reviews_item_punctuality)).getRating(), 0.01);
            }
        }
        // The title is the count, a space and the reviews string, so three stored reviews read "3"
        // followed by that string.
        assertEquals(count + " " + reviews.getString(R.string.reviews), reviews.getTitle().toString());
    }
}
