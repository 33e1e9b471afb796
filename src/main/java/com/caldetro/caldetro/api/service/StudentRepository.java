package com.caldetro.caldetro.api.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.callback.ApiCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in student's profile, account preference and appointments: fetched from the back-end
 * and kept in the local caches (storage.StudentRepository), which the screens read.
 */
public class StudentRepository {

    private final ApiService apiService;

    private final com.caldetro.caldetro.storage.StudentRepository store;

    public StudentRepository(Context context) {
        this.apiService = new ApiService(context);
        this.store = new com.caldetro.caldetro.storage.StudentRepository(context);
    }

    /**
     * The cached profile, or null before the first fetch (or after sign-out).
     */
    public Student getCachedStudent() {
        return store.getStudentProfile();
    }

    /**
     * Fetches the profile, caches it, then reports it.
     */
    public void getStudentProfile(final ApiCallback<Student, String> callback) {
        apiService.studentApi().getStudentProfile().enqueue(new Callback<Student>() {
            @Override
            public void onResponse(@NonNull Call<Student> call, @NonNull Response<Student> response) {
                if (response.isSuccessful() && response.body() != null) {
                    store.replaceStudentProfile(response.body());
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ApiErrors.message(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Student> call, @NonNull Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches and caches the profile in the background.
     */
    public void refreshStudentProfile() {
        getStudentProfile(new ApiCallback<Student, String>() {
            @Override
            public void onSuccess(Student result) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Returns the cached account preference at once (null before the first fetch); then fetches
     * it, caches it and reports it.
     */
    public AccountPreference getAccountPreference(final ApiCallback<AccountPreference, String> callback) {
        apiService.accountApi().getAccountPreference().enqueue(new Callback<AccountPreference>() {
            @Override
            public void onResponse(@NonNull Call<AccountPreference> call, @NonNull Response<AccountPreference> response) {
                if (response.isSuccessful() && response.body() != null) {
                    store.replaceAccountPreference(response.body());
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ApiErrors.message(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AccountPreference> call, @NonNull Throwable t) {
                callback.onError(t.getMessage());
            }
        });
        return store.getAccountPreference();
    }

    /**
     * Sends the account preference; once the back-end accepted it, it is cached and reported.
     */
    public void uploadAccountPreference(final AccountPreference preference, final ApiCallback<AccountPreference, String> callback) {
        apiService.accountApi().uploadAccountPreference(preference).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    store.replaceAccountPreference(preference);
                    callback.onSuccess(preference);
                } else {
                    callback.onError(ApiErrors.message(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * The cached appointments, refreshed from the back-end; the LiveData shows the fresh list once
     * it arrived.
     */
    public LiveData<List<Appointment>> getAppointments() {
        apiService.studentApi().getAppointments().enqueue(new Callback<List<Appointment>>() {
            @Override
            public void onResponse(@NonNull Call<List<Appointment>> call, @NonNull Response<List<Appointment>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    store.replaceAppointments(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Appointment>> call, @NonNull Throwable t) {
            }
        });
        return store.getAppointments();
    }
}
