/*
 * Pairs a nullable Tutor, which Gson maps from the JSON key "object", with a message. Both are
 * parcelled in declaration order.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TutorWithMessage(
    @SerializedName("object") val obj: Tutor?,
    val message: String?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TutorWithMessage::class.java.classLoader),
        parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(obj, flags)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<TutorWithMessage> {
        override fun createFromParcel(parcel: Parcel): TutorWithMessage {
            return TutorWithMessage(parcel)
        }

        override fun newArray(size: Int): Array<TutorWithMessage?> {
            return arrayOfNulls(size)
        }
    }
}
