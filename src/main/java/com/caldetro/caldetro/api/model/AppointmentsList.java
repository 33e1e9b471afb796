/*
 * Holds the successful and failed appointments from one operation and serves them to a FancyList
 * by string key. It also sums the discounts of successful appointments and is a Parcelable that
 * writes successful before failed.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.view.FancyList;

import java.util.List;

public class AppointmentsList extends FancyList.ListSource<Appointment> implements Parcelable {

    private List<Appointment> successful, failed;

    public static final String KEY_SUCCESS = "SUCCESS";
    public static final String KEY_FAILURE = "FAILURE";

    /**
     * Leaves both lists null, so the two-list constructor or the setters must run before
     * getTotalDiscount is called.
     */
    public AppointmentsList() {

    }

    public List<Appointment> getFailed() {
        return failed;
    }

    @Override
    public List<Appointment> getList(String dataSourceKey) {
        // Keys are matched exactly: KEY_SUCCESS gives successful, KEY_FAILURE gives failed, any
        // other key gives null, and a null key throws NullPointerException because Java cannot
        // switch on a null String.
        switch (dataSourceKey) {
            case KEY_SUCCESS:
                return successful;
            case KEY_FAILURE:
                return failed;
            default:
                return null;
        }
    }

    public List<Appointment> getSuccessful() {
        return successful;
    }

    /**
     * Adds up getDiscount over successful appointments only; for example, discounts of 1.5 and 2.0
     * give 3.5, and an empty list gives 0.
     */
    public double getTotalDiscount() {
        double totalDiscount = 0;
        for (Appointment appointment : successful) {
            totalDiscount += appointment.getDiscount();
        }
        return totalDiscount;
    }

    public void setFailed(List<Appointment> failed) {
        this.failed = failed;
    }

    public void setSuccessful(List<Appointment> successful) {
        this.successful = successful;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(successful);
        dest.writeTypedList(failed);
    }

    public AppointmentsList(List<Appointment> successful, List<Appointment> failed) {
        this.successful = successful;
        this.failed = failed;
    }

    protected AppointmentsList(Parcel in) {
        successful = in.createTypedArrayList(Appointment.CREATOR);
        failed = in.createTypedArrayList(Appointment.CREATOR);
    }

    public static final Creator<AppointmentsList> CREATOR = new Creator<AppointmentsList>() {
        @Override
        public AppointmentsList createFromParcel(Parcel in) {
            return new AppointmentsList(in);
        }

        @Override
        public AppointmentsList[] newArray(int size) {
            return new AppointmentsList[size];
        }
    };
}
