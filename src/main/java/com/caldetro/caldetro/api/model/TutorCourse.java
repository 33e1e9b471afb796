/*
 * Pairs a Tutor with a CourseOffer, a list of student reviews and a distance value, and parcels
 * the four together. fromAppointment and fromPackageModel both end in fromTutor, which builds a
 * fresh CourseOffer holding rate, currency symbol and group flag, plus an empty review list.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TutorCourse implements Parcelable {

    public CourseOffer courseOffering;
    public double kiloMetersAway;
    public List<StudentReview> studentReviews = null;
    public Tutor tutor;

    public TutorCourse(){}

    /**
     * Pulls tutor, hourly rate, currency symbol and group flag from the appointment and defers to
     * fromTutor.
     */
    public static TutorCourse fromAppointment(Appointment appointment) {
        return fromTutor(appointment.getTutor(), appointment.getHourlyRate(), appointment.getCurrencySymbol(), appointment.isGroupEnabled());
    }

    /**
     * @param tutor Tutor to convert to TutorCourse
     * @param hourlyRate hourly rate of the course offering
     * @param currencySymbol currency symbol of the course offering
     * @param isGroupEnabled whether the course offering allows groups
     * @return TutorCourse
     */
    public static TutorCourse fromTutor(Tutor tutor, double hourlyRate, String currencySymbol, boolean isGroupEnabled) {
        CourseOffer courseOffer = new CourseOffer();
        courseOffer.setRate(hourlyRate);
        courseOffer.setCurrencySymbol(currencySymbol);
        courseOffer.setGroupEnabled(isGroupEnabled);


        // The distance field is not set here, so it stays 0.0.
        TutorCourse tutorCourse = new TutorCourse();
        tutorCourse.setTutor(tutor);
        tutorCourse.setCourseOffering(courseOffer);
        // Starts with an empty list rather than the field's null default, so the reviews of a
        // built TutorCourse can be iterated without a null check.
        tutorCourse.setStudentReviews(new ArrayList<>());
        return tutorCourse;
    }

    /**
     * Passes the PackageModel itself as the Package argument, which compiles only because
     * PackageModel is a Package; its own tutor is used.
     */
    public static TutorCourse fromPackageModel(PackageModel packageModel) {
        return fromPackage(packageModel.getTutor(), packageModel);
    }

    /**
     * @param tutor tutor to convert into TutorCourse
     * @param packageCourse the course/package to convert to TutorCourse
     * @return TutorCourse
     */
    public static TutorCourse fromPackage(Tutor tutor, Package packageCourse) {
        // Group booking is always passed as false, whatever the package holds; the package's rate
        // per hour becomes the offer rate.
        return fromTutor(tutor, packageCourse.getRatePerHour(), packageCourse.getCurrencySymbol(), false);
    }

    public CourseOffer getCourseOffering() {
        return courseOffering;
    }

    public void setCourseOffering(CourseOffer courseOffering) {
        this.courseOffering = courseOffering;
    }

    /**
     * Returns kiloMetersAway as stored; no unit conversion happens in this getter or its setter.
     */
    public double getMetersAway() {
        return kiloMetersAway;
    }

    public void setMetersAway(double kiloMetersAway) {
        this.kiloMetersAway = kiloMetersAway;
    }

    public List<StudentReview> getStudentReviews() {
        return studentReviews;
    }

    public void setStudentReviews(List<StudentReview> studentReviews) {
        this.studentReviews = studentReviews;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order is tutor, offer, reviews, distance, and the Parcel constructor below reads
        // in that same order.
        dest.writeParcelable(this.tutor, flags);
        dest.writeParcelable(this.courseOffering, flags);
        dest.writeTypedList(this.studentReviews);
        dest.writeDouble(kiloMetersAway);
    }

    protected TutorCourse(Parcel in) {
        this.tutor = in.readParcelable(Tutor.class.getClassLoader());
        this.courseOffering = in.readParcelable(CourseOffer.class.getClassLoader());
        this.studentReviews = in.createTypedArrayList(StudentReview.CREATOR);
        this.kiloMetersAway = in.readDouble();
    }

    public static final Parcelable.Creator<TutorCourse> CREATOR = new Parcelable.Creator<TutorCourse>() {

        @Override
        public TutorCourse createFromParcel(Parcel source) {
            return new TutorCourse(source);
        }

        @Override
        public TutorCourse[] newArray(int size) {
            return new TutorCourse[size];
        }
    };

}
