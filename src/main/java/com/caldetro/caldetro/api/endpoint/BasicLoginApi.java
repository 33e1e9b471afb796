/*
 * Declares two parameterless login POSTs: v1 answers with a CaldetroMessage and v2 with the
 * Person.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.CaldetroMessage;

import retrofit2.Call;
import retrofit2.http.POST;

public interface BasicLoginApi {
    @POST ("v1/login")
    Call<CaldetroMessage> login();

    @POST("v2/login")
    Call<Person> loginV2();
}
