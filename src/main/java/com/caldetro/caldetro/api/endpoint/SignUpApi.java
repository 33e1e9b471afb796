/*
 * Declares Retrofit calls for the sign-up flow: checking that an email is free, creating the
 * account, sending and checking a phone verification SMS, and loading and saving interests. Calls
 * typed Void report their outcome only through the HTTP status of the Response.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Interest;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SignUpModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API class for the sign up functionality for the users.
 */
public interface SignUpApi {

    @GET("v1/signup/{email}/available")
    Call<Void> checkIfEmailAvailable(@Path("email") String email);

    @POST("v3/signup")
    Call<Person> signUp(@Body SignUpModel signUpModel);

    @POST("v2/verify/phone/{phoneNumber}")
    Call<Void> sendSMS(@Path("phoneNumber") String phoneNumber);

    /**
     * With encoded = true Retrofit sends the email query value exactly as given, so the caller
     * must pass it already URL-encoded.
     */
    @POST("v2/verify/phone/{phoneNumber}/email")
    Call<Void> sendSMS(@Path("phoneNumber") String phoneNumber, @Query(value = "email", encoded = true) String email);

    @POST("v2/verify/phone/{phoneNumber}/code/{code}")
    Call<Void> verifyPhoneNumber(@Path("phoneNumber") String phoneNumber, @Path("code") String code);

    @POST("v1/person/verify/{phoneNumber}")
    Call<HashMap<String,String>> verifyPhoneNumberWithToken(@Path("phoneNumber") String phoneNumber, @Query("token") String token);

    /**
     * Takes the same parameters as verifyPhoneNumberWithToken but goes under the v2 verify path,
     * and it also returns the body as a string-to-string map.
     */
    @POST("v2/verify/phone/verify/{phoneNumber}")
    Call<HashMap<String,String>> verify(@Path("phoneNumber") String phoneNumber, @Query("token") String token);

    @GET("v1/interest")
    Call<List<Interest>> getInterests();

    @POST("v1/interest")
    Call<Void> saveInterests(@Body List<Interest> interestList);
}
