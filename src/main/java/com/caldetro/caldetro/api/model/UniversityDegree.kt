/*
 * Holds one university degree record (an education level, a from/to pair of longs, linked
 * university and major ids, a file string, and the nested University and Major objects) and lets
 * Android pass it between components as a Parcel. writeToParcel and the private constructor must
 * write and read the nine fields in exactly the same order. The framework rebuilds instances
 * through CREATOR.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class UniversityDegree(
    val id: Long?,
    val educationLevel: String?,
    val from: Long?,
    val to: Long?,
    val universityId: Long?,
    val majorId: Long?,
    val file: String?,
    val university: University?,
    val major: Major?

) : Parcelable {
    // Nullable numbers are stored as a presence flag followed by the value
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readParcelable(UniversityDegree::class.java.classLoader),
        parcel.readParcelable(UniversityDegree::class.java.classLoader)
        ) {
    }

    /**
     * Field order here must match the private constructor one for one: id, educationLevel, from,
     * to, universityId, majorId, file, university, major. Swapping two writes shifts every later
     * read onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id writes only the 0 flag and no long, so the reader must check the flag before
        // it reads a value.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(educationLevel)
        if (from != null) {
            parcel.writeInt(1)
            parcel.writeLong(from)
        } else {
            parcel.writeInt(0)
        }
        if (to != null) {
            parcel.writeInt(1)
            parcel.writeLong(to)
        } else {
            parcel.writeInt(0)
        }
        if (universityId != null) {
            parcel.writeInt(1)
            parcel.writeLong(universityId)
        } else {
            parcel.writeInt(0)
        }
        if (majorId != null) {
            parcel.writeInt(1)
            parcel.writeLong(majorId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(file)
        // University and Major are written as nested parcelables and read back with this class's
        // class loader; a null one is read back as null.
        parcel.writeParcelable(university, flags)
        parcel.writeParcelable(major, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework can find it when rebuilding instances; createFromParcel only
     * delegates to the private constructor.
     */
    companion object CREATOR : Parcelable.Creator<UniversityDegree> {
        override fun createFromParcel(parcel: Parcel): UniversityDegree {
            return UniversityDegree(parcel)
        }

        override fun newArray(size: Int): Array<UniversityDegree?> {
            return arrayOfNulls(size)
        }
    }


}
