/*
 * Handles the server's reply to deleting the interview video and updates the InterviewNewActivity
 * it holds. On success it resets the activity's video state and UI so a new recording can start.
 * On an HTTP error it shows the server's message where it can. On a transport failure it shows the
 * exception text.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.Toast;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.application.fragment.TutorProgressFragment;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InterviewVideoDeleteCallback implements Callback<Void> {

    final InterviewNewActivity activity;

    InterviewVideoDeleteCallback(InterviewNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Success hides the video panel, shows the filming prompt again and clears the activity's
        // URL and file id. It also clears the static interviewFile that TutorProgressFragment
        // reads, so no screen still sees the deleted file.
        if (response.isSuccessful()) {
            activity.startFilmingLL.setVisibility(View.VISIBLE);
            activity.interviewVideoRL.setVisibility(View.GONE);
            activity.videoUrl = "";
            activity.fileInfoId = 0L;
            TutorProgressFragment.interviewFile = null;
            Toast.makeText(activity, "Interview Video Successfully Deleted.", Toast.LENGTH_SHORT).show();
            // Without a video the next step is blocked again.
            activity.disableNextButton();
        } else {
            try {
                if (response.errorBody() != null) {
                    // The error body can be read only once, so it is turned into a string before
                    // parsing.
                    String errorJSON = TextStreamsKt.readText(response.errorBody().charStream());
                    // Invalid JSON or a missing "message" key throws JSONException, which falls
                    // back to the generic failure toast.
                    JSONObject jsonObject = new JSONObject(errorJSON);
                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, R.string.failed_delete_file, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.failed_delete_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // A null exception message gives an empty toast.
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
