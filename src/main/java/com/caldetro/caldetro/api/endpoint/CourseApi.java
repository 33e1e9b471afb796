/*
 * Declares the course endpoints for lookup, recommendation by search text, course requests and
 * per-course files. The course recommendation paths send their filters as optional query
 * parameters.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.FileInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CourseApi {
    @GET ("v1/course/{courseId}")
    Call<Course> getCourseById(@Path(value = "courseId") Long courseId);

    /**
     * Retrofit leaves out any null filter string, so with only the course set the request is just
     * v1/course/recommend/{course}.
     */
    @GET ("v1/course/recommend/{course}")
    Call<List<Course>> getCourses(
            @Path(value = "course") String course,
            @Query(value = "category") String category,
            @Query(value = "university") String university,
            @Query(value = "curriculum") String curriculum
    );

    /**
     * Uses the same endpoint as getCourses but always sends isTutor, which is a primitive and so
     * goes out as true or false.
     */
    @GET ("v1/course/recommend/{course}")
    Call<List<Course>> recommendCourses(
            @Path(value = "course") String course,
            @Query(value= "isTutor") boolean isTutor,
            @Query(value = "category") String category,
            @Query(value = "university") String university,
            @Query(value = "curriculum") String curriculum
    );

    /**
     * The Course is sent as the JSON body and the role flag as a query parameter on the same
     * request.
     */
    @POST ("v1/course/request")
    Call<Void> requestCourse (
            @retrofit2.http.Body Course course,
            @Query(value = "isTutor") boolean isTutor);

    @GET("v1/course/{courseId}/file")
    Call<List<FileInfo>> getFiles(
            @Path(value = "courseId") Long courseId);

    /**
     * The description travels URL-encoded in the query string, and the response body is discarded.
     */
    @POST("v1/course/{courseId}/file/request")
    Call<Void> requestFile(
            @Path(value = "courseId") Long courseId,
            @Query(value = "description") String description);
}
