/*
 * Holds a nullable Boolean, read from the JSON key object, and a message, and writes both to an
 * Android Parcel in declaration order.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppointmentReviewPoppedWithMessage(
	@SerializedName("object") val obj: Boolean?,
	val message: String?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The presence int comes first and then 0 or 1, and the constructor reads them back in
		// that order.
		if (obj != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (obj!!) 1 else 0)
		} else parcel.writeInt(0)
		parcel.writeString(message)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AppointmentReviewPoppedWithMessage> {
		override fun createFromParcel(parcel: Parcel): AppointmentReviewPoppedWithMessage {
			return AppointmentReviewPoppedWithMessage(parcel)
		}

		override fun newArray(size: Int): Array<AppointmentReviewPoppedWithMessage?> {
			return arrayOfNulls(size)
		}
	}
}
