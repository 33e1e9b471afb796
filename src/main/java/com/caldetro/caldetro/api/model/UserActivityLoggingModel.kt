/*
 * Holds six optional values (course and tutor ids, a search string, two timestamps and a package
 * flag) and flattens them into an Android Parcel. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order, because the Parcel stores no field names.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class UserActivityLoggingModel(
    val courseId: Long?,
    val tutorId: Long?,
    val searchQuery: String?,
    val fromTimestamp: Long?,
    val toTimestamp: Long?,
    val isPackage: Boolean?
) : Parcelable {
    // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
    private constructor(source: Parcel) : this(
        if (source.readInt() != 0) source.readLong() else null,
        if (source.readInt() != 0) source.readLong() else null,
        source.readString(),
        if (source.readInt() != 0) source.readLong() else null,
        if (source.readInt() != 0) source.readLong() else null,
        if (source.readInt() != 0) source.readInt() != 0 else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Example: courseId = null and tutorId = 7 writes 0, then 1 followed by 7L.
        if (courseId != null) {
            writeInt(1)
            writeLong(courseId)
        } else {
            writeInt(0)
        }
        if (tutorId != null) {
            writeInt(1)
            writeLong(tutorId)
        } else {
            writeInt(0)
        }
        // Strings need no flag, because Parcel.writeString accepts null and readString returns it
        // as null.
        writeString(searchQuery)
        if (fromTimestamp != null) {
            writeInt(1)
            writeLong(fromTimestamp)
        } else {
            writeInt(0)
        }
        if (toTimestamp != null) {
            writeInt(1)
            writeLong(toTimestamp)
        } else {
            writeInt(0)
        }
        // When present, the Boolean takes two ints: false writes 1 then 0, true writes 1 then 1,
        // and null writes a single 0.
        if (isPackage != null) {
            writeInt(1)
            writeInt(if (isPackage) 1 else 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserActivityLoggingModel> = object : Parcelable.Creator<UserActivityLoggingModel> {
            override fun createFromParcel(source: Parcel): UserActivityLoggingModel = UserActivityLoggingModel(source)
            override fun newArray(size: Int): Array<UserActivityLoggingModel?> = arrayOfNulls(size)
        }
    }
}
