/*
 * Holds one weekly availability slot, made of a day and a from/to hour, and lets it pass between
 * Android components as a Parcelable. Every instance gets a random id when it is created, so two
 * slots built with the same values still have different ids. The Parcel constructor then replaces
 * that id with the one that was written. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Availability implements Parcelable {
    public static final Creator<Availability> CREATOR = new Creator<Availability>() {
        @Override
        public Availability createFromParcel(Parcel in) {
            return new Availability(in);
        }

        @Override
        public Availability[] newArray(int size) {
            return new Availability[size];
        }
    };
    private int day;
    private int fromHour;
    private int toHour;
    /**
     * Takes the high 64 bits of a random UUID, which can be negative. As a field initializer it
     * runs for every constructor, including the Parcel one, which then overwrites it.
     */
    private Long id = UUID.randomUUID().getMostSignificantBits();

    public Availability() {
    }

    public Availability(int day, int fromHour, int toHour) {
        this.day = day;
        this.fromHour = fromHour;
        this.toHour = toHour;
    }

    protected Availability(Parcel in) {
        // readValue pairs with writeValue, which stores a type tag, so a null id comes back as
        // null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        day = in.readInt();
        fromHour = in.readInt();
        toHour = in.readInt();
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getFromHour() {
        return fromHour;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getToHour() {
        return toHour;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, day, fromHour, toHour must match the Parcel constructor exactly.
        dest.writeValue(id);
        dest.writeInt(day);
        dest.writeInt(fromHour);
        dest.writeInt(toHour);
    }
}
