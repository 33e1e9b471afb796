/*
 * Declares the password reset POST, which places the email in a URL-encoded path segment.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.CaldetroMessage;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ForgotPasswordApi {
    @POST ("v1/signup/{email}/password/reset")
    Call<CaldetroMessage> forgotPassword(@Path("email") String email);
}
