/*
 * Wraps one nullable message string so it can cross a Parcel. The Parcel constructor reads the
 * single string that writeToParcel writes, and CREATOR builds instances through that constructor.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class Message (
        val message: String?
        ): Parcelable {

        constructor(parcel: Parcel) : this(
                parcel.readString()) {}

        override fun writeToParcel(parcel: Parcel, flags: Int) {

                // A null message round-trips as null.
                parcel.writeString(message)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Message>{
                override fun createFromParcel(parcel: Parcel): Message {
                        return Message(parcel)
                }
                override fun newArray(size: Int): Array<Message?> {
                        return arrayOfNulls(size)
                }
        }
}
