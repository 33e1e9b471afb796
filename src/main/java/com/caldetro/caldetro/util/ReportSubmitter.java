/*
 * An eagerly created singleton that sends a tutor's review for a session and student through the
 * tutor API and reports the outcome on a Callback.
 */
package com.caldetro.caldetro.util;

import android.content.Context;

import com.caldetro.caldetro.api.model.TutorReview;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;

import retrofit2.Call;
import retrofit2.Response;

public class ReportSubmitter {

    private static ReportSubmitter instance = new ReportSubmitter();

    public static ReportSubmitter getInstance() {
        return instance;
    }

    public void submitSessionReport(Context context,
                                    Long sessionId,
                                    Long studentId,
                                    TutorReview tutorReview,
                                    Callback callback) {
        new ApiService(context).tutorApi().submitSessionReport(sessionId, studentId, tutorReview).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any 2xx status counts as success and reports true with a null first argument; an
                // error status passes the response to AdminNotifier to get the message.
                if (response.isSuccessful()) {
                    callback.onSuccess(null, true);
                } else {
                    callback.onFailure(AdminNotifier.getInstance().parseErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Reached when no response arrives at all, such as on a network error; the message
                // is fixed.
                callback.onFailure("Failed to submit report, please try again");
            }
        });

    }
}
