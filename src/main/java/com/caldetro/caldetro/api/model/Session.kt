/*
 * Holds one session's details as an immutable value that Android can pass between components
 * through a Parcel. writeToParcel writes the fields in declaration order. Each nullable number,
 * boolean or set gets a 1 or 0 presence flag in front of it, while nullable strings go through
 * writeString directly. The private Parcel constructor, reached through CREATOR.createFromParcel,
 * reads the same sequence back. Both methods must change together: a field added, removed or
 * reordered in one but not the other shifts every later read.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class Session(

    val id: Long,
    val sessionName: String?,
    val sessionDescription: String?,
    val totalStudentPrice: Double?,
    val totalTutorPrice: Double?,
    val startDate: Long?,
    val endDate: Long?,
    val totalSessionHours: Double?,
    val remainingSessionHours: Double?,
    val dialogKey: String?,
    val students: HashSet<Student>?,
    val appointments: Set<Appointment>?,

    val canceled: Boolean?,

    val currency: String?,
    val currencySymbol: String?,
    val studentPaid: Boolean?,
    val studentJoined: Boolean?

) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel wrote them; a flag of 0 gives null without
     * reading a value after it.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else HashSet<Student>().apply {
            // The element count follows the presence flag, so an empty set is written as 1 then 0
            // and comes back as an empty HashSet rather than null.
            repeat(parcel.readInt()) {
                // Elements are read with this class's class loader, and a null element fails the
                // non-null assertion.
                add(parcel.readParcelable<Student>(Session::class.java.classLoader)!!)
            }
        },
        if (parcel.readInt() == 0) null else LinkedHashSet<Appointment>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<Appointment>(Session::class.java.classLoader)!!)
            }
        },

        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(sessionName)
        parcel.writeString(sessionDescription)
        if (totalStudentPrice != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalStudentPrice)
        } else {
            parcel.writeInt(0)
        }
        if (totalTutorPrice != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalTutorPrice)
        } else {
            parcel.writeInt(0)
        }
        if (startDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(startDate)
        } else {
            parcel.writeInt(0)
        }
        if (endDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(endDate)
        } else {
            parcel.writeInt(0)
        }
        if (totalSessionHours != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalSessionHours)
        } else {
            parcel.writeInt(0)
        }
        if (remainingSessionHours != null) {
            parcel.writeInt(1)
            parcel.writeDouble(remainingSessionHours)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(dialogKey)
        // A set of two students writes 1, then 2, then both parcelables; a null set writes only 0.
        if (students != null) {
            parcel.writeInt(1)
            parcel.writeInt(students.size)
            for (item in students) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (appointments != null) {
            parcel.writeInt(1)
            parcel.writeInt(appointments.size)
            for (item in appointments) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // Booleans take two ints: canceled = false writes 1 then 0, while null writes a single 0.
        if (canceled != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canceled) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(currency)
        parcel.writeString(currencySymbol)
        if (studentPaid != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (studentPaid) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (studentJoined != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (studentJoined) 1 else 0)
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
     * Named CREATOR so Android's Parcelable lookup finds it; it builds each instance through the
     * private Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            return Session(parcel)
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }

}
