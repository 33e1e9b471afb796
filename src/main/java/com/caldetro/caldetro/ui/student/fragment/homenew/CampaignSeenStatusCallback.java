/*
 * Turns the outcome of a body-less request into user feedback on the owning fragment. Success is
 * silent, an error response shows the server's JSON "message" or a fixed failure string, and a
 * network failure shows the throwable's message. Every toast is skipped when the fragment is no
 * longer added.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.widget.Toast;

import com.caldetro.caldetro.R;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CampaignSeenStatusCallback implements Callback<Void> {

    final StudentNewHomeFragment fragment;

    CampaignSeenStatusCallback(StudentNewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Only non-2xx responses are handled, and isAdded is checked second, so a detached
        // fragment never reaches getString, which would throw.
        if (!response.isSuccessful() && fragment.isAdded()) {
            try {
                if (response.errorBody() != null) {
                    // Reads the server's "message" field from a JSON error body. A body without it
                    // is caught as JSONException, printed, and shows the fixed failure text.
                    JSONObject json = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                    Toast.makeText(fragment.getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // After logging, the user gets the same fallback text as when the body is missing.
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Returns early for a detached fragment, so failures that finish after the user left show
        // no toast.
        if (!fragment.isAdded()) {
            return;
        }
        Toast.makeText(fragment.getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
