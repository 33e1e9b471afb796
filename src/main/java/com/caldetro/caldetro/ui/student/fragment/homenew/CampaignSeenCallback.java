/*
 * Reports a failed attempt to mark a campaign as seen with a long toast, and ignores success.
 * Nothing is shown unless the fragment is attached. For an HTTP error the text is the "message" of
 * a JSON error body, otherwise the fixed failure string; for a transport failure it is the
 * throwable's own message.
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

class CampaignSeenCallback implements Callback<Void> {

    final StudentNewHomeFragment fragment;

    CampaignSeenCallback(StudentNewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // A successful response, or one arriving after the fragment was detached, skips every
        // branch and shows nothing.
        if (!response.isSuccessful() && fragment.isAdded()) {
            try {
                if (response.errorBody() != null) {
                    // Expects a JSON error body with a "message" key. Anything else raises
                    // JSONException, which is printed and shows the fixed failure text.
                    JSONObject json = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                    Toast.makeText(fragment.getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
                } else {
                    // With no error body at all, the generic string resource stands in for a
                    // server message.
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Guards the toast because getActivity returns null once the fragment is detached.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
