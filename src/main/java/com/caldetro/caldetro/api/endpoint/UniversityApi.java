/*
 * Declares the Retrofit endpoints for universities: listing them, searching names and courses,
 * fetching majors and asking for a university to be added. Several paths are exposed twice, once
 * as an RxJava Observable and once as a Retrofit Call, so the same request can be made in reactive
 * or callback style.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Major;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.University;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UniversityApi {

    /**
     * Same request as getUniversities, but returned as an Observable instead of a Retrofit Call.
     */
    @GET("v1/university")
    Observable<List<University>> getUniversitiesObx();

    @GET("v1/university")
    Call<List<University>> getUniversities();

    /**
     * The query text goes into a path segment, which Retrofit URL-encodes by default, and the
     * reply is a list of matching names.
     */
    @GET("v1/search/university/{searchQuery}")
    Observable<List<String>> getUniversitiesSuggestions(@Path("searchQuery") String searchQuery);

    @GET("v1/search/university/{searchQuery}")
    Call<List<String>> getUniversitiesSuggestionsList(@Path("searchQuery") String searchQuery);

    /**
     * Both values go into the path, so a course search is limited to the university with that id.
     */
    @GET("v2/search/university/{universityId}/search/{searchQuery}")
    Observable<List<Course>> getUniversityCourses(@Path("universityId") long universityId, @Path("searchQuery") String searchQuery);

    @GET("v1/university/get/majors")
    Observable<List<Major>> getUniversityMajors();

    @POST("v1/university/request")
    Call<RequestResponse> requestUniversity(@Body University university);

    /**
     * The email travels in the path while the University is serialized as the request body.
     */
    @POST("v1/university/request/{email}")
    Call<RequestResponse> requestUniversityOnSignUp(@Path("email") String email, @Body University university);
}
