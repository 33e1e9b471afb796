/*
 * Holds one course search response: header text, a flag saying whether the search can be refined,
 * and the matching courses. There is no constructor, so fields stay null or false until the
 * setters fill them.
 */
package com.caldetro.caldetro.api.model;

import java.util.List;

public class CourseSearchResult {
    private String headerText;
    private boolean refinable;
    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }

    public String getHeaderText() {
        return headerText;
    }

    public boolean isRefinable() {
        return refinable;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setRefinable(boolean refinable) {
        this.refinable = refinable;
    }
}
