/*
 * Describes one time window on a calendar day. It stores a dd-MM-yyyy date string, start and end
 * hours and minutes, selected and booked flags, and an optional appointment bundle id. Equality
 * and hashing use only the date and the four time fields, while ordering uses the date and the
 * start time. So two windows with the same start but different ends compare as 0 yet are not
 * equal. Helpers parse the date into a Date and a weekday, print hours on a 12-hour clock, and
 * step a window forward by half an hour.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class DateAvailability implements Comparable<DateAvailability>, Parcelable {
    private static final String TAG = DateAvailability.class.getSimpleName();

    /**
     * Each instance draws a fresh id from the top 64 bits of a random UUID. The id is parcelled
     * and printed but plays no part in equals, hashCode or compareTo.
     */
    private Long id = UUID.randomUUID().getMostSignificantBits();
    private String date;//dd-MM-yyyy
    private int fromHour;
    private int toHour;
    private int fromMinute;
    private int toMinute;
    private boolean selected;
    private boolean booked;
    private String appointmentBundleId;

    /**
     * Minutes stay 0 with this constructor, so the window runs from fromHour:00 to toHour:00.
     */
    public DateAvailability(String date, int fromHour, int toHour) {
        this.date = date;
        this.fromHour = fromHour;
        this.toHour = toHour;
    }

    public DateAvailability(String date, int fromHour, int fromMinute, int toHour, int toMinute) {
        this.date = date;
        this.fromHour = fromHour;
        this.fromMinute = fromMinute;
        this.toHour = toHour;
        this.toMinute = toMinute;
    }

    public DateAvailability(String date, int fromHour, int fromMinute, int toHour, int toMinute, boolean selected) {
        this.date = date;
        this.fromHour = fromHour;
        this.fromMinute = fromMinute;
        this.toHour = toHour;
        this.toMinute = toMinute;
        this.selected = selected;
    }

    /**
     * Builds the copy through the no-arg constructor, so it gets its own random id and keeps only
     * the date and times. selected, booked and appointmentBundleId fall back to false, false and
     * null.
     */
    public DateAvailability copy() {
        DateAvailability copy = new DateAvailability();
        copy.setDate(this.getDate());
        copy.setFromHour(this.getFromHour());
        copy.setFromMinute(this.getFromMinute());
        copy.setToHour(this.getToHour());
        copy.setToMinute(this.getToMinute());
        return copy;
    }

    public DateAvailability() {
    }

    /**
     * Two windows are equal when their date strings match exactly and all four hour and minute
     * fields match. The id, flags and bundle id are ignored. Dates are compared as text, so
     * differently padded strings for the same day are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof DateAvailability)) {
            return false;
        }

        DateAvailability dateAvailability = (DateAvailability) obj;
        if (this.getDate().equals(dateAvailability.getDate()) && this.getFromHour() == dateAvailability.getFromHour() && this.getFromMinute() == dateAvailability.getFromMinute()
                && this.getToHour() == dateAvailability.getToHour() && this.getToMinute() == dateAvailability.getToMinute()) {
            return true;
        }

        return false;
    }

    /**
     * Combines the same five fields that equals compares, with a null date counting as 0, so equal
     * objects always get the same hash.
     */
    @Override
    public int hashCode() {
        int result = date == null ? 0 : date.hashCode();
        result = 31 * result + fromHour;
        result = 31 * result + fromMinute;
        result = 31 * result + toHour;
        result = 31 * result + toMinute;
        return result;
    }

    public String getAppointmentBundleId() {
        return appointmentBundleId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK for the parsed date, where Calendar.SUNDAY is 1 and
     * Calendar.SATURDAY is 7.
     */
    public int getDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getRealDate());
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day;
    }

    public int getFromHour() {
        return fromHour;
    }

    public int getFromMinute() {
        return fromMinute;
    }

    /**
     * Shows only the hour on a 12-hour clock and ignores fromMinute, so 9:30 still prints "09:00
     * AM". Hour 0 first gives "00:00", which is rewritten to "12:00 AM". Hour 12 gives "12:00 PM"
     * and hour 13 gives "01:00 PM".
     */
    public String getReadableFromHour() {
        String hour = String.format("%02d", (fromHour % 12)) + ":" + "00";
        if(hour.equals("00:00")) {
            hour = "12:00";
        }

        if(fromHour >= 12) {
            hour += " PM";
        } else {
            hour += " AM";
        }
        return hour;
    }

    /**
     * Uses the same formatting as getReadableFromHour, applied to toHour; for example, 17 gives
     * "05:00 PM". toMinute is ignored.
     */
    public String getReadableToHour() {
        String hour = String.format("%02d", (toHour % 12)) + ":" + "00";
        if(hour.equals("00:00")) {
            hour = "12:00";
        }

        if(toHour >= 12) {
            hour += " PM";
        } else {
            hour += " AM";
        }
        return hour;
    }

    /**
     * Parses the date string with the dd-MM-yyyy pattern in the default time zone. On a
     * ParseException it logs the error and returns null, so callers such as getDay receive null.
     * The default lenient parser rolls out-of-range values forward; for example, a day of 32 moves
     * into the next month.
     */
    public Date getRealDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(this.date);
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
        }

        return date;
    }

    public int getToHour() {
        return toHour;
    }

    public int getToMinute() {
        return toMinute;
    }

    public boolean isBooked() {
        return booked;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Moves the window to the next half-hour slot, starting where the current one ends. The old
     * end becomes the new start. A start on minute 0 ends at minute 30 of the same hour; any other
     * start minute ends at the next full hour. For example, 9:00-9:30 becomes 9:30-10:00, then
     * 10:00-10:30. Hours do not wrap, so a start at 23:30 ends at hour 24.
     */
    public void jump30() {
        this.setFromHour(this.getToHour());
        this.setFromMinute(this.getToMinute());

        if(this.getFromMinute() == 0) {
            this.setToHour(this.getFromHour());
            this.setToMinute(30);
        } else{
            this.setToHour(this.getFromHour() + 1);
            this.setToMinute(0);
        }
    }

    public void setAppointmentBundleId(String appointmentBundleId) {
        this.appointmentBundleId = appointmentBundleId;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public void setFromMinute(int fromMinute) {
        this.fromMinute = fromMinute;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    public void setToMinute(int toMinute) {
        this.toMinute = toMinute;
    }

    @Override
    public String toString() {
        return "DateAvailability{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", fromHour=" + fromHour +
                ", toHour=" + toHour +
                ", fromMinute=" + fromMinute +
                ", toMinute=" + toMinute +
                ", selected=" + selected +
                ", booked=" + booked +
                '}';
    }

    /**
     * A marker byte (0 for null, 1 otherwise) comes before the id, so a null id survives the round
     * trip. The field order must match DateAvailability(Parcel) exactly: fromHour and toHour are
     * written before the two minute fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(id);
        }
        dest.writeString(date);
        dest.writeInt(fromHour);
        dest.writeInt(toHour);
        dest.writeInt(fromMinute);
        dest.writeInt(toMinute);
        dest.writeByte((byte) (selected ? 0x01 : 0x00));
        dest.writeByte((byte) (booked ? 0x01 : 0x00));
        dest.writeString(appointmentBundleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the marker byte, then the id only when the marker is not 0, then the remaining fields
     * in the order writeToParcel wrote them.
     */
    protected DateAvailability(Parcel in) {
        if (in.readByte() == 0x00) {
            id = null;
        } else {
            id = in.readLong();
        }
        date = in.readString();
        fromHour = in.readInt();
        toHour = in.readInt();
        fromMinute = in.readInt();
        toMinute = in.readInt();
        selected = in.readByte() != 0x00;
        booked = in.readByte() != 0x00;
        appointmentBundleId = in.readString();
    }

    public static final Parcelable.Creator<DateAvailability> CREATOR = new Parcelable.Creator<DateAvailability>() {
        @Override
        public DateAvailability createFromParcel(Parcel in) {
            return new DateAvailability(in);
        }

        @Override
        public DateAvailability[] newArray(int size) {
            return new DateAvailability[size];
        }
    };

    /**
     * Orders by parsed date, then fromHour, then fromMinute, and ignores end times. If either date
     * string fails to parse, the error is logged and 0 is returned, so the pair is treated as
     * equal in order.
     */
    @Override
    public int compareTo(DateAvailability other) {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            // The dates are parsed before comparing because dd-MM-yyyy text sorts by day first. As
            // raw strings, a late day in an earlier month would sort after an early day in a later
            // month.
            int c = dateFormat.parse(this.getDate()).compareTo(dateFormat.parse(other.getDate()));
            if(c == 0) {
                c = Integer.valueOf(this.getFromHour()).compareTo(other.getFromHour());
                if(c == 0) {
                    c = Integer.valueOf(this.getFromMinute()).compareTo(other.getFromMinute());
                }
            }
            return c;
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
        }


        return 0;
    }
}
