package com.caldetro.caldetro.instant_messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place shared in a chat: its name and coordinates. Sent as JSON in the message's LOCATION
 * property.
 */
public class Location implements Parcelable {
    private String name;
    private double lat;
    private double lng;

    public Location() {
    }

    protected Location(Parcel in) {
        name = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public String toString() {
        return "Location{name='" + name + "', lat=" + lat + ", lng=" + lng + "}";
    }
}
