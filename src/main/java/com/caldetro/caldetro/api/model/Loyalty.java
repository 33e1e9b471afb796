/*
 * Holds a loyalty progress record: a title, a message, a target, the progress toward it, the free
 * hours earned and the hours redeemed. It can be passed through a Parcel. The nested Helper keeps
 * one flag in the app's default SharedPreferences that says whether loyalty should be shown.
 */
package com.caldetro.caldetro.api.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.preference.PreferenceManager;

public class Loyalty implements Parcelable {
    private String title;
    private String message;

    /**
     * Nothing here checks that progress stays at or below target or that hoursRedeemed stays at or
     * below freeHours; the values are stored as given.
     */
    private int target;

    private int progress;

    private int freeHours;

    private int hoursRedeemed;

    public Loyalty(String title, String message, int target, int progress, int freeHours, int hoursRedeemed) {
        this.title = title;
        this.message = message;
        this.target = target;
        this.progress = progress;
        this.freeHours = freeHours;
        this.hoursRedeemed = hoursRedeemed;
    }

    public int getFreeHours() {
        return freeHours;
    }

    public int getHoursRedeemed() {
        return hoursRedeemed;
    }

    public String getMessage() {
        return message;
    }

    public int getProgress() {
        return progress;
    }

    public int getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setFreeHours(int freeHours) {
        this.freeHours = freeHours;
    }

    public void setHoursRedeemed(int hoursRedeemed) {
        this.hoursRedeemed = hoursRedeemed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written first and then the four ints; Loyalty(Parcel) must read them
        // back in exactly this order.
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeInt(this.target);
        dest.writeInt(this.progress);
        dest.writeInt(this.freeHours);
        dest.writeInt(this.hoursRedeemed);
    }

    protected Loyalty(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.target = in.readInt();
        this.progress = in.readInt();
        this.freeHours = in.readInt();
        this.hoursRedeemed = in.readInt();
    }

    public static final Parcelable.Creator<Loyalty> CREATOR = new Parcelable.Creator<Loyalty>() {
        @Override
        public Loyalty createFromParcel(Parcel source) {
            return new Loyalty(source);
        }

        @Override
        public Loyalty[] newArray(int size) {
            return new Loyalty[size];
        }
    };


    /**
     * Stateless static helpers; each call gets the default preferences again from the given
     * Context.
     */
    public static class Helper {

        /**
         * The preference key; if it changes, a value saved under the old key is no longer read.
         */
        private static final String LOYALTY = "LOYALTY";

        public static boolean shouldShowLoyalty(Context context) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Returns true when nothing has been saved yet, so loyalty is shown by default.
            return sharedPreferences.getBoolean(LOYALTY, true);

        }

        public static void setShouldShowLoyalty(Context context, boolean shouldShow) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putBoolean(LOYALTY, shouldShow);

            // apply stores the value in memory at once and writes to disk in the background, so a
            // read right after this call already sees the new value.
            editor.apply();
        }
    }
}
