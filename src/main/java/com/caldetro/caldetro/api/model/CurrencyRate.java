/*
 * Pairs a country code and a currency with a numeric rate, and lets Android pass the object
 * between components as a Parcelable. writeToParcel writes the three fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyRate implements Parcelable{
    private String countryCode;
    private String currency;
    private double rate;

    public CurrencyRate(String countryCode, String currency, double rate) {
        this.countryCode = countryCode;
        this.currency = currency;
        this.rate = rate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrency() {
        return currency;
    }

    public double getRate() {
        return rate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (countryCode, currency, rate) must stay identical to the read order in
     * CurrencyRate(Parcel). Changing only one side shifts every later value out of place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryCode);
        dest.writeString(this.currency);
        dest.writeDouble(this.rate);
    }

    protected CurrencyRate(Parcel in) {
        this.countryCode = in.readString();
        this.currency = in.readString();
        this.rate = in.readDouble();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate typed arrays
     * while unparcelling.
     */
    public static final Parcelable.Creator<CurrencyRate> CREATOR = new Parcelable.Creator<CurrencyRate>() {
        @Override
        public CurrencyRate createFromParcel(Parcel source) {
            return new CurrencyRate(source);
        }

        @Override
        public CurrencyRate[] newArray(int size) {
            return new CurrencyRate[size];
        }
    };
}
