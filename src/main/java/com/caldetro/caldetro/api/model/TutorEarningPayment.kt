/*
 * Holds one appointment's earning figures for a tutor, covering duration, discount, free hours,
 * current and original hourly rates, amount due and exchange rate, and makes them Parcelable. The
 * writer and the private Parcel constructor must use the same field order, since a parcel carries
 * no field names. appointmentId is non-null and goes in as a plain long with no flag. Strings are
 * written directly, and each nullable double is written as a flag followed by the value only when
 * it is present.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class TutorEarningPayment(
        val appointmentId: Long,
        val date: String?,
        val appointmentDuration: Double?,
        val discount: Double?,
        val freeHours: Double?,
        val courseName: String?,
        val studentName: String?,
        val currencySymbol: String?,
        val hourlyRate: Double?,
        val originalHourlyRate: Double?,
        val amountDueOnCaldetro: Double?,
        val studentPaymentMethod: String?,
        val exchangeRate: Double?
) : Parcelable {
    /**
     * The read starts with readLong and no flag because appointmentId can't be null. For example,
     * discount = null and freeHours = 2.0 arrive as int 0, then int 1 and the double 2.0, and they
     * are read back as null and 2.0.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null
            )

    // Nullable doubles are written as a presence flag (1/0) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This must be the first write, to match the constructor's opening readLong; moving it
        // would shift every later value.
        parcel.writeLong(appointmentId)
        parcel.writeString(date)
        if (appointmentDuration != null) {
            parcel.writeInt(1)
            parcel.writeDouble(appointmentDuration)
        } else {
            parcel.writeInt(0)
        }
        if (discount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(discount)
        } else {
            parcel.writeInt(0)
        }
        if (freeHours != null) {
            parcel.writeInt(1)
            parcel.writeDouble(freeHours)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(courseName)
        parcel.writeString(studentName)
        parcel.writeString(currencySymbol)
        if (hourlyRate != null) {
            parcel.writeInt(1)
            parcel.writeDouble(hourlyRate)
        } else {
            parcel.writeInt(0)
        }
        if (originalHourlyRate != null) {
            parcel.writeInt(1)
            parcel.writeDouble(originalHourlyRate)
        } else {
            parcel.writeInt(0)
        }
        if (amountDueOnCaldetro != null) {
            parcel.writeInt(1)
            parcel.writeDouble(amountDueOnCaldetro)
        } else {
            parcel.writeInt(0)
        }
        // studentPaymentMethod sits between amountDueOnCaldetro and exchangeRate in both the write
        // order and the read order.
        parcel.writeString(studentPaymentMethod)

        // exchangeRate is the last value written, so a new field appended after it must also be
        // read last in the constructor.
        if (exchangeRate != null) {
            parcel.writeInt(1)
            parcel.writeDouble(exchangeRate)
        } else {
            parcel.writeInt(0)
        }

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR. newArray returns an array of the given
     * size with every slot null, to be filled by createFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<TutorEarningPayment> {
        override fun createFromParcel(parcel: Parcel): TutorEarningPayment {
            return TutorEarningPayment(parcel)
        }

        override fun newArray(size: Int): Array<TutorEarningPayment?> {
            return arrayOfNulls(size)
        }
    }
}
