/*
 * Declares Retrofit calls that add, list, fetch, edit and delete a tutor's school degrees and
 * university degrees, with a matching pair of methods for each operation. The add and delete calls
 * return the list of degrees of that type, while get-by-id and edit return a single degree. All
 * ids are Long path segments, and a null id makes Retrofit throw while building the request.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.SchoolDegree;
import com.caldetro.caldetro.api.model.UniversityDegree;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TutorEducationApi {

    @POST("v1/degree/add/school")
    Call<ArrayList<SchoolDegree>> addSchools(@Body ArrayList<SchoolDegree> schoolDegrees);

    @POST("v1/degree/add/university")
    Call<ArrayList<UniversityDegree>> addUniversities(@Body ArrayList<UniversityDegree> universityDegrees);

    @GET("v1/degree/get/school/all")
    Call<ArrayList<SchoolDegree>> getSchoolDegrees();

    @GET("v1/degree/get/university/all")
    Call<ArrayList<UniversityDegree>> getUniversityDegrees();

    @GET("v1/degree/get/school/{degreeId}")
    Call<SchoolDegree> getSchoolDegreeById(@Path("degreeId") Long degreeId);

    @GET("v1/degree/get/university/{degreeId}")
    Call<UniversityDegree> getUniversityDegreeById(@Path("degreeId") Long degreeId);

    @POST("v1/degree/edit/school/{degreeId}")
    Call<SchoolDegree> editSchoolDegreeById(@Path("degreeId") Long degreeId, @Body SchoolDegree schoolDegree);

    @POST("v1/degree/edit/university/{degreeId}")
    Call<UniversityDegree> editUniversityDegreeById(@Path("degreeId") Long degreeId, @Body UniversityDegree universityDegree);

    /**
     * Deletion is a POST to a delete path rather than an HTTP DELETE, and it answers with a list
     * of degrees.
     */
    @POST("v1/degree/delete/school/{degreeId}")
    Call<ArrayList<SchoolDegree>> deleteSchoolDegree(@Path("degreeId") Long degreeId);

    @POST("v1/degree/delete/university/{degreeId}")
    Call<ArrayList<UniversityDegree>> deleteUniversityDegree(@Path("degreeId") Long degreeId);


}
