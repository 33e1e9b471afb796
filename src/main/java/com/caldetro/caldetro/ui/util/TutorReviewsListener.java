/*
 * Callback for loading student reviews: delivers the list or reports a failure.
 */
package com.caldetro.caldetro.ui.util;

import com.caldetro.caldetro.api.model.StudentReview;

import java.util.List;

public interface TutorReviewsListener {
    void onFailure();

    void onReviewsLoaded(List<StudentReview> reviews);
}
