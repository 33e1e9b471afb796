/*
 * Flattens a recommended tutor's profile fields into an Android Parcel and rebuilds them from one,
 * so the record can be passed between components. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, called through CREATOR, reads them back in that same order.
 * Nullable numbers travel as an int presence flag followed by the value only when the flag is 1.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendedTutors(
    val tutorId: Long,
    val personId: Long,
    val fullName: String?,
    val isoCode: String?,
    val hoursTutored: Double?,
    val reviewCount: Double?,
    val yearsOfExperience: Double?,
    val rating: Double?,
    val uniqueMatches: Double?,
    val proficiency: String?,
    val latitude: Double?,
    val longitude: Double?,
    val kmAway: Double?,
    val personImageUrl: String?
): Parcelable {
    /**
     * Must read in exactly the order writeToParcel wrote: two longs, two strings, five flagged
     * doubles, a string, three flagged doubles, then a string. Any mismatch shifts every later
     * field.
     */
    constructor (parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString()
    )

    /**
     * Strings go through writeString directly, which accepts null. Nullable doubles need an
     * explicit flag because writeDouble cannot carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tutorId)
        parcel.writeLong(personId)
        parcel.writeString(fullName)
        parcel.writeString(isoCode)

        // For example, hoursTutored = 12.5 writes 1 then 12.5, while null writes only 0. The
        // reader sees 0 and skips readDouble, so nothing is consumed for the value.
        hoursTutored?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        reviewCount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        yearsOfExperience?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        rating?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        uniqueMatches?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        // Sits between uniqueMatches and latitude; the constructor reads its string at that same
        // position.
        parcel.writeString(proficiency)

        latitude?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        longitude?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        kmAway?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(personImageUrl)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField val CREATOR : Parcelable.Creator<RecommendedTutors> = object: Parcelable.Creator<RecommendedTutors> {
            override fun createFromParcel(parcel: Parcel): RecommendedTutors {
                return  RecommendedTutors(parcel)
            }

            // Supplies an empty typed array for the framework when it reads arrays of this type.
            override fun newArray(size: Int): Array<RecommendedTutors?>{
                return arrayOfNulls(size)
            }
        }
    }
}
