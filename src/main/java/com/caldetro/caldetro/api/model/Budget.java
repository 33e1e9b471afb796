/*
 * Holds a price range with a rank and a currency, all set once through the constructor and never
 * changed afterwards. The object is copied across Parcels field by field, and CREATOR rebuilds it
 * through the protected Parcel constructor.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An hourly price range to filter tutors by; an upper range of -1 means no upper limit.
 */
public class Budget implements Parcelable {

    private double lowerRange;

    private double upperRange;

    private int rank;

    private String currency;

    public Budget(double lowerRange, double upperRange, int rank, String currency) {
        this.lowerRange = lowerRange;
        this.upperRange = upperRange;
        this.rank = rank;
        this.currency = currency;
    }

    public double getLowerRange() {
        return lowerRange;
    }

    public double getUpperRange() {
        return upperRange;
    }

    public int getRank() {
        return rank;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (lower, upper, rank, currency) is the contract with Budget(Parcel),
        // which reads the same four values in the same sequence.
        dest.writeDouble(this.lowerRange);
        dest.writeDouble(this.upperRange);
        dest.writeInt(this.rank);
        dest.writeString(this.currency);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; a mismatch would shift
     * later values into the wrong fields.
     */
    protected Budget(Parcel in) {
        this.lowerRange = in.readDouble();
        this.upperRange = in.readDouble();
        this.rank = in.readInt();
        this.currency = in.readString();
    }

    public static final Creator<Budget> CREATOR = new Creator<Budget>() {
        @Override
        public Budget createFromParcel(Parcel source) {
            return new Budget(source);
        }

        @Override
        public Budget[] newArray(int size) {
            return new Budget[size];
        }
    };
}
