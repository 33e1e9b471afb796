/*
 * Declares the Retrofit endpoints for account documents and preferences under the relative path
 * v1/account. The two document URLs are saved by POST and read back either as Observables or, for
 * the interview URL, as a plain Call. The preference object is sent and fetched whole, while
 * currency has its own endpoint.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Link;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountApi {
    /**
     * The URL goes in the query string rather than the body, so Retrofit URL-encodes it and the
     * response echoes it back as a Link.
     */
    @POST("v1/account/identityDocumentUrl")
    Call<Link> sendPersonalInfoUrlToBackend(@Query("identityDocumentUrl") String aUrl);

    @POST("v1/account/qualificationUrl")
    Call<Link> sendEducationProofUrlToBackend(@Query("qualificationUrl") String aUrl);

    /**
     * An Observable return type needs an RxJava 2 call adapter on the Retrofit instance, and the
     * request runs only when the Observable is subscribed.
     */
    @GET("v1/account/identityDocumentUrl")
    Observable<Link> getAccountPersonalIdUrl();

    @GET("v1/account/qualificationUrl")
    Observable<Link> getAccountEducationProofUrl();

    @GET("v1/account/tutorInterviewUrl")
    Call<Link> getAccountInterviewUrl();

    /**
     * The currency code fills a path segment, so a null value makes Retrofit throw when it builds
     * the request.
     */
    @POST("v1/account/preference/currency/{currency}")
    Call<Void> updateCurrency(@Path("currency") String currency);

    @GET("v1/account/preference")
    Call<AccountPreference> getAccountPreference();

    @POST("v1/account/preference")
    Call<Void> uploadAccountPreference(@Body AccountPreference preference);

    @GET("v1/account/preference/validateMissingInfo")
    Call<String> validateMissingInfo();
}
