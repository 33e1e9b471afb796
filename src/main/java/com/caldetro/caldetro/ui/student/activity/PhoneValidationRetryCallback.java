/*
 * Handles the phone validation reply as PhoneValidationCallback does. In a successful JSON body,
 * the "phoneValidated" flag chooses between showing the session fragment and opening the phone
 * number change screen. The error path differs: a body that cannot be read as JSON with a
 * "message" still ends in the generic toast rather than only a log entry.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.widget.Toast;

import com.google.gson.JsonObject;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PhoneValidationRetryCallback implements Callback<JsonObject> {
    final GroupSessionPaymentActivity activity;

    PhoneValidationRetryCallback(GroupSessionPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
		// Retrofit calls this for network or conversion failures, not for HTTP error statuses,
		// which arrive in onResponse; the throwable's message is shown as it is.
		Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            if (response.body().get("phoneValidated").getAsBoolean())
                activity.showSessionFragment();
            else
                activity.openChangePhoneNumber();
        } else {
            try {
                if (response.errorBody() != null) {
                    // A non-JSON error body, or one without "message", ends in the catch below:
                    // logged, with a generic toast.
                    JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
					Toast.makeText(activity, object.getString("message"), Toast.LENGTH_LONG).show();
                } else {
					Toast.makeText(activity, "Could Not Validate Phone Number", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Could Not Validate Phone Number", Toast.LENGTH_LONG).show();
            }
        }

    }
}
