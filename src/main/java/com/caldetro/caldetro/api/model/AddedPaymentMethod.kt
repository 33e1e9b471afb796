/*
 * Carries a nullable MissingPaymentMethods and a nullable flag through an Android Parcel, and the
 * constructor below must read the fields in the same order that writeToParcel writes them.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AddedPaymentMethod(
	val missingPaymentMethods: MissingPaymentMethods?,
	val didAddPaymentMethod: Boolean?
) : Parcelable {
	/**
	 * Each field starts with an int marker, where 0 means null; a present Boolean adds a second
	 * int, 1 for true.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) parcelableCreator<MissingPaymentMethods>().createFromParcel(parcel) else null,
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (missingPaymentMethods != null) {
			parcel.writeInt(1)
			// This is written inline with no class name, so the reader calls the
			// MissingPaymentMethods creator directly.
			missingPaymentMethods.writeToParcel(parcel, 0)
		} else parcel.writeInt(0)
		if (didAddPaymentMethod != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (didAddPaymentMethod!!) 1 else 0)
		} else parcel.writeInt(0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AddedPaymentMethod> {
		override fun createFromParcel(parcel: Parcel): AddedPaymentMethod {
			return AddedPaymentMethod(parcel)
		}

		override fun newArray(size: Int): Array<AddedPaymentMethod?> {
			return arrayOfNulls(size)
		}
	}
}
