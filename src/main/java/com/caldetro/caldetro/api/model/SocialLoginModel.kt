/*
 * Wraps one nullable string so it can travel in a Parcel; writeToParcel writes it and the private
 * constructor, reached through CREATOR, reads it back.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class SocialLoginModel(val data: String?) : Parcelable {
    private constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null value is written as null and read back as null.
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialLoginModel> {
        override fun createFromParcel(parcel: Parcel): SocialLoginModel {
            return SocialLoginModel(parcel)
        }

        override fun newArray(size: Int): Array<SocialLoginModel?> {
            return arrayOfNulls(size)
        }
    }


}
