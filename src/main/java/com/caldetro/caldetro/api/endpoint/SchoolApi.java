/*
 * Declares Retrofit calls for schools, curricula, grades and courses, and for asking that a new
 * school be added. Some lookups return RxJava Observables, which need an RxJava call adapter on
 * the Retrofit instance, and others return Calls. Curricula and school suggestions are offered in
 * both forms for the same URL. A typical path goes from a curriculum id to its grades, then from a
 * curriculum and grade id pair to that grade's courses.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.School;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SchoolApi {

    @GET("v1/school")
    Observable<List<School>> getSchools();

    @GET("v1/school/curricula")
    Call<List<Curriculum>> getSchoolsCurricula();

    /**
     * This is the same URL as getSchoolsCurricula, returned as an Observable instead of a Call.
     */
    @GET("v1/school/curricula")
    Observable<List<Curriculum>> getSchoolsCurriculaObservable();

    @GET("v1/search/school/{searchQuery}")
    Observable<List<String>> getSchoolsSuggestions(@Path("searchQuery") String query);

    @GET("v1/search/school/{searchQuery}")
    Call<List<String>> getSchoolsSuggestionsList(@Path("searchQuery") String query);

    /**
     * The email travels as a path segment, so Retrofit URL-encodes characters such as @ in it.
     */
    @POST("v1/school/request/{email}")
    Call<RequestResponse> requestSchoolOnSignUp(@Path("email") String email, @Body School schoolToAdd);

    @POST("v1/school/request")
    Call<RequestResponse> requestSchool(@Body School school);

    @GET("v1/school/curriculum/id/{curriculumId}/grades")
    Observable<List<Grade>> getCurriculumGrades(@Path("curriculumId") int curriculumId);

    @GET("v1/course/curriculum/{curriculumId}/grade/{gradeID}")
    Observable<List<Course>> getCurriculumGradeCourses(@Path("curriculumId") int curriculumId, @Path("gradeID") int gradeId);
}
