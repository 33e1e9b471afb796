package com.caldetro.caldetro.api.model;

/**
 * A package the student bought, with its tutor and course.
 */
public class PackageHistory {

    private PackageWithTutor packageWithTutor;

    private Course course;

    public PackageHistory() {
    }

    public PackageWithTutor getPackageWithTutor() {
        return packageWithTutor;
    }

    public Course getCourse() {
        return course;
    }
}
