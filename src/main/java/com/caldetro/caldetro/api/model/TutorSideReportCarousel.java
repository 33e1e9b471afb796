/*
 * Holds a list of strings for a report carousel and moves it through an Android Parcel as a string
 * list. The only constructor reads from a Parcel, so new instances come from CREATOR.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TutorSideReportCarousel implements Parcelable {

    private List<String> carouselData;

    protected TutorSideReportCarousel(Parcel in) {
        // createStringArrayList builds a new ArrayList from what writeStringList wrote; a list
        // written as null comes back as null, so carouselData can be null afterwards.
        carouselData = in.createStringArrayList();
    }

    public static final Creator<TutorSideReportCarousel> CREATOR = new Creator<TutorSideReportCarousel>() {
        @Override
        public TutorSideReportCarousel createFromParcel(Parcel in) {
            return new TutorSideReportCarousel(in);
        }

        @Override
        public TutorSideReportCarousel[] newArray(int size) {
            return new TutorSideReportCarousel[size];
        }
    };

    /**
     * Returns the same static CREATOR field, offered as a getter method.
     */
    public static Creator<TutorSideReportCarousel> getCREATOR() {
        return CREATOR;
    }

    public List<String> getCarouselData() {
        return carouselData;
    }

    public void setCarouselData(List<String> carouselData) {
        this.carouselData = carouselData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length followed by each string, or a null marker when the list is null.
        dest.writeStringList(carouselData);
    }
}
