package com.caldetro.caldetro.ui.student.fragment;

import android.widget.Toast;

import com.caldetro.caldetro.R;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports failures of marking a campaign as seen; a successful response shows nothing.
 */
class SeenCampaignCallback implements Callback<Void> {

    final StudentPreviousSessionsFragment fragment;

    SeenCampaignCallback(StudentPreviousSessionsFragment fragment) {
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
        // Shows the server's "message" field when the error body is JSON, and the fixed failure
        // text when there is no body. A body that is not JSON is logged and shows the fixed failure text.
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
