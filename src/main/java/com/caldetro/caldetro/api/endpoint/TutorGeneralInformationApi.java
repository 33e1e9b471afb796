/*
 * Declares Retrofit calls that submit a tutor's preliminary check and load the preliminary
 * availability options.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.PreliminaryAvailability;
import com.caldetro.caldetro.api.model.TutorPreliminaryCheck;
import com.caldetro.caldetro.api.model.TutorWithMessage;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TutorGeneralInformationApi {

    /**
     * isUpdate is a boxed Boolean, so passing null leaves the parameter out of the URL entirely
     * instead of sending false.
     */
    @POST("v3/tutor/preliminary/checking")
    Call<TutorWithMessage> submitTutorForPreliminaryChecking(@Body TutorPreliminaryCheck tutorPreliminaryCheck, @Query("isUpdate") Boolean isUpdate);

    @GET("v3/tutor/preliminary/availabilities/all")
    Call<ArrayList<PreliminaryAvailability>> getAvailabilities();

}
