/*
 * Gets the device's Firebase push token and sends it to the backend through ApiService's person
 * API. refreshPushToken requests the token from FirebaseInstanceId in the background and passes it
 * to uploadPushToken. The upload is sent only when at least one FirebaseApp is initialised, the
 * token is non-null and SessionManager reports a logged-in user. Both steps finish in callbacks,
 * so refreshPushToken returns before either completes, and failures are only logged.
 */
package com.caldetro.caldetro.util;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.caldetro.caldetro.api.model.NotificationDetailModel;
import com.caldetro.caldetro.api.model.CaldetroMessage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;

import retrofit2.Call;
import retrofit2.Response;

public class PushTokenManager {
    /**
     * Log tag shared by this class's log calls.
     */
    private static final String TAG = "z";

    private SessionManager settingsStore;
    private Context context;

    public PushTokenManager(Context context) {
        settingsStore = new SessionManager(context);
        this.context = context;
    }


    /**
     * This method is used to fetch the push token from InstanceID.
     */
    private void fetchPushToken(Callback callback) {
        // A one-element array lets the lambda store the token, because captured locals must be
        // effectively final.
        final String[] tokenHolder = new String[1];

        FirebaseInstanceId
                .getInstance()
                .getInstanceId()
                .addOnCompleteListener(task -> {
                    // A failed task or a null result returns without calling the callback, so
                    // neither onSuccess nor onFailure runs in that case.
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                        return;
                    }

                    if (task.getResult() == null) return;

                    tokenHolder[0] = task.getResult().getToken();

                    Log.d(TAG, "Current token: " + tokenHolder[0]);
                    callback.onSuccess(null, tokenHolder[0]);
                });
    }

    /**
     * Fetches the current push token and uploads it to the backend.
     *
     * @param onLoginSuccess passed to the backend together with the token.
     */
    public void refreshPushToken(boolean onLoginSuccess) {
        fetchPushToken(new Callback() {
            @Override
            public void onSuccess(ResponseCode code, Object data) {

                // String.valueOf turns a null data value into the text "null", which passes
                // uploadPushToken's null check.
                uploadPushToken(onLoginSuccess, String
                        .valueOf(data));
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "Failed to get current token");
            }
        });
    }

    /**
     * This method is used to upload the push token to Backend.
     *  @param onLoginSuccess passed to the backend together with the token.
     *
     */
    public void uploadPushToken(boolean onLoginSuccess, String token) {
        // True when at least one FirebaseApp has been initialised for this context; Play Services
        // itself is not queried.
        boolean googlePlayServicesAvailable = FirebaseApp
                .getApps(context)
                .size() > 0;

        // When any condition fails, nothing is sent and nothing is reported back.
        if (googlePlayServicesAvailable && token != null && settingsStore.isLoggedIn()) {
            ApiService apiService = new ApiService(context);
            Call<CaldetroMessage> call = apiService
                    .personApi()
                    .putPushNotificationToken(new NotificationDetailModel(token), onLoginSuccess);

            // The response is not inspected, so an HTTP error status is logged the same way as a
            // success.
            call.enqueue(new retrofit2.Callback<CaldetroMessage>() {
                @Override
                public void onResponse(Call<CaldetroMessage> call, Response<CaldetroMessage> response) {
                    Log.d(TAG, token);
                }

                @Override
                public void onFailure(Call<CaldetroMessage> call, Throwable t) {
                    Log.d("NEW_TOKEN_ERROR", t.getMessage());
                }
            });
        }
    }
}
