/*
 * Holds an invitee's name and phone number, both set once in the constructor with no setters. It
 * carries the pair across Parcels so it can be passed between components.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person invited to split the cost of a session.
 */
public class Invitee implements Parcelable {

    private String name;

    private String phoneNumber;

    /**
     * Accepts null for either value; no check is made.
     */
    public Invitee(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name, then the phone number; Invitee(Parcel) reads them back in this order,
        // and null strings survive the round trip.
        dest.writeString(this.name);
        dest.writeString(this.phoneNumber);
    }

    protected Invitee(Parcel in) {
        this.name = in.readString();
        this.phoneNumber = in.readString();
    }

    public static final Creator<Invitee> CREATOR = new Creator<Invitee>() {
        @Override
        public Invitee createFromParcel(Parcel source) {
            return new Invitee(source);
        }

        @Override
        public Invitee[] newArray(int size) {
            return new Invitee[size];
        }
    };
}
