/*
 * Describes how a date repeats: a date string, a repeat mode, the chosen weekdays and the last
 * selected weekday, and parcels all four. TimeUtil parses and formats the date string, and
 * goMonthForward moves the date on by one calendar month.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Recurrency implements Parcelable {
    /**
     * The parcel stores these by ordinal, so reordering or inserting constants changes what stored
     * parcels decode to; for example, WEEKLY is written as 1.
     */
    public enum RepeatStatus {
        NONE, WEEKLY, DAILY
    }

    private String date;
    private List<Integer> repeatDays;
    private RepeatStatus repeatStatus;
    private int selectedDayOfWeek;

    public String getDate() {
        return date;
    }

    public List<Integer> getRepeatDays() {
        return repeatDays;
    }

    public RepeatStatus getRepeatStatus() {
        return repeatStatus;
    }

    public int getSelectedDayOfWeek() {
        return selectedDayOfWeek;
    }

    /**
     * Parses date into a Calendar, adds one month and writes the result back in TimeUtil's format;
     * if parsing gives null, date is left as it was. Calendar clamps the day when the next month
     * is shorter, so the 31st lands on the last day of a 30-day month.
     */
    public void goMonthForward() {
        Calendar calendar = TimeUtil.getCalendarFromDate(getDate());
        if (calendar != null) {
            calendar.add(Calendar.MONTH, 1);
            setDate(TimeUtil.getDateFormat(calendar));
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRepeatDays(List<Integer> repeatDays) {
        this.repeatDays = repeatDays;
    }

    public void setRepeatStatus(RepeatStatus repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    /**
     * Besides storing the day, this appends it to repeatDays with no duplicate check, so choosing
     * the same day twice lists it twice. repeatDays must be non-null, which both constructors
     * ensure.
     */
    public void setSelectedDayOfWeek(int selectedDayOfWeek) {
        this.selectedDayOfWeek = selectedDayOfWeek;
        this.repeatDays.add(selectedDayOfWeek);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeList(this.repeatDays);
        // A null status is written as -1 and read back as null.
        dest.writeInt(this.repeatStatus == null ? -1 : this.repeatStatus.ordinal());
        dest.writeInt(this.selectedDayOfWeek);
    }

    /**
     * Starts with an empty mutable list and NONE, so setSelectedDayOfWeek can append right away.
     */
    public Recurrency() {
        repeatDays = new ArrayList<>();
        repeatStatus = RepeatStatus.NONE;
    }

    private Recurrency(Parcel in) {
        this.date = in.readString();
        this.repeatDays = new ArrayList<Integer>();
        // readList fills the list created above with the Integers in the order they were written.
        in.readList(this.repeatDays, Integer.class.getClassLoader());
        int tmpRepeatStatus = in.readInt();
        this.repeatStatus = tmpRepeatStatus == -1 ? null : RepeatStatus.values()[tmpRepeatStatus];
        this.selectedDayOfWeek = in.readInt();
    }

    public static final Parcelable.Creator<Recurrency> CREATOR = new Parcelable.Creator<Recurrency>() {
        @Override
        public Recurrency createFromParcel(Parcel source) {
            return new Recurrency(source);
        }

        @Override
        public Recurrency[] newArray(int size) {
            return new Recurrency[size];
        }
    };
}
