/*
 * Declares the public social login endpoints. authorize exchanges a SocialAuthorization for a
 * SocialLoginModel, and signup creates the account from a SocialSignUpModel and returns the
 * Person.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SocialAuthorization;
import com.caldetro.caldetro.api.model.SocialLoginModel;
import com.caldetro.caldetro.api.model.SocialSignUpModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PublicSocialApi {
    /**
     * The leading slash makes both paths absolute from the host root, matching the other public
     * endpoints.
     */
    @POST ("/v1/public/social/authorize")
    Call<SocialLoginModel> authorize(@Body SocialAuthorization model);

    @POST ("/v1/public/social/signup")
    Call<Person> signup(@Body SocialSignUpModel model);
}
