/*
 * Reports the outcome of a Retrofit call that has no response body back to a
 * StudentPreviousSessionsFragment, using toasts only. A transport failure shows the throwable's
 * message. An unsuccessful HTTP response shows the server's error message, or a fixed failure
 * text. A successful response shows nothing. Each toast appears only while the fragment is added,
 * so a callback that arrives after the fragment has left its activity does nothing.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.widget.Toast;

import com.caldetro.caldetro.R;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SeenCampaignResponseCallback implements Callback<Void> {

    /**
     * Supplies the activity for toasts and the string resources; isAdded is checked on it before
     * each use.
     */
    final StudentPreviousSessionsFragment fragment;

    SeenCampaignResponseCallback(StudentPreviousSessionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (fragment.isAdded()) {
            Toast.makeText(fragment.getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // An error body that cannot be read as JSON with a "message" field is logged and, like an
        // absent body, shows the fixed text.
        if (!response.isSuccessful() && fragment.isAdded()) {
            try {
                if(response.errorBody() != null) {
                    JSONObject error = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                    Toast.makeText(fragment.getActivity(), error.getString("message"), Toast.LENGTH_LONG).show();
                }
                else
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
            }
        }
    }
}
