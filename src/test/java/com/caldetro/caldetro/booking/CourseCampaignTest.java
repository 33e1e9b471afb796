/*
 * Seeds one active, undeleted campaign whose courseIds hold course 6 alone into the stub backend's
 * store, then drives the app as the student through a search for "sat" and a tap on the SAT Math
 * row. The test passes once the campaign's popup has shown and been closed, the search has handed
 * on to its next screen, and the userCampaigns record for campaign 710 reads seen.
 */
package com.caldetro.caldetro.booking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** A campaign run on a course pops up when the student picks that course, once. */
public class CourseCampaignTest extends BookingTestBase {

    @Test
    public void courseCampaignPopsUpWhenItsCourseIsPickedThenTheBookingGoesOn() {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("id", 710);
        campaign.addProperty("type", 2);
        campaign.addProperty("title", "SAT season");
        campaign.addProperty("message", "Practice tests with a tutor.");
        campaign.addProperty("hasPicture", true);
        campaign.addProperty("active", true);
        campaign.addProperty("deleted", false);
        JsonArray courseIds = new JsonArray();
        courseIds.add(6);
        campaign.add("courseIds", courseIds);
        // The campaign goes into the store before the student signs in or any screen opens.
        backend.store().all("campaigns").add(campaign);

        signIn(STUDENT, STUDENT_PASSWORD);
        StudentSearchingActivity search = openSearch();
        RecyclerView results = search.findViewById(R.id.searchRv);
        typeAndSearch(search.findViewById(R.id.searchEt), "sat");
        waitForRow(results, "SAT Math");
        tapRow(results, "SAT Math");
        View popup = search.findViewById(R.id.inappRL);
        // The popup is waited for until it is actually shown, not just present in the layout,
        // before its close button is tapped.
        waitUntil(popup::isShown);
        tap(search.findViewById(R.id.closePopupIV));
        opened(search);
        // Closing is what the check rests on: the first userCampaigns record with campaignId 710
        // must come to have seen set to true.
        waitUntil(() -> records("userCampaigns", "campaignId", 710).get(0).get("seen").getAsBoolean());
    }
}
