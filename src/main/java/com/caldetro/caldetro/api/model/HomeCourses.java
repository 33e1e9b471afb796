/*
 * Holds two lists of course entries, named popular and recommended, that Gson fills from JSON keys
 * of the same names. The object can be passed through a Parcel.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCourses implements Parcelable {

    /**
     * The annotation ties the field to the JSON key, so renaming the Java field does not change
     * what is parsed.
     */
    @SerializedName("popular")
    public List<RecommendedCoursesList> popular;
    @SerializedName("recommended")
    public List<RecommendedCoursesList> recommended;

    public List<RecommendedCoursesList> getPopular() {
        return popular;
    }

    public List<RecommendedCoursesList> getRecommended() {
        return recommended;
    }

    public void setPopular(List<RecommendedCoursesList> popular) {
        this.popular = popular;
    }

    public void setRecommended(List<RecommendedCoursesList> recommended) {
        this.recommended = recommended;
    }

    public HomeCourses(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and read back as null, so a null field survives the
        // round trip. The order must match the constructor below.
        dest.writeTypedList(this.popular);
        dest.writeTypedList(this.recommended);
    }

    protected HomeCourses(Parcel in) {
        // Builds each element with RecommendedCoursesList.CREATOR, so that type must be a
        // Parcelable with a CREATOR.
        this.popular = in.createTypedArrayList(RecommendedCoursesList.CREATOR);
        this.recommended = in.createTypedArrayList(RecommendedCoursesList.CREATOR);
    }

    public static final Parcelable.Creator<HomeCourses> CREATOR = new Parcelable.Creator<HomeCourses>() {
        @Override
        public HomeCourses createFromParcel(Parcel source) {
            return new HomeCourses(source);
        }

        @Override
        public HomeCourses[] newArray(int size) {
            return new HomeCourses[size];
        }
    };
}
