/*
 * Carries an optional tutoring-type flag and a nested MissingDocuments object through an Android
 * Parcel. The flag is written first as presence plus value, then the nested object, in the same
 * order the private constructor reads them.
 */
package com.caldetro.caldetro.api.model

import android.os.Parcel
import android.os.Parcelable

data class UploadAllDocs(
    val selectedTutoringType: Boolean?,
    val missingDocuments: MissingDocuments?

) : Parcelable {
    // A nullable boolean is stored as a presence flag followed by 1 or 0
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readParcelable(UploadAllDocs::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null writes a single 0, true writes 1 then 1, and false writes 1 then 0, so all three
        // states survive the round trip.
        if (selectedTutoringType != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (selectedTutoringType) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(missingDocuments, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadAllDocs> {
        override fun createFromParcel(parcel: Parcel): UploadAllDocs {
            return UploadAllDocs(parcel)
        }

        override fun newArray(size: Int): Array<UploadAllDocs?> {
            return arrayOfNulls(size)
        }
    }
}
