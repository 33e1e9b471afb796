/*
 * Holds bank account details and an Android Account, writing eleven nullable fields to a Parcel
 * and reading them back in the same order.
 */
package com.caldetro.caldetro.api.model

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable

data class BankInfo(
	val id: Long?,
	val iban: String?,
	val accountNumber: String?,
	val swiftNumber: String?,
	val bankAddress: String?,
	val bankName: String?,
	val cardHolderName: String?,
	val disabled: Boolean?,
	val bankCountry: String?,
	val defaultBankAccount: Boolean?,
	val account: Account?
) : Parcelable {
	/**
	 * Long and Boolean fields get a leading presence int, but Strings pass straight through
	 * because writeString records null itself.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) parcel.readLong() else null,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
		parcel.readString(),
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
		parcel.readParcelable(BankInfo::class.java.classLoader)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A null id writes only 0, while an id of 42 writes 1 and then the long 42.
		if (id != null) {
			parcel.writeInt(1)
			parcel.writeLong(id!!)
		} else parcel.writeInt(0)
		parcel.writeString(iban)
		parcel.writeString(accountNumber)
		parcel.writeString(swiftNumber)
		parcel.writeString(bankAddress)
		parcel.writeString(bankName)
		parcel.writeString(cardHolderName)
		if (disabled != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (disabled!!) 1 else 0)
		} else parcel.writeInt(0)
		parcel.writeString(bankCountry)
		if (defaultBankAccount != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (defaultBankAccount!!) 1 else 0)
		} else parcel.writeInt(0)
		// Account is written with its class name, which readParcelable uses with this class's
		// loader; as the last write it matches the constructor's last read.
		parcel.writeParcelable(account, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<BankInfo> {
		override fun createFromParcel(parcel: Parcel): BankInfo {
			return BankInfo(parcel)
		}

		override fun newArray(size: Int): Array<BankInfo?> {
			return arrayOfNulls(size)
		}
	}
}
