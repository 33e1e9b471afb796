/*
 * Holds a promo credit balance (total, amount spent and a currency symbol) and parcels the three
 * values as total, totalSpent, currencySymbol. The protected Parcel constructor reads them back in
 * that same order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoBalance implements Parcelable {
    private double total;
    private double totalSpent;
    private String currencySymbol;

    public PromoBalance() {
    }

    /**
     * Leaves currencySymbol null; callers set it separately with setCurrencySymbol.
     */
    public PromoBalance(double total, double totalSpent) {

        this.total = total;
        this.totalSpent = totalSpent;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getTotal() {
        return total;
    }

    public double getTotalSpent() {
        return totalSpent;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTotalSpent(double totalSpent) {
        this.totalSpent = totalSpent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two doubles go first and the string last; PromoBalance(Parcel) must keep this order.
        dest.writeDouble(this.total);
        dest.writeDouble(this.totalSpent);
        dest.writeString(this.currencySymbol);
    }

    protected PromoBalance(Parcel in) {
        this.total = in.readDouble();
        this.totalSpent = in.readDouble();
        this.currencySymbol = in.readString();
    }

    /**
     * Lets the framework create instances from a Parcel or allocate an array whose slots are all
     * null.
     */
    public static final Creator<PromoBalance> CREATOR = new Creator<PromoBalance>() {
        @Override
        public PromoBalance createFromParcel(Parcel source) {
            return new PromoBalance(source);
        }

        @Override
        public PromoBalance[] newArray(int size) {
            return new PromoBalance[size];
        }
    };
}
