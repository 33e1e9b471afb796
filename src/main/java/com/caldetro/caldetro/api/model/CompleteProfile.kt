/*
 * Holds whether a profile is complete and which keys are missing, and writes both to a Parcel as a
 * presence flag followed by the value. The parcel constructor reads them back in the same order.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CompleteProfile(
        val isProfileCompleted: Boolean?,

        val missingProfileKeys: MissingProfileKeys?
) : Parcelable {
    /**
     * A flag of 0 yields null, and any nonzero stored int reads as true. MissingProfileKeys is
     * rebuilt through the creator that parcelize looks up, matching its bare writeToParcel call
     * below.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcelableCreator<MissingProfileKeys>().createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isProfileCompleted != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isProfileCompleted) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (missingProfileKeys != null) {
            parcel.writeInt(1)
            missingProfileKeys.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompleteProfile> {
        override fun createFromParcel(parcel: Parcel): CompleteProfile {
            return CompleteProfile(parcel)
        }

        override fun newArray(size: Int): Array<CompleteProfile?> {
            return arrayOfNulls(size)
        }
    }
}
