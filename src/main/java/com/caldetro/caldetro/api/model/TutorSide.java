/*
 * Wraps a single TutorSideReportCarousel so it can travel in an Android Parcel. The nested object
 * is written with writeParcelable and restored with readParcelable. The only constructor reads
 * from a Parcel, so new instances come from CREATOR.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorSide implements Parcelable {
    private TutorSideReportCarousel tutorSideReportCarousel;

    protected TutorSide(Parcel in) {
        // The nested type's class loader lets the Parcel find that class's CREATOR; a null that
        // writeParcelable wrote comes back as null here.
        tutorSideReportCarousel = in.readParcelable(TutorSideReportCarousel.class.getClassLoader());
    }

    public static final Creator<TutorSide> CREATOR = new Creator<TutorSide>() {
        @Override
        public TutorSide createFromParcel(Parcel in) {
            return new TutorSide(in);
        }

        @Override
        public TutorSide[] newArray(int size) {
            return new TutorSide[size];
        }
    };

    public TutorSideReportCarousel getTutorSideReportCarousel() {
        return tutorSideReportCarousel;
    }

    public void setTutorSideReportCarousel(TutorSideReportCarousel tutorSideReportCarousel) {
        this.tutorSideReportCarousel = tutorSideReportCarousel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed through unchanged so the nested object is written under the same
        // conditions as its wrapper.
        dest.writeParcelable(tutorSideReportCarousel, flags);
    }
}
