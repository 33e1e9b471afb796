/*
 * Moves a tutor's years of experience, a preliminary availability id and a list of course ids
 * through a Parcel. Each field is written as an int flag (0 for null, 1 for present) and then its
 * value. The Parcel constructor reads the flags and values in the same order. CREATOR is what the
 * platform calls to rebuild instances.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class TutorPreliminaryCheck (
    val yearsOfExperience: Int?,
    val preliminaryAvailabilityId: Long?,
    val courseIds: ArrayList<Long>?
): Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) {
            var tempCourseIds: ArrayList<Long> = arrayListOf<Long>()
            val count: Int = parcel.readInt()
            // The loop runs exactly count times and ignores the index. A count of zero gives an
            // empty list, not null.
            for (index: Int in count downTo 1) {
                tempCourseIds.add(parcel.readLong())
            }
            tempCourseIds
        } else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (yearsOfExperience == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(yearsOfExperience)
        }
        if (preliminaryAvailabilityId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(preliminaryAvailabilityId)
        }
        if (courseIds == null) {
            parcel.writeInt(0)
        } else {
            var tempCourseIds: ArrayList<Long> = courseIds
            parcel.writeInt(1)
            // The size has to come before the ids so the constructor knows how many longs to read.
            parcel.writeInt(tempCourseIds.count())
            for (tempCourse: Long in tempCourseIds) {
                parcel.writeLong(tempCourse)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TutorPreliminaryCheck> {
        override fun createFromParcel(parcel: Parcel): TutorPreliminaryCheck {
            return TutorPreliminaryCheck(parcel)
        }

        override fun newArray(size: Int): Array<TutorPreliminaryCheck?> {
            return arrayOfNulls(size)
        }
    }
}
