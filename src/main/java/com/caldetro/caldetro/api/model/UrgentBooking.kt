/*
 * Describes an urgent booking request: tutor and course ids, a start and end time split into hour
 * and minute, a date string, a note and a budget. It is passed between Android components as a
 * Parcel, with writeToParcel and the private constructor keeping the same field order. From the
 * same time fields it derives a display hour, a duration in hours and whether the booking still
 * lies ahead. Missing hours or minutes count as 0 in these derived values.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable
import com.caldetro.caldetro.ui.util.TimeUtil
import java.util.Calendar

data class UrgentBooking(
    val tutorIds: ArrayList<Long>?,
    val courseIds: ArrayList<Long>?,
    val fromHour: Int?,
    val fromMinute: Int?,
    val toHour: Int?,
    val toMinute: Int?,
    val date: String?,
    val note: String?,
    val budget: Double?

) : Parcelable {
    // Nullable values are stored as a presence flag; lists also carry their size
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // Each id list is read as its size followed by that many longs, matching the loops in
            // writeToParcel.
            val size = parcel.readInt()
            val list = ArrayList<Long>(size)
            repeat(size) { list.add(parcel.readLong()) }
            list
        } else null,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<Long>(size)
            repeat(size) { list.add(parcel.readLong()) }
            list
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null) {
    }

    /**
     * Write order is tutorIds, courseIds, fromHour, fromMinute, toHour, toMinute, date, note,
     * budget, and it must match the constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tutorIds != null) {
            parcel.writeInt(1)
            parcel.writeInt(tutorIds.size)
            for (id in tutorIds) {
                parcel.writeLong(id)
            }
        } else {
            parcel.writeInt(0)
        }
        if (courseIds != null) {
            parcel.writeInt(1)
            parcel.writeInt(courseIds.size)
            for (id in courseIds) {
                parcel.writeLong(id)
            }
        } else {
            parcel.writeInt(0)
        }
        if (fromHour != null) {
            parcel.writeInt(1)
            parcel.writeInt(fromHour)
        } else {
            parcel.writeInt(0)
        }
        if (fromMinute != null) {
            parcel.writeInt(1)
            parcel.writeInt(fromMinute)
        } else {
            parcel.writeInt(0)
        }
        if (toHour != null) {
            parcel.writeInt(1)
            parcel.writeInt(toHour)
        } else {
            parcel.writeInt(0)
        }
        if (toMinute != null) {
            parcel.writeInt(1)
            parcel.writeInt(toMinute)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(date)
        parcel.writeString(note)
        if (budget != null) {
            parcel.writeInt(1)
            parcel.writeDouble(budget)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UrgentBooking> {
        override fun createFromParcel(parcel: Parcel): UrgentBooking {
            return UrgentBooking(parcel)
        }

        override fun newArray(size: Int): Array<UrgentBooking?> {
            return arrayOfNulls(size)
        }
    }

    val readableFromHour: String
        get() {
            // This is true only when fromMinute is exactly 0, and then false is passed to
            // getReadableHour. A null or any other minute passes true instead.
            val showMinute = fromMinute?.equals(0) == true
            return if (showMinute) {
                TimeUtil.getReadableHour(fromHour ?: 0, false)
            } else {
                TimeUtil.getReadableHour(fromHour ?: 0, true)
            }
        }

    /**
     * @return numeric hours with decimals (2.5 = 2 hours and 30 min)
     */
    val appointmentDuration: Double
        get() {
            // Minutes become fractions of an hour: 9:15 to 11:45 gives 9.25 and 11.75, a duration
            // of 2.5. An end before the start yields a negative value.
            val fromTH = (fromHour ?: 0) + (fromMinute ?: 0).toDouble() / 60
            val toTH = (toHour ?: 0) + (toMinute ?: 0).toDouble() / 60
            return (toTH - fromTH)
        }

    /**
     * @return True if the [UrgentBooking] is scheduled in the anticipated future.
     * If [date] is before the current date, returns false
     * If it's the same day, check the respective hours and minutes;
     * If in the past, returns false
     */
    fun isUpcoming(): Boolean {
        val current = Calendar.getInstance()
        val currentH = current.get(Calendar.HOUR_OF_DAY)
        val currentM = current.get(Calendar.MINUTE)

        // The current moment is formatted with TimeUtil.getDateFormat so it can be compared with
        // the date string, and a result of 0 is handled as the same day.
        val dateComparison = TimeUtil.compareDates(TimeUtil.getDateFormat(current), date)
        if (dateComparison == 0) {
            // On the same day only the end time is checked against now. At 14:30 with an end of
            // 14:45 the hours tie and 30 <= 45 gives true, while an end at 13:59 gives false.
            val hoursComparison = currentH.compareTo(toHour ?: 0)
            if (hoursComparison == 0) {
                return (currentM <= (toMinute ?: 0))
            }
            return hoursComparison <= 0
        }
        // On any other day the result depends only on the sign of the date comparison: 0 or below
        // gives true.
        return dateComparison <= 0
    }
}
