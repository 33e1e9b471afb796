/*
 * Pairs a list of courses and a list of tutors into one result; the constructor and setters store
 * the given lists as passed, and the getters return them.
 */
package com.caldetro.caldetro.api.model;

import java.util.List;

public class SearchResult {
    private List<Course> courses;
    private List<Tutor> tutors;

    public SearchResult(List<Course> courses, List<Tutor> tutors) {
        this.courses = courses;
        this.tutors = tutors;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public List<Tutor> getTutors() {
        return tutors;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public void setTutors(List<Tutor> tutors) {
        this.tutors = tutors;
    }
}
