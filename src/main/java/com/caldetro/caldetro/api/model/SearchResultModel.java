/*
 * Groups a list of course search results with a single tutor search result; both stay null until
 * set, and the class has only the implicit no-argument constructor.
 */
package com.caldetro.caldetro.api.model;

import java.util.List;

public class SearchResultModel {

    private List<CourseSearchResult> courseSearchResult;
    private TutorSearchResult tutorSearchResult;

    public List<CourseSearchResult> getCourseSearchResult() {
        return courseSearchResult;
    }

    public TutorSearchResult getTutorSearchResult() {
        return tutorSearchResult;
    }

    public void setCourseSearchResult(List<CourseSearchResult> courseSearchResult) {
        this.courseSearchResult = courseSearchResult;
    }

    public void setTutorSearchResult(TutorSearchResult tutorSearchResult) {
        this.tutorSearchResult = tutorSearchResult;
    }
}
