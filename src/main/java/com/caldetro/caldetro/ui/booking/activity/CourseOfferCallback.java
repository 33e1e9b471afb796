package com.caldetro.caldetro.ui.booking.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CourseOffer;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to marking a course offer's campaign as seen, then continues the course flow
 * in SelectCourseActivity.
 */
class CourseOfferCallback implements Callback<Void> {
    final SelectCourseActivity activity;
    final CourseOffer offer;

    CourseOfferCallback(SelectCourseActivity activity, CourseOffer offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            /* Set campaign as seen */
            if (!activity.isTutorReport) {
                /* If teaching method is known, use it straight to get courses offers */
                if (activity.teachingMethod != null) {
                    // The course id and the tutor id are both read from non-null chains through
                    // offer and activity.tutorCourse.
                    activity.loadPackages(offer, offer.getCourse().getCourseId(), activity.tutorCourse.getTutor().getId());
                } else {
                    activity.openSessionType(offer, activity.tutorCourse);
                }
            } else {
                /* just return the selected course and finish activity */
                Intent result = new Intent();
                // Report mode skips booking and returns only the offer's course to the caller with
                // RESULT_OK.
                result.putExtra("COURSE", offer.getCourse());
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        } else {
            try {
                // The error text comes from the JSON "message" field. A body that is not such JSON
                // prints the exception and shows the generic failure toast.
                if (response.errorBody() != null) {
                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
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
