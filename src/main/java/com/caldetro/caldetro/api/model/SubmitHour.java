/*
 * Holds a time of day as hour and minutes, together with its display text, and is Parcelable so it
 * can be passed between Android components. Nothing here checks the values, so hour and minutes
 * keep whatever ints they are given.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitHour implements Parcelable {
    private int hour;
    private int minutes;
    private String display;

    public SubmitHour(int hour, int minutes, String display) {
        this.hour = hour;
        this.minutes = minutes;
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes hour, minutes and then display, and the Parcel constructor must read them in that
     * same order. Both ints have the same type, so swapping them would not fail; it would silently
     * exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hour);
        dest.writeInt(this.minutes);
        dest.writeString(this.display);
    }

    protected SubmitHour(Parcel in) {
        this.hour = in.readInt();
        this.minutes = in.readInt();
        this.display = in.readString();
    }

    public static final Creator<SubmitHour> CREATOR = new Creator<SubmitHour>() {
        @Override
        public SubmitHour createFromParcel(Parcel source) {
            return new SubmitHour(source);
        }

        @Override
        public SubmitHour[] newArray(int size) {
            return new SubmitHour[size];
        }
    };
}
