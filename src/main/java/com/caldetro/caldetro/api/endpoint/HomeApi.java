/*
 * Declares the home screen endpoints: the v3 bundle as an Observable and the recommended course
 * lists as a Call.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.HomeBundle;
import com.caldetro.caldetro.api.model.RecommendedCoursesList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HomeApi {
    /**
     * This needs the RxJava 2 call adapter, and the request runs on subscription rather than when
     * the method is called.
     */
    @GET ("v3/home")
    Observable<HomeBundle> getHomeBundle();

    /**
     * Recommended courses for the home screen.
     */
    @GET("v2/home/recommended")
    Call<List<RecommendedCoursesList>> getRecommendedCourses();
}
