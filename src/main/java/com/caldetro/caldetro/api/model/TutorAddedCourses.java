/*
 * Holds one course a tutor has added, in one of two shapes picked by the constructor used. One is
 * a university-or-category and course pairing, the other a curriculum, grade and subjects set, and
 * both carry a type string. It is a plain mutable holder with getters and setters and is not
 * Parcelable.
 */
package com.caldetro.caldetro.api.model;

public class TutorAddedCourses {

    private String uniCoursesOrPro;

    private String universityOrCat;

    private String grade;

    private String subjects;

    private String curriculum;

    private String type;

    /**
     * Leaves curriculum, grade and subjects null.
     */
    public TutorAddedCourses(String type,String universityOrCat,String uniCoursesOrPro){
        this.type = type;
        this.universityOrCat = universityOrCat;
        this.uniCoursesOrPro = uniCoursesOrPro;
    }

    /**
     * Leaves universityOrCat and uniCoursesOrPro null, so readers must check which group of fields
     * is filled.
     */
    public TutorAddedCourses(String type,String curriculum,String grade,String subjects){
        this.type = type;
        this.curriculum = curriculum;
        this.grade = grade;
        this.subjects = subjects;
    }

    public String getCurriculum() {
        return curriculum;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getType() {
        return type;
    }

    public String getUniCoursesOrPro() {
        return uniCoursesOrPro;
    }

    public String getUniversityOrCat() {
        return universityOrCat;
    }

    public void setCurriculum(String curriculum) {
        this.curriculum = curriculum;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniCoursesOrPro(String uniCoursesOrPro) {
        this.uniCoursesOrPro = uniCoursesOrPro;
    }

    public void setUniversityOrCat(String universityOrCat) {
        this.universityOrCat = universityOrCat;
    }
}
