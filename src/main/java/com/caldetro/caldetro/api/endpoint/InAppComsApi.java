/*
 * Declares the campaign endpoints that fetch a user's campaigns, mark them seen, submit feedback,
 * and load feedback values or campaigns by CTA or by course.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Campaign;
import com.caldetro.caldetro.api.model.Feedback;
import com.caldetro.caldetro.api.model.FeedbackValues;
import com.caldetro.caldetro.api.model.UserCampaignResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface InAppComsApi {
    @GET("v1/campaign/getUserCampaign")
    Call<UserCampaignResponse> getUserCampaigns();

    /**
     * Marking a campaign as seen is the only PUT here.
     */
    @PUT("v1/campaign/setSeen/{campaignId}")
    Call<Void> setCampaignSeen(@Path("campaignId") Long campaignId);

    @POST("v1/campaign/submit/feedback/{campaignId}")
    Call<Void> submitFeedback(@Path("campaignId") Long campaignId, @Body Feedback feedback);

    /**
     * The ctaName path segment is filled from an int, so the number itself appears in the URL.
     */
    @GET("v1/campaign/feedback/values/{ctaName}")
    Call<ArrayList<FeedbackValues>> getFeedbackList(@Path("ctaName") int value);

    /**
     * The trailing slash stays in the built URL.
     */
    @GET("v1/campaign/course/{courseId}/")
    Call<ArrayList<Campaign>> getCourseCampaigns(@Path("courseId") Long courseId);

    /**
     * Uses the same int-valued ctaName segment as getFeedbackList, but the response is a list of
     * campaigns.
     */
    @GET("v1/campaign/getCtaCampaignAndAssign/{ctaName}")
    Call<ArrayList<Campaign>> getCampaignAndAssign(@Path("ctaName") int value);
}
