/*
 * Holds a course with English and Arabic code, name and source, an image URL, commission figures,
 * a type and a package flag, and lets it pass between components as a Parcelable. The code, name
 * and source getters return the Arabic value when the app-wide language override is "ar" and it is
 * non-empty, and otherwise the English one. compareTo and getFullCourseName build on those
 * getters, so their results depend on the override at the moment of the call. writeToParcel and
 * the Parcel constructor must list the fields in the same order.
 */
package com.caldetro.caldetro.api.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;

/**
 * Uses a raw Comparable, so compareTo casts its argument and throws ClassCastException for
 * anything that is not a Course.
 */
public class Course implements Comparable, Parcelable {

    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
    private Long id;
    private String courseCode;
    private String courseCodeAr;
    private String courseName;
    private String courseNameAr;
    private String courseSource;
    private String courseSourceAr;
    private String imageUrl;
    private double commissionDouble;
    /**
     * CourseOffer.getTutorListingPrice reads this as a percentage added on top of a rate.
     */
    private int commission;
    private String type;
    private boolean offeringPackages;

    public Course() {
    }

    /**
     * Leaves imageUrl, commissionDouble and type at null or 0.
     */
    public Course(Long id, String courseCode, String courseName, String courseSource, int commission, boolean offeringPackages, String courseNameAr, String courseSourceAr, String courseCodeAr) {
        this.id = id;
        this.courseCode = courseCode;
        this.courseName = courseName;
        this.courseSource = courseSource;
        this.commission = commission;
        this.offeringPackages = offeringPackages;
        this.courseNameAr = courseNameAr;
        this.courseSourceAr = courseSourceAr;
        this.courseCodeAr = courseCodeAr;
    }

    /**
     * The read order must match writeToParcel.
     */
    protected Course(Parcel in) {
        // readValue keeps a null id, matching writeValue in writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        courseCode = in.readString();
        courseCodeAr = in.readString();
        courseName = in.readString();
        courseNameAr = in.readString();
        courseSource = in.readString();
        courseSourceAr = in.readString();
        imageUrl = in.readString();
        commission = in.readInt();
        commissionDouble = in.readDouble();
        type = in.readString();
        // Any non-zero byte reads back as true, and writeToParcel writes 1 or 0.
        offeringPackages = in.readByte() != 0;
    }

    @Override
    public int compareTo(Object o) {
        // Compares the localized names, so the sort order changes with the language override and a
        // null name throws.
        return this.getCourseName().compareTo(((Course) o).getCourseName());
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public double getCommissionDouble() {
        return commissionDouble;
    }

    public void setCommissionDouble(double commissionDouble) {
        this.commissionDouble = commissionDouble;
    }

    public String getCourseCode() {

        // For example, with the override "ar" and courseCodeAr "" this returns courseCode.
        if (MainActivity.languageOverride.equals("ar")) {
            if (this.courseCodeAr != null && !this.courseCodeAr.equals("")) {
                return this.courseCodeAr;
            } else {
                return this.courseCode;
            }
        } else {
            return this.courseCode;
        }

    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseCodeAr() {
        return courseCodeAr;
    }

    public void setCourseCodeAr(String courseCodeAr) {
        this.courseCodeAr = courseCodeAr;
    }

    /**
     * Returns the same value as getId.
     */
    public Long getCourseId() {
        return this.id;
    }

    public String getCourseName() {

        if (MainActivity.languageOverride.equals("ar")) {
            if (this.courseNameAr != null && !this.courseNameAr.equals("")) {
                return this.courseNameAr;
            } else {
                return this.courseName;
            }
        } else {
            return this.courseName;
        }

    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseNameAr() {
        return courseNameAr;
    }

    public void setCourseNameAr(String courseNameAr) {
        this.courseNameAr = courseNameAr;
    }

    public String getCourseSource() {

        if (MainActivity.languageOverride.equals("ar")) {
            if (this.courseSourceAr != null && !this.courseSourceAr.equals("")) {
                return this.courseSourceAr;
            } else {
                return this.courseSource;
            }
        } else {
            return this.courseSource;
        }
    }

    public void setCourseSource(String courseSource) {
        this.courseSource = courseSource;
    }

    public String getCourseSourceAr() {
        return courseSourceAr;
    }

    public void setCourseSourceAr(String courseSourceAr) {
        this.courseSourceAr = courseSourceAr;
    }

    public String getFullCourseName() {
        // Joins the localized code and name with " - ". For example, code "MATH101" and name
        // "Calculus" give "MATH101 - Calculus".
        return this.getCourseCode() + " - " + this.getCourseName();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOfferingPackages() {
        return offeringPackages;
    }

    public void setOfferingPackages(boolean offeringPackages) {
        this.offeringPackages = offeringPackages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(courseCode);
        dest.writeString(courseCodeAr);
        dest.writeString(courseName);
        dest.writeString(courseNameAr);
        dest.writeString(courseSource);
        dest.writeString(courseSourceAr);
        dest.writeString(imageUrl);
        dest.writeInt(commission);
        dest.writeDouble(commissionDouble);
        dest.writeString(type);
        // Encodes the flag as 1 or 0.
        dest.writeByte(offeringPackages ? (byte) 1 : (byte) 0);
    }

    public String getFullCourseName(Context context) {


        // Branches on the saved language, not on the override. "en" uses the localized getters,
        // which still follow the override. "ar" uses the raw courseNameAr with no fallback, so a
        // null name yields "CODE - null". Any other saved language returns "".
        if (LanguageHelper.getSavedLanguage(context).equals("en")) {
            return this.getCourseCode() + " - " + this.getCourseName();
        } else if (LanguageHelper.getSavedLanguage(context).equals("ar")) {
            return this.getCourseCode() + " - " + this.getCourseNameAr();
        }

        return "";
    }
}
