/*
 * Records which onboarding steps a tutor has completed, as nullable booleans plus three nested
 * objects, and moves them through a Parcel. Every field is written as an int presence flag (0 for
 * null, 1 for present) followed by its value. The Parcel constructor reads flags and values in the
 * declared field order. Adding or reordering a field means changing both sides together.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class TutorValidation (
    val didCompleteProfile: CompleteProfile?,
    val didUpdateCourseOffer: Boolean?,
    val didUpdateAvailability: Boolean?,
    val didSelectSessionLocation: Boolean?,
    val didAddPaymentMethod: AddedPaymentMethod?,
    val didAddAddress: Boolean?,
    val didTakeInterview: Boolean?,
    val didUploadAllDocuments: UploadAllDocs?
): Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, which keeps each readInt lined up with the
     * flag or value written for that field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) CompleteProfile.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt()!=0 else null,
        if (parcel.readInt() != 0) parcel.readInt()!=0 else null,
        if (parcel.readInt() != 0) parcel.readInt()!=0 else null,
        if (parcel.readInt() != 0) AddedPaymentMethod.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt()!=0 else null,
        if (parcel.readInt() != 0) parcel.readInt()!=0 else null,
        if (parcel.readInt() != 0) UploadAllDocs.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (didCompleteProfile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object is written inline with flags 0 rather than the flags passed in to
            // this method.
            didCompleteProfile.writeToParcel(parcel, 0)
        }
        if (didUpdateCourseOffer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(didUpdateCourseOffer) 1 else 0)
        }
        if (didUpdateAvailability == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(didUpdateAvailability) 1 else 0)
        }
        if (didSelectSessionLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(didSelectSessionLocation) 1 else 0)
        }
        if (didAddPaymentMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            didAddPaymentMethod.writeToParcel(parcel, 0)
        }
        if (didAddAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(didAddAddress) 1 else 0)
        }
        if (didTakeInterview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(didTakeInterview) 1 else 0)
        }
        if (didUploadAllDocuments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            didUploadAllDocuments.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TutorValidation> {
        override fun createFromParcel(parcel: Parcel): TutorValidation {
            return TutorValidation(parcel)
        }

        override fun newArray(size: Int): Array<TutorValidation?> {
            return arrayOfNulls(size)
        }
    }
}
