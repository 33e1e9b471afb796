/*
 * Groups the data shown on the home screen into one object: appointments, announcements, course
 * categories, home courses, loyalty, packages, the person and a revision count. It has only
 * getters and setters and no logic. Object fields stay null and the count stays 0 until they are
 * set, so callers must check for null before they use a list.
 */
package com.caldetro.caldetro.api.model;

import java.util.List;

public class HomeBundle {

    /**
     * A separate field from revisionSessions and revisionSessionsList, and nothing here keeps the
     * three in agreement.
     */
    private List<Appointment> allRevisions;


    private List<Announcement> announcements;
    private List<CategoryCourses> categories;
    private HomeCourses homeCourses;
    private Loyalty loyalty;
    private String missingInfo;
    private List<PackageModel> packageModels;
    private Person person;
    private Appointment rebookAppointment;
    private List<Appointment> revisionSessions;
    /**
     * A list of lists, so each inner list is a group of appointments.
     */
    private List<List<Appointment>> revisionSessionsList;
    /**
     * Stored on its own rather than worked out from any of the lists, so it can differ from their
     * sizes.
     */
    private int revisionsCount;

    public List<Appointment> getAllRevisions() {
        return allRevisions;
    }

    public List<Announcement> getAnnouncements() {
        return announcements;
    }

    public List<CategoryCourses> getCategories() {
        return categories;
    }

    public HomeCourses getHomeCourses() {
        return homeCourses;
    }

    public Loyalty getLoyalty() {
        return loyalty;
    }

    public String getMissingInfo() {
        return missingInfo;
    }

    public List<PackageModel> getPackageModels() {
        return packageModels;
    }

    public Person getPerson() {
        return person;
    }

    public Appointment getRebookAppointment() {
        return rebookAppointment;
    }

    public List<Appointment> getRevisionSessions() {
        return revisionSessions;
    }

    public List<List<Appointment>> getRevisionSessionsList() {
        return revisionSessionsList;
    }

    public int getRevisionsCount() {
        return revisionsCount;
    }

    public void setAllRevisions(List<Appointment> allRevisions) {
        this.allRevisions = allRevisions;
    }

    public void setAnnouncements(List<Announcement> announcements) {
        this.announcements = announcements;
    }

    public void setCategories(List<CategoryCourses> categories) {
        this.categories = categories;
    }

    public void setHomeCourses(HomeCourses homeCourses) {
        this.homeCourses = homeCourses;
    }

    public void setLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }

    public void setMissingInfo(String missingInfo) {
        this.missingInfo = missingInfo;
    }

    public void setPackageModels(List<PackageModel> packageModels) {
        this.packageModels = packageModels;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setRebookAppointment(Appointment rebookAppointment) {
        this.rebookAppointment = rebookAppointment;
    }

    public void setRevisionSessions(List<Appointment> revisionSessions) {
        this.revisionSessions = revisionSessions;
    }

    public void setRevisionSessionsList(List<List<Appointment>> revisionSessionsList) {
        this.revisionSessionsList = revisionSessionsList;
    }

    public void setRevisionsCount(int revisionsCount) {
        this.revisionsCount = revisionsCount;
    }
}
