/*
 * Declares an error report POST that sends its subject and message as URL-encoded query parameters
 * instead of a body.
 */
package com.caldetro.caldetro.api.endpoint;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ErrorApi {
    @POST("v1/error/report")
    Call<Void> reportError(@Query("subject") String subject, @Query("message") String message);
}
