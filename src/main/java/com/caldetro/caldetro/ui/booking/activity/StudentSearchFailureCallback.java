/*
 * Shows the outcome of a Retrofit call with no response body for StudentSearchingActivity, and
 * does nothing when the call succeeds. Failures without any HTTP response, and non-2xx responses,
 * are each reported in one long toast on that activity.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.widget.Toast;

import com.caldetro.caldetro.R;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class StudentSearchFailureCallback implements Callback<Void> {
    final StudentSearchingActivity activity;

    StudentSearchFailureCallback(StudentSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Reached only when the request never produced an HTTP response. The throwable's message
        // is the toast text.
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Successful responses need no handling here, so the whole body is guarded by this check.
        if (!response.isSuccessful()) {
            try {
                // Shows the server's JSON "message" when a body exists, otherwise the
                // failed_to_set_campagin_as_seen string. Unparseable JSON also shows that string.
                if (response.errorBody() != null) {
                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                    // If the key is missing, getString throws JSONException, so the catch block's
                    // generic string is shown instead.
                    Toast.makeText(activity, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, activity.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
            }

        }
    }
}
