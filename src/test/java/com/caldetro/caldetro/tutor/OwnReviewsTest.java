/*
 * Signs in as the tutor, opens the reviews screen and waits until its list exists and has an
 * adapter. Then, for each stored review of tutor id 1, it finds the row by the review's message
 * and compares the row's three rating bars with the stored ratings halved.
 */
package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.activity.TutorReviewsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The tutor's own reviews (the screen's declared intent): each review students left, with its
 * three ratings on five stars.
 */
public class OwnReviewsTest extends TutorTestBase {

    @Test
    public void eachReviewShowsItsThreeRatings() {
        signIn(TUTOR, PASSWORD);
        TutorReviewsActivity reviews = launch(TutorReviewsActivity.class, new Intent());
        // The null check comes first because the list view may not be inflated yet when polling
        // starts.
        waitUntil(() -> reviews.findViewById(R.id.reviews_list_profile) != null
                && ((RecyclerView) reviews.findViewById(R.id.reviews_list_profile)).getAdapter() != null);
        RecyclerView list = reviews.findViewById(R.id.reviews_list_profile);
        for (JsonElement e : backend.store().all("reviews")) {
            JsonObject review = e.getAsJsonObject();
            // Reviews of other tutors have no row on this screen, so they are skipped.
            if (review.get("tutorId").getAsLong() != 1) {
                continue;
            }
            View row = row(list, review.get("message").getAsString());
            // Stored ratings are twice the star count. For example, a stored 7 gives 3.5 stars,
            // compared within 0.01.
            assertEquals(review.get("knowledgeRating").getAsFloat() / 2, rating(row, R.id.reviews_item_knowledge), 0.01);
            assertEquals(review.get("helpfulnessRating").getAsFloat() / 2, rating(row, R.id.reviews_item_helpfulness), 0.01);
            assertEquals(review.get("punctualityRating").getAsFloat() / 2, rating(row, R.id.reviews_item_punctuality), 0.01);
        }
    }

    private static float rating(View row, int id) {
        return ((RatingBar) row.findViewById(id)).getRating();
    }
}
