/*
 * Callback for loading a tutor's course offers: delivers the list or reports a failure.
 */
package com.caldetro.caldetro.ui.util;

import com.caldetro.caldetro.api.model.CourseOffer;

import java.util.List;

public interface TutorCoursesListener {
    void onCoursesLoaded(List<CourseOffer> courses);

    void onFailure();
}
