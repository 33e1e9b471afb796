/*
 * Declares a single POST that logs a reached screen together with an activity body.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.UserActivityLoggingModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DripApi {
    /**
     * The leading slash makes the path absolute from the host root, so any path in the base URL is
     * dropped. The int event code fills the reachedScreen segment.
     */
    @POST("/v1/user/activity/log/{reachedScreen}")
    Call<Void> dripLog(@Path("reachedScreen") int awsEventCode, @retrofit2.http.Body UserActivityLoggingModel userActivityLoggingModel);
}
