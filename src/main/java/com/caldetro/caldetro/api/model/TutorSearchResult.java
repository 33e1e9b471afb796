/*
 * Pairs a header text with a list of Tutor results; it has no logic, and both fields stay null
 * until their setters are called.
 */
package com.caldetro.caldetro.api.model;

import java.util.List;

public class TutorSearchResult {
    private String headerText;

    private List<Tutor> tutors;


    public TutorSearchResult() {
    }

    public String getHeaderText() {
        return headerText;
    }

    public List<Tutor> getTutors() {
        return tutors;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setTutors(List<Tutor> tutors) {
        this.tutors = tutors;
    }
}
