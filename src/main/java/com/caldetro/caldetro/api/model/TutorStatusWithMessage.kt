/*
 * Pairs a nullable integer status, which Gson maps from the JSON key "object", with a message.
 * writeToParcel writes them in the same order that the Parcel constructor reads them back.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TutorStatusWithMessage(
    @SerializedName("object") val obj: Int?,
    val message: String?
): Parcelable {
    /**
     * The status is read after a 0/1 presence flag. readString handles a null message by itself,
     * so the message needs no flag.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Storing response status
        if (obj == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(obj)
        }
        // Storing response message
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<TutorStatusWithMessage> {
        override fun createFromParcel(parcel: Parcel): TutorStatusWithMessage {
            return TutorStatusWithMessage(parcel)
        }

        override fun newArray(size: Int): Array<TutorStatusWithMessage?> {
            return arrayOfNulls(size)
        }
    }
}
