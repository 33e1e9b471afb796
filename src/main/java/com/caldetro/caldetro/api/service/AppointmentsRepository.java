/*
 * Shows the tutor's sessions from the local store, while each getSessions call starts one back-end
 * request that refreshes that store in the background. The fetched list reaches callers only
 * through the store: a successful answer with a body replaces the stored appointments, and the
 * LiveData taken from the store then carries the new list. Any other answer leaves the stored list
 * as it was.
 */
package com.caldetro.caldetro.api.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.storage.TutorRepository;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tutor's sessions: the cached list at once, replaced by the back-end's list when it arrives.
 */
public class AppointmentsRepository {

    private final ApiService apiService;

    private final TutorRepository store;

    public AppointmentsRepository(Context context) {
        this.apiService = new ApiService(context);
        this.store = new TutorRepository(context);
    }

    public LiveData<List<Appointment>> getSessions() {
        apiService.tutorApi().getMySessions().enqueue(new Callback<List<Appointment>>() {
            @Override
            public void onResponse(@NonNull Call<List<Appointment>> call, @NonNull Response<List<Appointment>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    store.replaceAppointments(response.body());
                }
            }

            // A failed request reports nothing, so observers keep whatever list the store already
            // holds.
            @Override
            public void onFailure(@NonNull Call<List<Appointment>> call, @NonNull Throwable t) {
            }
        });
        // This returns before the request finishes, so observers first get the stored list and
        // then the new list if the fetch succeeds. Each call starts another request.
        return store.getAppointments();
    }
}
