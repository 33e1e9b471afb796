/*
 * Handles the result of a request whose response has no body. A success does nothing; an HTTP
 * error or a transport failure shows a long toast, but only while the fragment is still attached.
 * The toast text is the "message" field of a JSON error body, or the fixed failure string when
 * there is no error body.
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

class CampaignSeenAckCallback implements Callback<Void> {

    final StudentNewHomeFragment fragment;

    CampaignSeenAckCallback(StudentNewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Both conditions are needed: a 2xx response ends here silently, and a detached fragment
        // gets no toast because it may have no activity and cannot resolve its strings.
        if (!response.isSuccessful() && fragment.isAdded()) {
            try {
                if (response.errorBody() != null) {
                    // The error body must be JSON with a "message" key. Otherwise the
                    // JSONException is printed and the fixed failure text is shown.
                    JSONObject json = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                    Toast.makeText(fragment.getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
                } else {
                    // fragment.getString needs the fragment attached, which the check above ensures.
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // The stack trace goes only to the log; the user still sees the generic failure
                // text.
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed_to_set_campagin_as_seen), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // The same attachment guard as for error responses, applied before the throwable's message
        // is shown.
        if (!fragment.isAdded()) return;
        Toast.makeText(fragment.getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
