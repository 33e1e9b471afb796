/*
 * Carries a social sign-in's email, token and login type as a Parcelable, writing and reading the
 * three fields in the same order, with the nullable login type guarded by a presence flag.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class SocialAuthorization(val email: String?, val token: String?, val logInType: Int?) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(token)
        // A present value is prefixed with 1; an absent one is written as a single 0
        if (this.logInType != null) {
            parcel.writeInt(1)
        }
        // So logInType = 3 writes 1 then 3, and null writes only 0, which the constructor reads
        // back as null.
        parcel.writeInt(logInType ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialAuthorization> {
        override fun createFromParcel(parcel: Parcel): SocialAuthorization {
            return SocialAuthorization(parcel)
        }

        override fun newArray(size: Int): Array<SocialAuthorization?> {
            return arrayOfNulls(size)
        }
    }


}
