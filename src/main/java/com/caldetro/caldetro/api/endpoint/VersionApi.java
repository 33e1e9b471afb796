/*
 * Fetches the recommended Android app version from the server as a single Integer.
 */
package com.caldetro.caldetro.api.endpoint;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionApi {

    @GET("v1/version/android")
    Call<Integer> getRecommendedAppVersion();
}
