/*
 * Holds the details collected for a sign-up made through a social login, and makes them Parcelable
 * so Android can pass them between components. writeToParcel writes the fields in constructor
 * order, and the private Parcel constructor reads them back in that same order, so any added,
 * removed or reordered field must be changed in both places. Strings go straight into the parcel,
 * while the other nullable values go in as a flag plus value. CREATOR is what Android calls to
 * rebuild an instance.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class SocialSignUpModel(
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val timezone: String?,
        val location: String?,
        val locationLongitude: Double?,
        val locationLatitude: Double?,
        val educationalPreference: String?,
        val phoneNumber: String?,
        val isTutorSignUp: Boolean?,
        val country: String?,
        val privacyAccepted: Boolean? = false,
        val socialSignUpType: Int?,
        val token: String?
) : Parcelable {
    /**
     * Each read matches a write in writeToParcel; for locationLongitude, flag 0 gives null and
     * reads no double, while flag 1 makes the next double the value.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString())

    // Nullable non-string values are written as a presence flag (1/0) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(timezone)
        parcel.writeString(location)
        if (locationLongitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(locationLongitude)
        } else {
            parcel.writeInt(0)
        }
        if (locationLatitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(locationLatitude)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(educationalPreference)
        parcel.writeString(phoneNumber)
        // A nullable Boolean takes up to two ints: null is (0), false is (1,0) and true is (1,1).
        if (isTutorSignUp != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isTutorSignUp) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(country)
        // The false default applies only when a caller leaves this argument out; an explicit null
        // still writes flag 0 and reads back as null.
        if (privacyAccepted != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (privacyAccepted) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (socialSignUpType != null) {
            parcel.writeInt(1)
            parcel.writeInt(socialSignUpType)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(token)
    }

    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the name CREATOR; createFromParcel hands off to the
     * private constructor, and newArray returns an array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<SocialSignUpModel> {
        override fun createFromParcel(parcel: Parcel): SocialSignUpModel {
            return SocialSignUpModel(parcel)
        }

        override fun newArray(size: Int): Array<SocialSignUpModel?> {
            return arrayOfNulls(size)
        }
    }

}
