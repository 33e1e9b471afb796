/*
 * Declares the package endpoints. They purchase a package for a course and tutor pair, fetch one
 * package or all packages for that pair, and read the purchase history and general package info.
 * Every id is a primitive long and so is always sent.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.PackageHistory;
import com.caldetro.caldetro.api.model.PackageInfo;
import com.caldetro.caldetro.api.model.PackageModel;
import com.caldetro.caldetro.api.model.PackagePurchased;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PackageApi {
    /**
     * The course and tutor go in the path and the package id goes in the query, for example course
     * 5, tutor 9 and package 2 give v2/package/course/5/tutor/9/purchase?packageId=2.
     */
    @POST ("v2/package/course/{courseId}/tutor/{tutorId}/purchase")
    Call<PackagePurchased> purchasePackage(
            @Path("courseId") long courseId,
            @Path("tutorId") long tutorId,
            @Query ("packageId") long packageId);

    /**
     * Unlike the purchase call, all three ids go in the path.
     */
    @GET("v1/package/course/{courseId}/tutor/{tutorId}/package/{packageId}")
    Call<PackageModel> getPackageModel(
            @Path(value = "courseId") long courseId,
            @Path(value = "tutorId") long tutorId,
            @Path(value = "packageId") long packageId);

    @GET("v1/package/history")
    Call<List<PackageHistory>> getPackageHistory();

    /**
     * The model type is fully qualified because an unqualified Package would resolve to
     * java.lang.Package, which is imported implicitly.
     */
    @GET("v3/package/course/{courseId}/tutor/{tutorId}")
    Call<List<com.caldetro.caldetro.api.model.Package>> getPackages(@Path(value = "courseId") long courseId, @Path(value = "tutorId") long tutorId);

    @GET("v3/package/info")
    Call<List<PackageInfo>> getPackagesInfo();
}
