/*
 * Holds the title, colour and three option lines of one package offer, and carries them across
 * Parcels as five strings in a fixed order. The no-argument constructor leaves all five null, and
 * there are no setters, so within this class only PackageInfo(Parcel) assigns them.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One package offer explained to tutors: a title, its colour (hex without "#") and three lines.
 */
public class PackageInfo implements Parcelable {

    private String title;

    private String color;

    private String option1;

    private String option2;

    private String option3;

    public PackageInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the title, the color, then the three options; PackageInfo(Parcel) reads them in
        // this order, and a null string comes back as null.
        dest.writeString(this.title);
        dest.writeString(this.color);
        dest.writeString(this.option1);
        dest.writeString(this.option2);
        dest.writeString(this.option3);
    }

    protected PackageInfo(Parcel in) {
        this.title = in.readString();
        this.color = in.readString();
        this.option1 = in.readString();
        this.option2 = in.readString();
        this.option3 = in.readString();
    }

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel source) {
            return new PackageInfo(source);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };
}
