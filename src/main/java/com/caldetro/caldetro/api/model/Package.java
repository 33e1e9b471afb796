/*
 * Describes a bundle of hours with its prices, discount, display colour and usage state, and
 * carries it across Parcels. There are no setters; within this class only Package(Parcel) assigns
 * the fields. PackageModel extends this class, and its Parcel format starts with this base part,
 * so the field order here is shared with the subclass.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bundle of tutoring hours a tutor offers for a course at a discount on the hourly rate.
 */
public class Package implements Parcelable {

    private int id;

    private String packageTier;

    private int packageNumberOfHours;

    private double packageTotalPrice;

    private double packagePriceBeforeDiscount;

    private double packageMoneySaved;

    private double packageRatePerHour;

    private double saveUpTo;

    private int percentage;

    private String currencySymbol;

    /**
     * A nested object that is not Parcelable; the Parcel methods flatten it to its hex string and
     * rebuild it on read.
     */
    private PackageColor packageColor;

    private double remainingHours;

    private boolean finished;

    public Package() {
    }

    public int getId() {
        return id;
    }

    public String getPackageTier() {
        return packageTier;
    }

    public int getPackageNumberOfHours() {
        return packageNumberOfHours;
    }

    public double getPackageTotalPrice() {
        return packageTotalPrice;
    }

    public double getPackagePriceBeforeDiscount() {
        return packagePriceBeforeDiscount;
    }

    public double getPackageMoneySaved() {
        return packageMoneySaved;
    }

    public double getPackageRatePerHour() {
        return packageRatePerHour;
    }

    /**
     * The hourly rate inside the package (the same value as getPackageRatePerHour).
     */
    public double getRatePerHour() {
        return packageRatePerHour;
    }

    public double getSaveUpTo() {
        return saveUpTo;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getRemainingHours() {
        return remainingHours;
    }

    public boolean isFinished() {
        return finished;
    }

    public PackageColor getPackageColor() {
        return packageColor;
    }

    /**
     * The colour a package is shown in, as "#RRGGBB".
     */
    public static class PackageColor {

        private String hex;

        public PackageColor(String hex) {
            this.hex = hex;
        }

        public String getHex() {
            return hex;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The thirteen values are written in declaration order. Package(Parcel) reads them in the
        // same sequence, and PackageModel(Parcel) reads its own fields after them, so a new field
        // must go into both methods at the same position.
        dest.writeInt(this.id);
        dest.writeString(this.packageTier);
        dest.writeInt(this.packageNumberOfHours);
        dest.writeDouble(this.packageTotalPrice);
        dest.writeDouble(this.packagePriceBeforeDiscount);
        dest.writeDouble(this.packageMoneySaved);
        dest.writeDouble(this.packageRatePerHour);
        dest.writeDouble(this.saveUpTo);
        dest.writeInt(this.percentage);
        dest.writeString(this.currencySymbol);
        // Only the hex string is written. A missing colour is written as a null string, which
        // Package(Parcel) turns back into a null packageColor rather than a PackageColor that
        // wraps null.
        dest.writeString(this.packageColor == null ? null : this.packageColor.hex);
        dest.writeDouble(this.remainingHours);
        // Stored as a byte, 1 for true and 0 for false; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
    }

    protected Package(Parcel in) {
        this.id = in.readInt();
        this.packageTier = in.readString();
        this.packageNumberOfHours = in.readInt();
        this.packageTotalPrice = in.readDouble();
        this.packagePriceBeforeDiscount = in.readDouble();
        this.packageMoneySaved = in.readDouble();
        this.packageRatePerHour = in.readDouble();
        this.saveUpTo = in.readDouble();
        this.percentage = in.readInt();
        this.currencySymbol = in.readString();
        // Read into a local first, so a null hex gives a null packageColor instead of an empty
        // wrapper.
        String hex = in.readString();
        this.packageColor = hex == null ? null : new PackageColor(hex);
        this.remainingHours = in.readDouble();
        this.finished = in.readByte() != 0;
    }

    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel source) {
            return new Package(source);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };
}
