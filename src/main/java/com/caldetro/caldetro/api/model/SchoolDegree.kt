/*
 * Carries a school degree entry between Android components through a Parcel. Seven long and string
 * fields are written first, followed by the nested School, Curriculum and Grade objects.
 * writeToParcel and the Parcel constructor must list the fields in identical order. Absent longs
 * are marked by a leading 0 int, present ones by 1 followed by the value.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class SchoolDegree(
    val id: Long?,
    val educationLevel: String?,
    val from: Long?,
    val to: Long?,
    val schoolId: Long?,
    val curriculumId: Long?,
    val gradeId: Long?,
    val file: String?,
    val school: School?,
    val curriculum: Curriculum?,
    val grade: Grade?
    ) : Parcelable {
    /**
     * Each nullable long is read as a flag int and then, only if the flag is non-zero, the long.
     * The three nested objects are restored with this class's class loader so their classes can be
     * resolved.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readParcelable(SchoolDegree::class.java.classLoader),
        parcel.readParcelable(SchoolDegree::class.java.classLoader),
        parcel.readParcelable(SchoolDegree::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, id = 42 writes 1 then 42, while a null id writes just 0. This matches the
        // constructor's readInt check.
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(educationLevel)

        from?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }

        to?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }

        schoolId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }

        curriculumId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }

        gradeId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(file)
        // writeParcelable records the nested object's class along with its data and also accepts
        // null. This lets readParcelable restore a missing school, curriculum or grade as null.
        parcel.writeParcelable(school, flags)
        parcel.writeParcelable(curriculum, flags)
        parcel.writeParcelable(grade, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class a static CREATOR field, which the
     * framework requires to unparcel it.
     */
    companion object CREATOR : Parcelable.Creator<SchoolDegree> {
        override fun createFromParcel(parcel: Parcel): SchoolDegree {
            return SchoolDegree(parcel)
        }

        override fun newArray(size: Int): Array<SchoolDegree?> {
            return arrayOfNulls(size)
        }
    }

}
