/*
 * Holds one picked place: a name, latitude and longitude, and an optional area and city. It is a
 * mutable bean with getters and setters for all five values, and it crosses Parcels in a fixed
 * field order so it can be handed between screens.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place the user picked: its name, coordinates and, when known, its area and city.
 */
public class Location implements Parcelable {

    private String location;

    private double lat;

    private double lng;

    private String area;

    private String city;

    /**
     * Starts with null strings and both coordinates at 0.0, so a location that was never set reads
     * as 0.0, 0.0.
     */
    public Location() {
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is location, lat, lng, area, city. Location(Parcel) must read the two doubles
        // between the first and second string, or every later field is misread.
        dest.writeString(this.location);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.area);
        dest.writeString(this.city);
    }

    protected Location(Parcel in) {
        this.location = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.area = in.readString();
        this.city = in.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
