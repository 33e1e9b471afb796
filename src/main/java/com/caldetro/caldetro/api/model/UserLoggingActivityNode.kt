/*
 * Holds an optional id, name and step number and round-trips them through an Android Parcel,
 * writing and reading the three fields in the same order.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class UserLoggingActivityNode(
    val id: Long?,
    val name: String?,
    val step: Int?
) : Parcelable {
    // Each nullable number is preceded by a presence flag (1 = present, 0 = null)
    private constructor(source: Parcel) : this(
        if (source.readInt() != 0) source.readLong() else null,
        source.readString(),
        if (source.readInt() != 0) source.readInt() else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Example: id = 5 with step = null writes 1, 5L, the name, then 0. The name needs no flag
        // because Parcel.writeString handles null itself.
        if (id != null) {
            writeInt(1)
            writeLong(id)
        } else {
            writeInt(0)
        }
        writeString(name)
        if (step != null) {
            writeInt(1)
            writeInt(step)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLoggingActivityNode> = object : Parcelable.Creator<UserLoggingActivityNode> {
            override fun createFromParcel(source: Parcel): UserLoggingActivityNode = UserLoggingActivityNode(source)
            override fun newArray(size: Int): Array<UserLoggingActivityNode?> = arrayOfNulls(size)
        }
    }
}
