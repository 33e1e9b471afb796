/*
 * Pairs a subject name, fixed at construction, with a selection flag that setSelected can change
 * later. The field's false initializer is always overwritten by the constructor argument.
 */
package com.caldetro.caldetro.api.model;

public class SubjectCovered {
    private String subjectName;
    private boolean isSelected = false;

    public SubjectCovered(String subjectName, boolean isSelected) {
        this.subjectName = subjectName;
        this.isSelected = isSelected;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
