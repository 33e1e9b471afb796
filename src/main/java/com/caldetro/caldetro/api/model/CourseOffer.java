/*
 * Describes a tutor's offer to teach a course: the course, its rate and original rate, currency
 * fields, group and package flags, a review status with a reason and an appeal, and a final rate.
 * It passes between components as a Parcelable, with the course nested inside as its own
 * Parcelable. The static helpers turn a tutor's submitted rate into the listed price. They add the
 * course's commission percentage, round to a whole unit and, for lira, snap the result to the
 * nearest thousand. compareTo orders offers by the course's localized name.
 */
package com.caldetro.caldetro.api.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.caldetro.caldetro.R;

public class CourseOffer implements Comparable<CourseOffer>, Parcelable {
    /**
     * These four values are the states stored in status.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_RESUBMITTED = 1;
    public static final int STATUS_ACCEPTED = 2;
    public static final int STATUS_REJECTED = 3;
    public static final Creator<CourseOffer> CREATOR = new Creator<CourseOffer>() {
        @Override
        public CourseOffer createFromParcel(Parcel in) {
            return new CourseOffer(in);
        }

        @Override
        public CourseOffer[] newArray(int size) {
            return new CourseOffer[size];
        }
    };
    /**
     * Nullable. It is parceled behind a presence byte so that null survives the round trip.
     */
    private Long relationshipId;
    private Course course;
    private double rate;
    private double originalRate;
    private String currencySymbol;
    private boolean groupEnabled;
    private boolean packageEnabled;
    private String currency;
    private int status;
    private String reason;
    private String appeal;
    /**
     * Gson fills this field from the JSON key rateFinalConverted instead of the field name.
     */
    @SerializedName("rateFinalConverted")
    private double rateFinal;

    public CourseOffer() {
    }

    /**
     * Leaves currency null. Use the other constructor when the currency is known.
     */
    public CourseOffer(Course course, double rate, double originalRate, boolean groupEnabled,
                       boolean packageEnabled) {
        this.course = course;
        this.rate = rate;
        this.originalRate = originalRate;
        this.groupEnabled = groupEnabled;
        this.packageEnabled = packageEnabled;
    }

    public CourseOffer(Course course, double rate, double originalRate, String currency, boolean
            groupEnabled, boolean packageEnabled) {
        this.course = course;
        this.rate = rate;
        this.originalRate = originalRate;
        this.currency = currency;
        this.groupEnabled = groupEnabled;
        this.packageEnabled = packageEnabled;
    }

    protected CourseOffer(Parcel in) {
        // Reads in the same order writeToParcel writes. The byte decides whether a long follows
        // for relationshipId.
        if (in.readByte() == 0) {
            relationshipId = null;
        } else {
            relationshipId = in.readLong();
        }
        course = in.readParcelable(Course.class.getClassLoader());
        rate = in.readDouble();
        originalRate = in.readDouble();
        groupEnabled = in.readByte() != 0;
        packageEnabled = in.readByte() != 0;
        currencySymbol = in.readString();
        currency = in.readString();
        status = in.readInt();
        reason = in.readString();
        appeal = in.readString();
        rateFinal = in.readDouble();
    }

    /**
     * When presenting a course's rate as the tutor, the tutor
     * should see the rate after commission.
     *
     * @param rateBeforeTutorCommission course rate as submitted by tutor
     * @param courseOffer               course offer for given course
     * @param currency                  currency to be presented to tutor
     * @return rate for course after commission, in the appropriate currency
     */
    public static double getTutorListingPrice(double rateBeforeTutorCommission,
                                              CourseOffer courseOffer, String currency, Context context) {
        // Rounded rate after commission; lira rates are then fixed to thousands
        double rateAfterTutorCommission =
                rateBeforeTutorCommission +
                        (courseOffer.getCourse().getCommission() * rateBeforeTutorCommission) / 100;
        // Math.round returns a long that is widened back to double. For example, a rate of 100
        // with commission 15 gives 100 + 1500/100 = 115, and that rounds to 115.
        double rate = Math.round(rateAfterTutorCommission);
        // Compares against the localized lira label from resources, so currency must be that exact
        // string, and a null currency throws.
        if (currency.equals(context.getResources().getString(R.string.lbp))) {
            return fixLbpThousands(rate);
        } else {
            return rate;
        }
    }

    /**
     * Fixes a rate in lira to a
     * neat and round figure in thousands.
     *
     * @param rate rate to fix
     * @return fixed lira rate
     */
    public static double fixLbpThousands(double rate) {
        // Rounds to the nearest thousand, with the remainder 500 going up. For example, 12,400 has
        // remainder 400, which is below 500, so it becomes 12,000. 12,600 gets +400 and becomes
        // 13,000, and 12,500 gets +500 and becomes 13,000.
        double LBPDecimalDiscrepancy =
                rate % 1000 < 500 ? -(rate % 1000) :
                        rate % 1000 == 0 ? 0 : 1000 - (rate % 1000);
        return (rate + LBPDecimalDiscrepancy);
    }

    public String getAppeal() {
        return appeal;
    }

    public void setAppeal(String appeal) {
        this.appeal = appeal;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isGroupEnabled() {
        return groupEnabled;
    }

    public void setGroupEnabled(boolean groupEnabled) {
        this.groupEnabled = groupEnabled;
    }

    public double getOriginalRate() {
        return originalRate;
    }

    public void setOriginalRate(double originalRate) {
        this.originalRate = originalRate;
    }

    public boolean isPackageEnabled() {
        return packageEnabled;
    }

    public void setPackageEnabled(boolean packageEnabled) {
        this.packageEnabled = packageEnabled;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRateFinal() {
        return rateFinal;
    }

    public void setRateFinal(double rateFinal) {
        this.rateFinal = rateFinal;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(Long relationshipId) {
        this.relationshipId = relationshipId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the long. The Parcel constructor reads it the
        // same way.
        if (relationshipId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(relationshipId);
        }
        // The nested course carries its own class name, so the reader must pass Course's class
        // loader.
        dest.writeParcelable(course, flags);
        dest.writeDouble(rate);
        dest.writeDouble(originalRate);
        dest.writeByte((byte) (groupEnabled ? 1 : 0));
        dest.writeByte((byte) (packageEnabled ? 1 : 0));
        dest.writeString(currencySymbol);
        dest.writeString(currency);
        dest.writeInt(status);
        dest.writeString(reason);
        dest.writeString(appeal);
        dest.writeDouble(rateFinal);
    }

    @Override
    public int compareTo(CourseOffer o) {
        // Compares the localized course names. A null course or name on either side throws a
        // NullPointerException.
        return this.getCourse().getCourseName().compareTo(o.getCourse().getCourseName());
    }
}
