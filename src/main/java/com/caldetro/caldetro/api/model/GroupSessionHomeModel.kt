/*
 * Carries a group session's home-screen fields across an Android Parcel, writing them in a fixed
 * order that the Parcel constructor reads back in the same order. Each nullable Long or Boolean
 * goes out as a presence int (0 for null, 1 otherwise) followed by its value. The nullable strings
 * are written directly, because Parcel's string methods carry null themselves. The CREATOR
 * companion rebuilds instances through that constructor.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class GroupSessionHomeModel(
    val id: Long?,
    val groupSessionName: String?,
    val groupSessionDescription: String?,
    val startDate: Long?,
    val endDate: Long?,
    val hideFromApp: Boolean?,
    val imageUrl: String?,
    val canPayCash: Boolean?,
    val canPickSession: Boolean?,

    ) : Parcelable {

    /**
     * Reads must mirror writeToParcel field by field, because reading one field out of order
     * shifts every later value. For example, hideFromApp = false is written as 1 then 0, and is
     * read back here as non-null and false.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else null,
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else null,
        if (parcel.readInt() != 0) {
            (parcel.readInt() != 0)
        } else null,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            (parcel.readInt() != 0)
        } else null,
        if (parcel.readInt() != 0) {
            (parcel.readInt() != 0)
        } else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id writes only the 0 marker and no long, so the reader also skips readLong.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(groupSessionName)
        parcel.writeString(groupSessionDescription)
        if (startDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startDate)
        }
        if (endDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endDate)
        }
        if (hideFromApp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans travel as ints: 1 for true and 0 for false.
            parcel.writeInt(if (hideFromApp) 1 else 0)
        }
        parcel.writeString(imageUrl)
        if (canPayCash == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canPayCash) 1 else 0)
        }
        if (canPickSession == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canPickSession) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupSessionHomeModel> {
        override fun createFromParcel(parcel: Parcel): GroupSessionHomeModel {
            return GroupSessionHomeModel(parcel)
        }

        override fun newArray(size: Int): Array<GroupSessionHomeModel?> {
            return arrayOfNulls(size)
        }
    }
}
