/*
 * Turns the server's answer to a phone validation request into the next step of the group session
 * payment screen. In a successful reply, a "phoneValidated" value of true in the JSON body shows
 * the session fragment and false opens the phone number change screen. A transport failure or an
 * error status shows a toast instead.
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

class PhoneValidationCallback implements Callback<JsonObject> {
    final GroupSessionPaymentActivity activity;

    PhoneValidationCallback(GroupSessionPaymentActivity context) {
        this.activity = context;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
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
            // A JSONException from an error body that is not JSON, or that lacks "message", is
            // only printed to the log here, so no toast appears in that case.
            try {
                if (response.errorBody() != null) {
                    JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
					Toast.makeText(activity, object.getString("message"), Toast.LENGTH_LONG).show();
                } else {
					Toast.makeText(activity, "Could Not Validate Phone Number", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
