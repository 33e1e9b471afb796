/*
 * Date and time helpers that convert between appointment timestamps in seconds, day strings in
 * "dd-MM-yyyy" or "dd/MM/yyyy" form, Calendar fields and display strings. Timestamps are
 * multiplied by 1000 before becoming Date objects. Formatting uses the default locale and time
 * zone, mostly through getDateInCustomFormat. Parsing helpers return null, "" or 0 on bad input
 * instead of throwing. Several display methods append the year only when it differs from the
 * current one.
 */
package com.caldetro.caldetro.ui.util;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import android.content.Context;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    private static final String TAG = "TimeUtil";

    /**
     * Compares only day, month and year, deciding on year first, then month, then day, and reports
     * where calendar2 falls relative to calendar; time of day is ignored.
     */
    public static int compareCalendar(Calendar calendar, Calendar calendar2) {

        int day1 = calendar.get(DAY_OF_MONTH);
        int month1 = calendar.get(MONTH);
        int year1 = calendar.get(YEAR);

        int day2 = calendar2.get(DAY_OF_MONTH);
        int month2 = calendar2.get(MONTH);
        int year2 = calendar2.get(YEAR);

        /**
         * -2 - before previous
         * -1 - previous day
         * 0  - same day
         * 1  - next day
         * 2  - after next day
         */
        int compareResult = 2;

        if (year2 < year1) {
            compareResult = -2;
        } else if (year2 > year1) {
            compareResult = 2;
        } else if (month2 < month1) {
            compareResult = -2;
        } else if (month2 > month1) {
            compareResult = 2;
        } else if (day2 == day1 - 1) {
            // With equal year and month, days 10 and 9 give -1, 10 and 11 give 1, and 10 and 7
            // give -2.
            compareResult = -1;
        } else if (day2 == day1 + 1) {
            compareResult = 1;
        } else if (day2 == day1) {
            compareResult = 0;
        } else if (day2 < day1) {
            compareResult = -2;
        } else if (day2 > day1) {
            compareResult = 2;
        }

        return compareResult;
    }

    public static int compareDates(String date1, String date2) {
        // Both arguments must be "dd-MM-yyyy" strings.
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        try {
            Date firstDate = sdf.parse(date1);
            Date secondDate = sdf.parse(date2);
            return firstDate.compareTo(secondDate);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * generate a user friendly date string from a timestamp
     */
    public static String generateDateFromAppointment(Appointment appointment) {
        // Seconds times 1000 gives epoch millis; the output has the full weekday, abbreviated
        // month, zero-padded day and four-digit year.
        return new SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.getDefault()).format(new Date(appointment.getFromTimestamp() * 1000));
    }

    public static String generateDateInAppointmentListing(Context context, Appointment appointment) {
        // Both timestamps are in seconds and are converted to milliseconds.
        Date fromDate = new Date(appointment.getFromTimestamp() * 1000);
        Date toDate = new Date(appointment.getToTimestamp() * 1000);

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd", Locale.getDefault());
        SimpleDateFormat fromSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat toSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

        String fromDateReadable = sdf.format(fromDate);
        String startHourReadable = fromSdf.format(fromDate);
        String endHourReadable = toSdf.format(toDate);

        // Only the start day is shown; start and end hours use the 24-hour "HH:mm" form and fill
        // the three slots of date_from_till.
        return context.getString(R.string.date_from_till, fromDateReadable, startHourReadable, endHourReadable);
    }

    /**
     * generate a user friendly time string from a timestamp
     */
    public static String generateTimeFromAppointment(Context context, Appointment appointment) {
        Date fromDate = new Date(appointment.getFromTimestamp() * 1000);
        Date toDate = new Date(appointment.getToTimestamp() * 1000);

        // 12-hour clock with an AM/PM marker, so 19:05 becomes "07:05 PM" in an English locale.
        SimpleDateFormat fromSdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        SimpleDateFormat toSdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        String startHourReadable = fromSdf.format(fromDate);
        String endHourReadable = toSdf.format(toDate);

        return context.getString(R.string.hour_from_till, startHourReadable, endHourReadable);
    }

    /**
     * Without a timestamp the hour and minute fields are used, the hour unpadded and the minute as
     * "00", or "30" for any non-zero minute: hour 9, minute 15 gives "9:30", minute 0 gives "9:00".
     */
    public static String get24FormatReadableFromHour(Appointment appointment) {

        if (appointment.getFromTimestamp() == null) {
            String fromHour = String.format("%d", appointment.getFromHour());

            if (appointment.getFromMinute() == 0) {
                return fromHour + ":" + String.format("%02d", 0);
            } else {
                return fromHour + ":" + String.format("%d", 30);

            }
        } else {
            // With a timestamp, the hour is zero-padded on a 24-hour clock and the real minute is
            // kept, so 9:05 gives "09:05".
            return getDateInCustomFormat(appointment.getFromTimestamp(), "HH:mm");
        }
    }

    /**
     * Same rules as the start-time method, applied to the end fields: toHour 14 with toMinute 45
     * gives "14:30", and toMinute 0 gives "14:00".
     */
    public static String get24FormatReadableToHour(Appointment appointment) {

        if (appointment.getToTimestamp() == null) {
            String toHour = String.format("%d", appointment.getToHour());

            if (appointment.getToMinute() == 0) {
                return toHour + ":" + String.format("%02d", 0);
            }
            return toHour + ":" + String.format("%d", 30);

        } else {
            return getDateInCustomFormat(appointment.getToTimestamp(), "HH:mm");
        }
    }

    public static int getAppointmentDay(String date) {
        Calendar calendar = getCalendarFromDate(date);

        // Day of month from a "dd-MM-yyyy" string, read through getCalendarFromDate.
        return calendar.get(DAY_OF_MONTH);
    }

    public static int getAppointmentMonth(String date) {
        Calendar calendar = getCalendarFromDate(date);

        // Calendar.MONTH is zero-based, so a date in March returns 2.
        return calendar.get(MONTH);
    }

    public static Long getAppointmentTimestampInMillis(Appointment appointment) {
        // Converts seconds to milliseconds for APIs that take epoch millis.
        return appointment.getFromTimestamp() * 1000;
    }

    public static int getAppointmentYear(String date) {
        Calendar calendar = getCalendarFromDate(date);

        return calendar.get(YEAR);
    }

    /**
     * Parses "dd-MM-yyyy" into a Calendar at midnight in the default time zone; returns null when
     * parsing fails, so callers need a null check.
     */
    public static Calendar getCalendarFromDate(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            Date appointmentDate = simpleDateFormat.parse(date);
            calendar.setTime(appointmentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return calendar;
    }

    /**
     * Same as getCalendarFromDate, but for the zero-padded "dd/MM/yyyy" strings that
     * getDateFormat(int, int, int) produces.
     */
    public static Calendar getCalendarFromSlashDate(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date appointmentDate = simpleDateFormat.parse(date);
            calendar.setTime(appointmentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return calendar;
    }

    public static String getCurrentTime(String format) {
        // Create a DateFormatter object for displaying date in specified format.
        Date date = Calendar.getInstance().getTime();
        // format is a SimpleDateFormat pattern, applied to the current instant.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(date);
    }

    public static String getCurrentTimeZone() {

        // Returns the ID of the device's default zone, such as "Europe/Paris".
        return TimeZone.getDefault().getID();
    }

    public static int getCurrentYear() {
        Calendar todayCalendar = Calendar.getInstance();
        return todayCalendar.get(YEAR);
    }

    /**
     * Reformats a "dd-MM-yyyy" string into any pattern; returns null when parsing fails.
     */
    public static String getCustomDateFromAppointmentDate(String date, String format) {
        try {
            SimpleDateFormat originFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date originDate = originFormat.parse(date);

            return getDateInCustomFormat(originDate, format);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDateFormat(Calendar calendar) {
        int day = calendar.get(DAY_OF_MONTH);
        // MONTH is zero-based, hence the +1. Day and month are not padded, so the fifth of March
        // gives "5-3-" followed by the year.
        int month = calendar.get(MONTH) + 1;
        int year = calendar.get(YEAR);

        return day + "-" + month + "-" + year;
    }

    public static Date getDateFromTimestamp(long timestamp) {
        // convert seconds to milliseconds
        return new Date(timestamp * 1000);
    }

    public static String getDateInCustomFormat(Date date, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Notifications from the current year show weekday, month, day and time, such as "Monday, Mar
     * 05 at 07:30 PM"; other years show the year in place of the time.
     */
    public static String getDateInNotificationsListing(Long timestamp) {
        Date notificationDate = getDateFromTimestamp(timestamp);

        String dayOfWeekMonth = getDateInCustomFormat(notificationDate, "EEEE, MMM dd");
        String time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(notificationDate);
        String yearString = new SimpleDateFormat("yyyy", Locale.getDefault()).format(notificationDate);
        int currentYear = getCurrentYear();
        // The year is read back through a "yyyy" formatter, so it follows the same zone as the
        // displayed text.
        int appointmentYear = Integer.valueOf(yearString);

        if (currentYear == appointmentYear) {
            return dayOfWeekMonth + " at " + time;
        } else {
            return dayOfWeekMonth + " " + yearString;
        }
    }

    public static String getDateWithDayOfWeek(String date) {
        // Uses a numeric month, such as "Monday, 03, 05, " and the year, unlike the abbreviated
        // name in getDateWithDayOfWeekMonth.
        return getCustomDateFromAppointmentDate(date, "EEEE, MM, dd, yyyy");
    }

    public static String getDateWithDayOfWeekMonth(long timestamp) {
        return getDateInCustomFormat(timestamp, "EEEE, MMM, dd, yyyy");
    }

    /**
     * Builds the long weekday name, short month name and unpadded day; the year is added only when
     * it differs from the current year.
     */
    public static String getDateWithReferenceYear(Calendar calendarDate) {
        String month = calendarDate.getDisplayName(MONTH, Calendar.SHORT, Locale.getDefault());
        String day = calendarDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        int year = calendarDate.get(YEAR);
        int dayNumber = calendarDate.get(DAY_OF_MONTH);

        Calendar today = Calendar.getInstance();
        int currentYear = today.get(YEAR);

        if (currentYear == calendarDate.get(YEAR)) {
            return day + ", " + month + " " + dayNumber;
        } else {
            return day + ", " + month + " " + dayNumber + ", " + year;
        }
    }

    /**
     * c2 supplies only its year: c1's month and day are shown, and c1's year is appended when the
     * two years differ.
     */
    public static String getDisplayDate(Calendar c1, Calendar c2) {
        String month1 = c1.getDisplayName(MONTH, Calendar.SHORT, Locale.getDefault());
        int day1 = c1.get(DAY_OF_MONTH);
        int year1 = c1.get(YEAR);

        int year2 = c2.get(YEAR);

        if (year2 == year1) {
            return month1 + " " + day1;
        }

        return month1 + " " + day1 + ", " + year1;
    }

    public static String getOffsetDate(String date, int offset) {
        Calendar calendar = getCalendarFromDate(date);

        // Calendar.add rolls over month and year, so an offset of 1 from a month's last day gives
        // the first of the next; the result is the unpadded getDateFormat(Calendar) form.
        calendar.add(DAY_OF_MONTH, offset);


        return getDateFormat(calendar);
    }

    /**
     * format a timestamp in seconds to a readable hour
     * and append "AM" or "PM" wrt the given hour
     * eg. 10:00 PM
     */
    public static String getReadableHour(long timestamp) {

        return getDateInCustomFormat(timestamp, "hh:mm a");
    }

    /**
     * calculates and returns the time from given hour and minutes in format
     * 'hh:mm'
     */
    public static String getReadableTime(int hour, int minute) {
        String format;

        // Hours 12 to 23 are PM, and 13 to 23 drop by 12; hour 0 becomes 12 AM. Hour 13 with
        // minute 5 gives "01:05 PM", and hour 0 with minute 30 gives "12:30 AM".
        if (hour >= 12) {
            format = " PM";

            if (hour > 12)
                hour -= 12;
        } else {
            format = " AM";

            if (hour == 0)
                hour = 12;
        }

        String hourString = String.valueOf(hour);
        String minuteString = String.valueOf(minute);

        // Both parts are zero-padded to two digits after the 12-hour conversion.
        if (hour < 10)
            hourString = "0" + hour;
        if (minute < 10)
            minuteString = "0" + minute;

        return hourString + ":" + minuteString + format;
    }

    /**
     * Same as getDateWithReferenceYear(Calendar), but with the short weekday name.
     */
    public static String getShortDateWithReferenceYear(Calendar calendarDate) {
        String month = calendarDate.getDisplayName(MONTH, Calendar.SHORT, Locale.getDefault());
        String day = calendarDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        int year = calendarDate.get(YEAR);
        int dayNumber = calendarDate.get(DAY_OF_MONTH);

        Calendar today = Calendar.getInstance();
        int currentYear = today.get(YEAR);

        if (currentYear == calendarDate.get(YEAR)) {
            return day + ", " + month + " " + dayNumber;
        } else {
            return day + ", " + month + " " + dayNumber + ", " + year;
        }
    }

    public static long getTimestamp() {
        // Current time in whole seconds, truncated, in the same unit as appointment timestamps.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * timestamp is in seconds.
     */
    public static String getDateInCustomFormat(long timestamp, String dateFormat) {
        Date date = getDateFromTimestamp(timestamp);
        return getDateInCustomFormat(date, dateFormat);
    }

    public static String getDateWithDayOfWeek(long timestamp) {
        // Numeric-month form of getDateWithDayOfWeek(String), taking seconds instead of a day
        // string.
        return getDateInCustomFormat(timestamp, "EEEE, MM, dd, yyyy");
    }

    public static String getReadableHour(int hour, boolean isHalfTime) {
        String minutes;

        if (isHalfTime) {
            minutes = ":30";
        } else {
            minutes = ":00";
        }

        // hour % 12 maps both 0 and 12 to "00", which the next check turns into 12: hour 0 gives
        // "12:00 AM", hour 12 with half time gives "12:30 PM", and hour 15 gives "03:00 PM".
        String hourString = String.format("%02d", hour % 12) + minutes;

        if (hourString.equals("00:00") || hourString.equals("00:30")) {
            hourString = "12" + minutes;
        }

        return hourString + (hour >= 12 ? " PM" : " AM");
    }

    public static String getDateFormat(int year, int month, int day) {
        // month is zero-based like Calendar.MONTH, so it is incremented first; day and month are
        // padded, so month 0 with day 7 gives "07/01/" and the year, as getCalendarFromSlashDate
        // reads it.
        month++;
        String dayString = String.valueOf(day);
        String monthString = String.valueOf(month);

        if (day < 10)
            dayString = "0" + day;
        if (month < 10)
            monthString = "0" + month;

        return dayString + "/" + monthString + "/" + year;
    }


    /**
     * Puts commas after weekday and month, and adds the year only outside the current year.
     */
    public static String getDateWithReferenceYear(Long timestamp) {
        Date appointmentDate = getDateFromTimestamp(timestamp);
        String yearString = new SimpleDateFormat("yyyy", Locale.getDefault()).format(appointmentDate);
        int currentYear = getCurrentYear();
        int appointmentYear = Integer.valueOf(yearString);

        if (currentYear == appointmentYear) {
            return getDateInCustomFormat(timestamp, "EEEE, MMM, dd");
        } else {
            return getDateInCustomFormat(timestamp, "EEEE, MMM, dd, yyyy");
        }
    }

    /**
     * Same output shape as the Calendar overload, but built from a "dd-MM-yyyy" string; returns ""
     * when the string does not parse.
     */
    public static String getDateWithReferenceYear(String date) {
        String formatted = "";
        Calendar calendar = getCalendarFromDate(date);

        if (calendar != null) {
            String month = calendar.getDisplayName(MONTH, Calendar.SHORT, Locale.getDefault());
            String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            int year = calendar.get(YEAR);
            int dayNumber = calendar.get(DAY_OF_MONTH);

            Calendar today = Calendar.getInstance();
            int currentYear = today.get(YEAR);

            if (currentYear == calendar.get(YEAR)) {
                formatted = day + ", " + month + " " + String.format("%d", dayNumber);
            } else {
                formatted = day + ", " + month + " " + String.format("%d", dayNumber) + ", " + String.format("%d", year);
            }
        }

        return formatted;
    }
}
