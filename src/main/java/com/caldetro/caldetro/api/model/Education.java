/*
 * Records one education entry as five strings: degree, major, university, and the from and to
 * bounds of the period. All start as null and change only through the setters. The from and to
 * values are kept as plain text, with no date parsing or range check.
 */
package com.caldetro.caldetro.api.model;

public class Education {
    private String degree;
    private String from;
    private String major;
    private String to;
    private String university;

    public String getDegree() {
        return degree;
    }

    public String getFrom() {
        return from;
    }

    public String getMajor() {
        return major;
    }

    public String getTo() {
        return to;
    }

    public String getUniversity() {
        return university;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUniversity(String university) {
        this.university = university;
    }
}
