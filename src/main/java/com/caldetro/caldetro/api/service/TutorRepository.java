/*
 * Wraps the tutor endpoints of ApiService around a local tutor store. The profile and
 * course-offering reads work the same way: they start an asynchronous request and return the
 * stored value at once. When the answer arrives, a successful body is stored and passed to the
 * callback; otherwise the callback gets an error text from ApiErrors or from the exception.
 * Changes to availability go through voidCallback, which reports only success or failure and
 * stores nothing. Each instance builds its own ApiService and store from the Context.
 */
package com.caldetro.caldetro.api.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.caldetro.caldetro.api.model.Availability;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.callback.ApiCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in tutor's profile, course offerings and availability: fetched from the back-end, the
 * profile kept in the local cache (storage.TutorRepository).
 */
public class TutorRepository {

    private final ApiService apiService;

    private final com.caldetro.caldetro.storage.TutorRepository store;

    public TutorRepository(Context context) {
        this.apiService = new ApiService(context);
        this.store = new com.caldetro.caldetro.storage.TutorRepository(context);
    }

    /**
     * The cached profile, or null before the first fetch.
     */
    public Tutor getCachedTutor() {
        return store.getTutorProfile();
    }

    /**
     * Returns the cached profile at once; then fetches the profile, caches it and reports it.
     */
    public Tutor getTutorProfile(final ApiCallback<Tutor, String> callback) {
        apiService.tutorApi().getTutorProfile().enqueue(new Callback<Tutor>() {
            @Override
            public void onResponse(@NonNull Call<Tutor> call, @NonNull Response<Tutor> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The store is written only on success, so an error leaves the stored profile
                    // as it was.
                    store.replaceTutorProfile(response.body());
                    callback.onSuccess(response.body());
                } else {
                    // This branch also handles a 2xx answer with an empty body; for example, a 204
                    // has no error body, so ApiErrors returns "HTTP 204".
                    callback.onError(ApiErrors.message(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Tutor> call, @NonNull Throwable t) {
                // Throwable.getMessage() can be null, so onError may receive null here.
                callback.onError(t.getMessage());
            }
        });
        // This is read right after enqueue, so it returns what an earlier fetch stored, not this
        // request's result; the fresh profile arrives only through the callback.
        return store.getTutorProfile();
    }

    /**
     * Returns the cached course offerings at once; then fetches the courses the tutor offers,
     * caches and reports them.
     */
    public List<CourseOffer> getCourseOfferings(final ApiCallback<List<CourseOffer>, String> callback) {
        apiService.tutorApi().getMyCourseOffering().enqueue(new Callback<List<CourseOffer>>() {
            @Override
            public void onResponse(@NonNull Call<List<CourseOffer>> call, @NonNull Response<List<CourseOffer>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    store.replaceCourseOfferings(response.body());
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ApiErrors.message(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CourseOffer>> call, @NonNull Throwable t) {
                callback.onError(t.getMessage());
            }
        });
        // As with the profile, this is the list an earlier fetch stored; the list from this
        // request reaches only the callback.
        return store.getCourseOfferings();
    }

    /**
     * All given entries go in one request; the outcome comes through voidCallback, so the caller
     * gets null on success and null on failure.
     */
    public void addAvailabilities(List<Availability> availabilities, final ApiCallback<Void, Void> callback) {
        apiService.tutorApi().addAvailabilities(availabilities).enqueue(voidCallback(callback));
    }

    /**
     * Same reporting as addAvailabilities, so the caller can tell the outcome only by which
     * callback method runs.
     */
    public void removeAvailabilities(List<Availability> availabilities, final ApiCallback<Void, Void> callback) {
        apiService.tutorApi().removeAvailabilities(availabilities).enqueue(voidCallback(callback));
    }

    /**
     * Builds a new Retrofit callback for each request around the given ApiCallback. A non-2xx
     * status and a network exception both end in onError(null), so no error text or status reaches
     * the caller.
     */
    private static Callback<Void> voidCallback(final ApiCallback<Void, Void> callback) {
        return new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    // Any 2xx status counts as success. No body is read because the call type is
                    // Void.
                    callback.onSuccess(null);
                } else {
                    callback.onError(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                callback.onError(null);
            }
        };
    }
}
