/*
 * Declares Retrofit calls for revision sessions keyed by an appointment bundle id: listing all of
 * them, listing one bundle, and joining a bundle by posting the chosen appointments.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Appointment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RevisionSessionsApi {

    @GET("v2/crash")
    Call<List<Appointment>> getRevisionSessions();

    @GET("v2/crash/{appointmentBundleId}")
    Call<List<Appointment>> getRevisionSessionFromBundle(@Path("appointmentBundleId") String appointmentBundleId);

    /**
     * The bundle id is a String path segment that Retrofit URL-encodes, and a null id makes
     * Retrofit throw while building the request.
     */
    @POST("v1/crash/{appointmentBundleId}/join")
    Call<Void> joinRevisionSession(@Path("appointmentBundleId") String appointmentBundleId, @Body List<Appointment> appointments);

}
