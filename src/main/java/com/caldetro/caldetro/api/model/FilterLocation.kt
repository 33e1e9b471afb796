/*
 * Parcelable holder for a named point. The name is written as a string, then longitude and then
 * latitude, each behind a 0/1 presence int that CREATOR reads back in the same order.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class FilterLocation(
    val name:String?,
    val longitude:Double?,
    val latitude:Double?
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(name)
        // Longitude precedes latitude in both the writer and the reader; reordering only one side
        // would silently swap the coordinates.
        if (longitude == null) writeInt(0)
        else {
            writeInt(1)
            writeDouble(longitude)
        }
        if (latitude == null) writeInt(0)
        else {
            writeInt(1)
            writeDouble(latitude)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterLocation> {
            override fun createFromParcel(source: Parcel): FilterLocation = source.run {
                FilterLocation(
                    readString(),
                    if (readInt() != 0) readDouble() else null,
                    if (readInt() != 0) readDouble() else null
                )
            }

            override fun newArray(size: Int): Array<out FilterLocation?> = arrayOfNulls(size)
        }
    }
}
